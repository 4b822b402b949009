/*
 * Touch feedback for the sending-interval row. On press, the tag text and the interval value turn
 * blue and the arrow switches to its clicked icon. On release or cancel, the tag goes white, the
 * value gray and the icon back to normal.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class GrandKeyIntervalTouchListener implements View.OnTouchListener
{
	final MoreSeniorSettingsActivity activity;
	
	GrandKeyIntervalTouchListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		ImageView imgSendingInterval = (ImageView) activity.sendingIntervalLayout.findViewById(R.id.imgview_more_go_into);
		TextView txtGrandKeySendingInterval = (TextView)activity.sendingIntervalLayout.findViewById(R.id.txtview_more_grand_key_sending_interval);
		
		// Other actions, such as moves, match neither branch and leave the colours as they are.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtGrandKeySendingInterval.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			imgSendingInterval.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
			activity.sendingIntervalText.setTextColor(MoreSeniorSettingsActivity.colorBlue);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP )
		{
			txtGrandKeySendingInterval.setTextColor(MoreSeniorSettingsActivity.colorWhite);
			imgSendingInterval.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
			activity.sendingIntervalText.setTextColor(MoreSeniorSettingsActivity.colorGray);
		}
		// False keeps the event unconsumed, so a click listener on the row still fires.
		return false;
	}
}
