/*
 * Click handler for the switch button of a programme that has not started. Depending on
 * AppSettings, it either opens TvShowActivity with the forenotice serialised as JSON, or marks
 * this row selected so the grid rebinds and shows its operation buttons.
 */
package com.elnotra.view;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.TvShowActivity;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

class ForenoticeShowOpClickListener implements View.OnClickListener {

	final TvForenoticeAdapter adapter;
	private final TvForenotice fore;
	private final int position;

	ForenoticeShowOpClickListener(TvForenoticeAdapter adapter, TvForenotice fore, int position) {
		this.adapter = adapter;
		this.fore = fore;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 跳节目详情
		Logger.w("TvForenoticeAdapter", "getview........22222222222.......imgbtn_fore_switch.setOnClickListener");
		if (AppSettings.getInstance().isNeedGoTvShow()) {
			// 跳转进入TvShowActivity
			Intent intent = new Intent(adapter.context, TvShowActivity.class);
			// The adapter's context is not known to be an Activity, and starting an activity from
			// any other context needs a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("intent_param_tvforenotice_json", JSON.toJSONString(this.fore));
			adapter.context.startActivity(intent);
		} else
			adapter.showOpBtn(this.position);
	}
}
