/*
 * Detail screen for one programme: a show fragment and a related-listings fragment under a title
 * bar. onCreate builds an id-to-channel map before initViews, because initViews may already
 * display a programme passed as JSON. onSelectedForenoticeChanged looks up that programme's
 * channel in the map, and it also serves as the ForenoticeFragment selection callback.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elnotra.database.DataBaseManager;
import com.elnotra.view.fragment.ForenoticeFragment;
import com.elnotra.view.fragment.ForenoticeFragment.OnForenoticeSelectedListener;
import com.elnotra.view.fragment.TvShowFragment;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvShowActivity extends IControlBaseActivity implements OnForenoticeSelectedListener
{
	private TextView titleText;
	private View leftButtonLayout;
	
	TvShowFragment tvShowFragment;
	ForenoticeFragment forenoticeFragment;
	Map<Integer, Channel> channelMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tvshow);
		
		DataBaseManager db = DataBaseManager.getDataBaseManager();
		List<Channel> channels = db.loadAllChannels();
		
		channelMap = new HashMap<Integer, Channel>();
		for (Channel channel : channels)
		{
			if (channel != null)
			{
				channelMap.put(channel.getId(), channel);
			}
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() 
	{
		// After the default back handling, initScreen still runs, decides where the user lands and
		// finishes the activity.
		super.onBackPressed();
		initScreen();
	}
	
	final void initScreen()
	{
		boolean startedByAlarm = this.getIntent().getBooleanExtra("com.ixtetro.icontrol.intent_param_started_by_appointment", false);
		
		// When opened by an appointment, back restarts MainActivity on its TV page in a fresh task
		// and clears the current one; otherwise the caller gets RESULT_CANCELED.
		if (startedByAlarm)
		{
			Intent intent = new Intent(TvShowActivity.this, MainActivity.class);
			intent.putExtra("SHOW_ID", MainActivity.tvPageId);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(intent);
		}else{
			Logger.i("TvShowActivity", "doBack..........返回键动作............-> 普通回退");
			setResult(RESULT_CANCELED);
		}
		this.finish();
	}
	
	
	
	@Override
	protected void initViews()
	{
		tvShowFragment = (TvShowFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_tvshow);
		forenoticeFragment = (ForenoticeFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_forenotice);
		
		titleText = (TextView)findViewById(R.id.txtview_title);
		titleText.setSelected(true);
		leftButtonLayout = findViewById(R.id.rlayout_left_btn);
		leftButtonLayout.setOnClickListener(new TvShowClickListener(this));
		
		
		String tvforenotice_json = this.getIntent().getStringExtra("intent_param_tvforenotice_json");
		// A programme passed as JSON goes through the same path as a selection made in the
		// fragment.
		if (tvforenotice_json != null)
		{
			TvForenotice forenotice = JSON.parseObject(tvforenotice_json, TvForenotice.class);
			onSelectedForenoticeChanged(forenotice);
		}
	}

	@Override
	public void onSelectedForenoticeChanged(TvForenotice forenotice) 
	{
		Logger.d("TvShowActivity", "onSelectedForenoticeChanged............forenotice = " + forenotice);
		updateTitle(forenotice);
		// The channel is null when the programme is null or its channel_id is not in the map, for
		// example a channel missing from the database.
		tvShowFragment.showTv(forenotice, forenotice == null ? null : channelMap.get(forenotice.getChannel_id()));
		forenoticeFragment.displayLikeTvForenotices(forenotice);
	}

	private void updateTitle(TvForenotice forenotice) {
		// The title falls back to "N/A" when there is no programme or its name is null.
		if (forenotice != null && forenotice.getPn() != null)
		{
			titleText.setText(forenotice.getPn());
		}else{
			titleText.setText("N/A");
		}
	}
	
}
