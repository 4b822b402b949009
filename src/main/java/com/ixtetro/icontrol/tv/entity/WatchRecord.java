/*
 * Serializable record that links a device, given by imei and device, to a channel and a show, with
 * four Date fields. It has plain accessors and no checks.
 */
package com.ixtetro.icontrol.tv.entity;

import java.util.Date;

/**
 * One watched programme: which device watched which channel/show and when.
 */
public class WatchRecord implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String imei;
	private String device;
	/**
	 * This compares with Channel.id, the same kind of key that TvForenotice.channel_id uses.
	 */
	private int channel_id;
	private int tvshow_id;
	/**
	 * The Dates are stored by reference, so later changes to a passed-in Date show up in the
	 * record.
	 */
	private Date pt;
	private Date et;
	private Date in_time;
	/**
	 * Nothing here checks how in_time and out_time relate to each other or to pt and et.
	 */
	private Date out_time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}

	public int getTvshow_id() {
		return tvshow_id;
	}

	public void setTvshow_id(int tvshow_id) {
		this.tvshow_id = tvshow_id;
	}

	public Date getPt() {
		return pt;
	}

	public void setPt(Date pt) {
		this.pt = pt;
	}

	public Date getEt() {
		return et;
	}

	public void setEt(Date et) {
		this.et = et;
	}

	public Date getIn_time() {
		return in_time;
	}

	public void setIn_time(Date in_time) {
		this.in_time = in_time;
	}

	public Date getOut_time() {
		return out_time;
	}

	public void setOut_time(Date out_time) {
		this.out_time = out_time;
	}

}
