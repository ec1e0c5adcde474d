/*
 * Robolectric tests for the wallet, refer-and-earn, feedback, about-us and support screens, each
 * run end to end against the local Backend. Each test logs a user in through AppHost and opens a
 * screen, either by picking a dashboard drawer item (open) or through a consultation chat's help
 * menu (support). It then checks the texts on screen and the form the Backend last received for a
 * path. Every test uses its own phone number, so each one gets a separate user on the Backend that
 * all tests share. The Backend must be started in @BeforeClass, before the application is created,
 * because that call publishes the server's address.
 */
package com.torrolix.drpetsapp;

import static com.torrolix.drpetsapp.AppHost.postForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.RefundActivity;
import com.torrolix.drpetsapp.activities.SendRefundActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.fragments.WalletCallback;
import app.fragments.WalletFragment;

/** J25-J29: wallet, refer and earn, feedback, about us, support and refund. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
  @BeforeClass
  public static void backend() {
    // Starts the Backend only for the first class that runs in this JVM; later classes get the
    // same instance and its recorded requests.
    AppHost.backend();
  }

  // The dashboard of a logged-in user, with the drawer item of the given id picked as the user picks it.
  private static DashboardActivity open(String countryCode, String phone, int navItem) {
    // The country code chosen here drives what the tests check: "+91" gives rupee amounts and a
    // visible referral code, while "+1" and "+44" give a dollar sign and a hidden code.
    AppHost.login(countryCode, phone, "Asha Rao", "3");
    DashboardActivity dashboard = AppHost.launch(DashboardActivity.class, new Intent());
    // Calls the dashboard's own listener field with the menu item, the same call a drawer tap
    // makes, so the fragment for that item is shown.
    dashboard.navigationItemListener.onNavigationItemSelected(dashboard.navView.getMenu().findItem(navItem));
    // Lets the fragment transaction and its first request run; loaded then waits until the
    // progress bar with id pb is gone or hidden.
    AppHost.idle(800);
    AppHost.loaded(dashboard);
    return dashboard;
  }

  private static Fragment shown(DashboardActivity dashboard) {
    // Looks the shown fragment up by the tag the dashboard last used; this gives null if no
    // fragment carries currentTag.
    return dashboard.getSupportFragmentManager().findFragmentByTag(dashboard.currentTag);
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
    AppHost.idle(800);
  }

  // A row of the list: laid out first, as the screen would.
  private static View row(RecyclerView list, int position) {
    // A RecyclerView binds no view holders until it is measured and laid out; without this,
    // findViewHolderForAdapterPosition returns null and itemView throws. A 1080 x 1920 area is
    // enough for the few rows these lists hold.
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  // ---------------------------------------------------------------- J25 wallet

  @Test
  public void walletShowsBalanceAndCredits() {
    DashboardActivity dashboard = open("+91", "1314000001", R.id.nav_wallet);
    String screen = AppHost.screen(dashboard);
    // The screen string starts with the activity and fragment names, then one visible text per
    // line, so this checks both the texts and their order.
    assertTrue(screen, screen.contains("WalletFragment\nMy Wallet\nWallet balance\n₹\n50.00\n"));
    assertTrue(screen, screen.contains("+ ₹ 50.00\nWelcome bonus\n"));
    // backend.last gives the form fields of the most recent request to that path, keyed by field
    // name.
    Map<String, String> sent = AppHost.backend.last("users/get_wallet_data");
    assertEquals(AppHost.prefs().getString("id", null), sent.get("user_id"));
    assertEquals("+91", sent.get("country_code"));
  }

  @Test
  public void walletOutsideIndiaShowsDollarAndDebitsInRed() {
    DashboardActivity dashboard = open("+1", "1314000002", R.id.nav_wallet);
    WalletFragment wallet = (WalletFragment) shown(dashboard);
    assertEquals("$", wallet.currencyView.getText().toString());
    // Feeds a response straight into WalletCallback, with no network. An entry of type "0" is
    // shown as a debit (minus sign, red amount), and an empty details hides the order line.
    // wallet_amt replaces the balance with 40.00.
    new WalletCallback(wallet).onSuccess("{\"status\":true,\"wallet_amt\":\"40.00\",\"data\":[{\"id\":\"7\","
        + "\"wallet_amount\":\"10.00\",\"currency_symbol\":\"$\",\"created_at\":\"2024-03-05 14:10:00\",\"details\":\"\",\"type\":\"0\"}]}");
    // The callback's single entry is the last item of walletItems, so that is the row read here.
    View debit = row(wallet.walletList, wallet.walletItems.size() - 1);
    TextView amount = debit.findViewById(R.id.tvAmount);
    assertEquals("- $ 10.00", amount.getText().toString());
    // created_at arrives as year-month-day with time and is shown as two-digit day, short month
    // name and four-digit year.
    assertEquals("05 Mar 2024", ((TextView) debit.findViewById(R.id.tvDate)).getText().toString());
    assertEquals(View.GONE, debit.findViewById(R.id.tvOrderDesc).getVisibility());
    assertEquals(dashboard.getColor(R.color.red), amount.getCurrentTextColor());
    assertEquals("40.00", wallet.amountView.getText().toString());
  }

  @Test
  public void walletEmptyAndRefusedShowTheirText() {
    DashboardActivity dashboard = open("+91", "1314000003", R.id.nav_wallet);
    WalletFragment wallet = (WalletFragment) shown(dashboard);
    // An empty data array swaps the list for the empty text.
    new WalletCallback(wallet).onSuccess("{\"status\":true,\"data\":[]}");
    assertEquals("Nothing here right now", wallet.emptyView.getText().toString());
    assertEquals(View.GONE, wallet.walletList.getVisibility());
    // An id the Backend does not know makes it refuse the request. commit writes synchronously, so
    // the next request already sends this id.
    AppHost.prefs().edit().putString("id", "9999999").commit();
    // Picking the item again fetches the wallet once more, now with the unknown id; the refusal
    // text is shown and also put in emptyView.
    dashboard.navigationItemListener.onNavigationItemSelected(dashboard.navView.getMenu().findItem(R.id.nav_wallet));
    assertTrue(AppHost.showsText(dashboard, "User not found"));
    assertEquals("User not found", ((WalletFragment) shown(dashboard)).emptyView.getText().toString());
  }

  // ---------------------------------------------------------------- J26 refer and earn

  @Test
  public void referralCodeShownAndSharedInIndia() {
    DashboardActivity dashboard = open("+91", "1314000004", R.id.nav_refer_earn);
    // The referral code is one of the user_data fields that login copied into prefs from
    // users/login.
    String code = AppHost.prefs().getString("referral_code", null);
    String screen = AppHost.screen(dashboard);
    assertTrue(screen, screen.contains("ReferAndEarnFragment") && screen.contains("\n" + code + "\n"));
    click(dashboard, R.id.tvShare);
    // Share starts a chooser; the ACTION_SEND intent with the text is wrapped inside it as
    // EXTRA_INTENT.
    Intent chooser = shadowOf(dashboard).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("Join Dr Pets with my referral code " + code + " and get expert care for your pet.",
        share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void referralCodeHiddenOutsideIndia() {
    // Outside India the code view is GONE and its label is absent, yet sharing still works.
    DashboardActivity dashboard = open("+44", "1314000005", R.id.nav_refer_earn);
    assertEquals(View.GONE, dashboard.findViewById(R.id.tvReferralCode).getVisibility());
    assertFalse(AppHost.texts(dashboard).contains("Your referral code"));
    click(dashboard, R.id.tvShare);
    Intent share = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    // The shared text leaves the code out.
    assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).contains(AppHost.prefs().getString("referral_code", null)));
  }

  // ---------------------------------------------------------------- J27 feedback

  @Test
  public void feedbackIsSentAndItsAnswerShown() {
    DashboardActivity dashboard = open("+91", "1314000006", R.id.nav_feedback);
    ((TextView) dashboard.findViewById(R.id.etMessage)).setText("  The vet was quick and kind  ");
    // The message was entered with spaces on both sides; the form asserted below carries it
    // trimmed.
    dashboard.findViewById(R.id.tvSendQuery).performClick();
    assertTrue(AppHost.showsText(dashboard, "Thank you for your feedback"));
    Map<String, String> sent = AppHost.backend.last("users/feedback");
    assertEquals(AppHost.prefs().getString("id", null), sent.get("user_id"));
    assertEquals("The vet was quick and kind", sent.get("feedback"));
    assertEquals("user", sent.get("type"));
    // About four seconds after a successful send the app goes back to the dashboard's home
    // fragment; idle lets that delayed step run.
    AppHost.idle(4000);
    assertTrue(AppHost.screen(dashboard).startsWith("DashboardActivity with DashboardFragment"));
  }

  @Test
  public void emptyFeedbackRefusedAndServerRefusalShown() {
    DashboardActivity dashboard = open("+91", "1314000007", R.id.nav_feedback);
    ((TextView) dashboard.findViewById(R.id.etMessage)).setText("   ");
    // Taken before the click: assertSame below proves no new request was made, since last keeps
    // returning the same map until another call to the path arrives.
    Map<String, String> before = AppHost.backend.last("users/feedback");
    dashboard.findViewById(R.id.tvSendQuery).performClick();
    // A message of only spaces counts as empty and is refused on the device.
    assertTrue(AppHost.showsText(dashboard, "Please enter a message"));
    assertSame(before, AppHost.backend.last("users/feedback"));
    // With an id the Backend does not know, the send reaches the server and is refused there.
    AppHost.prefs().edit().putString("id", "9999999").commit();
    ((TextView) dashboard.findViewById(R.id.etMessage)).setText("Where is my answer?");
    dashboard.findViewById(R.id.tvSendQuery).performClick();
    // The server's refusal text is shown and, unlike a success, the feedback screen stays after
    // the same wait.
    assertTrue(AppHost.showsText(dashboard, "Please write your feedback"));
    AppHost.idle(4000);
    assertTrue(AppHost.screen(dashboard).contains("FeedbackFragment"));
  }

  // ---------------------------------------------------------------- J28 about us

  @Test
  public void aboutUsShowsEmailAndOpensPagesAndMail() {
    DashboardActivity dashboard = open("+91", "1314000008", R.id.nav_about_dr_petsapp);
    // The contact line comes first, then the three rows in this order.
    assertTrue(AppHost.showsText(dashboard, "Contact us at support@example.com\nAbout Us\nPrivacy Policy\nTerms"));
    RecyclerView rows = dashboard.findViewById(R.id.rvAboutUs);
    // Row 1 is the privacy policy; the page activity gets a url extra ending in that page's path.
    row(rows, 1).performClick();
    Intent page = shadowOf(dashboard).getNextStartedActivity();
    assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("pages/privacy-policy"));
    // Tapping the contact email starts ACTION_SENDTO with a mailto: Uri holding the address.
    click(dashboard, R.id.tvContactEmail);
    Intent mail = shadowOf(dashboard).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:support@example.com", mail.getData().toString());
  }

  // ---------------------------------------------------------------- J29 support and refund
  // A consultation of a new user, and the support screen opened from its chat's help menu.
  private static RefundActivity support(String phone, boolean paid, String language) {
    // Starts from login, which sets currentLanguage to "en"; the next line must come after it to
    // override that.
    JsonObject user = AppHost.login("+91", phone, "Asha Rao", "3");
    AppHost.prefs().edit().putString("currentLanguage", language).commit();
    // Creates the consultation by posting to the Backend directly; its node_id, doctor_id and
    // consultation_id become the extras the chat is opened with.
    JsonObject c = postForm("users/talk_to_expert", "user_id=" + user.get("id").getAsString()
        + "&specialization_id=1&pet_parent_category_id=1&pet_type_id=1&pet_id=&extra_message=Cough");
    Intent intent = new Intent().putExtra("chatNodeId", c.get("node_id").getAsString())
        .putExtra("doctorId", c.get("doctor_id").getAsString()).putExtra("consultationId", c.get("consultation_id").getAsString());
    ChatActivity chat = AppHost.launch(ChatActivity.class, intent);
    // The help intent carries this field as amountPaid, and it decides whether the change-doctor
    // reason is listed.
    chat.amountPaid = paid;
    shadowOf(chat).clickMenuItem(R.id.action_help);
    // next waits for the started intent and launches RefundActivity from it.
    RefundActivity refund = (RefundActivity) AppHost.next(chat);
    // Waits until the reasons list has been filled from the server, for at most 10 seconds.
    AppHost.until(() -> refund.rvRefundReason.getAdapter().getItemCount() > 0);
    return refund;
  }

  @Test
  public void supportRequestIsSentAndAnswered() {
    RefundActivity refund = support("1314000009", true, "en");
    String screen = AppHost.screen(refund);
    // A paid consultation in English lists four reasons, the last being the doctor change.
    assertTrue(screen, screen.contains("Support\nThe doctor is not replying\nI want a refund\n"
        + "I paid but the chat did not open\nRequest for change of doctor"));
    // Row 1 is the refund reason; picking it finishes the reasons screen and opens the send
    // screen.
    row(refund.rvRefundReason, 1).performClick();
    assertTrue(refund.isFinishing());
    SendRefundActivity send = (SendRefundActivity) AppHost.next(refund);
    assertTrue(AppHost.texts(send).contains("I want a refund"));
    send.messageInput.setText("Please refund my payment");
    send.findViewById(R.id.tvSendRefundRequest).performClick();
    assertTrue(AppHost.showsText(send, "Your request has been sent. Ticket no. "));
    Map<String, String> sent = AppHost.backend.last("users/support_chat");
    // The send screen passes on the chat and consultation ids it got from the reasons screen, and
    // row 1 is sent as support_question_id "2".
    assertEquals(refund.chatId, sent.get("chat_id"));
    assertEquals(refund.consultationId, sent.get("consultation_id"));
    assertEquals("2", sent.get("support_question_id"));
    assertEquals("+91", sent.get("country_code"));
    assertEquals("Please refund my payment", sent.get("message"));
    // Closing the dialog that shows the ticket number finishes the send screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.ivClose).performClick();
    AppHost.idle(300);
    assertTrue(send.isFinishing());
  }

  @Test
  public void reasonsInHindiAndChangeDoctorOnlyWhenPaid() {
    // Unpaid and in Hindi: only three reasons are listed, with no doctor change.
    RefundActivity unpaid = support("1314000010", false, "hi");
    assertTrue(AppHost.texts(unpaid), AppHost.texts(unpaid).contains("\nडॉक्टर जवाब नहीं दे रहे हैं\nमुझे रिफंड चाहिए\nभुगतान हो गया पर चैट नहीं खुली"));
    RefundActivity refund = support("1314000011", true, "en");
    // Row 3 is the doctor change, which only a paid consultation lists; it goes to
    // users/change_doctor, not users/support_chat.
    row(refund.rvRefundReason, 3).performClick();
    SendRefundActivity send = (SendRefundActivity) AppHost.next(refund);
    Map<String, String> before = AppHost.backend.last("users/change_doctor");
    // With no message the input shows an error and no request is made, which the assertSame below
    // proves.
    click(send, R.id.tvSendRefundRequest);
    assertEquals("Please enter a message", send.messageInput.getError().toString());
    assertSame(before, AppHost.backend.last("users/change_doctor"));
    send.messageInput.setText("The doctor is rude");
    send.findViewById(R.id.tvSendRefundRequest).performClick();
    assertTrue(AppHost.showsText(send, "Your request to change the doctor"));
    Map<String, String> sent = AppHost.backend.last("users/change_doctor");
    assertEquals(refund.consultationId, sent.get("consultation_id"));
    assertEquals("The doctor is rude", sent.get("remark"));
    // The remark and the consultation id go with the fixed status "5" that the test expects.
    assertEquals("5", sent.get("status"));
  }
}
