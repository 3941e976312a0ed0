/*
 * Extends the ad event callbacks with start, pause and destroy steps for loading.
 */
package ad.view.internal;

public abstract interface AdLifecycleListener extends AdListener
{
  public abstract void startLoad();

  public abstract void pauseLoad();

  public abstract void destroy();
}
