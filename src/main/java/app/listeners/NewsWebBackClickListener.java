/*
 * Hands one news-web view's click to NewsWebActivity's shared handler, after ButterKnife's
 * debouncing base class has filtered out rapid repeat taps.
 */
package app.listeners;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import valneria.viewcontroller.NewsWebActivity;
import valneria.viewcontroller.NewsWebActivity_ViewBinding;

/**
 * Passes clicks on another bound news-web view, unchanged, to NewsWebActivity.onViewClicked.
 */
public class NewsWebBackClickListener extends DebouncingOnClickListener {
  public final NewsWebActivity_ViewBinding binding;

  public final NewsWebActivity activity;

  public NewsWebBackClickListener(NewsWebActivity_ViewBinding binding, NewsWebActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Called only for clicks the base class passes through. The view goes to the activity as
   * received, and a null activity would throw.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }
}
