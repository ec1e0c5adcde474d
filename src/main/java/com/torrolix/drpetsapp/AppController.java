package com.torrolix.drpetsapp;

import android.app.Application;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;
import com.torrolix.drpetsapp.workers.CheckDoctorRespondedWorker;

import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import app.config.PrefsHelper;
import app.ui.AppConfig;
import app.lib.main.ui.NotificationConfig;

import app.network.upload.UploadConfig;

/**
 * Runs once per process before any activity, so the static config assigned here is in place before
 * any screen reads it.
 */
public class AppController extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize Firebase
        FirebaseApp.initializeApp(this);

        // Set Notification Config
        NotificationConfig.channelId = "1475369";
        NotificationConfig.notificationTitle = "Vet Clinic Notification";
        NotificationConfig.channelDescription = "Vet Clinic Notification Channel";

        // Set Prefs Config
        PrefsHelper.prefsName = "DrPetsAppSP";
        // The login check below and other screens open preferences by this name and mode, so both
        // must be set first.
        PrefsHelper.prefsMode = MODE_PRIVATE;

        // Set Api Base Url
        ApiClient.baseUrl = AppConfig.apiUrl;

        // If the call is interrupted, UploadConfig.userAgent keeps its previous value and startup still continues.
        try {
            UploadConfig.init(6);
            UploadConfig.userAgent = System.getProperty("http.agent");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // check user login state
        boolean isLoginPrefs = getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                .getBoolean("isLoggedIn", false);
        // Only a logged-in user gets the 20-minute check. KEEP leaves an already queued job of
        // this name running instead of restarting its period.
        if ( isLoginPrefs ) { // User found
            // start background Doctor already responded request worker
            PeriodicWorkRequest alarmWork = new PeriodicWorkRequest.Builder(CheckDoctorRespondedWorker.class,
                    20L, TimeUnit.MINUTES).addTag("CheckDoctorRespondedWorker").build();
            WorkManager.getInstance().enqueueUniquePeriodicWork("CheckDoctorRespondedWorker", ExistingPeriodicWorkPolicy.KEEP, alarmWork);
        }
    }

}
