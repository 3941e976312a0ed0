/*
 * Reacts to a new selection in a TransFragment's kind spinner by loading that kind's expense
 * subkinds from the database and rebuilding the subkind spinner's adapter from their titles. The
 * fragment's kindPosition remembers the last handled position, so a notification for the same
 * position does nothing.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.lib.valneria.main;

import valneria.helper.database.DBMethod;
import valneria.model.DataKind;
import valneria.model.DataSubKind;
import valneria.viewcontroller.fragment.TransFragment;

import java.util.ArrayList;
import java.util.List;

public class KindSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TransFragment fragment;

    public KindSpinnerListener(TransFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A spinner also reports its current selection after layout or a new adapter; comparing
        // with kindPosition skips that case when the position has not changed.
        if (this.fragment.kindSpinner.getSelectedItemPosition() != this.fragment.kindPosition) {
            main.vibrate2(this.fragment.getActivity());
            DataKind dKind = (DataKind) this.fragment.kinds.get(this.fragment.kindSpinner.getSelectedItemPosition());
            // subKinds is replaced before the adapter, so FeeKindSaveListener's position lookup
            // reads the list that matches the spinner.
            this.fragment.subKinds = new DBMethod().getSubKindsOf(this.fragment.getActivity(), DBMethod.EKindMode.expense, dKind);
            List<String> subKindTitles = new ArrayList<>();
            for (DataSubKind subKind : (List<DataSubKind>) this.fragment.subKinds) {
                subKindTitles.add(subKind.Title);
            }
            this.fragment.subKindAdapter = new ArrayAdapter<>(this.fragment.getActivity(), android.R.layout.simple_spinner_item, subKindTitles.toArray(new String[subKindTitles.size()]));
            this.fragment.subKindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The new adapter replaces the subkind list, so the subkind selection starts over at
            // the first entry.
            this.fragment.subKindSpinner.setAdapter(this.fragment.subKindAdapter);
            this.fragment.kindPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
