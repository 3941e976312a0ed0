/*
 * Shows a bottom sheet with six report cells and a cancel text, and reports the picked cell index
 * to a listener. show inflates the layout, registers this object as the click listener for all
 * seven views, attaches a LayoutHeightListener that sets the content height to half the screen,
 * and shows a new BottomSheetDialog. onClick turns the clicked view's id into its index in
 * gridItemIds, calls the listener for a cell, and always dismisses the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lib.valneria.R;

/**
 * ReportPicker:
 * Show a dialog with six report items, and receive an callback from this dialog.
 */
public class ReportPicker implements View.OnClickListener {
    public com.google.android.material.bottomsheet.BottomSheetDialog pickerDialog = null;
    /**
     * The array order sets the reported index: grid_item1 gives 0 and grid_item6 gives 5.
     */
    public int[] gridItemIds = {R.id.grid_item1,
            R.id.grid_item2,
            R.id.grid_item3,
            R.id.grid_item4,
            R.id.grid_item5,
            R.id.grid_item6
    };

    public OnItemPickedListener listener = null;

    public interface OnItemPickedListener {
        void onItemPicked(int index);
    }


    /**
     * Set up picker dialog
     */
    public void show(Activity activity, OnItemPickedListener listener) {
        // Replaced on every show, so only the latest listener is called.
        this.listener = listener;

        View pickerView = LayoutInflater.from(activity).inflate(R.layout.dialog_report_picker, null);
        pickerView.findViewById(R.id.text_cancel).setOnClickListener(this);
        for (int viewId : gridItemIds) {
            pickerView.findViewById(viewId).setOnClickListener(this);
        }

        //修正dialog無法置中
        ConstraintLayout group = pickerView.findViewById(R.id.group_view);
        ViewTreeObserver vto = group.getViewTreeObserver();
        // Attached before the dialog is shown, so the height is set after the first layout pass.
        vto.addOnGlobalLayoutListener(new LayoutHeightListener(this, group, activity));


        // A new dialog is made for each call, and the field keeps the latest one for onClick to
        // dismiss.
        pickerDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(activity);
        pickerDialog.setContentView(pickerView);
        pickerDialog.show();
    }


    @Override
    public void onClick(View v) {
        // The cancel text's id is not in the array, so the index stays -1 and no callback is made.
        int itemIndex = -1;
        for (int i = 0; i < gridItemIds.length; i++) {
            if (v.getId() == gridItemIds[i]) {
                itemIndex = i;
            }
        }

        if (itemIndex >= 0 && listener != null) {
            listener.onItemPicked(itemIndex);
        }

        // Dismissal follows any callback, for cells and cancel alike.
        pickerDialog.dismiss();
    }
}
