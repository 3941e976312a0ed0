/*
 * Shows dialogs in two ways. The static show methods first check that the context is a running
 * Activity, then post a Runnable to its UI thread; that Runnable builds an AlertDialog in the
 * current theme, and its listeners report back through the small callback interfaces declared
 * here. The instance methods build plain Dialogs from app layouts on the caller's thread, using
 * setupDialogWindow, setDialogWidth and showDialogIfAlive in that order. The loading dialog is the
 * one piece of shared state: LoadingDialogRunnable stores it in this helper's dialog field and its
 * text view in the static loadingText, and dismissDialog later cancels it.
 */
package app.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.ThemeUtil;
import com.lib.valneria.App;
import com.lib.valneria.R;

public class DialogHelper {
    /**
     * Holds the loading dialog set by LoadingDialogRunnable, which dismissDialog cancels. Only the
     * most recent one is kept, so an earlier loading dialog that is still showing can no longer be
     * reached here.
     */
    public AlertDialog dialog;
    public static volatile DialogHelper instance;
    /**
     * The text view of the most recently shown loading dialog, which other code can update. It
     * keeps pointing at that view after the dialog closes.
     */
    public static TextView loadingText;

    public interface TextInputCallback {
        void onInput(boolean ok, String text);
    }

    public interface ConfirmCallback {
        void onResult(boolean isOk);
    }

    public interface ChoiceCallback {
        void onChoice(boolean ok);
    }

    public interface CompleteCallback {
        void onComplete();
    }

    public static TextView getLoadingText() {
        return loadingText;
    }

