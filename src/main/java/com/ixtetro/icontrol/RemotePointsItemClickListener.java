/*
 * Handles a tap on a local list row by building a points dialog for that remote. The dialog is
 * filled with the points the remote needs and the points the user holds; confirm goes to
 * PointsConfirmClickListener and cancel to PointsCancelClickListener.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.entity.CustomDialog;
import com.elnotra.util.PointsManager;
import com.elnotra.view.AddRemoteNoticeView;
import com.ixtetro.icontrol.model.Remote;

class RemotePointsItemClickListener implements AdapterView.OnItemClickListener {
	final RemotesLibActivity activity;

	RemotePointsItemClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {

		Remote remote = activity.localAdapter.getSelectCtr(position);

		CustomDialog.Builder builder = new CustomDialog.Builder(activity);

		// The points helper is created on first use and reused by later taps.
		if (activity.helper == null)
			activity.helper = PointsManager.getPointsManager();
		AddRemoteNoticeView view_addremote = new AddRemoteNoticeView(activity.getApplicationContext());
		int remote_points = activity.helper.getNeedPoints(remote.getId());
		int my_points = activity.helper.getCurPoints();

		view_addremote.initDialogView(my_points, remote_points, remote);
		builder.setView(view_addremote);

		// The builder itself is passed in so that the confirm handler can disable its positive
		// button.
		builder.setPositiveButton(RemotesLibActivity.okText,
				new PointsConfirmClickListener(this, remote, builder));

		builder.setNegativeButton(RemotesLibActivity.cancelText, new PointsCancelClickListener(this));
		// hiddenPoints runs after initDialogView, so it acts on a view that already holds both
		// point counts.
		view_addremote.hiddenPoints();
		CustomDialog dialog = builder.create();

		dialog.show();
	}
}
