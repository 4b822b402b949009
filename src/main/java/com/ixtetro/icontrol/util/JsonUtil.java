/*
 * Serializes any object to a JSON string with fastjson's JSON.toJSONString and no options of its
 * own.
 */
package com.ixtetro.icontrol.util;

import com.alibaba.fastjson.JSON;

/**
 * 对象转 JSON 字符串（请求体与日志都用它）
 */
public final class JsonUtil {

	private JsonUtil() {
	}

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}
}
