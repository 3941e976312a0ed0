/*
 * Routes debounced clicks on bound views to WebViewController.onViewClicked. It passes the clicked
 * view so the controller can choose the action, while the base class drops clicks that follow too
 * quickly.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.WebViewController_ViewBinding;

/**
 * Click listener for WebViewController.
 * Delegates to a stored reference of WebViewController.
 */
public class WebViewRefreshClickListener extends DebouncingOnClickListener
{
    public final WebViewController_ViewBinding binding;
    /**
     * The controller receives every click; the binding is stored next to it.
     */
    public final WebViewController controller;

    public WebViewRefreshClickListener(WebViewController_ViewBinding binding, WebViewController controller)
    {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void doClick(View v)
    {
        controller.onViewClicked(v);
    }
}
