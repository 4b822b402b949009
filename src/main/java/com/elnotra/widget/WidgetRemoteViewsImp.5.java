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
 * Builds the RemoteViews for the set-top-box widget. The three static fields keep the first three
 * remotes from the widget list. They are shared by every instance and every widget id, and each
 * render overwrites them.
 */
public class WidgetRemoteViewsImp {
	// 这里是设置widget的布局用的
	// 获取widget需要显示的小组件的布局
	private static WidgetRemoteBean firstRemote;
	private static WidgetRemoteBean secondRemote;
	private static WidgetRemoteBean thirdRemote;

	/**
	 * Draws widget_stb for app_widget_id, with remoteBean as the selected remote whose keys are
	 * wired. If the widget remote list is empty, it shows the add view instead and updates nothing
	 * here. Each list entry and remoteBean must have a non-null remote id, because the ids are
	 * compared with equals.
	 */
	public void getSTB(Context context, WidgetRemoteBean remoteBean, int app_widget_id) {
		List<WidgetRemoteBean> relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
		Logger.d("WidgetRemoteViewsImp", "getSTB_relist=" + relist.size());
		if (relist == null || relist.size() == 0) {
			this.getadd(context);
		} else {
			// Clears the multi-model state so the application treats this widget render as a
			// single-remote view.
			IControlApplication.setMultiModel(false);
			IControlApplication.setMultiModel_mid(0);
			IControlApplication.setMultiModel_RID(null);
			Logger.d("WidgetRemoteViewsImp", "getSTB——RemoteID:" + remoteBean.getRemote_id());
			Remote currentRemote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_stb);
			// 先把按钮设置为不可见
			views.setViewVisibility(R.id.stb_yk1, View.GONE);
			views.setViewVisibility(R.id.stb_yk2, View.GONE);
			views.setViewVisibility(R.id.stb_yk3, View.GONE);
			// 设置图标
			views.setViewVisibility(R.id.stb_yk1_img, View.GONE);
			views.setViewVisibility(R.id.stb_yk2_img, View.GONE);
			views.setViewVisibility(R.id.stb_yk3_img, View.GONE);
			// Every border is reset to normal first, so only the tab that matches remoteBean ends
			// up with border_selected after the loop.
			views.setImageViewResource(R.id.stb_yk1_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.stb_yk2_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.stb_yk3_img, R.drawable.border_normal);
			// The switch has cases only for indices 0 to 2. Entries from index 3 on are skipped,
			// so a list of five remotes shows only its first three.
			for (int i = 0; i < relist.size(); i++) {
				switch (i) {
				case 0:
					firstRemote = relist.get(0);
					views.setViewVisibility(R.id.stb_yk1, View.VISIBLE);
					views.setViewVisibility(R.id.stb_yk1_img, View.VISIBLE);
					// The selected tab gets white text (0xffffffff) and the selected border. Other
					// tabs get gray text and keep the normal border set above.
					if (firstRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
						views.setTextColor(R.id.stb_yk1_text, 0xffffffff);
						views.setImageViewResource(R.id.stb_yk1_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.stb_yk1_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.stb_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
					views.setTextViewText(R.id.stb_yk1_text, firstRemote.getRemote_name());
					// Each tab's click intent carries its own key name (yk1, yk2 or yk3) and that
					// tab's remote, so tapping a tab re-renders the widget with that remote
					// selected.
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
			// Each key below follows the same rule. If the selected remote has a valid code for
			// the key, it shows the active icon and a send intent with the remote id and display
			// text. Otherwise it shows a "null" icon and a null intent. The click intent is
			// replaced in both branches, so a send intent left by a previously selected remote
			// cannot stay bound to a key this remote lacks.
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.power)) {
				views.setImageViewResource(R.id.stb_dianyuan, R.drawable.btn_power);
				views.setOnClickPendingIntent(R.id.stb_dianyuan, getSendPendingIntent(context, RemoteKeyNames.power, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.power)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_dianyuan, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_dianyuan, R.drawable.power_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.back)) {
				views.setImageViewResource(R.id.stb_fanhui, R.drawable.btn_fanhui);
				views.setOnClickPendingIntent(R.id.stb_fanhui, getSendPendingIntent(context, RemoteKeyNames.back, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.back)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_fanhui, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_fanhui, R.drawable.back_null);
			}
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_ok)) {

				views.setImageViewResource(R.id.stb_ok, R.drawable.btn_menu_ok_white);
				views.setOnClickPendingIntent(R.id.stb_ok, getSendPendingIntent(context, RemoteKeyNames.menuOk, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.menu_ok)));
			} else {
				views.setOnClickPendingIntent(R.id.stb_ok, getNullPendingIntent(context, app_widget_id));
				views.setImageViewResource(R.id.stb_ok, R.drawable.menu_ok_null);
			}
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
			if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.channel_up)) {
				views.setImageViewResource(R.id.stb_pindaojia, R.drawable.btn_up);
				views.setOnClickPendingIntent(R.id.stb_pindaojia, getSendPendingIntent(context, RemoteKeyNames.channelUp, remoteBean.getRemote_id(), app_widget_id, WidgetHelper.getDisplayText(context, currentRemote, KeyType.continue_up)));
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
			// The app button is wired on every render, whichever remote is selected.
			views.setOnClickPendingIntent(R.id.stb_ykapp, getIxtetroApp(context));
			// 通知更新
			AppWidgetManager.getInstance(context).updateAppWidget(app_widget_id, views);
		}
	}

}
