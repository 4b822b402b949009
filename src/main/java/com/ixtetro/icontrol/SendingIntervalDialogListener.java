/*
 * Confirms the sending-interval dialog. The slider's value is stored as the application's sending
 * interval, the label is updated, and the dialog closes.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.view.SeelBarSettingView;

class SendingIntervalDialogListener implements DialogInterface.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	private final SeelBarSettingView	sendingIntervalSet;
	
	SendingIntervalDialogListener(MoreSeniorSettingsActivity activity, SeelBarSettingView sendingIntervalSet)
	{
		this.activity = activity;
		this.sendingIntervalSet = sendingIntervalSet;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		final long temp = sendingIntervalSet.getSetValue();

		activity.app.setSendingInterval(temp);
		// The label shows the interval read back from the application, in milliseconds, e.g. "300 ms".
		activity.sendingIntervalText.setText(activity.app.getSendingInterval()+" ms");

		// The label is set before dismissing, so it already shows the stored value when the dialog
		// goes away.
		dialog.dismiss();
	}
}
