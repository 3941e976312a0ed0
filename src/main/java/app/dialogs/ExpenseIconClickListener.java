/*
 * Reacts to a tap in the expense icon picker by recording the matching name in the owning
 * KindDialog's iconName and showing the matching drawable in its preview image, then dismissing
 * the picker. It holds the ExpenseIconDialog that built the views and reads that dialog's icon
 * fields through its static getters, comparing each by reference with the tapped view.
 * ExpenseIconDialog.onClick fills those fields before it attaches this listener to the icons, so
 * by the time a tap arrives they point at the views on screen.
 */
package app.dialogs;

import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

// Stores the picked expense icon on the owning kind dialog and closes the picker.
public class ExpenseIconClickListener implements View.OnClickListener {
	/**
	 * The picker whose icon fields and Dialog this listener reads; its owner is the KindDialog
	 * that receives the chosen name and preview image. ExpenseIconDialog creates one listener in
	 * its constructor and reuses it for every picker it opens.
	 */
	public final ExpenseIconDialog expenseDialog;
	
	/**
	 * Called from the ExpenseIconDialog constructor with that dialog itself, so the two objects
	 * refer to each other.
	 */
	public ExpenseIconClickListener(ExpenseIconDialog expenseDialog) {
		this.expenseDialog = expenseDialog;
	}

