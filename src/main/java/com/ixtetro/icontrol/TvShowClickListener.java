/*
 * Click listener that calls TvShowActivity.initScreen() again on every click of its view.
 */
package com.ixtetro.icontrol;

import android.view.View;

class TvShowClickListener implements View.OnClickListener{
	final TvShowActivity activity;
	
	TvShowClickListener(TvShowActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View arg0) {
		activity.initScreen();				
	}

}
