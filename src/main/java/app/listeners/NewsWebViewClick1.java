package app.listeners;

import android.view.View;

import c.a.b_2;

import valneria.viewcontroller.NewsWebActivity;
import valneria.viewcontroller.NewsWebActivity_ViewBinding;

/**
 * Passes clicks on one bound news-web view, unchanged, to NewsWebActivity.onViewClicked.
 */
public class NewsWebViewClick1 extends b_2 {
  public final NewsWebActivity_ViewBinding binding;

  public final NewsWebActivity activity;

  public NewsWebViewClick1(NewsWebActivity_ViewBinding binding, NewsWebActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void a(View view) {
    activity.onViewClicked(view);
  }
}
