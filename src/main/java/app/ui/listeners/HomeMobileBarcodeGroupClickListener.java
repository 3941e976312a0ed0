/*
 * Connects a HomeFragment view to the fragment's click handling. The Butter Knife debouncing base
 * filters out rapid repeat taps and calls doClick for the rest.
 */
package app.ui.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.fragment.HomeFragment;
import valneria.viewcontroller.fragment.HomeFragment_ViewBinding;

public class HomeMobileBarcodeGroupClickListener extends DebouncingOnClickListener {
	public final HomeFragment_ViewBinding binding;
	public final HomeFragment fragment;

	public HomeMobileBarcodeGroupClickListener(HomeFragment_ViewBinding binding, HomeFragment fragment) {
		this.binding = binding;
		this.fragment = fragment;
	}

	@Override
	public void doClick(View p0) {
		// The tapped view is passed on unchanged, so the fragment can tell it apart.
		fragment.onViewClicked(p0);
	}
}
