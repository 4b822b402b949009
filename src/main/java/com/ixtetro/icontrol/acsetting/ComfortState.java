/*
 * Maps the comfort setting to integer codes 0 and 1 and back; getComfortState returns COMFORT_OFF
 * for every code other than 1.
 */
package com.ixtetro.icontrol.acsetting;

public enum ComfortState {
	
	COMFORT_OFF(0), COMFORT_ON(1);
	
	private final int code;

	ComfortState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static ComfortState getComfortState(int value) {
		
		ComfortState comfortState = COMFORT_OFF;
		switch (value) {
		
		case 0:
			comfortState = COMFORT_OFF;
			break;
		case 1:
			comfortState = COMFORT_ON;
			break;
			
		}
		
		return comfortState;
	}
}
