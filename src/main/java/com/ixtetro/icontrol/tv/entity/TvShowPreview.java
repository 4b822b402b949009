/*
 * Serializable holder for one preview text, its name and its js value, with plain accessors.
 */
package com.ixtetro.icontrol.tv.entity;

/**
 * The preview text of one episode.
 */
public class TvShowPreview implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int js;
	private String preview;
	/**
	 * Kept apart from preview, so the name and the text are set independently.
	 */
	private String preview_name;

	public int getJs() {
		return js;
	}

	public void setJs(int js) {
		this.js = js;
	}

	public String getPreview() {
		return preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public String getPreview_name() {
		return preview_name;
	}

	public void setPreview_name(String preview_name) {
		this.preview_name = preview_name;
	}

}
