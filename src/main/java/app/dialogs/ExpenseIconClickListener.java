package app.dialogs;

import android.view.View;

import com.lib.valneria.R;
import com.lib.valneria.main;

// Stores the picked expense icon on the owning kind dialog and closes the picker.
public class ExpenseIconClickListener implements View.OnClickListener {
	public final ExpenseIconDialog expenseDialog;
	
	public ExpenseIconClickListener(ExpenseIconDialog expenseDialog) {
		this.expenseDialog = expenseDialog;
	}

	/**
	 * Same scheme as the income picker, but with forty icons: k1 to k19, k99, and k101 to k120.
	 * Each branch compares identity with a field of the picker opened last. Distinct views match
	 * at most one branch, so the plain sequence of ifs behaves like a chain of alternatives.
	 */
	public void onClick(View view) {
		main.clickFeedback(KindDialog.getContext(expenseDialog.owner));
		if (view == ExpenseIconDialog.getIcon1(expenseDialog)) {
			// The name given to setIconName and the drawable shown must be the same pair. Adding
			// an icon needs a field, a getter, a layout ID, a listener registration and a branch
			// here, all with one number.
			KindDialog.setIconName(expenseDialog.owner, "k1");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k1);

		}
		if (view == ExpenseIconDialog.getIcon2(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k2");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k2);

		}

		if (view == ExpenseIconDialog.getIcon3(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k3");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k3);

		}

		if (view == ExpenseIconDialog.getIcon4(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k4");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k4);

		}

		if (view == ExpenseIconDialog.getIcon5(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k5");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k5);

		}

		if (view == ExpenseIconDialog.getIcon6(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k6");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k6);

		}


		if (view == ExpenseIconDialog.getIcon7(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k7");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k7);

		}

		if (view == ExpenseIconDialog.getIcon8(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k8");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k8);

		}

		if (view == ExpenseIconDialog.getIcon9(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k9");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k9);

		}

		// The numbering follows the layout IDs, not a contiguous range: it jumps from k19 to k99
		// and then to k101.
		if (view == ExpenseIconDialog.getIcon10(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k10");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k10);

		}

		if (view == ExpenseIconDialog.getIcon11(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k11");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k11);

		}

		if (view == ExpenseIconDialog.getIcon12(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k12");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k12);

		}

		if (view == ExpenseIconDialog.getIcon13(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k13");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k13);

		}

		if (view == ExpenseIconDialog.getIcon14(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k14");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k14);

		}

		if (view == ExpenseIconDialog.getIcon15(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k15");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k15);

		}

		if (view == ExpenseIconDialog.getIcon16(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k16");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k16);

		}

		if (view == ExpenseIconDialog.getIcon17(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k17");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k17);

		}

		if (view == ExpenseIconDialog.getIcon18(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k18");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k18);

		}

		if (view == ExpenseIconDialog.getIcon19(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k19");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k19);

		}

		if (view == ExpenseIconDialog.getIcon99(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k99");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k99);

		}

		if (view == ExpenseIconDialog.getIcon101(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k101");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k101);

		}

		if (view == ExpenseIconDialog.getIcon102(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k102");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k102);

		}

		if (view == ExpenseIconDialog.getIcon103(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k103");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k103);

		}

		if (view == ExpenseIconDialog.getIcon104(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k104");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k104);

		}

		if (view == ExpenseIconDialog.getIcon105(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k105");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k105);

		}

		if (view == ExpenseIconDialog.getIcon106(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k106");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k106);

		}

		if (view == ExpenseIconDialog.getIcon107(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k107");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k107);

		}

		if (view == ExpenseIconDialog.getIcon108(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k108");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k108);

		}

		if (view == ExpenseIconDialog.getIcon109(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k109");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k109);

		}

		if (view == ExpenseIconDialog.getIcon110(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k110");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k110);

		}

		if (view == ExpenseIconDialog.getIcon111(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k111");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k111);

		}

		if (view == ExpenseIconDialog.getIcon112(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k112");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k112);

		}

		if (view == ExpenseIconDialog.getIcon113(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k113");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k113);

		}

		if (view == ExpenseIconDialog.getIcon114(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k114");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k114);

		}

		if (view == ExpenseIconDialog.getIcon115(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k115");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k115);

		}

		if (view == ExpenseIconDialog.getIcon116(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k116");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k116);

		}

		if (view == ExpenseIconDialog.getIcon117(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k117");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k117);

		}

		if (view == ExpenseIconDialog.getIcon118(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k118");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k118);

		}

		if (view == ExpenseIconDialog.getIcon119(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k119");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k119);

		}

		if (view == ExpenseIconDialog.getIcon120(expenseDialog)) {
			KindDialog.setIconName(expenseDialog.owner, "k120");
			KindDialog.getIconView(expenseDialog.owner).setImageResource(R.drawable.k120);

		}


		// Runs for every click, matched or not, so the picker always closes after one tap.
		ExpenseIconDialog.getDialog(expenseDialog).dismiss();
	}

}
