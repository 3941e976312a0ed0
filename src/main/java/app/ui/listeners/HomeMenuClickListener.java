/*
 * Acts on a choice from the ReportPicker menu on the home fragment. Each position from 0 to 5 logs
 * an analytics event and opens a chart, project or budget screen with a Bundle of filter extras;
 * any other position does nothing. Positions 0 to 3 and 5 start their screen for result from the
 * host activity. Position 4 starts it from the fragment, so its result arrives at the fragment's
 * own onActivityResult. Position 0 uses DateUtils' year range and all the others use the billing
 * range.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.Bundle;

import valneria.helper.MemberHelper;
import valneria.viewcontroller.BarChartActivity;
import valneria.viewcontroller.BudgetActivity;
import valneria.viewcontroller.ItemActivity;
import valneria.viewcontroller.PieChartActivity;
import valneria.viewcontroller.fragment.HomeFragment;

import app.analytics.EventTracker;
import app.date.DateUtils;
import app.date.PrefsHelper;
import app.dialogs.ReportPicker;
import app.ixbevio.HamiPassVerifier;
import app.ixbevio.ProductRegistration;

public class HomeMenuClickListener
        implements ReportPicker.OnItemPickedListener {
    public final HomeFragment fragment;

    public HomeMenuClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemPicked(int position) {
        // Hides the soft keyboard before any screen opens, whatever position was picked.
        PrefsHelper.hideKeyboard(fragment.getHostActivity());
        switch (position) {
            case 0: {
                EventTracker.trackGeneralEvent(fragment.getHostActivity(), "統計報表-年度圓餅圖");
                // the yearly pie chart is locked unless one of these checks passes
                if (!ProductRegistration.isExPackage(fragment.getHostActivity()) &&
                        !MemberHelper.hasProAccess(fragment.getHostActivity()) &&
                        !HamiPassVerifier.isVerifiedRecently(fragment.getHostActivity())) {
                    ProductRegistration.showBuyDialog(fragment.getHostActivity(), 1);

                } else {
                    // Opens the pie chart in year mode with kind "-1" and add 0, covering the
                    // range from DateUtils.getYearRange.
                    Intent intent = new Intent();
                    intent.setClass(fragment.getHostActivity(), PieChartActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("piemode", PieChartActivity.PieMode.Year.getValue());
                    bundle.putString("kind", "-1");
                    bundle.putString("startDate", DateUtils.getYearRange(2));
                    bundle.putString("endDate", DateUtils.getYearRange(3));
                    bundle.putInt("add", 0);
                    intent.putExtras(bundle);
                    // Request code 1004 is shared by positions 0 to 3, so the host activity cannot
                    // tell these chart screens apart by request code.
                    fragment.getHostActivity().startActivityForResult(intent, 1004);
                }
                // Each case returns, so control never falls through into the next case.
                return;
            }
            case 1: {
                EventTracker.trackGeneralEvent(fragment.getHostActivity(), "統計報表-分類圓餅圖");
                // Sends the same extras as position 0, except month mode and the billing range in
                // place of the year range.
                Intent intent = new Intent();
                intent.setClass(fragment.getHostActivity(), PieChartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("piemode", PieChartActivity.PieMode.Month.getValue());
                bundle.putString("kind", "-1");
                bundle.putString("startDate", DateUtils.getBillingRange(fragment.getHostActivity(), 2));
                bundle.putString("endDate", DateUtils.getBillingRange(fragment.getHostActivity(), 3));
                bundle.putInt("add", 0);
                intent.putExtras(bundle);
                fragment.getHostActivity().startActivityForResult(intent, 1004);
                return;
            }
            case 2: {
                EventTracker.trackGeneralEvent(fragment.getHostActivity(), "統計報表-月長條圖");
                // Sends kind "-1" and mode 1 with no type extra. Position 3 below differs only by
                // kind "1" and type 1.
                Intent intent = new Intent();
                intent.setClass(fragment.getHostActivity(), BarChartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("kind", "-1");
                bundle.putInt("mode", 1);
                bundle.putString("startDate", DateUtils.getBillingRange(fragment.getHostActivity(), 2));
                bundle.putString("endDate", DateUtils.getBillingRange(fragment.getHostActivity(), 3));
                bundle.putInt("add", 0);
                intent.putExtras(bundle);
                fragment.getHostActivity().startActivityForResult(intent, 1004);
                return;
            }
            case 3: {
                EventTracker.trackGeneralEvent(fragment.getHostActivity(), "統計報表-日長條圖");
                Intent intent = new Intent();
                intent.setClass(fragment.getHostActivity(), BarChartActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("kind", "1");
                bundle.putInt("type", 1);
                bundle.putInt("mode", 1);
                bundle.putString("startDate", DateUtils.getBillingRange(fragment.getHostActivity(), 2));
                bundle.putString("endDate", DateUtils.getBillingRange(fragment.getHostActivity(), 3));
                bundle.putInt("add", 0);
                intent.putExtras(bundle);
                fragment.getHostActivity().startActivityForResult(intent, 1004);
                return;
            }
            case 4: {
                EventTracker.trackManageEvent(fragment.getHostActivity(), "分類管理-專案管理");
                Intent intent = new Intent();
                intent.setClass(fragment.getHostActivity(), ItemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("startDate", DateUtils.getBillingRange(fragment.getHostActivity(), 2));
                bundle.putString("endDate", DateUtils.getBillingRange(fragment.getHostActivity(), 3));
                intent.putExtras(bundle);
                // Started from the fragment, so the result for request 6001 returns there.
                // ItemActivity receives only the billing start and end dates.
                fragment.startActivityForResult(intent, 6001);
                return;
            }
            case 5: {

                EventTracker.trackGeneralEvent(fragment.getHostActivity(), "首頁-預算管理");
                // The budget screen receives kind "5", type 1 and the billing range; its result
                // comes back to the host activity with request code 5001.
                Intent intent = new Intent();
                intent.setClass(fragment.getHostActivity(), BudgetActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("kind", "5");
                bundle.putInt("type", 1);
                bundle.putString("startDate", DateUtils.getBillingRange(fragment.getHostActivity(), 2));
                bundle.putString("endDate", DateUtils.getBillingRange(fragment.getHostActivity(), 3));
                intent.putExtras(bundle);
                fragment.getHostActivity().startActivityForResult(intent, 5001);
                return;
            }
        }
    }
}
