/*
 * Click listener that opens a dark-styled dialog with the no-device notice layout and a single
 * acknowledge button, which dismisses the dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.entity.FeatureDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

class NoDeviceNoticeClickListener implements View.OnClickListener
{
	final AutoMatchRemoteActivity activity;
	NoDeviceNoticeClickListener( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) 
	{
		FeatureDialog.Builder builder = new FeatureDialog.Builder( activity, RemoteStyle.black );
		builder.setTitle(R.string.remote_using_no_device_notice);
		builder.setView( activity.getLayoutInflater().inflate(R.layout.layout_dialog_view_no_device_notice, null));
		builder.setPositiveButton( R.string.public_notice_i_know, new DismissDialogListener( this ));
		builder.create().show();
	}
}
