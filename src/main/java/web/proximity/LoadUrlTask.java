/*
 * Loads a given URL directly into a ProximityWebView when run, so the load can be posted or
 * delayed like any Runnable.
 */
package web.proximity;

public class LoadUrlTask implements Runnable {

    public final String url;
    public final ProximityWebView webView;

    public LoadUrlTask(final ProximityWebView webView, final String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        webView.loadUrl(url);
    }
}
