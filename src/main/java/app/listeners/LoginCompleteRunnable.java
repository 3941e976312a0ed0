/*
 * Runs on the UI thread after registration succeeds, switching the login screen's mode before
 * starting the login call.
 */
package app.listeners;

import valneria.viewcontroller.LoginActivity;

public class LoginCompleteRunnable implements Runnable {
  public final LoginCallback owner;

  public LoginCompleteRunnable(LoginCallback owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    LoginActivity.toggleModeAction(owner.activity);
    LoginActivity.callDoLogin(owner.activity);
  }
}
