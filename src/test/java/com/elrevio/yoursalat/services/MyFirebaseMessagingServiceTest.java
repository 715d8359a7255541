/*
 * Tests how the messaging service handles incoming messages and new tokens. receive() wraps one
 * key in a RemoteMessage: either a notification body (gcm.n. keys) or a JSON "data" payload. When
 * an activity is in front the text appears in a dialog; when the process is reported as
 * backgrounded a system notification is posted, id 100 for plain text and 101 when a picture could
 * be fetched from a one-shot local HTTP server. Topic subscription on new tokens, cancelling on
 * resume and time parsing are covered too, and static singletons plus the server socket are reset
 * around every test.
 */
package com.elrevio.yoursalat.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notifications.NotificationHelper;

import com.elrevio.yoursalat.AppTestSupport;
import com.elrevio.yoursalat.MainActivity;
import com.elrevio.yoursalat.R;
import com.elrevio.yoursalat.viewer.ViewerActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Records every notification the app posts or cancels, for the checks below.
     */
    private final ShadowNotificationManager notifications = shadowOf(manager);
    private ServerSocket server;
    /**
     * Set by serve(); counts down once the app closes its connection to the local server.
     */
    private CountDownLatch clientClosed;

    @Before
    @After
    public void reset() throws IOException {
        // Clears LocalBroadcastManager's static instance, which would otherwise carry receivers
        // and context over from an earlier test.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Removes FirebaseApp instances, so a test that initialises Firebase starts from scratch.
        FirebaseApp.clearInstancesForTest();
        // Closes a server whose thread never received a connection.
        if (server != null) server.close();
    }

    /**
     * Builds the JSON the service expects; an empty image means no picture, the timestamp uses
     * year-month-day hour:minute:second, and withPayload false drops the payload field.
     */
    private static String data(String image, boolean withPayload) {
        return "{\"title\":\"Eid\",\"message\":\"Eid Mubarak\",\"is_background\":false,\"image\":\"" + image
                + "\",\"timestamp\":\"2021-05-13 07:30:00\"" + (withPayload ? ",\"payload\":{}}" : "}");
    }

    private void receive(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        // Notification bundles also get gcm.n.e set to "1", so that the RemoteMessage exposes a
        // notification part.
        if (key.startsWith("gcm.n.")) bundle.putString("gcm.n.e", "1");
        // The service is created through its lifecycle and called directly; idling afterwards runs
        // the dialog or broadcast it posts.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void inBackground() {
        // Reports the app's only process as cached, so a foreground check on running processes
        // sees the app as backgrounded.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                context.getPackageName(), 1, new String[] {context.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * Leaves the main activity created with its data loaded but paused; it was resumed during
     * setup, which also cancels shown notifications.
     */
    private ActivityController<MainActivity> mainThenPause() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitForDatabase(main.get());
        return main.pause();
    }

    private void startViewer() {
        // Marks the reader's first run as done, so its first-run dialog does not become the latest
        // dialog.
        context.getSharedPreferences("PREFERENCEDUA", 0).edit().putBoolean("isFirstRunDua", false).commit();
        Robolectric.buildActivity(ViewerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers one request (none when status is 0); clientClosed counts down when the app closes the connection. */
    private String serve(int status, String type, byte[] body) throws Exception {
        // Port 0 picks a free port; the socket listens on loopback only, with a backlog of one.
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        clientClosed = new CountDownLatch(1);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                // Closing the listener after the first accept means exactly one request is served.
                server.close();
                // Bounds every read to 8 seconds, so a client that never closes ends the thread
                // with an exception.
                socket.setSoTimeout(8000);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads request lines up to the blank line that ends the headers; the request
                // itself is not checked.
                while (!in.readLine().isEmpty()) { }
                // Status 0 sends nothing, which makes a server that accepts the request and never
                // answers.
                if (status > 0) {
                    OutputStream out = socket.getOutputStream();
                    // Content-Length tells the client where the body ends, so it can finish
                    // without the server closing.
                    out.write(("HTTP/1.1 " + status + " X\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes());
                    out.write(body);
                    out.flush();
                }
                // read() returns -1 only when the client closes its side; a timeout instead skips
                // the countdown, so await() then returns false.
                if (in.read() == -1) clientClosed.countDown();
            } catch (IOException e) {
                // the app still held the connection open after 8 s
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/pic";
    }

    /**
     * Checks the latest dialog: its message, its fixed Bengali title and its positive button
     * label.
     */
    private static void assertPushDialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("বার্তা", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("জাযাকাল্লাহ", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    /**
     * Polls for up to 10 seconds, since the topic queue is written to Firebase's preference file
     * asynchronously; each "S!global," entry stands for one queued subscription to global.
     */
    private void awaitTopicQueue(String queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        String now = null;
        while (!queue.equals(now) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            now = context.getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", null);
        }
        assertEquals(queue, now);
    }

    @Test
    public void foregroundNotificationShowsDialogInMainActivityWithSound() {
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // Any source gets empty media info so ShadowMediaPlayer can prepare it, the create
        // listener captures the player the app makes, and ring volume is set above zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 3, 0);
        AppTestSupport.startMain();
        // A notification message carrying only a body; the dialog must show that body and the
        // sound must be playing.
        receive("gcm.n.body", "Salam");
        assertPushDialog("Salam");
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
    }

    @Test
    public void foregroundDataShowsDialogInViewerActivity() {
        // Main is paused and the reader started, so the reader is in front; it shows the dialog
        // and nothing goes to the tray.
        mainThenPause();
        startViewer();
        receive("data", data("", true));
        assertPushDialog("Eid Mubarak");
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void registrationCompleteSubscribesBothActivitiesToGlobal() throws Exception {
        // Creating this provider initialises the default FirebaseApp, which the subscription calls
        // below rely on.
        Robolectric.buildContentProvider(FirebaseInitProvider.class).create();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitForDatabase(main.get());
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("new-token");
        awaitTopicQueue("S!global,");
        main.pause();
        startViewer();
        // A second token while the reader is in front queues a second subscription, giving two
        // entries.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("new-token");
        awaitTopicQueue("S!global,S!global,");
    }

    @Test
    public void backgroundPlainDataPostsNotification100() {
        inBackground();
        receive("data", data("", true));
        // Plain messages without a picture use id 100.
        Notification n = notifications.getNotification(100);
        assertEquals("Eid", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Eid Mubarak", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The payload time is read in the device's default zone: 07:30 on that date becomes the
        // notification's when.
        assertEquals(LocalDateTime.of(2021, 5, 13, 7, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), n.when);
        assertEquals("firebase_notification", n.getChannelId());
        assertNotNull(manager.getNotificationChannel("firebase_notification"));
        // Tapping the notification opens the main activity.
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void backgroundPictureDataPostsNotification101() throws Exception {
        // A 4 by 4 PNG is served; a width of 4 on the attached picture proves the downloaded image
        // was decoded.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        inBackground();
        receive("data", data(serve(200, "image/png", png.toByteArray()), true));
        // Waits until the app has closed its connection, meaning the download is over, before
        // reading the notification.
        assertTrue(clientClosed.await(2, TimeUnit.SECONDS));
        Notification n = notifications.getNotification(101);
        assertEquals("Eid", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(4, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        // A picture notification is posted instead of the plain one, not alongside it.
        assertNull(notifications.getNotification(100));
    }

    @Test
    public void pictureAddressGivingNoImageFallsBackToPlain() throws Exception {
        inBackground();
        // An image value that is not a web address still yields the plain notification 100.
        receive("data", data("none", true));
        assertEquals("Eid", notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE));
        // Cancelling between cases makes each check see only the newest post.
        manager.cancelAll();
        receive("data", data(serve(404, "text/html", "<html/>".getBytes()), true));
        assertEquals("Eid", notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE));
        manager.cancelAll();
        // a server that takes the request and never answers
        receive("data", data(serve(0, null, null), true));
        // The app must give up on the silent server and close within 2 seconds, then fall back to
        // the plain notification.
        assertTrue(clientClosed.await(2, TimeUnit.SECONDS));
        assertNull(notifications.getNotification(101));
        assertEquals("Eid", notifications.getNotification(100).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void payloadMissingAFieldPostsNothing() {
        inBackground();
        // Without the payload field nothing is posted.
        receive("data", data("", false));
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void resumingEitherActivityCancelsShownNotifications() {
        inBackground();
        receive("data", data("", true));
        // Resuming the main activity during setup cancels the shown notification, and starting the
        // reader does the same.
        mainThenPause();
        assertTrue(notifications.getAllNotifications().isEmpty());
        receive("data", data("", true));
        startViewer();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void parseTimeMillisOfBadTimeIsZero() {
        // A date in another format cannot be parsed and yields 0.
        assertEquals(0, NotificationHelper.parseTimeMillis("13/05/2021"));
    }
}
