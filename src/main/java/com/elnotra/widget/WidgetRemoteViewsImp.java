/*
 * Builds and pushes the RemoteViews of a remote-control home-screen widget. execute picks one
 * builder per layout id. Each builder draws up to three remote tabs from RemoteListHelper.getlist,
 * then binds each device key to a send broadcast when WidgetSendHelper.isValidKey accepts it, or
 * else to a no-op broadcast with a greyed image. Tab and key taps come back to MyAppWidget as
 * explicit broadcasts, and their extras are read by execute(Context, Intent), send, Othersend and
 * the refresh methods. The air-conditioner status layout turns on the static multi-model flags in
 * IControlApplication and every other builder clears them, so the last render decides their
 * values.
 */
package com.elnotra.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteUtils;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.HozState;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.VerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.WindDirection;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;
import com.sorce.remotel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields; all mutable state is static (the singleton and the three tab beans),
 * so it is shared by every widget instance that this class renders.
 */
public class WidgetRemoteViewsImp {

	/**
	 * Bean drawn in the first tab by the most recent render of any layout. It is static, so
	 * widgets rendered one after another overwrite it, and only the last render's list decides its
	 * value.
	 */
	private static WidgetRemoteBean firstRemote;
	/**
	 * Bean drawn in the second tab. It is assigned only when the list has at least two entries, so
	 * after a render with a single remote it still holds the second entry of an earlier, longer
	 * list.
	 */
	private static WidgetRemoteBean secondRemote;
	/**
	 * Bean drawn in the third tab; it is assigned only when the list has three or more entries,
	 * and like the other two it is never reset to null by any method in this class.
	 */
	private static WidgetRemoteBean thirdRemote;

    /**
     * Lazily created shared instance; every internal call that goes through getInstance() reaches
     * this object rather than the one the method was invoked on.
     */
    private static WidgetRemoteViewsImp instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WidgetRemoteViewsImp getInstance() {
        if (instance == null) {
            instance = new WidgetRemoteViewsImp();
        }
        return instance;
    }

