/*
 * Serializable data holder for one TV channel, read and written only through plain getters and
 * setters that do no checks.
 */
package com.ixtetro.icontrol.tv.entity;

/**
 * A TV channel.
 */
public class Channel implements java.io.Serializable {

	/**
	 * A fixed version keeps serialized channels readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ChannelNum.sortByChannelName looks channels up by this id, matching it against
	 * ChannelNum.channel_id.
	 */
	private int id;
	private String name;
	private String en_name;
	private String other_name;
	private int tv_id;
	private String logo_url;
	/**
	 * sortByChannelName puts a channel in the '#' group when this is null or blank. Otherwise it
	 * orders channels by this value, trimmed and ignoring case.
	 */
	private String sort_key;
	private boolean enable;
	private String country_codes;
	/**
	 * A value of 1 or more puts the channel in the '#' group whatever sort_key says, and higher
	 * values sort first there.
	 */
	private int priority;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEn_name() {
		return en_name;
	}

	public void setEn_name(String en_name) {
		this.en_name = en_name;
	}

	public String getOther_name() {
		return other_name;
	}

	public void setOther_name(String other_name) {
		this.other_name = other_name;
	}

	public int getTv_id() {
		return tv_id;
	}

	public void setTv_id(int tv_id) {
		this.tv_id = tv_id;
	}

	public String getLogo_url() {
		return logo_url;
	}

	public void setLogo_url(String logo_url) {
		this.logo_url = logo_url;
	}

	public String getSort_key() {
		return sort_key;
	}

	public void setSort_key(String sort_key) {
		this.sort_key = sort_key;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public String getCountry_codes() {
		return country_codes;
	}

	public void setCountry_codes(String country_codes) {
		this.country_codes = country_codes;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

}
