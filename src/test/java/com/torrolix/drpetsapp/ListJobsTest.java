/*
 * Drives the dashboard's list screens under Robolectric against a test backend that starts once
 * for the class. Each test logs a user in through AppHost and, where needed, seeds server records
 * or Firebase nodes. It then opens a screen by its title string and checks three things: the
 * fragment's fields, the bound RecyclerView rows, and the parameters AppHost.backend.last recorded
 * for an endpoint. Use the helpers in the order show, fragment, row. fragment finds the screen by
 * the same title that show opened it with, and row only finds holders the list has already laid
 * out.
 */
package com.torrolix.drpetsapp;

import static com.torrolix.drpetsapp.AppHost.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.torrolix.customlibrary.Activities.WebviewActivity;
import com.torrolix.drpetsapp.activities.BlogDetailsActivity;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.adapter.BlogAdapter;
import app.adapter.CouponsAdapter;
import app.adapter.FaqAdapter;
import app.adapter.InvoiceAdapter;
import app.adapter.RecentDocAdapter;
import app.chat.model.ConsultationModel;
import app.fragments.BlogListFragment;
import app.fragments.RecentConsultationsFragment;
import app.fragments.InvoiceListFragment;
import app.ui.MainActivity;

/** J19-J24: blogs, notifications, FAQs, recent consultations, invoices and offers, shown in the dashboard by title. */
@RunWith(RobolectricTestRunner.class)
public class ListJobsTest {
  /**
   * Runs once before any test, so every test in the class shares one backend and its data. That
   * shared data is why a test cannot assume it made the last call to an endpoint.
   */
  @BeforeClass
  public static void backend() {
    AppHost.backend();
  }

  // The dashboard, then the screen of the given title as the drawer and the dashboard open it.
  private static DashboardActivity show(int title) {
    // A null intent launches the dashboard as a fresh start. Each call gives a new dashboard,
    // which is why one test can call show several times in a row.
    DashboardActivity a = AppHost.launch(DashboardActivity.class, null);
    // The title string passed here is the tag the fragment helper later searches for, so both must
    // use the same resource id.
    MainActivity.showFragment$default(a, a.getString(title), null, false, null, 14, null);
    // The screen's first request must finish before the tests read rows without waiting, so the
    // dashboard is idled and then checked as loaded.
    AppHost.idle(300);
    AppHost.loaded(a);
    return a;
  }

  /**
   * The cast is unchecked, so a wrong type only fails as a ClassCastException where the caller
   * assigns the result. If no fragment has that tag, the result is null.
   */
  private static <T> T fragment(DashboardActivity a, int title) {
    @SuppressWarnings("unchecked")
    T f = (T) a.getSupportFragmentManager().findFragmentByTag(a.getString(title));
    return f;
  }

  /**
   * findViewHolderForAdapterPosition returns null for positions that are not laid out, so tests
   * only read rows near the top of a list.
   */
  private static <T> T row(RecyclerView list, int position) {
    @SuppressWarnings("unchecked")
    T holder = (T) list.findViewHolderForAdapterPosition(position);
    return holder;
  }
  // A consultation as the pets screen starts one (users/talk_to_expert): its consultation_id and node_id.
  private static JsonObject consult(String userId, String text) {
    // The ids 1 are fixed and pet_id is empty. The response's consultation_id keys
    // chatMetaData/<id> and its node_id keys messages/<node>/messages, and the consultation tests
    // write to both paths.
    return post("users/talk_to_expert", "user_id", userId, "specialization_id", "1", "pet_parent_category_id", "1",
        "pet_type_id", "1", "pet_id", "", "extra_message", text);
  }

  private static void write(String path, Object value) {
    // The returned Task is not awaited. A write takes effect before the next assertion only
    // through a later show, AppHost.idle or AppHost.until.
    FirebaseDatabase.getInstance().getReference(path).setValue(value);
  }

  // ---- J19 Blogs

