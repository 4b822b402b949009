package com.elnotra.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads one named property from every bean of a list.
 */
public class BeanFieldUtils {

	/**
	 * The property of each bean, read through its getter, as text in list order. A null value
	 * stays null. Returns null for a null list.
	 */
	public static List<String> getAttributeArray(List<?> beans, String attribute) {
		if (beans == null) {
			return null;
		}
		List<String> values = new ArrayList<String>();
		String getter = "get" + Character.toUpperCase(attribute.charAt(0)) + attribute.substring(1);
		for (Object bean : beans) {
			Object value = null;
			if (bean != null) {
				try {
					Method method = bean.getClass().getMethod(getter);
					value = method.invoke(bean);
				} catch (Exception e) {
					throw new IllegalArgumentException(attribute, e);
				}
			}
			values.add(value == null ? null : String.valueOf(value));
		}
		return values;
	}
}
