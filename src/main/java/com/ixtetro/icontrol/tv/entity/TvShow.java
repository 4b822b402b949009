/*
 * Serializable holder for a TV show and its list of TvShowPreview entries, with plain accessors.
 */
package com.ixtetro.icontrol.tv.entity;

import java.util.List;

/**
 * A TV show with its episode previews.
 */
public class TvShow implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String director;
	private String presenter;
	private String content;
	private int js;
	/**
	 * Stored by reference and null until it is set. Each TvShowPreview carries its own js value
	 * next to this show's js.
	 */
	private List<TvShowPreview> previews;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getPresenter() {
		return presenter;
	}

	public void setPresenter(String presenter) {
		this.presenter = presenter;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getJs() {
		return js;
	}

	public void setJs(int js) {
		this.js = js;
	}

	public List<TvShowPreview> getPreviews() {
		return previews;
	}

	public void setPreviews(List<TvShowPreview> previews) {
		this.previews = previews;
	}

}
