/*
 * Builds and posts the app's notifications from a title, a message, a send-time string, a tap
 * intent and an optional picture URL, and also offers static helpers to cancel notifications,
 * parse times and check whether the app is in the foreground. showNotification creates the channel
 * and wraps the intent, then tries to download the picture. A decoded bitmap leads to a
 * big-picture notification; every other case passes the shared builder to showSimpleNotification.
 * Both layouts attach the bundled raw sound URI and read the send time through parseTimeMillis.
 * The context field is set once by the constructor and is used by every instance method.
 */
package app.notifications;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.elrevio.yoursalat.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationHelper {

    /**
     * Source of system services, strings and resources for playDefaultSound, showNotification and
     * showSimpleNotification.
     */
    public Context context;

    public NotificationHelper(Context base) {
        context = base;
    }

    /**
     * Removes every notification this app has posted, including the IDs 100 and 101 used below.
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager =(NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Reads a time written as year-month-day hour:minute:second in the device's default time zone
     * and returns its epoch milliseconds. On a ParseException the trace is printed and 0 is
     * returned, so the notification gets 0 as its time.
     */
    public static long parseTimeMillis(String time_str) {
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
        long epoch = 0;

        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT);
        try {
            epoch = sdf.parse(time_str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;
    }


    /**
     * Starts from true and becomes false only when a process with foreground importance lists this
     * app's package. When nothing matches, or the process list is empty, the result stays true.
     */
    public static boolean isAppInBackground(Context context){
        boolean isBackground = true;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isBackground = false;
                        }
                    }
                }
            }

        return isBackground;
    }

    /**
     * Plays the system default notification ringtone once. Any exception is printed and swallowed,
     * so the caller carries on.
     */
    public void playDefaultSound(){
        try {
            Uri myUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +context.getPackageName()+"/raw/notification");
            Uri alarmSound =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * picAddress may be null or empty. send_time must use the format parseTimeMillis reads, or the
     * notification shows time 0.
     */
    public void showNotification(String title, String message,String send_time, Intent intent,String picAddress) {

        // A null or empty message posts nothing at all, and no sound plays.
        if(!TextUtils.isEmpty(message)){
            // From API 26 a notification on a channel that does not exist is dropped.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                channelManager.createNotificationChannel(new NotificationChannel("firebase_notification", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target
            // activity and clears the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent made here
            // and creates a new one, so the extras of the newest intent are the ones delivered.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,0,intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // One builder serves both layouts. The picture path fills it here; the other paths
            // hand it to showSimpleNotification.
            NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, "firebase_notification");
            Uri mySound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/notification");

            if (!TextUtils.isEmpty(picAddress)) {

                // The length test rejects very short strings before the URL pattern runs. A string
                // that fails either check skips the download and gets the simple layout.
                if (picAddress.length() > 4 && android.util.Patterns.WEB_URL.matcher(picAddress).matches()) {

                    Bitmap picBitmap = null;
                    HttpURLConnection connection = null;
                    try {
                        final URL pictureURL = new URL(picAddress);
                        connection = (HttpURLConnection) pictureURL.openConnection();
                        // a server that does not answer gives way to the plain layout within seconds
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                        connection.setDoInput(true);
                        connection.connect();
                        final InputStream input = connection.getInputStream();
                        // decodeStream gives null for data that is not a readable image, which
                        // leads to the simple layout below, just as a network error does.
                        picBitmap = BitmapFactory.decodeStream(input);
                    } catch (IOException ignore) {
                        ignore.printStackTrace();
                    } finally {
                        // closes the stream and the socket, whether the download worked or not
                        if (connection != null) connection.disconnect();
                    }
                    if (picBitmap != null) {
                        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                        bigPictureStyle.setBigContentTitle(title);
                        // The summary shows the message with its HTML markup rendered to plain
                        // text, while the content text set below gets the raw message.
                        bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());

                        bigPictureStyle.bigPicture(picBitmap);

                        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
                        notificationCompat.setTicker(title);
                        notificationCompat.setWhen(0);

                        notificationCompat.setAutoCancel(true);
                        notificationCompat.setContentTitle(title);

                        notificationCompat.setContentIntent(pendingIntent);

                        notificationCompat.setSound(mySound);
                        notificationCompat.setStyle(bigPictureStyle);

                        // The parsed send time replaces the 0 set above, so the notification shows
                        // the send time, or 0 if parsing failed.
                        long epoch = parseTimeMillis(send_time);
                        notificationCompat.setWhen(epoch);
                        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
                        notificationCompat.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

                        notificationCompat.setContentText(message);

                        Notification notification = notificationCompat.build();

                        NotificationManager notificationManager =(NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // ID 101 differs from the simple layout's 100, so one picture notification
                        // and one simple notification can be shown together. A new notification of
                        // the same kind replaces the old one.
                        notificationManager.notify(101, notification);
                    } else {

                        showSimpleNotification(notificationCompat,R.mipmap.ic_launcher, title,message, send_time,pendingIntent,mySound);

                    }
                } else {
                    showSimpleNotification(notificationCompat,R.mipmap.ic_launcher, title,message, send_time,pendingIntent,mySound);
                }
            } else {

                showSimpleNotification(notificationCompat,R.mipmap.ic_launcher, title,message, send_time,pendingIntent,mySound);

                // Only the path without a picture address also plays the system default sound. A
                // failed or skipped download does not play it.
                playDefaultSound();
            }
        }
    }

    /**
     * Fills the given builder with an inbox-style layout whose single line is the text, then posts
     * it under ID 100. dis is the message and ateTime is the send-time string read by
     * parseTimeMillis. icon sets the large icon; the small icon ends up as the launcher icon
     * either way.
     */
    public final void showSimpleNotification(NotificationCompat.Builder notificationCompat, int icon, String title, String dis, String ateTime, PendingIntent pendingIntent, Uri mySound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(dis);

        notificationCompat.setSmallIcon(icon);
        notificationCompat.setTicker(title);
        notificationCompat.setWhen(0);

        notificationCompat.setAutoCancel(true);
        notificationCompat.setContentTitle(title);

        notificationCompat.setContentIntent(pendingIntent);

        notificationCompat.setSound(mySound);
        notificationCompat.setStyle(inboxStyle);



        long epoch = parseTimeMillis(ateTime);
        notificationCompat.setWhen(epoch);
        notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
        notificationCompat.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));

        notificationCompat.setContentText(dis);

        Notification notification = notificationCompat.build();

        NotificationManager notificationManager =(NotificationManager)  context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(100, notification);
    }

}
