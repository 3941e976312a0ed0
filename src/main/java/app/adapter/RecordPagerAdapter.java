/*
 * Supplies the pages of the add-record screen: one page when a single cycle is entered directly,
 * or a set of pages chosen by the record mode. The constructor reads the launch Bundle, builds
 * titles and fragments, and fixes directEntry and recordMode, which later methods depend on to
 * know which index holds which page. The remaining methods pass an action to every page or to the
 * page at one index: applying a cycle, resetting photo state, setting a location, starting a scan
 * or handing over a scanned value.
 */
package app.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.lib.valneria.R;

import app.date.PrefsHelper;
import app.ui.listeners.ExpenseInputFragment;

import valneria.enums.ERecordMode;
import valneria.helper.database.DBMethod;
import valneria.model.DataCycle;
import valneria.viewcontroller.fragment.ExpenseFragment;
import valneria.viewcontroller.fragment.TempletFragment;
import valneria.viewcontroller.fragment.TransFragment;

import java.util.ArrayList;

/**
 * Pager for the add-record screen. The titles and fragments arrays are built separately and must
 * stay the same length and order, since getPageTitle indexes titles and getItem indexes fragments by the
 * same position.
 */
public class RecordPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Indexed by position like titles; the layout depends on the mode (Normal: template, expense,
     * income, transfer; Cycle: expense, income; Templet: expense, income, transfer; direct entry:
     * one page).
     */
    public ArrayList<ExpenseInputFragment> fragments;
    public String[] titles = null;
    /**
     * Set when the Bundle asks for direct entry; the constructor then keeps the single page it
     * built instead of the per-mode list.
     */
    public boolean directEntry = false;
    public ERecordMode recordMode = ERecordMode.Normal;

    public RecordPagerAdapter(Context context, FragmentManager fm) {
        // Without a Bundle the screen opens in Normal mode with all four pages.
        this(context, fm, null);
    }

    public RecordPagerAdapter(Context context, FragmentManager fm, Bundle bundle) {
        super(fm);
        String mode = null;
        String modeId = null;
        int modeType = 0;
        String exDate = null;
        if (bundle != null) {
            mode = bundle.getString("mode");
            modeId = bundle.getString("modeid");
            modeType = bundle.getInt("modeType");
            bundle.getString("kind");
            exDate = bundle.getString("exdate");
            // A missing Mode_Recording key reads as 0 before ERecordMode.fromInt converts it; a
            // null result falls back to Normal just below.
            recordMode = ERecordMode.fromInt(bundle.getInt("Mode_Recording", 0));
        }
        if (this.recordMode == null) {
            recordMode = ERecordMode.Normal;
        }

        if (fragments != null) {
            fragments.clear();
        }
        fragments = new ArrayList<>();
        if (bundle != null) {
            // Direct entry needs mode "1" and a non-blank modeId, which must parse as an integer
            // or Integer.valueOf throws NumberFormatException. modeType picks the page: 1 expense,
            // 2 income, 3 transfer; with any other modeType directEntry is still set but no page
            // is added.
            if (!PrefsHelper.isBlank(mode) && !PrefsHelper.isBlank(modeId)) {
                if (mode.equalsIgnoreCase("1")) {
                    directEntry = true;
                    if (modeType == 1) {
                        titles = new String[]{context.getString(R.string.add_record_title1)};
                        fragments.add(ExpenseFragment.newInstance(DBMethod.EKindMode.expense, Integer.valueOf(modeId), recordMode));
                    } else if (modeType == 2) {
                        titles = new String[]{context.getString(R.string.add_record_title2)};
                        fragments.add(ExpenseFragment.newInstance(DBMethod.EKindMode.income, Integer.valueOf(modeId), recordMode));
                    } else if (modeType == 3) {
                        titles = new String[]{context.getString(R.string.add_record_title3)};
                        fragments.add(TransFragment.newInstance(exDate, recordMode, Integer.valueOf(modeId)));
                    }
                }
            }
        }

        // Titles come from the mode only when direct entry has not set them, and each list matches
        // the fragments added below for the same mode.
        if (titles == null) {
            switch (recordMode) {
                case Normal:
                    titles = new String[]{
                            context.getString(R.string.add_record_title0),
                            context.getString(R.string.add_record_title1),
                            context.getString(R.string.add_record_title2),
                            context.getString(R.string.add_record_title3),
                    };
                    break;
                case Cycle:
                    titles = new String[]{
                            context.getString(R.string.add_record_title1),
                            context.getString(R.string.add_record_title2),
                    };
                    break;
                case Templet:
                    titles = new String[]{
                            context.getString(R.string.add_record_title1),
                            context.getString(R.string.add_record_title2),
                            context.getString(R.string.add_record_title3),
                    };
                    break;
            }
        }

        // The list is built afresh here, so the direct-entry list is the only one kept from above.
        // The template page exists only in Normal mode, and the transfer page in every mode except
        // Cycle.
        if (!directEntry) {
            fragments = new ArrayList<>();
            if (recordMode == ERecordMode.Normal)
                fragments.add(TempletFragment.newInstance());
            fragments.add(ExpenseFragment.newInstance(DBMethod.EKindMode.expense, exDate, recordMode));
            fragments.add(ExpenseFragment.newInstance(DBMethod.EKindMode.income, exDate, recordMode));
            if (recordMode != ERecordMode.Cycle) {
                fragments.add(TransFragment.newInstance(exDate, recordMode));
            }
        }
    }

    // page title
    @Override public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // page count
    @Override public int getCount() {
        // The page count follows fragments only.
        return fragments.size();
    }

    // page fragment
    @Override public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Uses cycle.Type directly as the page index, which lines up with the Normal layout (1
     * expense, 2 income, 3 transfer, after the template at 0). The instanceof checks skip the call
     * when the page at that index is of another kind, and any other Type applies nothing.
     */
    public void updateCycle(DataCycle cycle) {
        if (fragments == null) return;
        ExpenseInputFragment fragment = fragments.get(cycle.Type);
        switch (cycle.Type) {
            case 1:
            case 2:
                if (fragment instanceof ExpenseFragment) {
                    ((ExpenseFragment) fragment).applyTemplet(cycle);
                }
                break;
            case 3:
                if (fragment instanceof TransFragment) {
                    ((TransFragment) fragment).applyTemplet(cycle);
                }
                break;
        }
    }

    public void refreshExpense() {
        if (fragments != null && fragments.size() > 0) {
            // In direct entry the single page is at 0. Cycle and Templet have no template page,
            // so expense is at 0; in Normal mode index 1 is the expense page.
            int index = (directEntry || recordMode != ERecordMode.Normal) ? 0 : 1;
            ExpenseInputFragment fragment = fragments.get(index);
            if (fragment != null && fragment instanceof ExpenseFragment) {
                // startQrScan is called only when the chosen page is an ExpenseFragment.
                fragment.startQrScan();
            }
        }
    }

    public void refreshAll() {
        // Resets photo state on every page.
        for (ExpenseInputFragment fragment : fragments) {
            fragment.resetPhotoState();
        }
    }

    public void refreshTemplets() {
        // Only template pages are reset; the cast holds because fragments is typed as
        // ExpenseInputFragment.
        for (Fragment fragment : fragments) {
            if (fragment instanceof TempletFragment) {
                ((ExpenseInputFragment) fragment).resetPhotoState();
            }
        }
    }

    public void updateLocation(String title, LatLng latLng) {
        // Every page gets the same location title and coordinates.
        for (ExpenseInputFragment fragment : fragments) {
            fragment.setLocation(title, latLng);
        }
    }

    public void setExpenseFilter(boolean isDigit) {
        if (fragments == null || fragments.size() <= 0)
            return;
        // Index 1 is fixed: it holds the expense page in Normal mode and the income page in Cycle
        // and Templet modes. The filter is applied only if that page is an ExpenseFragment, and
        // the size check above guards only against an empty list.
        int index = 1;
        ExpenseInputFragment fragment = fragments.get(index);
        if (fragment != null) {
            if (fragment instanceof ExpenseFragment) {
                ((ExpenseFragment) fragment).setExpenseFilter(isDigit);
            }
        }
    }

    public void setFragmentKeyword(String keyword, int index) {
        // The caller supplies the index and it is not range-checked; a null page at that index is
        // skipped.
        ExpenseInputFragment fragment = fragments.get(index);
        if (fragment != null) {
            fragment.onNumberScanned(keyword);
        }
    }
}
