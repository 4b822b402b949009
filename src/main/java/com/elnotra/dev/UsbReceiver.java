/*
 * Turns USB broadcasts into UsbController calls. Scan requests either connect when not connected
 * or re-announce an existing connection. Device events for target devices close, connect, or
 * reconnect after a permission grant.
 */
package com.elnotra.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

class UsbReceiver extends BroadcastReceiver {
	final UsbController controller;

	UsbReceiver(UsbController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This action is handled before the usbManager check, and it then also reaches the device
		// branch below, which returns when the intent carries no device.
		if (action.equals("com.elnotra.netservice.intent.action.usb_inserted")) {
			if (!controller.isUSBConnected()) {
				controller.scanAndConnect(false);
			} else {
				controller.broadcastConnectionState(true);
			}
		}
		if (controller.usbManager == null) {
			return;
		}
		if (action.equals("intent_action_check_devices_request")) {
			if (!controller.connected) {
				controller.scanAndConnect(false);
			} else {
				controller.broadcastConnectionState(true);
			}
		} else {
			UsbDevice device = (UsbDevice) intent
					.getParcelableExtra(UsbManager.EXTRA_DEVICE);
			if (device == null) { // 如果没有拿到当前的设备信息，则不再继续
				return;
			}
			if (!controller.isTargetUSBDevice(device)) {
				return;
			}
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) { // 当前的设备断开
				if (controller.connected) {
					controller.broadcastConnectionState(false);
				}
				controller.close();
			} else if ("com.elnotra.netservice.USBService.USB_PERMISSION".equals(action)) { // 授权事件通知
				// A denied permission does nothing, so the device stays unconnected until another
				// attach or scan.
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
						false)) controller.connectDevice(device, false, false);
			} else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) { // 设备插入事件通知
				controller.connectDevice(device, true, false);
			}
		}
	}
}
