/*
 * Reports the outcome of a registration task: each outcome records a tracking event and shows the
 * message as a toast, and success also posts LoginCompleteRunnable to the activity's UI thread to
 * continue into login.
 */
package app.listeners;

import com.lib.valneria.main;

import valneria.viewcontroller.LoginActivity;

import app.analytics.EventTracker;
import app.cloud.TaskCallback;

public class LoginCallback implements TaskCallback {
  public final LoginActivity activity;

  public LoginCallback(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String msg) {
    EventTracker.trackRegisterEvent(activity, "登入-一般註冊失敗");
    main.showToast(activity, msg);
  }

  @Override
  public void onSuccess(String msg) {
    EventTracker.trackRegisterEvent(activity, "登入-一般註冊成功");
    main.showToast(activity, msg);
    activity.runOnUiThread(new LoginCompleteRunnable(this));
  }
}
