package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.dev.DeviceChecker;
import com.elnotra.view.SeelBarSettingView;

class SensivityDialogListener implements DialogInterface.OnClickListener 
{
	final MoreSeniorSettingsActivity activity;
	private final SeelBarSettingView	setValue;

	SensivityDialogListener(MoreSeniorSettingsActivity activity, SeelBarSettingView setValue) 
	{
		this.activity = activity;
		this.setValue = setValue;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{

		final long temp = setValue.getSetValue();

		// The slider's long value is narrowed to int; the label names the sensitivity read back
		// from the application.
		activity.app.setZazaSensivity((int)temp);
		activity.sensivityText.setText(DeviceChecker.getZaZaSensivityName(activity.app.getZazaSensivity()));

		dialog.dismiss();
	}

}
