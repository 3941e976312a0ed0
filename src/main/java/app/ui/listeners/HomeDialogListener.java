/*
 * Dialog click handler that passes the which value, an item index or button constant, unchanged to
 * HomeFragment.handleDialogChoice.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import valneria.viewcontroller.fragment.HomeFragment;

public class HomeDialogListener implements DialogInterface.OnClickListener {
    public final HomeFragment fragment;

    public HomeDialogListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.handleDialogChoice(which);
    }
}
