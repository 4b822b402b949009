/*
 * Touch feedback for the sensitivity row: pressing turns the tag and the sensitivity value blue
 * and shows the clicked arrow, while release or cancel sets the tag white, the value gray and
 * restores the plain arrow.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class SensivityTouchListener implements View.OnTouchListener
{
	final MoreSeniorSettingsActivity activity;
	
	SensivityTouchListener(MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Tag and arrow are looked up in sensivityLayout on each event, while the value text is a
		// field held by the activity.
		TextView txtSensivityTag = (TextView)activity.sensivityLayout.findViewById(R.id.txtview_more_set_using_zaza_sensivity_tag);
    	ImageView imgSensivityGoInto = (ImageView)activity.sensivityLayout.findViewById(R.id.imgview_more_go_into);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtSensivityTag.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			activity.sensivityText.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			imgSensivityGoInto.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
		{
			txtSensivityTag.setTextColor(MoreSeniorSettingsActivity.colorWhite);
			activity.sensivityText.setTextColor(MoreSeniorSettingsActivity.colorGray);
			imgSensivityGoInto.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
		}
		// False leaves the touch unconsumed, so the row's click listener still runs.
		return false;
	}
}
