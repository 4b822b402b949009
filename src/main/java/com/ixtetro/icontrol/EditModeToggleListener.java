/*
 * Bottom-button handler of the favorites dialog. It flips the adapter between edit and normal mode
 * and relabels the builder's bottom button to match: done while editing, edit otherwise. The
 * adapter's mode decides what a tap does in FavoriteKeyItemClickListener.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.entity.FeatureDialog;
import com.elnotra.view.FavoriteConfigAdapter;
import com.sorce.remotel.R;

class EditModeToggleListener implements DialogInterface.OnClickListener {
    private final FavoriteConfigAdapter adapter;
    private final FeatureDialog.Builder dialog;
    final RemoteActivity activity;

    EditModeToggleListener(RemoteActivity activity, FavoriteConfigAdapter adapter, FeatureDialog.Builder dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (adapter.isEditMode()) {
            adapter.setEditMode(false);
            dialog.setBottomButtonText(R.string.public_edit);
        } else {
            adapter.setEditMode(true);
            dialog.setBottomButtonText(R.string.done);
        }
    }
}
