/*
 * Maps the five operating modes to codes 0 through 4 and back; getMode returns AUTO for any code
 * outside that range, such as 5 or -1.
 */
package com.ixtetro.icontrol.acsetting;

public enum ModeState{
	
	AUTO(0), WIND(1), DRY(2), HOT(3), COOL(4);
	
	private final int code;
	
	ModeState(int code) {
		this.code = code;
	}
	
	public int value() {
		return this.code;
	}
	
	public static ModeState getMode(int value) {
		
		ModeState mode = AUTO;
		
		switch (value) {
		
		case 0:
			mode = AUTO;
			break;
			
		case 1:
			mode = WIND;
			break;
			
		case 2:
			mode = DRY;
			break;
			
		case 3:
			mode = HOT;
			break;
			
		case 4:
			mode = COOL;
			break;
			
		}
		
		return mode;
	}
}
