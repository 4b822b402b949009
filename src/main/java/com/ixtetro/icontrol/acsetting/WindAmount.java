package com.ixtetro.icontrol.acsetting;

/**
 * 风量: AUTO and four levels. The codes are the functionType of the learned wind-amount
 * infrareds (com.elnotra.entity.control.WindAmount zero..four).
 */
public enum WindAmount {

	AUTO(0), LEVEL_1(1), LEVEL_2(2), LEVEL_3(3), LEVEL_4(4);

	private final int code;

	WindAmount(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	/**
	 * Codes outside 0 to 4 fall back to AUTO instead of throwing.
	 */
	public static WindAmount getWindAmount(int value) {

		WindAmount windAmount = AUTO;
		switch (value) {

		case 1:
			windAmount = LEVEL_1;
			break;
		case 2:
			windAmount = LEVEL_2;
			break;
		case 3:
			windAmount = LEVEL_3;
			break;
		case 4:
			windAmount = LEVEL_4;
			break;

		}

		return windAmount;
	}
}
