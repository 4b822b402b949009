package com.ixtetro.icontrol.tv.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The number a channel has on the user's set-top box.
 */
public class ChannelNum implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int channel_id;
	private String channel_name;
	private int num;
	private boolean enable;
	private boolean changed;

	public ChannelNum() {
	}

	public ChannelNum(int channel_id) {
		this.channel_id = channel_id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}

	public String getChannel_name() {
		return channel_name;
	}

	public void setChannel_name(String channel_name) {
		this.channel_name = channel_name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	/**
	 * Names each setting after its channel and orders the settings the way the channel list groups
	 * them (RoomConfigChannelNumAdapter): first the channels filed under '#' (priority 1 or more, or
	 * no sort key; higher priority first), then by sort key, then by name. Settings whose channel is
	 * not in channels keep their order at the end.
	 */
	public static List<ChannelNum> sortByChannelName(List<Channel> channels, List<ChannelNum> channelNums) {
		List<ChannelNum> sorted = new ArrayList<ChannelNum>();
		if (channelNums == null) {
			return sorted;
		}
		final Map<Integer, Channel> channelMap = new HashMap<Integer, Channel>();
		if (channels != null) {
			for (Channel channel : channels) {
				if (channel != null) {
					channelMap.put(channel.getId(), channel);
				}
			}
		}
		List<ChannelNum> unknown = new ArrayList<ChannelNum>();
		for (ChannelNum channelNum : channelNums) {
			if (channelNum == null) {
				continue;
			}
			Channel channel = channelMap.get(channelNum.getChannel_id());
			if (channel == null) {
				unknown.add(channelNum);
			} else {
				channelNum.setChannel_name(channel.getName());
				sorted.add(channelNum);
			}
		}
		Collections.sort(sorted, new Comparator<ChannelNum>() {
			@Override
			public int compare(ChannelNum lhs, ChannelNum rhs) {
				Channel l = channelMap.get(lhs.getChannel_id());
				Channel r = channelMap.get(rhs.getChannel_id());
				boolean lHash = isHashGroup(l);
				boolean rHash = isHashGroup(r);
				if (lHash != rHash) {
					return lHash ? -1 : 1;
				}
				if (lHash) {
					if (l.getPriority() != r.getPriority()) {
						return r.getPriority() - l.getPriority();
					}
				} else {
					int c = l.getSort_key().trim().compareToIgnoreCase(r.getSort_key().trim());
					if (c != 0) {
						return c;
					}
				}
				String ln = l.getName() == null ? "" : l.getName();
				String rn = r.getName() == null ? "" : r.getName();
				return ln.compareTo(rn);
			}
		});
		sorted.addAll(unknown);
		return sorted;
	}

	private static boolean isHashGroup(Channel channel) {
		return channel.getSort_key() == null || channel.getSort_key().trim().equals("") || channel.getPriority() >= 1;
	}
}
