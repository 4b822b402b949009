/*
 * Fills the client part of a server request from a Context when constructed: the fixed client
 * name, the package's versionCode, the phone IMEI from NetworkUtil and the local language value.
 * The caller then sets data and, optionally, location_json. BaseNetService.sendRequest writes the
 * whole object as the JSON body of the POST through its getters.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.util.NetworkUtil;

/**
 * 一次请求的数据封装：客户端信息加上业务数据 data。
 */
public class ApiRequest {

	private String client = "android";
	private int app_version;
	private String phone_imei;
	private int langue;
	private String location_json;
	private Object data;

	public ApiRequest(Context context) {
		try {
			app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package name gives version 0 instead of failing the constructor.
			app_version = 0;
		}
		phone_imei = NetworkUtil.getPhoneIMEI(context);
		langue = Language.getLocalLangue().value();
	}

	public String getClient() {
		return client;
	}

	public int getApp_version() {
		return app_version;
	}

	public String getPhone_imei() {
		return phone_imei;
	}

	public int getLangue() {
		return langue;
	}

	public String getLocation_json() {
		return location_json;
	}

	public void setLocation_json(String location_json) {
		this.location_json = location_json;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