  @Test
  public void j19BlogsListSearchAndOpenAPost() {
    AppHost.login("+91", "1313000019", "Asha", "3");
    DashboardActivity a = show(R.string.blogs);
    BlogListFragment f = fragment(a, R.string.blogs);
    // The list asks the WordPress posts endpoint for its embedded resources through the _embed
    // parameter. Four posts is the unfiltered count, which the short-search test also checks
    // against.
    assertEquals(4, f.blogs.size());
    assertTrue(AppHost.backend.last("wp-json/wp/v2/posts").containsKey("_embed"));
    BlogAdapter.BlogViewHolder first = row(f.blogList, 0);
    assertEquals("Bird care basics", first.title.getText().toString());
    assertEquals("Posted on 20 Mar 2024", first.date.getText().toString());

    // The search runs on the server: the query goes out as the search parameter, and the reply
    // narrows the list to one post.
    f.searchInput.setText("cat");
    f.getView().findViewById(R.id.ivSearch).performClick();
    // The reply arrives asynchronously, so this waits on the list size instead of reading it
    // straight away.
    assertTrue(AppHost.until(() -> f.blogs.size() == 1));
    assertEquals("cat", AppHost.backend.last("wp-json/wp/v2/posts").get("search"));
    BlogAdapter.BlogViewHolder hit = row(f.blogList, 0);
    assertEquals("What should my cat eat?", hit.title.getText().toString());

    // Tapping a card opens the web screen at the backend base URL plus blog/ and the post's slug.
    // It does not open the in-app details screen.
    hit.card.performClick();
    Intent open = shadowOf(a).getNextStartedActivity();
    assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(AppHost.backend.url() + "blog/cat-nutrition", open.getStringExtra("url"));
  }

  @Test
  public void j19SearchNeedsThreeCharactersAndSaysWhenNothingMatches() {
    AppHost.login("+91", "1313000019", "Asha", "3");
    DashboardActivity a = show(R.string.blogs);
    BlogListFragment f = fragment(a, R.string.blogs);
    // " ab " is four characters, yet the three-character message appears. So the input is trimmed
    // to "ab" before it is checked, and no search runs: the list keeps its 4 posts.
    f.searchInput.setText(" ab ");
    f.getView().findViewById(R.id.ivSearch).performClick();
    AppHost.idle(500);
    assertTrue(AppHost.texts(a).contains("Please enter at least 3 characters"));
    assertEquals(4, f.blogs.size());

    // A query of valid length with no hits hides the list and shows the empty text instead of
    // keeping the old rows.
    f.searchInput.setText("zebra");
    f.getView().findViewById(R.id.ivSearch).performClick();
    assertTrue(AppHost.until(() -> f.emptyView.getVisibility() == View.VISIBLE));
    assertEquals("No blogs right now", f.emptyView.getText().toString());
    assertEquals(View.GONE, f.blogList.getVisibility());
  }

