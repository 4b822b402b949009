package com.elnotra.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;
import java.util.List;

/**
 * Builds the TV and air-conditioner widget layouts as RemoteViews and pushes them to
 * AppWidgetManager. Each render rebuilds every slot and key button from scratch.
 */
public class WidgetRemoteViewsImp {

	/**
	 * These slots are static, so they are shared by every instance and every widget id. A render
	 * writes only the slots its list reaches; with two remotes, thirdRemote keeps whatever an
	 * earlier render stored.
	 */
	private static WidgetRemoteBean firstRemote;
	private static WidgetRemoteBean secondRemote;
	private static WidgetRemoteBean thirdRemote;
	
	/**
	 * Renders the TV layout for widgetId. mRemote is the remote whose keys get bound; the stored
	 * widget remotes fill up to three switcher slots, and the one whose id matches mRemote is
	 * highlighted.
	 */
	public void getTv(Context context,WidgetRemoteBean mRemote,int widgetId){
		List<WidgetRemoteBean> relist=RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(),context);
		Logger.d("WidgetRemoteViewsImp", "getTv_relist="+relist.size());
		// With no remotes, getadd(context) runs instead and this widget gets no TV layout in this
		// call.
		if(relist==null||relist.size()==0)
		{
			getadd(context);
			return;
		}
		// Resets the application-wide multi-model state on every render, so the widget always
		// sends in single-model mode.
		IControlApplication.setMultiModel(false);
		IControlApplication.setMultiModel_mid(0);
		IControlApplication.setMultiModel_RID(null);
		// curRemote is fetched once and used only to build the display text passed with each send
		// intent.
		Remote curRemote=WidgetSendHelper.getInstance().getRemote(mRemote.getRemote_id());
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_tv);
		// All three slots start hidden with the normal border, and the loop reveals only the ones
		// the list fills. With two remotes, slot three stays hidden and only the matching slot
		// shows the selected border.
		remoteViews.setViewVisibility(R.id.tv_yk1, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk2, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk3, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk1_img, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk2_img, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_yk3_img, View.GONE);
		remoteViews.setImageViewResource(R.id.tv_yk1_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.tv_yk2_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.tv_yk3_img, R.drawable.border_normal);
		
        // Only indices 0 to 2 have a case. With five remotes, entries 3 and 4 are skipped and only
        // three slots appear.
        for(int i = 0; i < relist.size(); i++){
			switch(i)
			{
			case 0:
				firstRemote=relist.get(0);
				remoteViews.setViewVisibility(R.id.tv_yk1, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.tv_yk1_img, View.VISIBLE);
				// equals is called on the list entry's id, so every entry in the list needs a
				// non-null remote id. A match gives white text and the selected border; any other
				// slot gets gray text.
				if(firstRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.tv_yk1_text, Color.WHITE);
					remoteViews.setImageViewResource(R.id.tv_yk1_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.tv_yk1_text, Color.GRAY);
				}
				remoteViews.setImageViewResource(R.id.tv_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.tv_yk1_text, firstRemote.getRemote_name());		    
			    // The slot's intent carries that slot's bean, so tapping it switches the widget to
			    // that remote.
			    remoteViews.setOnClickPendingIntent(R.id.tv_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, widgetId,firstRemote));
				break;
			case 1:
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
			    remoteViews.setOnClickPendingIntent(R.id.tv_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, widgetId,secondRemote));
				break;
			case 2:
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
        
        // Each key follows the same rule: if the key is valid for mRemote, it gets its active
        // drawable and a send intent; if not, it gets a placeholder drawable and the null intent.
        // Either way a click intent is always bound.
        if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.power))
        {
        	remoteViews.setImageViewResource(R.id.tv_dianyuan, R.drawable.btn_power);
        	remoteViews.setOnClickPendingIntent(R.id.tv_dianyuan
        			, getSendPendingIntent(context, RemoteKeyNames.power,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.power) ));
        }else
        {
        	remoteViews.setOnClickPendingIntent(R.id.tv_dianyuan, getNullPendingIntent(context, widgetId));
        	remoteViews.setImageViewResource(R.id.tv_dianyuan, R.drawable.power_null);
        }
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
		if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.channel_up))
		{
			// Channel up/down reuse the volume up/down drawables, in both the active and the
			// placeholder form.
			remoteViews.setImageViewResource(R.id.tv_pindaojia, R.drawable.btn_up);
			remoteViews.setOnClickPendingIntent(R.id.tv_pindaojia
					, getSendPendingIntent(context, RemoteKeyNames.channelUp,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.channel_up) ));
		}else
		{
			remoteViews.setOnClickPendingIntent(R.id.tv_pindaojia,  getNullPendingIntent(context, widgetId));
			remoteViews.setImageViewResource(R.id.tv_pindaojia, R.drawable.up_null);
		}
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
		// The app button is bound on every render, whatever keys the remote has.
		remoteViews.setOnClickPendingIntent(R.id.tv_ykapp, getIxtetroApp(context));
		// This replaces the whole view set for widgetId. Any view not set above shows the layout
		// default.
		AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
	
	}
	
	/**
	 * Same flow as getTv, but with the air-conditioner layout and its keys. The slot handling, the
	 * limit of three remotes and the empty-list handling are identical.
	 */
	public void getAir(Context context,WidgetRemoteBean mRemote,int widgetId){
		List<WidgetRemoteBean> relist=RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(),context);
		Logger.d("WidgetRemoteViewsImp", "getAir_relist="+relist.size());
		if(relist==null||relist.size()==0)
		{
			getadd(context);
			return;
		}
		
		// Clears the same application-wide multi-model state as getTv before building.
		IControlApplication.setMultiModel(false);
		IControlApplication.setMultiModel_mid(0);
		IControlApplication.setMultiModel_RID(null);
		Remote curRemote=WidgetSendHelper.getInstance().getRemote(mRemote.getRemote_id());
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_aircondifioner);
		remoteViews.setViewVisibility(R.id.air_yk1, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk2, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk3, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk1_img, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk2_img, View.GONE);
        remoteViews.setViewVisibility(R.id.air_yk3_img, View.GONE);
		remoteViews.setImageViewResource(R.id.air_yk1_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.air_yk2_img, R.drawable.border_normal);
		remoteViews.setImageViewResource(R.id.air_yk3_img, R.drawable.border_normal);
	
		 for(int i = 0; i < relist.size(); i++){
			switch(i)
			{
			case 0:
				firstRemote=relist.get(0);
				remoteViews.setViewVisibility(R.id.air_yk1, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.air_yk1_img, View.VISIBLE);
				if(firstRemote.getRemote_id().equals(mRemote.getRemote_id()))
				{
					remoteViews.setTextColor(R.id.air_yk1_text, Color.WHITE);
					remoteViews.setImageViewResource(R.id.air_yk1_img, R.drawable.border_selected);
				}else
				{
					remoteViews.setTextColor(R.id.air_yk1_text, Color.GRAY);
				}
				remoteViews.setImageViewResource(R.id.air_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
				remoteViews.setTextViewText(R.id.air_yk1_text, firstRemote.getRemote_name());		    
			    remoteViews.setOnClickPendingIntent(R.id.air_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, widgetId,firstRemote));
				break;
			case 1:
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
		 // Key buttons follow the same valid/placeholder rule as in getTv. Up/down reuse the
		 // shared btn_up/btn_down and up_null/down_null drawables.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.power))
		 {
			 remoteViews.setImageViewResource(R.id.air_dianyuan, R.drawable.btn_power);
			 remoteViews.setOnClickPendingIntent(R.id.air_dianyuan
					 , getSendPendingIntent(context, RemoteKeyNames.power,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.power)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_dianyuan,  getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_dianyuan, R.drawable.power_null);
		 }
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
		 // air_fengxiang_vertical and air_fengxiang_vertical_horizontal take turns in one
		 // position, and the later check wins. If both keys are valid, only the combined button
		 // stays visible. If only wind_vertical is valid, the combined button is hidden. If
		 // neither is valid, no visibility is set, so both keep the layout default with
		 // placeholder drawables.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.wind_vertical))
		 {
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical, View.VISIBLE);
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical_horizontal, View.GONE);
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical, R.drawable.btn_wind_vertical);
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical
					 ,getSendPendingIntent(context, RemoteKeyNames.windVertical,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.wind_vertical)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical,   getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical, R.drawable.wind_vertical_null);
		 }
		 // Runs after the wind_vertical check on purpose, so a valid air_wind_direct hides the
		 // vertical button even when wind_vertical was just made visible.
		 if(WidgetSendHelper.getInstance().isValidKey(mRemote.getRemote_id(), KeyType.air_wind_direct))
		 {
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical_horizontal, View.VISIBLE);
			 remoteViews.setViewVisibility(R.id.air_fengxiang_vertical, View.GONE);
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical_horizontal, R.drawable.btn_wind_vertical_horizontal);
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical_horizontal
					 ,getSendPendingIntent(context, RemoteKeyNames.windDirect,mRemote.getRemote_id(), widgetId,WidgetHelper.getDisplayText(context, curRemote, KeyType.air_wind_direct)));
		 }else
		 {
			 remoteViews.setOnClickPendingIntent(R.id.air_fengxiang_vertical_horizontal,  getNullPendingIntent(context, widgetId));
			 remoteViews.setImageViewResource(R.id.air_fengxiang_vertical_horizontal,  R.drawable.wind_vertical_horizontal_null);
		 }
		 // wind_horizontal has its own view and never changes visibility, unlike the two buttons
		 // above.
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
		 remoteViews.setOnClickPendingIntent(R.id.air_ykapp, getIxtetroApp(context));
		 AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
	}

}
