/*
 * Click handler for the switch button of a programme that is on air now. Depending on AppSettings,
 * it either opens TvShowActivity with the forenotice as JSON, or asks the adapter to switch the TV
 * to that channel.
 */
package com.elnotra.view;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.TvShowActivity;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

class ForenoticeSwitchClickListener implements View.OnClickListener {

	final TvForenoticeAdapter adapter;
	private final TvForenotice fore;
	private final View view;

	ForenoticeSwitchClickListener(TvForenoticeAdapter adapter, TvForenotice fore, View view) {
		this.adapter = adapter;
		this.fore = fore;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// 跳节目详情
		Logger.w("TvForenoticeAdapter", "getview........1111111111.......imgbtn_fore_switch.setOnClickListener");

		if (AppSettings.getInstance().isNeedGoTvShow()) {
			// 跳转进入TvShowActivity
			Intent intent = new Intent(adapter.context, TvShowActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("intent_param_tvforenotice_json", JSON.toJSONString(fore));
			adapter.context.startActivity(intent);
		} else {
			// 切换频道
			this.view.setEnabled(false);
			adapter.startSwitchChannel(fore);
			this.view.setEnabled(true);
		}
	}
}
