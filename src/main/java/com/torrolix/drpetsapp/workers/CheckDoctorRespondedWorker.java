/*
 * A WorkManager worker that runs synchronously on its background thread. It POSTs the user id to
 * users/get_all_consultation through the shared Volley queue and blocks on a RequestFuture. For
 * each consultation it then blocks on a one-time Firebase read of the chat metadata and compares
 * the doctor's and the user's send times. A logged-out user or a false status ends in success; any
 * exception, including a timeout, asks WorkManager to retry.
 */
package com.torrolix.drpetsapp.workers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.ChatActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.chat.model.ConsultationModel;
import app.config.PrefsHelper;
import app.lib.main.ui.NotificationConfig;
import common.files.RequestQueueProvider;

/**
 * Runs every 20 minutes for a logged-in user: reads the user's consultations and their chat
 * metadata, and posts a notification for each consultation whose doctor wrote after the user's
 * last message.
 */
public class CheckDoctorRespondedWorker extends Worker {

    public CheckDoctorRespondedWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        // Not being logged in counts as success rather than failure, so the work is not retried.
        if (!prefs.getBoolean("isLoggedIn", false)) {
            return Result.success();
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("user_id", prefs.getString("id", ""));
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future serves as both listener and error listener, so a Volley error surfaces as an
        // ExecutionException from get.
        StringRequest request = new StringRequest(Request.Method.POST, ApiClient.baseUrl + "users/get_all_consultation", future, future) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-key", "YOUR_API_KEY");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        RequestQueueProvider.getRequestQueue(context).add(request);
        try {
            // Blocks for at most 30 s. A timeout, a Volley error, a body that is not a JSON object
            // or a missing status field throws and leads to retry.
            JsonObject response = new Gson().fromJson(future.get(30, TimeUnit.SECONDS), JsonObject.class);
            if (!response.get("status").getAsBoolean()) {
                return Result.success();
            }
            JsonArray consultations = response.get("data").getAsJsonArray();
            // Consultations are checked one by one, and each may wait up to 30 s on Firebase, so a
            // run can take 30 s per consultation at worst.
            for (int i = 0; i < consultations.size(); i++) {
                ConsultationModel consultation = new Gson().fromJson(consultations.get(i), ConsultationModel.class);
                Object metaData = readChatMetaData(consultation.id);
                // Missing or non-map metadata, such as the null left by a cancel or a timeout,
                // skips the consultation.
                if (metaData instanceof Map && doctorWroteLast((Map<?, ?>) metaData)) {
                    notify(context, consultation, String.valueOf(((Map<?, ?>) metaData).get("lastMsg")));
                }
            }
            return Result.success();
        } catch (Exception e) {
            return Result.retry();
        }
    }

    // The value of chatMetaData/<consultationId>, or null when there is none.
    private static Object readChatMetaData(String consultationId) throws InterruptedException {
        // Turns the asynchronous single-value listener into a blocking call. The one-element array
        // carries the value out of the callback, and the latch's countDown before await makes that
        // write visible here. A cancel or a 30 s timeout leaves null.
        final Object[] value = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        FirebaseDatabase.getInstance().getReference("chatMetaData").child(consultationId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                        done.countDown();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        done.countDown();
                    }
                });
        // The await result is ignored; after a timeout value[0] is still null.
        done.await(30, TimeUnit.SECONDS);
        return value[0];
    }

    // A missing time counts as 0, as the consultation lists read it.
    private static boolean doctorWroteLast(Map<?, ?> metaData) {
        // Example: doctorSendTime 1700 and no userSendTime give 1700 > 0, which is true; both
        // missing give 0 > 0, which is false.
        return timeOf(metaData.get("doctorSendTime")) > timeOf(metaData.get("userSendTime"));
    }

    private static long timeOf(Object time) {
        try {
            // A null becomes the text null, and a decimal or non-numeric value fails to parse;
            // both count as 0.
            return Long.parseLong(String.valueOf(time));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // One notification per consultation; a later one replaces it. A tap opens the chat.
    private static void notify(Context context, ConsultationModel consultation, String lastMsg) {
        NotificationConfig.createChannel(context);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatNodeId", consultation.nodeId);
        intent.putExtra("doctorId", consultation.doctorId);
        intent.putExtra("consultationId", consultation.id);
        // Needed to start an activity from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is both the notification id and the PendingIntent request code, so each
        // consultation keeps its own pending intent instead of sharing one.
        int id = consultation.id.hashCode();
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent. FLAG_IMMUTABLE,
        // available from API 23, is added there because newer platforms require a mutability flag.
        PendingIntent open = PendingIntent.getActivity(context, id, intent,
                Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManagerCompat.from(context).notify(id,
                new NotificationCompat.Builder(context, NotificationConfig.channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(NotificationConfig.notificationTitle)
                        .setContentText(consultation.name + ": " + lastMsg)
                        .setContentIntent(open)
                        .setAutoCancel(true)
                        .build());
    }
}
