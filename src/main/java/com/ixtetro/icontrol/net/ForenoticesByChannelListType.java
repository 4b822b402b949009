/*
 * Captures List<TvForenotice> as a fastjson TypeReference so that ForenoticesByChannelTask gets
 * its response payload parsed into a typed forenotice list.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

final class ForenoticesByChannelListType extends TypeReference<List<TvForenotice>> {
	final ForenoticesByChannelTask task;

	ForenoticesByChannelListType(ForenoticesByChannelTask task) {
		this.task = task;
	}
}
