/*
 * Turns incoming push data payloads into one system notification that opens the splash screen, and
 * sends the device's push token to the backend when the token rotates while a session exists.
 * onMessageReceived drops messages without a data map and hands the rest to sendNotification,
 * which makes sure the channel exists, builds the notification from the "message" and optional
 * "url" entries, and posts it under a fixed id. onNewToken checks for a stored session ID before
 * calling updateToken. updateToken sends an auto-login request carrying the current token and the
 * stored location, then saves the returned session on success or shows an error toast.
 */
package com.galraro.galraro.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galraro.galraro.APILayer.ErrorHandler.detailErrorHandler;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Request;
import com.galraro.galraro.APILayer.LoginV2.LoginV2Response;
import com.galraro.galraro.APILayer.LoginV2.SessionManager;
import com.galraro.galraro.APILayer.NYServices;
import com.galraro.galraro.Activities.Welcome.SplashScreen;
import com.galraro.galraro.Extras.Utilities;
import com.galraro.galraro.Network.CheckNetwork;
import com.galraro.galraro.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles incoming Firebase messages and Firebase token refreshes
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null message or a missing data map ends handling here, so sendNotification only ever
        // sees a message with a data map.
        if (remoteMessage == null) {
            return;
        }
        if (remoteMessage.getData() == null) {
            return;
        }

        // Prepare notification object
        sendNotification(remoteMessage);
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        // The manager can come back null, and then nothing is posted; the data check is repeated
        // because the method only relies on its own guards.
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        if (remoteMessage.getData() == null) {
            return;
        }
        if (notificationManager == null) {
            return;
        }


        // set the Default Sound here
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Creating the notification channel for API level 26 and above
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.channel_name);
            String channelDescription = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // This runs for every message, which is harmless because creating a channel whose ID
            // already exists updates it rather than adding a second one.
            NotificationChannel channel = new NotificationChannel(getString(R.string.CHANNEL_ID), channelName, importance);
            channel.setDescription(channelDescription);
            notificationManager.createNotificationChannel(channel);
        }

        // create a notification & set all the values
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.CHANNEL_ID));
        builder.setSmallIcon(R.drawable.ic_notification_icon);
        builder.setColor(getApplicationContext().getResources().getColor(R.color.app_notification_icon_color));
        builder.setContentTitle(getString(R.string.app_name_production));

        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setSound(defaultSoundUri);

        String message = remoteMessage.getData().get("message");
        if (message != null) {
            // Only the first line goes in the collapsed text: for "Order ready\nPick up at desk 4"
            // the collapsed line reads "Order ready" and the expanded big text shows both lines. A
            // missing "message" entry leaves only the title.
            if (message.contains("\n")) {
                builder.setContentText(message.substring(0, message.indexOf("\n")));
                // Add a big text notification that is hidden by default
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                builder.setStyle(bigTextStyle);
            } else {
                builder.setContentText(message);
            }
        }


        // Reusing id 0 means each new notification replaces the previous one in the bar instead of
        // stacking.
        final int MY_NOTIFICATION_ID = 0;


        Intent notificationIntent = new Intent(this, SplashScreen.class);

        // pass the deep link along if the message carries one
        if (!TextUtils.isEmpty(remoteMessage.getData().get("url"))) {
            // The deep link travels to the launched activity under the extra key "DL"; a missing
            // or empty "url" adds no extra.
            notificationIntent.putExtra("DL", remoteMessage.getData().get("url"));
        }

        notificationIntent.putExtra("NOTIFICATION_ID", MY_NOTIFICATION_ID);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent and builds a
        // new one, so only the latest message's extras are live.
        PendingIntent intent = PendingIntent.getActivity(this, MY_NOTIFICATION_ID,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(intent);

        // The action button reuses the same pending intent, so tapping the button or the body both
        // open the splash screen.
        NotificationCompat.Action action = new NotificationCompat.Action(R.drawable.ic_notification_icon, getResources().getString(R.string.Notification_open_action_text), intent);
        builder.addAction(action);
        builder.setAutoCancel(true);
        // Since every message reposts under the same id, this stops the sound replaying while an
        // earlier notification is still showing.
        builder.setOnlyAlertOnce(true);


        // Will display the notification in the notification bar
        notificationManager.notify(MY_NOTIFICATION_ID, builder.build());
    }

    // Updating the Firebase Token to Server, if available (and also refresh the Firebase Session)
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // check if user is Logged In or not, if yes, then call updateToken API
        if (!TextUtils.isEmpty(SessionManager.getSessionIDFromSharedPreferences())) {
            updateToken();
        }

    }

    /**
     * Updating the Firebase Token to Server Side Persistent
     */
    private void updateToken() {

        SharedPreferences preferences = getSharedPreferences("credentialsodexoProduction", Context.MODE_PRIVATE);
        CheckNetwork obj_nw = new CheckNetwork();

        // Without a network nothing is sent, and this path does not retry the upload later.
        if (obj_nw.isNetworkAvailable()) {
            // get longitude and latitude from SharedPreferences
            String longitude = preferences.getString("longitude", "-79.3800697");
            String latitude = preferences.getString("latitude", "43.6562488");
            String deviceToken = "";

            // A null token is replaced by an empty string, so the request is still sent, just
            // without a usable token.
            if (FirebaseInstanceId.getInstance().getToken() != null) {
                deviceToken = FirebaseInstanceId.getInstance().getToken();
            }

            LoginV2Request request = new LoginV2Request(latitude, longitude, "sodexo", 2, deviceToken);
            NYServices instance = NYServices.getNYServiceInstance(this);
            Call<LoginV2Response> call = instance.AutoLoginV2(request);

            call.enqueue(new Callback<LoginV2Response>() {
                @Override
                public void onResponse(Call<LoginV2Response> call, Response<LoginV2Response> response) {

                    // Status codes are sorted by range: a 2xx response stores the new session (an
                    // empty body is ignored), while 4xx and 5xx responses show the parsed server
                    // message. Only a 5xx falls back to a generic text when parsing fails, and any
                    // other code is silently ignored.
                    if (response.code() >= 200 && response.code() <= 299) {
                        if (response.body() != null) {
                            SessionManager.saveSessionIDInSharedPreferences(response.body());
                        }
                    } else if (response.code() >= 400 && response.code() <= 499) {
                        detailErrorHandler errorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                        if (errorHandler != null) {
                            Utilities.showToast(getApplicationContext(), errorHandler.getDetailErrorMessage());
                        }
                    } else if (response.code() >= 500 && response.code() <= 599) {
                        detailErrorHandler errorHandler = Utilities.getDetailErrorFromAPIError(response.errorBody());
                        if (errorHandler != null) {
                            Utilities.showToast(getApplicationContext(), errorHandler.getDetailErrorMessage());
                        } else {
                            Utilities.showToast(getApplicationContext(), getApplicationContext().getString(R.string.Error_500));
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginV2Response> call, Throwable t) {
                    // The toast shows the throwable's own message, which can be null for some
                    // failures.
                    call.cancel();
                    Utilities.showToast(getApplicationContext(),t.getMessage());
                }
            });
        }
    }
}
