/*
 * Calls requestProximityWithTimeAndTouchesCallback with 0 on the page; if the function is missing,
 * the script's try/catch swallows the error.
 */
package web.proximity;

public class ProximityZeroTask implements Runnable {
    public final ProximityWebView.ProximityStateHost owner;

    public ProximityZeroTask(final ProximityWebView.ProximityStateHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.webView.loadUrl("javascript:try{requestProximityWithTimeAndTouchesCallback(0);}catch(e){}");
    }
}
