/*
 * Picks the first screen after the splash from flags in the app's shared preferences file. A
 * logged-in user goes to the dashboard, unless the stored country code is "+91" and no state is
 * stored, in which case state selection comes first. A user who is not logged in sees the welcome
 * screen while "toShowWelcome" is true, and the language screen otherwise. The splash then starts
 * the chosen screen and finishes itself.
 */
package app.callbacks2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.config.PrefsHelper;
import kotlin.text.StringsKt;

import com.torrolix.drpetsapp.activities.ChangeLanguageActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import com.torrolix.drpetsapp.activities.SplashActivity;
import com.torrolix.drpetsapp.activities.WelcomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SplashNavigator implements Runnable {
   public final SplashActivity splashActivity;

   @Override
   public final void run() {
      Context applicationContext = this.splashActivity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(applicationContext, "this.applicationContext");
      Intrinsics.checkNotNullParameter(applicationContext, "context");
      Intrinsics.checkNotNullParameter("isLoggedIn", "key");
      SharedPreferences sharedPreferences = applicationContext.getApplicationContext()
            .getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      Intent intent;
      // isLoggedIn defaults to false, so with no stored value the user takes the not-logged-in
      // branch.
      if (sharedPreferences.getBoolean("isLoggedIn", false)) {
         Context loggedInContext = this.splashActivity.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(loggedInContext, "this.applicationContext");
         Intrinsics.checkNotNullParameter(loggedInContext, "context");
         Intrinsics.checkNotNullParameter("country_code", "key");
         Context countryContext = loggedInContext.getApplicationContext();
         SharedPreferences statePreferences = null;
         SharedPreferences countryPreferences;
         // Each lookup falls back to an empty string when the preferences or the stored value is
         // null, so the comparisons below never receive null.
         if (countryContext != null) {
            countryPreferences = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
         } else {
            countryPreferences = null;
         }
         String countryCode;
         if (countryPreferences == null || (countryCode = countryPreferences.getString("country_code", "")) == null) {
            countryCode = "";
         }
         // Only the exact string "+91" leads to the state check; any other code, or a missing one,
         // goes straight to the dashboard.
         if (!Intrinsics.areEqual(countryCode, "+91")) {
            intent = new Intent(this.splashActivity, DashboardActivity.class);
         } else {
            Context stateContext = this.splashActivity.getApplicationContext();
            Intrinsics.checkNotNullParameter("state_id", "key");
            if (stateContext != null) {
               Context stateAppContext = stateContext.getApplicationContext();
               if (stateAppContext != null) {
                  statePreferences = stateAppContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
               }
            }
            String stateId;
            if (statePreferences == null || (stateId = statePreferences.getString("state_id", "")) == null) {
               stateId = "";
            }
            // A state counts as missing when it is empty or is the text "null" in any letter case.
            // For example, "NULL" still sends the user to state selection, while "12" goes to the
            // dashboard.
            boolean noStateSelected = TextUtils.isEmpty(stateId) || StringsKt.equals(stateId, "", true)
                  || stateId.length() == 0 || StringsKt.equals(stateId, "null", true);

            if (!noStateSelected) {
               intent = new Intent(this.splashActivity, DashboardActivity.class);
            } else {
               intent = new Intent(this.splashActivity, SelectStateActivity.class);
            }
         }
      } else {
         Context welcomeContext = this.splashActivity.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(welcomeContext, "this.applicationContext");
         Intrinsics.checkNotNullParameter(welcomeContext, "context");
         Intrinsics.checkNotNullParameter("toShowWelcome", "key");
         // toShowWelcome defaults to true, so without a stored value the welcome screen is shown.
         if (welcomeContext.getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
               .getBoolean("toShowWelcome", true)) {
            intent = new Intent(this.splashActivity, WelcomeActivity.class);
         } else {
            // The intent's context only supplies the package for the target component, so the
            // application context gives the same target as the activity would.
            intent = new Intent(this.splashActivity.getApplicationContext(), ChangeLanguageActivity.class);
         }
      }

      System.gc();
      this.splashActivity.startActivity(intent);
      this.splashActivity.finish();
   }

   public SplashNavigator(SplashActivity splashActivity) {
      this.splashActivity = splashActivity;
   }
}
