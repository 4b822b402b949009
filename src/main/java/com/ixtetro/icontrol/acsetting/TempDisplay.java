package com.ixtetro.icontrol.acsetting;

/**
 * 温度显示: which temperature the indoor unit shows.
 */
public enum TempDisplay {

	DISPLAY_TARGET_TEMP(0), DISPLAY_INDOOR_TEMP(1), DISPLAY_OUTDOOR_TEMP(2);

	private final int code;

	TempDisplay(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}
}
