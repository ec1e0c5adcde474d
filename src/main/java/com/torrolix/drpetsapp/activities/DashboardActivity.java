/*
 * Runs the app's main screen once the user is signed in. onCreate builds the toolbar and the
 * navigation drawer, fills the drawer header from the stored profile preferences, and opens the
 * dashboard fragment. After that, drawer items, toolbar menu items and header taps open other
 * fragments through MainActivity.showFragment$default or start other activities. The drawer is
 * closed after each action. The fields drawerLayout, navView and drawerToggle are assigned only in
 * onCreate, so every method that touches them must run after it. Razorpay reports payment results
 * here, and a successful payment is sent to the subscription endpoint.
 */
package com.torrolix.drpetsapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.razorpay.PaymentResultListener;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks.DialogListener;
import app.callbacks2.AppUpdateSuccessListener;
import app.callbacks2.SubscriptionDialogCallback;
import app.config.AppUtils;
import app.config.PrefsHelper;
import app.crop.CustomDialog;
import app.ui.AppConfig;
import app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardActivity extends MainActivity implements PaymentResultListener {
   /**
    * Map from view id to view, used by getCachedView. It stays null until the first lookup creates
    * it.
    */
   public HashMap viewCache;
   /**
    * Payment fields that onPaymentSuccess sends unchanged. Unless some code assigns them, they
    * keep these defaults: INR, 0 and an empty subscription id.
    */
   public String currencyCode = "INR";
   public String amount = "0";
   public String subscriptionId = "";
   /**
    * Set in onCreate. closeDrawer, onBackPressed and onPaymentError throw an
    * uninitialized-property exception if they run while this is still null.
    */
   public DrawerLayout drawerLayout;
   public NavigationView navView;
   public ActionBarDrawerToggle drawerToggle;
   /**
    * Handles taps on drawer items. Most items open a fragment whose title is a string resource and
    * then close the drawer. Returning true marks the item as handled. Ids not listed here fall
    * through and return false, so the drawer ignores them.
    */
   public NavigationView.OnNavigationItemSelectedListener navigationItemListener = new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public final boolean onNavigationItemSelected(MenuItem item) {
         Intrinsics.checkNotNullParameter(item, "item");
         switch (item.getItemId()) {
         case R.id.nav_about_dr_petsapp: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.about_us_title);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.about_us_title)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_blogs: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.blogs);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.blogs)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_change_language:
            DashboardActivity.this.startActivity(new Intent(DashboardActivity.this.getApplicationContext(), ChangeLanguageActivity.class));
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         case R.id.nav_faqs: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.faqs);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.faqs)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_feedback: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.feedback);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.feedback)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_home: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.dashboard);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.dashboard)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         // Opens the how-it-works page in WebviewActivity, passing the address from AppConfig
         // under the extra key "url".
         case R.id.nav_how_it_works: {
            Context context = DashboardActivity.this;
            String url = AppConfig.howItWorksUrl;
            Intrinsics.checkNotNullExpressionValue(url, "howItWorksUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_invoices: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.invoices);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.invoices)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_logout: {
            // Asks for confirmation before logging out. The drawer is closed first and the dialog
            // is shown after it, so the dialog is not left under an open drawer.
            Dialog dialog = new CustomDialog((Activity) DashboardActivity.this, "Confirm Logout", "Are you sure to logout?", DashboardActivity.this.getString(R.string.yes), DashboardActivity.this.getString(R.string.no), false, new DialogListener() {
               @Override
               public void onYes(Dialog dialog) {
                  Context context = DashboardActivity.this;
                  String prefsName = PrefsHelper.prefsName;
                  Intrinsics.checkNotNullParameter(prefsName, "sharedPrefName");
                  Intrinsics.checkNotNullParameter("SharedPref Data", "tag");
                  SharedPreferences.Editor editor = null;
                  Context applicationContext;
                  SharedPreferences sharedPreferences;
                  // Gets the same preferences file that onCreate reads the profile from. If there
                  // is no context, sharedPreferences stays null and the clear step is skipped.
                  if (context != null && (applicationContext = context.getApplicationContext()) != null) {
                     sharedPreferences = applicationContext.getSharedPreferences(prefsName, PrefsHelper.prefsMode);
                  } else {
                     sharedPreferences = null;
                  }

                  if (sharedPreferences != null) {
                     editor = sharedPreferences.edit();
                  }

                  if (editor != null) {
                     // Clears every key in the app's preferences file, including the id, name,
                     // phone and avatar read elsewhere in this class. apply writes the change in
                     // the background.
                     editor.clear();
                  }

                  if (editor != null) {
                     editor.apply();
                  }

                  FirebaseAuth.getInstance().signOut();
                  // Flags 268435456, 67108864 and 32768 are Android's FLAG_ACTIVITY_NEW_TASK,
                  // CLEAR_TOP and CLEAR_TASK. Together they start SplashActivity in a fresh task
                  // and clear this screen, so Back cannot return to the dashboard after logout.
                  Intent intent = new Intent(context, SplashActivity.class);
                  intent.addFlags(268435456);
                  intent.addFlags(67108864);
                  intent.addFlags(32768);
                  if (context != null) {
                     context.startActivity(intent);
                  }

                  dialog.dismiss();
               }

               @Override
               public void onNo(Dialog dialog) {
                  dialog.dismiss();
               }
            });
            DashboardActivity.closeDrawer(DashboardActivity.this);
            dialog.show();
            return true;
         }
         case R.id.nav_products: {
            Context context = DashboardActivity.this;
            // The Products item opens AppConfig.decryptedBaseUrl in the same WebviewActivity,
            // using the same "url" extra as How It Works.
            String url = AppConfig.decryptedBaseUrl;
            Intrinsics.checkNotNullExpressionValue(url, "baseUrl");
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(url, "url");
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_rate_our_app:
            try {
               DashboardActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + DashboardActivity.this.getPackageName())));
            } catch (ActivityNotFoundException e) {
               DashboardActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder().append("https://play.google.com/store/apps/details?id=").append(DashboardActivity.this.getPackageName()).toString())));
            }

            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         case R.id.nav_refer_earn: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.refer_earn);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.refer_earn)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_select_subscription: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.select_subscription);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.select_subscription)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         case R.id.nav_wallet: {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.my_wallet);
            Intrinsics.checkNotNullExpressionValue(title, "this.getString(R.string.my_wallet)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
            return true;
         }
         }

         return false;
      }
   };
   public AppUpdateManager appUpdateManager;

   /**
    * Closes the drawer that slides from the start edge (8388611 is Gravity.START). If onCreate has
    * not yet assigned drawerLayout, this throws instead of doing nothing.
    */
   public static final void closeDrawer(DashboardActivity activity) {
      DrawerLayout layout = activity.drawerLayout;
      if (layout != null) {
         layout.closeDrawer(8388611);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 140) {
         // -1 is Activity.RESULT_OK, so this branch runs only when the update flow did not return
         // OK.
         if (resultCode != -1) {
            Intrinsics.checkNotNullParameter("udpateApp", "tag");
         }
      } else {
         Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(currentTag);
         if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
         }
      }

   }

   @Override
   public void onBackPressed() {
      DrawerLayout layout = this.drawerLayout;
      if (layout != null) {
         if (layout.isDrawerOpen(8388611)) {
            layout = this.drawerLayout;
            if (layout != null) {
               layout.closeDrawer(8388611);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
               throw null;
            }
         } else if (Intrinsics.areEqual(currentTag, this.getString(R.string.dashboard))) {
            (new CustomDialog((Activity) this, this.getString(R.string.exit_app), this.getString(R.string.are_you_sure_to_exit_app), this.getString(R.string.yes), this.getString(R.string.no), false, new DialogListener() {
               @Override
               public void onNo(Dialog dialog) {
                  dialog.dismiss();
               }

               @Override
               public void onYes(Dialog dialog) {
                  dialog.dismiss();
                  Intent intent = new Intent("android.intent.action.MAIN");
                  intent.addCategory("android.intent.category.HOME");
                  intent.setFlags(268435456);
                  DashboardActivity.this.startActivity(intent);
               }
            })).show();
         } else {
            super.onBackPressed();
         }

      } else {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_dashboard);
      View toolbarView = this.findViewById(R.id.toolbar);
      Intrinsics.checkNotNullExpressionValue(toolbarView, "findViewById(R.id.toolbar)");
      Toolbar toolbar = (Toolbar) toolbarView;
      this.setSupportActionBar(toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayShowTitleEnabled(false);
      }

      ActionBar supportActionBar = this.getSupportActionBar();
      if (supportActionBar != null) {
         supportActionBar.setDisplayHomeAsUpEnabled(true);
      }

      View navigationView = this.findViewById(R.id.nav_view);
      Intrinsics.checkNotNullExpressionValue(navigationView, "findViewById(R.id.nav_view)");
      // Only header view 0 is used. The name, user id and profile image views all come from it.
      View headerView = (this.navView = (NavigationView) navigationView).getHeaderView(0);
      View nameViewFound = headerView.findViewById(R.id.tvName);
      Intrinsics.checkNotNullExpressionValue(nameViewFound, "headerView.findViewById(R.id.tvName)");
      TextView nameView = (TextView) nameViewFound;
      View userIdViewFound = headerView.findViewById(R.id.tvUserId);
      Intrinsics.checkNotNullExpressionValue(userIdViewFound, "headerView.findViewById(R.id.tvUserId)");
      TextView userIdView = (TextView) userIdViewFound;
      View profileViewFound = headerView.findViewById(R.id.ivProfile);
      Intrinsics.checkNotNullExpressionValue(profileViewFound, "headerView.findViewById(R.id.ivProfile)");
      ImageView profileImage = (ImageView) profileViewFound;
      // The name shown is first_name, a space, then last_name. A missing key or null value becomes
      // empty, so with no stored name the header shows a single space.
      StringBuilder nameBuilder = new StringBuilder();
      Intrinsics.checkNotNullParameter("first_name", "key");
      Context firstNameContext = this.getApplicationContext();
      SharedPreferences firstNamePrefs;
      if (firstNameContext != null) {
         firstNamePrefs = firstNameContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      } else {
         firstNamePrefs = null;
      }

      String avatar = "";
      String firstName;
      // getString returns null only if null was stored. Both that case and a missing preferences
      // object fall back to "".
      if (firstNamePrefs == null || (firstName = firstNamePrefs.getString("first_name", "")) == null) {
         firstName = "";
      }

      StringBuilder fullNameBuilder = nameBuilder.append(firstName).append(" ");
      Intrinsics.checkNotNullParameter("last_name", "key");
      Context lastNameContext = this.getApplicationContext();
      SharedPreferences lastNamePrefs;
      if (lastNameContext != null) {
         lastNamePrefs = lastNameContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      } else {
         lastNamePrefs = null;
      }

      String lastName;
      if (lastNamePrefs == null || (lastName = lastNamePrefs.getString("last_name", "")) == null) {
         lastName = "";
      }

      nameView.setText(fullNameBuilder.append(lastName).toString());
      // The country code and phone are joined with no separator, so "91" and "12345" display as
      // "9112345".
      StringBuilder phoneBuilder = new StringBuilder();
      Intrinsics.checkNotNullParameter("country_code", "key");
      Context countryCodeContext = this.getApplicationContext();
      SharedPreferences countryCodePrefs;
      if (countryCodeContext != null) {
         countryCodePrefs = countryCodeContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      } else {
         countryCodePrefs = null;
      }

      String countryCode;
      if (countryCodePrefs == null || (countryCode = countryCodePrefs.getString("country_code", "")) == null) {
         countryCode = "";
      }

      StringBuilder fullPhoneBuilder = phoneBuilder.append(countryCode);
      Intrinsics.checkNotNullParameter("phone", "key");
      Context phoneContext = this.getApplicationContext();
      SharedPreferences phonePrefs;
      if (phoneContext != null) {
         phonePrefs = phoneContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      } else {
         phonePrefs = null;
      }

      String phone;
      if (phonePrefs == null || (phone = phonePrefs.getString("phone", "")) == null) {
         phone = "";
      }

      userIdView.setText(fullPhoneBuilder.append(phone).toString());
      // Loads the stored avatar into the header's circular image view. The launcher icon is the
      // placeholder while the image loads.
      RequestManager requestManager = Glide.with(this);
      Intrinsics.checkNotNullParameter("avatar", "key");
      Context avatarContext = this.getApplicationContext();
      SharedPreferences avatarPrefs;
      if (avatarContext != null) {
         avatarPrefs = avatarContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      } else {
         avatarPrefs = null;
      }

      if (avatarPrefs != null) {
         String storedAvatar = avatarPrefs.getString("avatar", "");
         if (storedAvatar != null) {
            avatar = storedAvatar;
         }
      }

      RequestBuilder request = requestManager.asDrawable();
      // set the avatar URL as the request's model
      request = request.load(avatar);
      ((RequestBuilder) ((RequestBuilder) request.placeholder(R.mipmap.ic_launcher_round)).circleCrop()).into(profileImage);
      // Tapping the drawer header opens the profile fragment and closes the drawer. This is the
      // same destination as the toolbar's my-account item.
      headerView.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            DashboardActivity activity = DashboardActivity.this;
            String title = activity.getString(R.string.profile);
            Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.profile)");
            MainActivity.showFragment$default(activity, title, null, false, null, 14, null);
            DashboardActivity.closeDrawer(DashboardActivity.this);
         }
      });
      View drawerView = this.findViewById(R.id.drawer_layout);
      Intrinsics.checkNotNullExpressionValue(drawerView, "findViewById(R.id.drawer_layout)");
      DrawerLayout layout = this.drawerLayout = (DrawerLayout) drawerView;
      // R.string.open and R.string.close are the accessibility descriptions the toggle announces
      // when the drawer opens and closes.
      ActionBarDrawerToggle toggle = this.drawerToggle = new ActionBarDrawerToggle(this, layout, toolbar, R.string.open, R.string.close);
      DrawerLayout drawer = this.drawerLayout;
      if (drawer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      }

      // register the toggle as a drawer listener
      drawer.addDrawerListener(toggle);
      ActionBarDrawerToggle currentToggle = this.drawerToggle;
      if (currentToggle == null) {
         // drawerToggle was assigned two statements earlier, so this null branch cannot be reached
         // in the normal flow.
         Intrinsics.throwUninitializedPropertyAccessException("t");
         throw null;
      }

      // sync the toggle indicator with the drawer's open state
      currentToggle.syncState();

      NavigationView navigation = this.navView;
      if (navigation != null) {
         navigation.setNavigationItemSelectedListener(this.navigationItemListener);
         String title = this.getString(R.string.dashboard);
         Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.dashboard)");
         // Shows the dashboard fragment on every onCreate, including recreation after a
         // configuration change, so the screen always starts on the dashboard.
         MainActivity.showFragment$default(this, title, null, false, null, 10, null);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("navView");
         throw null;
      }
   }

   @Override
   public void onPaymentError(int errorCode, String response) {
      Intrinsics.checkNotNullParameter("RazorpayErrorPayDoc", "tag");
      AppUtils appUtils = AppUtils.instance;
      DrawerLayout layout = this.drawerLayout;
      if (layout != null) {
         AppUtils.showSnackbarDefault(appUtils, layout, "" + response, 0, null, null, 28);
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("drawerLayout");
         throw null;
      }
   }

   @Override
   public void onPaymentSuccess(String razorPayPaymentId) {
      String.valueOf(razorPayPaymentId);
      Intrinsics.checkNotNullParameter("RazorpaySuccessPayDoc", "tag");
      HashMap params = new HashMap<>();
      Intrinsics.checkNotNullParameter("id", "key");
      Context applicationContext = this.getApplicationContext();
      SharedPreferences sharedPreferences;
      if (applicationContext != null) {
         sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      } else {
         sharedPreferences = null;
      }

      // If no user id is stored, user_id is sent as an empty string instead of leaving the key
      // out.
      String userId = "";
      if (sharedPreferences != null) {
         String storedId = sharedPreferences.getString("id", "");
         if (storedId != null) {
            userId = storedId;
         }
      }

      params.put("user_id", userId);
      // A null payment id throws here, before the request is built, so no request is sent without
      // an order id.
      Intrinsics.checkNotNull(razorPayPaymentId);
      params.put("order_id", razorPayPaymentId);
      params.put("currency_code", currencyCode);
      params.put("subscription_id", subscriptionId);
      params.put("amount", amount);
      params.put("payment_status", "1");
      params.put("note", "Subscription Payment via User App.");
      HashMap<String, String> headers = new HashMap<>();
      headers.put("api-key", "YOUR_API_KEY");
      ApiClient.request$default(ApiClient.instance, this, 1, "users/addUserSubscriptions", headers, params, true, false, false, null, new SubscriptionDialogCallback(this), false, 1472);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.appUpdateManager = AppUpdateManagerFactory.create(this);
      AppUpdateManager manager = this.appUpdateManager;
      if (manager != null) {
         Task appUpdateInfo = manager.getAppUpdateInfo();
         if (appUpdateInfo != null) {
            appUpdateInfo.addOnSuccessListener(new AppUpdateSuccessListener(this));
         }
      }

   }

   @Override
   public View getCachedView(int viewId) {
      if (viewCache == null) {
         viewCache = new HashMap();
      }

      View cached = (View) viewCache.get(viewId);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(viewId);
         viewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      this.getMenuInflater().inflate(R.menu.dashboard, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Integer itemId;
      if (item != null) {
         itemId = item.getItemId();
      } else {
         itemId = null;
      }

      String title;
      String checkMessage;
      if (itemId != null) {
         if (itemId == R.id.nav_my_account) {
            title = this.getString(R.string.profile);
            checkMessage = "getString(R.string.profile)";
         } else if (itemId == R.id.nav_my_pets) {
            title = this.getString(R.string.all_pets);
            checkMessage = "getString(R.string.all_pets)";
         } else if (itemId == R.id.nav_consultations) {
            title = this.getString(R.string.recent_consultations);
            checkMessage = "getString(R.string.recent_consultations)";
         } else {
            if (itemId != R.id.nav_notification) {
               return super.onOptionsItemSelected(item);
            }

            title = this.getString(R.string.notification);
            checkMessage = "getString(R.string.notification)";
         }

         Intrinsics.checkNotNullExpressionValue(title, checkMessage);
         MainActivity.showFragment$default(this, title, null, false, null, 14, null);
         return super.onOptionsItemSelected(item);
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 998) {
         int length = grantResults.length;
         int allGranted = 0;
         int index = 0;
         while (true) {
            if (index >= length) {
               allGranted = 1;
               break;
            }

            if (grantResults[index] != 0) {
               break;
            }

            index++;
         }

         if (allGranted != 0) {
            this.startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE"), 997);
         }
      }

   }
}
