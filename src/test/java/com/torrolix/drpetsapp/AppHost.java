/*
 * Helpers that run the app's screens under Robolectric against a local Backend. backend() starts
 * the server once per JVM and publishes its address as a system property. login, post and postForm
 * call the server directly over HTTP, and login copies the returned user into the app's
 * SharedPreferences. launch and next open activities, while idle and until run the main looper as
 * real time passes, so replies arriving on other threads are handled in order. texts and screen
 * turn the visible views into newline-separated strings that tests match against. The static
 * backend and the last application seen by launch are shared by every test in the JVM.
 */
package com.torrolix.drpetsapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.PrefsHelper;
import backend.Backend;

/**
 * Runs the app as its host would under Robolectric: the backend stand-in on 127.0.0.1 (one per JVM, set as the
 * app's drpets.backend setting before AppController starts), activities launched from the intents the app starts.
 */
public final class AppHost {
  /**
   * Null until backend() first runs; tests read the requests it recorded through last(path).
   */
  public static Backend backend;

  private AppHost() {
  }

  // Starts the backend stand-in once and points the app at it; call before the application is created.
  public static synchronized Backend backend() {
    // synchronized together with this null check keeps it to one server and one system property
    // per JVM, even when several test classes call it.
    if (backend == null) {
      backend = Backend.start(0);
      System.setProperty("drpets.backend", backend.url());
    }
    // Set on every call, not only the first, so the Backend's chat writes always go through
    // FirebaseDatabase.getInstance() at the given path.
    Backend.chatWriter = (path, value) -> FirebaseDatabase.getInstance().getReference(path).setValue(value);
    return backend;
  }

  // A user logged in as LoginResponseHandler leaves one: users/login on the backend stand-in, its user_data in prefs.
  public static JsonObject login(String countryCode, String phone, String firstName, String stateId) {
    // The fcm_code is sent empty. The response's user_data object becomes the logged-in user.
    JsonObject user = post("users/login", "phone", phone, "country_code", countryCode, "fcm_code", "").getAsJsonObject("user_data");
    SharedPreferences.Editor editor = prefs().edit();
    // Every field is stored as a string; a nested object, array or JSON null here would make
    // getAsString throw.
    for (String key : user.keySet()) {
      editor.putString(key, user.get(key).getAsString());
    }
    // Written after the copy, so these values override any the server sent; commit makes them
    // visible to the app at once.
    editor.putString("first_name", firstName).putString("state_id", stateId).putString("currentLanguage", "en")
        .putBoolean("isLoggedIn", true).commit();
    return user;
  }

