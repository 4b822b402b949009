package com.elnotra.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;

public class WidgetRemoteViewsImp {

    private static MidRidBean firstRemote;
    private static MidRidBean secondRemote;
    private static MidRidBean thirdRemote;

    private static WidgetRemoteViewsImp instance;

    /**
     * Created on the first call and kept in a static field, so later calls return the same object.
     */
    public static WidgetRemoteViewsImp getInstance() {
        if (instance == null) {
            instance = new WidgetRemoteViewsImp();
        }
        return instance;
    }

    // Leaves multi-model mode and shows the "add" layout on every widget instance.
    public void getadd(Context context) {
        IControlApplication.setMultiModel(false);
        IControlApplication.setMultiModel_mid(0);
        IControlApplication.setMultiModel_RID(null);
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context, MyAppWidget.class);
        int[] appIds = mgr.getAppWidgetIds(cn);
        // Every placed MyAppWidget instance is switched to the add layout; with none placed, the
        // array is empty and nothing is updated.
        for (int appid : appIds) {
            RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_add);
            updateViews.setOnClickPendingIntent(R.id.add_btn, getInstance().getIxtetroApp(context));
            mgr.updateAppWidget(appid, updateViews);
        }
    }

}
