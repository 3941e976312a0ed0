/*
 * Tracks how many activities are started so it can tell when the app goes to the background and
 * when it comes back. On return it decides which LifeCycleEvent values to post on RxBus, based on
 * how long the app was away. Two shared App fields carry the state: flags counts started but not
 * yet stopped activities, and lastSyncId holds either the moment of backgrounding in milliseconds
 * or a marker. The value -1 marks no pending background time and -2 is tested as a separate case.
 */
package app.home;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.lib.valneria.App;

import valneria.config.event.LifeCycleEvent;

import app.rxbus.RxBus;
import app.rxbus.RxBusChannel;

import app.analytics.EventTracker;

import java.math.BigDecimal;
import java.util.Date;

public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final App app;

    public AppLifecycleCallbacks(App app) {
        this.app = app;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of 0 before the increment means this start brings the app back to the
        // foreground.
        if (0 == app.flags) {
            if (-2 == app.lastSyncId) {
                Log.v("AppLifecycle", ">>>>>>>>>>>>>>>>>>>切到前台  第一次直接跳出密碼");
                try {
                    RxBus.getDefault().post(LifeCycleEvent.START);
                } catch (Exception e) {
                    EventTracker.trackGeneralEvent(app, "錯誤! Application無法載入RxBus");
                    e.printStackTrace();
                }
                // The marker is reset to -1 so the -2 branch runs only once until something sets
                // -2 again.
                app.lastSyncId = -1;
            } else {
                // Elapsed milliseconds since backgrounding; for example, leaving at 1,000,000 and
                // returning at 1,120,000 gives 120000, which is under the limit, so only START is
                // posted. If lastSyncId were -1 here, the difference would be larger than the
                // current time and take the idle branch.
                double timeDif = BigDecimal.valueOf(new Date().getTime()).subtract(BigDecimal.valueOf(app.lastSyncId)).doubleValue();
                Log.v("AppLifecycle", ">>>>>>>>>>>>>>>>>>>切到前台  判斷經過時間數值為 " + timeDif);
                // Ask for the password again after five minutes in the background
                if (timeDif < 300000.0) {
                    app.lastSyncId = -1;
                    try {
                        RxBus.getDefault().post(LifeCycleEvent.START);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.v("AppLifecycle", ">>>>>>>>>>>>>>>>>>>切到前台  需跳出密碼");
                    try {
                        RxBusChannel bus = RxBus.getDefault();
                        // RESUME_IDLE is posted before START so that listeners see the idle
                        // condition before the start event.
                        bus.post(LifeCycleEvent.RESUME_IDLE);
                        bus.post(LifeCycleEvent.START);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (-2 == app.lastSyncId) {
                Log.v("AppLifecycle", ">>>>>>>>>>>>>>>>>>>判断进入解锁手势密码");
                try {
                    RxBusChannel bus = RxBus.getDefault();
                    bus.post(LifeCycleEvent.RESUME_IDLE);
                    bus.post(LifeCycleEvent.START);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Any start while other activities are already running clears the stored time, because
            // the app never left the foreground.
            app.lastSyncId = -1;
        }
        app.flags++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement pairs with the increment in onActivityStarted; reaching 0 means no
        // activity is still visible.
        app.flags--;
        if (0 == app.flags) {
            //切到背景的時間
            Date currentTime = new Date();
            // The background moment is stored so the next onActivityStarted can measure how long
            // the app was away.
            app.lastSyncId = currentTime.getTime();
        } else {
            app.lastSyncId = -1;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
