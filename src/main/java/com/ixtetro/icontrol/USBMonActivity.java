/*
 * Has no layout: it broadcasts the usb_inserted action once from onCreate and then finishes, so it
 * only relays that event.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixtetro.icontrol.util.Logger;

public class USBMonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.d("USBMonActivity", "USBMonActivity...........onCreate........");
		
		Logger.d("USBMonActivity","USBMonActivity..........onCreate.............发送usb插入广播");
		sendBroadcast(new Intent("com.elnotra.netservice.intent.action.usb_inserted"));
		
		// finish() runs right after the broadcast, so the activity never shows a screen.
		finish();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("USBMonActivity", "USBMonActivity...........onDestroy........");
	}

}
