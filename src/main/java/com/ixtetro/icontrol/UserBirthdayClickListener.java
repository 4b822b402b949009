/*
 * Click handler on ActivityUser that opens a birthday picker dialog. The picker starts at the
 * stored birthday when there is one. OK goes to DatePickerListener with this listener and the
 * picker. Cancel goes to DialogDismissClickListener.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.DatePicker;

import com.elnotra.entity.CustomDialog;
import com.sorce.remotel.R;

import java.util.Calendar;

class UserBirthdayClickListener implements View.OnClickListener {

	final ActivityUser user;

	UserBirthdayClickListener( final ActivityUser user ) {

		this.user = user;
	}

	@Override
	public void onClick( View v ) {

		CustomDialog.Builder builder = new CustomDialog.Builder( user );

		View layout = user.getLayoutInflater().inflate( R.layout.dialog_register_select_birthday, null );
		final DatePicker datePicker_birthday = ( DatePicker ) layout.findViewById( R.id.datepicker_birthday );
		
		// With no stored birthday the picker keeps its default date. Calendar.MONTH is zero-based,
		// the same as DatePicker.init's month argument, and the null listener means date changes
		// raise no callback.
		if (user.user.getBirthday() != null) {
			Calendar c = Calendar.getInstance();
			c.setTime(user.user.getBirthday());
			datePicker_birthday.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), null);
		}

		builder.setTitle( R.string.txt_register_user_birthday_title );
		builder.setView( layout );
		builder.setPositiveButton( R.string.public_ok, new DatePickerListener( this,  datePicker_birthday) );
		builder.setNegativeButton( R.string.public_cancel, new DialogDismissClickListener( this ) );
		builder.create().show();
	}
}
