/*
 * Maps the mute setting to codes 0 and 1 and back; getMuteState returns MUTE_OFF for any unmatched
 * code.
 */
package com.ixtetro.icontrol.acsetting;

public enum MuteState {
	
	MUTE_OFF(0), MUTE_ON(1);
	
	private final int code;

	MuteState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static MuteState getMuteState(int value) {
		
		MuteState muteState = MUTE_OFF;
		switch (value) {
		
		case 0:
			muteState = MUTE_OFF;
			break;
		case 1:
			muteState = MUTE_ON;
			break;
			
		}
		
		return muteState;
	}
}