	/**
	 * Calls main.vibrate2 with the owner's context first, then tests the tapped view against all
	 * 40 icon fields in turn. The tests are separate ifs rather than an else chain, so every one
	 * is evaluated. Each field comes from a different layout ID, so at most one matches. For
	 * example, a tap on the view found under R.id.preIcon_kind105 equals icon105, so iconName
	 * becomes k105 and the preview shows R.drawable.k105. A view that matches none leaves iconName
	 * and the preview unchanged, yet the picker is still dismissed.
	 */
	public void onClick(View view) {
		main.vibrate2(expenseDialog.owner.context);
		if (view == ExpenseIconDialog.getIcon1(expenseDialog)) {
			// The name stored in iconName and the drawable shown must be the same pair. Adding
			// an icon needs a field, a getter, a layout ID, a listener registration and a branch
			// here, all with one number.
			expenseDialog.owner.iconName = "k1";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k1);

		}
		if (view == ExpenseIconDialog.getIcon2(expenseDialog)) {
			expenseDialog.owner.iconName = "k2";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k2);

		}

		if (view == ExpenseIconDialog.getIcon3(expenseDialog)) {
			expenseDialog.owner.iconName = "k3";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k3);

		}

		if (view == ExpenseIconDialog.getIcon4(expenseDialog)) {
			expenseDialog.owner.iconName = "k4";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k4);

		}

		if (view == ExpenseIconDialog.getIcon5(expenseDialog)) {
			expenseDialog.owner.iconName = "k5";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k5);

		}

		if (view == ExpenseIconDialog.getIcon6(expenseDialog)) {
			expenseDialog.owner.iconName = "k6";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k6);

		}


		if (view == ExpenseIconDialog.getIcon7(expenseDialog)) {
			expenseDialog.owner.iconName = "k7";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k7);

		}

		if (view == ExpenseIconDialog.getIcon8(expenseDialog)) {
			expenseDialog.owner.iconName = "k8";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k8);

		}

		if (view == ExpenseIconDialog.getIcon9(expenseDialog)) {
			expenseDialog.owner.iconName = "k9";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k9);

		}

		if (view == ExpenseIconDialog.getIcon10(expenseDialog)) {
			expenseDialog.owner.iconName = "k10";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k10);

		}

		if (view == ExpenseIconDialog.getIcon11(expenseDialog)) {
			expenseDialog.owner.iconName = "k11";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k11);

		}

		if (view == ExpenseIconDialog.getIcon12(expenseDialog)) {
			expenseDialog.owner.iconName = "k12";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k12);

		}

		if (view == ExpenseIconDialog.getIcon13(expenseDialog)) {
			expenseDialog.owner.iconName = "k13";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k13);

		}

		if (view == ExpenseIconDialog.getIcon14(expenseDialog)) {
			expenseDialog.owner.iconName = "k14";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k14);

		}

		if (view == ExpenseIconDialog.getIcon15(expenseDialog)) {
			expenseDialog.owner.iconName = "k15";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k15);

		}

		if (view == ExpenseIconDialog.getIcon16(expenseDialog)) {
			expenseDialog.owner.iconName = "k16";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k16);

		}

		if (view == ExpenseIconDialog.getIcon17(expenseDialog)) {
			expenseDialog.owner.iconName = "k17";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k17);

		}

		if (view == ExpenseIconDialog.getIcon18(expenseDialog)) {
			expenseDialog.owner.iconName = "k18";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k18);

		}

		if (view == ExpenseIconDialog.getIcon19(expenseDialog)) {
			expenseDialog.owner.iconName = "k19";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k19);

		}

		// The numbering jumps from 19 to 99 and then to 101, and the stored names follow exactly
		// the numbers written here: k1 to k19, k99, and k101 to k120.
		if (view == ExpenseIconDialog.getIcon99(expenseDialog)) {
			expenseDialog.owner.iconName = "k99";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k99);

		}

		if (view == ExpenseIconDialog.getIcon101(expenseDialog)) {
			expenseDialog.owner.iconName = "k101";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k101);

		}

		if (view == ExpenseIconDialog.getIcon102(expenseDialog)) {
			expenseDialog.owner.iconName = "k102";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k102);

		}

		if (view == ExpenseIconDialog.getIcon103(expenseDialog)) {
			expenseDialog.owner.iconName = "k103";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k103);

		}

		if (view == ExpenseIconDialog.getIcon104(expenseDialog)) {
			expenseDialog.owner.iconName = "k104";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k104);

		}

		if (view == ExpenseIconDialog.getIcon105(expenseDialog)) {
			expenseDialog.owner.iconName = "k105";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k105);

		}

		if (view == ExpenseIconDialog.getIcon106(expenseDialog)) {
			expenseDialog.owner.iconName = "k106";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k106);

		}

		if (view == ExpenseIconDialog.getIcon107(expenseDialog)) {
			expenseDialog.owner.iconName = "k107";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k107);

		}

		if (view == ExpenseIconDialog.getIcon108(expenseDialog)) {
			expenseDialog.owner.iconName = "k108";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k108);

		}

		if (view == ExpenseIconDialog.getIcon109(expenseDialog)) {
			expenseDialog.owner.iconName = "k109";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k109);

		}

		if (view == ExpenseIconDialog.getIcon110(expenseDialog)) {
			expenseDialog.owner.iconName = "k110";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k110);

		}

		if (view == ExpenseIconDialog.getIcon111(expenseDialog)) {
			expenseDialog.owner.iconName = "k111";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k111);

		}

		if (view == ExpenseIconDialog.getIcon112(expenseDialog)) {
			expenseDialog.owner.iconName = "k112";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k112);

		}

		if (view == ExpenseIconDialog.getIcon113(expenseDialog)) {
			expenseDialog.owner.iconName = "k113";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k113);

		}

		if (view == ExpenseIconDialog.getIcon114(expenseDialog)) {
			expenseDialog.owner.iconName = "k114";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k114);

		}

		if (view == ExpenseIconDialog.getIcon115(expenseDialog)) {
			expenseDialog.owner.iconName = "k115";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k115);

		}

		if (view == ExpenseIconDialog.getIcon116(expenseDialog)) {
			expenseDialog.owner.iconName = "k116";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k116);

		}

		if (view == ExpenseIconDialog.getIcon117(expenseDialog)) {
			expenseDialog.owner.iconName = "k117";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k117);

		}

		if (view == ExpenseIconDialog.getIcon118(expenseDialog)) {
			expenseDialog.owner.iconName = "k118";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k118);

		}

		if (view == ExpenseIconDialog.getIcon119(expenseDialog)) {
			expenseDialog.owner.iconName = "k119";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k119);

		}

		if (view == ExpenseIconDialog.getIcon120(expenseDialog)) {
			expenseDialog.owner.iconName = "k120";
			expenseDialog.owner.mImageView_PreIcon.setImageResource(R.drawable.k120);

		}


		// Dismisses the Dialog created by the latest ExpenseIconDialog.onClick call. This runs on
		// every tap after the owner has been updated, whether or not a branch matched.
		ExpenseIconDialog.getDialog(expenseDialog).dismiss();
	}

}
