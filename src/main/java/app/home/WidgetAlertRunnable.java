/*
 * Runs the reminder of the service behind a WidgetUpdateThread; WidgetUpdateThread starts it on a
 * separate thread once it decides an alert is due.
 */
package app.home;

public class WidgetAlertRunnable implements Runnable {
    public final WidgetUpdateThread widgetUpdater;

    public WidgetAlertRunnable(WidgetUpdateThread widgetUpdater) {
        this.widgetUpdater = widgetUpdater;
    }

    @Override
    public void run() {
        widgetUpdater.service.showReminder();
    }
}
