/*
 * Reports a task's outcome; the string may be null, since some callers pass null.
 */
package app.cloud;

public interface TaskCallback {
    void onSuccess(String str);

    void onFailure(String str);
}
