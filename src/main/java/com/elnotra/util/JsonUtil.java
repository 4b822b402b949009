/*
 * Holds one static helper that returns an empty string for every argument, including null.
 */
package com.elnotra.util;

public class JsonUtil {

    public static String toJSONString(Object object) {
        return "";
    }
}
