/*
 * An abstract base that bundles the MediaPlayer completion, error and prepared callbacks, so one
 * subclass can handle all three.
 */
package ad.request;

import android.media.MediaPlayer;

public abstract class MediaPlayerCallbacks
  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
}
