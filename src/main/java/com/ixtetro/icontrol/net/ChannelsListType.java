/*
 * Captures List<Channel> as a fastjson TypeReference so that ChannelsLoadTask can parse the
 * response payload into typed channels.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.Channel;

import java.util.List;

final class ChannelsListType extends TypeReference<List<Channel>> {

	final ChannelsLoadTask task;

	ChannelsListType(ChannelsLoadTask task) {
		this.task = task;
	}

}
