package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform settings: the platform last selected for a share.
 */
public class PlatformConfig {
	private static SharePlatform selectedPlatform;

	public static void setSelectedPlatfrom(SharePlatform platform) {
		selectedPlatform = platform;
	}
}
