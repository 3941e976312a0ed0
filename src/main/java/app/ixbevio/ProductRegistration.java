package app.ixbevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lib.valneria.R;

/**
 * Edition checks by package name, as the rest of the code does them: the paid "ex" edition is
 * com.lib.cwmoneyex and its telecom variant com.lib.cwmoneyex.cht.
 */
public class ProductRegistration {
    public static final String EX_PACKAGE = "com.lib.cwmoneyex";

    public static boolean isExPackage(Context context) {
        if (context == null) {
            return false;
        }
        String packageName = context.getPackageName();
        return packageName.equalsIgnoreCase(EX_PACKAGE) || packageName.equalsIgnoreCase(EX_PACKAGE + ".cht");
    }

    /**
     * Tells that the feature (1 = yearly pie chart) needs the full edition; Market opens the ex
     * edition's store page.
     */
    public static void showBuyDialog(final Activity activity, int feature) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.buyex_title));
        builder.setMessage(activity.getString(R.string.buyex_msg2));
        builder.setPositiveButton("Market", (dialog, which) -> activity.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + EX_PACKAGE))));
        builder.setNegativeButton("Skip", null);
        builder.create().show();
    }
}
