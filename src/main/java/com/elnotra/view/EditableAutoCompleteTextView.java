/*
 * A RelativeLayout that, once inflated from XML, looks up its auto-complete text field and its
 * drop-down button by id and keeps them in fields.
 */
package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.sorce.remotel.R;

public class EditableAutoCompleteTextView extends RelativeLayout{

	private AutoCompleteTextView brandTextView;
	private ImageButton dropdownButton;
	public EditableAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Runs after the XML children are attached, so findViewById can see them; missing ids leave
	 * the fields null.
	 */
	@Override
	protected void onFinishInflate() {
		brandTextView = (AutoCompleteTextView) this.findViewById(R.id.autotxtview_brand);
		dropdownButton = (ImageButton) this.findViewById(R.id.imgbtn_dropdown_selections);
		
	}


}
