package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Stand-in for the Umeng share SDK's custom platform entry: key, label, icons and click listener.
 */
public class CustomPlatform {
	public final String keyWord;
	public final String showWord;
	public final int icon;
	public int offIcon;
	public SocializeListeners.OnCustomPlatformClickListener clickListener;

	public CustomPlatform(String keyWord, String showWord, int icon) {
		this.keyWord = keyWord;
		this.showWord = showWord;
		this.icon = icon;
	}
}
