/*
 * When run, triggers the host's extraClickAd with the fixed argument "main".
 */
package web.proximity;

public class ExtraClickTask implements Runnable {

    public final ProximityWebView.VideoWebHost owner;

    public ExtraClickTask(final ProximityWebView.VideoWebHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.extraClickAd("main");
    }
}
