/*
 * Reports Home presses by listening for the system-dialog-close broadcast. The watching flag pairs
 * startWatch with stopWatch, so the receiver is registered at most once and is unregistered only
 * while registered.
 */
package com.elnotra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听Home键：系统在按下Home（或长按Home打开最近任务）时发出关闭系统对话框的广播
 */
public class HomeKeyWatcher {

	public interface OnHomeKeyListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context context;
	private final IntentFilter filter;
	private final HomeKeyReceiver receiver = new HomeKeyReceiver();
	private OnHomeKeyListener listener;
	/**
	 * Unregistering a receiver that is not registered throws IllegalArgumentException, and this
	 * flag prevents that.
	 */
	private boolean watching;

	public HomeKeyWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	}

	public void setOnHomePressedListener(OnHomeKeyListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		if (!watching) {
			context.registerReceiver(receiver, filter);
			watching = true;
		}
	}

	public void stopWatch() {
		if (watching) {
			context.unregisterReceiver(receiver);
			watching = false;
		}
	}

	/**
	 * Inner, non-static class, so it reads the current listener of its watcher on each broadcast.
	 * A listener set after startWatch still takes effect.
	 */
	class HomeKeyReceiver extends BroadcastReceiver {
		static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
				return;
			}
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			// Broadcasts without a reason, or those that arrive before a listener is set, are
			// ignored. Reasons other than the two constants are ignored too.
			if (reason == null || listener == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				listener.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				listener.onHomeLongPressed();
			}
		}
	}
}
