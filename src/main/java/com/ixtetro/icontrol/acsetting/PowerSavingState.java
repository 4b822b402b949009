/*
 * Maps the power-saving setting to integer codes 0 and 1 and back; getPowerSavingState returns
 * POWER_SAVING_OFF for any code other than 1, for example 2 or -1.
 */
package com.ixtetro.icontrol.acsetting;

public enum PowerSavingState {
	
	POWER_SAVING_OFF(0), POWER_SAVING_ON(1);
	
	private final int code;

	PowerSavingState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static PowerSavingState getPowerSavingState(int value) {
		
		PowerSavingState powerSavingState = POWER_SAVING_OFF;
		switch (value) {
		
		case 0:
			powerSavingState = POWER_SAVING_OFF;
			break;
		case 1:
			powerSavingState = POWER_SAVING_ON;
			break;
			
		}
		
		return powerSavingState;
	}
}
