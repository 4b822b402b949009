/*
 * Screen that builds a list of air-conditioner states from four spinners and replays them on a
 * repeating system alarm, with an optional repeat count and interval. All run state sits in the
 * AppSettings singleton: the configured count, the remaining count, how many items were sent, the
 * interval, the state list and whether a run is in progress. The activity reads that state in
 * initViews and onStart to rebuild the screen. An inner receiver updates the screen while the
 * alarm runs. onDestroy wipes the state only when no run is active, so an active run outlives the
 * screen.
 */
package com.ixtetro.airadvancedset;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elnotra.util.AppSettings;
import com.elnotra.widget.WidgetHelper;
import com.sorce.remotel.R;
import com.ixtetro.camera.MyshowView;
import com.ixtetro.camera.NumericWheelAdapter;
import com.ixtetro.icontrol.IControlBaseActivity;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout and view references are built once in onCreate through initViews, which must finish
 * before onStart because onStart uses views and the addButton assigned in initScreen.
 */
public class AIRAdvanceSetActivity extends IControlBaseActivity {

	/**
	 * Passed to both wheel picker dialogs as their text size.
	 */
	private int textSize;					//字体大小
	/**
	 * Passed to both wheel picker dialogs as their extra row height.
	 */
	private int itemHeight;					//格子的高度	
	/**
	 * Id of the remote this screen serves, taken from the launching intent; compared with the
	 * remote of the first stored state to tell whether the saved settings belong to this remote.
	 */
	String sceneId;
	CheckBox countCheckBox;
	CheckBox intervalCheckBox;
	TextView intervalHourText;
	TextView intervalMinuteText;
	TextView countText;
	ImageButton startButton;
	private ImageView windModeImage ;//工作模式 
	private ImageView windAmountImage;//风量 
	private ImageView windTempImage;//温度
	private TextView windTempSymbolText;
	RelativeLayout showStateLayout;
	private AlarmReceiver alarmReceiver;
	LinearLayout spinnerLayout;
	List<AirAdvanceItem> stateList;
	AirAdvanceSetListAdapter stateAdapter;
	Button addButton;
	String TAG ="AIRAdvanceSetActivity";
	
