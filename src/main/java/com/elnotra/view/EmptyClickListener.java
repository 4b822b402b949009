/*
 * A click listener whose onClick does nothing, so clicks on its view have no effect.
 */
package com.elnotra.view;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final ForenoticeGridAdapter adapter;
	EmptyClickListener(ForenoticeGridAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		//不做任何处理
	}
}
