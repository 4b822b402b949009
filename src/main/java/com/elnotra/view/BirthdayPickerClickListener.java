/*
 * Opens a titled date-picker dialog with OK and Cancel when its view is clicked. OK hands the
 * inflated picker to BirthdayConfirmListener, which writes the chosen date back into dialogView.
 * Cancel only dismisses the dialog.
 */
package com.elnotra.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

class BirthdayPickerClickListener implements OnClickListener {

	final DialogViewRetrievePassword dialogView;
    BirthdayPickerClickListener(DialogViewRetrievePassword dialogviewretrievepassword)
    {
        dialogView = dialogviewretrievepassword;
    }
    
    @Override
    public void onClick(View v) {
        CustomDialog.Builder builder = new CustomDialog.Builder(dialogView.context);
        LayoutInflater layoutinflater = LayoutInflater.from(dialogView.context);
        // The layout is inflated with no parent because the builder hosts it through setView.
        View view = layoutinflater.inflate(R.layout.dialog_register_select_birthday, null);
        DatePicker datepicker = (DatePicker)view.findViewById(R.id.datepicker_birthday);
        builder.setTitle(R.string.txt_register_user_birthday_title);
        builder.setView(view);
        // This same picker instance goes to the confirm listener, so it reads the values the user
        // set in this dialog.
        builder.setPositiveButton(R.string.public_ok, new BirthdayConfirmListener(this, datepicker));
        builder.setNegativeButton(R.string.public_cancel, new DismissClickListener(this));
        builder.create().show();
    }
}
