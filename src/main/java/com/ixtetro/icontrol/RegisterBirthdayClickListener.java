/*
 * Opens a CustomDialog holding a DatePicker when the birthday view of TiQiaRegistActivity is
 * clicked. The OK button hands the picker to RegisterBirthdayConfirmListener, which writes the
 * chosen date back to the activity. The cancel button only closes the dialog.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.DatePicker;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class RegisterBirthdayClickListener implements View.OnClickListener {
    final TiQiaRegistActivity activity;

    RegisterBirthdayClickListener(TiQiaRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CustomDialog.Builder btnBuilder = new CustomDialog.Builder(activity);

        // The layout is inflated again on each click, so every dialog gets its own picker; a null
        // parent means no root layout params are applied.
        final View editBirthdayLayout = activity.getLayoutInflater().inflate(R.layout.dialog_register_select_birthday, null);
        final DatePicker picker = (DatePicker) editBirthdayLayout.findViewById(R.id.datepicker_birthday);

        btnBuilder.setTitle(R.string.txt_register_user_birthday_title);
        btnBuilder.setView(editBirthdayLayout);

        // The picker is passed to the OK listener because its value is read only when OK is
        // pressed, not when the dialog is built.
        btnBuilder.setPositiveButton(R.string.public_ok, new RegisterBirthdayConfirmListener(this, picker));
        btnBuilder.setNegativeButton(R.string.public_cancel, new RegisterBirthdayCancelListener(this));

        CustomDialog btnDialog = btnBuilder.create();
        btnDialog.show();
    }
}
