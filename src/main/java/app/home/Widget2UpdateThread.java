/*
 * Background work for the second widget type. For each placed instance, it attaches a click
 * broadcast carrying that instance's id, pushes a fresh RemoteViews, and then lets
 * Widget2.updateWidget fill in the content. It reads the manager, component and context from the
 * shared UpdateService and overwrites the service's remoteViews on every pass.
 */
package app.home;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lib.valneria.R;
import com.lib.valneria.Widget2;
import com.lib.valneria.Widget2.UpdateService;

public class Widget2UpdateThread extends Thread {

    public final Widget2.UpdateService service;

    public Widget2UpdateThread(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // The ids come from the service's component, so only instances of this widget type are
        // visited.
        for (int id : service.manager.getAppWidgetIds(service.comp)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            intent.putExtras(bundle);
            // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new extras
            // instead of keeping old ones.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(service.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(service.context);
            // A new RemoteViews is built each time, so settings from the previous instance do not
            // carry over.
            service.remoteViews = new RemoteViews(service.context.getPackageName(), R.layout.widgetview2);

            service.remoteViews.setOnClickPendingIntent(R.id.widget_money, pendingIntent);
            // The click wiring is pushed before Widget2.updateWidget runs for the same id.
            appWidgetManager.updateAppWidget(id, service.remoteViews);
            Widget2.updateWidget(service.context, appWidgetManager, id);
        }
    }
}
