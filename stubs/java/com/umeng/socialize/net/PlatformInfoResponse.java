package com.umeng.socialize.net;

/**
 * Stand-in for the Umeng share SDK's PlatformInfoResponse. The in-tree files only pass it on.
 */
public class PlatformInfoResponse {
}
