/*
 * Maps the anion setting to integer codes 0 and 1 and back; getAnionState returns ANION_OFF for
 * any code it does not match.
 */
package com.ixtetro.icontrol.acsetting;

public enum AnionState {
	
	ANION_OFF(0), ANION_ON(1);
	
	private final int code;

	AnionState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static AnionState getAnionState(int value) {
		
		AnionState anionState = ANION_OFF;
		switch (value) {
		
		case 0:
			anionState = ANION_OFF;
			break;
		case 1:
			anionState = ANION_ON;
			break;
			
		}
		
		return anionState;
	}
}
