/*
 * Opens the income icon picker on each click it receives. It vibrates when enabled, inflates
 * R.layout.dialog_kind_icon_income, themes it, fills ten ImageView fields and attaches the shared
 * IncomeIconClickListener to each. It then shows a new dimmed Dialog and stores it in the dialog
 * field. The listener later reads those fields through the static getters to resolve the tap and
 * dismiss the Dialog, so each opening replaces what the listener compares against.
 */
package app.dialogs;

import android.app.Dialog;
import android.app.Service;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.theme.ThemeUtil;
import com.lib.valneria.R;
import com.lib.valneria.main;

// Opens the dialog for picking an income kind icon.
public class IncomeIconDialog implements View.OnClickListener {

	public final KindDialog owner;
	/**
	 * Ten icons, numbered 1 to 9 and 99, matching the preIcon_in_kind IDs and the i names the
	 * listener stores.
	 */
	public ImageView icon1,icon2,icon3,icon4,icon5,icon6,icon7,icon8,icon9,icon99;
	public Dialog dialog;
	public View.OnClickListener clickListener;

	public IncomeIconDialog(KindDialog kindDialog) {
		owner=kindDialog;
		// One listener serves this object for its whole life and is reused for each picker it
		// opens.
		clickListener=new IncomeIconClickListener(this);
	}

	/**
	 * The static accessors return the field values set by the most recently opened picker.
	 */
	public static ImageView getIcon1(IncomeIconDialog iconDialog) {
		return iconDialog.icon1;
	}

	public static ImageView getIcon2(IncomeIconDialog iconDialog) {
		return iconDialog.icon2;
	}

	public static ImageView getIcon3(IncomeIconDialog iconDialog) {
		return iconDialog.icon3;
	}

	public static ImageView getIcon4(IncomeIconDialog iconDialog) {
		return iconDialog.icon4;
	}

	public static ImageView getIcon5(IncomeIconDialog iconDialog) {
		return iconDialog.icon5;
	}

	public static ImageView getIcon6(IncomeIconDialog iconDialog) {
		return iconDialog.icon6;
	}

	public static ImageView getIcon7(IncomeIconDialog iconDialog) {
		return iconDialog.icon7;
	}

	public static ImageView getIcon8(IncomeIconDialog iconDialog) {
		return iconDialog.icon8;
	}

	public static ImageView getIcon9(IncomeIconDialog iconDialog) {
		return iconDialog.icon9;
	}

	public static ImageView getIcon99(IncomeIconDialog iconDialog) {
		return iconDialog.icon99;
	}

	public static Dialog getDialog(IncomeIconDialog iconDialog) {
		return iconDialog.dialog;
	}


	public void onClick(View view) {
		// Vibrates directly through the system Vibrator for main.vibrateDuration, and only when
		// main.vibrateEnabled is set. The expense picker instead delegates this to main.vibrate2.
		if (main.vibrateEnabled) {
			Vibrator vibrator = (Vibrator) owner.context.getSystemService(Service.VIBRATOR_SERVICE);	
			vibrator.vibrate(main.vibrateDuration);	
		}

		LayoutInflater inflater_in_kind = LayoutInflater.from(owner.context);
		View layout_in_kind_icon = inflater_in_kind.inflate(R.layout.dialog_kind_icon_income, null);
		if (!ThemeUtil.isLightTheme()) {
			layout_in_kind_icon.setBackgroundResource(R.drawable.cus_dlg_bg_dark);
		}
		layout_in_kind_icon.findViewById(R.id.top).setBackgroundResource(ThemeUtil.getTheme().dialogTopBg);

		// Each ID must exist in this layout as an ImageView. A missing one gives null, and the
		// listener registration below then throws.
		icon1 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind1);
		icon2 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind2);
		icon3 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind3);
		icon4 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind4);
		icon5 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind5);
		icon6 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind6);
		icon7 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind7);
		icon8 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind8);
		icon9 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind9);
		icon99 = (ImageView) layout_in_kind_icon
			.findViewById(R.id.preIcon_in_kind99);

		icon1.setOnClickListener(clickListener);
		icon2.setOnClickListener(clickListener);
		icon3.setOnClickListener(clickListener);
		icon4.setOnClickListener(clickListener);
		icon5.setOnClickListener(clickListener);
		icon6.setOnClickListener(clickListener);
		icon7.setOnClickListener(clickListener);
		icon8.setOnClickListener(clickListener);
		icon9.setOnClickListener(clickListener);

		icon99.setOnClickListener(clickListener);

		// A new Dialog is built on each call and stored before show, so the listener dismisses
		// this instance. requestWindowFeature has to precede setContentView.
		dialog = new Dialog(owner.context, R.style.NewDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(layout_in_kind_icon);
		// Once FLAG_DIM_BEHIND is added, the screen behind the picker is darkened by 0.7 on the 0
		// to 1 dim scale.
		dialog.getWindow().getAttributes().dimAmount = 0.7f;
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
	}

}
