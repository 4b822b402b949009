/*
 * Serializable pair of image URL strings, kept exactly as given with no checks.
 */
package com.ixtetro.icontrol.tv.entity;

/**
 * Poster image URLs of a TV show.
 */
public class TvShowImage implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String urlSmall;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlSmall() {
		return urlSmall;
	}

	public void setUrlSmall(String urlSmall) {
		this.urlSmall = urlSmall;
	}

}
