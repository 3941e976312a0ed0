/*
 * Sends -1 to the page's countProximityWithinTimeCallback without reading or changing the web
 * view's own proximityCount.
 */
package web.proximity;

public class ResetProximityCountTask implements Runnable {

    public final ProximityWebView.VideoWebHost owner;

    public ResetProximityCountTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.webView.loadUrl("javascript:try{countProximityWithinTimeCallback(-1);}catch(e){}");
    }
}
