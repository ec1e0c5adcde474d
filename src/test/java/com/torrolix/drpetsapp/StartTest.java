/*
 * Checks where the splash sends the user for three stored states: nothing saved, logged in with
 * +91 and no state, and logged in with a state. Each test writes its prefs first, then launches
 * the splash, idles past its delay and compares the class of the next activity.
 */
package com.torrolix.drpetsapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import com.torrolix.drpetsapp.activities.SplashActivity;
import com.torrolix.drpetsapp.activities.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the splash routes by the stored prefs after its delay. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @BeforeClass
  public static void backend() {
    AppHost.backend();
  }

  /**
   * Unlike StartApp there is no null fallback here, so if the splash starts nothing, getClass
   * throws and the test errors.
   */
  private static Class<?> landing() {
    Activity splash = AppHost.launch(SplashActivity.class, null);
    AppHost.idle(3500);
    return AppHost.next(splash).getClass();
  }

  @Test
  public void freshInstallGoesToOnboarding() {
    // Writes no prefs, because Robolectric gives each test fresh shared prefs and no login flag is
    // set.
    assertEquals(WelcomeActivity.class, landing());
  }

  @Test
  public void loggedInUserOfIndiaWithoutStateSelectsState() {
    AppHost.prefs().edit().putBoolean("isLoggedIn", true).putString("country_code", "+91").putString("state_id", "").commit();
    assertEquals(SelectStateActivity.class, landing());
  }

  @Test
  public void loggedInUserWithStateGoesToDashboard() {
    AppHost.prefs().edit().putBoolean("isLoggedIn", true).putString("country_code", "+91").putString("state_id", "3").commit();
    assertEquals(DashboardActivity.class, landing());
  }
}
