/*
 * Fragment base that themes its view on resume and keeps the host activity from its attach
 * callbacks. getHostActivity returns getActivity() when that is non-null, and the stored activity
 * otherwise. onAttach(Context) stores any Activity context. onAttach(Activity) stores it only
 * below API 23, and onDetach clears it. onCreate initialises ThemeUtil's theme through
 * getHostActivity if it is unset.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.date.AppLogger;
import app.date.PrefsHelper;

public class BaseFragment extends Fragment {
    // Activity kept from onAttach, used when getActivity() returns null
    public Activity hostActivity = null;

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds an activity it has left.
        hostActivity = null;
        AppLogger.log("BaseFragment onDetach");
    }

    @Override
    public void onResume() {
        super.onResume();
        // getView is null before onCreateView returns a view or after the view is destroyed; then
        // only an "Error" toast appears.
        ViewGroup rootView = (ViewGroup) getView();
        if (rootView == null)
            PrefsHelper.showToast(getActivity(), "Error");
        else {
            if (ThemeUtil.getTheme() == null) {
                // This path passes getActivity() directly, not getHostActivity.
                ThemeUtil.initTheme(getActivity());
            }
            ThemeUtil.applyViewTheme(rootView);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppLogger.log("BaseFragment onAttach(Context)");
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
            AppLogger.log("BaseFragment onAttach(Context) set");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ThemeUtil.getTheme() == null) {
            // Goes through getHostActivity so the stored activity is used when getActivity()
            // returns null.
            ThemeUtil.initTheme(getHostActivity());
        }
    }

    public Activity getHostActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity;
        }
        // Null if neither getActivity() nor either attach override supplied an activity.
        return hostActivity;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLogger.log("BaseFragment onAttach(Activity)");
        // Below API 23 this override also stores the activity; from API 23 only the Context
        // override does.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hostActivity = activity;
            AppLogger.log("BaseFragment onAttach(Activity) set");
        } else {
            AppLogger.log("BaseFragment onAttach(Activity) set Fail SDK: " + Build.VERSION.SDK_INT);
        }
    }
}
