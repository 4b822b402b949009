/*
 * When the egg button becomes checked, unchecks the flower button and shows the egg reason editor,
 * keeping the two choices exclusive.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 点击鸡蛋时显示留言编辑框
 */
class CommentCheckShowListener implements CompoundButton.OnCheckedChangeListener {

    /**
     *  CommentControllerDialogView
     */
    final CommentControllerDialogView dialog;

    CommentCheckShowListener(CommentControllerDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b == true) {
            // This fires the flower listener with false, which does nothing, so the editor stays
            // visible.
            dialog.flowerButton.setChecked(false);
            dialog.eggReasonEdit.setVisibility(View.VISIBLE);
        }
    }
}
