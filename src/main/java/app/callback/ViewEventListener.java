/*
 * Callback that receives a view together with an integer event code.
 */
package app.callback;

import android.view.View;

public interface ViewEventListener {
    void onEvent(View view, int event);
}
