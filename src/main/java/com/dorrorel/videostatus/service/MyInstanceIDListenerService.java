/*
 * Turns incoming Firebase data messages into system notifications that open HomeActivity when
 * tapped. onMessageReceived parses the JSON under the data key "message"; messages with a
 * video_details object whose image is set have that image downloaded by the sendNotification task,
 * which posts once the download ends, while all others go straight to showNotifications. Both
 * paths share the static NOTIFICATION_ID counter, the "channel-01" channel and the same
 * auto-cancel, accent-color style. A message that fails JSON parsing is logged and dropped without
 * any notification.
 */
package com.dorrorel.videostatus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.dorrorel.videostatus.R;
import com.dorrorel.videostatus.activity.HomeActivity;
import com.dorrorel.videostatus.utils.utilsData;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInstanceIDListenerService extends FirebaseMessagingService {

    /**
     * Starts at 6578 and goes up with every post, so a new notification does not replace an
     * earlier one, whichever thread posts it. Being static, it resets only when the process
     * restarts.
     */
    private static final AtomicInteger NOTIFICATION_ID = new AtomicInteger(6578);
    private static int NOTIFICATION_ID_REMIND_ME = 6578;
    /**
     * Request code for the pre-Oreo pending intent; since every post uses this code and the same
     * HomeActivity intent, they share one PendingIntent whose data FLAG_UPDATE_CURRENT overwrites.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        try {
            // The data payload carries the whole notification as a JSON string under the key
            // "message"; it must hold title and message keys, or getString throws JSONException.
            JSONObject json = new JSONObject(message.getData().get("message"));
            Log.e("isPeram", json.toString());
            // Only the key's presence is checked, not its value, so a video_details that is not an
            // object makes getJSONObject throw and the message is dropped.
            boolean isAvailable = checkIfKeyExists(json.toString(), "video_details");
            Log.e("isAvilble", isAvailable + "");
            if (isAvailable) {
                String strTitle = json.getString("title");
                String strMessage = json.getString("message");
                JSONObject jObj = json.getJSONObject("video_details");
                // org.json's getString turns a JSON null into the text "null", so both a null
                // image and the literal text null in any letter case fall back to a plain
                // notification.
                if (jObj.getString("image").equalsIgnoreCase("null")) {
                    showNotifications(getString(R.string.app_name), strTitle, strMessage);
                } else {
                    // Image notifications are built after the image is downloaded in the background
                    String strImage = utilsData.VideoImageUrl + jObj.getString("image");
                    new sendNotification(MyInstanceIDListenerService.this, strTitle, strMessage, strImage).execute();
                }

            } else {
                String strTitle = json.getString("title");
                String strMessage = json.getString("message");
                showNotifications(getString(R.string.app_name), strTitle, strMessage);
            }

        } catch (JSONException e) {
            // Any missing key or malformed JSON ends here, so no notification is posted for that
            // message.
            e.printStackTrace();
        }
    }

    /**
     * The notification shows title as its title and message as its text; appName is not shown.
     */
    private void showNotifications(String appName, String title, String message) {
        // Tapping opens HomeActivity; on Oreo and later it is launched through a task stack,
        // before Oreo directly.
        Intent redirectIntent = new Intent(MyInstanceIDListenerService.this, HomeActivity.class);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Oreo on, a notification must name a channel, so the channel is created first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "channel-01";
            String channelName = "Channel Name";
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel;
            mChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, channelName, importance);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this on every post only reuses "channel-01".
            notificationManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyInstanceIDListenerService.this, NOTIFICATION_CHANNEL_ID);
            builder.setSmallIcon(getIcon())
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(MyInstanceIDListenerService.this, R.color.colorAccent))
                    .setContentTitle(title)
                    .setContentText(message);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(MyInstanceIDListenerService.this);
            stackBuilder.addNextIntent(redirectIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT means every post reuses one PendingIntent,
            // updated in place.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // getAndIncrement returns the current value and then adds one, so the first post uses
            // 6578 and the next 6579.
            notificationManager.notify(NOTIFICATION_ID.getAndIncrement(), builder.build());

        } else {
            PendingIntent pendingIntent = PendingIntent.getActivity(MyInstanceIDListenerService.this, REQUEST_CODE, redirectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(MyInstanceIDListenerService.this)
                    .setContentText(message)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(MyInstanceIDListenerService.this, R.color.colorAccent))
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(getIcon()).build();
            notificationManager.notify(NOTIFICATION_ID.getAndIncrement(), notification);
        }
    }

    /**
     * Returns the same drawable on every API level, since both branches are identical.
     */
    private int getIcon() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return R.drawable.ic_small_notification;
        else
            return R.drawable.ic_small_notification;
    }

    private int getLargeIcon() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return R.drawable.ic_small_notification;
        else
            return R.drawable.ic_small_notification;
    }


    /**
     * Parses the string again with Gson and tests only top-level keys; a nested key with the same
     * name does not count.
     */
    private static boolean checkIfKeyExists(String jsonString, String keyVal) {
        return new JsonParser().parse(jsonString).getAsJsonObject().has(keyVal);
    }
    /**
     * Downloads the notification image off the main thread in doInBackground, then builds and
     * posts the notification in onPostExecute on the main thread; execute() is called with no
     * params, so every input comes through the constructor.
     */
    private class sendNotification extends AsyncTask<String, Void, Bitmap> {

        String message;
        String title;
        String imageUrl;
        Context ctx;

        public sendNotification(Context ctx, String strTitle, String strMessage, String strImage) {
            this.ctx = ctx;
            this.title = strTitle;
            this.message = strMessage;
            this.imageUrl = strImage;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {

                // The URL is the image base URL joined to the image name; a malformed one is
                // caught below and yields null.
                URL url = new URL(this.imageUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image, so the
                // result may be null even without an exception.
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();

                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }
            // Reached after any exception; onPostExecute still posts the notification and passes
            // this null to setLargeIcon.
            return null;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Posting is wrapped in a catch-all, so a failure while building the notification only
            // gets logged.
            try {
                Intent redirectIntent = new Intent(ctx, HomeActivity.class);
                // getSystemService here is the enclosing service's method, reached through the
                // inner class's outer instance.
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Both branches take from the same counter as showNotifications, so text and image
                // notifications do not collide.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String NOTIFICATION_CHANNEL_ID = "channel-01";
                    String channelName = "Channel Name";
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel mChannel;
                    mChannel = new NotificationChannel(
                            NOTIFICATION_CHANNEL_ID, channelName, importance);
                    notificationManager.createNotificationChannel(mChannel);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID);
                    // The downloaded bitmap becomes the large icon; the text is the title and
                    // message captured at construction.
                    builder.setSmallIcon(getIcon())
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(ctx, R.color.colorAccent))
                            .setLargeIcon(result)
                            .setContentTitle(this.title)
                            .setContentText(this.message);
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
                    stackBuilder.addNextIntent(redirectIntent);
                    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    notificationManager.notify(NOTIFICATION_ID.getAndIncrement(), builder.build());

                } else {
                    // Before Oreo no channel is needed; the tap opens HomeActivity directly with
                    // the shared request code.
                    PendingIntent pendingIntent = PendingIntent.getActivity(ctx, REQUEST_CODE, redirectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = new NotificationCompat.Builder(ctx)
                            .setContentText(this.message)
                            .setContentTitle(this.title)
                            .setAutoCancel(true)
                            .setColor(ContextCompat.getColor(ctx, R.color.colorAccent))
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(getIcon())
                            .setLargeIcon(result)
                            .build();
                    notificationManager.notify(NOTIFICATION_ID.getAndIncrement(), notification);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * Duplicates the outer getIcon, returning the same drawable on every API level.
         */
        private int getIcon() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                return R.drawable.ic_small_notification;
            else
                return R.drawable.ic_small_notification;
        }
    }
}
