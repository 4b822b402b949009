/*
 * Click handler that builds a new black-styled feature dialog on every click. The dialog explains
 * that no device is present, using a layout inflated without a parent, and has one acknowledge
 * button whose listener only dismisses it.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.FeatureDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

class NoDeviceNoticeClickListener2 implements View.OnClickListener {

	final ExactMatchRemoteActivity activity;

	NoDeviceNoticeClickListener2(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		RemoteStyle style = RemoteStyle.black;

		FeatureDialog.Builder builder = new FeatureDialog.Builder(activity, style);

		builder.setTitle(R.string.remote_using_no_device_notice);
		builder.setView(activity.getLayoutInflater().inflate(R.layout.layout_dialog_view_no_device_notice, null));
		builder.setPositiveButton(R.string.public_notice_i_know, new NoDeviceNoticeDismissListener(this));

		builder.create().show();
	}
}
