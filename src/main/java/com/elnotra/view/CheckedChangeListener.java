package com.elnotra.view;

import android.widget.CompoundButton;

/**
 * Keeps the owner's "do not ask again" flag in step with its check box; isChecked() reads it.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MultiChoiceDialogView owner;

    CheckedChangeListener(MultiChoiceDialogView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.checked = isChecked;
    }
}
