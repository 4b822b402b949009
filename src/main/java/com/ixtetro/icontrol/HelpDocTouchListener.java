/*
 * Touch feedback for the help-document row: pressing colours the note text light blue and shows
 * the clicked arrow icon, and release or cancel restores white text and the plain icon.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class HelpDocTouchListener implements View.OnTouchListener
{
	final MoreActivity activity;
	
	HelpDocTouchListener( MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Views are found again in layoutHelpDoc on each event rather than being cached.
		TextView txtHelpDoc = (TextView) activity.layoutHelpDoc.findViewById(R.id.txtview_more_help_doc_note);
		ImageView imgview_more_go_into = (ImageView) activity.layoutHelpDoc.findViewById(R.id.imgview_more_go_into);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtHelpDoc.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
			imgview_more_go_into.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
		{
			txtHelpDoc.setTextColor(MoreActivity.COLOR_WHITE);
			imgview_more_go_into.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
		}
		// Returning false lets the row's own click handling run after this feedback.
		return false;
	}

}
