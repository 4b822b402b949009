/*
 * Searches the forenotices that match the keyword. A non-null result is stored on the activity and
 * a what-1 message is sent unless the activity is destroyed. The selected menu name is then set to
 * the search label.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.tv.TvForenoticeManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

class MatchedForenoticeLoader implements Runnable{

	final TvForenoticeGridActivity activity;
	
	private final String keyword;
	
	MatchedForenoticeLoader(TvForenoticeGridActivity a, String k){
		this.activity = a;
		this.keyword = k;
	}
	
	@Override
	public void run() {

		List<TvForenotice> fore = TvForenoticeManager.getForeManager(
				activity.getApplicationContext()).getMatchedForenotices(
				keyword);

		// A null result changes nothing and sends nothing; an empty list is still stored and sent.
		if (fore != null) {
			activity.forenotices = fore;

			Message message = new Message();
			message.what = 1;// 消息：数据加载完毕！
			if(!activity.isDestroyed()){
				activity.handler.sendMessage(message);
			}
			activity.selectedMenuName = activity.getString(R.string.txt_info_search);
		}

	}

}
