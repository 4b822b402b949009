/*
 * Serializable record of one programme on a channel, holding two Date fields, pt and et, and an
 * optional TvShowImage. It has plain accessors only.
 */
package com.ixtetro.icontrol.tv.entity;

import java.util.Date;

/**
 * A programme on a channel (JSON from the TV service and the forenotice cache).
 */
public class TvForenotice implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	/**
	 * This compares with Channel.id, the same kind of id that PlayingRecord.channel_ids lists.
	 */
	private int channel_id;
	private String pn;
	private String pp;
	/**
	 * java.util.Date is mutable, and the setters store the given instance, so later changes to
	 * that Date show up here. A missing value stays null.
	 */
	private Date pt;
	private Date et;
	private int fid;
	private int fid2;
	private int js;
	/**
	 * A nested object that stays null when no image is set.
	 */
	private TvShowImage tvshow_img;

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

	public String getPn() {
		return pn;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPp() {
		return pp;
	}

	public void setPp(String pp) {
		this.pp = pp;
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

	public int getFid() {
		return fid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public int getFid2() {
		return fid2;
	}

	public void setFid2(int fid2) {
		this.fid2 = fid2;
	}

	public int getJs() {
		return js;
	}

	public void setJs(int js) {
		this.js = js;
	}

	public TvShowImage getTvshow_img() {
		return tvshow_img;
	}

	public void setTvshow_img(TvShowImage tvshow_img) {
		this.tvshow_img = tvshow_img;
	}

}
