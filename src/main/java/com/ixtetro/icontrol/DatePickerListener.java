/*
 * Turns the date chosen in a DatePicker into the owner's birthday being edited when the dialog
 * button is clicked: it builds the date, shows it formatted in gray on the birthday view and
 * closes the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class DatePickerListener implements android.content.DialogInterface.OnClickListener {

    final UserBirthdayClickListener owner;
    private final DatePicker pDate;

    DatePickerListener(UserBirthdayClickListener l, DatePicker pDate) {

        this.owner = l;
        this.pDate = pDate;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onClick(DialogInterface dialog, int which) {

        int year = pDate.getYear();

        // getMonth counts from zero, and GregorianCalendar's month argument does too, so it passes
        // unchanged; June arrives as 5.
        int month = pDate.getMonth();

        int day = pDate.getDayOfMonth();

        // Only year, month and day are given, so the stored time is midnight in the default time
        // zone.
        owner.user.editBirthday = new GregorianCalendar(year, month, day).getTime();
        owner.user.birthdayView.setText(owner.user.dateFormat
                .format(owner.user.editBirthday));
        owner.user.birthdayView.setTextColor(Color.GRAY);
        dialog.dismiss();
    }

}
