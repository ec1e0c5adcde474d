/*
 * Drives the dashboard, navigation drawer, options menu, profile editor and in-app update check
 * through Robolectric, as a user would. Every test logs a fresh phone number in through AppHost,
 * then launches DashboardActivity. It acts on the views and checks three things: the visible
 * texts, the fragment in the container, the started intents, and the last request AppHost.backend
 * recorded. The private helpers build on each other: find locates a visible text, tap climbs from
 * it to something clickable, and drawer opens the drawer and taps through it. Drawer animations
 * are run by hand, because Robolectric draws no frames.
 */
package com.torrolix.drpetsapp;

import static com.torrolix.drpetsapp.AppHost.post;
import static com.torrolix.drpetsapp.AppHost.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.activities.ChangeLanguageActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import com.torrolix.drpetsapp.activities.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat.model.ConsultationModel;
import app.fragments.DashboardFragment;
import app.ui.AppConfig;

/** J6 dashboard home, J7 navigation, J8 profile and J32 app update, run in the app as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
  /**
   * Runs once before any test, so all tests in the class share what AppHost.backend() prepares;
   * each test uses its own phone number so users do not collide.
   */
  @BeforeClass
  public static void backend() {
    AppHost.backend();
  }

  // ---- helpers
  private static String login(String countryCode, String phone) {
    // Logs in with a fixed first name and returns the user id from the login result, which later
    // tests compare against request parameters.
    return AppHost.login(countryCode, phone, "Ravi", "1").get("id").getAsString();
  }

  // The dashboard once its banner shows (users/dashboard came back).
  private static DashboardActivity dashboard() {
    DashboardActivity activity = AppHost.launch(DashboardActivity.class, null);
    // The banner view only exists after the dashboard data has arrived, so waiting for it keeps
    // later assertions from running against an empty screen.
    AppHost.until(() -> activity.findViewById(R.id.ivBanner) != null);
    return activity;
  }

  // The visible view showing exactly this text, or null.
  private static View find(View root, String text) {
    // An invisible or gone view hides its whole subtree, so the search stops here instead of
    // matching texts the user cannot see.
    if (root.getVisibility() != View.VISIBLE) {
      return null;
    }
    // contentEquals compares against any CharSequence, so a styled or spanned TextView text still
    // matches plain text.
    if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
      return root;
    }
    // Depth-first in child order: the first visible match wins, so repeated texts resolve to the
    // one earliest in the layout.
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  // Clicks the view showing the text, or the clickable row around it.
  private static void tap(View root, String text) {
    View view = find(root, text);
    assertNotNull(text, view);
    // Labels inside list rows are usually not clickable themselves; climbing to the nearest
    // clickable ancestor clicks the row the label sits in.
    while (!view.isClickable()) {
      view = (View) view.getParent();
    }
    view.performClick();
    AppHost.idle(500);
  }

  // Opens the drawer (at once; the toolbar button slides it open) and taps an item, scrolled to if below.
  private static void drawer(DashboardActivity activity, String item) {
    // Opening without animation (false) puts the drawer fully open at once, so its items can be
    // searched right away.
    activity.drawerLayout.openDrawer(activity.navView, false);
    AppHost.idle(300);
    // The drawer list only binds rows that fit on screen, so items near the bottom are missing
    // until the list is scrolled to its last position.
    if (find(activity.navView, item) == null) {
      RecyclerView list = (RecyclerView) activity.navView.getChildAt(0);
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      AppHost.idle(300);
    }
    tap(activity.navView, item);
    // the drawer slides shut as frames are drawn; Robolectric draws none, so the frames are run here
    AppHost.until(() -> {
      activity.drawerLayout.computeScroll();
      return !activity.drawerLayout.isDrawerVisible(activity.navView);
    });
    AppHost.idle(100);
  }

  private static String title(Activity activity) {
    return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
  }

  private static String screen(DashboardActivity activity) {
    // Returns the simple class name of whatever fragment currently fills the container, which the
    // tests compare by name.
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getClass().getSimpleName();
  }

  private static String header(DashboardActivity activity) {
    return ((TextView) activity.navView.getHeaderView(0).findViewById(R.id.tvName)).getText().toString();
  }

  // ---- J6 dashboard home

  @Test
  public void homeShowsBannersCategoriesLatestThreeConsultationsAndPosts() throws Exception {
    String id = login("+91", "9009000001");
    long now = System.currentTimeMillis();
    // Four consultations whose doctorSendTime is i minutes before now: Reply 1 is newest (one
    // minute ago) and Reply 4 oldest (four minutes), so the dashboard should show Reply 1, 2, 3
    // and drop Reply 4.
    for (int i = 1; i <= 4; i++) {
      String consultation = post("users/talk_to_expert", "user_id", id, "specialization_id", "1",
          "extra_message", "Question " + i).get("consultation_id").getAsString();
      Map<String, Object> meta = new HashMap<>();
      meta.put("lastMsg", "Reply " + i);
      meta.put("doctorSendTime", now - i * 60_000L);
      FirebaseDatabase.getInstance().getReference("chatMetaData").child(consultation).setValue(meta);
    }

    DashboardActivity activity = dashboard();
    // Waits for the last section's post text, so every section has loaded before all texts are
    // read at once.
    assertTrue(AppHost.showsText(activity, "Bird care basics\nPosted on 20 Mar 2024"));

    String texts = AppHost.texts(activity);
    assertEquals("Dashboard", title(activity));
    assertTrue(texts, texts.contains("Dog\nCat\nBird"));
    // newest chat first, cut to three; the chat database's last message replaces the server's
    assertTrue(texts, texts.contains("Dr. Asha Verma\nGeneral Physician\nReply 1"));
    assertTrue(texts, texts.indexOf("Reply 1") < texts.indexOf("Reply 2") && texts.indexOf("Reply 2") < texts.indexOf("Reply 3"));
    // "Question" must be absent because each chat's last message from the chat database replaces
    // the text sent with talk_to_expert.
    assertFalse(texts, texts.contains("Reply 4") || texts.contains("Question"));
    assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvRecentConsultation)).getAdapter().getItemCount());
    assertEquals(2, ((DashboardFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.fragmentContainer)).sliderItems.size());
    // Two slider items are loaded but the slider holds a single child view at a time.
    assertEquals(1, ((ViewGroup) activity.findViewById(R.id.imageSlider)).getChildCount());
    // Both calls must carry the logged-in user id, proving the dashboard sends the stored id with
    // each request.
    assertEquals(id, AppHost.backend.last("users/dashboard").get("user_id"));
    assertEquals(id, AppHost.backend.last("users/autoend_expired_consultation").get("user_id"));
  }

  @Test
  public void leftHomeNoLongerFollowsItsChats() throws Exception {
    String id = login("+91", "9009000030");
    JsonObject chat = post("users/talk_to_expert", "user_id", id, "specialization_id", "1", "extra_message", "Question");
    String consultation = chat.get("consultation_id").getAsString(), node = chat.get("node_id").getAsString();
    DashboardActivity activity = dashboard();
    DashboardFragment home = (DashboardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    // The held ConsultationModel is the same object the dashboard updates, so its fields show
    // whether listeners are still attached.
    assertTrue(AppHost.until(() -> home.recentConsultations.size() == 1));
    ConsultationModel shown = home.recentConsultations.get(0);
    // A read mark keyed by a doctor must not mark the chat read for the user.
    FirebaseDatabase.getInstance().getReference("messages/" + node + "/messages/m1").setValue(Map.of("readBy", Map.of("doctor1", 1)));
    for (int i = 1; i <= 3; i++) {
      FirebaseDatabase.getInstance().getReference("chatMetaData/" + consultation).setValue(Map.of("lastMsg", "Reply " + i, "doctorSendTime", i));
    }
    assertTrue(AppHost.showsText(activity, "Reply 3"));
    assertFalse(shown.isRead());

    // Leaving for another screen must detach the chat listeners. After that, neither the newer
    // last message nor the read mark keyed by the user's country code plus phone may reach the
    // held model.
    drawer(activity, "FAQs");
    FirebaseDatabase.getInstance().getReference("chatMetaData/" + consultation).setValue(Map.of("lastMsg", "Later", "doctorSendTime", 9));
    FirebaseDatabase.getInstance().getReference("messages/" + node + "/messages/m2").setValue(Map.of("readBy", Map.of("+919009000030", 1)));
    AppHost.idle(300);
    assertEquals("Reply 3", shown.getLastMsg());
    assertFalse(shown.isRead());
  }

  @Test
  public void tilesBannersAndCategoriesOpenTheirScreens() throws Exception {
    String id = login("+91", "9009000002");
    DashboardActivity activity = dashboard();
    // Each row is a view id name, the expected title and the expected fragment. Two tiles lead to
    // the same blog list.
    String[][] tiles = {{"rlRecentConsultation", "Recent Consultations", "RecentConsultationsFragment"},
        {"llOffers", "Offers", "OffersFragment"}, {"rlBlogs", "Blogs", "BlogListFragment"},
        {"llEducationCenter", "Blogs", "BlogListFragment"}};
    for (String[] tile : tiles) {
      // Resolves the id from its name at run time, so the table can hold plain strings.
      activity.findViewById(activity.getResources().getIdentifier(tile[0], "id", activity.getPackageName())).performClick();
      AppHost.idle(500);
      assertEquals(tile[1], title(activity));
      assertEquals(tile[2], screen(activity));
      // Back after each tile must return to the dashboard, or the next tile's view would not be
      // found.
      activity.onBackPressed();
      AppHost.idle(300);
    }
    // Both shop tiles open the in-app web view on the configured base url.
    for (int shop : new int[]{R.id.rlShop, R.id.llShopPetbazaar}) {
      activity.findViewById(shop).performClick();
      Intent web = started(activity);
      assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
      assertEquals(AppConfig.decryptedBaseUrl, web.getStringExtra("url"));
    }

    // the first banner has no link; the slider then turns to the second, which opens its web page
    activity.findViewById(R.id.ivBanner).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    // Clicks repeatedly until a click starts an activity, because the slider changes banners over
    // time; peek leaves the intent for started() to take.
    assertTrue(AppHost.until(() -> activity.findViewById(R.id.ivBanner).performClick() && shadowOf(activity).peekNextStartedActivity() != null));
    Intent web = started(activity);
    assertEquals("https://example.com/offers", web.getStringExtra("url"));

    // pets_added counts the user's pets: none opens add-pet for the category, some open its pets
    tap(activity.findViewById(R.id.rvPetCategory), "Cat");
    assertEquals("Add Pet", title(activity));
    assertEquals("AddPetFragment", screen(activity));
    // Cat is category id "2", passed to the add-pet screen as its argument.
    assertEquals("2", activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
        .getArguments().getString("petParentCategoryId"));
    activity.onBackPressed();
    AppHost.idle(300);
    // Adding a pet in category 2 changes pets_added. A fresh dashboard is launched so it reloads
    // the counts, and then the same tap opens the pet list.
    post("pets/add_pets", "user_id", id, "category_id", "2", "pet_name", "Tom");
    DashboardActivity again = dashboard();
    tap(again.findViewById(R.id.rvPetCategory), "Cat");
    assertEquals("Pets", title(again));
    assertEquals("PetsFragment", screen(again));
  }

  @Test
  public void hindiShowsHindiTitleAndCategoryNames() {
    login("+91", "9009000003");
    // The language is read from prefs when the dashboard starts, so it must be written before
    // launch; commit writes it at once.
    AppHost.prefs().edit().putString("currentLanguage", "hi").commit();
    DashboardActivity activity = dashboard();
    assertEquals("डैशबोर्ड", title(activity));
    assertTrue(AppHost.texts(activity).contains("कुत्ता\nबिल्ली\nपक्षी"));
  }

  @Test
  public void inactiveAccountIsLoggedOutToSplash() throws Exception {
    String id = login("+91", "9009000004");
    // Reaches into the backend's private user list by reflection and marks this user inactive, so
    // the next dashboard load reports the account as not active.
    Field users = backend.Backend.class.getDeclaredField("users");
    users.setAccessible(true);
    for (Map<String, String> user : (List<Map<String, String>>) users.get(AppHost.backend)) {
      if (user.get("id").equals(id)) {
        user.put("active", "0");
      }
    }
    DashboardActivity activity = dashboard();
    assertFalse(AppHost.prefs().contains("isLoggedIn") || AppHost.prefs().contains("id"));
    Intent splash = started(activity);
    assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    // Masking with CLEAR_TASK checks that this flag is set, whatever other flags the intent
    // carries.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

  // ---- J7 navigation

  @Test
  public void drawerItemsOpenTheirScreensAndBackRestoresTheTitle() {
    login("+91", "9009000011");
    DashboardActivity activity = dashboard();
    // Each drawer label paired with the fragment it should show; the title is expected to equal
    // the label.
    String[][] items = {{"Dashboard", "DashboardFragment"}, {"Select Subscription", "SubscriptionFragment"},
        {"My Wallet", "WalletFragment"}, {"Invoices", "InvoiceListFragment"}, {"Blogs", "BlogListFragment"},
        {"FAQs", "FaqsFragment"}, {"Refer & Earn", "ReferAndEarnFragment"}, {"Feedback", "FeedbackFragment"},
        {"About Us", "AboutUsFragment"}};
    for (String[] item : items) {
      drawer(activity, item[0]);
      assertEquals(item[0], title(activity));
      assertEquals(item[1], screen(activity));
      assertFalse(activity.drawerLayout.isDrawerOpen(activity.navView));
      activity.onBackPressed();
      // After back, the title must revert to "Dashboard", not keep the last screen's title.
      AppHost.idle(300);
      assertEquals("Dashboard", title(activity));
      assertEquals("DashboardFragment", screen(activity));
    }
  }

  @Test
  public void optionsMenuOpensItsScreensAndBackOnTheDashboardAsksToExit() {
    login("+91", "9009000012");
    DashboardActivity activity = dashboard();
    String[][] items = {{"Notifications", "NotificationsFragment"}, {"Profile", "ProfileFragment"},
        {"All Pets", "MyPetsFragment"}, {"Recent Consultations", "RecentConsultationsFragment"}};
    // Menu ids in the same order as the expected items, so index i pairs an id with its title and
    // fragment.
    int[] ids = {R.id.nav_notification, R.id.nav_my_account, R.id.nav_my_pets, R.id.nav_consultations};
    for (int i = 0; i < ids.length; i++) {
      shadowOf(activity).clickMenuItem(ids[i]);
      AppHost.idle(500);
      assertEquals(items[i][0], title(activity));
      assertEquals(items[i][1], screen(activity));
    }
    // Four screens were stacked. The first back shows index 2, and the loop walks down to index 0;
    // one more back then leaves the dashboard.
    for (int i = ids.length - 2; i >= 0; i--) {
      activity.onBackPressed();
      AppHost.idle(300);
      assertEquals(items[i][0], title(activity));
      assertEquals(items[i][1], screen(activity));
    }
    activity.onBackPressed();
    AppHost.idle(300);
    assertEquals("Dashboard", title(activity));
    // back on the dashboard itself asks before leaving the app, also after other screens were shown
    activity.onBackPressed();
    AppHost.idle(300);
    // The activity must still be running, because back on the dashboard only shows a confirmation
    // dialog.
    assertFalse(activity.isFinishing());
    Dialog exit = ShadowDialog.getLatestDialog();
    assertTrue(exit.isShowing());
    assertNotNull(find(exit.getWindow().getDecorView(), "Are you sure you want to exit the app?"));
    exit.findViewById(R.id.tvYes).performClick();
    // Confirming sends the user to the home screen with a CATEGORY_HOME intent rather than just
    // finishing.
    assertEquals(Intent.CATEGORY_HOME, started(activity).getCategories().iterator().next());
  }

  @Test
  public void drawerLinksOpenLanguageStoreAndWebPages() {
    login("+91", "9009000013");
    DashboardActivity activity = dashboard();
    // Each link starts an activity instead of changing fragments; started() takes that intent so
    // the next link's check sees its own.
    drawer(activity, "Change Language");
    assertEquals(ChangeLanguageActivity.class.getName(), started(activity).getComponent().getClassName());
    drawer(activity, "Rate Our App");
    assertEquals("market://details?id=com.torrolix.drpetsapp", started(activity).getDataString());
    drawer(activity, "How It Works");
    assertEquals(AppConfig.howItWorksUrl, started(activity).getStringExtra("url"));
    drawer(activity, "Products");
    Intent products = started(activity);
    assertEquals(WebviewActivity.class.getName(), products.getComponent().getClassName());
    assertEquals(AppConfig.decryptedBaseUrl, products.getStringExtra("url"));
  }

  @Test
  public void logoutAsksThenClearsPrefsAndReturnsToSplash() {
    login("+91", "9009000014");
    DashboardActivity activity = dashboard();
    drawer(activity, "Logout");
    Dialog confirm = ShadowDialog.getLatestDialog();
    // Declining must leave the session intact.
    confirm.findViewById(R.id.tvNo).performClick();
    assertTrue(AppHost.prefs().getBoolean("isLoggedIn", false));
    drawer(activity, "Logout");
    ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
    assertFalse(AppHost.prefs().contains("isLoggedIn") || AppHost.prefs().contains("id"));
    Intent splash = started(activity);
    assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }

  // ---- J8 profile

  private static DashboardActivity profile() {
    DashboardActivity activity = dashboard();
    // The drawer header is clickable and opens the profile; the longer idle lets the profile
    // fields load.
    activity.navView.getHeaderView(0).performClick();
    AppHost.idle(700);
    assertEquals("Profile", title(activity));
    return activity;
  }

  private static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  @Test
  public void profileEditsAreSavedStoredAndShownInTheDrawer() {
    String id = login("+91", "9009000021");
    // Seeds the profile fields in prefs before launch, since the profile form is filled from
    // prefs.
    AppHost.prefs().edit().putString("last_name", "Kumar").putString("email", "ravi@example.com")
        .putString("age", "30").commit();
    DashboardActivity activity = profile();
    assertTrue(AppHost.showsText(activity, "Ravi Kumar\nravi@example.com\n30"));

    // The full name is split at the first space. First name is "Ravi" and the rest, double space
    // kept, becomes last_name.
    type(activity, R.id.etName, "Ravi Shankar  Kumar");
    type(activity, R.id.etEmail, "ravi.k@example.com");
    type(activity, R.id.etAge, "31");
    activity.findViewById(R.id.llFemale).performClick();
    activity.findViewById(R.id.tvUpdateProfile).performClick();
    assertTrue(AppHost.showsText(activity, "Profile updated"));

    Map<String, String> sent = AppHost.backend.last("users/update_profile");
    assertEquals(id, sent.get("user_id"));
    assertEquals("Ravi", sent.get("first_name"));
    assertEquals("Shankar  Kumar", sent.get("last_name"));
    assertEquals("ravi.k@example.com", sent.get("email"));
    assertEquals("31", sent.get("age"));
    assertEquals("Female", sent.get("gender"));
    assertEquals("9009000021", sent.get("phone"));
    // No photo was picked, so the image field is sent empty rather than left out.
    assertEquals("", sent.get("profile_pic_base64"));
    assertEquals("Shankar  Kumar", AppHost.prefs().getString("last_name", null));
    assertEquals("Female", AppHost.prefs().getString("gender", null));
    assertEquals("31", AppHost.prefs().getString("age", null));

    // when the message goes, the dashboard restarts and its drawer header shows the new name
    DashboardActivity restarted = (DashboardActivity) AppHost.next(activity);
    assertEquals("Ravi Shankar  Kumar", header(restarted));
    assertEquals("+919009000021", ((TextView) restarted.navView.getHeaderView(0).findViewById(R.id.tvUserId)).getText().toString());
  }

  @Test
  public void emptyOrShortNameIsRefusedWithItsMessage() {
    login("+91", "9009000022");
    DashboardActivity activity = profile();
    // The last recorded update before the attempts, possibly null; assertSame later proves no new
    // update request was sent for either invalid name.
    Map<String, String> before = AppHost.backend.last("users/update_profile");
    EditText name = activity.findViewById(R.id.etName);
    // Blank input (spaces only) gives the empty-name error; a two-letter name gives the
    // invalid-name error.
    String[][] cases = {{"  ", "Please enter your name"}, {"Al", "Please enter a valid name"}};
    for (String[] c : cases) {
      name.setText(c[0]);
      activity.findViewById(R.id.tvUpdateProfile).performClick();
      AppHost.idle(500);
      assertEquals(c[1], String.valueOf(name.getError()));
    }
    assertSame(before, AppHost.backend.last("users/update_profile"));
  }

  @Test
  public void referralCodeIsOfferedInIndiaUntilOneIsEntered() throws Exception {
    // Logs in another user directly to obtain a real referral code to enter.
    String friendCode = post("users/login", "phone", "9009000029", "country_code", "+91", "fcm_code", "")
        .getAsJsonObject("user_data").get("referral_code").getAsString();
    login("+1", "9009000023");
    // A +1 number never shows the referral field.
    assertEquals(View.GONE, profile().findViewById(R.id.etReferralCode).getVisibility());

    login("+91", "9009000024");
    DashboardActivity activity = profile();
    assertTrue(AppHost.until(() -> activity.findViewById(R.id.etReferralCode).getVisibility() == View.VISIBLE));
    type(activity, R.id.etReferralCode, friendCode);
    activity.findViewById(R.id.tvUpdateProfile).performClick();
    assertTrue(AppHost.showsText(activity, "Profile updated"));
    assertEquals(friendCode, AppHost.backend.last("users/update_profile").get("referral_code"));
    // Stored so the field stays hidden on the next profile visit, which the last assertion checks.
    assertEquals(friendCode, AppHost.prefs().getString("referral_code_entered", null));
    assertEquals(View.GONE, profile().findViewById(R.id.etReferralCode).getVisibility());
  }

  @Test
  public void photoAndStatePickedOnTheProfileAreSaved() {
    login("+91", "9009000025");
    // Built with a controller so the test can pause and resume the activity later.
    ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
    DashboardActivity activity = controller.get();
    AppHost.idle(700);
    activity.navView.getHeaderView(0).performClick();
    AppHost.idle(700);

    // state: the profile opens the state list (not as part of login); the pick shows on return
    activity.findViewById(R.id.rlState).performClick();
    Activity states = AppHost.next(activity);
    assertEquals(SelectStateActivity.class, states.getClass());
    // Default true in the lookup means this passes only if the extra is present and explicitly
    // false.
    assertFalse(states.getIntent().getBooleanExtra("fromLogin", true));
    assertTrue(AppHost.showsText(states, "Karnataka"));
    tap(states.getWindow().getDecorView(), "Karnataka");
    assertTrue(AppHost.until(states::isFinishing));
    assertEquals("Karnataka", AppHost.prefs().getString("state_name", null));
    // The picked state is shown only after the profile resumes, so a pause and resume is forced
    // here.
    controller.pause().resume();
    AppHost.idle(300);
    assertEquals("Karnataka", ((TextView) activity.findViewById(R.id.tvState)).getText().toString());

    // photo: camera, crop, then saved with the profile
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    activity.findViewById(R.id.ivProfile).performClick();
    AppHost.idle(300);
    tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Camera");
    Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
    // Returns a 40 by 30 bitmap in the "data" extra, the shape a camera thumbnail result has,
    // which the profile then offers to crop.
    Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
    shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, photo);
    AppHost.idle(300);
    ShadowDialog.getLatestDialog().findViewById(R.id.ivCrop).performClick();
    AppHost.idle(300);
    activity.findViewById(R.id.tvUpdateProfile).performClick();
    assertTrue(AppHost.showsText(activity, "Profile updated"));
    // With a cropped photo the image field must be non-empty.
    assertNotEquals("", AppHost.backend.last("users/update_profile").get("profile_pic_base64"));
    String avatar = AppHost.prefs().getString("avatar", "");
    // The saved avatar pref points at a jpg under the backend's avatars path.
    assertTrue(avatar, avatar.startsWith(AppHost.backend.url() + "files/avatars/") && avatar.endsWith(".jpg"));
  }

  // ---- J32 app update

  @Test
  public void updateFlowStartsOnlyWhenTheStoreOffersOne() {
    login("+91", "9009000031");
    // Clears the update manager's counters and availability, so the first dashboard sees no update
    // offered.
    AppUpdateManager.reset();
    dashboard();
    assertEquals(0, AppUpdateManager.startedFlows());
    AppUpdateManager.setUpdateAvailable(true);
    dashboard();
    // Once an update is available, the next dashboard launch starts exactly one flow.
    assertEquals(1, AppUpdateManager.startedFlows());
    assertEquals(1, AppUpdateManager.lastUpdateType());
    assertEquals(140, AppUpdateManager.lastRequestCode());
    // Resets again so later tests do not see an update offered.
    AppUpdateManager.reset();
  }
}
