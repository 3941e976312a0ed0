/*
 * Wraps a VideoView in a FrameLayout that plays an ad video and turns taps into ad clicks. The
 * constructor stores the context weakly and then builds the view. playAd wires one
 * MediaPlayerCallbacks object to the player and looks up the session data for a key. It then
 * installs a VideoClickListener before starting playback.
 */
package ad.request;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

import ad.util.AdLog;

public class VideoContainer extends FrameLayout
{
    /**
     * Held weakly, so the container does not keep its context alive; createVideoView and
     * VideoClickListener both read it.
     */
    public WeakReference contextRef;
    public VideoView videoView;
    public boolean fullscreen;

    public VideoContainer(Context context) {
        this(context, false);
    }

    public VideoContainer(Context context, boolean fullscreen) {
        super(context);
        this.contextRef = null;
        this.videoView = null;
        this.fullscreen = false;
        this.fullscreen = fullscreen;
        // Must be set before initView, because createVideoView builds the VideoView from this
        // reference.
        this.contextRef = new WeakReference(context);
        initView();
    }

    public final void initView()
    {
        // The container starts invisible in either mode, and no method of this class makes it
        // visible.
        if(this.fullscreen)
        {
            setVisibility(View.INVISIBLE);
        }
        else
        {
            setVisibility(View.INVISIBLE);
        }
        setBackgroundColor(Color.TRANSPARENT);
        createVideoView();
    }

    public boolean isPlaying() {
        return this.videoView.isPlaying();
    }

    public void pause() {
        // Pausing only while playing, and starting only while stopped, makes repeated pause or
        // resume calls do nothing extra.
        if(this.videoView.isPlaying()) {
            this.videoView.pause();
        }
    }

    public void resume() {
        if(!this.videoView.isPlaying()) {
            this.videoView.start();
        }
    }

    public void setTriListener(MediaPlayerCallbacks listener) {
        AdLog.debug("TWMVideoView", "setTriListener invoked!!");
        // One object serves as the prepared, completion and error listener, so
        // MediaPlayerCallbacks has to implement all three interfaces.
        this.videoView.setOnPreparedListener(listener);
        this.videoView.setOnCompletionListener(listener);
        this.videoView.setOnErrorListener(listener);
    }

    public void setVideoURI(Uri uri) {
        AdLog.debug("TWMVideoView", "setVideoURI(" + uri.getPath() + ") invoked!!");
        this.videoView.setVideoURI(uri);
    }

    public final void createVideoView()
    {
        videoView = new VideoView((Context) contextRef.get());
        // Inline mode fills the container and centres the video; fullscreen mode adds it with the
        // container's default layout parameters and no gravity.
        if(!fullscreen)
        {
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            );
            addView(videoView, videoParams);
        }
        else
        {
            addView(videoView);
        }
    }

    public void playAd(String videoPath, String url, String timestamp, MediaPlayerCallbacks listener)
    {
        videoView.setOnCompletionListener(listener);
        videoView.setOnPreparedListener(listener);
        videoView.setOnErrorListener(listener);
        videoView.setVideoURI(Uri.parse(videoPath));
        // The timestamp is the SessionCache key; if it maps to nothing, the click listener gets
        // null data and ignores taps.
        SessionCache.BaseRequestParams data = (SessionCache.BaseRequestParams) SessionCache.getInstance().get(timestamp);
        setOnClickListener(new VideoClickListener(this, data, url, timestamp));
        try
        {
            videoView.start();
        }
        catch(Exception e)
        {
            AdLog.error("TWMVideoView", e.getMessage());
        }
    }

    /**
     * Static accessor that VideoClickListener uses to reach the weakly held context when it
     * launches an intent.
     */
    public static WeakReference getContextRef(VideoContainer container) {
        return container.contextRef;
    }
}
