/*
 * Handles the OK button of the birthday dialog. It reads the picker's date, stores it on the
 * owning dialog view, shows it formatted and in grey, and then closes the dialog.
 */
package com.elnotra.view;

import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.GregorianCalendar;

class BirthdayConfirmListener implements android.content.DialogInterface.OnClickListener {

	final BirthdayPickerClickListener pickerListener;
	
    BirthdayConfirmListener(BirthdayPickerClickListener birthdaypickerclicklistener, DatePicker datepicker)
    {
        pickerListener = birthdaypickerclicklistener;
        picker = datepicker;
    }

    private final DatePicker picker;
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
        int year = picker.getYear();
        int month = picker.getMonth();
        int day = picker.getDayOfMonth();
        // GregorianCalendar takes a zero-based month, the same as DatePicker.getMonth(), so no
        // adjustment is needed. The time fields default to midnight.
        GregorianCalendar gregoriancalendar = new GregorianCalendar(year, month, day);
        pickerListener.dialogView.birthday = gregoriancalendar.getTime();
        pickerListener.dialogView.birthdayText.setText(pickerListener.dialogView.dateFormat.format(pickerListener.dialogView.birthday));
        pickerListener.dialogView.birthdayText.setTextColor(0xff888888);
        dialog.dismiss();
    }
}
