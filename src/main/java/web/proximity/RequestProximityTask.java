/*
 * Calls requestProximityWithTimeAndTouchesCallback with -1 in the host's web view, the third value
 * alongside the 1 and 0 tasks.
 */
package web.proximity;

public class RequestProximityTask implements Runnable {
    public final ProximityWebView.VideoWebHost owner;

    public RequestProximityTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.loadUrl("javascript:try{requestProximityWithTimeAndTouchesCallback(-1);}catch(e){}");
    }
}
