package com.ixtetro.icontrol.tv.entity;

import com.ixtetro.icontrol.model.Remote;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A room: where the user lives (province, city), the TV provider, the remote of the set-top box
 * and the channel numbers on it.
 */
public class RoomConfig implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String config_name;
	private int province_id;
	private int city_id;
	private int provider_id;
	private Provider provider;
	private String remote_id;
	/**
	 * Set when the room's remote is loaded; the room itself stores only remote_id.
	 */
	private Remote remote;
	private boolean enable;
	private List<ChannelNum> channelNums;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getConfig_name() {
		return config_name;
	}

	public void setConfig_name(String config_name) {
		this.config_name = config_name;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public int getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(int provider_id) {
		this.provider_id = provider_id;
	}

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public String getRemote_id() {
		return remote_id;
	}

	public void setRemote_id(String remote_id) {
		this.remote_id = remote_id;
	}

	public Remote getRemote() {
		return remote;
	}

	public void setRemote(Remote remote) {
		this.remote = remote;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public List<ChannelNum> getChannelNums() {
		return channelNums;
	}

	public void setChannelNums(List<ChannelNum> channelNums) {
		this.channelNums = channelNums;
	}

	/**
	 * The channel numbers keyed by channel id (a later entry for the same channel wins).
	 */
	public Map<Integer, ChannelNum> obtainChannelNumMap() {
		Map<Integer, ChannelNum> map = new HashMap<Integer, ChannelNum>();
		if (channelNums != null) {
			for (ChannelNum channelNum : channelNums) {
				if (channelNum != null) {
					map.put(channelNum.getChannel_id(), channelNum);
				}
			}
		}
		return map;
	}
}
