/*
 * Loads a given URL into the host's web view when run; as a Runnable, the load can be posted to
 * the thread that owns the view.
 */
package web.proximity;

public class BridgeLoadUrlTask implements Runnable {
    public final String url;
    public final ProximityWebView.VideoWebHost owner;

    public BridgeLoadUrlTask(final ProximityWebView.VideoWebHost owner, final String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        owner.webView.loadUrl(url);
    }
}
