/*
 * Sets the host web view's proximityCount to 1 when run; ProximitySensorListener then records a
 * cover as coverState 2.
 */
package web.proximity;

public class MarkCoveredTask implements Runnable {

    public final ProximityWebView.VideoWebHost owner;

    public MarkCoveredTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.webView.proximityCount = 1;
    }
}