    // Leaves multi-model mode and shows the "add" layout on every widget instance.
    public void getadd(Context context) {
        // The three flags are reset as a group. Every device builder below does the same before
        // drawing, while getShowAir and the refresh methods set them to true, a widget id and a
        // remote id.
        IControlApplication.setMultiModel(false);
        IControlApplication.setMultiModel_mid(0);
        IControlApplication.setMultiModel_RID(null);
        // Unlike the builders, which update only the widget id they were given, this asks the
        // manager for every placed MyAppWidget id. An empty remote list seen while drawing one
        // widget therefore turns every widget into the add screen.
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, MyAppWidget.class);
        int[] appIds = mgr.getAppWidgetIds(cn);
        for (int appid : appIds) {
            // A new RemoteViews per widget id whose only binding is the add button, which opens
            // the app through getIxtetroApp; no tab or key handlers are attached.
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_add);
            updateViews.setOnClickPendingIntent(R.id.add_btn, getInstance().getIxtetroApp(context));
            mgr.updateAppWidget(appid, updateViews);
        }
    }

	
	/**
	 * Renders the TV layout for widgetId with mRemote as the selected remote. It loads the remote
	 * list and falls back to the add screen when the list is empty. Otherwise it clears
	 * multi-model mode, draws the tab strip, and binds power, mute, signal, look_back, vol_up,
	 * vol_down, channel_up and channel_down, each either to a send broadcast or to the null
	 * broadcast. Last it binds the app button and pushes the views to this one widget.
	 */
	public void getTv(Context context,WidgetRemoteBean mRemote,int widgetId){
		// The same list feeds the empty check and the tab strip, and every builder reads it the
		// same way, so all layouts show the same remotes in the same tab order.
		List<WidgetRemoteBean> relist=RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(),context);
		Logger.d("WidgetRemoteViewsImp", "getTv_relist="+relist.size());
		// With no remotes there is nothing to control. getadd redraws every widget instance and
		// this method returns before building a TV view.
		if(relist==null||relist.size()==0)
		{
			getadd(context);
			return;
		}
		// Leaving multi-model mode here means that once a widget switches from the air status
		// layout to TV, IControlApplication no longer names a status widget or remote.
		IControlApplication.setMultiModel(false);
		IControlApplication.setMultiModel_mid(0);
		IControlApplication.setMultiModel_RID(null);
		// The full Remote object serves only to compute the display texts packed into key extras.
		// Key availability is checked separately by remote id through isValidKey.
		Remote curRemote=WidgetSendHelper.getInstance().getRemote(mRemote.getRemote_id());
		// A new RemoteViews starts from the XML layout, so each data-dependent view (tab
		// visibility, border, text colour, key image and handler) is set explicitly below.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_tv);
		// All three tabs and their border images start hidden, and the loop then reveals one pair
		// per list entry. Example: with two remotes, tv_yk3 and tv_yk3_img stay GONE.
		remoteViews.setViewVisibility(R.id.tv_yk1, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk2, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk3, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk1_img, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk2_img, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk3_img, View.GONE);
		// Borders start as border_normal so that only the tab matching mRemote switches to
		// border_selected in the loop.
		remoteViews.setImageViewResource(R.id.tv_yk1_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.tv_yk2_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.tv_yk3_img, R.drawable.border_normal);
		
        // The switch handles indices 0 to 2 only. With five remotes the loop runs five times, but
        // indices 3 and 4 match no case and draw nothing.
        for(int i = 0; i < relist.size(); i++){
			switch(i)
			{
			case 0:
				// Stored in the static field as well as drawn. The selected tab is found by
				// comparing remote ids, not by list position.
				firstRemote=relist.get(0);
				remoteViews.setViewVisibility(R.id.tv_yk1, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.tv_yk1_img, View.VISIBLE);
				// equals is called on the list entry's id. A match gives white text and the
				// selected border; any other entry gets gray text and keeps the normal border set
				// before the loop.
				if(firstRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					// Color.WHITE marks the selected remote. The unselected gray below is
					// Color.GRAY, the same 0xff888888 value that some builders write as a raw int.
					remoteViews.setTextColor(R.id.tv_yk1_text, Color.WHITE);
					remoteViews.setImageViewResource(R.id.tv_yk1_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.tv_yk1_text, Color.GRAY);
				}
				// The logo comes from the tab's own layout id via WidgetHelper.gettype, so a TV
				// widget can show a tab with another device type's icon.
				remoteViews.setImageViewResource(R.id.tv_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
				// The tab label is the remote's stored name as is; no truncation or fallback is
				// applied here.
				remoteViews.setTextViewText(R.id.tv_yk1_text, firstRemote.getRemote_name());		    
			    // Tapping the tab broadcasts action yk1 carrying this tab's bean. execute(Context,
			    // Intent) reads that bean and rebuilds the same widget id with the bean's layout,
			    // which may not be TV.
			    remoteViews.setOnClickPendingIntent(R.id.tv_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, widgetId,firstRemote));
				break;
			case 1:
				// The second tab mirrors the first with action yk2. Distinct actions keep the
				// three tab PendingIntents apart even though they all use widgetId as the request
				// code.
				secondRemote=relist.get(1);
				remoteViews.setViewVisibility(R.id.tv_yk2, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.tv_yk2_img, View.VISIBLE);
				if(secondRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.tv_yk2_text, Color.WHITE);
					remoteViews.setImageViewResource(R.id.tv_yk2_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.tv_yk2_text, Color.GRAY);
				}
				remoteViews.setImageViewResource(R.id.tv_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.tv_yk2_text, secondRemote.getRemote_name());  
			    // The bean passed here is secondRemote, not mRemote, so the tap selects this tab's
			    // remote whatever is currently highlighted.
			    remoteViews.setOnClickPendingIntent(R.id.tv_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, widgetId,secondRemote));
				break;
			case 2:
				// Third and last tab. No builder in this class draws more than yk3.
				thirdRemote=relist.get(2);
				remoteViews.setViewVisibility(R.id.tv_yk3, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.tv_yk3_img, View.VISIBLE);
				if(thirdRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.tv_yk3_text,Color.WHITE);
					remoteViews.setImageViewResource(R.id.tv_yk3_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.tv_yk3_text, Color.GRAY);
				}
				remoteViews.setImageViewResource(R.id.tv_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.tv_yk3_text, thirdRemote.getRemote_name());
				
			    remoteViews.setOnClickPendingIntent(R.id.tv_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, widgetId,thirdRemote));
				break;
			}
        }
        
        // Each key block tests the current remote, not the tab beans. A valid key gets its enabled
        // image and a broadcast whose action names the key. An invalid key gets the no-op
        // broadcast and a _null image, so the button stays visible but inert.
        if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.power))
        {
        	remoteViews.setImageViewResource(R.id.tv_dianyuan, R.drawable.btn_power);
        	// getDisplayText supplies the text carried as the displayText extra, which send later
        	// hands to WidgetSendHelper.send together with the remote id.
        	remoteViews.setOnClickPendingIntent(R.id.tv_dianyuan
        			, getSendPendingIntent(context, RemoteKeyNames.power,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.power) ));
        }else
        {
        	// The null intent names no component and carries no remote id or key, so a tap on an
        	// unavailable key does not address MyAppWidget with anything to send.
        	remoteViews.setOnClickPendingIntent(R.id.tv_dianyuan, getNullPendingIntent(context, widgetId));
        	remoteViews.setImageViewResource(R.id.tv_dianyuan, R.drawable.power_null);
        }
        // getSendPendingIntent stores no key type, so the action string is the only thing
        // identifying the pressed key. That is why each block uses a different RemoteKeyNames
        // constant.
        if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.mute))
        {
        	remoteViews.setImageViewResource(R.id.tv_jingyin, R.drawable.btn_mute);
            remoteViews.setOnClickPendingIntent(R.id.tv_jingyin
            		, getSendPendingIntent(context, RemoteKeyNames.mute,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.mute) ));
        }else
        {
        	remoteViews.setOnClickPendingIntent(R.id.tv_jingyin,  getNullPendingIntent(context, widgetId));
            remoteViews.setImageViewResource(R.id.tv_jingyin, R.drawable.mute_null);
        }
		// The signal key is bound to tv_av with btn_signal or signal_null; it follows the same
		// valid/invalid split as the other keys.
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.signal))
		{
			remoteViews.setImageViewResource(R.id.tv_av, R.drawable.btn_signal);
			remoteViews.setOnClickPendingIntent(R.id.tv_av
					,getSendPendingIntent(context, RemoteKeyNames.signal,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.signal) ));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_av, getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_av, R.drawable.signal_null);
		}
		// look_back uses RemoteKeyNames.lookBack as its action; note the camel-case constant name
		// differs from the KeyType name.
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.look_back))
		{
			remoteViews.setImageViewResource(R.id.tv_huikan, R.drawable.btn_look_back);
			remoteViews.setOnClickPendingIntent(R.id.tv_huikan
					, getSendPendingIntent(context, RemoteKeyNames.lookBack,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.look_back) ));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_huikan, getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_huikan, R.drawable.look_back_null);
		}
		// vol_up and channel_up share the btn_up and up_null images. The two buttons differ only
		// by view id and action (volUp versus channelUp).
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.vol_up))
		{
			remoteViews.setImageViewResource(R.id.tv_yinliangjia, R.drawable.btn_up);
			remoteViews.setOnClickPendingIntent(R.id.tv_yinliangjia
					, getSendPendingIntent(context, RemoteKeyNames.volUp,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.vol_up) ));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_yinliangjia,  getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_yinliangjia, R.drawable.up_null);
		}
		// vol_down pairs with btn_down and down_null, the same images channel_down uses below.
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.vol_down))
		{
			remoteViews.setImageViewResource(R.id.tv_yinliangjian, R.drawable.btn_down);
			remoteViews.setOnClickPendingIntent(R.id.tv_yinliangjian
					, getSendPendingIntent(context, RemoteKeyNames.volDown,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.vol_down) ));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_yinliangjian,  getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_yinliangjian, R.drawable.down_null);
		}
		// Channel keys come after volume; each block is independent, so a remote lacking channel
		// keys still gets working volume buttons.
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.channel_up))
		{
			remoteViews.setImageViewResource(R.id.tv_pindaojia, R.drawable.btn_up);
			remoteViews.setOnClickPendingIntent(R.id.tv_pindaojia
					, getSendPendingIntent(context, RemoteKeyNames.channelUp,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.channel_up) ));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_pindaojia,  getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_pindaojia, R.drawable.up_null);
		}
		// Last device key of this layout; after it, only the app button is bound.
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.channel_down))
		{
			remoteViews.setImageViewResource(R.id.tv_pindaojian, R.drawable.btn_down);
			remoteViews.setOnClickPendingIntent(R.id.tv_pindaojian
					, getSendPendingIntent(context, RemoteKeyNames.channelDown,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.channel_down)));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_pindaojian,  getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_pindaojian, R.drawable.down_null);
		}
		// The app button is bound unconditionally and opens an activity rather than sending a key.
		remoteViews.setOnClickPendingIntent(R.id.tv_ykapp, getIxtetroApp(context));
		// Replaces the views of this widget id only. Other widget instances keep whatever they
		// last received.
		AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
	
	}
	
	/**
	 * Renders the air-conditioner control layout for widgetId with the same flow as getTv. Its
	 * keys are power, mode, temp_up, temp_down, wind_amount and three wind-direction buttons. No
	 * device state is shown here; the state display lives in the separate layout built by
	 * getShowAir.
	 */
	public void getAir(Context context,WidgetRemoteBean mRemote,int widgetId){
		// Identical list source to every other builder, so switching layouts never changes which
		// remotes occupy the tabs.
		List<WidgetRemoteBean> relist=RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(),context);
		Logger.d("WidgetRemoteViewsImp", "getAir_relist="+relist.size());
		// Empty list: the add screen replaces every widget and the method returns.
		if(relist==null||relist.size()==0)
		{
			getadd(context);
			return;
		}
		
		// Clearing multi-model mode means status-mode flags from an earlier getShowAir or refresh
		// call stop applying as soon as this control layout is drawn.
		IControlApplication.setMultiModel(false);
		IControlApplication.setMultiModel_mid(0);
		IControlApplication.setMultiModel_RID(null);
		// Only used for key display texts; a null here reaches getDisplayText unchanged.
		Remote curRemote=WidgetSendHelper.getInstance().getRemote(mRemote.getRemote_id());
		// R.layout.widget_aircondifioner is the same constant execute switches on, so the dispatch
		// and the inflated layout stay in step.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_aircondifioner);
		// Tab reset identical to getTv: hide, set normal borders, then reveal one tab per list
		// entry up to three.
		remoteViews.setViewVisibility(R.id.air_yk1, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk2, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk3, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk1_img, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk2_img, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk3_img, View.GONE);
		remoteViews.setImageViewResource(R.id.air_yk1_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.air_yk2_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.air_yk3_img, R.drawable.border_normal);
	
		 // Entries past index 2 match no case and are skipped, as in every builder.
		 for(int i = 0; i < relist.size(); i++){
			switch(i)
			{
			case 0:
				// First list entry goes into the first tab and into the shared static field.
				firstRemote=relist.get(0);
				remoteViews.setViewVisibility(R.id.air_yk1, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.air_yk1_img, View.VISIBLE);
				// Highlight rule: white text plus border_selected for the tab whose remote id
				// equals mRemote's; the rest get gray text.
				if(firstRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.air_yk1_text, Color.WHITE);
					remoteViews.setImageViewResource(R.id.air_yk1_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.air_yk1_text, Color.GRAY);
				}
				// Icon lookup uses the tab's layout id, not the layout being drawn.
				remoteViews.setImageViewResource(R.id.air_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.air_yk1_text, firstRemote.getRemote_name());		    
			    // Tab tap carries firstRemote, so execute(Context, Intent) redraws with that
			    // remote's layout.
			    remoteViews.setOnClickPendingIntent(R.id.air_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, widgetId,firstRemote));
				break;
			case 1:
				// Same handling for the second entry, with action yk2.
				secondRemote=relist.get(1);
				remoteViews.setViewVisibility(R.id.air_yk2, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.air_yk2_img, View.VISIBLE);
				if(secondRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.air_yk2_text, Color.WHITE);
					remoteViews.setImageViewResource(R.id.air_yk2_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.air_yk2_text, Color.GRAY);
				}
				remoteViews.setImageViewResource(R.id.air_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.air_yk2_text, secondRemote.getRemote_name());  
			    remoteViews.setOnClickPendingIntent(R.id.air_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, widgetId,secondRemote));
				break;
			case 2:
				// Same handling for the third entry, with action yk3.
				thirdRemote=relist.get(2);
				remoteViews.setViewVisibility(R.id.air_yk3, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.air_yk3_img, View.VISIBLE);
				if(thirdRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.air_yk3_text,Color.WHITE);
					remoteViews.setImageViewResource(R.id.air_yk3_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.air_yk3_text, Color.GRAY);
				}
				remoteViews.setImageViewResource(R.id.air_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.air_yk3_text, thirdRemote.getRemote_name());
				
			    remoteViews.setOnClickPendingIntent(R.id.air_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, widgetId,thirdRemote));
				break;
			}
        }
		 // Each key block pairs a KeyType with a RemoteKeyNames action: power→power, mode→mode,
		 // temp_up→tempUp, temp_down→tempDown, wind_amount→windAmount, wind_vertical→windVertical,
		 // air_wind_direct→windDirect, wind_horizontal→windHorizontal.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.power))
		 {
			 remoteViews.setImageViewResource(R.id.air_dianyuan, R.drawable.btn_power);
			 remoteViews.setOnClickPendingIntent(R.id.air_dianyuan
					 , getSendPendingIntent(context, RemoteKeyNames.power,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.power)));
		 }else
		 {
			 // Power unavailable: the no-op broadcast plus the power_null image.
			 remoteViews.setOnClickPendingIntent(R.id.air_dianyuan,  getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_dianyuan, R.drawable.power_null);
		 }
		 // The mode key sends RemoteKeyNames.mode; nothing on this layout shows the resulting
		 // mode, since that is the status layout's job.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.mode))
		 {
			 remoteViews.setImageViewResource(R.id.air_moshi, R.drawable.btn_mode);
			 remoteViews.setOnClickPendingIntent(R.id.air_moshi
					 , getSendPendingIntent(context, RemoteKeyNames.mode,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.mode)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_moshi, getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_moshi, R.drawable.mode_null);
		 }
		 // Temperature keys reuse the generic btn_up/btn_down and up_null/down_null images; only
		 // the view id and action mark them as temperature.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.temp_up))
		 {
			 remoteViews.setImageViewResource(R.id.air_wendujia, R.drawable.btn_up);
			 remoteViews.setOnClickPendingIntent(R.id.air_wendujia
					 ,getSendPendingIntent(context, RemoteKeyNames.tempUp,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.temp_up)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_wendujia,  getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_wendujia, R.drawable.up_null);
		 }
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.temp_down))
		 {
			 remoteViews.setImageViewResource(R.id.air_wendujian, R.drawable.btn_down);
			 remoteViews.setOnClickPendingIntent(R.id.air_wendujian
					 ,getSendPendingIntent(context, RemoteKeyNames.tempDown,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.temp_down)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_wendujian,  getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_wendujian, R.drawable.down_null);
		 }
		 // wind_amount has its own view and images and does not interact with the direction
		 // buttons.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.wind_amount))
		 {
			 remoteViews.setImageViewResource(R.id.air_fengliang, R.drawable.btn_wind_amount);
			 remoteViews.setOnClickPendingIntent(R.id.air_fengliang
					 ,getSendPendingIntent(context, RemoteKeyNames.windAmount,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.wind_amount)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_fengliang,   getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_fengliang, R.drawable.wind_amount_null);
		 }
		 // air_fengxiang_vertical and air_fengxiang_vertical_horizontal compete for display. A
		 // valid wind_vertical shows the first and hides the second, then the air_wind_direct
		 // block can reverse that. Example: both keys valid leaves only the combined button
		 // visible; only wind_vertical valid leaves only the vertical one; neither valid sets no
		 // visibility, so the layout's own default holds.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.wind_vertical))
		 {
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical, View.VISIBLE);
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical_horizontal, View.GONE);
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical, R.drawable.btn_wind_vertical);
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical
					 ,getSendPendingIntent(context, RemoteKeyNames.windVertical,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.wind_vertical)));
		 }else
		 {
			 // The invalid branch changes only the handler and image, not visibility, so the
			 // vertical button may still appear, greyed.
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical,   getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical, R.drawable.wind_vertical_null);
		 }
		 // This runs after the vertical block, so its GONE on air_fengxiang_vertical wins whenever
		 // both keys are valid.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.air_wind_direct))
		 {
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical_horizontal, View.VISIBLE);
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical, View.GONE);
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical_horizontal, R.drawable.btn_wind_vertical_horizontal);
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical_horizontal
					 ,getSendPendingIntent(context, RemoteKeyNames.windDirect,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.air_wind_direct)));
		 }else
		 {
			 // Combined direction unavailable: inert handler and greyed image, with visibility
			 // left as the previous block or the layout set it.
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical_horizontal,  getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical_horizontal,  R.drawable.wind_vertical_horizontal_null);
		 }
		 // Horizontal swing has its own view and never hides or shows the other two direction
		 // buttons.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.wind_horizontal))
		 {
			 remoteViews.setImageViewResource(R.id.air_fengxiang_horizontal, R.drawable.btn_wind_horizontal);
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_horizontal
					 ,getSendPendingIntent(context, RemoteKeyNames.windHorizontal,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.wind_horizontal)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_horizontal,   getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_fengxiang_horizontal, R.drawable.wind_horizontal_null);
		 }
		 // The app launcher is bound last, with no dependency on any key check.
		 remoteViews.setOnClickPendingIntent(R.id.air_ykapp, getIxtetroApp(context));
		 // Pushes the finished views to this widget id only.
		 AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
	}


	//状态展示空调   单独处理    

	public void getShowAir(Context context, WidgetRemoteBean remote, int mid) {
		// Builds the air-conditioner status layout for widget mid with remote as the selected
		// entry. It shows the last known AC state next to the control keys and switches
		// IControlApplication into multi-model mode for this widget and remote. Its key taps use
		// getShowAirPendingIntent, so their extras also hold mid and the bean. That gives the
		// refresh methods the mid and remoteId they read when redrawing the status.
		List<WidgetRemoteBean> relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
		Logger.d("WidgetRemoteViewsImp", "getShowAir_relist=" + relist.size());
		// The non-empty path sits in the else, so no explicit return is needed after getadd.
		if (relist == null || relist.size() == 0) {//没有遥控器时
			getadd(context);
		} else {
			// Records which widget and remote are in status mode. Other builders reset these three
			// values, so only the most recent render counts. Example: status drawn on widget 7,
			// then TV on widget 9, leaves the flags at false, 0 and null.
			IControlApplication.setMultiModel(true);
			IControlApplication.setMultiModel_mid(mid);
			IControlApplication.setMultiModel_RID(remote.getRemote_id());
			// Logs the three values read back right after setting them, useful to confirm what
			// later readers of IControlApplication will see.
			Logger.d("WidgetRemoteViewsImp", "getIxtetroApp_or_two" + IControlApplication.isMultiModel() + "," + IControlApplication.getMultiModel_mid() + "," + IControlApplication.getMultiModel_RID());
			// Remote used for the display texts in this layout's key extras.
			Remote rem = WidgetSendHelper.getInstance().getRemote(remote.getRemote_id());
			// widget_viewingscreen is the same layout id that routes execute here, and the one the
			// refresh methods rebuild.
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_viewingscreen);
			// The shown state comes from WidgetSendHelper, not from the bean. There is no null
			// branch here, unlike the refresh methods, so getPower() is called on whatever is
			// returned.
			AirRemoteState state = WidgetSendHelper.getInstance().getWidgetAirRemoteState();
			// Power off hides every status indicator, leaving only the tabs and keys on screen.
			if (state.getPower() == PowerState.POWER_OFF) {//显示电源关
				views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);//风量
				views.setViewVisibility(R.id.view_show_wind_mode, View.GONE);//模式
				views.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);//水平风
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);//垂直风
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);//水平垂直风
				views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);//温度       
				views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);//摄氏度                 
			} else {//电源开
				// Both vertical indicators start hidden so each is shown only when its own
				// condition below holds.
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);//垂直风  不显示
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);//水平风  垂直风不显示

				// Horizontal swing indicator: shown for HOZ_ON, hidden for any other HozState.
				if (state.getWind_hoz() == HozState.HOZ_ON) {//水平风开显示 
					views.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
				}

				// Vertical swing indicator: shown for VER_ON, hidden otherwise; the combined
				// indicator below is decided separately.
				if (state.getWind_ver() == VerState.VER_ON) {//垂直风开显示
					views.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				}

				// Direction sets the combined indicator: DOWN, UP and MIDDLE show it with the
				// matching arrow image, AUTO hides it, and any other value keeps the hidden state
				// set above.
				if (state.getWind_direction() == WindDirection.DOWN) {//下
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
					views.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
				} else if (state.getWind_direction() == WindDirection.UP) {//上
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
					views.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
				} else if (state.getWind_direction() == WindDirection.MIDDLE) {//中
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
					views.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
				} else if (state.getWind_direction() == WindDirection.AUTO) {//自动
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
				}

				// Amount and mode are made visible first so that the AUTO case further down can
				// still hide the amount again.
				views.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);//风量
				views.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);//模式

				// Both images come from WidgetHelper lookups keyed by the enum's value(). The
				// temperature image is set even in modes where the next block hides it.
				views.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(state.getTemp().value()));
				views.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(state.getMode().value()));

				// Temperature and the degree symbol appear only in COOL or HOT. Example: COOL at
				// any setpoint shows both; any other mode hides both, though the image is already
				// set.
				if (state.getMode() == ModeState.COOL || state.getMode() == ModeState.HOT) {
					views.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
				}

				// AUTO hides the amount indicator; LEVEL_1 to LEVEL_4 pick one of four black
				// images; any other value leaves it visible with whatever image the view holds.
				if (state.getWind_amount() == WindAmount.AUTO) {//自动
					views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
				} else if (state.getWind_amount() == WindAmount.LEVEL_1) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
				} else if (state.getWind_amount() == WindAmount.LEVEL_2) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
				} else if (state.getWind_amount() == WindAmount.LEVEL_3) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
				} else if (state.getWind_amount() == WindAmount.LEVEL_4) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
				}
			}
			// Tab strip reset and fill as in the control builders; here mid serves as the widget
			// id and as the request code of each tab broadcast.
			views.setViewVisibility(R.id.view_yk1, View.GONE);
			views.setViewVisibility(R.id.view_yk2, View.GONE);
			views.setViewVisibility(R.id.view_yk3, View.GONE);

			views.setViewVisibility(R.id.view_yk1_img, View.GONE);
			views.setViewVisibility(R.id.view_yk2_img, View.GONE);
			views.setViewVisibility(R.id.view_yk3_img, View.GONE);
			// Normal borders first so at most one tab shows border_selected after the loop.
			views.setImageViewResource(R.id.view_yk1_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.view_yk2_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.view_yk3_img, R.drawable.border_normal);

			// Only indices 0 to 2 are drawn; longer lists leave their extra entries off the strip.
			for (int i = 0; i < relist.size(); i++) {
				switch (i) {
				case 0:
					// First tab; the static field is overwritten by this render.
					firstRemote = relist.get(0);
					views.setViewVisibility(R.id.view_yk1, View.VISIBLE);
					views.setViewVisibility(R.id.view_yk1_img, View.VISIBLE);
					// Matching is against remote's id, the bean this status view was asked to
					// show.
					if (firstRemote.getRemote_id().equals(remote.getRemote_id())) {
						views.setTextColor(R.id.view_yk1_text, Color.WHITE);
						views.setImageViewResource(R.id.view_yk1_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.view_yk1_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.view_yk1_logo, WidgetHelper.gettype((firstRemote.getLayout_id())));
					views.setTextViewText(R.id.view_yk1_text, firstRemote.getRemote_name());
					// Tab tap carries this entry's bean; a tab whose layout is not the status
					// layout takes the widget out of status mode when its builder runs.
					views.setOnClickPendingIntent(R.id.view_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, mid, firstRemote));
					break;
				case 1:
					// Second tab, action yk2.
					secondRemote = relist.get(1);
					views.setViewVisibility(R.id.view_yk2, View.VISIBLE);
					views.setViewVisibility(R.id.view_yk2_img, View.VISIBLE);
					if (secondRemote.getRemote_id().equals(remote.getRemote_id())) {
						views.setTextColor(R.id.view_yk2_text, Color.WHITE);
						views.setImageViewResource(R.id.view_yk2_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.view_yk2_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.view_yk2_logo, WidgetHelper.gettype((secondRemote.getLayout_id())));
					views.setTextViewText(R.id.view_yk2_text, secondRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.view_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, mid, secondRemote));
					break;
				case 2:
					// Third tab, action yk3.
					thirdRemote = relist.get(2);
					views.setViewVisibility(R.id.view_yk3, View.VISIBLE);
					views.setViewVisibility(R.id.view_yk3_img, View.VISIBLE);
					if (thirdRemote.getRemote_id().equals(remote.getRemote_id())) {
						views.setTextColor(R.id.view_yk3_text, Color.WHITE);
						views.setImageViewResource(R.id.view_yk3_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.view_yk3_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.view_yk3_logo, WidgetHelper.gettype((thirdRemote.getLayout_id())));
					views.setTextViewText(R.id.view_yk3_text, thirdRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.view_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, mid, thirdRemote));
					break;
				}
			}

			// Status keys use air-prefixed actions (airPower, airMode, airTempUp, airTempDown,
			// airWindAmount, airWindVertical, airWindDirect, airWindHorizontal) built by
			// getShowAirPendingIntent instead of getSendPendingIntent.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.power)) {
				// 电源
				views.setImageViewResource(R.id.view_dianyuan, R.drawable.btn_power);
				// The extras carry both the bean and its id separately, plus mid, so a handler can
				// redraw this exact widget after sending.
				views.setOnClickPendingIntent(R.id.view_dianyuan, getShowAirPendingIntent(context, RemoteKeyNames.airPower, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 电源
				views.setOnClickPendingIntent(R.id.view_dianyuan, getNullPendingIntent(context, mid));
				// Unavailable power key: the null broadcast keyed by mid, and the greyed image.
				views.setImageViewResource(R.id.view_dianyuan, R.drawable.power_null);
			}

			// Mode key block. The mode shown above only changes when the status is redrawn from a
			// new state.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.mode)) {
				// 模式
				views.setImageViewResource(R.id.view_moshi, R.drawable.btn_mode);
				views.setOnClickPendingIntent(R.id.view_moshi, getShowAirPendingIntent(context, RemoteKeyNames.airMode, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem, KeyType.signal)));
			} else {
				// 模式
				views.setOnClickPendingIntent(R.id.view_moshi, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_moshi, R.drawable.mode_null);
			}

			// Temperature up uses the generic up images, as on the control layout.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.temp_up)) {
				// 温度加
				views.setImageViewResource(R.id.view_wendujia, R.drawable.btn_up);
				views.setOnClickPendingIntent(R.id.view_wendujia, getShowAirPendingIntent(context, RemoteKeyNames.airTempUp, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 温度加
				views.setOnClickPendingIntent(R.id.view_wendujia, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_wendujia, R.drawable.up_null);
			}

			// Temperature down, mirroring the block above with airTempDown.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.temp_down)) {
				// 温度减
				views.setImageViewResource(R.id.view_wendujian, R.drawable.btn_down);
				views.setOnClickPendingIntent(R.id.view_wendujian, getShowAirPendingIntent(context, RemoteKeyNames.airTempDown, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 温度减
				views.setOnClickPendingIntent(R.id.view_wendujian, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_wendujian, R.drawable.down_null);
			}

			// Wind amount key; its displayed level comes from state.getWind_amount() in the status
			// block, not from this check.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.wind_amount)) {
				// 风量
				views.setImageViewResource(R.id.view_fengliang, R.drawable.btn_wind_amount);
				views.setOnClickPendingIntent(R.id.view_fengliang, getShowAirPendingIntent(context, RemoteKeyNames.airWindAmount, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 风量
				views.setOnClickPendingIntent(R.id.view_fengliang, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengliang, R.drawable.wind_amount_null);
			}

			// The vertical and combined direction buttons follow the same override order as in
			// getAir: vertical first, combined second.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.wind_vertical)) {
				// 风向
				views.setViewVisibility(R.id.view_fengxiang_vertical, View.VISIBLE);
				// Hides the combined button so only the vertical one shows while this key is
				// valid.
				views.setViewVisibility(R.id.view_fengxiang_vertical_horizontal, View.GONE);
				views.setImageViewResource(R.id.view_fengxiang_vertical, R.drawable.btn_wind_vertical);
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical, getShowAirPendingIntent(context, RemoteKeyNames.airWindVertical, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(
						context, rem, KeyType.signal)));
			} else {
				// 风向
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengxiang_vertical, R.drawable.wind_vertical_null);
			}

			// When air_wind_direct is valid, the combined button replaces the vertical one.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.air_wind_direct)) {
				// 风向
				views.setViewVisibility(R.id.view_fengxiang_vertical_horizontal, View.VISIBLE);
				// This GONE overrides the vertical button shown by the previous block whenever
				// both keys are valid.
				views.setViewVisibility(R.id.view_fengxiang_vertical, View.GONE);
				// Also hides the vertical status indicator, overriding a VER_ON decision made
				// earlier in this method.
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				views.setImageViewResource(R.id.view_fengxiang_vertical_horizontal, R.drawable.btn_wind_vertical_horizontal);
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical_horizontal, getShowAirPendingIntent(context, RemoteKeyNames.airWindDirect, mid, remote, remote.getRemote_id(),
						WidgetHelper.getDisplayText(context, rem, KeyType.signal)));
			} else {
				// 风向
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical_horizontal, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengxiang_vertical_horizontal, R.drawable.wind_vertical_horizontal_null);
			}

			// Horizontal swing button, independent of the other direction buttons.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.wind_horizontal)) {
				// 风向
				views.setImageViewResource(R.id.view_fengxiang_horizontal, R.drawable.btn_wind_horizontal);
				views.setOnClickPendingIntent(R.id.view_fengxiang_horizontal, getShowAirPendingIntent(context, RemoteKeyNames.airWindHorizontal, mid, remote, remote.getRemote_id(),
						WidgetHelper.getDisplayText(context, rem, KeyType.signal)));
			} else {
				// 风向
				views.setOnClickPendingIntent(R.id.view_fengxiang_horizontal, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengxiang_horizontal, R.drawable.wind_horizontal_null);
			}

			// App launcher bound last, as in every builder.
			views.setOnClickPendingIntent(R.id.view_ykapp, getIxtetroApp(context));
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Only widget mid receives the status layout.
			appWidgetManager.updateAppWidget(mid, views);
		}
	}


    /**
     * Builds the widget_dv_vc_cd_av layout: tabs plus pause, stop, power, open, rewind, forward
     * and a five-way menu pad (ok, up, down, left, right). Text colours are raw ARGB ints:
     * 0xffffffff is Color.WHITE and 0xff888888 is Color.GRAY, so the look matches the builders
     * that use the constants.
     */
    public void getDV(Context context, WidgetRemoteBean remoteBean, int appWidgetId) {
        // Same remote list as every builder; its first three entries become the tabs.
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getDV_relist=" + relist.size());
        // Empty list: getadd redraws every widget, and the else below is skipped.
        if (relist == null || relist.size() == 0) {
            getadd(context);
        } else {
            // Clears multi-model mode before drawing, like every non-status builder.
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getADV——RemoteID:" + remoteBean.getRemote_id());
            // The fetched Remote object is used only for the display texts of the key extras.
            Remote remote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
            // Inflated fresh each time, so all visibility, images and handlers below are set from
            // current data.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_dv_vc_cd_av);
            // Hide all tabs and borders first; the loop reveals one per list entry.
            mRemoteViews.setViewVisibility(R.id.dv_yk1, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk2, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk3, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk1_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk2_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk3_img, View.GONE);
            // Normal borders first; only the matching tab is switched to border_selected.
            mRemoteViews.setImageViewResource(R.id.dv_yk1_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dv_yk2_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dv_yk3_img, R.drawable.border_normal);
            // Fill up to three remote tabs, highlighting the currently selected remote
            for (int k = 0; k < relist.size(); k++) {
                // k picks the slot; the explicit default makes it visible that positions 3 and up
                // draw nothing.
                switch (k) {
                    case 0:
                        // First slot; stores the bean in the static field as well.
                        firstRemote = relist.get(0);
                        mRemoteViews.setViewVisibility(R.id.dv_yk1, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dv_yk1_img, View.VISIBLE);
                        // Selected tab decided by remote id equality with remoteBean.
                        if (firstRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
                            // Opaque white for the selected remote's label.
                            mRemoteViews.setTextColor(R.id.dv_yk1_text, 0xffffffff);
                            mRemoteViews.setImageViewResource(R.id.dv_yk1_img, R.drawable.border_selected);
                        } else {
                            // Opaque mid-gray, the same value as Color.GRAY.
                            mRemoteViews.setTextColor(R.id.dv_yk1_text, 0xff888888);
                        }
                        // Icon from the tab's own layout id through WidgetHelper.gettype.
                        mRemoteViews.setImageViewResource(R.id.dv_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dv_yk1_text, firstRemote.getRemote_name());
                        // Tapping sends yk1 with this tab's bean, handled by execute(Context,
                        // Intent).
                        mRemoteViews.setOnClickPendingIntent(R.id.dv_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));
                        break;
                    case 1:
                        secondRemote = relist.get(1);
                        mRemoteViews.setViewVisibility(R.id.dv_yk2, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dv_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dv_yk2_text, 0xffffffff);
                            mRemoteViews.setImageViewResource(R.id.dv_yk2_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dv_yk2_text, 0xff888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dv_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dv_yk2_text, secondRemote.getRemote_name());
                        mRemoteViews.setOnClickPendingIntent(R.id.dv_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));
                        break;
                    case 2:
                        thirdRemote = relist.get(2);
                        mRemoteViews.setViewVisibility(R.id.dv_yk3, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dv_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dv_yk3_text, 0xffffffff);
                            mRemoteViews.setImageViewResource(R.id.dv_yk3_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dv_yk3_text, 0xff888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dv_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dv_yk3_text, thirdRemote.getRemote_name());
                        mRemoteViews.setOnClickPendingIntent(R.id.dv_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;
                    // Indices past 2 land here and are ignored.
                    default:
                        break;
                }

            }
            // Pause is bound to dv_bofang. Each key check is independent, so one missing key greys
            // only its own button.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.pause)) {
                mRemoteViews.setImageViewResource(R.id.dv_bofang, R.drawable.btn_pause);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_bofang, getSendPendingIntent(context, RemoteKeyNames.pause, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.pause)));
            } else {
                // Unavailable pause: the no-op broadcast and pause_null.
                mRemoteViews.setOnClickPendingIntent(R.id.dv_bofang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_bofang, R.drawable.pause_null);
            }
            // Stop follows the same pattern with btn_stop and stop_null.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.stop)) {
                mRemoteViews.setImageViewResource(R.id.dv_stop, R.drawable.btn_stop);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_stop, getSendPendingIntent(context, RemoteKeyNames.stop, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.stop)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_stop, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_stop, R.drawable.stop_null);
            }
            // Power on this layout uses the same action constant as on TV, STB and the other
            // builders.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.power)) {
                mRemoteViews.setImageViewResource(R.id.dv_dianyuan, R.drawable.btn_power);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_dianyuan, getSendPendingIntent(context, RemoteKeyNames.power, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_dianyuan, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_dianyuan, R.drawable.power_null);
            }
            // open maps to dv_kaicang with btn_open and open_null.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.open)) {
                mRemoteViews.setImageViewResource(R.id.dv_kaicang, R.drawable.btn_open);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_kaicang, getSendPendingIntent(context, RemoteKeyNames.open, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.open)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_kaicang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_kaicang, R.drawable.open_null);
            }
            // rewind maps to dv_syq; forward, below, maps to dv_xyq.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.rewind)) {
                mRemoteViews.setImageViewResource(R.id.dv_syq, R.drawable.btn_rewind);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_syq, getSendPendingIntent(context, RemoteKeyNames.rewind, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.rewind)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_syq, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_syq, R.drawable.rewind_null);
            }
            // Forward key, same pattern with btn_forward and forward_null.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.forward)) {
                mRemoteViews.setImageViewResource(R.id.dv_xyq, R.drawable.btn_forward);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xyq, getSendPendingIntent(context, RemoteKeyNames.forward, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.forward)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xyq, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_xyq, R.drawable.forward_null);
            }
            // Menu pad images use the white variants. The unavailable down and left keys use the
            // _white_null images, while ok, up and right use the plain _null names.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_ok)) {
                mRemoteViews.setImageViewResource(R.id.dv_ok, R.drawable.btn_menu_ok_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_ok, getSendPendingIntent(context, RemoteKeyNames.menuOk, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_ok, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_ok, R.drawable.menu_ok_null);
            }
            // Up on the menu pad sends menuUp.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_up)) {
                mRemoteViews.setImageViewResource(R.id.dv_shang, R.drawable.btn_menu_up_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_shang, getSendPendingIntent(context, RemoteKeyNames.menuUp, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_up)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_shang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_shang, R.drawable.menu_up_null);
            }
            // Down on the menu pad sends menuDown.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_down)) {
                mRemoteViews.setImageViewResource(R.id.dv_xia, R.drawable.btn_menu_down_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xia, getSendPendingIntent(context, RemoteKeyNames.menuDown, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_down)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xia, getNullPendingIntent(context, appWidgetId));
                // menu_down_white_null is the greyed image for the white down arrow.
                mRemoteViews.setImageViewResource(R.id.dv_xia, R.drawable.menu_down_white_null);
            }
            // Left on the menu pad sends menuLeft.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_left)) {
                mRemoteViews.setImageViewResource(R.id.dv_zuo, R.drawable.btn_menu_left_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_zuo, getSendPendingIntent(context, RemoteKeyNames.menuLeft, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_left)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_zuo, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_zuo, R.drawable.menu_left_white_null);
            }
            // Right on the menu pad sends menuRight.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_right)) {
                mRemoteViews.setImageViewResource(R.id.dv_you, R.drawable.btn_menu_right_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_you, getSendPendingIntent(context, RemoteKeyNames.menuRight, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_right)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_you, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_you, R.drawable.menu_right_null);
            }
            // App launcher, unconditional.
            mRemoteViews.setOnClickPendingIntent(R.id.dv_ykapp, getIxtetroApp(context));

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Updates only appWidgetId.
            appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }


	/**
	 * Builds the set-top-box layout: tabs, power, back, the five-way menu pad, volume up and down,
	 * and channel up and down, with the same empty-list fallback, multi-model reset and key
	 * pattern as the other builders.
	 */
	public void getSTB(Context context, WidgetRemoteBean remoteBean, int app_widget_id) {
		// The tab strip and the empty check both come from this list.
		List<WidgetRemoteBean> relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
		Logger.d("WidgetRemoteViewsImp", "getSTB_relist=" + relist.size());
		// Empty list: all widgets fall back to the add screen.
		if (relist == null || relist.size() == 0) {
			// this is the object the method runs on; getadd reads no instance state, so it makes
			// no difference which instance runs it.
			this.getadd(context);
		} else {
			// Multi-model mode off before drawing.
			IControlApplication.setMultiModel(false);
			IControlApplication.setMultiModel_mid(0);
			IControlApplication.setMultiModel_RID(null);
			Logger.d("WidgetRemoteViewsImp", "getSTB——RemoteID:" + remoteBean.getRemote_id());
			// Used for display texts only.
			Remote currentRemote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
			// widget_stb is the layout that execute maps to this method.
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_stb);
			// 先把按钮设置为不可见
			views.setViewVisibility(R.id.stb_yk1, View.GONE);
			views.setViewVisibility(R.id.stb_yk2, View.GONE);
			views.setViewVisibility(R.id.stb_yk3, View.GONE);
			// 设置图标
			views.setViewVisibility(R.id.stb_yk1_img, View.GONE);
			views.setViewVisibility(R.id.stb_yk2_img, View.GONE);
			views.setViewVisibility(R.id.stb_yk3_img, View.GONE);
			// Reset borders so that only the current remote's tab ends up selected.
			views.setImageViewResource(R.id.stb_yk1_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.stb_yk2_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.stb_yk3_img, R.drawable.border_normal);
			// Tabs for indices 0 to 2 only.
			for (int i = 0; i < relist.size(); i++) {
				switch (i) {
				case 0:
					// First tab from the first list entry.
					firstRemote = relist.get(0);
					views.setViewVisibility(R.id.stb_yk1, View.VISIBLE);
					views.setViewVisibility(R.id.stb_yk1_img, View.VISIBLE);
					// remoteBean decides the highlight, not the tab's position.
					if (firstRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
						// Raw opaque white here; the unselected case uses the Color.GRAY constant.
						views.setTextColor(R.id.stb_yk1_text, 0xffffffff);
						views.setImageViewResource(R.id.stb_yk1_img, R.drawable.border_selected);
					} else {
						// Color.GRAY, 0xff888888.
						views.setTextColor(R.id.stb_yk1_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.stb_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
					views.setTextViewText(R.id.stb_yk1_text, firstRemote.getRemote_name());
					// Tab tap carries firstRemote and this widget's id.
					views.setOnClickPendingIntent(R.id.stb_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, app_widget_id, firstRemote));

					break;
				case 1:
					secondRemote = relist.get(1);
					views.setViewVisibility(R.id.stb_yk2, View.VISIBLE);
					views.setViewVisibility(R.id.stb_yk2_img, View.VISIBLE);
					if (secondRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
						views.setTextColor(R.id.stb_yk2_text, 0xffffffff);
						views.setImageViewResource(R.id.stb_yk2_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.stb_yk2_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.stb_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
					views.setTextViewText(R.id.stb_yk2_text, secondRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.stb_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, app_widget_id, secondRemote));

					break;
				case 2:
					// Third tab, the last slot.
					thirdRemote = relist.get(2);
					views.setViewVisibility(R.id.stb_yk3, View.VISIBLE);
					views.setViewVisibility(R.id.stb_yk3_img, View.VISIBLE);
					if (thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
						views.setTextColor(R.id.stb_yk3_text, 0xffffffff);
						views.setImageViewResource(R.id.stb_yk3_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.stb_yk3_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.stb_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
					views.setTextViewText(R.id.stb_yk3_text, thirdRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.stb_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, app_widget_id, thirdRemote));
					break;

				}
			}
			// Power key first in this layout's key list.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.power)) {
				views.setImageViewResource(R.id.stb_dianyuan, R.drawable.btn_power);
				views.setOnClickPendingIntent(R.id.stb_dianyuan, getSendPendingIntent(context, RemoteKeyNames.power, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.power)));
			} else {
				// Unavailable power: no-op broadcast with the widget id as request code.
				views.setOnClickPendingIntent(R.id.stb_dianyuan, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_dianyuan, R.drawable.power_null);
			}
			// back uses btn_fanhui and back_null, the same pair getIPTV and getPro use for their
			// back key.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.back)) {
				views.setImageViewResource(R.id.stb_fanhui, R.drawable.btn_fanhui);
				views.setOnClickPendingIntent(R.id.stb_fanhui, getSendPendingIntent(context, RemoteKeyNames.back, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.back)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_fanhui, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_fanhui, R.drawable.back_null);
			}
			// OK on the menu pad, white image variant.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_ok)) {

				views.setImageViewResource(R.id.stb_ok, R.drawable.btn_menu_ok_white);
				views.setOnClickPendingIntent(R.id.stb_ok, getSendPendingIntent(context, RemoteKeyNames.menuOk, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.menu_ok)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_ok, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_ok, R.drawable.menu_ok_null);
			}
			// Menu pad up; the remaining directions follow below.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_up)) {
				views.setImageViewResource(R.id.stb_shang, R.drawable.btn_menu_up_white);
				views.setOnClickPendingIntent(R.id.stb_shang, getSendPendingIntent(context, RemoteKeyNames.menuUp, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.menu_up)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_shang, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_shang, R.drawable.menu_up_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_down)) {
				views.setImageViewResource(R.id.stb_xia, R.drawable.btn_menu_down_white);
				views.setOnClickPendingIntent(R.id.stb_xia, getSendPendingIntent(context, RemoteKeyNames.menuDown, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.menu_down)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_xia, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_xia, R.drawable.menu_down_white_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_left)) {
				views.setImageViewResource(R.id.stb_zuo, R.drawable.btn_menu_left_white);
				views.setOnClickPendingIntent(R.id.stb_zuo, getSendPendingIntent(context, RemoteKeyNames.menuLeft, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.menu_left)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_zuo, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_zuo, R.drawable.menu_left_white_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_right)) {
				views.setImageViewResource(R.id.stb_you, R.drawable.btn_menu_right_white);
				views.setOnClickPendingIntent(R.id.stb_you, getSendPendingIntent(context, RemoteKeyNames.menuRight, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.menu_right)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_you, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_you, R.drawable.menu_right_null);
			}
			// Volume up shares its images with channel up; only view id and action differ.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.vol_up)) {
				views.setImageViewResource(R.id.stb_yinliangjia, R.drawable.btn_up);
				views.setOnClickPendingIntent(R.id.stb_yinliangjia, getSendPendingIntent(context, RemoteKeyNames.volUp, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.vol_up)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_yinliangjia, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_yinliangjia, R.drawable.up_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.vol_down)) {
				views.setImageViewResource(R.id.stb_yinliangjian, R.drawable.btn_down);
				views.setOnClickPendingIntent(R.id.stb_yinliangjian, getSendPendingIntent(context, RemoteKeyNames.volDown, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.vol_down)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_yinliangjian, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_yinliangjian, R.drawable.down_null);
			}
			// Channel up sends channelUp, distinct from volUp even with the same image.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.channel_up)) {
				views.setImageViewResource(R.id.stb_pindaojia, R.drawable.btn_up);
				views.setOnClickPendingIntent(R.id.stb_pindaojia, getSendPendingIntent(context, RemoteKeyNames.channelUp, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.channel_up)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_pindaojia, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_pindaojia, R.drawable.up_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.channel_down)) {
				views.setImageViewResource(R.id.stb_pindaojian, R.drawable.btn_down);
				views.setOnClickPendingIntent(R.id.stb_pindaojian, getSendPendingIntent(context, RemoteKeyNames.channelDown, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.channel_down)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_pindaojian, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_pindaojian, R.drawable.down_null);
			}
			// App launcher, unconditional.
			views.setOnClickPendingIntent(R.id.stb_ykapp, getIxtetroApp(context));
			// 通知更新
			AppWidgetManager.getInstance(context).updateAppWidget(app_widget_id, views);
		}
	}


    /**
     * IPTV界面更新
     */
    public  void getIPTV(Context context,WidgetRemoteBean remoteBean,int widgetId) {  
        // Builds the IPTV layout: tabs, power, previous and next (on the iptv_pagejia and
        // iptv_pagejian buttons), back, the menu pad and volume up and down. It follows the same
        // flow as the other builders.
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(
                WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getIPTV_relist=" + relist.size());
        
        // Empty list: add screen on all widgets.
        if ((relist == null) || (relist.size() == 0)) {
            getadd(context);
        } else {
        	
        	// Leaves multi-model mode.
        	IControlApplication.setMultiModel(false);
        	IControlApplication.setMultiModel_mid(0);
        	IControlApplication.setMultiModel_RID(null);
        	
            Logger.d("WidgetRemoteViewsImp", "getIPTV——RemoteID:" + remoteBean.getRemote_id());
            // Display texts for key extras come from this Remote.
            Remote remote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
            // Fresh layout, set fully below.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_iptv);
            
            // Tabs hidden first, then revealed per entry.
            remoteViews.setViewVisibility(R.id.iptv_yk1, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk2, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk3, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk1_img, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk2_img, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk3_img, View.GONE);
            // Normal borders before selection.
            remoteViews.setImageViewResource(R.id.iptv_yk1_img, R.drawable.border_normal);
            remoteViews.setImageViewResource(R.id.iptv_yk2_img, R.drawable.border_normal);
            remoteViews.setImageViewResource(R.id.iptv_yk3_img, R.drawable.border_normal);

            // Only the first three entries are drawn.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        // First tab from the list head.
                        firstRemote = relist.get(0);
                        remoteViews.setViewVisibility(R.id.iptv_yk1, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.iptv_yk1_img, View.VISIBLE);
                        // Selected when ids match.
                        if(firstRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                            remoteViews.setTextColor(R.id.iptv_yk1_text,Color.WHITE);
                            remoteViews.setImageViewResource(R.id.iptv_yk1_img, R.drawable.border_selected);
                       }else{
                            remoteViews.setTextColor(R.id.iptv_yk1_text,Color.GRAY);
                        }
                        remoteViews.setImageViewResource(R.id.iptv_yk1_logo,
                                WidgetHelper.gettype(firstRemote.getLayout_id()));
                        remoteViews.setTextViewText(R.id.iptv_yk1_text,
                                firstRemote.getRemote_name());
                        // Tab tap uses action yk1 and this widget's id.
                        remoteViews.setOnClickPendingIntent(R.id.iptv_yk1, getRemotePendingIntent(
                                context, RemoteKeyNames.yk1, widgetId, firstRemote));
                        break;

                    case 1:
                        secondRemote = relist.get(1);
                        remoteViews.setViewVisibility(R.id.iptv_yk2, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.iptv_yk2_img, View.VISIBLE);
                        if(secondRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                            remoteViews.setTextColor(R.id.iptv_yk2_text,Color.WHITE);
                            remoteViews.setImageViewResource(R.id.iptv_yk2_img, R.drawable.border_selected);
                       }else{
                            remoteViews.setTextColor(R.id.iptv_yk2_text,Color.GRAY);
                        }
                        remoteViews.setImageViewResource(R.id.iptv_yk2_logo,
                                WidgetHelper.gettype(secondRemote.getLayout_id()));
                        remoteViews.setTextViewText(R.id.iptv_yk2_text,
                                secondRemote.getRemote_name());
                        remoteViews.setOnClickPendingIntent(R.id.iptv_yk2, getRemotePendingIntent(
                                context, RemoteKeyNames.yk2, widgetId, secondRemote));
                        break;

                    case 2:
                        // Third slot, the last one drawn.
                        thirdRemote = relist.get(2);
                        remoteViews.setViewVisibility(R.id.iptv_yk3, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.iptv_yk3_img, View.VISIBLE);
                        if(thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                            remoteViews.setTextColor(R.id.iptv_yk3_text,Color.WHITE);
                            remoteViews.setImageViewResource(R.id.iptv_yk3_img, R.drawable.border_selected);
                       }else{
                            remoteViews.setTextColor(R.id.iptv_yk3_text,Color.GRAY);
                        }
                        remoteViews.setImageViewResource(R.id.iptv_yk3_logo,
                                WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        remoteViews.setTextViewText(R.id.iptv_yk3_text,
                                thirdRemote.getRemote_name());
                        remoteViews.setOnClickPendingIntent(R.id.iptv_yk3, getRemotePendingIntent(
                                context, RemoteKeyNames.yk3, widgetId, thirdRemote));
                        break;
                    default:
                        break;
                }
            }

            // Power key block.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.power)) {
                remoteViews.setImageViewResource(R.id.iptv_dianyuan, R.drawable.btn_power);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                // Inert power button when the key is absent.
                remoteViews.setOnClickPendingIntent(R.id.iptv_dianyuan,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_dianyuan, R.drawable.power_null);
            }

            // previous and next reuse the up/down arrow images on iptv_pagejia and iptv_pagejian;
            // their actions are RemoteKeyNames.previous and next.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.previous)) {
                remoteViews.setImageViewResource(R.id.iptv_pagejia, R.drawable.btn_up);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_pagejia,
                        getSendPendingIntent(context, RemoteKeyNames.previous, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.previous)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_pagejia,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_pagejia, R.drawable.up_null);
            }

            // next key, mirroring previous.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.next)) {
                remoteViews.setImageViewResource(R.id.iptv_pagejian, R.drawable.btn_down);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_pagejian,
                        getSendPendingIntent(context, RemoteKeyNames.next, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.next)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_pagejian,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_pagejian, R.drawable.down_null);
            }

            // Back key with btn_fanhui or back_null.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.back)) {
                remoteViews.setImageViewResource(R.id.iptv_fanhui, R.drawable.btn_fanhui);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_fanhui,
                        getSendPendingIntent(context, RemoteKeyNames.back, remoteBean.getRemote_id(), widgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.back)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_fanhui,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_fanhui, R.drawable.back_null);
            }

            // Menu pad starts with OK.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_ok)) {
                remoteViews.setImageViewResource(R.id.iptv_ok, R.drawable.btn_menu_ok_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_ok,
                        getSendPendingIntent(context, RemoteKeyNames.menuOk, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_ok,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_ok, R.drawable.menu_ok_null);
            }
            
            // Menu pad up.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_up)) {
                remoteViews.setImageViewResource(R.id.iptv_shang, R.drawable.btn_menu_up_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_shang,
                        getSendPendingIntent(context, RemoteKeyNames.menuUp, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_up)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_shang,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_shang, R.drawable.menu_up_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_down)) {
                remoteViews.setImageViewResource(R.id.iptv_xia, R.drawable.btn_menu_down_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_xia,
                        getSendPendingIntent(context, RemoteKeyNames.menuDown, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_down)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_xia,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_xia, R.drawable.menu_down_white_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_left)) {
                remoteViews.setImageViewResource(R.id.iptv_zuo, R.drawable.btn_menu_left_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_zuo,
                        getSendPendingIntent(context, RemoteKeyNames.menuLeft, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_left)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_zuo,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_zuo, R.drawable.menu_left_white_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_right)) {
                remoteViews.setImageViewResource(R.id.iptv_you, R.drawable.btn_menu_right_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_you,
                        getSendPendingIntent(context, RemoteKeyNames.menuRight, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_right)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_you,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_you, R.drawable.menu_right_null);
            }
            
            // Volume keys come last in this layout's key list.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.vol_up)) {
                remoteViews.setImageViewResource(R.id.iptv_yinliangjia, R.drawable.btn_up);
                remoteViews.setOnClickPendingIntent(
                		R.id.iptv_yinliangjia,
                        getSendPendingIntent(context, RemoteKeyNames.volUp, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.vol_up)));
            } else {
            	remoteViews.setOnClickPendingIntent(R.id.iptv_yinliangjia,
                        getNullPendingIntent(context, widgetId));
            	remoteViews.setImageViewResource(R.id.iptv_yinliangjia, R.drawable.up_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.vol_down)) {
                remoteViews.setImageViewResource(R.id.iptv_yinliangjian, R.drawable.btn_down);
                remoteViews.setOnClickPendingIntent(
                		R.id.iptv_yinliangjian,
                        getSendPendingIntent(context, RemoteKeyNames.volDown, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.vol_down)));
            } else {
            	remoteViews.setOnClickPendingIntent(R.id.iptv_yinliangjian,
                        getNullPendingIntent(context, widgetId));
            	remoteViews.setImageViewResource(R.id.iptv_yinliangjian, R.drawable.down_null);
            }
            
            // App launcher bound regardless of remote.
            remoteViews.setOnClickPendingIntent(R.id.iptv_ykapp, getIxtetroApp(context));

            AppWidgetManager Widgetmanager = AppWidgetManager.getInstance(context);
            // Only this widget id is updated.
            Widgetmanager.updateAppWidget(widgetId, remoteViews);
        }
    }
    
    /**
     * Camera界面更新
     */
    public  void getCAM(Context context,WidgetRemoteBean remoteBean,int widgetId) {  
    	   // Builds the camera layout, whose only device key is shutter_one on cam_camera, plus
    	   // the tabs and the app button.
    	   List<WidgetRemoteBean> relist = RemoteListHelper.getlist(
                   WidgetSendHelper.getInstance().getWidgetRemotes(), context);
           Logger.d("WidgetRemoteViewsImp", "getCAM_relist=" + relist.size());
           
           // Empty list: add screen everywhere.
           if ((relist == null) || (relist.size() == 0)) {
               getadd(context);
           } else {
           	
           	// Multi-model mode off.
           	IControlApplication.setMultiModel(false);
           	IControlApplication.setMultiModel_mid(0);
           	IControlApplication.setMultiModel_RID(null);
           	
               Logger.d("WidgetRemoteViewsImp", "getCAM——RemoteID:" + remoteBean.getRemote_id());
               // Remote for the shutter's display text.
               Remote remote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
               // widget_camera layout, distinct from widget_digital_camera handled by getDCAM.
               RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_camera);
               
               // Tab reset, as in every builder.
               remoteViews.setViewVisibility(R.id.cam_yk1, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk2, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk3, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk1_img, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk2_img, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk3_img, View.GONE);
               remoteViews.setImageViewResource(R.id.cam_yk1_img, R.drawable.border_normal);
               remoteViews.setImageViewResource(R.id.cam_yk2_img, R.drawable.border_normal);
               remoteViews.setImageViewResource(R.id.cam_yk3_img, R.drawable.border_normal);

               // Tabs from the first three list entries.
               for (int i = 0; i < relist.size(); i++) {
                   switch (i) {
                       case 0:
                           firstRemote = relist.get(0);
                           remoteViews.setViewVisibility(R.id.cam_yk1, View.VISIBLE);
                           remoteViews.setViewVisibility(R.id.cam_yk1_img, View.VISIBLE);
                           // Highlight by remote id.
                           if(firstRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                               remoteViews.setTextColor(R.id.cam_yk1_text,Color.WHITE);
                               remoteViews.setImageViewResource(R.id.cam_yk1_img, R.drawable.border_selected);
                          }else{
                               remoteViews.setTextColor(R.id.cam_yk1_text,Color.GRAY);
                           }
                           remoteViews.setImageViewResource(R.id.cam_yk1_logo,
                                   WidgetHelper.gettype(firstRemote.getLayout_id()));
                           remoteViews.setTextViewText(R.id.cam_yk1_text,
                                   firstRemote.getRemote_name());
                           // Tab tap broadcasts yk1 with the tab's bean.
                           remoteViews.setOnClickPendingIntent(R.id.cam_yk1, getRemotePendingIntent(
                                   context, RemoteKeyNames.yk1, widgetId, firstRemote));
                           break;

                       case 1:
                           secondRemote = relist.get(1);
                           remoteViews.setViewVisibility(R.id.cam_yk2, View.VISIBLE);
                           remoteViews.setViewVisibility(R.id.cam_yk2_img, View.VISIBLE);
                           if(secondRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                               remoteViews.setTextColor(R.id.cam_yk2_text,Color.WHITE);
                               remoteViews.setImageViewResource(R.id.cam_yk2_img, R.drawable.border_selected);
                          }else{
                               remoteViews.setTextColor(R.id.cam_yk2_text,Color.GRAY);
                           }
                           remoteViews.setImageViewResource(R.id.cam_yk2_logo,
                                   WidgetHelper.gettype(secondRemote.getLayout_id()));
                           remoteViews.setTextViewText(R.id.cam_yk2_text,
                                   secondRemote.getRemote_name());
                           remoteViews.setOnClickPendingIntent(R.id.cam_yk2, getRemotePendingIntent(
                                   context, RemoteKeyNames.yk2, widgetId, secondRemote));
                           break;

                       case 2:
                           thirdRemote = relist.get(2);
                           remoteViews.setViewVisibility(R.id.cam_yk3, View.VISIBLE);
                           remoteViews.setViewVisibility(R.id.cam_yk3_img, View.VISIBLE);
                           if(thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                               remoteViews.setTextColor(R.id.cam_yk3_text,Color.WHITE);
                               remoteViews.setImageViewResource(R.id.cam_yk3_img, R.drawable.border_selected);
                          }else{
                               remoteViews.setTextColor(R.id.cam_yk3_text,Color.GRAY);
                           }
                           remoteViews.setImageViewResource(R.id.cam_yk3_logo,
                                   WidgetHelper.gettype(thirdRemote.getLayout_id()));
                           remoteViews.setTextViewText(R.id.cam_yk3_text,
                                   thirdRemote.getRemote_name());
                           remoteViews.setOnClickPendingIntent(R.id.cam_yk3, getRemotePendingIntent(
                                   context, RemoteKeyNames.yk3, widgetId, thirdRemote));
                           break;
                       default:
                           break;
                   }
               }
               
               // A remote without shutter_one leaves no active device key, so only the tabs and
               // the app button respond.
               if (WidgetSendHelper.getInstance().isValidKey(
                         remoteBean.getRemote_id(), KeyType.shutter_one)) {
                       // The shutter image here is shutter_one; getDCAM uses btn_shutter for the
                       // same key type.
                       remoteViews.setImageViewResource(R.id.cam_camera, R.drawable.shutter_one);
                       remoteViews.setOnClickPendingIntent(
                       		R.id.cam_camera,
                               getSendPendingIntent(context, RemoteKeyNames.shutterOne, remoteBean.getRemote_id(),
                                       widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.shutter_one)));
               } else {
            	   // Unavailable shutter: inert handler and shutter_one_null.
            	   remoteViews.setOnClickPendingIntent(R.id.cam_camera,
                               getNullPendingIntent(context, widgetId));
            	   remoteViews.setImageViewResource(R.id.cam_camera, R.drawable.shutter_one_null);
               }
               
               // App launcher.
               remoteViews.setOnClickPendingIntent(R.id.cam_ykapp, getIxtetroApp(context));

               AppWidgetManager Widgetmanager = AppWidgetManager.getInstance(context);
               // Pushes to this widget id only.
               Widgetmanager.updateAppWidget(widgetId, remoteViews);
           }
       }



    /**
     * Builds the digital-camera layout: tabs, power, menu, shutter and the menu pad. The raw
     * Remote list is fetched into a local before conversion; it is the same source the other
     * builders pass inline.
     */
    public void getDCAM(Context context, WidgetRemoteBean widgetRemote, int appWidgetId) {
        // Source list of Remote objects before conversion to beans.
        List<Remote> widgetRemotes = WidgetSendHelper.getInstance().getWidgetRemotes();
        // Converted list, used for the empty check and the tabs.
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(widgetRemotes, context);
        //如果没有遥控器，弹出添加窗口（Add remote
        Logger.d("WidgetRemoteViewsImp", "getDCAM_relist=" + relist.size());
        // Empty list: every widget shows the add screen.
        if (relist == null || relist.size() == 0) {
            getadd(context);
        } else {
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getDCAM——RemoteID:" + widgetRemote.getRemote_id());
            // Display texts come from this Remote.
            Remote remote = WidgetSendHelper.getInstance().getRemote(widgetRemote.getRemote_id());
            // widget_digital_camera layout, filled below.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_digital_camera);

            //将焦点先去除
            mRemoteViews.setViewVisibility(R.id.dcam_yk1, View.GONE);
            // Remaining tabs hidden along with the first, before the loop.
            mRemoteViews.setViewVisibility(R.id.dcam_yk2, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk3, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk1_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk2_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk3_img, View.GONE);
            // Normal borders before selection.
            mRemoteViews.setImageViewResource(R.id.dcam_yk1_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dcam_yk2_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dcam_yk3_img, R.drawable.border_normal);

            // Only indices 0 to 2 produce tabs.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk1, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk1_img, View.VISIBLE);
                        if (firstRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            // Uppercase hex literals, the same white and gray as Color.WHITE and
                            // Color.GRAY.
                            mRemoteViews.setTextColor(R.id.dcam_yk1_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.dcam_yk1_img, R.drawable.border_selected);
                        } else {
                            // Unselected label colour.
                            mRemoteViews.setTextColor(R.id.dcam_yk1_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dcam_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dcam_yk1_text, firstRemote.getRemote_name());
                        // Tab tap carries firstRemote.
                        mRemoteViews.setOnClickPendingIntent(R.id.dcam_yk1,
                                getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));
                        break;
                    case 1:
                        secondRemote = relist.get(1);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk2, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dcam_yk2_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.dcam_yk2_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dcam_yk2_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dcam_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dcam_yk2_text, secondRemote.getRemote_name());
                        mRemoteViews.setOnClickPendingIntent(R.id.dcam_yk2,
                                getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));
                        break;
                    case 2:
                        thirdRemote = relist.get(2);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk3, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dcam_yk3_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.dcam_yk3_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dcam_yk3_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dcam_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dcam_yk3_text, thirdRemote.getRemote_name());
                        mRemoteViews.setOnClickPendingIntent(R.id.dcam_yk3,
                                getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;

                    default:
                        break;
                }
            }
            // Power key block.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.power)) {
                mRemoteViews.setImageViewResource(R.id.dcam_dianyuan, R.drawable.btn_power);
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_dianyuan, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_dianyuan, R.drawable.power_null);
            }
            // menu maps to dcam_menu_button with btn_menu and menu_null.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu)) {
                mRemoteViews.setImageViewResource(R.id.dcam_menu_button, R.drawable.btn_menu);
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_menu_button,
                        getSendPendingIntent(context, RemoteKeyNames.menu, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_menu_button, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_menu_button, R.drawable.menu_null);
            }
            // shutter_one maps to dcam_shutter with btn_shutter and shutter_null, a different
            // image pair from the camera layout's.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.shutter_one)) {
                mRemoteViews.setImageViewResource(R.id.dcam_shutter, R.drawable.btn_shutter);
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_shutter,
                        getSendPendingIntent(context, RemoteKeyNames.shutterOne, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.shutter_one)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_shutter, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_shutter, R.drawable.shutter_null);
            }
            // Menu pad keys here send menuOk, menuUp, menuDown, menuLeft and menuRight through the
            // usual send/null split.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_ok)) {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_ok,
                        getSendPendingIntent(context, RemoteKeyNames.menuOk, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_ok, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_ok, R.drawable.menu_ok_null);
            }
            // Up on the pad.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_up)) {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_shang,
                        getSendPendingIntent(context, RemoteKeyNames.menuUp, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_up)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_shang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_shang, R.drawable.menu_up_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_down)) {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_xia,
                        getSendPendingIntent(context, RemoteKeyNames.menuDown, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_down)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_xia, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_xia, R.drawable.menu_down_white_null);
            }
            // Left on the pad; down above and right below follow the same split.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_left)) {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_zuo,
                        getSendPendingIntent(context, RemoteKeyNames.menuLeft, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_left)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_zuo, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_zuo, R.drawable.menu_left_white_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_right)) {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_you,
                        getSendPendingIntent(context, RemoteKeyNames.menuRight, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_right)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_you, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_you, R.drawable.menu_right_null);
            }

            // App launcher.
            mRemoteViews.setOnClickPendingIntent(R.id.dcam_ykapp, getIxtetroApp(context));
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Updates only appWidgetId.
            widgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }

    /**
     * Builds the projector layout: tabs, power, back, the menu pad and two zoom keys (d_zoom_up,
     * d_zoom_down). In its tab loop the name is set before the colour, which has no visible effect
     * because both calls target the same TextView independently.
     */
    public void getPro(Context context, WidgetRemoteBean widgetRemote, int appWidgetId) {
        List<Remote> widgetRemotes = WidgetSendHelper.getInstance().getWidgetRemotes();
        // Bean list for tabs and the empty check.
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(widgetRemotes, context);
        //如果没有遥控器，弹出添加窗口（Add remote
        Logger.d("WidgetRemoteViewsImp", "getPro_relist=" + relist.size());
        // Empty list: add screen on all widgets.
        if (relist == null || relist.size() == 0) {
            getadd(context);
        } else {
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getPro——RemoteID:" + widgetRemote.getRemote_id());
            // Remote used for display texts.
            Remote remote = WidgetSendHelper.getInstance().getRemote(widgetRemote.getRemote_id());
            // widget_projector layout.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_projector);

            //将焦点先去除
            mRemoteViews.setViewVisibility(R.id.pro_yk1, View.GONE);
            // Second and third tabs hidden along with the first.
            mRemoteViews.setViewVisibility(R.id.pro_yk2, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk3, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk1_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk2_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk3_img, View.GONE);
            mRemoteViews.setImageViewResource(R.id.pro_yk1_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.pro_yk2_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.pro_yk3_img, R.drawable.border_normal);

            // Tab loop over at most three entries.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        mRemoteViews.setViewVisibility(R.id.pro_yk1, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.pro_yk1_img, View.VISIBLE);
                        // Label text set first here; the colour follows.
                        mRemoteViews.setTextViewText(R.id.pro_yk1_text, firstRemote.getRemote_name());
                        // Selection by remote id.
                        if (firstRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.pro_yk1_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.pro_yk1_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.pro_yk1_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.pro_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        // Tab tap sends yk1 and this tab's bean.
                        mRemoteViews.setOnClickPendingIntent(R.id.pro_yk1,
                                getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));
                        break;
                    case 1:
                        secondRemote = relist.get(1);
                        mRemoteViews.setViewVisibility(R.id.pro_yk2, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.pro_yk2_img, View.VISIBLE);
                        mRemoteViews.setTextViewText(R.id.pro_yk2_text, secondRemote.getRemote_name());
                        if (secondRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.pro_yk2_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.pro_yk2_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.pro_yk2_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.pro_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        mRemoteViews.setOnClickPendingIntent(R.id.pro_yk2,
                                getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));
                        break;
                    case 2:
                        thirdRemote = relist.get(2);
                        mRemoteViews.setViewVisibility(R.id.pro_yk3, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.pro_yk3_img, View.VISIBLE);
                        mRemoteViews.setTextViewText(R.id.pro_yk3_text, thirdRemote.getRemote_name());
                        if (thirdRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.pro_yk3_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.pro_yk3_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.pro_yk3_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.pro_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        mRemoteViews.setOnClickPendingIntent(R.id.pro_yk3,
                                getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;

                    default:
                        break;
                }
            }
            // Power key block.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.power)) {
                mRemoteViews.setImageViewResource(R.id.pro_dianyuan, R.drawable.btn_power);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_dianyuan, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_dianyuan, R.drawable.power_null);
            }
            // Back key with btn_fanhui or back_null.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.back)) {
                mRemoteViews.setImageViewResource(R.id.pro_fanhui, R.drawable.btn_fanhui);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fanhui,
                        getSendPendingIntent(context, RemoteKeyNames.back, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.back)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fanhui, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_fanhui, R.drawable.back_null);
            }
            // Menu pad OK, white variant.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_ok)) {
                mRemoteViews.setImageViewResource(R.id.pro_ok, R.drawable.btn_menu_ok_white);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_ok,
                        getSendPendingIntent(context, RemoteKeyNames.menuOk, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_ok, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_ok, R.drawable.menu_ok_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_up)) {
                mRemoteViews.setImageViewResource(R.id.pro_shang, R.drawable.btn_menu_up_white);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_shang,
                        getSendPendingIntent(context, RemoteKeyNames.menuUp, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_up)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_shang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_shang, R.drawable.menu_up_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_down)) {
                mRemoteViews.setImageViewResource(R.id.pro_xia, R.drawable.btn_menu_down_white);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_xia,
                        getSendPendingIntent(context, RemoteKeyNames.menuDown, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_down)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_xia, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_xia, R.drawable.menu_down_white_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_left)) {
                mRemoteViews.setImageViewResource(R.id.pro_zuo, R.drawable.btn_menu_left_white);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_zuo,
                        getSendPendingIntent(context, RemoteKeyNames.menuLeft, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_left)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_zuo, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_zuo, R.drawable.menu_left_white_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_right)) {
                mRemoteViews.setImageViewResource(R.id.pro_you, R.drawable.btn_menu_right_white);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_you,
                        getSendPendingIntent(context, RemoteKeyNames.menuRight, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_right)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_you, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_you, R.drawable.menu_right_null);
            }
            // Zoom keys reuse the up/down arrow images on pro_fangda and pro_suofang, with actions
            // dZoomUp and dZoomDown.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.d_zoom_up)) {
                mRemoteViews.setImageViewResource(R.id.pro_fangda, R.drawable.btn_up);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fangda,
                        getSendPendingIntent(context, RemoteKeyNames.dZoomUp, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.d_zoom_up)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fangda, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_fangda, R.drawable.up_null);
            }
            // Zoom down mirrors zoom up.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.d_zoom_down)) {
                mRemoteViews.setImageViewResource(R.id.pro_suofang, R.drawable.btn_down);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_suofang,
                        getSendPendingIntent(context, RemoteKeyNames.dZoomDown, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.d_zoom_down)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_suofang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_suofang, R.drawable.down_null);
            }

            // App launcher.
            mRemoteViews.setOnClickPendingIntent(R.id.pro_ykapp, getIxtetroApp(context));
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Pushes to this widget only.
            widgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }


    /**
     * Builds the fan layout: tabs, power, head_shaking, wind_class and wind_velocity. The branches
     * are inverted compared with most builders: the non-empty list is handled first and getadd
     * sits in the else.
     */
    public void getFan(Context context, WidgetRemoteBean remote_bean, int appWidgetId) {
        List<WidgetRemoteBean> relist;
        // The fully qualified RemoteListHelper is the same class the others use unqualified,
        // because this file is in com.elnotra.widget.
        relist = com.elnotra.widget.RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getfan_relist=" + relist.size());
        // Non-empty list: draw the fan layout; otherwise fall through to getadd at the end.
        if (relist != null && relist.size() != 0) {
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getFan\u2014\u2014RemoteID:" + remote_bean.getRemote_id());
            // Remote for display texts.
            Remote vRemote = WidgetSendHelper.getInstance().getRemote(remote_bean.getRemote_id());
            // widget_fan layout.
            RemoteViews widget_Fan = new RemoteViews(context.getPackageName(), R.layout.widget_fan);
            // Tab reset before the loop.
            widget_Fan.setViewVisibility(R.id.fan_yk1, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk2, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk3, View.GONE);

            widget_Fan.setViewVisibility(R.id.fan_yk1_img, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk2_img, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk3_img, View.GONE);

            // Normal borders first.
            widget_Fan.setImageViewResource(R.id.fan_yk1_img, R.drawable.border_normal);
            widget_Fan.setImageViewResource(R.id.fan_yk2_img, R.drawable.border_normal);
            widget_Fan.setImageViewResource(R.id.fan_yk3_img, R.drawable.border_normal);

            // Tabs for the first three entries.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);

                        widget_Fan.setViewVisibility(R.id.fan_yk1, View.VISIBLE);
                        widget_Fan.setViewVisibility(R.id.fan_yk1_img, View.VISIBLE);
                        // White label and selected border when ids match.
                        if (firstRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Fan.setTextColor(R.id.fan_yk1_text, Color.WHITE);
                            widget_Fan.setImageViewResource(R.id.fan_yk1_img, R.drawable.border_selected);

                        } else {
                            widget_Fan.setTextColor(R.id.fan_yk1_text, Color.GRAY);
                        }
                        widget_Fan.setImageViewResource(R.id.fan_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        widget_Fan.setTextViewText(R.id.fan_yk1_text, firstRemote.getRemote_name());
                        // Tab tap broadcasts yk1 with firstRemote.
                        widget_Fan.setOnClickPendingIntent(R.id.fan_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));
                        break;

                    case 1:
                        secondRemote = relist.get(1);
                        widget_Fan.setViewVisibility(R.id.fan_yk2, View.VISIBLE);
                        widget_Fan.setViewVisibility(R.id.fan_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Fan.setTextColor(R.id.fan_yk2_text, Color.WHITE);
                            widget_Fan.setImageViewResource(R.id.fan_yk2_img, R.drawable.border_selected);
                        } else {
                            widget_Fan.setTextColor(R.id.fan_yk2_text, Color.GRAY);

                        }
                        widget_Fan.setImageViewResource(R.id.fan_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        widget_Fan.setTextViewText(R.id.fan_yk2_text, secondRemote.getRemote_name());
                        widget_Fan.setOnClickPendingIntent(R.id.fan_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));
                        break;
                    case 2:
                        thirdRemote = relist.get(2);

                        widget_Fan.setViewVisibility(R.id.fan_yk3, View.VISIBLE);
                        widget_Fan.setViewVisibility(R.id.fan_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Fan.setTextColor(R.id.fan_yk3_text, Color.WHITE);
                            widget_Fan.setImageViewResource(R.id.fan_yk3_img, R.drawable.border_selected);
                        } else {
                            widget_Fan.setTextColor(R.id.fan_yk3_text, Color.GRAY);

                        }
                        widget_Fan.setImageViewResource(R.id.fan_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        widget_Fan.setTextViewText(R.id.fan_yk3_text, thirdRemote.getRemote_name());
                        widget_Fan.setOnClickPendingIntent(R.id.fan_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;
                }
            }
            // Power key block.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.power)) {
                widget_Fan.setImageViewResource(R.id.fan_dianyuan, R.drawable.btn_power);
                widget_Fan.setOnClickPendingIntent(R.id.fan_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.power)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_dianyuan, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_dianyuan, R.drawable.power_null);
            }
            // head_shaking maps to fan_yaotou with btn_head_shaking and head_shaking_null.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.head_shaking)) {
                widget_Fan.setImageViewResource(R.id.fan_yaotou, R.drawable.btn_head_shaking);
                widget_Fan.setOnClickPendingIntent(R.id.fan_yaotou,
                        getSendPendingIntent(context, RemoteKeyNames.headShaking,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.head_shaking)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_yaotou, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_yaotou, R.drawable.head_shaking_null);
            }
            // wind_class maps to fan_fenglei, action windClass.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.wind_class)) {
                widget_Fan.setImageViewResource(R.id.fan_fenglei, R.drawable.btn_wind_class);
                widget_Fan.setOnClickPendingIntent(R.id.fan_fenglei,
                        getSendPendingIntent(context, RemoteKeyNames.windClass,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.wind_class)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_fenglei, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_fenglei, R.drawable.wind_class_null);
            }
            // wind_velocity maps to fan_fengsu, action windVelocity.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.wind_velocity)) {
                widget_Fan.setImageViewResource(R.id.fan_fengsu, R.drawable.btn_wind_velocity);
                widget_Fan.setOnClickPendingIntent(R.id.fan_fengsu,
                        getSendPendingIntent(context, RemoteKeyNames.windVelocity,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.wind_velocity)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_fengsu, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_fengsu, R.drawable.wind_velocity_null);
            }
            // App launcher.
            widget_Fan.setOnClickPendingIntent(R.id.fan_ykapp,
                    getIxtetroApp(context));
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Update only this widget.
            appWidgetManager.updateAppWidget(appWidgetId, widget_Fan);

        } else {
            // Empty list: all widgets get the add screen.
            getadd(context);
        }

    }

    /**
     * Builds the amplifier layout: tabs, power, mute, volume up and down, pause, stop, rewind and
     * forward. Like getFan, it handles the non-empty case first.
     */
    public void getAMP(Context context, WidgetRemoteBean remote_bean, int appWidgetId) {
        List<WidgetRemoteBean> relist;
        // Bean list for tabs and the empty check.
        relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getAMP_relist=" + relist.size());
        // Non-empty: draw; empty: getadd in the else.
        if (relist != null && relist.size() != 0) {
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getAMP\u2014\u2014RemoteID:" + remote_bean.getRemote_id());
            // Remote for display texts.
            Remote vRemote = WidgetSendHelper.getInstance().getRemote(remote_bean.getRemote_id());
            // widget_amplifier layout.
            RemoteViews widget_Amp = new RemoteViews(context.getPackageName(), R.layout.widget_amplifier);
            // Tab reset.
            widget_Amp.setViewVisibility(R.id.amp_yk1, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk2, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk3, View.GONE);

            widget_Amp.setViewVisibility(R.id.amp_yk1_img, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk2_img, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk3_img, View.GONE);

            widget_Amp.setImageViewResource(R.id.amp_yk1_img, R.drawable.border_normal);
            widget_Amp.setImageViewResource(R.id.amp_yk2_img, R.drawable.border_normal);
            widget_Amp.setImageViewResource(R.id.amp_yk3_img, R.drawable.border_normal);

            // Only three tabs are drawn.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        widget_Amp.setViewVisibility(R.id.amp_yk1, View.VISIBLE);
                        widget_Amp.setViewVisibility(R.id.amp_yk1_img, View.VISIBLE);
                        // Selection by remote id.
                        if (firstRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Amp.setTextColor(R.id.amp_yk1_text, Color.WHITE);
                            widget_Amp.setImageViewResource(R.id.amp_yk1_img, R.drawable.border_selected);
                        } else {
                            widget_Amp.setTextColor(R.id.amp_yk1_text, Color.GRAY);
                        }
                        widget_Amp.setImageViewResource(R.id.amp_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        widget_Amp.setTextViewText(R.id.amp_yk1_text, firstRemote.getRemote_name());
                        // Tab tap carries firstRemote.
                        widget_Amp.setOnClickPendingIntent(R.id.amp_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));

                        break;

                    case 1:
                        secondRemote = relist.get(1);
                        widget_Amp.setViewVisibility(R.id.amp_yk2, View.VISIBLE);
                        widget_Amp.setViewVisibility(R.id.amp_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Amp.setTextColor(R.id.amp_yk2_text, Color.WHITE);
                            widget_Amp.setImageViewResource(R.id.amp_yk2_img, R.drawable.border_selected);
                        } else {
                            widget_Amp.setTextColor(R.id.amp_yk2_text, Color.GRAY);

                        }
                        widget_Amp.setImageViewResource(R.id.amp_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        widget_Amp.setTextViewText(R.id.amp_yk2_text, secondRemote.getRemote_name());
                        widget_Amp.setOnClickPendingIntent(R.id.amp_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));

                        break;
                    case 2:
                        thirdRemote = relist.get(2);
                        widget_Amp.setViewVisibility(R.id.amp_yk3, View.VISIBLE);
                        widget_Amp.setViewVisibility(R.id.amp_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Amp.setTextColor(R.id.amp_yk3_text, Color.WHITE);
                            widget_Amp.setImageViewResource(R.id.amp_yk3_img, R.drawable.border_selected);
                        } else {
                            widget_Amp.setTextColor(R.id.amp_yk3_text, Color.GRAY);

                        }
                        widget_Amp.setImageViewResource(R.id.amp_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        widget_Amp.setTextViewText(R.id.amp_yk3_text, thirdRemote.getRemote_name());
                        widget_Amp.setOnClickPendingIntent(R.id.amp_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;
                }
            }
            // Power key block; the action is the same RemoteKeyNames.power used by the other
            // layouts.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.power)) {
                widget_Amp.setOnClickPendingIntent(R.id.amp_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.power)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_dianyuan, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_dianyuan, R.drawable.power_null);
            }
            // Mute key block, sharing mute_null with the TV layout.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.mute)) {
                widget_Amp.setOnClickPendingIntent(R.id.amp_jingyin,
                        getSendPendingIntent(context, RemoteKeyNames.mute,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.mute)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_jingyin, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_jingyin, R.drawable.mute_null);
            }
            // Volume up with btn_up or up_null.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.vol_up)) {
                widget_Amp.setImageViewResource(R.id.amp_yinliangjia, R.drawable.btn_up);
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjia,
                        getSendPendingIntent(context, RemoteKeyNames.volUp,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.vol_up)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjia, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_yinliangjia, R.drawable.up_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.vol_down)) {
                widget_Amp.setImageViewResource(R.id.amp_yinliangjian, R.drawable.btn_down);
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjian,
                        getSendPendingIntent(context, RemoteKeyNames.volDown,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.vol_down)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjian, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_yinliangjian, R.drawable.down_null);
            }
            // Pause bound to amp_bofang, as dv_bofang is on the DV layout.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.pause)) {
                widget_Amp.setImageViewResource(R.id.amp_bofang, R.drawable.btn_pause);
                widget_Amp.setOnClickPendingIntent(R.id.amp_bofang,
                        getSendPendingIntent(context, RemoteKeyNames.pause,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.pause)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_bofang, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_bofang, R.drawable.pause_null);
            }
            // Stop key block.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.stop)) {
                widget_Amp.setImageViewResource(R.id.amp_stop, R.drawable.btn_stop);
                widget_Amp.setOnClickPendingIntent(R.id.amp_stop,
                        getSendPendingIntent(context, RemoteKeyNames.stop,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.stop)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_stop, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_stop, R.drawable.stop_null);
            }
            // Rewind on amp_syq.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.rewind)) {
                widget_Amp.setImageViewResource(R.id.amp_syq, R.drawable.btn_rewind);
                widget_Amp.setOnClickPendingIntent(R.id.amp_syq,
                        getSendPendingIntent(context, RemoteKeyNames.rewind,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.rewind)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_syq, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_syq, R.drawable.rewind_null);
            }
            // Forward on amp_xyq.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.forward)) {
                widget_Amp.setImageViewResource(R.id.amp_xyq, R.drawable.btn_forward);
                widget_Amp.setOnClickPendingIntent(R.id.amp_xyq,
                        getSendPendingIntent(context, RemoteKeyNames.forward,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.forward)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_xyq, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_xyq, R.drawable.forward_null);
            }
            // App launcher.
            widget_Amp.setOnClickPendingIntent(R.id.amp_ykapp,
                    getIxtetroApp(context));
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Updates only this widget.
            appWidgetManager.updateAppWidget(appWidgetId, widget_Amp);

        } else {
            // Empty list: add screen on every widget.
            getadd(context);
        }
    }



	/**
	 * Builds the free-form layout widget_other, which execute also uses for layout id 0: tabs plus
	 * up to twelve text buttons, one per key of the remote in the order getKeys() returns them.
	 * Labels come from each key's stored text for the base_* shapes, or from
	 * RemoteUtils.getKeyName otherwise. Taps go through getOtherPendingIntent, which carries the
	 * key type itself because the button slots are generic.
	 */
	public void getCustom(Context context, WidgetRemoteBean nowr, int mid) {
		List<Remote> remotes = WidgetSendHelper.getInstance()
				.getWidgetRemotes(); // 获得遥控器集合
		// Converted list for tabs and the empty check.
		List<WidgetRemoteBean> relist = RemoteListHelper.getlist(remotes, context); // 获得已添加的遥控器集合
		Logger.d("WidgetRemoteViewsImp", "getCustom_relist=" + relist.size());
		// Empty list: add screen and early return.
		if (relist == null || relist.size() == 0) {
			getadd(context);
			return;
		}
		// 关闭多模式
		IControlApplication.setMultiModel(false);
		// Remaining multi-model values reset, completing the group started above.
		IControlApplication.setMultiModel_mid(0);
		IControlApplication.setMultiModel_RID(null);

		Logger.d("WidgetRemoteViewsImp", "getCustom——RemoteID:"
				+ nowr.getRemote_id());
		// remote may be null; the key scan checks for that and then builds no bindings.
		Remote remote = WidgetSendHelper.getInstance().getRemote(
				nowr.getRemote_id());
		// Reassigned in every switch branch before each binding is added, so no label carries over
		// from one key to the next.
		String displayText = "";
		// 红外指令集合名字显示，遍历方式
		List<RemoteKeyBinding> keybindings = new ArrayList<RemoteKeyBinding>();
		// A null remote or a null key list both give an empty binding list, which later hides all
		// twelve slots.
		if (remote != null && remote.getKeys() != null) {
			// Iteration order of getKeys() decides slot order.
			for (RemoteKey key : remote.getKeys()) {
				// Null entries are skipped and take no slot, so the next key moves up one
				// position.
				if (key == null)
					continue;
				// The ten base_* cases share one body; any other key type falls to default.
				switch (key.getKeyType()) {
				// 根据存放的名字
				case base_round:
				case base_square:
				case base_oval:
				case base_oval_red:
				case base_oval_orange:
				case base_oval_yellow:
				case base_oval_green:
				case base_oval_blue:
				case base_oval_cyan:
				case base_oval_purple:
					// Custom keys show and send their stored name, which WidgetSendHelper.send
					// matches against the key's text. A blank or whitespace-only name falls back
					// to the generic key name. All other types always use the generic name.
					boolean keyNameExist = (key.getDisplayText() != null && !key
							.getDisplayText().trim().equals("")) ? true : false;
					// Example: a base_round key stored with text "Movie" gets label "Movie"; one
					// stored with "   " gets RemoteUtils.getKeyName(base_round).
					if (keyNameExist) {
						displayText = key.getDisplayText();
					} else {
						displayText = RemoteUtils.getKeyName(key.getKeyType());
					}
					break;
				// 直接找名字
				default:
					displayText = RemoteUtils.getKeyName(key.getKeyType());
					break;
				}
				// 红外指令集合名字显示集合
				keybindings.add(new RemoteKeyBinding(displayText, key
						.getKeyType()));
			}
		}
		// 加载布局更新widget
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_other);
		// 隐藏下面按钮
		views.setViewVisibility(R.id.custom_yk1, View.GONE);
		// Tabs hidden before the loop.
		views.setViewVisibility(R.id.custom_yk2, View.GONE);
		views.setViewVisibility(R.id.custom_yk3, View.GONE);
		views.setViewVisibility(R.id.custom_yk1_img, View.GONE);
		views.setViewVisibility(R.id.custom_yk2_img, View.GONE);
		views.setViewVisibility(R.id.custom_yk3_img, View.GONE);

		// Normal borders before selection.
		views.setImageViewResource(R.id.custom_yk1_img,R.drawable.border_normal);
		views.setImageViewResource(R.id.custom_yk2_img, R.drawable.border_normal);
		views.setImageViewResource(R.id.custom_yk3_img, R.drawable.border_normal);
		
		// The tab loop uses j so the key-slot loop below can use i; its behaviour matches the
		// other builders.
		for (int j = 0; j < relist.size(); j++) {
			switch (j) {
			case 0:
				// 显示第一个
				firstRemote = relist.get(0);
				views.setViewVisibility(R.id.custom_yk1, View.VISIBLE);
				views.setViewVisibility(R.id.custom_yk1_img, View.VISIBLE);
				// Selection by remote id against nowr.
				if (firstRemote.getRemote_id().equals(nowr.getRemote_id())) {
					views.setTextColor(R.id.custom_yk1_text, Color.WHITE);
					views.setImageViewResource(R.id.custom_yk1_img,
							R.drawable.border_selected);
				} else {
					views.setTextColor(R.id.custom_yk1_text, Color.GRAY);
				}
				// 图标
				views.setImageViewResource(R.id.custom_yk1_logo,WidgetHelper.gettype(firstRemote
						.getLayout_id()));
				// 文本
				views.setTextViewText(R.id.custom_yk1_text,
						firstRemote.getRemote_name());
				// 按钮
				views.setOnClickPendingIntent(R.id.custom_yk1,
						getRemotePendingIntent(context,
								RemoteKeyNames.yk1, mid, firstRemote));
				break;
			case 1:
				// 显示第二个
				secondRemote = relist.get(1);
				views.setViewVisibility(R.id.custom_yk2, View.VISIBLE);
				views.setViewVisibility(R.id.custom_yk2_img, View.VISIBLE);
				if (secondRemote.getRemote_id()
						.equals(nowr.getRemote_id())) {
					views.setTextColor(R.id.custom_yk2_text, Color.WHITE);
					views.setImageViewResource(R.id.custom_yk2_img,
							R.drawable.border_selected);
				} else {
					views.setTextColor(R.id.custom_yk2_text, Color.GRAY);
				}
				// 图标
				views.setImageViewResource(R.id.custom_yk2_logo,WidgetHelper.gettype(secondRemote
						.getLayout_id()));
				// 文本
				views.setTextViewText(R.id.custom_yk2_text,
						secondRemote.getRemote_name());
				// 按钮
				views.setOnClickPendingIntent(R.id.custom_yk2,
						getRemotePendingIntent(context,
								RemoteKeyNames.yk2, mid, secondRemote));
				break;
			case 2:
				// 显示第三个
				thirdRemote = relist.get(2);
				views.setViewVisibility(R.id.custom_yk3, View.VISIBLE);
				views.setViewVisibility(R.id.custom_yk3_img, View.VISIBLE);
				if (thirdRemote.getRemote_id().equals(nowr.getRemote_id())) {
					views.setTextColor(R.id.custom_yk3_text, Color.WHITE);
					views.setImageViewResource(R.id.custom_yk3_img,
							R.drawable.border_selected);
				} else {
					views.setTextColor(R.id.custom_yk3_text, Color.GRAY);
				}
				// 图标
				views.setImageViewResource(R.id.custom_yk3_logo,WidgetHelper.gettype(thirdRemote
						.getLayout_id()));
				// 文本
				views.setTextViewText(R.id.custom_yk3_text,
						thirdRemote.getRemote_name());
				// 按钮
				views.setOnClickPendingIntent(R.id.custom_yk3,
						getRemotePendingIntent(context,
								RemoteKeyNames.yk3, mid, thirdRemote));
				break;
			}
		}
		// Two parallel lists from WidgetHelper, indexed by slot: view ids stored as decimal
		// strings, and broadcast actions. Both need at least twelve entries or get(i) throws in
		// the loop below.
		List<String> relistname = WidgetHelper.getOtherViewBtnId();
		// Action per slot; using a different action in each slot keeps the twelve PendingIntents
		// distinct under the shared request code mid.
		List<String> relistACTION = WidgetHelper.getOtherViewBtnACTION();

		// Slot i shows the i-th binding. Example: seven bindings with the fourth key invalid gives
		// slots 0–2 and 4–6 visible, slot 3 hidden, and 7–11 hidden for lack of keys. An invalid
		// key still uses up its slot rather than shifting later keys forward, and keys past the
		// twelfth are never shown.
		for (int i = 0; i < 12; i++) {
			// Integer.parseInt turns the stored string into the view id; a non-numeric entry
			// throws NumberFormatException.
			int id = Integer.parseInt(relistname.get(i));
			// size() - 1 < i is the same as i >= size(): there is no binding for this slot. With
			// an empty list the left side is -1, so every slot hides.
			if (keybindings.size() - 1 < i) {
				views.setViewVisibility(id, View.GONE);
			} else {
				// Binding at the same index as the slot.
				RemoteKeyBinding key = keybindings.get(i);
				// Availability is checked per key type, so two bindings with the same type are
				// both shown or both hidden.
				if (WidgetSendHelper.getInstance().isValidKey(
						nowr.getRemote_id(), key.getKeyType())) {
					// Visibility must be set to VISIBLE here, because other slots in this same
					// loop are set to GONE.
					views.setViewVisibility(id, View.VISIBLE);
					// The button text and the displayText extra are the same label chosen in the
					// key scan.
					views.setTextViewText(id, key.getName());
					// Extras carry the remote id, mid as request code, the key type and the label;
					// Othersend reads them back.
					views.setOnClickPendingIntent(id,
							getOtherPendingIntent(context,
									relistACTION.get(i), nowr.getRemote_id(),
									mid, key.getKeyType(), key.getName()));
				} else {
					// Invalid key: the slot disappears entirely rather than being greyed as on the
					// fixed layouts.
					views.setViewVisibility(id, View.GONE);
				}
			}
		}
		// 按钮
		views.setOnClickPendingIntent(R.id.custom_ykapp,
				getIxtetroApp(context));
		// Pushes to widget mid only.
		AppWidgetManager.getInstance(context).updateAppWidget(mid, views);
	}

	/**
	 * Builds the tab-tap broadcast: an explicit intent to MyAppWidget whose action names the tab
	 * slot, with extras mid and the serialized bean. execute(Context, Intent) reads exactly these
	 * two extras.
	 */
	public PendingIntent getRemotePendingIntent(Context context,
			String action, int mid, WidgetRemoteBean getnowr) {
		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		// The action is the slot name (yk1, yk2 or yk3), which keeps the three tabs'
		// PendingIntents apart.
		Intent intent = new Intent(action);
		// setComponent makes the broadcast explicit, so it is addressed to MyAppWidget directly
		// rather than resolved through intent filters.
		intent.setComponent(widget);
		Bundle data = new Bundle();
		// mid here is the widget id to redraw, not a remote id.
		data.putInt(RemoteKeyNames.mid, mid);
		// putSerializable only accepts a Serializable, so WidgetRemoteBean must implement it for
		// this line to compile.
		data.putSerializable(RemoteKeyNames.nowr, getnowr);
		intent.putExtras(data);
		// The request code is the widget id, and FLAG_CANCEL_CURRENT replaces any PendingIntent
		// that matches by action, component and request code. Extras are not part of that match,
		// so a re-render cancels the old intent and the new bean takes effect. Example: widget 12
		// holds three tab PendingIntents, all with code 12 but actions yk1, yk2 and yk3.
		return PendingIntent.getBroadcast(context, mid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * Status-layout key broadcast: it carries mid, displayText, remoteId and the bean, covering
	 * what send reads (remoteId, displayText) and what the refresh methods read (mid, remoteId).
	 */
	public PendingIntent getShowAirPendingIntent(Context context,
			String action, int mid, WidgetRemoteBean getnowr,
			String getremoteId, String showText) {
		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		// mid lets the receiver find the widget to redraw after sending.
		data.putInt(RemoteKeyNames.mid, mid);
		data.putString(RemoteKeyNames.displayText, showText);
		// The remote id is stored separately from the bean so send can read it as a plain String.
		data.putString(RemoteKeyNames.remoteId, getremoteId);
		data.putSerializable(RemoteKeyNames.nowr, getnowr);
		intent.putExtras(data);
		// Same request-code and cancel behaviour as the tab intents; air-prefixed actions keep the
		// keys distinct from each other and from the tabs.
		return PendingIntent.getBroadcast(context, mid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * Key broadcast for the control layouts: extras remoteId and displayText only, with no key
	 * type and no widget id. The parameter b is used only as the request code, and every caller
	 * passes its widget id.
	 */
	public PendingIntent getSendPendingIntent(Context context, String action,
			String getremoteId, int b, String displayText) {
		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		// Remote id and label are the only data the receiver gets; the action identifies the key.
		data.putString(RemoteKeyNames.remoteId, getremoteId);
		data.putString(RemoteKeyNames.displayText, displayText);
		intent.putExtras(data);
		// The action differs per key, so all buttons of one widget coexist, and the same key on
		// two widgets differs by request code. Example: power on widgets 3 and 5 gives two
		// PendingIntents with action power and codes 3 and 5.
		return PendingIntent.getBroadcast(context, b, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * Custom-button broadcast: like getSendPendingIntent, but it also stores the KeyType, because
	 * the slot action identifies the slot, not the key. Othersend reads all three extras back.
	 */
	public PendingIntent getOtherPendingIntent(Context context, String action,
			String getremoteId, int b, KeyType keyType,  String string) {

		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		data.putString(RemoteKeyNames.remoteId, getremoteId);
		data.putString(RemoteKeyNames.displayText, string);
		// KeyType is an enum and Java enums are Serializable, so it can travel through
		// putSerializable.
		data.putSerializable(RemoteKeyNames.keyType, keyType);
		intent.putExtras(data);
		// Request code b is the widget id; together with the per-slot action it gives each slot of
		// each widget its own PendingIntent.
		return PendingIntent.getBroadcast(context, b, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	/**
	 * No-op tap target for unavailable keys: a broadcast with action nullValue, no component and
	 * no extras.
	 */
	public PendingIntent getNullPendingIntent(Context context, int a) {
		Intent intent = new Intent(RemoteKeyNames.nullValue);
		// With flags 0, an existing PendingIntent that matches by action and request code is
		// returned as is; this intent has no extras, so nothing in it needs replacing. Request
		// code a is the widget id.
		return PendingIntent.getBroadcast(context, a, intent, 0);
	}

	/**
	 * Launch target for the app button and the add screen: a PendingIntent that starts the
	 * activity named by the fixed class string inside this package.
	 */
	public PendingIntent getIxtetroApp(Context context) {
		Logger.d("WidgetRemoteViewsImp", "getIxtetroApp");
		// This constructor first targets MyAppWidget; the setComponent call below replaces that
		// target.
		Intent intent = new Intent(context, MyAppWidget.class);
		// Package from the context plus a fully qualified class name; the class must exist in this
		// package for the launch to resolve.
		ComponentName com = new ComponentName(context.getPackageName(),
				"com.ixtetro.icontrol.WelcomeActivity");
		intent.setComponent(com);

		// Request code 0 and flags 0 mean every widget shares one PendingIntent for this launch.
		return PendingIntent.getActivity(context, 0, intent, 0);
	}

	/**
	 * Dispatches on the bean's layout id to the matching builder, passing the bean as the selected
	 * remote and mid as the widget id. Layout id 0 and widget_other both render the custom layout,
	 * and any unmatched id falls back to the add screen on every widget.
	 */
	public void execute(Context context, WidgetRemoteBean nowr, int mid) {
		Logger.d("WidgetRemoteViewsImp", "execute——LayoutID:"
				+ nowr.getLayout_id());

		// Case labels require the R.layout fields to be compile-time constants; the value compared
		// is the layout id stored in the bean.
		switch (nowr.getLayout_id()) {

		// TV layout.
		case R.layout.widget_tv:
			getTv(context, nowr, mid);
			break;
		case R.layout.widget_aircondifioner:
			getAir(context, nowr, mid);
			break;
		// The status layout goes to getShowAir, which turns multi-model mode on; every other case
		// turns it off.
		case R.layout.widget_viewingscreen:
			getShowAir(context, nowr, mid);
			break;
		case R.layout.widget_dv_vc_cd_av:
			getDV(context, nowr, mid);
			break;
		case R.layout.widget_stb:
			getSTB(context, nowr, mid);
			break;
		case R.layout.widget_iptv:
			getIPTV(context, nowr, mid);
			break;
		case R.layout.widget_camera:
			getCAM(context, nowr, mid);
			break;
		case R.layout.widget_digital_camera:
			getDCAM(context, nowr, mid);
			break;
		case R.layout.widget_projector:
			getPro(context, nowr, mid);
			break;
		case R.layout.widget_amplifier:
			getAMP(context, nowr, mid);
			break;
		case R.layout.widget_fan:
			getFan(context, nowr, mid);
			break;
		// widget_other and 0 below both go to getCustom.
		case R.layout.widget_other:
			getCustom(context, nowr, mid);
			break;
		// A layout id of 0 renders the custom layout, the same as widget_other.
		case 0:
			getCustom(context, nowr, mid);
			break;
		// Unknown layout id: getadd replaces every widget with the add screen, not just widget
		// mid.
		default:
			getadd(context);
		}
	}

	/** 更 新 界 面 **/
	public void execute(Context context, Intent intent) {
		// Tab-tap entry point. It reads mid and nowr as written by getRemotePendingIntent
		// (getShowAirPendingIntent writes the same two keys) and dispatches with the same mapping
		// as the other overload, in a different case order. getExtras() returns null for an intent
		// without extras, so the intent must carry them.
		Bundle a = intent.getExtras();
		// getInt returns 0 when mid is absent, and 0 would then be used as the widget id.
		int mid = a.getInt(RemoteKeyNames.mid);
		// The bean restored here is the one the tapped tab represented, so its layout id, not the
		// widget's current layout, picks the builder.
		WidgetRemoteBean nowr = (WidgetRemoteBean) a
				.getSerializable(RemoteKeyNames.nowr);
		Logger.d("WidgetRemoteViewsImp", "execute——LayoutID:"
				+ nowr.getLayout_id());

		// Same mapping as execute(Context, WidgetRemoteBean, int).
		switch (nowr.getLayout_id()) {

		// widget_other is listed first here; case order does not affect which branch runs.
		case R.layout.widget_other:
			getCustom(context, nowr, mid);
			break;
		case R.layout.widget_tv:
			getTv(context, nowr, mid);
			break;
		case R.layout.widget_aircondifioner:
			getAir(context, nowr, mid);
			break;
		case R.layout.widget_viewingscreen:
			getShowAir(context, nowr, mid);
			break;
		case R.layout.widget_dv_vc_cd_av:
			getDV(context, nowr, mid);
			break;
		case R.layout.widget_stb:
			getSTB(context, nowr, mid);
			break;
		case R.layout.widget_iptv:
			getIPTV(context, nowr, mid);
			break;
		case R.layout.widget_camera:
			getCAM(context, nowr, mid);
			break;
		case R.layout.widget_digital_camera:
			getDCAM(context, nowr, mid);
			break;
		case R.layout.widget_projector:
			getPro(context, nowr, mid);
			break;
		case R.layout.widget_amplifier:
			getAMP(context, nowr, mid);
			break;
		case R.layout.widget_fan:
			getFan(context, nowr, mid);
			break;
		// Layout id 0 again maps to the custom layout.
		case 0:
			getCustom(context, nowr, mid);
			break;
		// Unknown layout: add screen on all widgets.
		default:
			getadd(context);
		}
	}

	/**
	 * Handles a custom-button press: reads keyType, displayText and remoteId from the extras
	 * written by getOtherPendingIntent and forwards them, with the intent, to
	 * WidgetSendHelper.send.
	 */
	public void Othersend(Context context, Intent intent) {
		// 接收按键事件
		Bundle a = intent.getExtras();
		// getSerializable returns Object, so the cast restores the enum that getOtherPendingIntent
		// wrote.
		KeyType keyType = (KeyType) a.getSerializable(RemoteKeyNames.keyType);
		String displayText = a.getString(RemoteKeyNames.displayText);
		String getremoteId = a.getString(RemoteKeyNames.remoteId);
		Logger.d("WidgetRemoteViewsImp", "send——RemoteID:" + getremoteId
				+ ",DisplayText=" + displayText);
		// The original intent is passed along so WidgetSendHelper can read any further extras it
		// needs.
		WidgetSendHelper.getInstance().send(getremoteId, keyType, displayText,
				intent);
	}

	/**
	 * Handles a control-layout key press. The extras from getSendPendingIntent or
	 * getShowAirPendingIntent hold only remoteId and displayText, so the key type must come from
	 * the caller.
	 */
	public void send(Context context, Intent intent, KeyType keyType) {
		// 接收按键事件
		Bundle a = intent.getExtras();
		// Label packed by getDisplayText when the widget was drawn; it can be stale if the remote
		// changed since.
		String displayText = a.getString(RemoteKeyNames.displayText);
		String getremoteId = a.getString(RemoteKeyNames.remoteId);
		Logger.d("WidgetRemoteViewsImp", "send——RemoteID:" + getremoteId
				+ ",DisplayText=" + displayText);
		// Same forwarding as Othersend, with the caller's key type in place of one read from
		// extras.
		WidgetSendHelper.getInstance().send(getremoteId, keyType, displayText,
				intent);
	}
	/**
	 * 刷 新 控 制 界 面
	 */
	public void refresh(Context context,
			List<WidgetRemoteBean> relist) {
		// Redraws every placed widget from relist. An empty list shows the add screen on each;
		// otherwise each widget is rebuilt with relist.get(0) as the selected remote. Example:
		// three widgets and list [A, B] render all three with A's layout and A highlighted,
		// whatever each showed before.
		Logger.d("WidgetRemoteViewsImp", "refresh_relist=" + relist.size());
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, MyAppWidget.class);
		// Widget ids come from the manager, not the caller, so every placed instance is covered.
		int[] mid = mgr.getAppWidgetIds(cn);
		// One pass per widget id; the list is not re-read between iterations.
		for (int i = 0; i < mid.length; i++) {
			int m = mid[i];
			// With an empty list each widget gets the add layout here. Unlike getadd, this path
			// leaves the multi-model flags untouched. With a non-empty list, execute handles each
			// widget and its builder sets the flags.
			if (relist.size() < 1) {
				Logger.d("WidgetRemoteViewsImp", "refresh___relist=nul,context="
						+ context.getPackageName() + ",mid=" + m);

				// The same layout getadd inflates, with only the add button bound.
				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.widget_add);
				views.setOnClickPendingIntent(R.id.add_btn, getInstance()
						.getIxtetroApp(context));
				// Updates widget m; the loop then moves to the next id.
				mgr.updateAppWidget(m, views);
			} else {
				/** 更 新 界 面 **/
				getInstance().execute(context,relist.get(0), m);
			}
		}
	}

	/**
	 * 刷 新 温 度
	 */
	public void refreshTemp(Context context, Intent intent,
			AirRemoteState airState) {

		// Redraws the AC status indicators for widget mid from airState after a
		// temperature-related key; mid and remoteId come from the extras that
		// getShowAirPendingIntent wrote. The method re-initialises the widget remote in
		// WidgetSendHelper, puts IControlApplication back into multi-model mode for this widget,
		// builds a fresh status RemoteViews, and updates only that widget.
		Bundle a = intent.getExtras();
		// Widget to redraw; 0 if the intent lacked the extra.
		int mid = a.getInt(RemoteKeyNames.mid);
		// Remote id from the key's extras, passed to the helper and recorded in the flags.
		String remoteId = a.getString(RemoteKeyNames.remoteId);

		Logger.d("WidgetRemoteViewsImp", "refreshTemp,mid=" + mid);
		
		// Runs before the flags and the redraw, with the remote id from the tapped key.
		WidgetSendHelper.getInstance().initWidgetRemote(remoteId);
		
		// 开启多模式并记录当前 widget 与遥控器
		IControlApplication.setMultiModel(true);
		// The flag values match what getShowAir set for the same widget and remote.
		IControlApplication.setMultiModel_mid(mid);
		IControlApplication.setMultiModel_RID(remoteId);

		// Only the status indicators are set on this new RemoteViews; tabs and key handlers are
		// not touched here.
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_viewingscreen);

		// Temperature and symbol are made visible first; each branch below sets them again, so
		// their final state follows power, mode or a null state.
		views.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
		views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);

		// A null state is handled like power off: every indicator hidden.
		if (airState != null) {

			// Power off hides all seven status views.
			if (airState.getPower() == PowerState.POWER_OFF) {
				views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_mode, View.GONE);

				views.setViewVisibility(R.id.view_show_wind_horizontal,
						View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal,
						View.GONE);

				views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_temp_symbol,
						View.GONE);

			} else {
				// Vertical indicators reset to hidden before their conditions.
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal,
						View.GONE);
				// 水平方向
				if (airState.getWind_hoz() == HozState.HOZ_ON) {
					views.setViewVisibility(R.id.view_show_wind_horizontal,
							View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_horizontal,
							View.GONE);
				}
				// 垂直方向
				if (airState.getWind_ver() == VerState.VER_ON) {
					views.setViewVisibility(R.id.view_show_wind_vertical,
							View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_vertical,
							View.GONE);
				}

				// Direction: DOWN, UP and MIDDLE show the combined indicator with an arrow; AUTO
				// hides it.
				if (airState.getWind_direction() == WindDirection.DOWN) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.VISIBLE);
					views.setImageViewResource(
							R.id.view_show_wind_vertical_horizontal,
							R.drawable.img_air_direction_down);
				} else if (airState.getWind_direction() == WindDirection.UP) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.VISIBLE);
					views.setImageViewResource(
							R.id.view_show_wind_vertical_horizontal,
							R.drawable.img_air_direction_up);
				} else if (airState.getWind_direction() == WindDirection.MIDDLE) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.VISIBLE);
					views.setImageViewResource(
							R.id.view_show_wind_vertical_horizontal,
							R.drawable.img_air_direction_mid);
				} else if (airState.getWind_direction() == WindDirection.AUTO) {
					// AUTO explicitly hides the indicator; any other direction leaves the hidden
					// state set above.
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);
				}

				// 风量
				views.setViewVisibility(R.id.view_show_wind_amount,
						View.VISIBLE);
				// Mode indicator shown whenever power is on.
				views.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);
				// Temperature image from the setpoint's value(); it is shown only in COOL or HOT
				// below.
				views.setImageViewResource(
						R.id.view_show_wind_temp,
						WidgetHelper.getImg_temp(airState.getTemp()
								.value()));
				views.setImageViewResource(R.id.view_show_wind_mode,
						WidgetHelper.getmode(airState.getMode()
								.value()));
				// Example: HOT shows temperature and symbol; any other mode hides them.
				if (airState.getMode() == ModeState.COOL
						|| airState.getMode() == ModeState.HOT) {
					views.setViewVisibility(R.id.view_show_wind_temp,
							View.VISIBLE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol,
							View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_temp,
							View.GONE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol,
							View.GONE);
				}

				// AUTO hides the amount indicator; LEVEL_1 to LEVEL_4 each set their own image.
				if (airState.getWind_amount() == WindAmount.AUTO) {
					views.setViewVisibility(R.id.view_show_wind_amount,
							View.GONE);
				} else {
					if (airState.getWind_amount() == WindAmount.LEVEL_1) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_one);
					} else if (airState.getWind_amount() == WindAmount.LEVEL_2) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_two);
					} else if (airState.getWind_amount() == WindAmount.LEVEL_3) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_three);
					} else if (airState.getWind_amount() == WindAmount.LEVEL_4) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_four);
					}
				}
			}
		} else {
			// Null state: every indicator hidden, the same result as power off.
			views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_vertical_horizontal,
					View.GONE);

			views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
		}

		// Only widget mid is updated.
		AppWidgetManager.getInstance(context).updateAppWidget(mid, views);
	}

	

    /**
     * Status redraw reached for the mode key. Like every refresh method, it renders the whole
     * status from acState, not only the mode image.
     */
    public void refreshMode(Context context, Intent intent, AirRemoteState acState) {

        //刷新界面模式信息
        Bundle extras = intent.getExtras();
        // Widget id from the extras written by getShowAirPendingIntent.
        int mid = extras.getInt(RemoteKeyNames.mid);
        String remoteId = extras.getString(RemoteKeyNames.remoteId);
        // The helper is initialised with the remote id before the flags are set.
        WidgetSendHelper.getInstance().initWidgetRemote(remoteId);

        // 记录多空调模式
        IControlApplication.setMultiModel(true);
        IControlApplication.setMultiModel_mid(mid);
        IControlApplication.setMultiModel_RID(remoteId);

        // Fresh status layout; only the indicators are set below.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_viewingscreen);

        // Null state: all indicators hidden in the else at the end.
        if (acState != null) {
            // Power off hides every indicator.
            if (acState.getPower() == PowerState.POWER_OFF) {
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
            } else {
                // Both vertical indicators hidden before their conditions decide.
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);

                // Horizontal indicator follows HozState.
                if (acState.getWind_hoz() == HozState.HOZ_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                }

                if (acState.getWind_ver() == VerState.VER_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                }

                // Combined direction indicator and its arrow image.
                if (acState.getWind_direction() == WindDirection.DOWN) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
                } else if (acState.getWind_direction() == WindDirection.UP) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
                } else if (acState.getWind_direction() == WindDirection.MIDDLE) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
                } else if (acState.getWind_direction() == WindDirection.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                }

                // Amount and mode made visible before the AUTO rule can hide the amount again.
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);

                // Mode image from getmode(mode.value()), temperature image from getImg_temp.
                remoteViews.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(acState.getTemp().value()));
                remoteViews.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(acState.getMode().value()));

                // Example: switching from COOL to any mode other than COOL or HOT updates the mode
                // image and hides the temperature and symbol; switching to HOT shows them again
                // with the getImg_temp image.
                if (acState.getMode() == ModeState.COOL || acState.getMode() == ModeState.HOT) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
                }

                // Amount: AUTO hides it, LEVEL_1 to LEVEL_4 choose an image.
                if (acState.getWind_amount() == WindAmount.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_1) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_2) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_3) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_4) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
                }
            }
        } else {
            // No state: everything hidden.
            remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
        }
        // Update only widget mid.
        AppWidgetManager.getInstance(context).updateAppWidget(mid, remoteViews);
    }

    /**
     * 刷新界面风扇信息，转速刷新
     */
    public void refreshAmount(Context context, Intent intent, AirRemoteState acState) {

        //刷新界面模式信息
        Bundle extras = intent.getExtras();
        // Status redraw reached for the wind_amount key; like the other refresh methods, it
        // renders every indicator from acState.
        int mid = extras.getInt(RemoteKeyNames.mid);
        String remoteId = extras.getString(RemoteKeyNames.remoteId);
        // Helper initialised with the remote from the extras.
        WidgetSendHelper.getInstance().initWidgetRemote(remoteId);
        // 记录多空调模式
        IControlApplication.setMultiModel(true);
        IControlApplication.setMultiModel_mid(mid);
        IControlApplication.setMultiModel_RID(remoteId);

        // Fresh status layout.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_viewingscreen);

        // A null state leads to the all-hidden else.
        if (acState != null) {
            // Power off hides all status views.
            if (acState.getPower() == PowerState.POWER_OFF) {
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
            } else {
                // Vertical indicators reset first.
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);

                // Horizontal indicator.
                if (acState.getWind_hoz() == HozState.HOZ_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                }

                if (acState.getWind_ver() == VerState.VER_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                }

                // Combined direction indicator.
                if (acState.getWind_direction() == WindDirection.DOWN) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
                } else if (acState.getWind_direction() == WindDirection.UP) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
                } else if (acState.getWind_direction() == WindDirection.MIDDLE) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
                } else if (acState.getWind_direction() == WindDirection.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                }

                // Amount visible before its AUTO check.
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);

                // Temperature and mode images from WidgetHelper lookups.
                remoteViews.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(acState.getTemp().value()));
                remoteViews.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(acState.getMode().value()));

                // Temperature shown only in COOL or HOT.
                if (acState.getMode() == ModeState.COOL || acState.getMode() == ModeState.HOT) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
                }

                // Example: going from AUTO to LEVEL_1 changes the indicator from hidden to visible
                // (made visible earlier in this branch) with the one-level image.
                if (acState.getWind_amount() == WindAmount.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_1) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_2) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_3) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_4) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
                }
            }
        } else {
            // No state: all hidden.
            remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
        }
        // Update only widget mid.
        AppWidgetManager.getInstance(context).updateAppWidget(mid, remoteViews);
    }

    /**
     * 刷新界面风向信息，上下扫风
     */
    public void refreshWind_vertical(Context context, Intent intent, AirRemoteState acState) {

        //刷新界面模式信息
        Bundle extras = intent.getExtras();
        // Status redraw reached for wind_vertical. The vertical indicator follows getWind_ver()
        // and the combined one follows getWind_direction(), both reset to hidden first; all other
        // indicators are drawn too.
        int mid = extras.getInt(RemoteKeyNames.mid);
        String remoteId = extras.getString(RemoteKeyNames.remoteId);
        // Helper initialised with the id from the extras.
        WidgetSendHelper.getInstance().initWidgetRemote(remoteId);
        // 记录多空调模式
        IControlApplication.setMultiModel(true);
        IControlApplication.setMultiModel_mid(mid);
        IControlApplication.setMultiModel_RID(remoteId);

        // Fresh status layout.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_viewingscreen);

        // A null state hides everything in the else.
        if (acState != null) {
            // Power off hides all indicators.
            if (acState.getPower() == PowerState.POWER_OFF) {
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
            } else {
                // Both vertical indicators hidden before being decided.
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);

                if (acState.getWind_hoz() == HozState.HOZ_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                }

                // Example: VER_ON with direction MIDDLE shows both the vertical indicator and the
                // combined indicator with the middle arrow.
                if (acState.getWind_ver() == VerState.VER_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                }

                // Combined indicator image chosen per direction.
                if (acState.getWind_direction() == WindDirection.DOWN) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
                } else if (acState.getWind_direction() == WindDirection.UP) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
                } else if (acState.getWind_direction() == WindDirection.MIDDLE) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
                } else if (acState.getWind_direction() == WindDirection.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                }

                // Amount and mode visible.
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);

                // Images for temperature and mode.
                remoteViews.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(acState.getTemp().value()));
                remoteViews.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(acState.getMode().value()));

                if (acState.getMode() == ModeState.COOL || acState.getMode() == ModeState.HOT) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
                }

                // Amount indicator per level, hidden for AUTO.
                if (acState.getWind_amount() == WindAmount.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_1) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_2) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_3) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_4) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
                }
            }
        } else {
            // No state: all hidden.
            remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
        }
        // Only widget mid is updated.
        AppWidgetManager.getInstance(context).updateAppWidget(mid, remoteViews);
    }

		/**
		 * Status redraw reached for wind_horizontal; only HOZ_ON shows view_show_wind_horizontal,
		 * and any other HozState hides it. The rest of the status is rendered exactly as in the
		 * other refresh methods.
		 */
		public void refreshWind_horizontal(Context context, Intent intent,
									AirRemoteState airRemoteState) {
			// Extras written by getShowAirPendingIntent.
			Bundle bundle = intent.getExtras();
			int mid = bundle.getInt(RemoteKeyNames.mid);
			String RemoteID = bundle.getString(RemoteKeyNames.remoteId);
			// Helper initialised with the remote id before the redraw.
			WidgetSendHelper.getInstance().initWidgetRemote((RemoteID));
			// Status mode recorded for this widget and remote.
			IControlApplication.setMultiModel(true);
			IControlApplication.setMultiModel_mid(mid);
			IControlApplication.setMultiModel_RID(RemoteID);
			// Fresh status layout.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_viewingscreen);
			// A null state hides everything.
			if (airRemoteState != null) {
				// Power off hides all indicators.
				if (airRemoteState.getPower() == PowerState.POWER_OFF) {
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.GONE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_horizontal, View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_vertical,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_temp,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_temp_symbol, View.GONE);

				} else {

					// Vertical indicators reset before their checks.
					remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);

					// Horizontal indicator, the one this key changes.
					if (airRemoteState.getWind_hoz() == HozState.HOZ_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.GONE);
					}

					// Vertical indicator.
					if (airRemoteState.getWind_ver() == VerState.VER_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.GONE);
					}
					// Combined direction indicator.
					if (airRemoteState.getWind_direction() == WindDirection.DOWN) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_down);

					} else if (airRemoteState.getWind_direction() == WindDirection.UP) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_up);

					} else if (airRemoteState.getWind_direction() == WindDirection.MIDDLE) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_mid);

					} else if (airRemoteState.getWind_direction() == WindDirection.AUTO) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.GONE);
					}
					// Amount and mode visible.
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.VISIBLE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.VISIBLE);

					// Temperature image from the setpoint value.
					remoteViews.setImageViewResource(
							R.id.view_show_wind_temp,
							WidgetHelper.getImg_temp(airRemoteState.getTemp()
									.value()));
					remoteViews.setImageViewResource(
							R.id.view_show_wind_mode, WidgetHelper
									.getmode(airRemoteState.getMode().value()));
					// Temperature and symbol shown only in COOL or HOT.
					if (airRemoteState.getMode() == ModeState.COOL
							|| airRemoteState.getMode() == ModeState.HOT) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.VISIBLE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.GONE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.GONE);
					}

					// Amount indicator per level.
					if (airRemoteState.getWind_amount() == WindAmount.AUTO) {
						remoteViews
								.setViewVisibility(R.id.view_show_wind_amount,
										View.GONE);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_1) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_one);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_2) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_two);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_3) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_three);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_4) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_four);
					}

				}
			} else {
				// No state: all hidden.
				remoteViews.setViewVisibility(R.id.view_show_wind_amount,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_mode,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_horizontal,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
						View.GONE);
				remoteViews.setViewVisibility(
						R.id.view_show_wind_vertical_horizontal, View.GONE);
				remoteViews
						.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol,
						View.GONE);
			}

			// Update only widget mid.
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(mid, remoteViews);
		}

		/**
		 * Status redraw used for the power key, so its power-off branch is the one that hides all
		 * indicators right after switching off; otherwise it matches the other refresh methods.
		 */
		public void refreshView(Context context, Intent intent, AirRemoteState airRemoteState) {

			Logger.d("WidgetRemoteViewsImp", "refreshView");
			// Extras written by getShowAirPendingIntent.
			Bundle bundle = intent.getExtras();
			int mid = bundle.getInt(RemoteKeyNames.mid);
			String RemoteID = bundle.getString(RemoteKeyNames.remoteId);
			// Helper initialised with the id from the extras.
			WidgetSendHelper.getInstance().initWidgetRemote((RemoteID));
			Logger.d("WidgetRemoteViewsImp", "refreshView,mid=" + mid);
			// Status mode recorded.
			IControlApplication.setMultiModel(true);
			IControlApplication.setMultiModel_mid(mid);
			IControlApplication.setMultiModel_RID(RemoteID);
			// Fresh status layout.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_viewingscreen);
			// A null state hides everything.
			if (airRemoteState != null) {
				// Power off: every indicator hidden.
				if (airRemoteState.getPower() == PowerState.POWER_OFF) {
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.GONE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_horizontal, View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_vertical,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_temp,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_temp_symbol, View.GONE);

				} else {

					// Power on: vertical indicators reset first.
					remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);

					// Horizontal indicator.
					if (airRemoteState.getWind_hoz() == HozState.HOZ_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.GONE);
					}

					if (airRemoteState.getWind_ver() == VerState.VER_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.GONE);
					}
					// Combined direction indicator.
					if (airRemoteState.getWind_direction() == WindDirection.DOWN) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_down);

					} else if (airRemoteState.getWind_direction() == WindDirection.UP) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_up);

					} else if (airRemoteState.getWind_direction() == WindDirection.MIDDLE) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_mid);

					} else if (airRemoteState.getWind_direction() == WindDirection.AUTO) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.GONE);
					}
					// Amount and mode visible.
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.VISIBLE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.VISIBLE);

					// Images from WidgetHelper.
					remoteViews.setImageViewResource(
							R.id.view_show_wind_temp,
							WidgetHelper.getImg_temp(airRemoteState.getTemp()
									.value()));
					remoteViews.setImageViewResource(
							R.id.view_show_wind_mode, WidgetHelper
									.getmode(airRemoteState.getMode().value()));
					// Temperature shown only in COOL or HOT.
					if (airRemoteState.getMode() == ModeState.COOL
							|| airRemoteState.getMode() == ModeState.HOT) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.VISIBLE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.GONE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.GONE);
					}

					// Amount indicator per level.
					if (airRemoteState.getWind_amount() == WindAmount.AUTO) {
						remoteViews
								.setViewVisibility(R.id.view_show_wind_amount,
										View.GONE);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_1) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_one);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_2) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_two);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_3) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_three);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_4) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_four);
					}

				}
			} else {
				// No state: all hidden.
				remoteViews.setViewVisibility(R.id.view_show_wind_amount,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_mode,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_horizontal,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
						View.GONE);
				remoteViews.setViewVisibility(
						R.id.view_show_wind_vertical_horizontal, View.GONE);
				remoteViews
						.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol,
						View.GONE);
			}

			// Update only widget mid.
			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(mid, remoteViews);
		}

		/**
		 * Routes a status-layout key to a redraw: power→refreshView, mode→refreshMode,
		 * wind_amount→refreshAmount, wind_horizontal→refreshWind_horizontal,
		 * wind_vertical→refreshWind_vertical, and temp_up, temp_down and
		 * air_wind_direct→refreshTemp. Any other key type redraws nothing. Every target renders
		 * the full status from the same state, so the choice only affects logging and which method
		 * runs.
		 */
		public void refreshShowAir(Context context, Intent intent, KeyType keyType, AirRemoteState airRemoteState) {
			// Checks are in sequence; the first match wins and the rest are skipped.
			if (keyType == KeyType.power) {
				Logger.e("WidgetRemoteViewsImp", "power");
				getInstance().refreshView(context, intent, airRemoteState);
			} else if (keyType == KeyType.mode) {
				Logger.e("WidgetRemoteViewsImp", "mode");
				getInstance().refreshMode(context, intent, airRemoteState);
			} else if (keyType == KeyType.wind_amount) {
				Logger.e("WidgetRemoteViewsImp", "wind_amount");
				getInstance().refreshAmount(context, intent, airRemoteState);
			} else if (keyType == KeyType.wind_horizontal) {
				Logger.e("WidgetRemoteViewsImp", "wind_horizontal");
				getInstance().refreshWind_horizontal(context, intent,
						airRemoteState);
			} else if (keyType == KeyType.wind_vertical) {
				Logger.e("WidgetRemoteViewsImp", "wind_vertical");
				getInstance().refreshWind_vertical(context, intent,
						airRemoteState);
			} else if (keyType == KeyType.temp_up) {
				// Both temperature keys share refreshTemp.
				Logger.e("WidgetRemoteViewsImp", "temp_up");
				getInstance().refreshTemp(context, intent, airRemoteState);
			} else if (keyType == KeyType.temp_down) {
				Logger.e("WidgetRemoteViewsImp", "temp_down");
				getInstance().refreshTemp(context, intent, airRemoteState);
			} else if (keyType == KeyType.air_wind_direct) {
				Logger.e("WidgetRemoteViewsImp", "temp_down");
				// air_wind_direct is also redrawn by refreshTemp.
				getInstance().refreshTemp(context, intent, airRemoteState);
			}
		}


}
