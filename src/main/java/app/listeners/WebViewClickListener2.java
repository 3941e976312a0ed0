package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.WebViewController;
import valneria.viewcontroller.WebViewController_ViewBinding;

/**
 * Routes a bound view click to the controller.
 */
public class WebViewClickListener2 extends b_2 {
    public final WebViewController_ViewBinding binding;
    public final WebViewController controller;

    public WebViewClickListener2(WebViewController_ViewBinding binding, WebViewController controller) {
        this.binding = binding;
        this.controller = controller;
    }

    /**
     * Any view passed in goes to onViewClicked, which tells views apart.
     */
    @Override
    public void a(View view) {
        this.controller.onViewClicked(view);
    }
}
