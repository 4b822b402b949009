/*
 * Maps the aid-heat setting to integer codes 0 and 1 and back; getAidHottate returns AIDHOT_OFF
 * for any other code.
 */
package com.ixtetro.icontrol.acsetting;

public enum AidHotState {
	
	AIDHOT_OFF(0), AIDHOT_ON(1);
	
	private final int code;

	AidHotState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static AidHotState getAidHottate(int value) {
		
		AidHotState aidHotState = AIDHOT_OFF;
		switch (value) {
		
		case 0:
			aidHotState = AIDHOT_OFF;
			break;
		case 1:
			aidHotState = AIDHOT_ON;
			break;
			
		}
		
		return aidHotState;
	}
}
