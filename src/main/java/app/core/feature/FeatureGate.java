package app.core.feature;

import android.app.Activity;

import valneria.helper.MemberHelper;

import app.cloud.CloudBackupHelper;
import app.date.DialogHelper;
import app.ixbevio.ProductRegistration;
import app.network.ApiRepository;

/**
 * Gate of the member-only features. Passes for the full edition or a Pro subscription; otherwise
 * the stored subscription is refreshed from the server (when logged in) and checked again, and
 * if it still fails the buy dialog is shown and the callback gets false.
 */
public class FeatureGate {
    public final Activity activity;
    public boolean answered;

    public FeatureGate(Activity activity) {
        this.activity = activity;
    }

    public void ensureSubscription(DialogHelper.ConfirmCallback callback) {
        if (MemberHelper.hasFullAccess(activity)) {
            callback.onResult(true);
        } else if (!CloudBackupHelper.isLoggedIn(activity)) {
            deny(callback);
        } else {
            // The repository may report an error more than once; only the first answer counts.
            ApiRepository.getInstance().fetchMemberSubscription(fetched -> {
                if (answered) return;
                answered = true;
                if (MemberHelper.hasFullAccess(activity))
                    callback.onResult(true);
                else
                    deny(callback);
            });
        }
    }

    public final void deny(DialogHelper.ConfirmCallback callback) {
        answered = true;
        // 2: the mobile-barcode carrier
        ProductRegistration.showBuyDialog(activity, 2);
        callback.onResult(false);
    }
}
