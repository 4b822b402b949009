/*
 * Shows the splash screen, starts the background services, push and analytics setup, and registers
 * a receiver for the data-moving update broadcast. Messages go to a WelcomeHandler, which
 * startLoad and the receiver both post to. startLoad loads app data, starts a data-load thread,
 * then sends one destination message: auto match when the launch intent carries a nonzero launch
 * type, navigation on a first run for the IXTETRO vendor, and the main page otherwise. The
 * receiver is unregistered in onDestroy.
 */
package com.ixtetro.icontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.entity.Vendor;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import sdk.external.push.core.start.PushStarter;
import sdk.external.service.start.ServiceStarter;

/**
 * Show the welcome page and load some basic config info.
 */
public class WelcomeActivity extends IControlBaseActivity
{
    /**
     * Kept as a field so onDestroy can unregister the same instance.
     */
    private UpdateReceiver updateReceiver;

    /**
     * Assigned in onCreate before the start thread is launched; startLoad and UpdateReceiver both
     * send to it, so it must exist before they run.
     */
    private Handler handler;

    /**
     * Sent by UpdateReceiver when the data-moving broadcast arrives.
     */
    static int MSG_UPDATE = 1;

    /**
     * Destination messages chosen in startLoad: navigation for an IXTETRO first run, main page for
     * other launches, auto match for a nonzero launch type.
     */
    static int MSG_NAVIGATION = 122;
    static int MSG_MAIN = 1222;
    static int MSG_AUTO_MATCH = 1223;

    private ImageView logoImageView;
    private TextView noticeTextView;

    private TextView markTextView;

    TextView updatingNoteTextView;

    /**
     * Wall-clock milliseconds taken just before the start thread is launched.
     */
    long startTime2;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	activityName ="WelcomeActivity";
        Logger.i("WelcomeActivity","WelcomeActivity...onCreate.....####################################.....进入APP.............1");
        super.onCreate(savedInstanceState);

        ServiceStarter.STARTCP(this);
        ServiceStarter.STARTSL(this);
        PushStarter.START(this);

        /**  在线参数设置   */
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setAutoLocation(false);
        Logger.i("WelcomeActivity","WelcomeActivity...onCreate.....####################################.....进入APP.............2");

        /**  标记已经启动  */
        started = true;
        
        /**  标记没有退出  */
        IControlBaseActivity.exiting = false;
        
        /**  去除标题  */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        /**  设置闪屏布局  */
        setContentView(R.layout.layout_activity_welcome);
        AppSettings.getInstance().setPopupAds(false);
		
		/**  初始化视图  */
        initViews();
        
        /**  数据库升级广播接收  */
		Logger.d("WelcomeActivity", "********************初始化数据库升级广播接收................................");
		// Registered here and unregistered in onDestroy, so it only receives while this activity
		// exists.
		updateReceiver = new UpdateReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_intent_moving_data_for_update");
		registerReceiver(updateReceiver, intentFilter);
		
		/**  闪屏消息处理  */
		handler = new WelcomeHandler(this);
        IControlApplication.unusedCounter = ScreenAdapter.getScreenAdapter().getKey_imgSize();

