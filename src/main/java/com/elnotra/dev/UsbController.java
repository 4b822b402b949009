/*
 * Base for USB IR controllers. It finds an attached device that the subclass accepts, checks its
 * interface and endpoints, gets permission, claims the interface, and then lets the subclass's
 * open decide whether it is connected. A UsbReceiver registered in the constructor drives
 * scanAndConnect, connectDevice and close from broadcasts. The protected connection and endpoints
 * are non-null only between a successful connect and close.
 */
package com.elnotra.dev;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;

public abstract class UsbController {

	public abstract boolean isTargetUSBDevice(UsbDevice device);

	public abstract boolean open();

	public abstract boolean sendIR(int freq, byte[] values, int acturalFreq);

	public abstract boolean sendCmd(int cmd, int param);

	public abstract IControlIRData receive();

	public abstract boolean cancel();

	public abstract void stopReceive();

	private final BroadcastReceiver receiver = new UsbReceiver(this);
	private Context context;
	private String devVersion;
	private int failCount;
	UsbManager usbManager;
	private PendingIntent permissionIntent;
	private UsbDevice usbDevice;

	protected UsbDeviceConnection usbConnection;
	protected UsbInterface usbInterface;
	protected UsbEndpoint outEndpoint;
	protected UsbEndpoint inEndpoint;

	/**
	 * Cleared at the start of every connect and by close; set true only when open() succeeds after
	 * the interface is claimed.
	 */
	boolean connected = false;

	protected UsbController(Context ctx) {
		// context is always null at this point, so any non-null ctx is stored and registers the
		// receiver. With a null ctx, usbManager stays null and the scan and connect paths return
		// their no-manager codes.
		if (ctx != context) {
			context = ctx;
			if (context != null) {
				registerUsbReceiver();
			}
		}
	}

	public void close() {
		connected = false;

		if (usbConnection != null) {
			// The interface is released before the connection closes. usbDevice is kept, so
			// connect() can reconnect to the same device later.
			usbConnection.releaseInterface(usbInterface);
			usbConnection.close();
		}
		usbConnection = null;
		outEndpoint = null;
		inEndpoint = null;
	}

	private void registerUsbReceiver() {
		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
				"com.elnotra.netservice.USBService.USB_PERMISSION"), 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("intent_action_check_devices_request");
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		filter.addAction("com.elnotra.netservice.USBService.USB_PERMISSION");
		// USB插入事件
		filter.addAction("com.elnotra.netservice.intent.action.usb_inserted");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Returns 1 without a UsbManager, 2 when nothing is attached, and 5 when no attached device
	 * passes isTargetUSBDevice. Otherwise it returns the connectDevice result for the first target
	 * found.
	 */
	final int scanAndConnect(boolean silent) {
		if (usbManager == null) {
			return 1;
		}
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		if (deviceList != null && !deviceList.isEmpty()) {
			for (UsbDevice device : deviceList.values()) {
				if (isTargetUSBDevice(device)) {
					return connectDevice(device, true, silent);
				}
			}
		} else {
			return 2;
		}
		return 5;
	}

	final int connectDevice(UsbDevice device, boolean requestPermission,
			boolean silent) {
		int result = connect(device);
		switch (result) {
		case 0:
			if (!silent)
				broadcastConnectionState(true);
			break;
		// Code 3 means there is no permission yet. A request is sent, and UsbReceiver calls
		// connectDevice again when the permission-granted broadcast arrives.
		case 3:
			usbManager.requestPermission(device, permissionIntent);
			break;
		default:
			break;
		}
		return result;
	}

	final void broadcastConnectionState(boolean connected) {
		if (connected) {
			context.sendBroadcast(new Intent(
					"com.elnotra.netservice.USBService.action.USB_CONNECTED"));
		} else {
			context.sendBroadcast(new Intent(
					"com.elnotra.netservice.USBService.action.USB_DISCONNECTED"));
		}
	}

	public boolean isUSBConnected() {
		return connected;
	}

	public String getDevVersion() {
		return devVersion;
	}

	public void setDevVersion(String devVersion) {
		this.devVersion = devVersion;
	}

	public boolean isUSBDeviceAttached() {
		if (usbManager == null) {
			return false;
		}
		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		// 已接入的设备中至少有一个目标设备时返回true
		if (deviceList != null && !deviceList.isEmpty()) {
			for (UsbDevice device : deviceList.values()) {
				if (isTargetUSBDevice(device)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns 0 on success, -1 when there is no interface, -2 unless interface 0 has exactly two
	 * endpoints, -3 unless one endpoint is IN and one is OUT, 3 without permission, and 4 if
	 * opening or claiming fails.
	 */
	public int connect(UsbDevice device) {
		connected = false;

		if (usbDevice != device) {
			usbDevice = device;
		}
		UsbInterface iface = null;
		UsbEndpoint epIN = null;
		UsbEndpoint epOUT = null;

		if (device.getInterfaceCount() < 1) {
			Log.e("UsbController", "invalid device interface count: ");
			return -1;
		}

		iface = device.getInterface(0);

		if (iface.getEndpointCount() != 2) {
			Log.e("UsbController", "invalid device interface Endpoint count: ");
			return -2;
		}

		// Endpoints may come in either order. With endpoint 0 OUT and endpoint 1 IN, endpoint 0
		// moves to epOUT and endpoint 1 fills epIN. Two IN or two OUT endpoints leave one side
		// null.
		epIN = iface.getEndpoint(0);
		if (epIN.getDirection() != UsbConstants.USB_DIR_IN) {
			epOUT = epIN;
			epIN = null;
		}
		UsbEndpoint second = iface.getEndpoint(1);
		if (second.getDirection() != UsbConstants.USB_DIR_IN) {
			epOUT = second;
		} else {
			epIN = second;
		}

		if (epIN == null || epOUT == null) {
			Log.e("UsbController", "invalid device interface Endpoint direction");
			return -3;
		}

		if (!usbManager.hasPermission(device)) {
			Log.e("UsbController",
					"not has permission to open device: " + device.toString());
			return 3;
		}

		UsbDeviceConnection conn = usbManager.openDevice(device);
		if (conn != null && conn.claimInterface(iface, true)) {
			usbConnection = conn;
			usbInterface = iface;
			outEndpoint = epOUT;
			inEndpoint = epIN;

			connected = open();
		} else {
			if (conn != null) {
				// The opened connection is closed when the claim fails, so no handle is left open.
				conn.close();
			}
			Log.e("UsbController", "open device failed");
			return 4;
		}
		// Returns 0 once the interface is claimed even if open() returned false; isUSBConnected
		// tells those two cases apart.
		return 0;
	}

	public int connect() {
		// Reconnects to the last device passed to connect(UsbDevice); returns -1 when there is no
		// manager or no such device.
		return usbManager == null || usbDevice == null ? -1 : connect(usbDevice);
	}

	public void communicateFailure() {
		failCount++;
	}

	public void communicateSuccess() {
		failCount = 0;
	}

	/**
	 * Valid until the third failure in a row: counts 0 to 2 pass, 3 fails, and any
	 * communicateSuccess resets the count to 0.
	 */
	public boolean isUsbValid() {
		return failCount <= 2;
	}
}
