package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper (Google Play billing). There is no billing service: setup
 * reports "billing unavailable", so every purchase stays unpaid. Only a test's own call to
 * setBillingAvailableForTest(true) makes setup, purchase, inventory and consume succeed, against
 * an in-memory store of owned products.
 */
public class IabHelper {

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	static final int IABHELPER_DISPOSED = -1009;

	private static final String TAG = "IabHelper";

	/** Set only by a test. While false, billing is unavailable. */
	private static boolean billingAvailable = false;
	/** Products bought and not yet consumed (test mode only). */
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	/**
	 * Test hook: makes the billing service available (true) or not (false, the default), and
	 * clears the products owned.
	 */
	public static void setBillingAvailableForTest(boolean available) {
		billingAvailable = available;
		owned.clear();
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private boolean debugLogging = false;
	private boolean setupDone = false;
	private boolean disposed = false;

	/** Nothing is verified here, so the key is not kept. */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		IabResult result;
		if (disposed) {
			result = new IabResult(IABHELPER_DISPOSED, "Helper disposed.");
		} else if (billingAvailable) {
			setupDone = true;
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		}
		logDebug("startSetup: " + result);
		if (listener != null)
			listener.onIabSetupFinished(result);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		IabResult result;
		Purchase purchase = null;
		if (!usable()) {
			result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		} else if (owned.containsKey(sku)) {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned: " + sku);
		} else {
			purchase = new Purchase(sku);
			owned.put(sku, purchase);
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
		}
		logDebug("launchPurchaseFlow(" + sku + ", " + requestCode + "): " + result);
		if (listener != null)
			listener.onIabPurchaseFinished(result, purchase);
	}

	/**
	 * No purchase flow ever leaves for another activity here, so no activity result belongs to
	 * billing.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		logDebug("handleActivityResult(" + requestCode + ", " + resultCode + "): not a billing result");
		return false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		IabResult result;
		Inventory inventory = null;
		if (!usable()) {
			result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		} else {
			inventory = new Inventory(owned);
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		}
		if (listener != null)
			listener.onQueryInventoryFinished(result, inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		IabResult result;
		if (!usable()) {
			result = new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
		} else if (purchase == null || owned.remove(purchase.getSku()) == null) {
			result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase);
		} else {
			result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
		}
		logDebug("consumeAsync(" + purchase + "): " + result);
		if (listener != null)
			listener.onConsumeFinished(purchase, result);
	}

	public void dispose() {
		logDebug("dispose");
		setupDone = false;
		disposed = true;
	}

	private boolean usable() {
		return setupDone && !disposed && billingAvailable;
	}

	private void logDebug(String msg) {
		if (debugLogging)
			Log.d(TAG, msg);
	}
}
