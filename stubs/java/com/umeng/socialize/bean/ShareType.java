package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's share kinds.
 */
public enum ShareType {
	NORMAL, SHAKE
}
