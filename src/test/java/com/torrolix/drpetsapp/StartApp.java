/*
 * Boots the backend once for the class, then launches the splash under Robolectric, idles 3500 ms
 * and prints the screen that followed. It asserts nothing, so it only reports where the app went.
 */
package com.torrolix.drpetsapp;

import android.app.Activity;

import com.torrolix.drpetsapp.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): the backend stand-in on 127.0.0.1, AppController from the manifest, the launcher
 * SplashActivity, the splash delay, then the screen the app lands on with the texts it shows.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  @BeforeClass
  public static void backend() {
    AppHost.backend();
  }

  @Test
  public void start() {
    Activity splash = AppHost.launch(SplashActivity.class, null);
    AppHost.idle(3500);
    Activity landed = AppHost.next(splash);
    // Falls back to the splash itself when no next activity was started, so the print never works
    // on a null.
    System.out.println("\n== The app landed on: " + AppHost.screen(landed != null ? landed : splash) + "\n==");
  }
}
