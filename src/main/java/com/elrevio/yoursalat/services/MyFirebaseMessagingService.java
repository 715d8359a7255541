/*
 * Receives Firebase Cloud Messaging messages and handles the two payload kinds separately. When
 * the app is in the foreground, a notification payload's body is sent as a "pushNotification"
 * local broadcast and the default sound is played. A data payload is turned into a JSONObject and
 * passed to handlePushPayload. That method reads a nested "data" object and either broadcasts in
 * the same way (foreground) or posts a system notification that opens MainActivity (background). A
 * new token produces a "registrationComplete" broadcast, which ViewerActivity's receiver answers
 * by subscribing to a topic.
 */
package com.elrevio.yoursalat.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notifications.NotificationHelper;

import com.elrevio.yoursalat.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The simple class name, used as the log tag for every entry except the token log.
     */
    public static final String logTag = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned only in the background branch of handlePushPayload; the foreground branches create
     * a local variable of the same name that shadows it.
     */
    public NotificationHelper notificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(logTag, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(logTag, "Notification Body: " + remoteMessage.getNotification().getBody());

            String message = remoteMessage.getNotification().getBody();

            // If the app is in foreground
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                // Receivers read the body back with getStringExtra("message").
                pushNotification.putExtra("message", message);
                // Local broadcasts reach only receivers registered in this process, such as
                // ViewerActivity's, which is registered between its onResume and onPause.
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

                // play notification sound
                notificationHelper.playDefaultSound();
            }
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(logTag, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // The JSON is built from the string form of the data map, and handlePushPayload
                // runs only if that parse succeeds; any exception is caught below and only logged,
                // so no notification is shown.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData().toString());
                handlePushPayload(jsonObject);
            } catch (Exception e) {
                Log.e(logTag, "Exception: " + e.getMessage());
            }
        }
    }


    @Override
    public void onNewToken(String s) {
        // The token is only logged here; it is neither stored nor sent from this method.
        Log.e("NEW_TOKEN", s);
        // "registrationComplete" tells the open screen to subscribe to "global".
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }

    /**
     * Handling Push payload
     */
    public final void handlePushPayload(JSONObject jsonObject) {
        // Expects a top-level "data" object with title, message, is_background, image, timestamp
        // and payload. Each getter throws JSONException when its key is absent, so one missing key
        // ends handling before any broadcast or notification.
        Log.e(logTag, "push json: " + jsonObject.toString());

        try {
            JSONObject dataObject = jsonObject.getJSONObject("data");

            String title = dataObject.getString("title");
            String message = dataObject.getString("message");
            boolean isBackground = dataObject.getBoolean("is_background");
            String imageUrl = dataObject.getString("image");
            String timestamp = dataObject.getString("timestamp");
            // is_background and payload must be present for parsing to succeed, but they are only
            // logged.
            JSONObject payloadObject = dataObject.getJSONObject("payload");

            Log.e(logTag, "title: " + title);
            Log.e(logTag, "message: " + message);
            Log.e(logTag, "isBackground: " + isBackground);
            Log.e(logTag, "payload: " + payloadObject.toString());
            Log.e(logTag, "imageUrl: " + imageUrl);
            Log.e(logTag, "timestamp: " + timestamp);

            // If the app is in foreground
            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                // Same broadcast as the notification-payload path, so a foreground screen handles
                // both the same way.
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());

                // play notification sound
                notificationHelper.playDefaultSound();
            } else { // If the app is in background.
                // Adding intent to the notification bar then the app will open or bring to front
                Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                // The message goes to MainActivity as an extra so it is available when the
                // notification is tapped.
                resultIntent.putExtra("message", message);

                // TextUtils.isEmpty is true for null or "", which picks the notification without
                // an image; otherwise the URL is passed as the last argument.
                if (TextUtils.isEmpty(imageUrl)) {
                    Context context = getApplicationContext();
                    notificationHelper = new NotificationHelper(context);
                    // NEW_TASK is required to start an activity from a non-activity context, and
                    // CLEAR_TASK clears any existing task so MainActivity starts as its root.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotification(title, message, timestamp, resultIntent, null);
                } else {
                    // Show the notification with its image
                    Context context = getApplicationContext();
                    notificationHelper = new NotificationHelper(context);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotification(title, message, timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            // JSONException must be caught before the general Exception, because catching the
            // supertype first would make this clause unreachable and not compile.
            Log.e(logTag, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(logTag, "Exception: " + e.getMessage());
        }
    }


}
