package com.ixtetro.icontrol.tv.entity;

/**
 * A remote offered for a provider's set-top box (spinner item of the room settings).
 */
public class CityProviderRemote implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String remote_id;
	private String remote_name;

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

}
