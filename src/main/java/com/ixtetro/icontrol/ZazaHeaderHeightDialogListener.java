/*
 * Confirms the header/footer height dialog. The slider value, raised to at least 1, is shown as a
 * percentage. When a connected device is an AudioDevice, that value is scaled and passed to
 * setAmpFactor.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.dev.AudioDevice;
import com.elnotra.dev.DeviceManager;
import com.elnotra.view.SeelBarSettingView;
import com.ixtetro.icontrol.util.Logger;

class ZazaHeaderHeightDialogListener implements DialogInterface.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	private final SeelBarSettingView	interferenceSet;
	
	ZazaHeaderHeightDialogListener(MoreSeniorSettingsActivity activity, SeelBarSettingView interferenceSet)
	{
		this.activity = activity;
		this.interferenceSet = interferenceSet;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		final long progress = interferenceSet.getSetValue();
		long temp =progress;
		// Zero is raised to 1, so the label never reads 0% and the factor is never zero.
		if (temp == 0)
		{
			temp = 1;
		}
		activity.headerFooterHeightText.setText(""+temp+"%");
		if (DeviceManager.getDeviceManager().isDevConnected() 
				&& DeviceManager.getDeviceManager().getDev() instanceof AudioDevice)
		{
			AudioDevice audioDevice = (AudioDevice)DeviceManager.getDeviceManager().getDev();
			// The percentage is scaled so that 100 gives 0.3; for example, 50 gives 50*30/100/100
			// = 0.15 and 1 gives 0.003.
			float factor = temp*1.0f*30.0f/100/100;
			
			Logger.w("MyDebug", "setZaZaHeaderHeight.........设置ZAZA干扰度   --->  factor = "+factor);
			audioDevice.setAmpFactor(factor);
		}
		dialog.dismiss();
	}
	
}
