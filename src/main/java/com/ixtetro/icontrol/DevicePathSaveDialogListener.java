/*
 * Positive-button handler for the device-path dialog. It stores the trimmed path entered for one
 * device type, switches off auto-selection, then sends that type as the selected device. Blank
 * input saves nothing.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.elnotra.dev.DeviceType;
import com.elnotra.util.AppSettings;

class DevicePathSaveDialogListener implements DialogInterface.OnClickListener {
	final DeviceSelectDialogListener selectListener;
	private final EditText	editDevPath;
	private final DeviceType		devType;

	DevicePathSaveDialogListener(DeviceSelectDialogListener selectListener, EditText	editDevPath, DeviceType devType) {
		this.selectListener = selectListener;
		this.editDevPath = editDevPath;
		this.devType = devType;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		

		Editable editable = editDevPath.getText();

		// Whitespace-only input such as "  " trims to empty, so a blank path is never saved.
		if (editable != null && !editable.toString().trim().equals("")) {
			String content = editable.toString().trim();
			AppSettings.getInstance().saveDevicetPath(devType, content);
			// Auto-select is cleared in the application and in the checkbox so the two stay in step.
			selectListener.activity.app.setAutoSelectDev(false);
			selectListener.activity.checkAutoSelectDev.setChecked(false);
			// The device type is sent only after its path has been stored.
			selectListener.activity.sendDeviceTypeSelected(devType);
			dialog.dismiss();
			
		} else {
			// On this branch nothing is saved and the dialog is not dismissed here; the user only
			// sees a short toast.
			Toast.makeText(selectListener.activity.getApplicationContext(), "输入设备路径", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