		Logger.e("WelcomeActivity", "TimerTask -----start");
		startTime2 = new Date().getTime();
		new Thread(new WelcomeStartRunnable(this)).start();
		// The app-used report is sent only when the settings say one is due.
		if (AppSettings.getInstance().isNeedUploadAppUsed() ) {
    		RemoteApi remoteApi = RemoteApi.getInstance( getApplicationContext() );
    		remoteApi.app_used();
    	}
    }
    
    @Override
    public void onBackPressed()
    {
    	// back is ignored on the welcome screen
    }
    @Override
    protected void onStart() {
    	super.onStart();
		Logger.d("WelcomeActivity", "onStart......................this = " + this);
		
    }
    @Override
    protected void onPause(){
   	 super.onPause();
   	 setStop(true);
   
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the null check.
		if(updateReceiver!=null)
		{
			unregisterReceiver(updateReceiver);
		}
		
	}

    @Override
    protected void onResume(){
   	 super.onResume();
   	 
   	 Logger.i("WelcomeActivity", "onResume......................this = " + this);
    }
    
    /**
     * Start loading data task
     */
    final void startLoad() {
        // Runs on the calling thread: loads app data, starts a data-load thread, then sends
        // exactly one destination message to the handler.
        app.loadNecesaryData();
        app.loadInfo();
      
        new Thread(new DataLoadRunnable(this)).start();
        
        Intent lunchIntent = getIntent();
        // Stays 0 when the intent has no extras, and getIntExtra also returns 0 when the key is
        // missing.
        int type = 0;
        if (lunchIntent.getExtras() != null){
        	type = lunchIntent.getIntExtra("intent_bundle_key_lounch_type", 0);
        }
        // Any nonzero launch type, for example 2, goes to auto match whether or not this is a
        // first run.
        if( type != 0 ){
        	Logger.w("WelcomeActivity","WelcomeActivity..........timerTask......跳转..AutoMatchRemoteActivity..");
        	Message msg = handler.obtainMessage(MSG_AUTO_MATCH);
        	handler.sendMessage(msg);
    	}
		else {
			boolean firstRun = AppSettings.getInstance().isFirstRun();
			// A first run with IXTETRO goes to navigation; a first run with another vendor goes to
			// main with arg1 = 1; any later run goes to main with arg1 left at 0.
			if( firstRun && IControlApplication.defaultType == Vendor.IXTETRO ){
				Logger.w("WelcomeActivity","WelcomeActivity..........timerTask......跳转..NavigationActivity..");
				Message msg = handler.obtainMessage(MSG_NAVIGATION);
				handler.sendMessage(msg);
			}else{
				Logger.w("WelcomeActivity","startLoad.......................................跳转到主页");
				Message msg = handler.obtainMessage(MSG_MAIN);
				if(firstRun){
					// arg1 = 1 tells the main-page message that this is a first run for a vendor
					// other than IXTETRO.
					msg.arg1 = 1;
				}
				handler.sendMessage(msg);
			}


		}
        // Called only after isFirstRun has been read above.
        AppSettings.getInstance().appRun();
    }
    
    @Override
    protected void initViews()
    {
        this.logoImageView = (ImageView) findViewById(R.id.imgview_welcome_logo);
        this.noticeTextView = (TextView) findViewById(R.id.txtview_ixtetro_engine_notice);
        // The engine notice is always hidden here.
        noticeTextView.setVisibility(View.GONE);
        // ZTE, ZTE_STAR_ONE and TCL share the ZTE image, CW has its own, and every other vendor
        // gets the default image.
        switch (IControlApplication.defaultType) {
            case ZTE:
            case ZTE_STAR_ONE:
                logoImageView.setImageResource(com.sorce.remotel.R.drawable.welcome_img_zte);
                break;
            case CW:
                logoImageView.setImageResource(R.drawable.img_welcome_cw);
                break;
            case TCL:
                logoImageView.setImageResource(com.sorce.remotel.R.drawable.welcome_img_zte);
                break;
            default:
                logoImageView.setImageResource(R.drawable.welcome_img);
                break;
        }

        updatingNoteTextView = (TextView) findViewById(R.id.txtView_welcome_updating_note);
        markTextView = (TextView)findViewById(R.id.wel_txt_mark);
        // View.post queues the runnable until the view is attached and runs it on the UI thread,
        // after layout has been requested.
        markTextView.post(new TitleTopRunnable(this));
        
       
    }
    
    /**
     * 上传观看记录
     */
    final void uploadWatchRecords()
    {
        Logger.d("WelcomeActivity", "uploadWatchRecs.........");
        // The upload runs on its own thread, and only when the app reports records waiting.
        if (this.app.isNeedUploadWatchRecs())
        {
            new Thread(new WatchRecsUploadRunnable(this)).start();
        }
    }
    
    /*
     * 上传缓存的用户遥控器电器编码
     */
    final void uploadUserSerialnumbers()
    {
		// Each cached car number with a non-null serial is uploaded. The cache is cleared only
		// when the network check passes; without a network it is kept for a later call.
		Map<String, String> userRemoteSerialnumbersMap = app.getCachedUserReomteSerialnumbers();
		Set<String> userCarNumbers = userRemoteSerialnumbersMap.keySet();
		final RemoteApi uploadUserSerialalumberApi = RemoteApi.getInstance(getApplicationContext());
		if (NetworkUtil.checkNet())
		{
			if(userCarNumbers != null)
			{
				for (String carNumber : userCarNumbers) 
				{
		    		String serialnumber = userRemoteSerialnumbersMap.get(carNumber);
		    		// Entries with a null serial are not uploaded, but they are still removed when
		    		// the cache is cleared.
		    		if(serialnumber != null)
		    		{
		    			uploadUserSerialalumberApi.upload_user_serialnumber_tjcn(carNumber, serialnumber);
		    		}
				}
			}
		
    		app.clearUserRemoteSerialnumbersCache();
		}
    }
    
    /**
     * 接收数据升级广播，处理数据相应
     */
    private class UpdateReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("action_intent_moving_data_for_update"))
            {
            	Logger.e("WelcomeActivity", "UpdateBroadcastRecevier................uploding......");
    			// Forwards MSG_UPDATE only while the activity is not destroyed.
    			if (WelcomeActivity.this.isDestroyed() == false)
    			{
    				handler.sendMessage(handler.obtainMessage(MSG_UPDATE));
    			}
            }
        }
    }

    /**
     * Set to true in onCreate each time the welcome screen is created.
     */
    public static boolean started;
}
