/*
 * One-shot layout listener: the first layout change of the snackbar view starts its entry
 * animation, then the listener removes itself.
 */
package app.snackbar.internal;

import android.view.View;

import valneria.helper.topsnackbar.TSnackbar;

public class SnackbarLayoutListener implements TSnackbar.SnackbarLayout.OnLayoutChangeListener {

    private final TSnackbar snackbar;

    public SnackbarLayoutListener(TSnackbar snackbar){
        this.snackbar = snackbar;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom) {
        snackbar.animateIn();
        // Clearing the listener keeps later layout passes from running animateIn again.
        snackbar.view.setOnLayoutChangeListener(null);
    }

}
