package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.WebViewController_ViewBinding;

/**
 * Click listener for WebViewController.
 * Delegates to a stored reference of WebViewController.
 */
public class WebViewClickListener extends b_2
{
    /**
     * Kept with the listener; which view was clicked is decided by the controller.
     */
    public final WebViewController_ViewBinding binding;
    public final WebViewController controller;

    public WebViewClickListener(WebViewController_ViewBinding binding, WebViewController controller)
    {
        this.binding = binding;
        this.controller = controller;
    }

    @Override
    public void a(View v)
    {
        // Every click goes to onViewClicked, which branches on the view.
        controller.onViewClicked(v);
    }
}
