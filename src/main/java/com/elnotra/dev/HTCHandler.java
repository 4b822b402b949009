/*
 * Handles HTCIRDevice callbacks by message code: a result either wakes the receiver or starts
 * another receive, and codes 5, 7 and 8 release resources.
 */
package com.elnotra.dev;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.UUID;

class HTCHandler extends Handler {

	final HTCIRDevice device;

	HTCHandler(HTCIRDevice device){
		this.device = device;
	}
	@Override
	public void handleMessage(Message msg) {


		Serializable data;

		UUID rid = null;

		int replyMode = msg.arg1;

		switch (msg.what) {
		case 1:
			rid = (UUID) msg.getData().getSerializable("RID");
			data = msg.getData().getSerializable("Result");

			// This early return skips the rawIndex update at the end, so rawIndex keeps the code
			// that came before this successful result.
			if ( data != null && device.encodeData(data) > 0) {
				device.wakeReceiver();
				return;
			} else {
				// An arg1 of 2 resets the device before the retry decision is made.
				if (msg.arg1 == 2) {
					device.resetDevice();
				}

				// Retries receiving up to 5 times unless the previous message was 6, else wakes the
				// receiver; message 8 resets the count.
				if (device.rawIndex != 6 && device.rawLength < 5) {
					device.rawLength ++;
					device.receiveIR(HTCIRDevice.receiveTimeout);
				} else {
					device.wakeReceiver();
				}
			}
			break;

		case 2:
			rid = (UUID) msg.getData().getSerializable("RID");
			break;

		case 5:
			device.releaseResources();
			break;
		case 7:
			device.releaseResources();
			break;

		case 8:
			// Clearing rawLength restores the full five receive retries for the next failed
			// result.
			device.rawLength = 0;
			device.releaseResources();
			break;

		default:
			break;
		}

		device.rawIndex = msg.what;
	}
}
