/*
 * On click, has the application update its audio-track setting, then refreshes the audio-track
 * button to match.
 */
package com.ixtetro.icontrol;

import android.view.View;

class AudioTrackClickListener implements View.OnClickListener
{
	final MoreSeniorSettingsActivity activity;
	
	AudioTrackClickListener( MoreSeniorSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.app.setAudioTrack();
		activity.refreshAudioTrackButton();
	}
}
