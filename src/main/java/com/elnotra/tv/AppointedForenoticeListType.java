/*
 * Type token for fastjson: subclassing TypeReference keeps the generic List<TvForenotice> type, so
 * the stored appointment list parses into typed elements.
 */
package com.elnotra.tv;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

class AppointedForenoticeListType extends TypeReference<List<TvForenotice>> {
	final TvForenoticeCache helper;

	AppointedForenoticeListType(TvForenoticeCache helper) {
		this.helper = helper;
	}
}
