/*
 * Handles Cancel for the birthday dialog: it closes the dialog and leaves any stored birthday
 * untouched. The held picker listener is never read.
 */
package com.elnotra.view;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final BirthdayPickerClickListener pickerListener;
    
    DismissClickListener(BirthdayPickerClickListener birthdaypickerclicklistener)
    {
        pickerListener = birthdaypickerclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
