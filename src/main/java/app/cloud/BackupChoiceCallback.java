/*
 * Resumes a backup choice after a login. On success it runs the sync at the index the user picked,
 * and on failure it does nothing.
 */
package app.cloud;

public class BackupChoiceCallback implements TaskCallback {

    public final BackupChoiceListener listener;
    public final int choiceIndex;

    public BackupChoiceCallback(BackupChoiceListener listener, int choiceIndex) {
        this.listener = listener;
        this.choiceIndex = choiceIndex;
    }

    @Override
    public void onSuccess(String message) {
        listener.helper.performSync(choiceIndex);
    }

    @Override
    public void onFailure(String message) {
    }
}
