/*
 * Click listener for a home-screen view that forwards each click to HomeActivity.onViewClicked.
 * The debouncing base class filters rapid repeat clicks before doClick runs, so the activity sees
 * at most one of them.
 */
package app.home;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.HomeActivity_ViewBinding;

public class HomeClickListener extends DebouncingOnClickListener {
    public final HomeActivity_ViewBinding binding;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity_ViewBinding binding, HomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View p0) {
        // The clicked view is passed through so that onViewClicked can branch on which view was
        // tapped.
        activity.onViewClicked(p0);
    }
}
