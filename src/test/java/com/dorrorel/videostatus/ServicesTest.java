/*
 * Tests the push-message service and the storage check service. receive builds the message
 * service, passes each string as the "message" field of a RemoteMessage and returns what was
 * posted, which posted reads from the NotificationManager's shadow. Payloads are JSON with a
 * title, a message and an optional video_details.image. A real image is fetched from the server
 * before its notification appears, so that test waits for it. The storage test seeds the local
 * database directly and runs the check service with and without the download folder present.
 */
package com.dorrorel.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.database.VideoLocalDB;
import com.dorrorel.videostatus.service.LocalStorageCheckService;
import com.dorrorel.videostatus.service.MyInstanceIDListenerService;
import com.dorrorel.videostatus.utils.Common;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public class ServicesTest extends AppTest {

    static List<Notification> receive(String... messages) {
        // One service instance handles all messages in order, so their notifications accumulate
        // together.
        MyInstanceIDListenerService service = Robolectric.buildService(MyInstanceIDListenerService.class).create().get();
        for (String message : messages) {
            Bundle data = new Bundle();
            data.putString("message", message);
            service.onMessageReceived(new RemoteMessage(data));
        }
        return posted();
    }

    static List<Notification> posted() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static void assertShows(Notification notification, String title, String text) {
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(text, notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping each notification must open HomeActivity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void textMessagesEachPostTheirOwnNotificationOpeningHome() {
        List<Notification> notifications = receive(
                "{\"title\":\"New videos\",\"message\":\"Festival videos are here\"}",
                "{\"title\":\"Trending\",\"message\":\"Watch Holi Colours\",\"video_details\":{\"image\":\"null\"}}");

        assertEquals(2, notifications.size());
        assertShows(notifications.get(0), "New videos", "Festival videos are here");
        assertShows(notifications.get(1), "Trending", "Watch Holi Colours");
    }

    @Test
    public void aVideoMessageWithAnImageShowsTheServersImage() {
        receive("{\"title\":\"Today\",\"message\":\"Sunset Together\",\"video_details\":{\"image\":\"love2.png\"}}");
        // The image is fetched first, so the notification appears only after a wait.
        waitFor("the image notification", () -> posted().size() == 1);

        Notification notification = posted().get(0);
        assertShows(notification, "Today", "Sunset Together");
        Bitmap image = notification.getLargeIcon().getBitmap();
        // love2.png on the server is a 160 x 90 block of 0xAD1457.
        assertEquals(0xFFAD1457, image.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        // For the 160 x 90 image both products equal 1440; the delta of 16 lets them differ
        // slightly, e.g. a width of 161 gives 1449, still accepted.
        assertEquals(16 * image.getHeight(), 9 * image.getWidth(), 16);
    }

    @Test
    public void aMessageThatIsNotJsonOrLacksATitlePostsNothing() {
        // Text that is not JSON, and JSON without a title, post nothing whether or not
        // video_details is present.
        assertTrue(receive("not json", "{\"message\":\"no title\"}",
                "{\"message\":\"no title\",\"video_details\":{\"image\":\"null\"}}").isEmpty());
    }

    @Test
    public void storageCheckClearsSavedVideosOnlyWhenTheDownloadFolderIsGone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        VideoLocalDB db = new VideoLocalDB(context);
        // checkVideo is true on an empty table, since it turns false after the single insert
        // below.
        assertTrue(db.checkVideo());
        db.insertDataVideo("1", "Hand In Hand", "love2.png", "Love", "Couple", "1", "12", "95", "/x/clip3.mp4", "8");

        // No download folder has been made yet, so the check clears the table; each run uses its
        // own start id.
        Robolectric.buildService(LocalStorageCheckService.class).create().startCommand(0, 1);
        assertEquals(0, db.getVideo().getCount());

        db.insertDataVideo("1", "Hand In Hand", "love2.png", "Love", "Couple", "1", "12", "95", "/x/clip3.mp4", "8");
        assertFalse(db.checkVideo());
        // Getting the cache folder makes it exist, so the second check keeps the row.
        Common.getCacheFolder(context);
        Robolectric.buildService(LocalStorageCheckService.class).create().startCommand(0, 2);
        assertEquals(1, db.getVideo().getCount());
    }
}
