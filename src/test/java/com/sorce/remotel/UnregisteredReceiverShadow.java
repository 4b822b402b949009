package com.sorce.remotel;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * Broadcasts as Android hands them to registered receivers: a receiver that was unregistered gets
 * nothing more, not even a broadcast sent before. Robolectric queues one delivery per matching
 * receiver when the broadcast is sent and makes it later whatever happened in between (so a
 * broadcast an app thread sent just before the app's exit reached receivers the exit had
 * unregistered). Registered in src/test/resources/robolectric.properties.
 */
@Implements(BroadcastReceiver.class)
public class UnregisteredReceiverShadow extends ShadowBroadcastReceiver {

	@RealObject
	private BroadcastReceiver realReceiver;

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.broadcastReceiver == realReceiver) {
				super.onReceive(context, intent, abort);
				return;
			}
		}
		if (realReceiver.getPendingResult() != null) {
			realReceiver.getPendingResult().finish();
		}
	}
}
