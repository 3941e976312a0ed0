/*
 * Ignores both outcomes; autoBackupIfNeeded passes it to a login whose result needs no follow-up.
 */
package app.cloud;

public class NoOpCallback implements TaskCallback {

    public final CloudBackupHelper helper;

    public NoOpCallback(CloudBackupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onFailure(String message) {
    }
}
