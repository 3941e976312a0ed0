/*
 * Runs the page's autoplay('video') script in the host's web view; the try/catch keeps a page that
 * lacks that function from raising a script error.
 */
package web.proximity;

public class AutoplayTask implements Runnable {

    public final ProximityWebView.VideoWebHost owner;

    public AutoplayTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.webView.loadUrl("javascript:try{autoplay('video');}catch(e){}");
    }
}
