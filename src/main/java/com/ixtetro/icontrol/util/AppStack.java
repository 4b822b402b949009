/*
 * Keeps objects reachable in one static list until clear or stop drops them all. Every method
 * synchronizes on the class.
 */
package com.ixtetro.icontrol.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 已释放对象的引用栈：调用者把用完的对象压栈，clear/stop 时一并丢弃引用
 */
public final class AppStack {

	private static final List<Object> stack = new ArrayList<Object>();

	private AppStack() {
	}

	public static synchronized void add(Object object) {
		// Null is ignored, so the list only ever holds real objects.
		if (object != null) {
			stack.add(object);
		}
	}

	public static synchronized void clear() {
		stack.clear();
	}

	/** 程序退出时调用 */
	public static synchronized void stop() {
		// This has the same effect as clear.
		stack.clear();
	}
}
