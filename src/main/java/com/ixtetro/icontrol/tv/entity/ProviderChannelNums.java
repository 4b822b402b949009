/*
 * Pairs a Provider with a list of channel numbers, as a serializable holder with plain accessors.
 */
package com.ixtetro.icontrol.tv.entity;

import java.util.List;

/**
 * A provider's channel numbers as set by other users.
 */
public class ProviderChannelNums implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Provider reset_provider;
	/**
	 * These are ChannelNum objects, so ChannelNum.sortByChannelName can order them against a
	 * channel list.
	 */
	private List<ChannelNum> nums;

	public Provider getReset_provider() {
		return reset_provider;
	}

	public void setReset_provider(Provider reset_provider) {
		this.reset_provider = reset_provider;
	}

	public List<ChannelNum> getNums() {
		return nums;
	}

	public void setNums(List<ChannelNum> nums) {
		this.nums = nums;
	}

}
