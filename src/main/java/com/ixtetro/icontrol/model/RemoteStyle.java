/*
 * Maps the four remote colour styles to codes 0 to 3 and back; getStyle returns white for any
 * other code instead of failing.
 */
package com.ixtetro.icontrol.model;

public enum RemoteStyle {

	white(0), black(1), ocean(2), sky(3);

	private final int code;

	RemoteStyle(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static RemoteStyle getStyle(int value) {
		RemoteStyle style = RemoteStyle.white;
		switch (value) {
		case 0:
			style = RemoteStyle.white;
			break;
		case 1:
			style = black;
			break;
		case 2:
			style = ocean;
			break;
		case 3:
			style = sky;
			break;
		}
		return style;
	}
}
