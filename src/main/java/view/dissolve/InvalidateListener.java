/*
 * On each animation frame, redraws the BadgeView held by a DissolveAnimator while it is still
 * referenced and shown; otherwise cancels the animator.
 */
package view.dissolve;

import android.animation.ValueAnimator;

public class InvalidateListener implements ValueAnimator.AnimatorUpdateListener
{
  public final DissolveAnimator animator;

  public InvalidateListener(DissolveAnimator animator)
  {
    this.animator = animator;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator v)
  {
    final Object object = DissolveAnimator.targetRefOf(animator).get();
    final BadgeView badgeView = (BadgeView) object;
    boolean cancelled = false;

    if (badgeView != null && badgeView.isShown()) {
      badgeView.invalidate();
    } else {
      cancelled = true;
    }

    if (cancelled) {
      // Cancelling ends the run early, so AnimationEndListener then fires.
      animator.cancel();
    }
  }
}
