/*
 * Sets the web view's proximityCount to 1 when run, the value ProximityCountCallbackTask later
 * reports to the page.
 */
package web.proximity;

public class MarkCoveredRetryTask implements Runnable {

    public final ProximityWebView.VideoWebHost owner;

    public MarkCoveredRetryTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.webView.proximityCount = 1;
    }
}