  // A call straight to the backend stand-in, as another device, the server side or the payment service makes it.
  public static JsonObject post(String path, String... keyValues) {
    try {
      StringBuilder form = new StringBuilder();
      // Arguments come as key, value pairs and only values are URL-encoded. For example ("phone",
      // "1314000001", "country_code", "+91") gives phone=1314000001&country_code=%2B91. An odd
      // count throws ArrayIndexOutOfBoundsException.
      for (int i = 0; i < keyValues.length; i += 2) {
        form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
      }
      return postForm(path, form.toString());
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  // The same with the form already encoded.
  public static JsonObject postForm(String path, String form) {
    try {
      // Calling backend() makes sure the server exists; its url must end in a slash, since the
      // path is appended directly. Any IOException, including the one getInputStream throws for an
      // error status, fails the test as an AssertionError.
      HttpURLConnection http = (HttpURLConnection) new URL(backend().url() + "api/v4/" + path).openConnection();
      // setDoOutput makes HttpURLConnection send a POST with the form as its body.
      http.setDoOutput(true);
      http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
      return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  public static SharedPreferences prefs() {
    // The same preferences file and mode the app uses through PrefsHelper, so values written here
    // are the ones the app reads.
    return RuntimeEnvironment.getApplication().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
  }

  // Lets the main looper run for the given time, its clock keeping pace with the real one, and the requests sent
  // meanwhile come back.
  public static void idle(long millis) {
    // Moves the looper's clock forward only as far as real time has passed, so delayed messages
    // fire in order while replies come back from other threads.
    long start = System.currentTimeMillis();
    long advanced = 0;
    do {
      // Capped at millis, so the looper never moves past the requested time. For 800 ms: after the
      // first 10 ms sleep, about 12 ms have passed, so the looper moves 12 and advanced becomes
      // 12, and so on.
      long due = Math.min(millis, System.currentTimeMillis() - start);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - advanced));
      advanced = due;
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    } while (System.currentTimeMillis() - start < millis);
    // Tops up the difference, so the looper moves exactly millis in total however the loop's steps
    // fell.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - advanced));
  }

  /**
   * The last application seen by launch; a different one marks the first launch of a new test.
   */
  private static Object application;

  public static <T extends Activity> T launch(Class<T> type, Intent intent) {
    try {
      // FileProvider keeps its roots in a static cache; each test has folders of its own.
      Field cache = FileProvider.class.getDeclaredField("sCache");
      cache.setAccessible(true);
      ((Map<?, ?>) cache.get(null)).clear();
      // A snackbar an earlier test left in SnackbarManager would hold a test's first one queued, where it may be collected.
      if (application != RuntimeEnvironment.getApplication()) {
        application = RuntimeEnvironment.getApplication();
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    // setup runs create, start, post-create, resume and makes the activity visible; the idle after
    // it lets the first posted work and requests complete.
    T activity = Robolectric.buildActivity(type, intent).setup().get();
    idle(300);
    return activity;
  }

  // What the activity started next, once it has.
  public static Intent started(Activity from) {
    // Waits up to 10 seconds; if nothing was started, getNextStartedActivity gives null and next
    // returns null.
    until(() -> shadowOf(from).peekNextStartedActivity() != null);
    return shadowOf(from).getNextStartedActivity();
  }

  // Opens the activity that the given one started last, as the system would.
  public static Activity next(Activity from) {
    Intent intent = started(from);
    if (intent == null) {
      return null;
    }
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      return launch(type, intent);
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  // Runs the looper, its clock keeping pace with the real one, until what the test reads is there (false after 10 s).
  public static boolean until(BooleanSupplier there) {
    // Checks first, then idles 10 ms between checks until the condition holds or 10 seconds have
    // passed. Callers that ignore the false result simply continue after the wait.
    for (long end = System.currentTimeMillis() + 10_000; !there.getAsBoolean(); idle(10)) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
    }
    idle(50); // and a frame is drawn
    return true;
  }

  // Waits until the screen's progress bar, where it has one, is gone.
  public static boolean loaded(Activity activity) {
    // A screen without a pb view counts as loaded at once.
    return until(() -> activity.findViewById(R.id.pb) == null || !activity.findViewById(R.id.pb).isShown());
  }

  // Waits until the screen, its latest dialog or a toast shows the text.
  public static boolean showsText(Activity activity, String text) {
    // Checks three places in turn: the activity's own views, any toast shown so far, and the
    // latest dialog if it is still showing.
    return until(() -> texts(activity).contains(text) || ShadowToast.showedToast(text) || (ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog().getWindow()).contains(text)));
  }

  // Waits until the backend stand-in's last call to the path has the value under the key.
  public static Map<String, String> sent(String path, String key, String value) {
    // Fails the test with the path as its message if the value never arrives within 10 seconds.
    assertTrue(path, until(() -> backend.last(path) != null && value.equals(backend.last(path).get(key))));
    return backend.last(path);
  }

  // The texts the screen shows, in order.
  public static String texts(Activity activity) {
    return texts(activity.getWindow());
  }

  public static String texts(Window window) {
    StringBuilder out = new StringBuilder();
    collect(window.getDecorView(), out);
    return out.toString().trim();
  }

  private static void collect(View view, StringBuilder out) {
    // A view that is not VISIBLE is skipped along with all its children, so hidden text never
    // reaches the output.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Depth-first order, one line per non-empty TextView, EditTexts included.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  public static String screen(Activity activity) {
    String fragments = "";
    if (activity instanceof FragmentActivity) {
      for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
        // Only fragments whose class lies in the app. package are named, so fragments added by
        // libraries do not show up.
        if (fragment.getClass().getName().startsWith("app.")) {
          fragments += " " + fragment.getClass().getSimpleName();
        }
      }
    }
    // For example "DashboardActivity with DashboardFragment" followed by a newline and the texts;
    // with no app fragments the " with" part is dropped.
    return activity.getClass().getSimpleName() + (fragments.isEmpty() ? "" : " with" + fragments) + "\n" + texts(activity);
  }
}
