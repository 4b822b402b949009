/*
 * Maps the flash-air setting to integer codes 0 and 1 and back; getFlashAirState returns FLASH_OFF
 * for every code other than 1.
 */
package com.ixtetro.icontrol.acsetting;

public enum FlashAirState {
	
	FLASH_OFF(0), FLASH_ON(1);
	
	private final int code;

	FlashAirState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static FlashAirState getFlashAirState(int value) {
		
		FlashAirState flashAirState = FLASH_OFF;
		switch (value) {
		
		case 0:
			flashAirState = FLASH_OFF;
			break;
		case 1:
			flashAirState = FLASH_ON;
			break;
			
		}
		
		return flashAirState;
	}
}
