/*
 * Shows the privacy terms page in a non-cancelable dialog and reports through a callback whether
 * the user may go on. showPrivacyDialog builds an AppCompat dialog. If anything there throws,
 * showFallbackDialog builds the same layout as a platform AlertDialog, and if that also throws,
 * the callback receives true. Without a network connection, either path reports false and shows
 * nothing. Otherwise the page loads in the WebView, and the accept button's listener reports true.
 */
package app.calculator;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lib.valneria.R;

import app.date.DialogHelper;
import app.date.PrefsHelper;


public class PrivacyDialog {

    public static final String tag = PrivacyDialog.class.getSimpleName();

    /**
     * 顯示使用者，隱私權聲明和條款
     */
    public static void showPrivacyDialog(final Activity act, DialogHelper.ChoiceCallback callback) {
        try {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act);
            View view = act.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            builder.setView(view);
            final androidx.appcompat.app.AlertDialog dialog = builder.create();
            // Sets a transparent window background so only the layout's own drawing is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Neither the back key nor an outside tap closes the dialog, so once it is shown it
            // ends through the accept button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            WebView webView = (WebView) view.findViewById(R.id.wbv);
            btn.setOnClickListener(new PrivacyAcceptClickListener(dialog, callback));
            // The check comes after the listener is attached but before show, so with no network
            // the dialog never appears and the callback gets false at once.
            if (!PrefsHelper.isNetworkAvailable(act)) {
                dialog.dismiss();
                callback.onChoice(false);
                return;
            }
            webView.loadUrl("https://www.finance-app.example/copyright");
            dialog.show();
        } catch (Exception ex) {
            // Any failure building the AppCompat dialog falls back to a plain AlertDialog with the
            // same layout.
            Log.e(tag, String.valueOf(ex.getMessage()));
            showFallbackDialog(act, callback);
        }
    }
    /**
     * 回復使用，一般的AlertDialog
     */
    public static void showFallbackDialog(final Activity act, DialogHelper.ChoiceCallback callback) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            View view = act.getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            builder.setView(view);
            final android.app.AlertDialog dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            LinearLayout btn = (LinearLayout) view.findViewById(R.id.ll_btn);
            WebView webView = (WebView) view.findViewById(R.id.wbv);
            btn.setOnClickListener(new PrivacyAlertAcceptListener(dialog, callback));
            // Same order as in showPrivacyDialog: with no network the callback receives false and
            // the dialog is never shown.
            if (!PrefsHelper.isNetworkAvailable(act)) {
                dialog.dismiss();
                callback.onChoice(false);
                return;
            }
            webView.loadUrl("https://www.finance-app.example/copyright");
            dialog.show();
        } catch (Exception ex) {
            Log.e(tag, String.valueOf(ex.getMessage()));
            //最後的退路
            callback.onChoice(true);
        }
    }
}
