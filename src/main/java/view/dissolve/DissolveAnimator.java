/*
 * Turns a bitmap into a grid of coloured circles that shrink and drift randomly over a 500 ms run
 * of values 0 to 1. The constructor samples the particles, then attaches InvalidateListener, which
 * redraws or cancels per frame, and AnimationEndListener; the BadgeView is held only weakly. Each
 * draw call both paints and moves every particle, so drift grows with the number of redraws.
 */
package view.dissolve;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.Random;

public class DissolveAnimator
  extends ValueAnimator
{
  public Particle[][] particles;
  public WeakReference<BadgeView> targetRef;

  public DissolveAnimator(Bitmap srcBitmap, PointF startPoint, BadgeView badgeView)
  {
    // Both listeners read this through targetRefOf; once the view is collected, updates cancel the
    // run and the end callback is skipped.
    targetRef = new WeakReference(badgeView);
    setFloatValues(new float[] { 0.0F, 1.0F });
    setDuration(500L);
    particles = createParticles(srcBitmap, startPoint);
    addUpdateListener(new InvalidateListener(this));
    addListener(new AnimationEndListener(this));
  }

  public static WeakReference targetRefOf(DissolveAnimator animator)
  {
    return animator.targetRef;
  }

  public void draw(Canvas canvas)
  {
    for (int i = 0; i < particles.length; i++) {
      for (int j = 0; j < particles[i].length; j++) {
        particles[i][j].draw(Float.parseFloat(DissolveAnimator.this.getAnimatedValue().toString()), canvas);
      }
    }
  }

  public final Particle[][] createParticles(Bitmap paramBitmap, PointF bitmapOffset)
  {
    int width = paramBitmap.getWidth();
    int height = paramBitmap.getHeight();
    // E.g. a 60x30 bitmap gives cells of 5 px and a grid of 6 rows by 12 columns, each coloured by
    // the pixel at its top-left corner.
    float particleSize = Math.min(width, height) / 6.0F;
    float bitmapCenterOffsetX = bitmapOffset.x - paramBitmap.getWidth() / 2.0F;
    float bitmapCenterOffsetY = bitmapOffset.y - paramBitmap.getHeight() / 2.0F;
    Particle[][] arrayOfParticle = (Particle[][])Array.newInstance(Particle.class, new int[]{(int)(height / particleSize), (int)(width / particleSize)});
    for (int i = 0; i < arrayOfParticle.length; i++)
    {
      for (int j = 0; j < arrayOfParticle[i].length; j++)
      {
        Particle particle = new Particle();
        float pixelX = j * particleSize;
        float pixelY = i * particleSize;
        particle.color = paramBitmap.getPixel((int)pixelX, (int)pixelY);
        // The offset places the bitmap's centre on the given point.
        pixelX += bitmapCenterOffsetX;
        pixelY += bitmapCenterOffsetY;
        particle.posX = pixelX;
        particle.posY = pixelY;
        particle.size = particleSize;
        particle.range = Math.max(width, height);
        arrayOfParticle[i][j] = particle;
      }
    }
    // The bitmap is recycled, so the caller must not use it after constructing the animator.
    paramBitmap.recycle();
    return arrayOfParticle;
  }


  private class Particle
  {
    public int color;
    public int range;
    public float size;
    public float posX;
    public float posY;
    public Paint paint = new Paint();
    public Random rn;

    public Particle()
    {
      paint.setAntiAlias(true);
      paint.setStyle(Paint.Style.FILL);
      rn = new Random();
    }

    public void draw(float pi, Canvas paramCanvas){
      paint.setColor(color);
      // nextInt needs a positive range; range 60 moves each axis by at most about 2.95 px per
      // draw.
      posX += rn.nextInt(range)*0.1F*(rn.nextFloat() - 0.5F);
      posY += rn.nextInt(range)*0.1F*(rn.nextFloat() - 0.5F);
      // Radius falls linearly to zero; size 5 at fraction 0.4 gives radius 3.
      paramCanvas.drawCircle(posX, posY, size - pi * size, paint);
    }
  }
}
