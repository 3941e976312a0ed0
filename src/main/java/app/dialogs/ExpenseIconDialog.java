/*
 * Builds and shows the expense icon picker each time it receives a click, and holds the state its
 * click listener needs to resolve a choice. The constructor creates one ExpenseIconClickListener
 * bound to this object. onClick inflates R.layout.dialog_kind_icon_expense, themes it, fills the
 * 40 public ImageView fields from the layout, attaches the shared listener to each one and shows a
 * new Dialog, which it stores in the dialog field. When an icon is tapped, the listener reads
 * these fields through the static getters, writes the chosen name and drawable into the owning
 * KindDialog and dismisses the stored Dialog. The constructor leaves the icon and dialog fields
 * unset, and onClick fills them.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.theme.ThemeUtil;
import com.lib.valneria.R;
import com.lib.valneria.main;

// Opens the dialog for picking an expense kind icon.
public class ExpenseIconDialog implements View.OnClickListener{

	/**
	 * The KindDialog that owns this picker. It supplies the context used for inflation, vibration
	 * and the Dialog, and it receives the chosen iconName and preview image.
	 */
	public final KindDialog owner;
	/**
	 * One field per selectable icon, 40 in all, numbered 1 to 19, 99 and 101 to 120 to match the
	 * layout IDs and the names the listener stores. Each onClick overwrites them with views from a
	 * freshly inflated layout.
	 */
	public ImageView icon1,icon2,icon3,icon4,icon5,icon6,icon7,icon8,icon9;
	public ImageView icon10,icon11,icon12,icon13,icon14,icon15,icon16,icon17,icon18,icon19;
	public ImageView icon99,icon101,icon102,icon103,icon104,icon105,icon106,icon107,icon108,icon109;
	public ImageView icon110,icon111,icon112,icon113,icon114,icon115,icon116,icon117,icon118,icon119;
	public ImageView icon120;
	/**
	 * The picker shown by the most recent onClick; the listener dismisses it after a choice.
	 */
	public Dialog dialog;
	/**
	 * Created once in the constructor and attached to every icon of every picker this object
	 * opens.
	 */
	public View.OnClickListener clickListener;

	public ExpenseIconDialog(KindDialog kindDialog) {
		this.owner=kindDialog;
	
		// Passing this before the constructor returns works here because the listener's
		// constructor only stores the reference and reads the fields later, on a tap.
		clickListener = new ExpenseIconClickListener(this);
	}

	/**
	 * The static accessors take the picker as an argument and return the field as it stands at
	 * call time. ExpenseIconClickListener compares each tap against these values.
	 */
	public static ImageView getIcon1(ExpenseIconDialog iconDialog) {
		return iconDialog.icon1;
	}

	public static ImageView getIcon2(ExpenseIconDialog iconDialog) {
		return iconDialog.icon2;
	}

	public static ImageView getIcon3(ExpenseIconDialog iconDialog) {
		return iconDialog.icon3;
	}

	public static ImageView getIcon4(ExpenseIconDialog iconDialog) {
		return iconDialog.icon4;
	}

	public static ImageView getIcon5(ExpenseIconDialog iconDialog) {
		return iconDialog.icon5;
	}

	public static ImageView getIcon6(ExpenseIconDialog iconDialog) {
		return iconDialog.icon6;
	}

	public static ImageView getIcon7(ExpenseIconDialog iconDialog) {
		return iconDialog.icon7;
	}

	public static ImageView getIcon8(ExpenseIconDialog iconDialog) {
		return iconDialog.icon8;
	}

	public static ImageView getIcon9(ExpenseIconDialog iconDialog) {
		return iconDialog.icon9;
	}

	public static ImageView getIcon10(ExpenseIconDialog iconDialog) {
		return iconDialog.icon10;
	}

	public static ImageView getIcon11(ExpenseIconDialog iconDialog) {
		return iconDialog.icon11;
	}

	public static ImageView getIcon12(ExpenseIconDialog iconDialog) {
		return iconDialog.icon12;
	}

	public static ImageView getIcon13(ExpenseIconDialog iconDialog) {
		return iconDialog.icon13;
	}

	public static ImageView getIcon14(ExpenseIconDialog iconDialog) {
		return iconDialog.icon14;
	}

	public static ImageView getIcon15(ExpenseIconDialog iconDialog) {
		return iconDialog.icon15;
	}

	public static ImageView getIcon16(ExpenseIconDialog iconDialog) {
		return iconDialog.icon16;
	}

	public static ImageView getIcon17(ExpenseIconDialog iconDialog) {
		return iconDialog.icon17;
	}

	public static ImageView getIcon18(ExpenseIconDialog iconDialog) {
		return iconDialog.icon18;
	}

	public static ImageView getIcon19(ExpenseIconDialog iconDialog) {
		return iconDialog.icon19;
	}

	public static ImageView getIcon99(ExpenseIconDialog iconDialog) {
		return iconDialog.icon99;
	}

	public static ImageView getIcon101(ExpenseIconDialog iconDialog) {
		return iconDialog.icon101;
	}

	public static ImageView getIcon102(ExpenseIconDialog iconDialog) {
		return iconDialog.icon102;
	}

	public static ImageView getIcon103(ExpenseIconDialog iconDialog) {
		return iconDialog.icon103;
	}

	public static ImageView getIcon104(ExpenseIconDialog iconDialog) {
		return iconDialog.icon104;
	}

	public static ImageView getIcon105(ExpenseIconDialog iconDialog) {
		return iconDialog.icon105;
	}

	public static ImageView getIcon106(ExpenseIconDialog iconDialog) {
		return iconDialog.icon106;
	}

	public static ImageView getIcon107(ExpenseIconDialog iconDialog) {
		return iconDialog.icon107;
	}

	public static ImageView getIcon108(ExpenseIconDialog iconDialog) {
		return iconDialog.icon108;
	}

	public static ImageView getIcon109(ExpenseIconDialog iconDialog) {
		return iconDialog.icon109;
	}

	public static ImageView getIcon110(ExpenseIconDialog iconDialog) {
		return iconDialog.icon110;
	}

	public static ImageView getIcon111(ExpenseIconDialog iconDialog) {
		return iconDialog.icon111;
	}

	public static ImageView getIcon112(ExpenseIconDialog iconDialog) {
		return iconDialog.icon112;
	}

	public static ImageView getIcon113(ExpenseIconDialog iconDialog) {
		return iconDialog.icon113;
	}

	public static ImageView getIcon114(ExpenseIconDialog iconDialog) {
		return iconDialog.icon114;
	}

	public static ImageView getIcon115(ExpenseIconDialog iconDialog) {
		return iconDialog.icon115;
	}

	public static ImageView getIcon116(ExpenseIconDialog iconDialog) {
		return iconDialog.icon116;
	}

	public static ImageView getIcon117(ExpenseIconDialog iconDialog) {
		return iconDialog.icon117;
	}

	public static ImageView getIcon118(ExpenseIconDialog iconDialog) {
		return iconDialog.icon118;
	}

	public static ImageView getIcon119(ExpenseIconDialog iconDialog) {
		return iconDialog.icon119;
	}

	public static ImageView getIcon120(ExpenseIconDialog iconDialog) {
		return iconDialog.icon120;
	}



	/**
	 * Returns the Dialog from the latest onClick. The listener calls dismiss on it, so onClick
	 * must have set it before any icon tap.
	 */
	public static Dialog getDialog(ExpenseIconDialog iconDialog) {
		return iconDialog.dialog;
	}
	
	/**
	 * Each call inflates a new layout and a new dialog and overwrites every icon field and the
	 * dialog field. The click listener therefore compares against the most recently opened picker.
	 * Feedback goes through main.vibrate2, unlike the direct vibration in the income picker.
	 */
	public void onClick(View view) {
			main.vibrate2(owner.context);

			LayoutInflater inflater_in_kind = LayoutInflater.from(owner.context);
			// Inflated without a parent view; setContentView attaches it to the Dialog further
			// down.
			View layout_in_kind_icon = inflater_in_kind.inflate(R.layout.dialog_kind_icon_expense, null);
			// Only the dark theme replaces the layout's background, while the top strip gets the
			// theme's dialogTopBg in both themes.
			if (!ThemeUtil.isLightTheme()) {
				layout_in_kind_icon.setBackgroundResource(R.drawable.cus_dlg_bg_dark);
			}
			layout_in_kind_icon.findViewById(R.id.top).setBackgroundResource(ThemeUtil.getTheme().dialogTopBg);

			// Each lookup is cast to ImageView, so each ID must exist in this layout and name an
			// ImageView. A missing ID yields null, and the setOnClickListener calls below would
			// then throw NullPointerException. A view of another type throws ClassCastException
			// here.
			icon1 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind1);
			icon2 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind2);
			icon3 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind3);
			icon4 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind4);
			icon5 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind5);
			icon6 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind6);
			icon7 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind7);
			icon8 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind8);
			icon9 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind9);
			icon10 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind10);
			icon11 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind11);
			icon12 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind12);

			icon13 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind13);
			icon14 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind14);
			icon15 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind15);
			icon16 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind16);
			icon17 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind17);
			icon18 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind18);
			icon19 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind19);
			icon99 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind99);

			icon101 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind101);
			icon102 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind102);
			icon103 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind103);
			icon104 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind104);
			icon105 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind105);
			icon106 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind106);
			icon107 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind107);
			icon108 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind108);
			icon109 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind109);
			icon110 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind110);
			icon111 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind111);
			icon112 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind112);
			icon113 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind113);
			icon114 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind114);
			icon115 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind115);
			icon116 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind116);

			icon117 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind117);
			icon118 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind118);
			icon119 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind119);
			icon120 = (ImageView) layout_in_kind_icon
				.findViewById(R.id.preIcon_kind120);


			// Every one of the 40 icons gets the same listener instance. An icon left out here
			// does not react to taps at all. An icon registered here but absent from the
			// listener's if chain closes the picker without changing the choice.
			icon1.setOnClickListener(clickListener);
			icon2.setOnClickListener(clickListener);
			icon3.setOnClickListener(clickListener);
			icon4.setOnClickListener(clickListener);
			icon5.setOnClickListener(clickListener);
			icon6.setOnClickListener(clickListener);
			icon7.setOnClickListener(clickListener);
			icon8.setOnClickListener(clickListener);
			icon9.setOnClickListener(clickListener);
			icon10.setOnClickListener(clickListener);
			icon11.setOnClickListener(clickListener);
			icon12.setOnClickListener(clickListener);
			icon13.setOnClickListener(clickListener);
			icon14.setOnClickListener(clickListener);
			icon15.setOnClickListener(clickListener);
			icon16.setOnClickListener(clickListener);
			icon17.setOnClickListener(clickListener);
			icon18.setOnClickListener(clickListener);
			icon19.setOnClickListener(clickListener);

			icon99.setOnClickListener(clickListener);

			icon101.setOnClickListener(clickListener);
			icon102.setOnClickListener(clickListener);
			icon103.setOnClickListener(clickListener);
			icon104.setOnClickListener(clickListener);
			icon105.setOnClickListener(clickListener);
			icon106.setOnClickListener(clickListener);
			icon107.setOnClickListener(clickListener);
			icon108.setOnClickListener(clickListener);
			icon109.setOnClickListener(clickListener);
			icon110.setOnClickListener(clickListener);
			icon111.setOnClickListener(clickListener);
			icon112.setOnClickListener(clickListener);
			icon113.setOnClickListener(clickListener);
			icon114.setOnClickListener(clickListener);
			icon115.setOnClickListener(clickListener);
			icon116.setOnClickListener(clickListener);
			icon117.setOnClickListener(clickListener);
			icon118.setOnClickListener(clickListener);
			icon119.setOnClickListener(clickListener);

			icon120.setOnClickListener(clickListener);

			// A new Dialog with the NewDialog style is built on every call and stored in the field
			// before show, so the listener dismisses this instance.
			dialog = new Dialog(owner.context, R.style.NewDialog);
			// requestWindowFeature must come before setContentView, or Android throws. Removing
			// the title leaves only the inflated layout in the window.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Color 0 is fully transparent, so only the layout's own background drawable is drawn.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setContentView(layout_in_kind_icon);
			// Once FLAG_DIM_BEHIND is added, content behind the picker is dimmed by 0.7, on a
			// scale where 0 is no dimming and 1 is fully dark.
			dialog.getWindow().getAttributes().dimAmount = 0.7f;
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			dialog.show();

			return ;
		
	}
	
}
