/*
 * Fastjson TypeReference for List<TvForenotice> that ForenoticesPlayingTask passes to
 * getConcernObj to get a typed list of forenotices.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

final class ForenoticesPlayingListType extends TypeReference<List<TvForenotice>> {
	final ForenoticesPlayingTask task;

	ForenoticesPlayingListType(ForenoticesPlayingTask task) {
		this.task = task;
	}
}
