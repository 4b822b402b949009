/*
 * Confirms the maximum-volume dialog. The slider value is stored as the application's maximum
 * volume and shown as a percentage. For a connected SMART_ZAZA or POWER_ZAZA device, it is also
 * uploaded by a VolumeUploadTask run through ExecutorsManager.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.dev.DeviceType;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.view.SeelBarSettingView;
import com.ixtetro.icontrol.net.GeneralService;
import com.ixtetro.icontrol.util.Logger;

class VolumeDialogListener implements DialogInterface.OnClickListener 
{
	final MoreSeniorSettingsActivity activity;
	private final SeelBarSettingView	setVolume;

	VolumeDialogListener(MoreSeniorSettingsActivity activity, SeelBarSettingView setVolume) 
	{
		this.activity = activity;
		this.setVolume = setVolume;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{

		final long temp = setVolume.getSetValue();

		// The slider's long value is narrowed to int before it is stored.
		activity.app.setMaxVolume((int)temp);
		// The label shows the value read back from the application, not the raw slider value.
		activity.volumeText.setText(""+activity.app.getMaxVolume() +"%");
		
		//音量设置后，也直接上传设置信息给服务器
		if ( (activity.deviceManager.getDeviceType() == DeviceType.SMART_ZAZA
				|| activity.deviceManager.getDeviceType() == DeviceType.POWER_ZAZA)
				&& activity.deviceManager.isDevConnected()
				)
		{
			//上传音量设置信息
			Logger.d("MyDebug", "setVolumeBuilder.setPositiveButton.................上传音量设置");
			// The upload is handed to the executor instead of running inside the click handler.
			final GeneralService client = GeneralService.getInstance(activity.getApplicationContext());
			ExecutorsManager.getExecutorsManager().execute(new VolumeUploadTask(this, client));
			
		}
		// The dialog closes whether or not an upload was queued.
		dialog.dismiss();
	}

}
