/*
 * Four sensitivity levels with codes 0 to 3, plus an inverted scale and a lookup from raw ints.
 */
package com.elnotra.dev;

/**
 * 灵敏度等级定义<br>
 */
public enum Sensitivity {
	/**
	 * Codes match declaration order, so getSensivity(x.value()) gives back x for every level.
	 */
	LOWER(0), MIDDLE(1), HIGH(2), HIGHEST(3);

	private final int code;

	private Sensitivity(int code) {
		this.code = code;
	}

	public int value() {
		return code;
	}

	/**
	 * 返回反转后的灵敏度值（3 - value）
	 */
	public int sensivityValue() {
		return 3 - code;
	}

	/**
	 * 根据数值返回灵敏度等级，其他数值返回HIGHEST
	 */
	public static Sensitivity getSensivity(int i) {
		switch (i) {
		case 0:
			return Sensitivity.LOWER;
		case 1:
			return Sensitivity.MIDDLE;
		case 2:
			return Sensitivity.HIGH;
		default:
			return Sensitivity.HIGHEST;
		}
	}
}
