/*
 * Dialog content holding a message and a checkbox. The constructor inflates a layout, sets the
 * message text, gives the checkbox a listener built with this view, then moves both widgets out of
 * the inflated layout into itself. checked is package-private here and only read, through
 * isChecked.
 */
package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;

public class MultiChoiceDialogView extends RelativeLayout{
	
	private TextView messageView;
	private CheckBox checkbox;
	
	boolean checked;
	IControlApplication app;
	
	public MultiChoiceDialogView(Context context, AttributeSet attrs,String message) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		
		app = (IControlApplication)context.getApplicationContext();
		RelativeLayout multiChoices = null;
		// It is inflated with no parent, and the resulting layout is used only as a source for its
		// two children.
		multiChoices = (RelativeLayout)inflater.inflate(R.layout.set_device_request_dialog_layout, null);

		
		this.messageView = (TextView) multiChoices.findViewById(R.id.textview_set_device_request_info);
		messageView.setText(message);
		
		checkbox = (CheckBox) multiChoices.findViewById(R.id.checkbox_set_device_request_not_alert_again);
		
		checkbox.setOnCheckedChangeListener(new CheckedChangeListener(this));
		// A view that still has a parent cannot be added to another one, since addView throws
		// IllegalStateException, so the children are detached first.
		multiChoices.removeAllViews();
		
		addView(messageView);
		addView(checkbox); 
		
	}

	public CheckBox getCheckbox() {
		return checkbox;
	}

	public TextView getTextview_msg() {
		return messageView;
	}

	public boolean isChecked() {
		return checked;
	}
	

}
