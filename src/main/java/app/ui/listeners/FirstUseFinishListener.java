/*
 * Click handler that closes the first-use FirstUsePager activity by calling finish on it, whatever
 * view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import valneria.viewcontroller.fragment.FirstUsePager;

public class FirstUseFinishListener implements View.OnClickListener {
    public final FirstUsePager pager;

    public FirstUseFinishListener(FirstUsePager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        this.pager.finish();
    }
}
