/*
 * Claims achievement bonuses through ApiRepository.claimBonus and keeps ids still to be claimed in
 * a comma-separated preference under "achievement_queue". Every path needs a cloud token, and the
 * direct claim and the enqueue also need the Traditional Chinese locale check. A direct claim
 * answered with "200" shows a top snackbar, and tapping it leads to the achievement screen through
 * AchieveSnackbarListener. resendQueuedAchievements walks the stored queue, broadcasts an
 * achievement intent for each successful claim, and drops an id once the server answers 200 or
 * 403; getAchievementQueue and removeQueuedAchievement read and rewrite that same preference.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.cloud.CloudBackupHelper;
import app.date.AppLogger;
import app.date.PrefsHelper;
import app.network.ApiRepository;
import valneria.helper.topsnackbar.TSnackbar;

import java.util.ArrayList;
import java.util.Arrays;

public class AchievementHelper {
    /**
     * Re-entry guard: set before the resend loop starts and cleared after it, and checked on entry
     * so an overlapping call returns at once.
     */
    public static boolean isRunning;

    public static void checkAndShowSnackbar(Activity activity, String achievementId) {
        String access_token = CloudBackupHelper.getToken(activity);
        if (!PrefsHelper.isBlank(access_token) && LocaleCheck.isTraditionalChinese()) {
            ApiRepository.getInstance().claimBonus(achievementId, resp -> {
                // Only a "200" response shows the snackbar; any other response leaves nothing
                // visible, and nothing is queued from here.
                if (resp.equalsIgnoreCase("200")) {
                    String msg = "";
                    AchievementHelper.showSnackbar(activity, msg);
                }
            });
        }
    }

    public static void showSnackbar(Activity activity, String msg) {
        if (activity == null)
            return;

        View rootView = activity.findViewById(android.R.id.content);
        TSnackbar snackbar = TSnackbar.make(rootView, TSnackbar.ShowStyle.TopIcon, msg, 0);
        View snackbarView = snackbar.getView();
        snackbar.show();
        // The listener is attached to the snackbar's own view, so a tap anywhere on the bar starts
        // the navigation.
        snackbarView.setOnClickListener(new AchieveSnackbarListener(snackbar, activity));
    }


    public static synchronized void resendQueuedAchievements(Context context) {
        String access_token = CloudBackupHelper.getToken(context);
        if (isRunning) return;
        if (PrefsHelper.isBlank(access_token)) {
            return;
        }
        isRunning = true;
        ArrayList<String> queuedAchievementsList = getAchievementQueue(context);
        for (int k = 0; k < queuedAchievementsList.size(); k++) {
            String achievementId = queuedAchievementsList.get(k);
            // Empty entries produced by the split are skipped rather than sent to the server.
            if (!achievementId.isEmpty()) {
                ApiRepository.getInstance().claimBonus(achievementId, resp -> {
                    // resp is parsed as a numeric status; 200 and 403 both remove the id from the
                    // queue, and any other code keeps it for a later resend.
                    int code = Integer.valueOf(resp);
                    if (code == 200) {
                        AppLogger.logTagged("AchievementHelper", "resend bonus Success");
                        Intent intent = new Intent("com.lib.valneria.ACHIEVEMENT");
                        Bundle bundle = new Bundle();
                        bundle.putString("access_token", access_token);
                        bundle.putString("msg", "");
                        intent.putExtras(bundle);
                        context.sendBroadcast(intent);
                        AppLogger.logTagged("AchievementHelper", "sendBroadcast" + bundle.getString("msg"));
                        removeQueuedAchievement(context, achievementId);
                    } else if (code == 403) {
                        removeQueuedAchievement(context, achievementId);
                    }
                });
            }
        }
        isRunning = false;
    }

    public static void enqueueAchievement(Context context, String achievementId) {
        String access_token = CloudBackupHelper.getToken(context);
        if (!PrefsHelper.isBlank(access_token) && LocaleCheck.isTraditionalChinese()) {
            String queue = PrefsHelper.getString2(context, "achievement_queue", "");
            // Appends without a duplicate check: a stored "a,b" plus id "c" becomes "a,b,c", and
            // adding "b" again gives "a,b,b".
            if (!queue.isEmpty()) {
                queue = queue + "," + achievementId;
            } else {
                queue = achievementId;
            }
            PrefsHelper.putString(context, "achievement_queue", queue);
        }
    }

    public static void removeQueuedAchievement(Context context, String achievementId) {
        ArrayList<String> queue = getAchievementQueue(context);
        StringBuilder sb = new StringBuilder();
        // ArrayList.remove(Object) drops only the first matching entry, so removing "b" from
        // "a,b,b" rewrites the preference as "a,b".
        queue.remove(achievementId);
        for (int i = 0; i < queue.size(); i++) {
            if (i != 0) sb.append(",");
            sb.append(queue.get(i));
        }
        PrefsHelper.putString(context, "achievement_queue", sb.toString());
    }

    public static ArrayList<String> getAchievementQueue(Context context) {
        String queue = PrefsHelper.getString2(context, "achievement_queue", "");
        String[] arr = queue.split(",");
        // A new ArrayList is built because Arrays.asList is fixed-size, and
        // removeQueuedAchievement calls remove on the result.
        return new ArrayList<String>(Arrays.asList(arr));
    }
}
