/*
 * Checks how the app finds its infrared emitter, using the Screens helpers and Robolectric's audio
 * and USB shadows. The first test picks the audio emitter in More, sees the remote page's title
 * warn in dark red that none is connected, then plugs a wired headset and waits for the title to
 * turn white and name the remote. The second attaches a USB device and grants permission by
 * broadcast. It answers the app's version request through the file named by IRDEV_LEARN and reads
 * what the app sent from the file named by IRDEV_LOG.
 */
package com.ixtetro.icontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceType;
import com.elnotra.util.IControlApplication;
import com.elnotra.view.remotelayout.KeyView;
import com.ixtetro.icontrol.model.KeyType;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;
import com.sorce.remotel.R;

/**
 * The IR emitter found again when it is plugged in (the remote's title shows
 * whether one is connected), and a USB emitter attached to the phone.
 */
@RunWith(AppTestRunner.class)
public class DeviceDetectTest {

	@Rule
	public AppRule app = new AppRule();

	private final Screens screens = new Screens(app);

	@Test
	public void titleTurnsFromNoDeviceToTheRemoteWhenTheAudioEmitterIsPlugged() {
		MainActivity main = screens.firstRunMain();
		screens.pickDevice(screens.more(main), "Smart-ZaZa");
		// Nothing is plugged yet, so the device manager must end up with no device.
		screens.waitFor(() -> DeviceManager.getDeviceManager().getDev() == null);
		Activity remote = screens.tab(main, 0);
		TextView title = (TextView) remote.findViewById(R.id.txtview_title);
		assertEquals(remote.getResources().getColor(R.color.dark_red), title.getCurrentTextColor());
		assertEquals(remote.getString(R.string.remote_using_no_device_notice), title.getText().toString());

		((AudioManager) app.app().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		// The headset flag set just above and this plug broadcast with state 1 together make the
		// jack look occupied.
		app.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		screens.waitFor(() -> title.getCurrentTextColor() == Color.WHITE);
		assertEquals(DeviceType.SMART_ZAZA, DeviceManager.getDeviceManager().getDeviceType());
		assertEquals("Farsail TV FS-TV100", title.getText().toString());
	}

	@Test
	public void attachedUsbEmitterIsConnectedCheckedAndUsed() throws Exception {
		MainActivity main = screens.firstRunMain();
		Activity more = screens.more(main);
		UsbManager usb = (UsbManager) app.app().getSystemService(Context.USB_SERVICE);
		UsbDevice emitter = emitter();
		// Listed without permission first, as the system lists a device before the user allows
		// access.
		shadowOf(usb).addOrUpdateUsbDevice(emitter, false);
		// The reply is written before the attach, so it is waiting when the app sends its first
		// command.
		answerVersionRequest();

		// Starting the monitor activity with the attach action delivers the device as the system
		// does when it is plugged in.
		app.start(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setClass(app.app(), USBMonActivity.class));
		// Android asks the user for the permission, who grants it
		shadowOf(usb).addOrUpdateUsbDevice(emitter, true);
		app.app().sendBroadcast(new Intent("com.elnotra.netservice.USBService.USB_PERMISSION")
				.putExtra(UsbManager.EXTRA_DEVICE, emitter).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		// The More page's device row reading USB shows that the connection was made.
		TextView row = (TextView) more.findViewById(R.id.txtview_more_using_device);
		screens.waitFor(() -> "USB".equals(row.getText().toString()));
		assertEquals(DeviceType.USB_IXTETRO, DeviceManager.getDeviceManager().getDeviceType());
		// The version request, command type 7, must appear in the log.
		assertTrue(sent().contains("ixtetro_dev_usb usbSendCmd 7 "));

		// the remote page's power key goes out through the USB emitter
		KeyView power = find(((RemoteActivity) screens.tab(main, 0)).remoteLayout, KeyType.power);
		// Waits for the key image so the touch lands at its centre.
		screens.waitFor(() -> power.getKeyImg() != null);
		Bitmap image = power.getKeyImg();
		power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, image.getWidth() / 2, image.getHeight() / 2, 0));
		power.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, image.getWidth() / 2, image.getHeight() / 2, 0));
		// Multiline mode lets ^ and $ match each logged line; the two numbers may vary, but the
		// hex frame must match exactly.
		Pattern frame = Pattern.compile("(?m)^ixtetro_dev_usb usbSendIR \\d+ \\d+ A55A010320F100223F5C7996B3D0ED50$");
		screens.waitFor(() -> frame.matcher(sent()).find());
		assertTrue(sent(), frame.matcher(sent()).find());
	}

	/**
	 * Depth-first search for the first shown KeyView whose key has the given type; returns null
	 * when none matches.
	 */
	private static KeyView find(View v, KeyType type) {
		if (v instanceof KeyView && ((KeyView) v).getKey() != null && ((KeyView) v).getKey().getKeyType() == type && v.isShown()) {
			return (KeyView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			KeyView found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String sent() {
		try {
			// Reads the whole log on each call; an IO failure becomes unchecked so the method can
			// be used inside lambdas.
			return new String(Files.readAllBytes(new File(System.getenv("IRDEV_LOG")).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The emitter the USB controller looks for: one interface, one bulk endpoint in and one out. */
	private static UsbDevice emitter() {
		// Vendor-specific class 255, with endpoints 0x81 (in) and 0x01 (out), both bulk (type 2)
		// with 64-byte packets.
		UsbInterface iface = new UsbInterface(0, 0, "ir", 255, 0, 0);
		iface.setEndpoints(new Parcelable[] { new UsbEndpoint(0x81, 2, 64, 0), new UsbEndpoint(0x01, 2, 64, 0) });
		UsbConfiguration conf = new UsbConfiguration(1, "ir", 0, 50);
		conf.setInterfaces(new Parcelable[] { iface });
		// 0x10c4 and 0x8468 are passed as the vendor and product ids; the serial reader returns
		// "1", the serial given to the builder.
		return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x10c4, 0x8468, 0, 0, 0, "Acme", "IR", "1.0",
				new UsbConfiguration[] { conf }, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
					@Override
					public String getSerial(String packageName) {
						return "1";
					}
				});
	}

	/**
	 * The emitter's reply to the next command (type 7, version and GUID): pcb and software
	 * version bytes, then a 36-character GUID.
	 */
	private static void answerVersionRequest() throws ReflectiveOperationException, IOException {
		// cmdId is private and read by reflection; the reply's msgId is one more, the id the next
		// command will carry.
		Field cmdId = IControlApplication.class.getDeclaredField("cmdId");
		cmdId.setAccessible(true);
		StringBuilder reply = new StringBuilder("type=7 msgId=" + (cmdId.getInt(IControlApplication.getApplication()) + 1) + " 01 02");
		// Each GUID character becomes a space and two uppercase hex digits, so '-' is written as
		// 2D.
		for (byte b : "6f1c2e40-0000-4000-8000-00000000a1b2".getBytes(StandardCharsets.US_ASCII)) {
			reply.append(String.format(" %02X", b));
		}
		File learn = new File(System.getenv("IRDEV_LEARN"));
		// Written to a .tmp file and then renamed, so the reader never sees a half-written reply;
		// the rename must succeed.
		File tmp = new File(learn.getPath() + ".tmp");
		Files.write(tmp.toPath(), reply.toString().getBytes(StandardCharsets.US_ASCII));
		assertTrue(tmp.renameTo(learn));
	}
}
