/*
 * Serializable holder for a device, a city, a provider, a remote and the channel numbers set for
 * them. It has accessors only and does no validation.
 */
package com.ixtetro.icontrol.tv.entity;

import java.util.List;

/**
 * Channel numbers set for a provider, uploaded to the TV service.
 */
public class ProviderSetting implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String imei;
	private int city_id;
	/**
	 * This compares with Provider.id. The custom entry made by Provider.createEmptyProvider has
	 * its own fixed id.
	 */
	private int provider_id;
	/**
	 * A String, like RoomConfig.remote_id and CityProviderRemote.remote_id.
	 */
	private String remote_id;
	private String remote_name;
	private int machine_type;
	/**
	 * The list is stored by reference, so edits made to it after setNums show up in this setting.
	 */
	private List<ChannelNum> nums;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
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

	public String getRemote_id() {
		return remote_id;
	}

	public void setRemote_id(String remote_id) {
		this.remote_id = remote_id;
	}

	public String getRemote_name() {
		return remote_name;
	}

	public void setRemote_name(String remote_name) {
		this.remote_name = remote_name;
	}

	public int getMachine_type() {
		return machine_type;
	}

	public void setMachine_type(int machine_type) {
		this.machine_type = machine_type;
	}

	public List<ChannelNum> getNums() {
		return nums;
	}

	public void setNums(List<ChannelNum> nums) {
		this.nums = nums;
	}

}
