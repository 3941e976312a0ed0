package web.proximity;

/**
 * Has the same effect as MarkCoveredTask: the proximity count becomes 1.
 */
public class MarkCoveredRetryTask implements Runnable {

    public final ProximityWebView.VideoWebHost owner;

    public MarkCoveredRetryTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ProximityWebView.setProximityCount(ProximityWebView.VideoWebHost.getWebView(this.owner), 1);
    }
}
