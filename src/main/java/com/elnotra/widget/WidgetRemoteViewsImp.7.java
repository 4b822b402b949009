package com.elnotra.widget;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;
import java.util.List;

/**
 * Builds the home-screen widget views for the digital camera and projector layouts. Each method
 * shows up to three remotes as selectable tabs and binds the layout's keys to the selected remote,
 * then pushes the result to the given widget id.
 */
public class WidgetRemoteViewsImp {

    /**
     * Static, so these are shared by every instance and every widget id. Each render overwrites
     * them with the entries it placed in slots 1 to 3. A slot with no entry in the current list
     * keeps whatever an earlier render stored.
     */
    private static WidgetRemoteBean firstRemote, secondRemote, thirdRemote;


    /**
     * Renders the digital camera layout for widgetRemote on widget appWidgetId. widgetRemote must
     * be non-null, and its remote id is compared against each listed remote to decide which tab is
     * highlighted. With no remotes at all, only getadd is called and the widget is not updated
     * here.
     */
    public void getDCAM(Context context, WidgetRemoteBean widgetRemote, int appWidgetId) {
        List<WidgetRemoteBean> widgetRemotes = WidgetSendHelper.getInstance().getWidgetRemotes();
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(widgetRemotes, context);
        //如果没有遥控器，弹出添加窗口（Add remote
        Logger.d("WidgetRemoteViewsImp", "getDCAM_relist=" + relist.size());
        // An empty list means there is nothing to show, so getadd is called instead of building
        // any views.
        if (relist == null || relist.size() == 0) {
            getadd(context);
        } else {
            // Clears the multi-model state in IControlApplication (flag off, mid 0, RID null)
            // before this single-remote layout binds any keys.
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getDCAM——RemoteID:" + widgetRemote.getRemote_id());
            // Fetched once and reused for every key's display text below.
            Remote remote = WidgetSendHelper.getInstance().getRemote(widgetRemote.getRemote_id());
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_digital_camera);

            //将焦点先去除
            mRemoteViews.setViewVisibility(R.id.dcam_yk1, View.GONE);
            // Every tab starts hidden, and the loop below shows only the slots that have a list
            // entry. With one remote, tabs 2 and 3 stay GONE.
            mRemoteViews.setViewVisibility(R.id.dcam_yk2, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk3, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk1_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk2_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dcam_yk3_img, View.GONE);
            // All borders start as normal so that exactly the tab matching widgetRemote, if any,
            // gets the selected border below.
            mRemoteViews.setImageViewResource(R.id.dcam_yk1_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dcam_yk2_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dcam_yk3_img, R.drawable.border_normal);

            // Only indexes 0, 1 and 2 have slots. Remotes after the third are skipped by the
            // default branch, so the widget never shows more than three tabs.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk1, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dcam_yk1_img, View.VISIBLE);
                        // Requires a non-null remote id on each list entry, since equals is called
                        // on it. The match decides the highlighted tab: opaque white text and the
                        // selected border. Other tabs get opaque grey text (0xFF888888) and keep
                        // the normal border.
                        if (firstRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dcam_yk1_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.dcam_yk1_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dcam_yk1_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dcam_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dcam_yk1_text, firstRemote.getRemote_name());
                        // Tapping a tab carries that slot's entry, so the widget can switch to
                        // that remote.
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

                    // Any index past 2 has no slot in the layout and is ignored.
                    default:
                        break;
                }
            }
            // Each key follows the same rule. If the selected remote has the key, the enabled icon
            // is set and a tap sends that key with its display text. Otherwise the key gets the
            // "_null" icon and the null intent, so a tap sends nothing.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.power)) {
                mRemoteViews.setImageViewResource(R.id.dcam_dianyuan, R.drawable.btn_power);
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                // A click target is still set for an unavailable key, so tapping it goes to the
                // null intent instead of sending.
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_dianyuan, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_dianyuan, R.drawable.power_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu)) {
                mRemoteViews.setImageViewResource(R.id.dcam_menu_button, R.drawable.btn_menu);
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_menu_button,
                        getSendPendingIntent(context, RemoteKeyNames.menu, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_menu_button, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_menu_button, R.drawable.menu_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.shutter_one)) {
                mRemoteViews.setImageViewResource(R.id.dcam_shutter, R.drawable.btn_shutter);
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_shutter,
                        getSendPendingIntent(context, RemoteKeyNames.shutterOne, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.shutter_one)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_shutter, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_shutter, R.drawable.shutter_null);
            }
            // In this layout the available branch of ok and the four arrows sets no image, so the
            // layout's own drawable shows. Only the unavailable branch swaps the icon.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.menu_ok)) {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_ok,
                        getSendPendingIntent(context, RemoteKeyNames.menuOk, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dcam_ok, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dcam_ok, R.drawable.menu_ok_null);
            }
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

            // The app button is bound whether or not any key is available.
            mRemoteViews.setOnClickPendingIntent(R.id.dcam_ykapp, getIxtetroApp(context));
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Must come last. Actions added to mRemoteViews after this call are not shown until
            // the next update.
            widgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }

    /**
     * Renders the projector layout for widgetRemote on widget appWidgetId. It follows the same
     * rules as getDCAM: at most three remote tabs, the tab whose id matches widgetRemote is
     * highlighted, and each key is enabled only when the selected remote has it. With no remotes,
     * only getadd is called.
     */
    public void getPro(Context context, WidgetRemoteBean widgetRemote, int appWidgetId) {
        List<WidgetRemoteBean> widgetRemotes = WidgetSendHelper.getInstance().getWidgetRemotes();
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(widgetRemotes, context);
        //如果没有遥控器，弹出添加窗口（Add remote
        Logger.d("WidgetRemoteViewsImp", "getPro_relist=" + relist.size());
        // An empty list means there is nothing to show, so getadd is called instead of building
        // any views.
        if (relist == null || relist.size() == 0) {
            getadd(context);
        } else {
            // Clears the multi-model state in IControlApplication before this single-remote layout
            // binds any keys.
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getPro——RemoteID:" + widgetRemote.getRemote_id());
            // Fetched once and reused for every key's display text below.
            Remote remote = WidgetSendHelper.getInstance().getRemote(widgetRemote.getRemote_id());
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.widget_projector);

            //将焦点先去除
            mRemoteViews.setViewVisibility(R.id.pro_yk1, View.GONE);
            // Every tab starts hidden, and only slots with a list entry are shown by the loop.
            mRemoteViews.setViewVisibility(R.id.pro_yk2, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk3, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk1_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk2_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.pro_yk3_img, View.GONE);
            // All borders start as normal so only the matching tab gets the selected border.
            mRemoteViews.setImageViewResource(R.id.pro_yk1_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.pro_yk2_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.pro_yk3_img, R.drawable.border_normal);

            // Only the first three remotes get a tab, and later entries fall to the default
            // branch.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        mRemoteViews.setViewVisibility(R.id.pro_yk1, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.pro_yk1_img, View.VISIBLE);
                        mRemoteViews.setTextViewText(R.id.pro_yk1_text, firstRemote.getRemote_name());
                        // Requires a non-null remote id on each list entry. The match gets white
                        // text and the selected border, and every other tab gets grey text.
                        if (firstRemote.getRemote_id().equals(widgetRemote.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.pro_yk1_text, 0xFFFFFFFF);
                            mRemoteViews.setImageViewResource(R.id.pro_yk1_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.pro_yk1_text, 0xFF888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.pro_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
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
            // Unlike the camera layout, every available key here also sets its enabled icon. A tap
            // then sends that key with its display text, and an unavailable key gets its "_null"
            // icon and the null intent.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.power)) {
                mRemoteViews.setImageViewResource(R.id.pro_dianyuan, R.drawable.btn_power);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_dianyuan, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_dianyuan, R.drawable.power_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.back)) {
                mRemoteViews.setImageViewResource(R.id.pro_fanhui, R.drawable.btn_fanhui);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fanhui,
                        getSendPendingIntent(context, RemoteKeyNames.back, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.back)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fanhui, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_fanhui, R.drawable.back_null);
            }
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
            // The zoom keys are checked per remote like the others, so a projector remote without
            // them shows the up_null and down_null icons.
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.d_zoom_up)) {
                mRemoteViews.setImageViewResource(R.id.pro_fangda, R.drawable.btn_up);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fangda,
                        getSendPendingIntent(context, RemoteKeyNames.dZoomUp, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.d_zoom_up)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_fangda, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_fangda, R.drawable.up_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(widgetRemote.getRemote_id(), KeyType.d_zoom_down)) {
                mRemoteViews.setImageViewResource(R.id.pro_suofang, R.drawable.btn_down);
                mRemoteViews.setOnClickPendingIntent(R.id.pro_suofang,
                        getSendPendingIntent(context, RemoteKeyNames.dZoomDown, widgetRemote.getRemote_id(), appWidgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.d_zoom_down)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.pro_suofang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.pro_suofang, R.drawable.down_null);
            }

            // The app button is bound whether or not any key is available.
            mRemoteViews.setOnClickPendingIntent(R.id.pro_ykapp, getIxtetroApp(context));
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Must come last so every action above is included in the update.
            widgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }

}
