/*
 * Draws a filled circle holding a count over another view, placed by gravity plus pixel offsets,
 * and attachTo wraps that view in a frame so the badge sits on top of it. The drawing code and the
 * dissolve snapshot both use text, radius and center, so the particles start exactly where the
 * badge was. When a shown badge is set to zero, its current look is rendered into a bitmap and
 * handed to DissolveAnimator. While the animator runs, onDraw lets it paint instead of the badge,
 * and onDissolveEnd clears it.
 */
package view.dissolve;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Count badge drawn over a target view (see attachTo). A count of 0 hides it; a shown badge set to 0 dissolves into
 * particles (DissolveAnimator).
 */
public class BadgeView extends View implements Badge {
  /**
   * 0 draws nothing, and values above 99 show as "99+".
   */
  public int badgeCount;
  /**
   * START and END are resolved against the layout direction in center.
   */
  public int gravity = Gravity.END | Gravity.TOP;
  /**
   * Offsets apply only on an axis whose gravity is an edge, and a centered axis ignores them.
   */
  public int offsetX;
  public int offsetY;
  public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Non-null from the start of a dissolve until onDissolveEnd.
   */
  public DissolveAnimator animator;

  public BadgeView(Context context) {
    super(context);
    badgePaint.setColor(Color.RED);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    // 10 is scaled by scaledDensity, so the text follows the user's font scale.
    textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
  }

  /**
   * Puts a frame in the target's place in its parent holding the target and this badge on top, both filling it.
   */
  public Badge attachTo(View target) {
    // With no ViewGroup parent, nothing changes and the badge is not added to any hierarchy.
    if (target.getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) target.getParent();
      // The slot and layout params are read before removal so the frame takes the target's exact
      // place and size.
      int index = parent.indexOfChild(target);
      ViewGroup.LayoutParams params = target.getLayoutParams();
      // The target has to leave its old parent first, because a view can only have one parent.
      parent.removeView(target);
      FrameLayout frame = new FrameLayout(getContext());
      parent.addView(frame, index, params);
      frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      // Added after the target, so it is drawn above it.
      frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    return this;
  }

  /** Vertical offset in pixels of the badge from its gravity edge. */
  @Override
  public Badge rowOf(int index) {
    offsetY = index;
    invalidate();
    return this;
  }

  /** Horizontal offset in pixels of the badge from its gravity edge. */
  @Override
  public Badge columnOf(int index) {
    offsetX = index;
    invalidate();
    return this;
  }

  @Override
  public Badge setGravity(int gravity) {
    this.gravity = gravity;
    invalidate();
    return this;
  }

  @Override
  public Badge setBadgeCount(int count) {
    // The dissolve only runs on a change from nonzero to zero while the view is shown and laid
    // out, and in every other case the count is just stored.
    if (count == 0 && badgeCount != 0 && isShown() && getWidth() > 0 && getHeight() > 0) {
      // The drawn badge is cut into particles before the count is cleared.
      float radius = radius();
      PointF center = center(radius);
      // The bitmap is one diameter square, rounded up, so a radius of 9.5 gives a 19 by 19 bitmap.
      Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(2 * radius), (int) Math.ceil(2 * radius), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      // Shifts the canvas so the badge center lands at (radius, radius), the middle of the bitmap.
      canvas.translate(radius - center.x, radius - center.y);
      // badgeCount is still the old value here, so the snapshot shows the number being cleared.
      drawBadge(canvas);
      animator = new DissolveAnimator(bitmap, center, this);
      animator.start();
    }
    badgeCount = count;
    invalidate();
    return this;
  }

  public void onDissolveEnd() {
    animator = null;
    invalidate();
  }

  public final String text() {
    // For example, 150 gives "99+" and 7 gives "7".
    return badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
  }

  public final float radius() {
    // Half the larger of text size and text width, plus a quarter of the text size, so with size
    // 20 and width 12 this is 10 + 5 = 15.
    return Math.max(textPaint.getTextSize(), textPaint.measureText(text())) / 2 + textPaint.getTextSize() / 4;
  }

  public final PointF center(float radius) {
    int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
    // With RIGHT gravity, width 100, offsetX 4 and radius 15, x = 100 - 4 - 15 = 81.
    float x = horizontal == Gravity.LEFT ? offsetX + radius : horizontal == Gravity.RIGHT ? getWidth() - offsetX - radius : getWidth() / 2f;
    float y = vertical == Gravity.TOP ? offsetY + radius : vertical == Gravity.BOTTOM ? getHeight() - offsetY - radius : getHeight() / 2f;
    return new PointF(x, y);
  }

  public final void drawBadge(Canvas canvas) {
    float radius = radius();
    PointF center = center(radius);
    canvas.drawCircle(center.x, center.y, radius, badgePaint);
    // Moving the baseline by half of ascent plus descent centers the glyphs vertically on the
    // circle.
    canvas.drawText(text(), center.x, center.y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A running dissolve replaces the badge, and once it has stopped with a count of 0 nothing is
    // drawn.
    if (animator != null && animator.isRunning()) {
      animator.draw(canvas);
    } else if (badgeCount != 0) {
      drawBadge(canvas);
    }
  }
}
