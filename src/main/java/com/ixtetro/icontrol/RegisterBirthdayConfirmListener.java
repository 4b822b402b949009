/*
 * Reads the date chosen in the birthday dialog and stores it as the activity's birthday. It then
 * shows that date in birthdayView, formatted as yyyy-MM-dd in grey, and closes the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

class RegisterBirthdayConfirmListener implements DialogInterface.OnClickListener {
    final RegisterBirthdayClickListener owner;
    private final DatePicker picker;

    RegisterBirthdayConfirmListener(RegisterBirthdayClickListener owner, DatePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = picker.getYear();
        // DatePicker months are zero-based, as GregorianCalendar expects, so the values pass
        // through unchanged; 5 March 2000 arrives as (2000, 2, 5).
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();

        owner.activity.birthday = new GregorianCalendar(year, month, day).getTime();
        // The formatter is created on first use and kept on the activity, so later confirmations
        // reuse it.
        if (owner.activity.dateFormat == null) {
            owner.activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        owner.activity.birthdayView.setText(owner.activity.dateFormat.format(owner.activity.birthday));
        owner.activity.birthdayView.setTextColor(Color.GRAY);

        dialog.dismiss();
    }

}
