/*
 * Walks through the onboarding pages, the language choice, phone OTP login, state selection and
 * the web page screen under Robolectric, against the shared test backend. Tests launch one screen,
 * tap through it with click, which also idles, and follow AppHost.next to the activity it started.
 * askOtp must run before enterOtp, because enterOtp types into the latest dialog, which is the OTP
 * sheet askOtp opened. The sent code is read back with PhoneAuthProvider.lastSentCode. Results are
 * checked in AppHost.prefs and in the parameters AppHost.backend.last recorded.
 */
package com.torrolix.drpetsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.activities.ChangeLanguageActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.OTPLoginActivity;
import com.torrolix.drpetsapp.activities.SelectStateActivity;
import com.torrolix.drpetsapp.activities.SplashActivity;
import com.torrolix.drpetsapp.activities.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.callbacks2.LoginResponseHandler;
import app.callbacks2.StatesResponseHandler;

/** J2 onboarding, J3 language, J4 phone OTP login, J5 state selection, J30 web pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
  /**
   * Starts the backend once for all tests in the class, so its state list and login records are
   * shared.
   */
  @BeforeClass
  public static void backend() {
    AppHost.backend();
  }

  /**
   * Idling after the tap lets the screen's reaction, such as a request or a new activity, happen
   * before the test asserts.
   */
  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    AppHost.idle(300);
  }

  private static Intent intent(Class<?> type) {
    return new Intent(RuntimeEnvironment.getApplication(), type);
  }

  // Types the number on the login screen and asks for the OTP.
  private static OTPLoginActivity askOtp(String nameCode, String phone) {
    // A null intent opens the login screen as a fresh start.
    OTPLoginActivity login = AppHost.launch(OTPLoginActivity.class, null);
    ((CountryCodePicker) login.findViewById(R.id.ccp)).setCountryForNameCode(nameCode);
    ((EditText) login.findViewById(R.id.etPhoneNo)).setText(phone);
    // Asks for the OTP, which opens the OTP sheet that enterOtp then fills.
    click(login, R.id.tvSendPhoneNo);
    return login;
  }

  // Types the code in the OTP sheet and taps Verify.
  private static void enterOtp(String code) {
    // The sheet is found as the latest dialog, so no other dialog may open between askOtp and this
    // call.
    Dialog sheet = ShadowDialog.getLatestDialog();
    ((EditText) sheet.findViewById(R.id.etOtp)).setText(code);
    sheet.findViewById(R.id.tvSendOtp).performClick();
  }

  private static SelectStateActivity selectState(boolean fromLogin) {
    // With fromLogin true, a chosen state leads to the dashboard. With false, the screen only
    // finishes and starts nothing.
    return AppHost.launch(SelectStateActivity.class, intent(SelectStateActivity.class).putExtra("fromLogin", fromLogin));
  }

  private static String row(RecyclerView list, int position) {
    // getChildAt takes a child view index, not an adapter position. The two agree only while the
    // list is unscrolled.
    View row = list.getChildAt(position);
    String title = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    // A ticked row reads with a suffix, for example "Karnataka ✓", so one string carries both the
    // title and the tick.
    return title + (row.findViewById(R.id.ivTick).getVisibility() == View.VISIBLE ? " ✓" : "");
  }

  @Test
  public void j2OnboardingThreePagesThenLanguageAndNotAgain() {
    WelcomeActivity welcome = AppHost.launch(WelcomeActivity.class, null);
    // The welcome pager has three pages. Pages 1 and 2 are reached with Next, and the last tap
    // says Done.
    assertEquals(3, welcome.adapter.getCount());
    for (int page = 1; page <= 2; page++) {
      assertEquals("Next", welcome.nextButton.getText().toString());
      click(welcome, R.id.btnNext);
      // The frames a device draws run the pager's scroll, which tells onPageScrolled the page.
      welcome.viewPager.computeScroll();
      assertEquals(page, welcome.viewPager.getCurrentItem());
    }
    assertEquals("Done", welcome.nextButton.getText().toString());
    click(welcome, R.id.btnNext);
    // Done stores toShowWelcome as false, which is why the splash below goes straight to the
    // language screen.
    assertFalse(AppHost.prefs().getBoolean("toShowWelcome", true));
    assertEquals(ChangeLanguageActivity.class, AppHost.next(welcome).getClass());

    Activity splash = AppHost.launch(SplashActivity.class, null);
    // The splash waits before moving on, so idling 3500 lets it start its next screen.
    AppHost.idle(3500);
    assertEquals(ChangeLanguageActivity.class, AppHost.next(splash).getClass());
  }

  @Test
  public void j3HindiIsStoredAndTheLoginShowsHindi() {
    ChangeLanguageActivity language = AppHost.launch(ChangeLanguageActivity.class, null);
    click(language, R.id.rlHindi);
    // The Hindi row's tick is checked by the drawable it was created from.
    assertEquals(R.drawable.ic_checked, shadowOf(language.selectHindiIcon.getDrawable()).getCreatedFromResId());
    click(language, R.id.tvConfirm);
    // Confirm stores the language code and opens login for a user who is not logged in.
    assertEquals("hi", AppHost.prefs().getString("currentLanguage", ""));
    Activity login = AppHost.next(language);
    assertEquals(OTPLoginActivity.class, login.getClass());
    // The login screen's labels come from the Hindi resources once the stored language is applied.
    assertTrue(AppHost.texts(login), AppHost.texts(login).contains("ओटीपी पाएँ\nनियम और शर्तें"));
  }

  @Test
  public void languageOfALoggedInUserStartsCheckedAndLeadsToTheDashboard() {
    // The last argument is the user's state id, so this user already has one.
    AppHost.login("+91", "8008000010", "Asha", "1");
    ChangeLanguageActivity language = AppHost.launch(ChangeLanguageActivity.class, null);
    // With nothing chosen yet, English starts ticked, and confirming stores "en".
    assertEquals(View.VISIBLE, language.selectEnglishIcon.getVisibility());
    assertEquals(View.GONE, language.selectHindiIcon.getVisibility());
    click(language, R.id.tvConfirm);
    assertEquals("en", AppHost.prefs().getString("currentLanguage", ""));
    // A logged-in user goes straight to the dashboard instead of the login screen.
    assertEquals(DashboardActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void j4OtpLoginStoresTheUserAndAsksTheState() {
    OTPLoginActivity login = askOtp("IN", "8008000001");
    // Resend stays disabled right after a code is sent.
    assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tvResendOTP).isEnabled());
    enterOtp(PhoneAuthProvider.lastSentCode());
    Activity state = AppHost.next(login);
    Map<String, String> sent = AppHost.backend.last("users/login");
    assertEquals("8008000001", sent.get("phone"));
    assertEquals("+91", sent.get("country_code"));
    // The login request must carry a non-empty FCM token, and it must be the one the login screen
    // holds.
    assertFalse(sent.get("fcm_code").isEmpty());
    assertEquals(login.getFcmCode(), sent.get("fcm_code"));
    assertTrue(AppHost.prefs().getBoolean("isLoggedIn", false));
    assertEquals("8008000001", AppHost.prefs().getString("phone", ""));
    assertEquals("+91", AppHost.prefs().getString("country_code", ""));
    assertFalse(AppHost.prefs().getString("id", "").isEmpty());
    // An Indian number goes on to state selection after login.
    assertEquals(SelectStateActivity.class, state.getClass());
    assertTrue(AppHost.texts(state), AppHost.texts(state).startsWith("Select State"));
  }

  @Test
  public void userOutsideIndiaGoesToTheDashboard() {
    OTPLoginActivity login = askOtp("US", "8008000002");
    enterOtp(PhoneAuthProvider.lastSentCode());
    // A US number skips state selection and is sent with country code +1.
    assertEquals(DashboardActivity.class, AppHost.next(login).getClass());
    assertEquals("+1", AppHost.backend.last("users/login").get("country_code"));
  }

  @Test
  public void rejectedNumbersShowTheFieldErrorAndSendNothing() {
    // The last sent code is saved first. If it is unchanged at the end, this test sent no OTP.
    String sent = PhoneAuthProvider.lastSentCode();
    OTPLoginActivity login = AppHost.launch(OTPLoginActivity.class, null);
    EditText phone = login.findViewById(R.id.etPhoneNo);
    // "80080" has only five digits, so it is refused with a field error before any request.
    phone.setText("80080");
    login.findViewById(R.id.tvSendPhoneNo).performClick();
    assertEquals("Please enter a valid phone number", String.valueOf(phone.getError()));
    assertTrue(AppHost.showsText(login, "\nPlease enter a valid phone number\n"));
    // The number has a valid length but starts with 0, which has its own error message.
    phone.setText("08008000003");
    click(login, R.id.tvSendPhoneNo);
    assertEquals("Phone Number cannot start with 0", String.valueOf(phone.getError()));
    assertNull(ShadowDialog.getLatestDialog());
    assertEquals(sent, PhoneAuthProvider.lastSentCode());
  }

  @Test
  public void shortOrWrongOtpIsRefused() {
    OTPLoginActivity login = askOtp("IN", "8008000004");
    String code = PhoneAuthProvider.lastSentCode();
    // "123" is shorter than a full code, so it is refused before checking.
    enterOtp("123");
    assertTrue(AppHost.showsText(login, "Enter the OTP to proceed"));
    // Picks a six-digit code that surely differs from the sent one, so that verification fails.
    enterOtp(code.equals("000000") ? "000001" : "000000");
    assertTrue(AppHost.showsText(login, "The OTP entered is invalid"));
    assertFalse(AppHost.prefs().getBoolean("isLoggedIn", false));
    assertNull(shadowOf(login).getNextStartedActivity());
  }

  @Test
  public void refusedLoginShowsTheServersMessageWithoutQuotes() {
    OTPLoginActivity login = AppHost.launch(OTPLoginActivity.class, null);
    // The handler is fed a refusal directly. The message must show as plain text, without the JSON
    // quotes, and nothing may be stored.
    new LoginResponseHandler(login).onSuccess("{\"status\":false,\"message\":\"Enter a valid phone number\"}");
    assertTrue(AppHost.showsText(login, "\nEnter a valid phone number\n"));
    assertFalse(AppHost.prefs().getBoolean("isLoggedIn", false));
  }

  @Test
  public void termsAndPrivacyLinksOpenTheWebScreen() {
    OTPLoginActivity login = AppHost.launch(OTPLoginActivity.class, null);
    click(login, R.id.tvTnC);
    Intent terms = shadowOf(login).getNextStartedActivity();
    assertEquals(WebviewActivity.class.getName(), terms.getComponent().getClassName());
    assertEquals(AppHost.backend.url() + "pages/terms-and-conditions", terms.getStringExtra("url"));
    click(login, R.id.tvPrivacyPolicy);
    assertEquals(AppHost.backend.url() + "pages/privacy-policy", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
  }

  @Test
  public void j5PickedStateIsSentStoredAndLeadsToTheDashboard() {
    // Logs in with an empty state id, so state selection starts with nothing ticked.
    String id = AppHost.login("+91", "8008000005", "Asha", "").get("id").getAsString();
    SelectStateActivity state = selectState(true);
    RecyclerView list = state.rvState;
    assertEquals(4, list.getChildCount());
    assertEquals("Delhi", row(list, 0));
    // The second row is Maharashtra with state id 2. Both the id and the name are then stored in
    // prefs.
    list.getChildAt(1).findViewById(R.id.rlState).performClick();
    assertEquals(DashboardActivity.class, AppHost.next(state).getClass());
    Map<String, String> sent = AppHost.backend.last("users/update_user_state");
    assertEquals(id, sent.get("user_id"));
    assertEquals("2", sent.get("state_id"));
    assertEquals("2", AppHost.prefs().getString("state_id", ""));
    assertEquals("Maharashtra", AppHost.prefs().getString("state_name", ""));
  }

  @Test
  public void savedStateIsCheckedAndTheSearchFilters() {
    AppHost.login("+91", "8008000006", "Asha", "3");
    SelectStateActivity state = selectState(false);
    RecyclerView list = state.rvState;
    // The user's state id "3" is Karnataka at index 2, so only that row shows the tick.
    assertEquals("Karnataka ✓", row(list, 2));
    assertEquals("Delhi", row(list, 0));
    // "u" is one character, below the two-character minimum, so the search is refused with a
    // message.
    state.etSearch.setText("u");
    state.findViewById(R.id.ivSearch).performClick();
    assertTrue(AppHost.showsText(state, "\nPlease enter at least 2 characters\n"));
    // Typing alone filters the list with no tap on search. Lowercase "pradesh" matches "Uttar
    // Pradesh", so matching ignores case.
    state.etSearch.setText("pradesh");
    AppHost.idle(300);
    assertEquals(1, list.getChildCount());
    assertEquals("Uttar Pradesh", row(list, 0));
    list.getChildAt(0).findViewById(R.id.rlState).performClick();
    // With fromLogin false, picking a state finishes the screen and starts nothing.
    assertTrue(AppHost.until(state::isFinishing));
    assertEquals("4", AppHost.backend.last("users/update_user_state").get("state_id"));
    assertEquals("Uttar Pradesh", AppHost.prefs().getString("state_name", ""));
    assertTrue(state.isFinishing());
    assertNull(shadowOf(state).getNextStartedActivity());
  }

  @Test
  public void refusedStateIsNotStoredAndBadListsShowTheMessage() {
    AppHost.prefs().edit().putString("state_id", "").commit();
    SelectStateActivity state = selectState(true);
    // The backend refuses this update. The message shows, state_id stays empty and the screen
    // stays open.
    state.rvState.getChildAt(0).findViewById(R.id.rlState).performClick();
    assertTrue(AppHost.showsText(state, "\nPlease select a valid state\n"));
    // The long idle shows that no delayed step stores the state or closes the screen later.
    AppHost.idle(3000);
    assertEquals("", AppHost.prefs().getString("state_id", ""));
    assertFalse(state.isFinishing());
    // An empty array shows the empty text and hides the list. The "{}" reply below is not an array
    // and shows the error text instead.
    new StatesResponseHandler(state, "").onSuccess("[]");
    assertEquals("No states available", state.tvEmptyView.getText().toString());
    assertEquals(View.GONE, state.rvState.getVisibility());
    new StatesResponseHandler(state, "").onSuccess("{}");
    assertEquals("Something went wrong", state.tvEmptyView.getText().toString());
  }

  @Test
  public void j30WebPageLoadsTheUrlAndHidesTheProgressWhenDone() {
    String url = AppHost.backend.url() + "page";
    WebviewActivity web = AppHost.launch(WebviewActivity.class, intent(WebviewActivity.class).putExtra("url", url));
    // The progress bar stays visible until the WebViewClient reports that the page has finished.
    assertEquals(url, shadowOf(web.wv).getLastLoadedUrl());
    assertEquals(View.VISIBLE, web.pb.getVisibility());
    // Robolectric loads no page: the WebView's own call when the page is done.
    shadowOf(web.wv).getWebViewClient().onPageFinished(web.wv, url);
    assertEquals(View.GONE, web.pb.getVisibility());
  }
}
