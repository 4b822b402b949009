/*
 * Touch feedback for the upload/download row: pressing turns its label light blue and swaps in the
 * clicked arrow icon, while lifting or cancelling restores white text and the normal icon.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class DiyUploadDownloadTouchListener implements View.OnTouchListener
{
	final MoreActivity activity;
	
	DiyUploadDownloadTouchListener( MoreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Both views are looked up in the row layout on every touch event rather than cached.
		TextView txtUpDownDiy = (TextView)activity.layoutAppDownload.findViewById(R.id.txtview_more_diy_upload_download);
		ImageView imgviewIntoUpDownDiy = (ImageView)activity.layoutAppDownload.findViewById(R.id.imgview_more_go_into);
		
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtUpDownDiy.setTextColor(MoreActivity.COLOR_LIGHT_BLUE);
			imgviewIntoUpDownDiy.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
		{
			txtUpDownDiy.setTextColor(MoreActivity.COLOR_WHITE);
			imgviewIntoUpDownDiy.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still runs
		// after this feedback.
		return false;
	}

}
