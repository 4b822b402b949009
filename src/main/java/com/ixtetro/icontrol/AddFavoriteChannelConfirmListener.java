/*
 * Positive button of the add-favorite-channel dialog. It checks the number and name fields, then
 * builds a memory key for the entered channel. It stores the key on the remote and in the
 * database, and then returns to the favorites dialog and refreshes its adapter. If either field is
 * blank, it shows a toast and returns before anything is built or saved.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.elnotra.database.DataBaseManager;
import com.elnotra.entity.FeatureDialog;
import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.RemoteUtils;
import com.elnotra.view.FavoriteConfigAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;

class AddFavoriteChannelConfirmListener implements DialogInterface.OnClickListener {
    private final EditText numberField;
    private final EditText nameField;
    private final Remote remote;
    private final FeatureDialog dialog;
    private final FavoriteConfigAdapter adapter;
    final AddFavoriteChannelHandler owner;

    AddFavoriteChannelConfirmListener(AddFavoriteChannelHandler owner, EditText numberField, EditText nameField, Remote remote, FeatureDialog dialog, FavoriteConfigAdapter adapter) {
        this.owner = owner;
        this.numberField = numberField;
        this.nameField = nameField;
        this.remote = remote;
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A field counts as empty if its text is null or holds only whitespace. The number is
        // checked first, so when both fields are blank only the number notice appears.
        if (numberField.getText() == null || numberField.getText().toString().trim().length() == 0) {
            Toast.makeText(owner.activity.getApplicationContext(), R.string.dialog_feature_add_favorite_channel_chNum_empty_notice, Toast.LENGTH_SHORT).show();
            return;
        }
        if (nameField.getText() == null || nameField.getText().toString().trim().length() == 0) {
            Toast.makeText(owner.activity.getApplicationContext(), R.string.dialog_feature_add_favorite_channel_chName_empty_notice, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only blankness is checked above: the layout's number field takes digits only, at most
        // nine, so the text is always an int.
        int channelNum = Integer.parseInt(numberField.getText().toString().trim());
        String channelName = nameField.getText().toString().trim();

        // The key gets a fresh id and is tied to this remote through the remote's id. Its source
        // id is set to an empty string.
        RemoteKey memoryKey = new RemoteKey();
        memoryKey.setId(RemoteUtils.getUUID());
        memoryKey.setKeyType(KeyType.memorykey);
        memoryKey.setController_id(remote.getId());
        memoryKey.setController_src_id("");
        memoryKey.setRemarks("Favorite->Channel");
        memoryKey.setDisplayText(channelName == null ? "N/A" : channelName);

        // This runs before the key is added to the remote and saved, so anything it sets on the
        // key is already in place when the key is stored.
        RemoteStateManager.getRemoteStateManager().fillChannelMemoryKey(remote, memoryKey, channelNum);

        // If the remote's key list is null, the in-memory add is skipped. The key is still saved
        // to the database below.
        if (remote.getKeys() != null) {
            remote.getKeys().add(memoryKey);
        }

        DataBaseManager.getDataBaseManager().saveChannelMemoryKey(memoryKey);

        // The favorites dialog was cancelled when this dialog opened, and it is shown again here.
        // The adapter is then told to redraw so the new favorite appears.
        dialog.dismiss();
        this.dialog.show();
        adapter.notifyDataSetChanged();
    }
}
