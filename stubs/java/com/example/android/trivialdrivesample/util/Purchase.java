package com.example.android.trivialdrivesample.util;

/**
 * Stand-in for the in-app billing helper's purchase record: the product (sku) bought.
 */
public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase(sku:" + sku + ")";
	}
}
