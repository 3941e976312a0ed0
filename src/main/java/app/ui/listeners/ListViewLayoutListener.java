package app.ui.listeners;

import android.view.ViewTreeObserver;

import valneria.viewcontroller.fragment.HomeFragment;

import app.date.AppLogger;

/**
 * Measures the mListView height once and hands it to the home list adapter, which divides it into rows.
 */
public class ListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final HomeFragment fragment;

    public ListViewLayoutListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // While mListView is null, the listener stays registered and tries again on the next
        // layout.
        if (this.fragment.mListView == null) {
            return;
        }

        AppLogger.logTagged("ValneRia", "ListView Height: " + this.fragment.mListView.getHeight());
        // Removed on the first layout that has a list, whatever its height, so a height of 200 or
        // less is never measured again.
        this.fragment.mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Only a height above 200 with no stored height applies; e.g. 850 becomes the list height,
        // then the adapter refreshes.
        if (this.fragment.mListView.getHeight() > 200 && this.fragment.listHeight <= 0) {
            this.fragment.listHeight = this.fragment.mListView.getHeight();
            this.fragment.menuAdapter.setListHeight(this.fragment.mListView.getHeight());
            this.fragment.menuAdapter.notifyDataSetChanged();
        }
    }
}
