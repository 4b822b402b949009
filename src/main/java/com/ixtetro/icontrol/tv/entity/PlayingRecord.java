package com.ixtetro.icontrol.tv.entity;

import java.util.Date;
import java.util.List;

/**
 * Request body of the forenotice queries: a date and the channels asked for.
 */
public class PlayingRecord implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private Date date;
	private List<Integer> channel_ids;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public List<Integer> getChannel_ids() {
		return channel_ids;
	}

	public void setChannel_ids(List<Integer> channel_ids) {
		this.channel_ids = channel_ids;
	}

}
