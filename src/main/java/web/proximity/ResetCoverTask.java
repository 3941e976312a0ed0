/*
 * Sets coverState back to 0 when run, re-arming ProximitySensorListener to detect the next cover.
 */
package web.proximity;

public class ResetCoverTask implements Runnable {

    public final ProximityWebView webView;

    public ResetCoverTask(final ProximityWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.coverState = 0;
    }
}
