/*
 * A started service that hands one video to VideoCompressor, with a VideoUploadCallback built from
 * this service and the intent's extras. On API 26 and up it first enters the foreground with a
 * notification on NotificationConfig's channel.
 */
package com.torrolix.drpetsapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.torrolix.drpetsapp.R;
import com.videocompressor.VideoCompressor;

import app.lib.main.ui.NotificationConfig;
import app.upload.VideoUploadCallback;

/**
 * Compresses the video ChatActivity picked (extra inputUrl) into convertedUrl, then
 * VideoUploadCallback uploads it with firebaseId and chatId and stops the service.
 */
public class VideoCompressService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started with startForegroundService on API 26 and up, so it must show itself at once.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationConfig.createChannel(this);
            // startId serves as the notification id; it is at least 1, and startForeground rejects
            // 0.
            startForeground(startId, new NotificationCompat.Builder(this, NotificationConfig.channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(NotificationConfig.notificationTitle)
                    .setContentText("Sending video...")
                    .build());
        }
        // A null intent or missing extras give an empty bundle, so both urls are passed as null.
        Bundle bundle = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();
        VideoCompressor.start(bundle.getString("inputUrl"), bundle.getString("convertedUrl"),
                new VideoUploadCallback(this, bundle));
        // The service is not recreated after its process is killed, so no null intent is
        // redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
