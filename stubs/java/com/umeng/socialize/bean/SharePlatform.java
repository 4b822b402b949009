package com.umeng.socialize.bean;

import java.util.Locale;

/**
 * Stand-in for the Umeng share SDK's platform constants. toString gives the lower-case name, which
 * convertToEmun reads back.
 */
public enum SharePlatform {
	QQ, QZONE, SINA, TENCENT, DOUBAN, EMAIL, RENREN, SMS, WEIXIN, WEIXIN_CIRCLE;

	@Override
	public String toString() {
		return name().toLowerCase(Locale.US);
	}

	/** The platform whose name is given (any case), or null. */
	public static SharePlatform convertToEmun(String name) {
		if (name == null)
			return null;
		for (SharePlatform platform : values()) {
			if (platform.toString().equals(name.toLowerCase(Locale.US)))
				return platform;
		}
		return null;
	}
}
