/*
 * Handles confirmation of the device-selection dialog by mapping the name at the activity's
 * selectedPos to a DeviceType and showing that name. Types that need a user-supplied path open a
 * second dialog, and DevicePathSaveDialogListener finishes the selection once a path is saved.
 * Other types are sent straight away, with auto-selection switched off, but only if they differ
 * from the type currently in use.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.elnotra.dev.DeviceChecker;
import com.elnotra.dev.DeviceType;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class DeviceSelectDialogListener implements DialogInterface.OnClickListener {
	final MoreActivity activity;
	private final List		deviceNames;

	DeviceSelectDialogListener(MoreActivity activity, List deviceNames) {
		this.activity = activity;
		this.deviceNames = deviceNames;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A value of -1 means no row was tapped, so the dialog just closes and the device stays
		// unchanged.
		if (activity.selectedPos == -1) {
			dialog.dismiss();
		} else {
			String deviceName = (String) deviceNames.get(activity.selectedPos);
			DeviceType devType  = DeviceChecker.getDeviceTypeFromName(deviceName);

			// A name with no matching type is ignored, and the dialog is not dismissed on that
			// path.
			if (devType != null) {
				dialog.dismiss();
				Logger.e("MoreActivity", "selectDevicePos=" + activity.selectedPos);
				activity.txtUsingDevice.setText(deviceName);
				Logger.w("MoreActivity", "devType = " + devType.toString());
				// For these five types the selection is not sent here; it waits until a path is
				// saved in the follow-up dialog.
				if (devType == DeviceType.IXTETRO_DEVICE_G || devType == DeviceType.LATTICE_UART || devType == DeviceType.LATTICE_I2C || devType == DeviceType.LATTICE_SPI
								|| devType == DeviceType.IXTETRO_M2M_UART) {
					// these device types need a device path entered by the user
					CustomDialog.Builder builder = new CustomDialog.Builder(activity);
					View layout = activity.getLayoutInflater().inflate(R.layout.layout_dev_path, null);
					final EditText editDevPath = (EditText) layout.findViewById(R.id.edittext_dev_path);
					String devPath = AppSettings.getInstance().getDevicetPath(devType);
					editDevPath.setText(devPath);
					builder.setView(layout);
					builder.setPositiveButton(R.string.public_ok, new DevicePathSaveDialogListener(this, editDevPath, devType));
					builder.create().show();
				} else if (devType != activity.deviceManager.getDeviceType()) {
					activity.sendDeviceTypeSelected(devType);
					activity.app.setAutoSelectDev(false);
					activity.checkAutoSelectDev.setChecked(false);
				}

			}
		}
	}

}
