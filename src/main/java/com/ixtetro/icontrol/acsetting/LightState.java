/*
 * Maps the light setting to integer codes 0 and 1 and back; getLightState returns LIGHT_OFF for
 * any code it does not match.
 */
package com.ixtetro.icontrol.acsetting;

public enum LightState {
	
	LIGHT_OFF(0), LIGHT_ON(1);
	
	private final int code;

	LightState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static LightState getLightState(int value) {
		
		LightState lightState = LIGHT_OFF;
		switch (value) {
		
		case 0:
			lightState = LIGHT_OFF;
			break;
		case 1:
			lightState = LIGHT_ON;
			break;
			
		}
		
		return lightState;
	}
	
}