	private final int defaultStep=5;
	private final int maxMinutes=59;				//分钟
	private final int maxSeconds=59;
	private final int maxCount=99;
	/**
	 * Set false only while onStart ticks the checkboxes to restore saved settings, and set back to
	 * true straight after.
	 */
	boolean suppressListener=true;
	/**
	 * Chosen once in initViews from the style extra, then consulted for every background swap,
	 * including in the dialogs and the receiver.
	 */
	Boolean isBlackTheme = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.air_advanced_setting); 
        initViews();      
    }
 
    @Override
    protected void onStart() {
    	super.onStart();
    	// onStop does not unregister, so a restart would otherwise leave the old receiver
    	// registered beside the new one and each broadcast would be handled twice.
    	if(alarmReceiver!=null)		  	unregisterReceiver(alarmReceiver);
      	alarmReceiver = new AlarmReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("AIR.ADVANCE.COUNT_ALARM");
        filter1.addAction("AIR.ADVANCE.STOP_ALARM");
        filter1.addAction("UPDATE_ITEM_BG_ALARM");
        registerReceiver(alarmReceiver, filter1);
        
        // A saved count above zero means a count was configured; the box is re-ticked and the text
        // shows the remaining count rather than the configured one.
        if(AppSettings.getInstance().getAirAdvanceSetCount()>0){
            this.suppressListener = false;
            countCheckBox.setChecked(true);
            // The remaining count comes from the CountSubtract setting; showUpdatingDialog and the
            // STOP broadcast path reset the display to the full count instead.
            countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(AppSettings.getInstance().getAirAdvanceSetCountSubtract()));
            this.suppressListener = true;
        }else{
        	AppSettings.getInstance().setAirAdvancesetIsoperation(false);
        }
        
        // Same restore step for the interval; getTimeFormat splits the stored value into two
        // display strings, index 0 for the hour field and index 1 for the minute field.
        if(AppSettings.getInstance().getAirAdvanceSetIntervalTime()>0){
        	this.suppressListener = false;
        	intervalCheckBox.setChecked(true);
        	Logger.d(TAG, "a="+AirAdvanceUtil.getAirAdvanceUtil().getTimeFormat((int)AppSettings.getInstance().getAirAdvanceSetIntervalTime())[0]+"----b="+AirAdvanceUtil.getAirAdvanceUtil().getTimeFormat((int)AppSettings.getInstance().getAirAdvanceSetIntervalTime())[1]+"----c="+AppSettings.getInstance().getAirAdvanceSetIntervalTime());
        	intervalHourText.setText(AirAdvanceUtil.getAirAdvanceUtil().getTimeFormat((int)AppSettings.getInstance().getAirAdvanceSetIntervalTime())[0]);
        	intervalMinuteText.setText(AirAdvanceUtil.getAirAdvanceUtil().getTimeFormat((int)AppSettings.getInstance().getAirAdvanceSetIntervalTime())[1]);
            this.suppressListener = true;
        }else{
        	AppSettings.getInstance().setAirAdvancesetIsoperation(false);
        }
        
        // The run flag survives from an earlier visit; any missing count or interval above has
        // already cleared it, so both must be set for the running view to appear.
        if(AppSettings.getInstance().getAirAdvancesetIsoperation()){
        	spinnerLayout.setVisibility(View.GONE);
        	addButton.setVisibility(View.GONE);
         	if(isBlackTheme){
         		startButton.setBackgroundResource(R.drawable.shutter_stop_black);
         	}else{
         		startButton.setBackgroundResource(R.drawable.shutter_stop_white);
         	}
         	showStateLayout.setVisibility(View.VISIBLE);
        	// CountSends counts items already sent, so the last one shown is at index sends minus
        	// one; for example 3 sends draws item 2, and 0 sends leaves the panel undrawn.
        	int sends_out=AppSettings.getInstance().getAirAdvanceSetCountSends()-1;
        	if(sends_out>=0){
        		//绘制状态
	        	AirAdvanceItem listItem=AppSettings.getInstance().getAirAdvancesetStateLists().get(sends_out);
	        	// A powered-off state hides every detail icon; mode, wind and temperature matter
	        	// only when the unit is on.
	        	if (listItem.getPower()==PowerState.POWER_OFF){
					windModeImage.setVisibility(View.GONE);
					windAmountImage.setVisibility(View.GONE);
					windTempImage.setVisibility(View.GONE);
					windTempSymbolText.setVisibility(View.GONE);
	    				
	            }else{
	    				windModeImage.setVisibility(View.VISIBLE);
	    				windAmountImage.setVisibility(View.VISIBLE);
	    				windTempImage.setVisibility(View.VISIBLE);
						windTempSymbolText.setVisibility(View.VISIBLE);
	    				windModeImage.setImageResource(WidgetHelper.getmode(listItem.getMode().value()));
	    				// Automatic wind amount has no fixed icon, so an animated drawable is
	    				// loaded and started instead.
	    				if (listItem.getWind_amount() == WindAmount.AUTO) {
	    					AnimationDrawable animationDrawable;
	    					windAmountImage.setImageResource(R.drawable.img_anim_wind_amount);
	    					animationDrawable = 
	    							(AnimationDrawable)windAmountImage.getDrawable();
	    					animationDrawable.start();
	    				} else {
	    					windAmountImage.setImageResource(WidgetHelper.getWind_amount(listItem.getWind_amount().value()+1));
	    				}

	    				// Auto, dry and fan modes take no set temperature, so the temperature icon
	    				// and its symbol are hidden for them.
	    				if (listItem.getMode() == ModeState.AUTO||listItem.getMode() == ModeState.DRY||listItem.getMode() == ModeState.WIND){
	    					windTempImage.setVisibility(View.GONE);
	    					windTempSymbolText.setVisibility(View.GONE);
	    				}else{
	    					windTempImage.setVisibility(View.VISIBLE);
	    					windTempSymbolText.setVisibility(View.VISIBLE);
	    					windTempImage.setImageResource(WidgetHelper.getImg_temp(listItem.getTemp().value()));
	    				} 
	    			}
	        	}
        }
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Balances the registration made in onStart.
    	if(alarmReceiver!=null)		  	unregisterReceiver(alarmReceiver);
    	// Settings are cleared only when no run is active; during a run the alarm cycle and a
    	// reopened screen still need the count, progress and list.
    	if (!AppSettings.getInstance().getAirAdvancesetIsoperation()){
    		AppSettings.getInstance().setAirAdvanceSetCount(0);
    		AppSettings.getInstance().setAirAdvanceSetCountSends(0);
    		AppSettings.getInstance().setAirAdvanceSetCountSubtract(0);
    		AppSettings.getInstance().setAirAdvanceSetIntervalTime(0);
    		AppSettings.getInstance().setAirAdvancesetStateLists(null);
    	}
    }

	@Override
	protected void initViews() {

		Intent intent=getIntent();
		sceneId=intent.getStringExtra("intent_params_scene_id");
		// A missing style extra falls back to 0 before mapping to a style; only the black style
		// switches the theme.
		RemoteStyle style =  RemoteStyle.getStyle(intent.getIntExtra("com.elnotra.broadcast.displayed_remote_style", 0));
		if(style == RemoteStyle.black){
			isBlackTheme = true;
		}
		String remoteName =intent.getStringExtra("com.elnotra.broadcast.displayed_remote_name");
		
		// Both values are read from integer resources and parsed here so the picker dialogs can
		// use them later.
		textSize  = Integer.parseInt(getString(R.integer.dialog_time_textsize));  //字体大小
		itemHeight = Integer.parseInt(getString(R.integer.dialog_time_height));  //格子的高度	

		TextView txtview = (TextView)findViewById(R.id.air_advanced_txtview_title);
		txtview.setText(remoteName);
		txtview.setSelected(true);
		showStateLayout =(RelativeLayout)findViewById(R.id.air_advanced_show_state);
		windModeImage = (ImageView)findViewById(R.id.air_advanced_wind_mode);
		windAmountImage = (ImageView)findViewById(R.id.air_advanced_wind_amount);
		windTempImage = (ImageView)findViewById(R.id.air_advanced_wind_temp);
		windTempSymbolText = (TextView)findViewById(R.id.air_advanced_wind_temp_symbol);
		
		spinnerLayout=(LinearLayout)findViewById(R.id.air_advance_spinner);
		intervalHourText=(TextView)findViewById(R.id.air_advanced_interval_hour);
		intervalMinuteText=(TextView)findViewById(R.id.air_advanced_interval_minute);
		countText=(TextView)findViewById(R.id.air_advanced_count);
		countCheckBox=(CheckBox)findViewById(R.id.air_advanced_count_ck);
		intervalCheckBox=(CheckBox)findViewById(R.id.air_advanced_interval_ck);
		ImageButton imgBtnLeft=(ImageButton)findViewById(R.id.air_advanced_imgbtn_left);
		startButton=(ImageButton)findViewById(R.id.air_advanced_start);
		ListView sendsListView=(ListView)findViewById(R.id.air_advanced_sends_listview);
		countCheckBox.setOnCheckedChangeListener(new CountCheckListener(this));
		intervalCheckBox.setOnCheckedChangeListener(new IntervalCheckListener(this) );
		imgBtnLeft.setOnClickListener(new FinishClickListener(this));
	
		//初始化状态数据
		if (AppSettings.getInstance().getAirAdvancesetStateLists() != null && AppSettings.getInstance().getAirAdvancesetStateLists().size()>0){
			stateList =AppSettings.getInstance().getAirAdvancesetStateLists();
			//最好判断是空调
			if (!stateList.get(0).getRemote().getId().equals(sceneId)){
				stateList = new ArrayList<AirAdvanceItem>() ;
				//当设置的命令是其他空调发送时候清空设置
				AppSettings.getInstance().setAirAdvanceSetCount(0);
				AppSettings.getInstance().setAirAdvanceSetCountSubtract(0);
				AppSettings.getInstance().setAirAdvanceSetCountSends(0);
				AppSettings.getInstance().setAirAdvanceSetIntervalTime(0);
				AppSettings.getInstance().setAirAdvancesetStateLists(null);
				countCheckBox.setChecked(false);
				intervalCheckBox.setChecked(false);
				//清空设置和停止的的时候
				stateAdapter = new AirAdvanceSetListAdapter(getApplicationContext(),stateList);
				// A run started from another remote is still going, so it is stopped and its alarm
				// cancelled.
				if (AppSettings.getInstance().getAirAdvancesetIsoperation()){
					showUpdatingDialog();
				}
			}else{
				stateAdapter =new AirAdvanceSetListAdapter(getApplicationContext(),stateList);
			}
		}else{
			stateList = new ArrayList<AirAdvanceItem>() ;
			stateAdapter = new AirAdvanceSetListAdapter(getApplicationContext(),stateList);
		}
		//绑定数据
		sendsListView.setAdapter(stateAdapter);
//		改变滑动到顶
		sendsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Item clicks go to a listener holding this activity.
		sendsListView.setOnItemClickListener(new ItemClickListener(this));
	
		// The black theme swaps the screen, state panel, checkbox and start button backgrounds;
		// the white look comes from the layout.
		if(isBlackTheme){
			RelativeLayout backgrond=(RelativeLayout)findViewById(R.id.air_advanced_bg);
			ImageView stateBackgrond=(ImageView)findViewById(R.id.air_advanced_show_bg);
			backgrond.setBackgroundResource(R.drawable.img_remote_bg_black);
			stateBackgrond.setBackgroundResource(R.drawable.dw_screen_bg_black);
			intervalCheckBox.setBackgroundResource(R.drawable.btn_interv_black);
			countCheckBox.setBackgroundResource(R.drawable.btn_count_black);
			startButton.setBackgroundResource(R.drawable.btn_camera_service_black);
		}
		
		// The start button's listener is set after its theme background so later state changes
		// replace that background.
		startButton.setOnClickListener(new StartClickListener(this));
		// initScreen also assigns addButton, which onStart reads, so it must run here before
		// onStart.
		initScreen();
	}
	
	/**
	 * Fills the four spinners that describe one new state; the Add button's listener gets all four
	 * spinners and reads their selections when clicked.
	 */
	private void initScreen(){
		String[] powers=new String[] {getString(R.string.air_advance_on_str),
				getString(R.string.air_advance_off_str),};
		
		String[] outdoorwind_amounts=new String[] {
				getString(R.string.KeyType_auto),getString(R.string.Amountwind_one),
				getString(R.string.Amountwind_two),getString(R.string.Amountwind_three),getString(R.string.Amountwind_four),			
		};
		
		String[] modes=new String[] {
				getString(R.string.KeyType_auto),
				getString(R.string.AirConditionnerMode_mode_cold),
				getString(R.string.AirConditionnerMode_mode_warm),				
				getString(R.string.AirConditionnerMode_mode_wind),
				getString(R.string.AirConditionnerMode_mode_drying)
			};
		
		// Fourteen entries from 17℃ to 30℃, so position p stands for 17 plus p degrees.
		String[] temps=new String[] {"17℃","18℃","19℃","20℃","21℃","22℃","23℃","24℃","25℃","26℃","27℃","28℃","29℃","30℃",};
		
		Spinner add_power=(Spinner)findViewById(R.id.air_advanced_add_power);
		Spinner add_mode=(Spinner)findViewById(R.id.air_advanced_add_mode);
		Spinner add_windamount=(Spinner)findViewById(R.id.air_advanced_add_windamount);
		Spinner add_temp=(Spinner)findViewById(R.id.air_advanced_add_temp);
		
		// The drop-down row layout follows the theme; the spinner adapters themselves are the same
		// for both themes.
		int layoutid=R.layout.air_advance_simple_spinner_item_white;
		if(isBlackTheme){
			layoutid=R.layout.air_advance_simple_spinner_item_black;
		}
		CustomSpinnerAdapter adapter1 =new CustomSpinnerAdapter(getApplicationContext(),powers);
		adapter1.setDropDownViewResource(layoutid); 
		
		CustomSpinnerAdapter adapter2 = new CustomSpinnerAdapter(getApplicationContext(),modes);
		adapter2.setDropDownViewResource(layoutid); 
		
		CustomSpinnerAdapter adapter3 = new CustomSpinnerAdapter(getApplicationContext(),outdoorwind_amounts);
		adapter3.setDropDownViewResource(layoutid); 
		
		CustomSpinnerAdapter adapter4 = new CustomSpinnerAdapter(getApplicationContext(),temps);
		adapter4.setDropDownViewResource(layoutid); 
				
		add_power.setAdapter(adapter1);
		add_mode.setAdapter(adapter2);
		add_windamount.setAdapter(adapter3);
		add_temp.setAdapter(adapter4);
		
		
		// Defaults for a new state: mode position 1 is the cold label, and temperature position 9
		// is 17 plus 9, which is 26℃.
		add_mode.setSelection(1);
		// The mode listener is given the temperature spinner so a mode change can act on it.
		add_temp.setSelection(9);
		add_power.setOnItemSelectedListener(new ItemStyleSelectedListener(this));
		add_mode.setOnItemSelectedListener(new ValueSpinnerSelectedListener(this,add_temp));
		add_windamount.setOnItemSelectedListener(new ItemStyleSelectedListener2(this));
		add_temp.setOnItemSelectedListener(new ItemStyleSelectedListener3(this));
		
		// The Add button is hidden during a run and shown again by the STOP broadcast path.
		addButton=(Button)findViewById(R.id.air_advanced_add_add);	
		addButton.setOnClickListener(new AddItemClickListener(this, add_power, add_mode, add_windamount, add_temp));
	}
	
	//开启重复的系统计时
	void startAlarm(long interval){
		// startAlarm schedules a repeating system alarm that first fires now and then every
		// interval milliseconds, waking the device each time.
		Logger.d(TAG, "-----context="+getApplicationContext());
		AlarmManager mAlarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
		// Request code 1121 and this action must match the PendingIntent built in
		// showUpdatingDialog, or its cancel would not find this alarm.
		PendingIntent alarmPendintent =PendingIntent.getBroadcast(this, 1121, new Intent("AIR.ADVANCE.RECEIVER_ALARM"), 0);
		Logger.d(TAG, "开启系统计时-calendar.getTimeInMillis()----timeInMillis="+System.currentTimeMillis()+",interval="+interval);
		// The first trigger time is the current time, so the first broadcast is due at once rather
		// than one interval later.
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, alarmPendintent);
	}
	
    /**
     * Handles three progress broadcasts; each action string matches exactly one branch below.
     */
    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Each tick shows the remaining count and redraws the list.
            if(action.equals("AIR.ADVANCE.COUNT_ALARM")){
            	int count=AppSettings.getInstance().getAirAdvanceSetCountSubtract();
            	Logger.d(TAG, "重复次数变化广播-----count="+count);
            	countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(count));
            	stateAdapter.notifyDataSetInvalidated();
            }
            // End of a run: hide the state panel, bring the editors and Add button back, and show
            // the start image again.
            if(action.equals("AIR.ADVANCE.STOP_ALARM")){
            	showStateLayout.setVisibility(View.GONE);
            	spinnerLayout.setVisibility(View.VISIBLE);
            	addButton.setVisibility(View.VISIBLE);
             	if(isBlackTheme){
             		startButton.setBackgroundResource(R.drawable.shutter_selec_black);
             	}else{
             		startButton.setBackgroundResource(R.drawable.shutter_selec_white);
             	}
            	// After a run the text shows the full configured count again, not the remaining
            	// one.
            	countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(AppSettings.getInstance().getAirAdvanceSetCount()));
            	stateAdapter.notifyDataSetInvalidated();
            }
            // Sent after an item goes out; the list is redrawn and the state panel shows the
            // newest sent item.
            if(action.equals("UPDATE_ITEM_BG_ALARM")){
            	stateAdapter.notifyDataSetInvalidated();
            	//绘制状态
            	int sends_out=AppSettings.getInstance().getAirAdvanceSetCountSends()-1;
            	// Same index rule as in onStart: CountSends minus one, skipped when nothing has
            	// been sent yet.
            	Logger.d(TAG, "sends_out="+sends_out);
            	if(sends_out>=0){
            		// Read from the list held in AppSettings rather than this screen's stateList
            		// field.
            		AirAdvanceItem listItem=AppSettings.getInstance().getAirAdvancesetStateLists().get(sends_out);
    				if (listItem.getPower()==PowerState.POWER_OFF){
    					windModeImage.setVisibility(View.GONE);
    					windAmountImage.setVisibility(View.GONE);
    					windTempImage.setVisibility(View.GONE);
    					windTempSymbolText.setVisibility(View.GONE);
        				
                    }else{
        				windModeImage.setVisibility(View.VISIBLE);
        				windAmountImage.setVisibility(View.VISIBLE);
        				windTempImage.setVisibility(View.VISIBLE);
        				windTempSymbolText.setVisibility(View.VISIBLE);
        				windModeImage.setImageResource(WidgetHelper.getmode(listItem.getMode().value()));
        				if (listItem.getWind_amount() == WindAmount.AUTO) {
        					AnimationDrawable animationDrawable;
        					windAmountImage.setImageResource(R.drawable.img_anim_wind_amount);
        					animationDrawable = 
        							(AnimationDrawable)windAmountImage.getDrawable();
        					animationDrawable.start();
        				} else {
        					windAmountImage.setImageResource(WidgetHelper.getWind_amount(listItem.getWind_amount().value()+1));
        				}

        				if (listItem.getMode() == ModeState.AUTO||listItem.getMode() == ModeState.DRY||listItem.getMode() == ModeState.WIND){
        					windTempImage.setVisibility(View.GONE);
        					windTempSymbolText.setVisibility(View.GONE);
        				}else{
        					windTempImage.setVisibility(View.VISIBLE);
        					windTempSymbolText.setVisibility(View.VISIBLE);
        					windTempImage.setImageResource(WidgetHelper.getImg_temp(listItem.getTemp().value()));
        				} 
        			}
            	}
            }
        }
    }
    //停止广播
	final void showUpdatingDialog(){
		// Stops a run: hides the state panel, restores the start image, cancels the alarm and
		// resets progress so the next start begins from the first item.
		Logger.d(TAG, "停止系统计时-----");
		showStateLayout.setVisibility(View.GONE);
		countText.setText(AirAdvanceUtil.getAirAdvanceUtil().getCountStr(AppSettings.getInstance().getAirAdvanceSetCount()));
    	if(isBlackTheme){
    		startButton.setBackgroundResource(R.drawable.shutter_selec_black);
    	}else{
    		startButton.setBackgroundResource(R.drawable.shutter_selec_white);
    	}
		
		// Rebuilt with the same request code and action used in startAlarm so AlarmManager matches
		// and cancels that alarm.
		PendingIntent alarmPendintent =PendingIntent.getBroadcast(AIRAdvanceSetActivity.this, 1121, new Intent("AIR.ADVANCE.RECEIVER_ALARM"), 0);
		AlarmManager mAlarmManager=(AlarmManager) getSystemService(ALARM_SERVICE);
		mAlarmManager.cancel(alarmPendintent);
		// Clearing the flag makes onStart and onDestroy treat the screen as idle, so onDestroy
		// will reset the stored settings.
		AppSettings.getInstance().setAirAdvancesetIsoperation(false);
		AppSettings.getInstance().setAirAdvanceSetCountSends(0);
		// The remaining count is refilled from the configured count, ready for a fresh run.
		AppSettings.getInstance().setAirAdvanceSetCountSubtract(AppSettings.getInstance().getAirAdvanceSetCount());
		stateAdapter.notifyDataSetInvalidated();
	};


	/**
	 * Modal dialog with one cyclic wheel for picking the repeat count; confirm and cancel are
	 * handled by separate listener classes.
	 */
	class CountPickerDialog extends android.app.Dialog{
		/**
		 * Reference to the outer activity for code that holds only the dialog.
		 */
		final AIRAdvanceSetActivity activity = AIRAdvanceSetActivity.this;

		public CountPickerDialog(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			this.setContentView(R.layout.dialog_camera_count);
			MyshowView show = (MyshowView)findViewById(R.id.ge);
			show.setTEXT_SIZE(textSize);
			show.setADDITIONAL_ITEM_HEIGHT(itemHeight);
			// Count wheel runs from 0 to 99 and shows three digits, so 7 reads as 007.
			show.setAdapter(new NumericWheelAdapter(0, maxCount,"%03d"));
			show.setLabel("");
			show.setCyclic(true);
			if(isBlackTheme){
				LinearLayout countSelectBg = (LinearLayout) findViewById(R.id.count_select_bg);
				TextView countSelectStr = (TextView) findViewById(R.id.count_select_str);
				countSelectBg.setBackgroundResource(R.drawable.img_remote_bg_black);
				countSelectStr.setTextColor(getResources().getColor(R.color.gray_light_1));
			}
			TextView timeSelectStr = (TextView) findViewById(R.id.cout_select_title_str);
			timeSelectStr.setText(getString(R.string.air_advance_add_count_str));
			
			Button button = (Button) findViewById(R.id.btn_ok1);
			// The confirm listener gets the dialog and the wheel so it can read the chosen value.
			button.setOnClickListener(new CountDialogConfirmListener(this, show));
			button = (Button) findViewById(R.id.btn_no2);
			button.setOnClickListener(new CountDialogCancelListener(this));
		}

	}

	/**
	 * Modal dialog with two cyclic wheels for picking the repeat interval, labelled with the hour
	 * and minute strings.
	 */
	class TimePickerDialog extends android.app.Dialog{
		final AIRAdvanceSetActivity activity = AIRAdvanceSetActivity.this;

		public TimePickerDialog(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		protected void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);	
			this.setContentView(R.layout.dialog_time_select);
			MyshowView time_jw =(MyshowView)findViewById(R.id.jy);
			time_jw.setTEXT_SIZE(textSize);
			time_jw.setADDITIONAL_ITEM_HEIGHT(itemHeight);
			// Both wheels run from 0 to 59 and show two digits.
			time_jw.setAdapter(new NumericWheelAdapter(0, maxMinutes,"%02d"));
			time_jw.setLabel("");
			time_jw.setCyclic(true);
			MyshowView time_ge =(MyshowView)findViewById(R.id.miao);
			time_ge.setTEXT_SIZE(textSize);
			time_ge.setADDITIONAL_ITEM_HEIGHT(itemHeight);
			time_ge.setAdapter(new NumericWheelAdapter(0, maxSeconds,"%02d"));
			time_ge.setLabel("");
			time_ge.setCyclic(true);
			TextView time_time_second =(TextView)findViewById(R.id.time_select_second);
			// The view with the second id gets the minutes text, and the view with the minutes id
			// gets the hour text.
			time_time_second.setText(getString(R.string.air_time_minutes));
			TextView time_time_minutes =(TextView)findViewById(R.id.time_select_minutes);
			time_time_minutes.setText(getString(R.string.camera_time_hour));
			if(isBlackTheme){
				LinearLayout timeSelectBg = (LinearLayout) findViewById(R.id.time_select_bg);
				timeSelectBg.setBackgroundResource(R.drawable.img_remote_bg_black);
				time_time_second.setTextColor(getResources().getColor(R.color.gray_light_1));
				time_time_minutes.setTextColor(getResources().getColor(R.color.gray_light_1));
			}
			TextView timeSelectStr = (TextView) findViewById(R.id.time_select_title_str);
			timeSelectStr.setText(getString(R.string.air_advance_add_interval_time_str));
			Button button = (Button) findViewById(R.id.btn_ok);
			// The confirm listener gets both wheels so it can combine them into one interval.
			button.setOnClickListener(new IntervalDialogConfirmListener(this, time_jw, time_ge));
			button = (Button) findViewById(R.id.btn_no);
			button.setOnClickListener(new IntervalDialogCancelListener(this));
		}

	}
}
