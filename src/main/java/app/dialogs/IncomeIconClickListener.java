/*
 * Handles a tap in the income icon picker. It compares the tapped view with the picker's ten icon
 * fields, records the matching name and drawable on the owning KindDialog, then dismisses the
 * picker. IncomeIconDialog creates one instance in its constructor and attaches it to each icon
 * whenever it opens the picker.
 */
package app.dialogs;

import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

// Stores the picked income icon on the owning kind dialog and closes the picker.
public class IncomeIconClickListener implements View.OnClickListener {
	/**
	 * The picker whose current icon fields and Dialog are read on each tap.
	 */
	public final IncomeIconDialog dialog;
	
	public IncomeIconClickListener(IncomeIconDialog iconDialog) {
		dialog = iconDialog;
	}

	/**
	 * All ten tests run in turn. A view matching none leaves the owner unchanged, but the picker
	 * still closes.
	 */
	public void onClick(View view) {
		main.vibrate2(dialog.owner.context);
		if (view == IncomeIconDialog.getIcon1(dialog)) {
			// The name stored in iconName and the drawable shown on the preview must stay the
			// same pair, here i1.
			dialog.owner.iconName = "i1";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i1);

		}

		if (view == IncomeIconDialog.getIcon2(dialog)) {
			dialog.owner.iconName = "i2";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i2);
		}

		if (view == IncomeIconDialog.getIcon3(dialog)) {
			dialog.owner.iconName = "i3";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i3);
		}

		if (view == IncomeIconDialog.getIcon4(dialog)) {
			dialog.owner.iconName = "i4";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i4);
		}

		if (view == IncomeIconDialog.getIcon5(dialog)) {
			dialog.owner.iconName = "i5";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i5);
		}

		if (view == IncomeIconDialog.getIcon6(dialog)) {
			dialog.owner.iconName = "i6";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i6);
		}

		if (view == IncomeIconDialog.getIcon7(dialog)) {
			dialog.owner.iconName = "i7";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i7);
		}

		if (view == IncomeIconDialog.getIcon8(dialog)) {
			dialog.owner.iconName = "i8";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i8);
		}

		if (view == IncomeIconDialog.getIcon9(dialog)) {
			dialog.owner.iconName = "i9";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i9);
		}

		// After i9, the next and last name is i99, matching the layout ID preIcon_in_kind99.
		if (view == IncomeIconDialog.getIcon99(dialog)) {
			dialog.owner.iconName = "i99";
			dialog.owner.mImageView_PreIcon.setImageResource(R.drawable.i99);
		}



		IncomeIconDialog.getDialog(dialog).dismiss();
	}

}
