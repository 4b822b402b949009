/*
 * Measures the top of the welcome window's visible display frame and hands it to ScreenAdapter. It
 * also saves the value as titletop in the private users_ctr preferences, together with isrota set
 * to 0.
 */
package com.ixtetro.icontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;

import com.elnotra.util.ScreenAdapter;

class TitleTopRunnable implements Runnable{

	final WelcomeActivity activity;
	
	TitleTopRunnable(WelcomeActivity a){
		this.activity = a;
	}
	
	@Override
	public void run() {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		final int titletop =  frame.top;
		SharedPreferences sharedpreferences = activity.getSharedPreferences("users_ctr", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("isrota", 0);
		editor.putInt("titletop", titletop);	
		ScreenAdapter.setTittleTop(titletop);
		// commit() writes the preferences synchronously on the calling thread.
		editor.commit();
	}

}
