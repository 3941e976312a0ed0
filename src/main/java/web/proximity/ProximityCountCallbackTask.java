/*
 * Passes the web view's current proximityCount to the page's countProximityWithinTimeCallback
 * script function; the value is read when the task runs, not when it is created.
 */
package web.proximity;

public class ProximityCountCallbackTask implements Runnable {
    public final ProximityWebView.ProximityCountHost owner;

    public ProximityCountCallbackTask(final ProximityWebView.ProximityCountHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.loadUrl("javascript:try{countProximityWithinTimeCallback(" + owner.webView.proximityCount + ");}catch(e){}");
    }
}
