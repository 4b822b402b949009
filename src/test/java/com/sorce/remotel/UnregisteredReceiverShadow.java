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
 * A broadcast sent while its receiver was registered, but not yet delivered when the receiver is
 * unregistered, is dropped, as Android drops it (the receiver is forgotten at unregistering).
 * Robolectric would still deliver it, e.g. a device check a background thread asked for just
 * before the app's exit cleared the DeviceManager. Registered in
 * src/test/resources/robolectric.properties.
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
