/*
 * Maps the three power states to codes 0, 1 and 2 and back; getPowerState returns POWER_OFF for
 * any code outside that range, such as 3.
 */
package com.ixtetro.icontrol.acsetting;

public enum PowerState {

	POWER_OFF(0), POWER_ON(1), WORK(2);

	private final int code;

	PowerState(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	public static PowerState getPowerState(int value) {

		PowerState powerState = POWER_OFF;
		switch (value) {

		case 0:
			powerState = POWER_OFF;
			break;
		case 1:
			powerState = POWER_ON;
			break;
		case 2:
			powerState = WORK;
			break;

		}

		return powerState;
	}
}
