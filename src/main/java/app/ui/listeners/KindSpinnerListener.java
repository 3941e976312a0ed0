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
        // Compares with the stored kind position, so reselecting the same kind or a repeated
        // callback does not rebuild the sub-kind list.
        if (TransFragment.getKindSpinner(this.fragment).getSelectedItemPosition() != TransFragment.getKindPosition(this.fragment)) {
            main.vibrate2(this.fragment.g());
            // The kind is read from the spinner's current position, not from the callback's
            // position argument.
            DataKind dKind = (DataKind) TransFragment.getKinds(this.fragment).get(TransFragment.getKindSpinner(this.fragment).getSelectedItemPosition());
            // Sub-kinds are always loaded in expense mode, whatever kind is chosen.
            TransFragment.setSubKinds(this.fragment, new DBMethod().getSubKindsOf(this.fragment.g(), DBMethod.EKindMode.expense, dKind));
            List<String> subKindTitles = new ArrayList<>();
            for (DataSubKind subKind : (List<DataSubKind>) TransFragment.getSubKinds(this.fragment)) {
                subKindTitles.add(subKind.Title);
            }
            TransFragment.setSubKindAdapter(this.fragment, new ArrayAdapter<>(this.fragment.g(), android.R.layout.simple_spinner_item, subKindTitles.toArray(new String[subKindTitles.size()])));
            TransFragment.getSubKindAdapter(this.fragment).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            TransFragment.getSubKindSpinner(this.fragment).setAdapter(TransFragment.getSubKindAdapter(this.fragment));
            // Stored only after the new adapter is set, so the next callback for this same
            // position is skipped.
            TransFragment.setKindPosition(this.fragment, position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
