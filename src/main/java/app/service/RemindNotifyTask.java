/*
 * Posts a reminder notification that opens HomeActivity when tapped. Its title and text come from
 * string resources, and it uses the default lights, sound and vibration. The notification id is
 * read from keyNotifyId, defaulting to 10001, and is incremented after posting. Each run therefore
 * uses a new id, so earlier reminders stay in the shade rather than being replaced.
 */
package app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;

import valneria.service.RemindService;

import app.date.PrefsHelper;

public class RemindNotifyTask implements Runnable {
    public final RemindService mService;

    public RemindNotifyTask(RemindService ownerService) {
        mService = ownerService;
    }

    @Override
    public void run() {
        // On the first run the id is 10001; the saved value then becomes 10002 for the next run.
        int notifyId = PrefsHelper.getInt2(RemindService.getContext(mService), "keyNotifyId", Integer.valueOf(10001));       // 取得notification id

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(RemindService.getContext(mService));
        notifyBuilder.setContentTitle(mService.getString(R.string.app_longname));                                                   // Title
        notifyBuilder.setContentText(mService.getString(R.string.widget_reminder));                                             // Description
        notifyBuilder.setSmallIcon(R.drawable.icon_statusbar);                                                              // 標籤圖示
        notifyBuilder.setLargeIcon(BitmapFactory.decodeResource(RemindService.getContext(mService).getResources(), R.drawable.icon_large));            // Icon
        Intent intent = new Intent(RemindService.getContext(mService), HomeActivity.class);
        // Request code 0 and flags 0, so every reminder's tap leads to the same HomeActivity
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(RemindService.getContext(mService), 0, intent, 0);   // 設定intent
        notifyBuilder.setContentIntent(pendingIntent);                                                                          // 送入intent

        notifyBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);  // 提示燈、鈴聲、手機震動
        NotificationManager notifyManager = (NotificationManager) mService.getSystemService(Service.NOTIFICATION_SERVICE);
        notifyManager.notify(notifyId, notifyBuilder.build());                                                     // 發出Notification

        // The id is saved only after notify returns, so the next run does not reuse the id just
        // posted.
        notifyId = notifyId + 1;
        PrefsHelper.putInt(RemindService.getContext(mService), "keyNotifyId", Integer.valueOf(notifyId));                                   // 記錄notification id
    }
}
