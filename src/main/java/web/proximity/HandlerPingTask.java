/*
 * When run, sends an empty message whose code is 0 through the owner, so scheduling this task
 * schedules that message.
 */
package web.proximity;

public class HandlerPingTask implements Runnable {
    public final ProximityWebView.MessageHandlerHost owner;

    public HandlerPingTask(final ProximityWebView.MessageHandlerHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendEmptyMessage(0);
    }
}
