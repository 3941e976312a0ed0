/*
 * Handles a tap on a video ad. It first tells the ad listener that the ad closed, then posts a
 * click report, then opens the ad's URL: tel: links go to the dialer and anything else is viewed.
 * The listener, the ad and the report URL come from session data that VideoContainer.playAd
 * fetched under the same key.
 */
package ad.request;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ad.view.internal.AdListener;
import ad.view.internal.Stoppable;
import ad.util.AdLog;

public class VideoClickListener implements View.OnClickListener
{
    public final VideoContainer container;
    public final String key;
    public final String url;
    public final SessionCache.BaseRequestParams data;

    public VideoClickListener(VideoContainer container, SessionCache.BaseRequestParams data, String url, String key)
    {
        this.container = container;
        this.data = data;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onClick(View view)
    {
        AdLog.debug("TWMVideoView", "onClick!!!!!!!!!>>>>>>>>>");
        // Without session data the tap does nothing at all, not even the report.
        if (data != null)
        {
            Context ctx;
            Intent i;
            AdListener listener = (AdListener) data.get("adListener");
            Stoppable vAd = (Stoppable)data.get("ad");
            // Both the listener and the ad must be present for either callback to fire.
            if(listener != null && vAd != null) {
                listener.onAdClosed(vAd);
            }

            String clickUrl = (String) data.get("clickUrl");
            // ReportTask runs only after this method returns, through the container's message
            // queue, so the intent is started before the report.
            container.post(new ReportTask(this, clickUrl, key));

            i = new Intent();

            if(url.startsWith("tel:"))
            {
                AdLog.debug("TWMVideoView", "displayByType invoked with url(" + url + ")");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // NEW_TASK lets startActivity work from a context that is not an Activity, as the
                // weakly held context may be.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx = (Context) VideoContainer.getContextRef(container).get();
                ctx.startActivity(intent);
            }
            else
            {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                ctx = (Context) VideoContainer.getContextRef(container).get();
                ctx.startActivity(i);

                // Only viewed links count as opened: the flag is saved in the data, and the data
                // is written back to SessionCache under the same key.
                if(listener != null && vAd != null) {
                    listener.onAdOpened(vAd);
                    data.put("lam", true);
                    SessionCache.getInstance().put(key, data);
                }
            }
        }
    }

    public static VideoContainer getContainer(VideoClickListener listener) {
        return listener.container;
    }
}
