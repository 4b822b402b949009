package com.ixtetro.camera;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

	// Min value
	private int minValue;

	// Max value
	private int maxValue;

	// Format
	private String format;

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		// Values 0 to 9, ten items.
		this(0, 9);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param format
	 *            the format string
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		// Index maps to minValue plus index: min 5 at index 2 gives 7. Indexes out of range give
		// null.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Both bounds are included: 0 to 9 gives 10.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// This is the digit count of the larger magnitude plus one for the minus sign. For
		// example, -5 to 12 gives 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int result = Integer.toString(max).length();
		if (minValue < 0) {
			result++;
		}
		return result;
	}
}
