/*
 * Forwards a debounced tap to WebViewController.onViewClicked with the tapped View. The
 * ButterKnife base class drops any tap that arrives before the previous one's re-enable has run.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.WebViewController_ViewBinding;

public class WebViewBackClickListener extends DebouncingOnClickListener {
    public final WebViewController_ViewBinding binding;
    public final WebViewController controller;

    public WebViewBackClickListener(WebViewController_ViewBinding binding, WebViewController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    /**
     * The View argument is the only thing the controller gets, so any branching by control has to
     * be done on it.
     */
    @Override
    public void doClick(View view) {
        this.controller.onViewClicked(view);
    }
}
