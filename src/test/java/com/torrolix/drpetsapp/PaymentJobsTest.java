/*
 * Drives the consultation payment, doctor profile and subscription flows through the app's own
 * activities under Robolectric, against the backend that AppHost starts once for the whole class.
 * Helpers log a user in, create a consultation with every screening question answered, and turn
 * its ids into the intent extras the chat, profile and payment screens read. Each test taps views,
 * then checks both what the screen shows and the last form the backend recorded for an endpoint
 * through AppHost.backend.last. The checkout activity is only inspected as a started intent, so
 * payment outcomes are fed in by calling onPaymentSuccess or onPaymentError on the activity
 * directly.
 */
package com.torrolix.drpetsapp;

import static com.torrolix.drpetsapp.AppHost.postForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.DoctorProfileActivity;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.Map;

import app.chat.media.DoctorProfileViewHolder;
import app.chat.media.PriceViewHolder;

/** J16 doctor profile, J17 paying a doctor, J18 subscriptions: through the app's screens, the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
  @BeforeClass
  public static void backend() {
    // Runs once for the class, so all tests share one backend and its records; each test logs in
    // with its own phone number to keep its user, consultations and payments apart.
    AppHost.backend();
  }
  // A logged-in user's new consultation (users/talk_to_expert) with all questions answered, so the chat asks to pay.
  private static JsonObject consultation(String phone, String specializationId) throws Exception {
    // Login returns the user object; its id is what every later form posts as user_id.
    String uid = AppHost.login("+91", phone, "Ravi", "3").get("id").getAsString();
    JsonObject c = postForm("users/talk_to_expert", "user_id=" + uid + "&specialization_id=" + specializationId
        + "&pet_parent_category_id=1&pet_type_id=&pet_id=&extra_message=Itchy+skin");
    // An empty question_id with an empty answer asks for the first question; every later round
    // answers the question just returned with "Yes".
    String qid = "";
    while (true) {
      // The plus sign is URL-encoded because a raw "+" in form data is read as a space, which
      // would turn "+91" into " 91".
      com.google.gson.JsonElement next = postForm("users/send_q_n_a", "user_id=" + uid + "&consultation_id=" + c.get("consultation_id").getAsString()
          + "&country_code=" + URLEncoder.encode("+91", "UTF-8") + "&question_id=" + qid + "&answer=" + (qid.isEmpty() ? "" : "Yes"))
          .getAsJsonObject("data").get("next_ques");
      // The loop ends only when next_ques is not a JSON object, that is, when the server sends no
      // further question; the consultation is then ready to ask for payment.
      if (!next.isJsonObject()) {
        return c;
      }
      qid = next.getAsJsonObject().get("id").getAsString();
    }
  }

  /**
   * Copies the three ids from the talk_to_expert response into the extras that ChatActivity,
   * DoctorProfileActivity and PayDoctorActivity read; a later putExtra with the same key replaces
   * the value.
   */
  private static Intent ids(JsonObject c) {
    return new Intent().putExtra("consultationId", c.get("consultation_id").getAsString())
        .putExtra("doctorId", c.get("doctor_id").getAsString()).putExtra("chatNodeId", c.get("node_id").getAsString());
  }

  private static ChatActivity chat(JsonObject c) {
    return ChatJobsTest.open(ids(c));
  }

  // The chat row of the given view type, scrolled into view.
  private static RecyclerView.ViewHolder row(ChatActivity chat, int type) {
    // Returns the first adapter position whose view type matches, so a chat with two cards of one
    // type always yields the earlier one.
    RecyclerView list = chat.chatRecyclerView;
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      if (list.getAdapter().getItemViewType(i) == type) {
        // Scrolling and idling are needed because findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out and bound yet.
        list.scrollToPosition(i);
        AppHost.idle(200);
        return list.findViewHolderForAdapterPosition(i);
      }
    }
    throw new AssertionError("no chat row of type " + type);
  }

  // The payment screen as PayDoctorCheckCallback and DoctorOnlineCallback open it.
  private static PayDoctorActivity payScreen(String phone) throws Exception {
    // Specialization "1" is used here; the screen loads its plans asynchronously, so the wait
    // below blocks until the first plan row is bound and can be tapped.
    PayDoctorActivity pay = AppHost.launch(PayDoctorActivity.class, ids(consultation(phone, "1")));
    AppHost.until(() -> pay.priceRecycler.findViewHolderForAdapterPosition(0) != null);
    return pay;
  }

  private static void pick(RecyclerView plans, int position) {
    // The tap goes to the row's cvPrice card rather than the row itself, since that view carries
    // the click handler on the payment and subscription lists.
    plans.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cvPrice).performClick();
    AppHost.idle(300);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  // Taps a view the user sees; idles shortly (a request sent needs AppHost.until).
  private static void click(Activity activity, int id) {
    View view = activity.findViewById(id);
    // Asserting visibility keeps a test from passing by tapping a view the user could not reach,
    // such as a hidden button.
    assertTrue(view.isShown());
    view.performClick();
    AppHost.idle(100);
  }

  // The checkout the app opens (Razorpay's own screen, which cannot reach its server here): its amount.
  private static String checkoutAmount(Activity from) throws Exception {
    // AppHost.started returns the next intent the activity started; the checkout is never actually
    // run.
    Intent checkout = AppHost.started(from);
    assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
    // The checkout options travel as a JSON string extra; "amount" is in the currency's smallest
    // unit, so ₹454.00 appears as "45400".
    return new org.json.JSONObject(checkout.getStringExtra("OPTIONS")).getString("amount");
  }

  @Test
  public void doctorProfileFromTheChatCardPaysAnOnlineDoctor() throws Exception {
    ChatActivity chat = chat(consultation("1212000001", "1"));
    ((DoctorProfileViewHolder) row(chat, 2)).viewDoc.performClick();
    Activity profile = AppHost.next(chat);
    assertTrue(profile instanceof DoctorProfileActivity);
    assertTrue(AppHost.showsText(profile, "Quick reply and a helpful prescription."));
    String shown = AppHost.texts(profile);
    for (String part : new String[]{"Dr. Asha Verma", "Online", "8+ yrs Experience", "VCI-10234", "BVSc & AH, MVSc (Medicine)",
        "2 ratings", "English\nHindi", "General Physician\nDermatology", "Dogs\nCats\nSkin care", "Indian Veterinary Association",
        "Helpful nature", "Quick reply and a helpful prescription."}) {
      assertTrue(part + " in\n" + shown, shown.contains(part));
    }
    // The profile request must carry the chat's consultation id and the consultation's doctor id
    // "1", showing the screen uses the extras it was started with.
    Map<String, String> asked = AppHost.backend.last("users/get_doctor_profile_by_id");
    assertEquals(chat.consultationId, asked.get("consultation_id"));
    assertEquals("1", asked.get("doctor_id"));

    // Paying from the profile first checks doctorOnlineStatus; only an online doctor leads to the
    // payment screen, and the profile finishes so back does not return to it.
    click(profile, R.id.tvPayDoctor);
    Activity pay = AppHost.next(profile);
    assertEquals("1", AppHost.backend.last("users/doctorOnlineStatus").get("doctorId"));
    assertTrue(pay instanceof PayDoctorActivity);
    assertEquals(chat.consultationId, ((PayDoctorActivity) pay).consultationId);
    assertTrue(profile.isFinishing());
  }

  @Test
  public void offlineDoctorShowsTheServersMessageAndNoPayment() throws Exception {
    JsonObject c = consultation("1212000002", "3");
    // The later putExtra replaces the doctor id from ids(c) with "4", a doctor the server reports
    // as offline.
    Activity profile = AppHost.launch(DoctorProfileActivity.class, ids(c).putExtra("doctorId", "4"));
    assertTrue(AppHost.showsText(profile, "Dr. Imran Khan"));
    click(profile, R.id.tvPayDoctor);
    assertTrue(AppHost.showsText(profile, "The doctor is offline right now, please try again later"));
    // No activity was started: the offline answer only shows the server's message.
    assertNull(shadowOf(profile).getNextStartedActivity());
  }

  @Test
  public void payingFromTheChatPriceCardChargesTheNetAndOpensThePaidChat() throws Exception {
    JsonObject c = consultation("1212000003", "1");
    ChatActivity chat = chat(c);
    // View type 6 is the price card; a plan must be chosen in its own list before sendPrice opens
    // the payment screen.
    PriceViewHolder card = (PriceViewHolder) row(chat, 6);
    card.planList.findViewHolderForAdapterPosition(0).itemView.performClick();
    AppHost.idle(200);
    card.sendPrice.performClick();
    PayDoctorActivity pay = (PayDoctorActivity) AppHost.next(chat);
    assertTrue(AppHost.showsText(pay, "Chat consultation\n₹499\nChat with the vet for 24 hours"));

    pick(pay.priceRecycler, 0);
    // Plan 499 + CSR 5 - wallet 50 (the welcome cash) = 454.
    assertEquals("₹ 499", text(pay, R.id.tvPrice));
    assertEquals("- ₹50.00", text(pay, R.id.tvAppCashPrice));
    assertEquals("₹ 454.00", text(pay, R.id.tvNetPrice));
    click(pay, R.id.tvPayDoctor);
    // 454.00 rupees becomes 45400 in the checkout and in the payNow order, i.e. the net price
    // times 100.
    assertEquals("45400", checkoutAmount(pay));
    Map<String, String> order = AppHost.backend.last("payment/payNow");
    assertEquals("45400", order.get("amount"));
    assertEquals(c.get("consultation_id").getAsString(), order.get("consultation_id"));

    // Calling the callback directly stands for the checkout reporting success with this payment
    // id.
    pay.onPaymentSuccess("pay_J17a");
    assertTrue(AppHost.showsText(pay, "Payment successful"));
    Map<String, String> paid = AppHost.backend.last("users/add_payment");
    assertEquals("pay_J17a", paid.get("order_id"));
    // add_payment records the net paid as "454.0" and the wallet cash used as "50.00", while the
    // note names the plan's title.
    assertEquals("454.0", paid.get("total_amount_paid"));
    assertEquals("50.00", paid.get("ewallet_amount_used"));
    assertEquals("Payment via User App for Chat consultation", paid.get("note"));
    assertTrue(AppHost.until(pay::isFinishing));

    // Reopening the chat for the same consultation shows the chat input and no pay prompt, because
    // the consultation is now paid.
    ChatActivity again = chat(c);
    assertEquals(View.VISIBLE, again.chatLayout.getVisibility());
    assertFalse(AppHost.texts(again).contains("Pay Doctor"));
  }

  // Prices as a server often sends them: amounts with fractions, no night charge at all.
  @Test
  public void priceRowsWithFractionsOrNoNightChargeShowTheirTotals() throws Exception {
    JsonObject c = consultation("1212000011", "1");
    // The country code is changed after the consultation helper logged in but before the chat
    // opens, so the price rows use the AED currency prefix.
    AppHost.prefs().edit().putString("country_code", "+971").commit();
    ChatActivity chat = chat(c);
    RecyclerView plans = ((PriceViewHolder) row(chat, 6)).planList;
    // A fractional price keeps its decimals ("AED89.00") while a whole one is shown without them
    // ("AED120").
    assertEquals("AED89.00", ((TextView) plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAmount)).getText().toString());
    assertEquals("AED120", ((TextView) plans.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAmount)).getText().toString());
    plans.findViewHolderForAdapterPosition(1).itemView.performClick();
    AppHost.idle(200);
    ((PriceViewHolder) row(chat, 6)).sendPrice.performClick();
    PayDoctorActivity pay = (PayDoctorActivity) AppHost.next(chat);
    assertTrue(AppHost.showsText(pay, "AED89.00"));
    // The payment screen's own plan list must be picked again; the header total shows the picked
    // plan with a space after the currency.
    pick(pay.priceRecycler, 1);
    assertEquals("AED 120", text(pay, R.id.tvPrice));
  }

  @Test
  public void walletAndCsrToggleTheNetPrice() throws Exception {
    PayDoctorActivity pay = payScreen("1212000004");
    // The screen starts with wallet cash and CSR both applied (499 + 5 - 50 = 454); each tap on a
    // row toggles that part.
    pick(pay.priceRecycler, 0);
    click(pay, R.id.rlAppCash);
    // Wallet off: 499 + 5 = 504; then CSR off: 499; then wallet on again: 499 - 50 = 449, charged
    // as 44900.
    assertEquals("₹ 504.00", text(pay, R.id.tvNetPrice));
    click(pay, R.id.rlCSR);
    assertEquals("₹ 499.00", text(pay, R.id.tvNetPrice));
    click(pay, R.id.rlAppCash);
    assertEquals("₹ 449.00", text(pay, R.id.tvNetPrice));
    click(pay, R.id.tvPayDoctor);
    assertEquals("44900", checkoutAmount(pay));
    assertEquals("44900", AppHost.backend.last("payment/payNow").get("amount"));
  }

  @Test
  public void promoCodeReplacesTheWalletAndCanBeRemoved() throws Exception {
    PayDoctorActivity pay = payScreen("1212000005");
    pick(pay.priceRecycler, 0);
    // Tapping the promo field opens a coupon picker dialog whose list loads from the server, hence
    // the wait for its second row.
    pay.findViewById(R.id.etPromocode).performClick();
    Dialog picker = ShadowDialog.getLatestDialog();
    RecyclerView coupons = picker.findViewById(R.id.rvCouponCode);
    AppHost.until(() -> coupons.findViewHolderForAdapterPosition(1) != null);
    coupons.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvApplyPromocode).performClick();
    assertTrue(AppHost.showsText(pay, "Coupon applied, you save 100"));
    Map<String, String> applied = AppHost.backend.last("users/apply_coupon_code");
    assertEquals("FLAT100", applied.get("coupon_code"));
    // The coupon request sends the net before the coupon, 454.0 (plan plus CSR minus wallet cash),
    // and the code of the tapped row.
    assertEquals("454.0", applied.get("amount"));
    // The coupon replaces the wallet cash: 499 + 5 - 100.
    assertEquals("₹ 404.00", text(pay, R.id.tvNetPrice));
    assertTrue(text(pay, R.id.tvPromocode).contains("FLAT100"));

    click(pay, R.id.rlAppCash);
    // With a coupon on, turning the wallet on is refused with a message dialog, which is dismissed
    // so later taps reach the activity.
    assertTrue(AppHost.showsText(pay, "Either Promocode or Wallet Cash can be used"));
    ShadowDialog.getLatestDialog().dismiss();

    // Removing the coupon restores the wallet cash, so the net returns to 454 and 45400 is
    // charged.
    click(pay, R.id.rlPromocodeEntered);
    assertEquals("₹ 454.00", text(pay, R.id.tvNetPrice));
    click(pay, R.id.tvPayDoctor);
    assertEquals("45400", checkoutAmount(pay));
    assertEquals("45400", AppHost.backend.last("payment/payNow").get("amount"));
  }

  @Test
  public void typedCodeTheServerRefusesShowsItsText() throws Exception {
    PayDoctorActivity pay = payScreen("1212000006");
    pick(pay.priceRecycler, 0);
    ((TextView) pay.findViewById(R.id.etPromocode)).setText("NOSUCH");
    click(pay, R.id.tvApplyPromocode);
    assertTrue(AppHost.showsText(pay, "Invalid coupon code"));
    assertEquals("NOSUCH", AppHost.backend.last("users/apply_coupon_code").get("coupon_code"));
    // The refused code leaves the net unchanged at 454.
    assertEquals("₹ 454.00", text(pay, R.id.tvNetPrice));
  }

  @Test
  public void discountedPlanRowShowsItsTotalAndAFailedPaymentLetsTheUserRetry() throws Exception {
    PayDoctorActivity pay = payScreen("1212000007");
    // The second plan shows its price, description, the price before the discount, the saving and
    // the discount line in this order.
    assertTrue(AppHost.texts(pay).contains("₹699\nChat for 24 hours and one follow-up within 7 days\n₹799\nSave ₹100\n- ₹100"));
    pick(pay.priceRecycler, 1);
    click(pay, R.id.tvPayDoctor);
    // Stripping every non-digit turns a net such as "₹ 454.00" into "45400", so the checkout must
    // charge exactly the net shown, in the smallest unit.
    assertEquals(text(pay, R.id.tvNetPrice).replaceAll("\\D", ""), checkoutAmount(pay));
    // The pay button stays unclickable while a checkout is running, which keeps a second tap from
    // opening another one.
    assertFalse(pay.payDoctor.isClickable());

    // A failed or cancelled checkout shows the reason, makes the button clickable again and keeps
    // the screen open for a retry.
    pay.onPaymentError(0, "Payment cancelled by user");
    assertTrue(AppHost.showsText(pay, "Payment cancelled by user"));
    assertTrue(pay.payDoctor.isClickable());
    assertFalse(pay.isFinishing());
    Map<String, String> paid = AppHost.backend.last("users/add_payment");
    // The shared backend may hold an add_payment from an earlier test, so the check only requires
    // that none was recorded for this consultation.
    assertTrue(paid == null || !pay.consultationId.equals(paid.get("consultation_id")));
  }

  private static DashboardActivity subscriptions(String countryCode, String phone) {
    // Logs in a fresh user, opens the dashboard and selects the subscription menu item as the
    // drawer does.
    AppHost.login(countryCode, phone, "Sita", "3");
    DashboardActivity dashboard = AppHost.launch(DashboardActivity.class, null);
    AppHost.idle(700);
    dashboard.navView.getMenu().performIdentifierAction(R.id.nav_select_subscription, 0);
    // The result is not asserted; the call is used to wait until the plan list has loaded.
    AppHost.showsText(dashboard, "Monthly care");
    return dashboard;
  }

  @Test
  public void subscribingChargesThePickedPlanAndShowsItActive() throws Exception {
    DashboardActivity dashboard = subscriptions("+91", "1212000008");
    assertTrue(AppHost.showsText(dashboard, "Monthly care\n₹999\nConsultation for 1 months (Total 5 consultations).\n"
        + "Half-yearly care\n₹3999.0\nConsultation for 6 months (Total 30 consultations).\n₹4999"));
    assertFalse(dashboard.findViewById(R.id.cvMyActiveSubscription).isShown());

    // Position 1 is the half-yearly plan, whose ₹3999.0 is charged as 399900 in both the checkout
    // and createOrder.
    pick(dashboard.findViewById(R.id.rvBlog), 1);
    click(dashboard, R.id.tvSubscribeNow);
    assertEquals("399900", checkoutAmount(dashboard));
    assertEquals("399900", AppHost.backend.last("payment/createOrder").get("amount"));

    dashboard.onPaymentSuccess("pay_J18a");
    assertTrue(AppHost.showsText(dashboard, "Subscription activated"));
    Map<String, String> added = AppHost.backend.last("users/addUserSubscriptions");
    // The subscription record carries the picked plan's id "2", the amount in the smallest unit
    // and the checkout's payment id.
    assertEquals("2", added.get("subscription_id"));
    assertEquals("399900", added.get("amount"));
    assertEquals("pay_J18a", added.get("order_id"));
    // The success dialog must be confirmed before the subscription screen is opened again.
    ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
    AppHost.idle(300);

    dashboard.navView.getMenu().performIdentifierAction(R.id.nav_select_subscription, 0);
    assertTrue(AppHost.showsText(dashboard, "/30"));
    assertTrue(dashboard.findViewById(R.id.cvMyActiveSubscription).isShown());
    // A new 30-consultation plan shows 30 of 30 left, a validity date and no low-count warning.
    assertEquals("30", text(dashboard, R.id.tvRemainingCount));
    assertEquals("/30", text(dashboard, R.id.tvTotalCount));
    assertTrue(text(dashboard, R.id.tvValidDate).startsWith("Valid Till: "));
    assertFalse(dashboard.findViewById(R.id.tvErrorMessage).isShown());
  }

  @Test
  public void planPriceWithCentsIsChargedInFull() throws Exception {
    DashboardActivity dashboard = subscriptions("+44", "1212000011");
    assertTrue(AppHost.showsText(dashboard, "£4.99"));
    // No plan is picked, so the first plan is charged; £4.99 becomes 499, proving the cents are
    // kept rather than rounded away.
    click(dashboard, R.id.tvSubscribeNow);
    assertEquals("499", checkoutAmount(dashboard));
    assertEquals("499", AppHost.backend.last("payment/createOrder").get("amount"));
  }

  @Test
  public void fewConsultationsLeftShowTheWarning() throws Exception {
    JsonObject user = AppHost.login("+91", "1212000009", "Sita", "3");
    // The monthly plan (id 1, 5 consultations) is recorded straight on the backend, then one
    // consultation uses one of them.
    postForm("users/addUserSubscriptions", "user_id=" + user.get("id").getAsString()
        + "&order_id=pay_J18b&currency_code=INR&subscription_id=1&amount=99900&payment_status=1&note=x");
    consultation("1212000009", "1");
    DashboardActivity dashboard = subscriptions("+91", "1212000009");
    // 5 - 1 = 4 consultations left; the count loads asynchronously, and at this count the warning
    // text is shown.
    assertTrue(AppHost.until(() -> text(dashboard, R.id.tvRemainingCount).equals("4")));
    assertTrue(dashboard.findViewById(R.id.tvErrorMessage).isShown());
  }

  @Test
  public void failedSubscriptionPaymentRecordsNothing() throws Exception {
    DashboardActivity dashboard = subscriptions("+91", "1212000010");
    click(dashboard, R.id.tvSubscribeNow);
    assertEquals("99900", checkoutAmount(dashboard));
    assertEquals("99900", AppHost.backend.last("payment/createOrder").get("amount"));
    // The last subscription record before the failure may belong to another test; the error must
    // leave it unchanged.
    Map<String, String> before = AppHost.backend.last("users/addUserSubscriptions");
    dashboard.onPaymentError(2, "Payment failed");
    assertTrue(AppHost.showsText(dashboard, "Payment failed"));
    assertEquals(before, AppHost.backend.last("users/addUserSubscriptions"));
  }
}
