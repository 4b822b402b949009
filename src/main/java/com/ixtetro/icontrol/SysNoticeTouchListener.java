/*
 * Touch feedback for the system-notice row: the label turns light blue and the arrow switches to
 * its clicked icon while pressed, then returns to white and the plain icon on release or cancel.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class SysNoticeTouchListener implements View.OnTouchListener
{
	final MoreActivity activity;
	
	SysNoticeTouchListener(MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		TextView txtSysNotice = (TextView) activity.layoutSysNotice.findViewById(R.id.txtview_more_sys_notice);
		ImageView imgview_more_go_into = (ImageView) activity.layoutSysNotice.findViewById(R.id.imgview_more_go_into);
		
		// Move events match neither branch and change nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtSysNotice.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
			imgview_more_go_into.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
		{
			txtSysNotice.setTextColor(MoreActivity.COLOR_WHITE);
			imgview_more_go_into.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
		}
		// Returning false keeps the event unconsumed, so normal click handling follows.
		return false;
	}
}
