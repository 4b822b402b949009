/*
 * Touch feedback for the maximum-volume row. On press, the tag and the volume value turn blue and
 * the arrow shows its clicked icon. On release or cancel, the tag becomes white, the value gray
 * and the arrow plain.
 */
package com.ixtetro.icontrol;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

class VolumeTagTouchListener implements View.OnTouchListener
{
	final MoreSeniorSettingsActivity activity;
	
	VolumeTagTouchListener(MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The tag and arrow come from volumeLayout on each event, while volumeText is held by the
		// activity.
		TextView txtVolumeTag = (TextView)activity.volumeLayout.findViewById(R.id.txtview_more_set_using_zaza_max_volume_tag);
    	ImageView imgVolunmeGoInto = (ImageView)activity.volumeLayout.findViewById(R.id.imgview_more_go_into);
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			txtVolumeTag.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			activity.volumeText.setTextColor(MoreSeniorSettingsActivity.colorBlue);
			imgVolunmeGoInto.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon_clicked));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP)
		{
			txtVolumeTag.setTextColor(MoreSeniorSettingsActivity.colorWhite);
			activity.volumeText.setTextColor(MoreSeniorSettingsActivity.colorGray);
			imgVolunmeGoInto.setImageDrawable(activity.getResources().getDrawable(R.drawable.into_icon));
		}
		// False keeps the touch unconsumed, so the row's click listener still gets the tap.
		return false;
	}
}
