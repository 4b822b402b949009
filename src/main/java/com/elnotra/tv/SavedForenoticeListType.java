/*
 * Type token that lets fastjson parse the stored appointment list as List<TvForenotice> before a
 * new appointment is appended.
 */
package com.elnotra.tv;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

class SavedForenoticeListType extends TypeReference<List<TvForenotice>> {
	final TvForenoticeCache helper;

	SavedForenoticeListType(TvForenoticeCache helper) {
		this.helper = helper;
	}
}
