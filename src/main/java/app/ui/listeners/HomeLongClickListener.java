/*
 * Sends long clicks to the home fragment's onLongItemClick with the clicked view, and returns its
 * result so Android knows whether the long click was consumed.
 */
package app.ui.listeners;

import android.view.View;

import valneria.viewcontroller.fragment.HomeFragment;
import valneria.viewcontroller.fragment.HomeFragment_ViewBinding;

public class HomeLongClickListener implements View.OnLongClickListener {
    public final HomeFragment_ViewBinding binding;
    public final HomeFragment fragment;

    public HomeLongClickListener(HomeFragment_ViewBinding homeFragment_viewBinding, HomeFragment homeFragment) {
        this.binding = homeFragment_viewBinding;
        this.fragment = homeFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.fragment.onLongItemClick(view);
    }
}
