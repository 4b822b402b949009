package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's multi-platform status: one status code.
 */
public class MultiStatus {
	private final int stCode;

	public MultiStatus(int stCode) {
		this.stCode = stCode;
	}

	public int getStCode() {
		return stCode;
	}
}
