/*
 * Handles a click on a program cell in one of two ways, chosen by the AppSettings flag
 * isNeedGoTvShow. It either opens TvShowActivity with the program serialized to JSON, or asks the
 * adapter to show the operation buttons for the clicked position.
 */
package com.elnotra.view;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.TvShowActivity;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

class ForenoticeClickListener implements View.OnClickListener {		//普通节目菜单项点击事件监听器
			
	final ForenoticeGridAdapter adapter;
	private final TvForenotice forenotice;
	private final int position;
	
	ForenoticeClickListener(ForenoticeGridAdapter adapter, TvForenotice forenotice, int position){
		this.adapter = adapter;
		this.forenotice = forenotice;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		
		if (AppSettings.getInstance().isNeedGoTvShow() ) {
			//将json数据用Intent传递给电视节目Activity，使节目Activity显示出点击节目的频道与节目给用户
			Intent intent = new Intent(adapter.context, TvShowActivity.class);
			// The new-task flag lets startActivity work when the context used is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("intent_param_tvforenotice_json", JSON.toJSONString(forenotice));
			adapter.context.startActivity(intent);

		} else {
			adapter.showOpBtn(position);
		}
	}
}