  @Test
  public void j19DetailsScreenShowsThePostAndSharesIt() {
    // The details screen takes only a post id. 102 is the post the search test found by its title.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogDetailsActivity.class).putExtra("id", "102");
    BlogDetailsActivity d = AppHost.launch(BlogDetailsActivity.class, intent);
    // The header image and the author line arrive separately, so the wait needs both before the
    // title, author and date are checked.
    assertTrue(AppHost.until(() -> d.bgImage.getDrawable() != null && d.postedBy.length() > 0));
    assertEquals("What should my cat eat?", d.blogTitle.getText().toString());
    assertEquals("Dr. Rohan Mehta", d.postedBy.getText().toString());
    assertEquals("15 Feb 2024", d.postedDate.getText().toString());
    assertEquals("What should my cat eat?", d.collapsingToolbar.getTitle().toString());
    // The body goes into the WebView through loadDataWithBaseURL, not through a URL load.
    assertTrue(shadowOf(d.webView).getLastLoadDataWithBaseURL().data.contains("Cats need animal protein"));
    assertNotNull(AppHost.backend.last("files/blog/cat_food.png"));

    // Share starts a chooser, so the real ACTION_SEND intent is read from the chooser's
    // EXTRA_INTENT.
    shadowOf(d).clickMenuItem(R.id.action_share);
    Intent chooser = shadowOf(d).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("What should my cat eat?\n\nRead it on the"));
  }

  // ---- J20 Notifications

  @Test
  public void j20NotificationsListTheUsersNotices() {
    JsonObject user = AppHost.login("+91", "1313000020", "Asha", "3");
    DashboardActivity a = show(R.string.notification);
    // The notifications request carries the logged-in user's server id.
    assertEquals(user.get("id").getAsString(), AppHost.backend.last("users/getUserNotifications").get("user_id"));
    String shown = AppHost.texts(a);
    // AppHost.texts lists visible texts one per line, so this checks that title, message and date
    // appear in that order in one row.
    assertTrue(shown, shown.contains("Welcome\nWelcome! Add your pet to get started.\n01 Jan 2024"));
    assertTrue(shown, shown.contains("Vaccination week"));
  }

  // ---- J21 FAQs

  @Test
  public void j21FaqsListAndAQuestionOpensItsDetails() {
    JsonObject user = AppHost.login("+91", "1313000021", "Asha", "3");
    DashboardActivity a = show(R.string.faqs);
    assertEquals("1", AppHost.backend.last("users/get_all_faqs").get("type"));
    RecyclerView list = a.findViewById(R.id.rvBlog);
    FaqAdapter.FaqViewHolder first = row(list, 0);
    assertEquals("Q: How do I consult a vet?", first.title.getText().toString());
    // Reads the current count, for example "Viewed by 7" gives 7. Opening the FAQ must then show
    // "Viewed by 8", because the details request counts the view.
    int seen = Integer.parseInt(first.views.getText().toString().replace("Viewed by ", ""));

    first.card.performClick();
    assertTrue(AppHost.showsText(a, "Posted on 01 Jan 2024\nViewed by " + (seen + 1)));
    assertNotNull(fragment(a, R.string.faqDetails));
    Map<String, String> sent = AppHost.backend.last("users/get_faqs_detail");
    assertEquals("1", sent.get("id"));
    assertEquals(user.get("id").getAsString(), sent.get("user_id"));
    String shown = AppHost.texts(a);
    assertTrue(shown, shown.contains("FAQ Details"));
    assertTrue(shown, shown.contains("Q: How do I consult a vet?"));
    assertTrue(shown, shown.contains("A: Open a pet category"));
  }

  // ---- J22 Recent consultations

  @Test
  public void j22RecentConsultationsNewestFirstWithChatStateOpenAndDelete() {
    JsonObject user = AppHost.login("+91", "1313000022", "Asha", "3");
    String uid = user.get("id").getAsString();
    // The two consultations are created in order, so first is the older id. The Firebase data
    // written below still decides which one is listed on top.
    JsonObject first = consult(uid, "My dog is coughing"), second = consult(uid, "My dog does not eat");
    String older = first.get("consultation_id").getAsString(), olderNode = first.get("node_id").getAsString();
    String newer = second.get("consultation_id").getAsString(), newerNode = second.get("node_id").getAsString();
    long now = System.currentTimeMillis();
    // The vet wrote last in the older chat, unread yet; the user wrote last in the newer one, having read the vet.
    write("chatMetaData/" + older, Map.of("lastMsg", "Give her warm water", "doctorSendTime", now));
    // Only doctor1 appears in readBy, so the user has not read this message and the row must show
    // the unread mark.
    write("messages/" + olderNode + "/messages/m1", Map.of("message", "Give her warm water", "readBy", Map.of("doctor1", now)));
    // userSendTime is now minus 60000, one minute before the older chat's doctorSendTime of now.
    // The newer consultation therefore lists second: rows are ordered by last message time, not by
    // creation.
    write("chatMetaData/" + newer, Map.of("lastMsg", "Thank you", "userSendTime", now - 60_000));
    // The readBy key is the user's country code followed by the phone number, so this message
    // counts as read by the user.
    write("messages/" + newerNode + "/messages/m1", Map.of("message", "Thank you", "readBy", Map.of("+911313000022", now)));

    DashboardActivity a = show(R.string.recent_consultations);
    RecentConsultationsFragment f = fragment(a, R.string.recent_consultations);
    assertEquals(uid, AppHost.backend.last("users/get_all_consultation").get("user_id"));
    RecentDocAdapter.RecentDocViewHolder top = row(f.recyclerView, 0);
    RecentDocAdapter.RecentDocViewHolder next = row(f.recyclerView, 1);
    assertEquals("Dr. Asha Verma", top.nameText.getText().toString());
    assertEquals("General Physician", top.typeText.getText().toString());
    assertEquals("Give her warm water", top.lastMsgText.getText().toString());
    assertEquals(View.VISIBLE, top.unreadText.getVisibility());
    assertEquals("Thank you", next.lastMsgText.getText().toString());
    assertEquals(View.GONE, next.unreadText.getVisibility());

    // The started intent carries the consultation id, the chat node and the doctor id that
    // ChatActivity needs.
    top.cardView.performClick();
    Intent chat = shadowOf(a).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(older, chat.getStringExtra("consultationId"));
    assertEquals(olderNode, chat.getStringExtra("chatNodeId"));
    assertEquals("1", chat.getStringExtra("doctorId"));

    // A long press asks before deleting. Nothing is sent until Yes is tapped.
    top.cardView.performLongClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    String question = ((android.widget.TextView) ask.findViewById(R.id.tvMessage)).getText().toString();
    assertEquals("Are you sure you want to delete this consultation?", question);
    // Yes sends delete_chat and removes the row from f.items locally. The last assertion asks the
    // server again to show the deletion held there too.
    ask.findViewById(R.id.tvYes).performClick();
    assertTrue(AppHost.showsText(a, "Chat deleted"));
    assertEquals(older, AppHost.backend.last("users/delete_chat").get("chat_id"));
    assertEquals(uid, AppHost.backend.last("users/delete_chat").get("user_id"));
    assertEquals(1, f.items.size());
    assertEquals(newer, f.items.get(0).getId());
    assertEquals(1, post("users/get_all_consultation", "user_id", uid).getAsJsonArray("data").size());
  }

  @Test
  public void j22LeftListNoLongerFollowsItsChats() {
    JsonObject user = AppHost.login("+91", "1313000322", "Asha", "3");
    JsonObject chat = consult(user.get("id").getAsString(), "My dog limps");
    String id = chat.get("consultation_id").getAsString(), node = chat.get("node_id").getAsString();
    // The message is read only by the doctor, so the listed item starts unread.
    write("messages/" + node + "/messages/m1", Map.of("readBy", Map.of("doctor1", 1)));
    DashboardActivity a = show(R.string.recent_consultations);
    RecentConsultationsFragment f = fragment(a, R.string.recent_consultations);
    // Three writes in a row test that the row follows each change and ends on the last one, "Rest
    // her leg 3".
    for (int i = 1; i <= 3; i++) {
      write("chatMetaData/" + id, Map.of("lastMsg", "Rest her leg " + i, "doctorSendTime", i));
    }
    assertTrue(AppHost.showsText(a, "Rest her leg 3"));
    // Keeps the model object so that it can be checked after the screen is gone.
    ConsultationModel item = f.items.get(0);
    assertFalse(item.isRead());

    // Leaving the screen must stop its Firebase listeners. Otherwise the writes below would change
    // the kept item.
    a.onBackPressed();
    AppHost.idle(300);
    // Without detached listeners, this write would set lastMsg to "Later" and the next would mark
    // the item read, so both assertions would fail.
    write("chatMetaData/" + id, Map.of("lastMsg", "Later", "doctorSendTime", 9));
    write("messages/" + node + "/messages/m2", Map.of("readBy", Map.of("+911313000322", 1)));
    AppHost.idle(300);
    assertEquals("Rest her leg 3", item.getLastMsg());
    assertFalse(item.isRead());
  }

  @Test
  public void j22DeleteAsksFirstAndARefusalKeepsTheRow() {
    JsonObject user = AppHost.login("+91", "1313000122", "Asha", "3");
    String uid = user.get("id").getAsString();
    String id = consult(uid, "My cat sneezes").get("consultation_id").getAsString();
    DashboardActivity a = show(R.string.recent_consultations);
    RecentConsultationsFragment f = fragment(a, R.string.recent_consultations);
    RecentDocAdapter.RecentDocViewHolder top = row(f.recyclerView, 0);
    // The first long press is answered No. The dialog must close and no delete_chat may go out for
    // this id.
    top.cardView.performLongClick();
    Dialog ask = ShadowDialog.getLatestDialog();
    ask.findViewById(R.id.tvNo).performClick();
    assertFalse(ask.isShowing());
    Map<String, String> last = AppHost.backend.last("users/delete_chat");
    // last may be null if no delete ran yet on the shared backend, or it may belong to another
    // test's chat. Either way it must not name this consultation.
    assertTrue(last == null || !id.equals(last.get("chat_id")));

    // Another user's session by the time of the answer: the server refuses a chat that is not theirs.
    AppHost.login("+91", "1313000222", "Ravi", "3");
    // The same holder is used under the new session. The server refuses the delete, so the message
    // shows and the row stays.
    top.cardView.performLongClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
    assertTrue(AppHost.showsText(a, "Chat not found"));
    assertEquals(1, f.items.size());
  }

  // ---- J23 Invoices

  @Test
  public void j23InvoicesListAndDownloadSavesThePdf() throws Exception {
    JsonObject user = AppHost.login("+91", "1313000023", "Asha", "3");
    String uid = user.get("id").getAsString();
    String cid = consult(uid, "My dog limps").get("consultation_id").getAsString();
    // A payment tied to the consultation is what makes an invoice appear in the list for that
    // user.
    post("users/add_payment", "user_id", uid, "consultation_id", cid, "order_id", "order_j23", "currency_code", "INR",
        "total_amount_paid", "499");
    DashboardActivity a = show(R.string.invoices);
    InvoiceListFragment f = fragment(a, R.string.invoices);
    assertEquals(uid, AppHost.backend.last("users/getInvoices").get("user_id"));
    InvoiceAdapter.InvoiceViewHolder inv = row(f.recyclerView, 0);
    assertEquals("Invoice for " + cid, inv.titleView.getText().toString());
    assertEquals("Consultation with Dr. Asha Verma, INR 499", inv.descriptionView.getText().toString());

    // With both storage permissions granted, the tap enqueues a download. Without them, the tap
    // asks for permission instead, as the next test checks.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // As on a device, the public Download folder lies in the external storage that the file provider shares.
    ShadowEnvironment.setExternalStorageDirectory(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    // The download goes through DownloadManager, and the app waits for a completion broadcast
    // whose id matches its own request.
    inv.downloadView.performClick();
    // Another download on the device ends first: not the invoice.
    int toasts = ShadowToast.shownToastCount();
    // The id 1000 does not match the enqueued request, so the app must ignore this broadcast and
    // show no toast.
    a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1000L));
    AppHost.idle(300);
    assertEquals(toasts, ShadowToast.shownToastCount());
    File saved = completeDownload(a);
    // The saved path is DrPetsApp/Received PDF/<invoice title>.pdf under the external storage set
    // up above.
    assertEquals("Invoice for " + cid + ".pdf", saved.getName());
    assertEquals("Received PDF", saved.getParentFile().getName());
    assertEquals("DrPetsApp", saved.getParentFile().getParentFile().getName());
    // ISO_8859_1 maps each byte to one character, so the binary file can be checked for the %PDF
    // header as text.
    assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
    assertEquals("Invoice Downloaded. You can view it in DrPetsApp Folder.", ShadowToast.getTextOfLatestToast());
  }

  // Plays the download service: fetches the one enqueued request to its destination and reports completion.
  private static File completeDownload(Activity a) throws Exception {
    DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
    // The count check guarantees exactly one request exists, so the scan from id 0 below always
    // stops.
    assertEquals(1, shadowOf(dm).getRequestCount());
    long id = 0;
    while (shadowOf(dm).getRequest(id) == null) id++;
    DownloadManager.Request request = shadowOf(dm).getRequest(id);
    // The file is written to the destination the app chose, so the assertions afterwards check the
    // app's own path.
    File file = new File(shadowOf(request).getDestination().getPath());
    file.getParentFile().mkdirs();
    // The request's URI is fetched directly from the test backend, which stands in for the
    // device's download service.
    try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
      Files.write(file.toPath(), in.readAllBytes());
    }
    // The broadcast carries the matching id, so the app's receiver handles it and shows the
    // success toast.
    a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    AppHost.idle(300);
    return file;
  }

  @Test
  public void j23DownloadWithoutStoragePermissionAsksForIt() {
    JsonObject user = AppHost.login("+91", "1313000123", "Asha", "3");
    String uid = user.get("id").getAsString();
    String cid = consult(uid, "My cat limps").get("consultation_id").getAsString();
    post("users/add_payment", "user_id", uid, "consultation_id", cid, "order_id", "order_j23b", "currency_code", "INR",
        "total_amount_paid", "499");
    DashboardActivity a = show(R.string.invoices);
    InvoiceListFragment f = fragment(a, R.string.invoices);
    InvoiceAdapter.InvoiceViewHolder inv = row(f.recyclerView, 0);
    inv.downloadView.performClick();
    // Without storage permission, the tap requests it with code 999 and enqueues no download.
    assertEquals(999, shadowOf(a).getLastRequestedPermission().requestCode);
    DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
    assertEquals(0, shadowOf(dm).getRequestCount());
  }

  // ---- J24 Offers

  @Test
  public void j24OffersListAndTappingACodeCopiesIt() {
    AppHost.login("+91", "1313000024", "Asha", "3");
    DashboardActivity a = show(R.string.offers);
    RecyclerView list = a.findViewById(R.id.rvBlog);
    // The backend lists two coupons, and both appear as rows.
    assertEquals(2, list.getAdapter().getItemCount());
    CouponsAdapter.CouponViewHolder first = row(list, 0);
    assertEquals("50% off your first consultation", first.titleView.getText().toString());
    assertEquals("New users, one use", first.descriptionView.getText().toString());
    assertEquals("FIRST50", first.couponCodeView.getText().toString());

    // Tapping the code copies the code text, not the title, to the clipboard as the first clip
    // item.
    first.couponCodeView.performClick();
    AppHost.idle(300);
    ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("FIRST50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertTrue(AppHost.texts(a).contains("Coupon code copied"));
  }

  // ---- empty lists and refusals

  @Test
  public void newUserSeesEachListsOwnEmptyText() {
    AppHost.login("+91", "1313000025", "Asha", "3");
    // Each call to show launches a fresh dashboard, so each screen's own empty text is checked
    // separately.
    assertTrue(AppHost.texts(show(R.string.recent_consultations)).contains("No consultations available right now"));
    assertTrue(AppHost.texts(show(R.string.invoices)).contains("No invoices available right now"));
  }

  @Test
  public void unknownUserSeesTheServersRefusal() {
    AppHost.login("+91", "1313000026", "Asha", "3");
    // Overwriting the stored id makes every request go out for an unknown user. Each screen must
    // then show the server's refusal message instead of an empty list.
    AppHost.prefs().edit().putString("id", "nobody").commit();
    assertTrue(AppHost.texts(show(R.string.notification)).contains("User not found"));
    assertTrue(AppHost.texts(show(R.string.recent_consultations)).contains("User not found"));
    assertTrue(AppHost.texts(show(R.string.invoices)).contains("User not found"));
  }
}
