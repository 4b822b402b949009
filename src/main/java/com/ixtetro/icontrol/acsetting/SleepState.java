/*
 * Maps the sleep setting to integer codes 0 and 1 and back; getSleepState returns SLEEP_OFF for
 * any code it does not match.
 */
package com.ixtetro.icontrol.acsetting;

public enum SleepState {
	
	SLEEP_OFF(0), SLEEP_ON(1);
	
	private final int code;

	SleepState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static SleepState getSleepState(int value) {
		
		SleepState sleepState = SLEEP_OFF;
		switch (value) {
		
		case 0:
			sleepState = SLEEP_OFF;
			break;
		case 1:
			sleepState = SLEEP_ON;
			break;
			
		}
		
		return sleepState;
	}
}
