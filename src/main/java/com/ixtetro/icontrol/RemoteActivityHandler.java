/*
 * Dispatches RemoteActivity's UI messages on the given Looper by comparing msg.what against fixed
 * codes, then either calls back into the activity or builds dialogs. Several branches read the
 * activity's remote layout to choose a dialog style. Listeners created here receive this handler
 * and reach the activity through its activity field. Codes 1111109 and 1111110, posted by
 * RemoteActivityCoinsListener, take the same path: each starts a payment through RemotePayManager
 * when the laid-out remote needs payment. Any code not listed is ignored.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.elnotra.billing.RemotePayManager;
import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.entity.UpDownEditText;
import com.elnotra.entity.Vendor;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteStateManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

class RemoteActivityHandler extends Handler {
    final RemoteActivity activity;

    /**
     * The Looper passed in decides which thread handleMessage runs on. The dialogs and views
     * touched here must run on the thread that owns them, normally the main one.
     */
    RemoteActivityHandler(RemoteActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what == 1111101) {

            activity.showFavoriteChannels();

        } else if (msg.what == 1111102) {

            activity.showNumberKeys();

        } else if (msg.what == 1111103) {

            activity.showCustomKeys();
        } else if (msg.what == 1111104) {

            Logger.w("RemoteActivity", "mFeatureKeyHandler..........handleMessage....msg = " + msg + "......mRemoteLayout = " + activity.remoteLayout);
            // Precondition: remoteLayout must be non-null whenever code 1111104 is posted, because
            // this branch dereferences it without a check.
            Remote remote = activity.remoteLayout.getLayoutedRemote();

            RemoteStateManager stateManager = RemoteStateManager.getRemoteStateManager();
            AirRemoteState airState = stateManager.getDisplayedAirRemoteState();

            // When there is no displayed air remote state, no dialog is built and the message has
            // no effect.
            if (airState != null) {
                View view = activity.getLayoutInflater().inflate(R.layout.layout_air_remote_time_setting_dialog_input, null);
                UpDownEditText inputText = (UpDownEditText) view.findViewById(R.id.updownEdittext_input_time);
                // The bounds 30 and 900 and the step of 30 are passed to UpDownEditText;
                // TimerKeyConfirmListener later reads its value from this same control.
                inputText.setInputRange(30, 900);
                inputText.forbidEdit();
                inputText.setDefaultIncreaseNum(30);

                FeatureDialog.Builder builder = new FeatureDialog.Builder(activity, RemoteStyle.getStyle(remote.getStyle()));
                builder.setView(view);
                // The button label is the opposite of the current power. A unit that is POWER_OFF
                // gets the power-on timer title; any other power state gets the power-off title.
                int titleId = airState.getPower() == PowerState.POWER_OFF ? R.string.air_time_power_on : R.string.air_time_power_off;

                // The key travels in the message Bundle under "msg_params_key". If there is no
                // Bundle, key is null and is still handed to TimerKeyConfirmListener.
                RemoteKey key = msg.getData() == null ? null : (RemoteKey) msg.getData().getSerializable("msg_params_key");
                builder.setPositiveButton(titleId, new TimerKeyConfirmListener(this, inputText, key));
                builder.create().show();
            }

        } else if (msg.what == 1111105) {
            // Code 1111105 builds the data-traffic notice with a warning icon and a one-space
            // title. Its OK button gives the checkbox to DataTrafficNoticeListener, while the exit
            // button only closes the dialog.
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setIcon(android.R.drawable.stat_sys_warning);
            builder.setTitle(" ");

            View view = activity.getLayoutInflater().inflate(R.layout.dialog_notice_date_traffic_layout, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_notice_data_traffic);
            builder.setView(view);

            builder.setPositiveButton(R.string.public_ok, new DataTrafficNoticeListener(this, checkBox));

            builder.setNegativeButton(R.string.public_exit, new DataTrafficCancelListener(this));
            builder.create().show();

        } else if (msg.what == 1111106) {
            // Both upload-result branches dismiss the progress dialog only when it exists and is
            // showing, so either can arrive without a dialog open.
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), R.string.UploadDiyActivity_notice_upload_reult_ok, Toast.LENGTH_SHORT).show();

            // Only the success branch clears popWindow; after a failure the field keeps its value.
            activity.popWindow = null;

        } else if (msg.what == 1111107) {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            Toast.makeText(activity.getApplicationContext(), R.string.UploadDiyActivity_notice_upload_failure, Toast.LENGTH_SHORT).show();

        } else if (msg.what == 1111108) {

            activity.startRelayout();

        } else if (msg.what == 101) {

            activity.menuFragment.deleteRemote(true);

        } else if (msg.what == 1111109) {

            // Payment starts only when a remote is laid out and AppSettings says it needs payment.
            // RemotePayManager receives the remote's id, its name from the database, its machine
            // type and style, the activity and the activity's messageHandler.
            if (activity.remoteLayout != null && activity.remoteLayout.getLayoutedRemote() != null && AppSettings.getInstance().isNeedPay(activity.remoteLayout.getLayoutedRemote())) {

                Logger.d("RemoteActivity", "调用了一次弹窗接口");

                String remoteName = DataBaseManager.getDataBaseManager().getRemoteName(activity.remoteLayout.getLayoutedRemote());

                RemotePayManager.getRemotePayManager().remotePay(activity.remoteLayout.getLayoutedRemote().getId(), remoteName, activity.remoteLayout.getLayoutedRemote().getMachine().getMachineType(), RemoteStyle.getStyle(activity.remoteLayout.getLayoutedRemote().getStyle()), activity, activity.messageHandler);

            }


        } else if (msg.what == 1111110) {

            // These are the same steps as code 1111109; the coin result that led here does not
            // change what is done.
            if (activity.remoteLayout != null && activity.remoteLayout.getLayoutedRemote() != null && AppSettings.getInstance().isNeedPay(activity.remoteLayout.getLayoutedRemote())) {

                Logger.d("RemoteActivity", "调用了一次弹窗接口");

                String remoteName = DataBaseManager.getDataBaseManager().getRemoteName(activity.remoteLayout.getLayoutedRemote());

                RemotePayManager.getRemotePayManager().remotePay(activity.remoteLayout.getLayoutedRemote().getId(), remoteName, activity.remoteLayout.getLayoutedRemote().getMachine().getMachineType(), RemoteStyle.getStyle(activity.remoteLayout.getLayoutedRemote().getStyle()), activity, activity.messageHandler);

            }

        } else if (msg.what == 1111112) {

            // The go-market dialog is built only when the configured default vendor type matches
            // and a remote is laid out, so the dialog's style can follow that remote.
            if (IControlApplication.defaultType == Vendor.IXTETRO && activity.remoteLayout != null && activity.remoteLayout.getLayoutedRemote() != null) {
                FeatureDialog.Builder builder = new FeatureDialog.Builder(activity, RemoteStyle.getStyle(activity.remoteLayout.getLayoutedRemote().getStyle()));
                builder.setTitle(R.string.go_market_title);
                View view = activity.getLayoutInflater().inflate(R.layout.dialog_go_market, null);
                builder.setView(view);
                // The dialog is created before the listeners are attached because each button
                // listener needs the dialog instance to dismiss it.
                FeatureDialog dialog = builder.create();

                view.findViewById(R.id.btn_go_market_praise).setOnClickListener(new GoMarketPraiseListener(this, dialog));

                view.findViewById(R.id.btn_go_market_share).setOnClickListener(new GoMarketShareListener(this, dialog));

                view.findViewById(R.id.btn_go_market_next_week).setOnClickListener(new GoMarketNextWeekListener(this, dialog));

                // Neither the back key nor an outside touch closes the dialog, so the user must
                // press one of the three buttons, each of which dismisses it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // When the activity is stopped, the dialog is built but not shown.
                if (!activity.isStop()) {
                    dialog.show();
                }
            }


        } else if (msg.what == 1111113) {
            // Code 1111113 does the same thing as a click handled by RemoteActivityToggleListener.
            activity.toggle();
        }
    }
}
