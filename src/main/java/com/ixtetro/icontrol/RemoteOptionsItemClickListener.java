/*
 * Handles taps in the remote's options popup. It closes the popup, then dispatches on the tapped
 * entry to editing, relayout, skin, comment, widget, upload or delete actions. Edit and relayout
 * go to the pay manager instead when the settings say payment is needed, but only in the oversea
 * version; otherwise such a tap does nothing. The activity's sharedHelper is created here on first
 * use and reused by later taps. Upload opens a confirmation dialog whose positive listener calls
 * uploadRemote.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.elnotra.billing.RemotePayManager;
import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.RemoteMenuHandler;
import com.elnotra.view.RemoteMenuAdapter;
import com.elnotra.widget.WidgetSendHelper;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

class RemoteOptionsItemClickListener implements AdapterView.OnItemClickListener {
    private final RemoteMenuAdapter adapter;
    private final Remote remote;
    final RemoteActivity activity;

    RemoteOptionsItemClickListener(RemoteActivity activity, RemoteMenuAdapter adapter, Remote remote) {
        this.activity = activity;
        this.adapter = adapter;
        this.remote = remote;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when the activity no longer holds a popup window.
        if (activity.popWindow == null) {
            return;
        }
        Logger.d("RemoteActivity", "lv_opts   OnItemClick........pos=" + position);
        // The popup closes for every entry, including entries that then do nothing.
        activity.popWindow.dismiss();

        // The helper is created once and kept on the activity, so each later tap reuses the same
        // menu handler.
        if (activity.sharedHelper == null) {
            activity.sharedHelper = new RemoteMenuHandler(activity);
        }

        RemoteMenuAdapter.RemoteMenu menu = adapter.getItem(position);

        // If there is no entry at this position, no action runs. The popup is already closed.
        if (menu != null) {
            switch (menu) {
                case EDIT_IR:
                    // The payment check and the edit both use the remote currently laid out, and
                    // the edit is tied to the current scene's id.
                    if (!AppSettings.getInstance().isNeedPay(activity.remoteLayout.getLayoutedRemote())) {
                        activity.sharedHelper.editRemote(activity.remoteLayout.getLayoutedRemote(), activity.currentScene.getId());
                    } else {
                        if (AppSettings.isOverseaVersion()) {
                            String remote_name = DataBaseManager.getDataBaseManager().getRemoteName(activity.remoteLayout.getLayoutedRemote());
                            // The pay flow is given the remote's id, stored name, machine type and
                            // style, plus the activity and its messageHandler.
                            RemotePayManager.getRemotePayManager().remotePay(remote.getId(), remote_name, remote.getMachine().getMachineType(), RemoteStyle.getStyle(remote.getStyle()), activity, activity.messageHandler);
                        }
                    }
                    break;
                case RELAYOUT:
                    // this camera model cannot be relayouted
                    if (remote.getMachine() != null && remote.getMachine().getMachineType() == MachineType.camera && remote.getModel_id() != null && remote.getModel_id().equals("59d9b14a5e9b4f1498e4457ec33dcd9b")) {
                        // Returning here skips the payment check as well as the relayout.
                        return;
                    }
                    // Unlike EDIT_IR, this payment check uses the remote passed to the
                    // constructor.
                    if (!AppSettings.getInstance().isNeedPay(remote)) {
                        activity.startRelayout();
                    } else {
                        if (AppSettings.isOverseaVersion()) {
                            String remote_name = DataBaseManager.getDataBaseManager().getRemoteName(activity.remoteLayout.getLayoutedRemote());
                            RemotePayManager.getRemotePayManager().remotePay(remote.getId(), remote_name, remote.getMachine().getMachineType(), RemoteStyle.getStyle(remote.getStyle()), activity, activity.messageHandler);
                        }
                    }

                    break;
                case SKIN:
                    activity.sharedHelper.changStyle(activity.currentScene, activity.remoteLayout);
                    break;
                case COMMENT:
                    activity.sharedHelper.comment(activity.remoteLayout.getLayoutedRemote());
                    break;
                case ADD_WIDGET:
                    // This adds the laid-out remote's id to the widget list. After the toast,
                    // initWidgetRemotes reloads the widgets' remotes from the changed set.
                    AppSettings.getInstance().addWidgetRemoteId(activity.remoteLayout.getLayoutedRemote().getId());
                    Toast.makeText(activity.getApplicationContext(), R.string.txt_remote_menu_add_in_widget_ok, Toast.LENGTH_SHORT).show();
                    WidgetSendHelper.getInstance().initWidgetRemotes();
                    break;
                case REMOVE_WIDGET:
                    // Removal uses the constructor remote's id, while ADD_WIDGET uses the laid-out
                    // remote's id.
                    AppSettings.getInstance().removeWidgetId(remote.getId());
                    Toast.makeText(activity.getApplicationContext(), R.string.txt_remote_menu_delete_from_widget_ok, Toast.LENGTH_SHORT).show();
                    WidgetSendHelper.getInstance().initWidgetRemotes();
                    break;
                case UPLOAD:
                    // Upload needs a logged-in account. Without auto login, a notice is shown and
                    // the method returns before any dialog opens.
                    if (!AppSettings.getInstance().isAutoLogin()) {
                        Toast.makeText(activity.getApplicationContext(), R.string.layout_mote_account_not_login, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When the stored location JSON is null or empty, locating starts. The dialog
                    // below still opens at once without waiting for a location.
                    if (LocationHelper.getLocManager(activity.getApplicationContext()).getLocationInfoJson() == null || "".equals(LocationHelper.getLocManager(activity.getApplicationContext()).getLocationInfoJson())) {
                        LocationHelper.getLocManager(activity.getApplicationContext()).startLocate();
                    }
                    FeatureDialog.Builder builder = new FeatureDialog.Builder(activity, RemoteStyle.getStyle(remote.getStyle()));
                    // The message is the upload prompt, followed by the remote's stored name in
                    // quotes and a question mark.
                    builder.setMessage(activity.getString(R.string.txt_simple_upload) + " “" + DataBaseManager.getDataBaseManager().getRemoteName(remote) + "” ?");
                    // The positive listener uploads this remote and then dismisses the dialog. The
                    // negative one only dismisses it.
                    builder.setPositiveButton(R.string.public_ok, new RemoteDeleteConfirmListener(this, remote));
                    builder.setNegativeButton(R.string.public_cancel, new DialogDismissListener(this));

                    builder.create().show();
                    break;
                case DELETE:
                    activity.menuFragment.deleteRemote(false);
                    break;
            }
        }

    }
}
