package com.lib.valneria;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import valneria.enums.ERecordMode;
import valneria.viewcontroller.ExpenseManagerActivity;

import app.home.Widget2UpdateThread;

/**
 * The quick-add home-screen widget (widgetview2): its button opens the expense form. Updates come
 * from the system and from WidgetUpdater, whose id list is not a real widget id, so UpdateService
 * refreshes every placed instance.
 */
public class Widget2 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        try {
            context.startService(new Intent(context, UpdateService.class));
        } catch (Exception ex) {
            Log.e("Widget2", "Exception : " + ex.getMessage());
        }
    }

    @Override
    public void onDisabled(Context context) {
        context.stopService(new Intent(context, UpdateService.class));
        super.onDisabled(context);
    }

    /**
     * Fills one widget: the quick-add label, and a tap that opens a new expense (request code
     * appWidgetId keeps each widget's PendingIntent apart).
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widgetview2);
        views.setTextViewText(R.id.widget_money, context.getString(R.string.widget_QuickName));
        Intent intent = new Intent(context, ExpenseManagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("kind", "1001");
        bundle.putInt("modeType", 1);
        bundle.putInt("Mode_Recording", ERecordMode.Normal.getValue());
        intent.putExtras(bundle);
        views.setOnClickPendingIntent(R.id.widget_money,
                PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Started by onUpdate; each start refreshes every placed Widget2 on a Widget2UpdateThread.
     */
    public static class UpdateService extends Service {
        public RemoteViews remoteViews;
        public Context context;
        public ComponentName comp;
        public AppWidgetManager manager;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            context = this;
            comp = new ComponentName(this, Widget2.class);
            manager = AppWidgetManager.getInstance(this);
        }

        @Override
        public void onStart(Intent intent, int startId) {
            new Widget2UpdateThread(this).start();
        }
    }
}
