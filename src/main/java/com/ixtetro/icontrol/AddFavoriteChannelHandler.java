/*
 * Handler that reacts to the favorites adapter's add-favorite message by replacing the favorites
 * dialog with a new add-channel dialog. It uses the looper of the thread that constructs it. The
 * dialog, remote and adapter passed in are shared with the confirm, cancel and macro-setting
 * listeners it creates. Those listeners reach back through the activity field.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.view.FavoriteConfigAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

@SuppressWarnings("deprecation")
class AddFavoriteChannelHandler extends Handler {
    private final FeatureDialog dialog;
    private final Remote remote;
    private final FavoriteConfigAdapter adapter;
    final RemoteActivity activity;

    AddFavoriteChannelHandler(RemoteActivity activity, FeatureDialog dialog, Remote remote, FavoriteConfigAdapter adapter) {
        this.activity = activity;
        this.dialog = dialog;
        this.remote = remote;
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is destroyed are dropped, so no dialog is built
        // for a dead screen.
        if (activity.isDestroyed()) {
            return;
        }
        Logger.d("RemoteActivity", "mAddFavChHandler.....handleMessage...........msg = " + msg.what);
        if (msg.what == FavoriteConfigAdapter.addFavoriteMsg) {
            // The favorites dialog is cancelled, not discarded. The confirm and cancel listeners
            // receive it and show it again.
            dialog.cancel();

            FeatureDialog.Builder builder = new FeatureDialog.Builder(activity, RemoteStyle.getStyle(remote.getStyle()));
            builder.setTitle(R.string.dialog_feature_add_favorite_channel);
            View view = activity.getLayoutInflater().inflate(R.layout.layout_favorite_channel_add, null);
            builder.setView(view);

            EditText num = (EditText) view.findViewById(R.id.edittext_channel_number);
            EditText name = (EditText) view.findViewById(R.id.edittext_channel_name);

            Button btn_macro_key_setting = (Button) view.findViewById(R.id.btn_macro_key_setting);

            builder.setPositiveButton(R.string.done, new AddFavoriteChannelConfirmListener(this,num, name, remote, dialog, adapter));

            builder.setNegativeButton(R.string.public_cancel, new AddFavoriteChannelCancelListener(this,dialog));

            FeatureDialog channel_fav_add_dlg = builder.create();


            // This listener is given the created add dialog so that it can dismiss the dialog
            // before opening the macro screen.
            btn_macro_key_setting.setOnClickListener(new MacroKeySettingClickListener(this,channel_fav_add_dlg));

            channel_fav_add_dlg.show();
        }
    }
}
