/*
 * Calls the page's requestProximityWithTimeAndTouchesCallback with 1; ProximityZeroTask and
 * RequestProximityTask send 0 and -1 to the same function.
 */
package web.proximity;

public class ProximityOneTask implements Runnable {
    public final ProximityWebView.ProximityStateHost owner;

    public ProximityOneTask(final ProximityWebView.ProximityStateHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.loadUrl("javascript:try{requestProximityWithTimeAndTouchesCallback(1);}catch(e){}");
    }
}
