/*
 * Handles a tap on one number-pad button: optionally vibrates, then sends the bound key for the
 * adapter's remote through SendHelper.
 */
package com.elnotra.view;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.SendHelper;
import com.ixtetro.icontrol.model.RemoteKey;

class KeyClickListener implements View.OnClickListener
{
	final NumberKeyAdapter adapter;
	private final RemoteKey key;

	KeyClickListener(NumberKeyAdapter adapter, RemoteKey key)
	{
		this.adapter = adapter;
		this.key = key;
	}

	@Override
	public void onClick(View target)
	{

		// The 50 ms vibration happens only when the application-wide setting allows it, and always
		// before the send.
		if (IControlApplication.getApplication().isVibratable())
		{
			Vibrator vibrator = (Vibrator) adapter.context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(50);
		}
		SendHelper.getSendHelper().send(adapter.remote, key);

	}
}
