/*
 * Lets the user rate a remote with one of two radio buttons and an optional reason text.
 * getGoodOrBad reports the choice, getBadReason returns the trimmed reason, and setTextColor sets
 * the two label colours for a remote style. Each radio button gets its own listener object built
 * around this view.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

public class CommentControllerDialogView extends RelativeLayout 
{
	RadioButton flowerButton;
	RadioButton eggButton;
	
	EditText eggReasonEdit;
	
	
	public CommentControllerDialogView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.comment_controller_layout, null);
		
		flowerButton = (RadioButton)view.findViewById(R.id.radioBtn_comment_controller_flower);
		eggButton = (RadioButton)view.findViewById(R.id.radioBtn_comment_controller_egg);
		
		eggReasonEdit = (EditText)view.findViewById(R.id.edittext_comment_controller_egg_reason);
		
		eggButton.setOnCheckedChangeListener(new CommentCheckShowListener(this));
		
		flowerButton.setOnCheckedChangeListener(new CommentCheckHideListener(this));
		
		addView(view);
	}
	
	public boolean getGoodOrBad()
	{
		// True only when the flower button is checked; an egg choice or no choice at all both give
		// false.
		if(flowerButton.isChecked())
			return true;
		else
			return false;
	}
	
	public String getBadReason()
	{
		Editable editable = eggReasonEdit.getText();
		
		// A null text yields an empty string rather than null.
		if(editable == null)
			return "";
		else
			return editable.toString().trim();
	}
	
	public void setTextColor(RemoteStyle style)
	{
		// The black style gets gray labels; every other style, null included, gets black labels.
		if(style == RemoteStyle.black)
		{
			((TextView)findViewById(R.id.txtView_comment_controller_flower)).setTextColor(Color.GRAY);
			((TextView)findViewById(R.id.txtView_comment_controller_egg)).setTextColor(Color.GRAY);
		}
		else
		{
			((TextView)findViewById(R.id.txtView_comment_controller_flower)).setTextColor(Color.BLACK);
			((TextView)findViewById(R.id.txtView_comment_controller_egg)).setTextColor(Color.BLACK);
		}
	}
	
}
