/*
 * Item-selection listener for a TransFragment spinner that can open the KindDialog item dialog,
 * passing a TransLoadCallback so the spinner is reloaded afterwards.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.dialogs.KindDialog;

import com.lib.valneria.main;

import valneria.viewcontroller.fragment.TransFragment;

public class TransInitListener implements AdapterView.OnItemSelectedListener {
    public final TransFragment fragment;

    public TransInitListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only a position of -1 opens the dialog, after a short vibration; every other position is
        // ignored.
        if (position == -1) {
            main.vibrate2(this.fragment.getActivity());
            new KindDialog().showItemDialog(this.fragment.getActivity(), new TransLoadCallback(this));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
