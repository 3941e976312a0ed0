/*
 * Interface for an ad view that can stop a load in progress.
 */
package ad.view.internal;

public abstract interface Stoppable
{
  public abstract void stopLoading();
}
