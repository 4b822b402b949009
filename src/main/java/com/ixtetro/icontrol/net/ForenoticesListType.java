/*
 * Fastjson TypeReference for List<TvForenotice>, used by ForenoticesTask to turn the response
 * payload into a typed forenotice list.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

final class ForenoticesListType extends TypeReference<List<TvForenotice>> {

	final ForenoticesTask task;

	ForenoticesListType(ForenoticesTask task) {
		this.task = task;
	}
}
