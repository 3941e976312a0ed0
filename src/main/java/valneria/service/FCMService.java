/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * HomeActivity. onMessageReceived logs the sender and payloads, runs a logging-only step when the
 * data map is non-empty, and then calls showNotification for every message. showNotification takes
 * the title and body from the notification part, falling back to the app name and a fixed prompt.
 * It copies every data entry plus the title and content into the launch intent's extras. The
 * notification is posted under a random id, through NotificationCompat before O and through a
 * "ValneRia" channel from O on.
 */
package valneria.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lib.valneria.HomeActivity;
import com.lib.valneria.R;

import java.util.Map;

public class FCMService extends FirebaseMessagingService {

    public final String tag = FCMService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(tag, "onMessageReceived:"+remoteMessage.getFrom());
        //推送數據解析
        if (remoteMessage.getData().size() > 0) {
            Log.i(tag, "Message data payload: " + remoteMessage.getData());
            // Only writes a log line; no data is processed here.
            handleShortLivedTask();
        }
        // 推送通知
        if (remoteMessage.getNotification() != null) {
            Log.i(tag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Called whether or not a notification part exists, so data-only messages are shown with
        // the fallback title and text.
        showNotification(remoteMessage);
    }

    public final void handleShortLivedTask() {
        Log.i(tag, "Short lived task is done.");
    }

    public final void showNotification(RemoteMessage remoteMessage) {

        String title;
        // Falls back when either the notification part or its title is missing.
        if(remoteMessage.getNotification()!=null && remoteMessage.getNotification().getTitle()!=null )
            title=remoteMessage.getNotification().getTitle();
        else
            title=getString(R.string.app_name);

        String content;
        if(remoteMessage.getNotification()!=null && remoteMessage.getNotification().getBody()!=null)
            content = remoteMessage.getNotification().getBody();
        else
            content = "您今天記帳了嗎？";

        Intent intent = new Intent(this, HomeActivity.class);
        Bundle bundle = new Bundle();
        // Data entries are copied first, so a data key named "title" or "content" is overwritten
        // by the resolved values below.
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(),entry.getValue());
        }
        bundle.putString("title", title);
        bundle.putString("content", content);
        intent.putExtras(bundle);

        // If HomeActivity is already in the task, the activities above it are cleared and it
        // receives the new extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        // Request code varies per notification, so each one gets its own PendingIntent with its own
        // extras; FLAG_ONE_SHOT lets it be sent once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        Bitmap icon_bitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.icon_large);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Notification Builder
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {//26v
            // Before O the system ignores the channel id given to the compat builder, so no
            // channel has to be created on this path.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "ValneRia");
            mBuilder.setSmallIcon(R.drawable.icon_statusbar)
                    .setLargeIcon(icon_bitmap)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//获取NotificationManager实例
            // Math.random() is below 1, so the id falls in 0..99999 (e.g. 0.123456 gives 12345)
            // and the modulo changes nothing; each message usually gets its own notification
            // instead of replacing the last, though ids can repeat.
            int notificationId = (int)((Math.random()*100000)%100000);//id自己定义

            notificationManager.notify(notificationId, notification);
        }
        else{ //Android O以上Android 系統版本使用通知必須爲其指定通道
            //Create ChannelId in Android O
            NotificationChannel notificationChannel = new NotificationChannel("ValneRia", "CWMoney理財筆記", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);//是否震動
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);//获取NotificationManager

            // Creating a channel that already exists with this id is allowed, so repeating this
            // call for every message does not reset the user's channel settings.
            notificationManager.createNotificationChannel(notificationChannel);//创建通知通道

            Notification.Builder mBuilder = new Notification.Builder(this,"ValneRia")
                    .setSmallIcon(R.drawable.icon_statusbar)
                    .setLargeIcon(icon_bitmap)
                    .setColorized(true)
                    .setColor(getColor(R.color.cw_blue))//for 26v
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            int notificationId = (int)((Math.random()*100000)%100000);
            notificationManager.notify(notificationId, mBuilder.build());
        }


    }
}
