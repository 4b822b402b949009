/*
 * Touch feedback for the header/footer height row: pressing turns the tag and the height value
 * blue and swaps in the clicked arrow, while release or cancel gives a white tag, a gray value and
 * the plain arrow.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class ZazaHeaderHeightTouchListener implements View.OnTouchListener
{
	final MoreSeniorSettingsActivity activity;
	
	ZazaHeaderHeightTouchListener(MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Tag and arrow are looked up in headerFooterHeightLayout on every event, while the value
		// text is a field of the activity.
		TextView txtHeaderFooterHeight = (TextView)activity.headerFooterHeightLayout.findViewById(R.id.txtview_more_set_using_zaza_header_footer_height_tag);
    	ImageView humgviewIntoHeaderFooterHeight = (ImageView)activity.headerFooterHeightLayout.findViewById(R.id.imgview_more_go_into);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtHeaderFooterHeight.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			activity.headerFooterHeightText.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			humgviewIntoHeaderFooterHeight.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP )
		{
			txtHeaderFooterHeight.setTextColor(MoreSeniorSettingsActivity.colorWhite);
			activity.headerFooterHeightText.setTextColor(MoreSeniorSettingsActivity.colorGray);
			humgviewIntoHeaderFooterHeight.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
		}
		// Returning false leaves the event for the row's own click handling.
		return false;
	}
	
}
