package app.core.api.callback;

/**
 * Outcome of a confirmation step: true when it went through.
 */
public interface ResultCallback {
    void onResult(boolean success);
}
