/*
 * Click handler for a first-use image page: tapping a page whose index is 5 or more asks the host,
 * which must be a FirstUsePager, to confirmExit.
 */
package app.ui.listeners;

import android.view.View;

import valneria.viewcontroller.fragment.FirstUsePager;

public class FirstUseClickListener implements View.OnClickListener {
    public final FirstUseImagePage page;

    public FirstUseClickListener(FirstUseImagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (FirstUseImagePage.getPageIndex(this.page) > 4) {
            ((FirstUsePager) this.page.getActivity()).confirmExit();
        }
    }
}
