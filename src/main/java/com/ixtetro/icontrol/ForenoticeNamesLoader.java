/*
 * Loads the forenotice names from TvForenoticeManager and sends them to the grid activity's
 * handler. The names go in a what-4 message, with the list under the bundle key
 * msg_key_forenotice_names. Nothing is sent if the activity is destroyed.
 */
package com.ixtetro.icontrol;

import android.os.Bundle;
import android.os.Message;

import com.elnotra.tv.TvForenoticeManager;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;

class ForenoticeNamesLoader implements Runnable{
	
	final TvForenoticeGridActivity activity;
	
	ForenoticeNamesLoader(TvForenoticeGridActivity a)
	{
		this.activity = a;
	}
	

	@Override
	public void run() {

		ArrayList<String> fore_names = TvForenoticeManager.getForeManager(
				activity.getApplicationContext()).getForenoticeNames();

		// A null or empty list sends nothing, so the handler gets no what-4 message in that case.
		if (fore_names != null && fore_names.size() > 0)
		{
			
			Logger.e("TvForenoticeActivity", "fore_names.size = " + fore_names.size());
			int num = 0;
			String s = "";
			for(String name : fore_names)
			{
				if(num <= 5)
				{
					s = s + name + " , ";
					num++;
				}else{
					num = 0;
					s = name;
				}
			}

			Message msg = new Message();
			msg.what = 4;

			Bundle bundle = new Bundle();
			bundle.putStringArrayList("msg_key_forenotice_names", fore_names);
			msg.setData(bundle);

			if(!activity.isDestroyed()){
				activity.handler.sendMessage(msg);
			}
		}

	}


}
