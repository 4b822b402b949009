/*
 * Type token that lets fastjson parse a cached per-day forenotice list as List<TvForenotice>
 * rather than untyped JSON objects.
 */
package com.elnotra.tv;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

class CachedForenoticeListType extends TypeReference<List<TvForenotice>> {

	final TvForenoticeCache helper;

	CachedForenoticeListType(TvForenoticeCache helper) {
		this.helper = helper;
	}
}
