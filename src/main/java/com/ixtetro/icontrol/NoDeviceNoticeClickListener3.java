/*
 * Shows a notice dialog when its view is clicked, styled to match the remote that is currently
 * laid out. The style falls back to white when RemoteActivity has no remote layout, and with the
 * white style three notice texts are recolored dark gray. One text view is hidden when its text is
 * blank. The single positive button closes the dialog through NoDeviceNoticeDismissListener2.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.TextView;

import com.elnotra.entity.FeatureDialog;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

class NoDeviceNoticeClickListener3 implements View.OnClickListener {
    final RemoteActivity activity;

    NoDeviceNoticeClickListener3(RemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // White is the default, so the dialog can still be built before any remote layout exists.
        RemoteStyle style = RemoteStyle.white;
        if (activity.remoteLayout != null) {
            style = RemoteStyle.getStyle(activity.remoteLayout.getLayoutedRemote().getStyle());
        }
        FeatureDialog.Builder builder = new FeatureDialog.Builder(activity, style);
        builder.setTitle(R.string.remote_using_no_device_notice);
        View view = activity.getLayoutInflater().inflate(R.layout.layout_dialog_view_no_device_notice, null);
        TextView ebayTextView = (TextView) view.findViewById(R.id.txtview_no_device_notice_ebay);
        // Only the white style recolors these texts; every other style keeps the layout's colors.
        if (style == RemoteStyle.white) {
            ((TextView) view.findViewById(R.id.txtview_no_device_notice_1)).setTextColor(activity.getResources().getColor(R.color.dark_gray_3));
            ((TextView) view.findViewById(R.id.txtview_no_device_notice_3)).setTextColor(activity.getResources().getColor(R.color.dark_gray_3));
            ((TextView) view.findViewById(R.id.txtview_no_device_notice_4)).setTextColor(activity.getResources().getColor(R.color.dark_gray_3));
        }

        // Both null and whitespace-only text count as blank. For example, text of three spaces
        // trims to "" and the view is set to GONE, so it takes no space in the dialog.
        if (ebayTextView.getText() == null || ebayTextView.getText().toString().trim().equals("")) {
            ebayTextView.setVisibility(View.GONE);
        }
        builder.setView(view);

        builder.setPositiveButton(R.string.public_notice_i_know, new NoDeviceNoticeDismissListener2(this));
        builder.create().show();
    }
}
