/*
 * Combines two per-context values from b into one tag string, with the private a(context) only
 * forwarding to b.a.
 */
package com.baidu.location.a.a;

import android.content.Context;
import android.text.TextUtils;

public class a {
    private static final String a = a.class.getSimpleName();

    private static String a(Context context) {
        return b.a(context);
    }

    // Key from a(context), then "|", then the reversed value of b.do__2 ("0" when empty)
    public static String if__2(Context context) {
        String deviceKey = a(context);

        String startTime = b.do__2(context);
        if (TextUtils.isEmpty(startTime)) startTime = "0";
        // The value is reversed character by character, so a stored "12345" becomes "54321", while
        // an empty one stays "0".
        StringBuffer startTimeBuffer = new StringBuffer(startTime);

        String locTag = deviceKey + "|" + startTimeBuffer.reverse().toString();
        return locTag;
    }
}
