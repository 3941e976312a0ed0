/*
 * Asks the TransFragment to notify its expense manager whenever a watched view gains or loses
 * focus.
 */
package app.ui.listeners;

import android.view.View;

import valneria.viewcontroller.fragment.TransFragment;

public class TransFocusListener implements View.OnFocusChangeListener {
    public final TransFragment fragment;

    public TransFocusListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        fragment.notifyExpenseManager();
    }
}
