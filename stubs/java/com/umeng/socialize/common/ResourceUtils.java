package com.umeng.socialize.common;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the Umeng share SDK's resource lookup: a resource id by type and name in the app's
 * package (0 when there is none).
 */
public class ResourceUtils {

	public enum ResourceType {
		DRAWABLE
	}

	public static int getResourceId(Context context, ResourceType type, String name) {
		return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.US), context.getPackageName());
	}
}
