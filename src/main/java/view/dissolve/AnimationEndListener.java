/*
 * Calls BadgeView.onDissolveEnd when a DissolveAnimator ends, including after InvalidateListener
 * cancels it, since cancel also fires onAnimationEnd; a view already collected is skipped.
 */
package view.dissolve;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter
{
  public final DissolveAnimator animator;

  public AnimationEndListener(DissolveAnimator animator)
  {
    this.animator = animator;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    final BadgeView badgeView = (BadgeView) DissolveAnimator.targetRefOf(animator).get();
    if (badgeView != null) {
      badgeView.onDissolveEnd();
    }
  }
}
