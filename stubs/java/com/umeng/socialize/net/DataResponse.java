package com.umeng.socialize.net;

/**
 * Stand-in for the Umeng share SDK's data answer: a status and the data.
 */
public class DataResponse {
	public int status;
	public Object data;
}
