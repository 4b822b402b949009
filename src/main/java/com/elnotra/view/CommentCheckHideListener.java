/*
 * When the flower button becomes checked, unchecks the egg button and clears and hides the egg
 * reason editor, so only one of the two ratings stays chosen.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 点击鲜花时清除留言内容，隐藏留言编辑框
 */
class CommentCheckHideListener implements CompoundButton.OnCheckedChangeListener {

    /**
     *  CommentControllerDialogView
     */
    final CommentControllerDialogView dialog;

    CommentCheckHideListener(CommentControllerDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking does nothing here, so the editor keeps whatever state it had.
        if (b == true) {
            dialog.eggButton.setChecked(false);
            dialog.eggReasonEdit.setText("");
            dialog.eggReasonEdit.setVisibility(View.GONE);
        }
    }
}
