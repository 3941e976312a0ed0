/*
 * Runnable that calls stopForeground(true) on the given BrightnessService, which also removes that
 * service's foreground notification.
 */
package app.service;

import valneria.service.BrightnessService;

public class BrightnessStopTask implements Runnable {
    public final BrightnessService mService;

    public BrightnessStopTask(BrightnessService ownerService) {
        mService = ownerService;
    }

    @Override
    public void run() {
        mService.stopForeground(true);
    }
}
