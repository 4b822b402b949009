/*
 * Shows one channel's programme listings in a grid, for one of three days starting today. onCreate
 * builds the three dates before initViews and initScreen, since both read that list. initViews
 * decodes the channel from a JSON intent extra, wires the header, grid and bottom date buttons,
 * and creates the ForenoticeListHandler. initScreen shows a waiting dialog and starts
 * ForenoticeReloadRunnable. loadTvForenotice answers from the forenotice cache or from the TV
 * service, and reports to the handler through Message codes.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elnotra.entity.CustomDialog;
import com.elnotra.tv.TvForenoticeManager;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvForenoticeForChannelGridActivity extends IControlBaseActivity
{
	private ImageView backImage;
	LinearLayout backLayout;
	GridView gridView;
	List<TvForenotice> forenotices;
	Handler handler;
	CustomDialog progressDialog;
	
	private Channel channel;
	
	ImageButton bottomLeftButton;
	RelativeLayout bottomLeftLayout;
	ImageButton bottomRightButton;
	RelativeLayout bottomRightLayout;
	TextView dateText;
	/**
	 * Index into dates of the day being shown; as an int field it starts at 0, so today comes
	 * first and the previous-day button starts disabled.
	 */
	int dayIndex;
	
	String tvShowPp;
	
	List<Date> dates;
	
	private TextView titleText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tv_forenotice_for_channel_grid);
		
		// today and the two following days
		dates = new ArrayList<Date>();
		// The next two days are the current instant plus 86400000 ms (24 h) or twice that, so all
		// three keep the time of day: at 10:30 the list is 10:30 today, tomorrow and the day
		// after.
		Date curDate = new Date();
		Date lastDay = new Date(curDate.getTime() + 86400000L);
		Date twoDayAfter = new Date(curDate.getTime() + 2*86400000L);
		dates.add(curDate);
		dates.add(lastDay);
		dates.add(twoDayAfter);
		
		// initViews must run first, because it sets channel and the handler that initScreen
		// depends on.
		initViews();
		initScreen();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	final void initScreen()
	{
		// Nothing loads when the channel extra was missing or dayIndex is outside the three dates;
		// the screen then keeps only its title and an empty grid.
		if (channel != null && dayIndex >= 0 && dayIndex < dates.size())
		{
			if (progressDialog == null)
			{
				progressDialog = createSimpleWaitingDialog(getString(R.string.txt_info_geting_forenotice));
			}
			progressDialog.show();
			
			new Thread(new ForenoticeReloadRunnable(this)).start();
		}
	}
	
	@Override
	protected void initViews()
	{
		Logger.d("TvForenoticeForChannelActivity", "initWidget...............................");
		
		Intent intent = getIntent();
		// The channel arrives as JSON and is decoded with fastjson; without the extra, channel
		// stays null and the title falls back to the unknown-channel string.
		String channel_json 	= intent.getStringExtra("com.ixtetro.icontrol.forenotice_for_channel_json");
		tvShowPp    	= intent.getStringExtra("com.ixtetro.icontrol.forenotice_for_tvshow_pp");
		Logger.d("TvForenoticeForChannelActivity", "initWidget........................pp = " + tvShowPp + ".......channel_json=" + channel_json);
		
		if (channel_json != null)
		{
			channel = JSON.parseObject(channel_json, Channel.class);
		}
		
		 titleText = (TextView)findViewById(R.id.tv_title);

		if (channel != null && channel.getName() != null)
		{
			titleText.setText(channel.getName());
		}else{
			titleText.setText(R.string.txt_unknown_channel);
		}
		
		
		backLayout = (LinearLayout) findViewById(R.id.linearlayout_back);
		backImage = (ImageView)findViewById(R.id.iv_back);
		backImage.setOnTouchListener(new ForenoticeHeaderTouchListener(this));
		backImage.setOnClickListener(new ForenoticeConfirmClickListener(this));
		
		gridView = (GridView)findViewById(R.id.gridview_tv_forenotice_for_channel);
		
		int requestedOrientation = this.getRequestedOrientation();
		// Both portrait orientations get 3 columns; every other requested orientation, including
		// unspecified, gets 5.
		if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT 
				|| requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
		{
			gridView.setNumColumns(3);
		}else{
			gridView.setNumColumns(5);
		}
		
		int cellWidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		
		// Spacing and margins scale with the cell width: for 30 px, horizontal spacing and all
		// four margins are 2*30/3 = 20 px and vertical spacing is 30 px, with integer division
		// truncating.
		gridView.setHorizontalSpacing(2*cellWidth/3);
		gridView.setVerticalSpacing(cellWidth);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		layoutParams.leftMargin = 2*cellWidth/3;
		layoutParams.rightMargin = 2*cellWidth/3;
		layoutParams.topMargin = 2*cellWidth/3;
		layoutParams.bottomMargin = 2*cellWidth/3;
		
		gridView.setLayoutParams(layoutParams);
		
		gridView.setOnItemClickListener(new ForenoticeItemClickListener(this));
		
		handler = new ForenoticeListHandler(this);
		
		initBottomBar();
	}

	
	private void initBottomBar()
	{
		bottomLeftLayout = (RelativeLayout)findViewById(R.id.rlayout_bottom_left_btn);
		bottomLeftButton = (ImageButton)findViewById(R.id.imgbtn_bottom_left);
		bottomRightLayout = (RelativeLayout)findViewById(R.id.rlayout_bottom_right_btn);
		bottomRightButton = (ImageButton)findViewById(R.id.imgbtn_bottom_right);
		dateText 	  	  = (TextView)findViewById(R.id.txtview_bottom_date);
		
		// Because of the else-if, at most one button is disabled: with three dates, index 0
		// disables previous, index 2 disables next, and index 1 leaves both enabled.
		if (dayIndex == 0)
		{
			bottomLeftButton.setEnabled(false);
		}else if (dayIndex == dates.size() -1){
			bottomRightButton.setEnabled(false);
		}
		
		bottomLeftButton.setOnTouchListener(new ForenoticeFooterTouchListener(this));
		bottomLeftButton.setOnClickListener(new PreviousDayClickListener(this));
		
		bottomRightButton.setOnTouchListener(new DateNavTouchListener(this));
		bottomRightButton.setOnClickListener(new NextDayClickListener(this));
	}
	
	
	@SuppressWarnings("unused")
	void loadTvForenotice(Date date, String pp)
	{
		Logger.d("TvForenoticeForChannelActivity", "getTvForenotice............");
		
		// This Message is either sent here or handed to the download callback, together with pp
		// and the service.
		Message msg = new Message();
		// channel must be non-null here; the cache is keyed by date, channel id and pp.
		List<TvForenotice> forenotices = TvForenoticeManager.getForeManager(getApplicationContext()).getCachedTvForenotice(date, channel.getId(), pp);
		if (forenotices != null)
		{
			this.forenotices = forenotices;
			msg.what = 1;
			// On a cache hit the list is stored in the field and what = 1 is sent, unless the
			// activity is already destroyed.
			if (!this.isDestroyed())
			{
				handler.sendMessage(msg);
			}
			
			Logger.i("TvForenoticeForChannelActivity", "getTvForenotice.........####################.............从缓存中获取到了数据.....");
		}else{
			TvService tvService = TvService.getInstance(this.getApplicationContext());
			// With no network the handler gets what = -1 and no request is made.
			if(!NetworkUtil.checkNet()){
				msg.what = -1;
				handler.sendMessage(msg);
			}else{
				Logger.d("TvForenoticeForChannelActivity", "getTvForenotice............发起请求...........");
				
				tvService.load_tvforenotces(date, channel.getId(), new ForenoticeDownloadCallback(this, msg, pp, tvService));
				
				// After the per-channel request, ayncLoadAndSaveTvForenotices is also started for
				// the same date.
				TvForenoticeManager.getForeManager(this.getApplicationContext()).ayncLoadAndSaveTvForenotices(date);
				
			}
		}
	}
	
}