    /**
     * The first dialog shows title and msg. Its OK button opens a second confirm dialog built from
     * retryTitle and retryMessage, whose answer reaches callback; its other button reports false
     * at once. The RetryDialogRunnable constructor takes msg before retryTitle.
     */
    public static void showRetryDialog(final Context context, final String title, final String retryTitle, final String msg, final String retryMessage, final DialogHelper.ConfirmCallback callback) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new RetryDialogRunnable(context, title, msg, retryTitle, retryMessage, callback));
        }
    }

    /**
     * Delegates to ThemeUtil.getThemeStyle, so ThemeUtil.initTheme must have run before any themed
     * dialog is built.
     */
    public static int getDialogTheme() {
        return ThemeUtil.getThemeStyle();
    }

    /**
     * Creates the shared helper on the first call and returns that same object afterwards.
     * dismissDialog can only reach a loading dialog that was shown through the same helper.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * True when getThemeStyle picks 4, which happens when the current theme's animated flag is
     * false.
     */
    public static boolean isDarkTheme() {
        return ThemeUtil.getThemeStyle() == 4;
    }

    public static TextView setLoadingText(TextView textView) {
        loadingText = textView;
        return textView;
    }

    public static AlertDialog getDialog(DialogHelper helper) {
        return helper.dialog;
    }

    public static AlertDialog setDialog(DialogHelper helper, AlertDialog dialog) {
        helper.dialog = dialog;
        return dialog;
    }

    /**
     * Returns false for null, for any Context that is not an Activity (such as the application
     * context), and for a finishing activity. Every static show method then returns without
     * showing anything or calling its callback.
     */
    public static boolean isActivityAlive(Context context) {
        return context != null && context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * Unlike the other static show methods, this one does not post to the UI thread, so it must be
     * called on that thread. The positive button reports through ChoiceCallbackListener and the
     * negative one through ChoiceCancelListener.
     */
    public static void showChoiceDialog(Activity act, String title, String message, String okString, String cancelString, final ChoiceCallback callback) {

        // Only a null label falls back to the built-in default; an empty string is kept as given.
        if(okString == null) {
            okString = "立即前往";
        }

        if(cancelString == null) {
            cancelString = "拒絕";
        }

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okString, new ChoiceCallbackListener(callback));
        builder.setNegativeButton(cancelString, new ChoiceCancelListener(callback));
        Dialog dialog = builder.create();

        // The dialog is built even for a finishing activity, but it is only shown while the
        // activity is still running.
        if (act instanceof Activity && !act.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The callback receives (true, text) from OK and (false, null) from Cancel, and nothing if the
     * dialog is dismissed another way.
     */
    public static void showEditDialog(final Context context, final String title, final String message, final String defaultText, final TextInputCallback callback) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new EditDialogRunnable(context, title, message, defaultText, callback));
        }
    }

    public static void showInputDialog(final Context context, final String title, final String message, final TextInputCallback callback) {
        if (isActivityAlive(context)) {
            // message is the text offered for editing, e.g. a template's name
            ((Activity) context).runOnUiThread(new EditDialogRunnable(context, title, "", message, callback));
        }
    }

    /**
     * CustomConfirmDialogRunnable takes the callback before the cancel label, hence the reordered
     * arguments.
     */
    public static void showCustomConfirmDialog(final Context context, final String title, final String message, final String okMessage, final String cancelMessage, final ConfirmCallback callback) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new CustomConfirmDialogRunnable(context, title, message, okMessage, callback, cancelMessage));
        }
    }

    public static void showConfirmDialog(final Context context, final String title, final String message, final ConfirmCallback callback) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new ConfirmDialogRunnable(context, title, message, callback));
        }
    }

    /**
     * Cancels the dialog that showLoadingDialog last stored on this helper, and does nothing if
     * none was ever stored.
     */
    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.cancel();
        }
    }

    /**
     * Shows a single OK button; no callback reports when the dialog closes.
     */
    public static void showMessageDialog(final Context context, final String title, final String message) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new MessageDialogRunnable(context, title, message));
        }
    }

    /**
     * Takes the default button labels from string resources and delegates to
     * showCustomChoiceDialog.
     */
    public void showDefaultChoiceDialog(final Activity activity, final String title, final String message,
                                        final ChoiceCallback callback) {
        showCustomChoiceDialog(activity, title, message,
                activity.getString(R.string.dlg_default_ok), activity.getString(R.string.dlg_default_cancel),
                callback);
    }

    /**
     * Runs on the caller's thread and uses the dialog_normal layout. The callback must be
     * non-null, because both buttons call it before dismissing. The dialog is not cancelable, so
     * only these two buttons close it.
     */
    public void showCustomChoiceDialog(final Activity activity, final String title, final String message,
                                       final String okText, final String cancelText, final ChoiceCallback callback) {
        final Dialog dialog = new Dialog(activity);
        setupDialogWindow(dialog);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_normal, null);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_message)).setText(message);
        ((Button) dialogView.findViewById(R.id.btn_ok)).setText(okText);
        ((Button) dialogView.findViewById(R.id.btn_cancel)).setText(cancelText);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            callback.onChoice(true);
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            callback.onChoice(false);
            dialog.dismiss();
        });
        setDialogWidth(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        showDialogIfAlive(activity, dialog);
    }

    /**
     * Uses the title from resources and passes a null button text, so the layout's own OK label
     * stays.
     */
    public void showAlert(final Activity activity, final String message,
                          final CompleteCallback callback) {
        showAlertWithButton(activity, activity.getString(R.string.alert_title),
                message, null, callback);
    }

    public void showAlertWithButton(final Activity activity, final String title, final String message,
                                    final String confirmeText, final CompleteCallback callback) {
        final Dialog dialog = new Dialog(activity);
        setupDialogWindow(dialog);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_message, null);
        TextView tv_msg = dialogView.findViewById(R.id.tv_message);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_msg.setText(message);

        // A null or empty confirmeText leaves the label defined in the layout.
        if (!TextUtils.isEmpty(confirmeText)) {
            ((Button) dialogView.findViewById(R.id.btn_ok)).setText(confirmeText);
        }

        tv_msg.setText(message);
        View btn_ok = dialogView.findViewById(R.id.btn_ok);
        // The callback may be null; the button then only closes the dialog.
        btn_ok.setOnClickListener((View v) -> {
            if (callback != null) {
                callback.onComplete();
            }
            dialog.dismiss();
        });
        setDialogWidth(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        showDialogIfAlive(activity, dialog);
    }

    /**
     * A null or finishing activity leaves the dialog built but never shown.
     */
    public final void showDialogIfAlive(final Activity activity, final Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Must run before setContentView, because requestWindowFeature is only accepted before content
     * is added. The transparent window background lets the layout's own shape show through.
     */
    public final void setupDialogWindow(final Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The view with id root must be a ConstraintLayout whose layout params are
     * LinearLayout.LayoutParams, or the cast throws. The width of those params is set to the
     * screen width from ScreenUtil, and the params are then set on the inflated top view.
     */
    public final void setDialogWidth(View dialogView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ConstraintLayout) dialogView.findViewById(R.id.root)).getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(App.getInstance());
        dialogView.setLayoutParams(params);
    }

    /**
     * textFormat must accept one numeric argument, because the dialog first shows it formatted
     * with 0. The dialog is stored on this helper so that dismissDialog can cancel it.
     */
    public void showLoadingDialog(final Context context, String textFormat) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new LoadingDialogRunnable(this, context, textFormat));
        }
    }

    /**
     * cancelable is passed through to ChoiceDialogRunnable, which decides whether the back key can
     * close the dialog.
     */
    public static void showYesNoDialog(final Context context, final boolean cancelable, final ChoiceCallback callback) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new ChoiceDialogRunnable(context, cancelable, callback));
        }
    }

    /**
     * sourceId is a resource id rather than literal text; MessageResourceRunnable resolves it.
     */
    public static void showMessageResource(final Context context, final int sourceId) {
        if (isActivityAlive(context)) {
            ((Activity) context).runOnUiThread(new MessageResourceRunnable(context, sourceId));
        }
    }

    /**
     * OK runs runnable first and then dismisses the dialog, while the close image only dismisses
     * it. Because the dialog is not cancelable, those two views are the only ways out.
     */
    public void showAdDialog(final Activity activity, final Runnable runnable) {
        final Dialog dialog = new Dialog(activity);
        setupDialogWindow(dialog);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_budget_ad, null);
        // runnable must be non-null, because it is called without a check.
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            runnable.run();
            dialog.dismiss();
        });
        dialogView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
        setDialogWidth(dialogView);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);

        showDialogIfAlive(activity, dialog);
    }
}
