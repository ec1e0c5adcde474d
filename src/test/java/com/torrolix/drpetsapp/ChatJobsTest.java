/*
 * Robolectric tests for the consultation chat, its attachments, actions and the doctor-reply
 * check. consultation() and chat() set a consultation up on the Backend by posting directly:
 * talk_to_expert, then three question-and-answer rounds through send_q_n_a, then, when asked for,
 * add_payment and an end made by editing the Backend's list. The chat is then opened and the tests
 * wait for the doctor's card row. The doctor's side is played by doctorWrites, which pushes
 * messages into the Realtime Database node the chat listens to; read fetches a single value from
 * it. types turns chat.messages into the sequence of their sendBy codes, which tests compare to
 * check which kinds of rows the chat built.
 */
package com.torrolix.drpetsapp;

import static com.torrolix.drpetsapp.AppHost.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import com.torrolix.drpetsapp.activities.RefundActivity;
import com.torrolix.drpetsapp.activities.VideoViewActivity;
import com.torrolix.drpetsapp.services.VideoCompressService;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;
import com.torrolix.drpetsapp.workers.CheckDoctorRespondedWorker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.lang.reflect.Field;

import app.chat.model.ChatMessage;
import backend.Backend;
import app.crop.ConsultAgainDialog;
import app.crop.DoctorFeedbackDialog;
import app.crop.ImageDialog;

/** J13–J15 and J31: the consultation chat, its attachments and actions, and the doctor-reply check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatJobsTest.MediaScanner.class)
public class ChatJobsTest {
  /** The device's media scanner: a scanned file comes back as its file Uri, on the scanner's own call. */
  @Implements(MediaScannerConnection.class)
  public static class MediaScanner {
    /**
     * Calls back at once, on the caller's thread, with a file Uri for each path; the MIME types
     * are ignored, so a scan never waits.
     */
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
      for (String path : paths) {
        callback.onScanCompleted(path, Uri.fromFile(new File(path)));
      }
    }
  }

  @BeforeClass
  public static void backend() {
    // Starts the Backend once per JVM before the application exists, so the app is pointed at it.
    AppHost.backend();
  }
  // A logged-in user's new consultation, and the intent PetsFragment opens the chat with after users/talk_to_expert.
  static Intent consultation(String phone, String specialization) {
    String userId = AppHost.login("+91", phone, "Ravi", "3").get("id").getAsString();
    // No pet is given; extra_message becomes the first line of the chat.
    JsonObject c = post("users/talk_to_expert", "user_id", userId, "specialization_id", specialization,
        "pet_parent_category_id", "1", "pet_type_id", "", "pet_id", "", "extra_message", "My dog coughs");
    // docResponded is passed as true so the chat opens as one the doctor has already answered.
    return new Intent().putExtra("consultationId", c.get("consultation_id").getAsString())
        .putExtra("doctorId", c.get("doctor_id").getAsString()).putExtra("chatNodeId", c.get("node_id").getAsString())
        .putExtra("docResponded", true);
  }

  // The chat of a consultation that is paid (users/add_payment after checkout) and past its questions.
  static ChatActivity paidChat(String phone) {
    // Specialization "1", paid and still open.
    return chat(phone, "1", true, false);
  }

  // The chat of a consultation past its questions; paid (users/add_payment after checkout) or not, ended or open.
  static ChatActivity chat(String phone, String specialization, boolean paid, boolean ended) {
    Intent intent = consultation(phone, specialization);
    String cid = intent.getStringExtra("consultationId");
    String userId = AppHost.prefs().getString("id", "");
    // Each round first asks for the next question, with empty question_id and answer, then answers
    // that question by its id; three rounds answer the three questions in order.
    for (String answer : new String[]{"3 years", "Two days", "Yes"}) {
      JsonObject next = post("users/send_q_n_a", "user_id", userId, "consultation_id", cid, "question_id", "", "answer", "")
          .getAsJsonObject("data").getAsJsonObject("next_ques");
      post("users/send_q_n_a", "user_id", userId, "consultation_id", cid, "question_id", next.get("id").getAsString(), "answer", answer);
    }
    if (paid) {
      // Order and payment ids are derived from the phone number, so each test's payment is
      // distinct.
      post("users/add_payment", "user_id", userId, "consultation_id", cid, "order_id", "order_" + phone, "payment_id", "pay_" + phone,
          "currency_code", "INR", "total_amount_paid", "499");
    }
    if (ended) {
      // Ended before the chat opens, so the chat loads the consultation already in its ended
      // state.
      end(cid);
    }
    return open(intent);
  }

  // The chat the intent opens, once the doctor's card shows.
  static ChatActivity open(Intent intent) {
    ChatActivity chat = AppHost.launch(ChatActivity.class, intent);
    // Waits for a message with sendBy 2, the doctor's card. The spaces keep codes such as 12 or 13
    // from matching, but a 2 at the very end of the sequence would not match either, and until
    // then gives up after 10 seconds.
    AppHost.until(() -> types(chat).contains(" 2 "));
    return chat;
  }

  // The consultation's time runs out at the server (as users/autoend_expired_consultation ends it a day later).
  @SuppressWarnings("unchecked")
  static void end(String consultationId) {
    try {
      // Reaches the Backend's private cons list by reflection and edits it while holding the
      // Backend's monitor.
      Field cons = Backend.class.getDeclaredField("cons");
      cons.setAccessible(true);
      synchronized (AppHost.backend) {
        for (Map<String, String> c : (List<Map<String, String>>) cons.get(AppHost.backend)) {
          if (c.get("id").equals(consultationId)) {
            // Sets the two fields that the chat and these tests treat as an ended consultation.
            c.put("going_on", "0");
            c.put("status", "2");
          }
        }
      }
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  // Types the text and taps send.
  static void send(ChatActivity chat, String text) {
    ((EditText) chat.findViewById(R.id.etMessage)).setText(text);
    // The idle lets the send and its database write run before the caller checks anything.
    chat.findViewById(R.id.ivSend).performClick();
    AppHost.idle(300);
  }

  // The screen's texts, with every chat row laid out.
  static String screen(ChatActivity chat) {
    RecyclerView rv = chat.chatRecyclerView;
    // Exact measure specs of 1080 x 40000 give the list room for every row, so all rows are bound
    // and their texts are in the view tree that AppHost.texts walks.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 40000);
    return AppHost.texts(chat);
  }

  /**
   * One sendBy code per message in list order; for example a chat past its questions ends in "2 13
   * 3 5 6" when unpaid.
   */
  static String types(ChatActivity chat) {
    StringBuilder b = new StringBuilder();
    for (ChatMessage m : chat.messages) {
      b.append(m.getSendBy()).append(' ');
    }
    return b.toString().trim();
  }

  // The doctor's side writes into the chat database itself.
  static String doctorWrites(String node, Object... kv) {
    Map<String, Object> m = new HashMap<>();
    // Defaults for a doctor's message; the caller's pairs are put afterwards, so a "sentBy" passed
    // in replaces "doctor".
    m.put("sentBy", "doctor");
    m.put("sentTime", ServerValue.TIMESTAMP);
    m.put("error", "");
    m.put("readBy", Map.of("doctor", ServerValue.TIMESTAMP));
    for (int i = 0; i < kv.length; i += 2) {
      m.put((String) kv[i], kv[i + 1]);
    }
    // push() gives a new key that sorts after earlier keys; the map is written there, and the idle
    // after it lets the chat's listener receive it.
    com.google.firebase.database.DatabaseReference ref = FirebaseDatabase.getInstance().getReference("messages/" + node + "/messages").push();
    ref.setValue(m);
    AppHost.idle(800);
    return ref.getKey();
  }

  static Object read(String path) {
    // A one-element array lets the callback hand the value out. If no data arrives within the 100
    // ms idle, or the path holds nothing, the result is null.
    Object[] value = new Object[1];
    FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
      @Override
      public void onDataChange(DataSnapshot snapshot) {
        value[0] = snapshot.getValue();
      }

      @Override
      public void onCancelled(DatabaseError error) {
      }
    });
    AppHost.idle(100);
    return value[0];
  }

  @Test
  public void questionsThenDoctorCardsForAnUnpaidConsultation() {
    // An unpaid consultation: the question rows come first and are answered one at a time through
    // the input.
    ChatActivity chat = AppHost.launch(ChatActivity.class, consultation("1111000001", "1"));
    assertTrue(AppHost.until(() -> screen(chat).contains("My dog coughs\n") && screen(chat).contains("How old is your pet?")));
    send(chat, "3 years");
    assertTrue(AppHost.until(() -> screen(chat).contains("Since when does your pet have this problem?")));
    // The answer to the first question went out with question_id "1".
    assertEquals("1", AppHost.backend.last("users/send_q_n_a").get("question_id"));
    send(chat, "Two days");
    assertTrue(AppHost.until(() -> screen(chat).contains("Is your pet eating and drinking normally?")));
    send(chat, "Yes");
    // Three question and answer pairs, then the doctor's card and the rows that follow it. Because
    // the chat is unpaid, the input row is GONE.
    assertTrue(AppHost.until(() -> types(chat).equals("0 1 0 1 0 1 0 2 13 3 5 6")));
    String shown = screen(chat);
    assertNotNull(AppHost.backend.last("users/get_doctor_profile"));
    assertTrue(shown, shown.contains("Dr. Asha Verma") && shown.contains("Very patient and clear advice, my dog is fine now."));
    assertEquals(View.GONE, chat.findViewById(R.id.llChat).getVisibility());
  }

  @Test
  public void aRatingLeftWithoutTextStillShowsTheDoctorsCards() {
    // A rating with an empty message is stored before the chat opens; the chat still ends with the
    // card rows.
    String rated = consultation("1111000013", "3").getStringExtra("consultationId");
    post("users/send_feedback", "user_id", AppHost.prefs().getString("id", ""), "consultation_id", rated, "helpful_nature", "4",
        "supportive", "4", "response_time", "4", "doctor_advice", "4", "message", "");
    ChatActivity chat = chat("1111000013", "3", false, false);
    assertTrue(types(chat), types(chat).endsWith(" 2 13 3 5 6"));
  }

  @Test
  public void paidChatSendsMaskedTextReceivesAndMarksRead() {
    ChatActivity chat = paidChat("1111000002");
    // A paid chat shows the input row.
    assertEquals(View.VISIBLE, chat.findViewById(R.id.llChat).getVisibility());
    send(chat, "Call me on 9876543210 please");
    // The ten-digit run becomes ten asterisks, and that masked text is what the database metadata
    // and the notification request carry.
    String masked = "Call me on ********** please";
    assertTrue(screen(chat), screen(chat).contains(masked));
    Map<?, ?> meta = (Map<?, ?>) read("chatMetaData/" + chat.consultationId);
    assertEquals(masked, meta.get("lastMsg"));
    AppHost.sent("users/sendNotificationAPI", "messageText", masked);
    String key = doctorWrites(chat.chatNodeId, "type", "normal", "message", "Give her water", "sentServerTime", "2024-01-05 12:30:00");
    assertTrue(screen(chat).contains("Give her water"));
    // The second message is written with the user's own senderId as sentBy, so it shows as a
    // message of the user's own; both rows show day-month and 12-hour times.
    doctorWrites(chat.chatNodeId, "sentBy", chat.senderId, "type", "normal", "message", "Thanks", "sentServerTime", "2024-01-05 12:40:00");
    assertTrue(screen(chat), screen(chat).contains("05-Jan 12:30 PM") && screen(chat).contains("05-Jan 12:40 PM"));
    // Receiving the doctor's message made the app set readBy for the user's id under that message.
    assertNotNull(read("messages/" + chat.chatNodeId + "/messages/" + key + "/readBy/" + chat.senderId));
    // A prescription adds a notice row and brings up the doctor-feedback dialog.
    doctorWrites(chat.chatNodeId, "type", "prescription", "name", "rx.pdf", "url", AppHost.backend.url() + "files/rx.pdf");
    assertTrue(AppHost.until(() -> screen(chat).contains("The doctor has shared a prescription with you.")));
    assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() instanceof DoctorFeedbackDialog));
  }

  // Taps the attach button (all permissions granted) and the picker row of the given option.
  static Intent attach(ChatActivity chat, int row) {
    // With every permission already granted, the picker opens without a permission request.
    shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    chat.attachButton.performClick();
    AppHost.idle(200);
    RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rvAttachment);
    // The dialog's list has to be laid out before its rows exist; rows 0 to 3 are camera, gallery,
    // video and document, going by the tests below.
    options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
    options.layout(0, 0, 1080, 400);
    options.findViewHolderForAdapterPosition(row).itemView.performClick();
    // The picked option starts an activity for a result; if none was started this returns null and
    // the caller fails.
    return shadowOf(chat).getNextStartedActivityForResult().intent;
  }

  static File file(String name, byte[] data) {
    try {
      // The file lives in the app's external files folder, where the chat can read it by file Uri.
      File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
      try (FileOutputStream out = new FileOutputStream(f)) {
        out.write(data);
      }
      return f;
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }

  static void click(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    AppHost.idle(500);
  }

  // The message sent last (push keys sort by time), as the chat database holds it.
  static Map<?, ?> lastSent(ChatActivity chat) {
    // Push keys sort by time, so the TreeMap's last key is the newest message; with no messages
    // read gives null and this throws.
    Map<?, ?> all = (Map<?, ?>) read("messages/" + chat.chatNodeId + "/messages");
    return (Map<?, ?>) all.get(new java.util.TreeMap<>(all).lastKey());
  }

  @Test
  public void cameraImageIsCroppedCaptionedAndUploaded() {
    ChatActivity chat = paidChat("1111000003");
    Intent camera = attach(chat, 0);
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // Writes a real 40 x 30 JPEG into the file the chat created for the camera, because the crop
    // step decodes it.
    try (FileOutputStream out = new FileOutputStream(chat.capturedImageFile)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    // The camera's result arrives as RESULT_OK with no data; the chat uses its own
    // capturedImageFile. tvYes accepts the offer to crop, and ivCrop confirms the crop.
    shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
    AppHost.idle(300);
    click(ShadowDialog.getLatestDialog(), R.id.tvYes);
    click(ShadowDialog.getLatestDialog(), R.id.ivCrop);
    Dialog preview = ShadowDialog.getLatestDialog();
    ((EditText) preview.findViewById(R.id.etMessage)).setText("Her paw");
    click(preview, R.id.ivSend);
    // Waits until the image upload arrives carrying this chat's node id, then checks that its
    // base64 body is not empty.
    Map<String, String> upload = AppHost.sent("users/upload_image", "firebase_id", chat.chatNodeId);
    assertFalse(upload.get("chat_image_64").isEmpty());
    Map<?, ?> sent = lastSent(chat);
    assertEquals("Her paw", sent.get("message"));
    // The message's image url is built from the chat_id the upload returned, under files/chat.
    assertEquals(AppHost.backend.url() + "files/chat/" + upload.get("chat_id") + ".jpg", sent.get("image"));
    assertTrue(screen(chat).contains("Her paw"));
  }

  @Test
  public void galleryImageGoesToThePreview() {
    ChatActivity chat = paidChat("1111000004");
    Intent picker = attach(chat, 1);
    // Three bytes that are not a real image; choosing tvNo skips the crop, so nothing decodes them
    // before the preview sends them.
    File photo = file("cat.jpg", new byte[]{1, 2, 3});
    ArrayList<Uri> picked = new ArrayList<>();
    picked.add(Uri.fromFile(photo));
    shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_PHOTOS", picked));
    AppHost.idle(300);
    click(ShadowDialog.getLatestDialog(), R.id.tvNo);
    click(ShadowDialog.getLatestDialog(), R.id.ivSend);
    AppHost.sent("users/upload_image", "firebase_id", chat.chatNodeId);
  }

  @Test
  public void pdfAndCapturedVideoAreUploaded() {
    ChatActivity chat = paidChat("1111000005");
    // A picker that comes back with no document leaves the chat as it was.
    shadowOf(chat).receiveResult(attach(chat, 3), Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_DOCS", new ArrayList<Uri>()));
    Intent picker = attach(chat, 3);
    ArrayList<Uri> docs = new ArrayList<>();
    docs.add(Uri.fromFile(file("report.pdf", "%PDF-1.1 test".getBytes(StandardCharsets.UTF_8))));
    shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("SELECTED_DOCS", docs));
    // The upload carries the file's name, and the message's url uses the returned chat_id with the
    // .pdf ending.
    Map<String, String> pdf = AppHost.sent("users/upload_pdf", "firebase_id", chat.chatNodeId);
    assertEquals("report.pdf", pdf.get("pdf"));
    assertEquals(AppHost.backend.url() + "files/chat/" + pdf.get("chat_id") + ".pdf", lastSent(chat).get("url"));
    assertTrue(screen(chat).contains("report.pdf"));

    Intent camera = attach(chat, 2);
    assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
    // The camera app records into a new media store entry.
    ContentValues clip = new ContentValues();
    clip.put(MediaStore.MediaColumns.DISPLAY_NAME, "clip.mp4");
    // The Uri is inserted into the shadow media store, and its _data column gives a file path; an
    // empty file is created there so the chat can open the recording.
    Uri recorded = chat.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip);
    try (Cursor row = chat.getContentResolver().query(recorded, new String[]{"_data"}, null, null, null)) {
      File data = new File(row.moveToFirst() ? row.getString(0) : "");
      data.getParentFile().mkdirs();
      new FileOutputStream(data).close();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(recorded));
    // The chat hands the video to VideoCompressService; the test creates and runs that service
    // itself from the intent the chat started.
    Intent service = shadowOf(chat.getApplication()).getNextStartedService();
    Robolectric.buildService(VideoCompressService.class, service).create().startCommand(0, 1);
    Map<String, String> video = AppHost.sent("users/upload_video", "firebase_id", chat.chatNodeId);
    assertEquals("video", lastSent(chat).get("type"));
    assertEquals(AppHost.backend.url() + "files/chat/" + video.get("chat_id") + ".mp4", lastSent(chat).get("url"));
    // The PDF and video messages add rows with codes 7 and 9.
    assertTrue(types(chat).endsWith(" 7 9"));
  }

  // The chat row at the position, laid out.
  static View row(ChatActivity chat, int position) {
    // Lays every row out first, so the view holder at the position is bound.
    screen(chat);
    return chat.chatRecyclerView.findViewHolderForAdapterPosition(position).itemView;
  }

  // The system's download manager fetches the file it was given last and tells the app; returns the url.
  static String downloaded(Activity activity) {
    DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    long id = 0;
    // Takes the highest request id below 1000 that has a request; if requests 1 and 2 exist, id
    // ends as 2.
    for (long i = 1; i < 1000; i++) {
      id = shadowOf(manager).getRequest(i) != null ? i : id;
    }
    DownloadManager.Request request = shadowOf(manager).getRequest(id);
    // Writes one byte at the request's destination, then broadcasts the completion for that id, as
    // the system's download manager would.
    File target = new File(shadowOf(request).getDestination().getPath());
    target.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(target)) {
      out.write(1);
    } catch (IOException e) {
      throw new AssertionError(e);
    }
    activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    AppHost.idle(300);
    return shadowOf(request).getUri().toString();
  }

  @Test
  public void receivedPdfVideoAndImageOpen() {
    ChatActivity chat = paidChat("1111000006");
    // Public folders such as Download sit in external storage, as on a device.
    ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
    shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    doctorWrites(chat.chatNodeId, "type", "pdf", "name", "advice", "url", AppHost.backend.url() + "files/advice.pdf");
    doctorWrites(chat.chatNodeId, "type", "video", "name", "walk.mp4", "url", AppHost.backend.url() + "files/walk.mp4");
    doctorWrites(chat.chatNodeId, "type", "normal", "message", "Like this", "image", AppHost.backend.url() + "files/rash.jpg");
    screen(chat);
    // The doctor's three messages take rows 10, 11 and 12, with codes 8, 10 and 1.
    assertEquals("0 1 0 1 0 1 0 2 3 5 8 10 1", types(chat));
    // View starts the PDF download; once it completes, the PDF opens with ACTION_VIEW, and share
    // sends it with ACTION_SEND.
    row(chat, 10).findViewById(R.id.tvView).performClick();
    assertEquals(AppHost.backend.url() + "files/advice.pdf", downloaded(chat));
    Intent open = shadowOf(chat).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, open.getAction());
    row(chat, 10).findViewById(R.id.ivShare).performClick();
    Intent share = shadowOf(chat).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    // The first tap on the video downloads it; the second, with the file present, opens
    // VideoViewActivity.
    row(chat, 11).performClick();
    assertEquals(AppHost.backend.url() + "files/walk.mp4", downloaded(chat));
    row(chat, 11).performClick();
    assertTrue(AppHost.next(chat) instanceof VideoViewActivity);
    // Tapping the image opens it in an ImageDialog.
    row(chat, 12).findViewById(R.id.ivChatImg).performClick();
    assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
  }

  @Test
  public void videoScreenOpenedWithoutAUrlBuildsNoPlayer() {
    VideoViewActivity video = AppHost.launch(VideoViewActivity.class, new Intent().putExtra("chatId", "c1"));
    // Without a url extra the screen builds no player and leaves the field null.
    assertNull(video.player);
  }

  @Test
  public void changeDoctorSwitchesUntilNoneIsLeft() {
    ChatActivity chat = chat("1111000007", "2", false, false);
    assertTrue(screen(chat).contains("Dr. Asha Verma"));
    // Row 8 carries the change-doctor button. The request names the current doctor, "1", and the
    // chat switches to doctor "3". A second tap finds no one left and keeps doctor "3".
    row(chat, 8).findViewById(R.id.tvChangeDoc).performClick();
    assertTrue(AppHost.until(() -> screen(chat).contains("Dr. Kavya Iyer") && !screen(chat).contains("Dr. Asha Verma")));
    assertEquals("1", AppHost.backend.last("users/wantDifferentDoctor").get("doctor_id"));
    assertEquals("3", chat.doctorId);
    row(chat, 8).findViewById(R.id.tvChangeDoc).performClick();
    assertTrue(AppHost.showsText(chat, "No other doctor is available for this speciality"));
    assertEquals("3", chat.doctorId);
  }

  @Test
  public void endedChatAsksFeedbackThenConsultAgainOpensANewChat() {
    ChatActivity chat = chat("1111000008", "1", true, true);
    assertEquals(View.VISIBLE, chat.findViewById(R.id.llChatEnded).getVisibility());
    assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() instanceof DoctorFeedbackDialog));
    Dialog feedback = ShadowDialog.getLatestDialog();
    ((EditText) feedback.findViewById(R.id.etMessage)).setText("Kind and quick");
    click(feedback, R.id.tvSetCategory);
    assertTrue(AppHost.showsText(chat, "Thank you for rating the doctor"));
    assertTrue(AppHost.showsText(chat, "Thanks for the feedback!"));
    Map<String, String> sent = AppHost.backend.last("users/send_feedback");
    assertEquals("5.0 5.0 5.0 5.0 Kind and quick " + chat.consultationId, sent.get("helpful_nature") + " " + sent.get("supportive") + " "
        + sent.get("response_time") + " " + sent.get("doctor_advice") + " " + sent.get("message") + " " + sent.get("consultation_id"));

    chat.findViewById(R.id.tvConsultAgain).performClick();
    assertTrue(AppHost.until(() -> ShadowDialog.getLatestDialog() instanceof ConsultAgainDialog));
    Dialog again = ShadowDialog.getLatestDialog();
    ((EditText) again.findViewById(R.id.etMessage)).setText("Still coughing");
    click(again, R.id.tvYes);
    ChatActivity next = (ChatActivity) AppHost.next(chat);
    assertEquals("Still coughing", AppHost.backend.last("users/consult_again").get("remark"));
    assertTrue(chat.isFinishing());
    assertFalse(next.consultationId.equals(chat.consultationId));
  }

  @Test
  public void consultAgainWithAnOfflineDoctorGoesBackToTheDashboard() {
    ChatActivity chat = chat("1111000009", "3", false, false);
    row(chat, 8).findViewById(R.id.tvChangeDoc).performClick();
    // Changing the doctor in specialization "3" gives doctor "4", whom the Backend reports offline
    // for a new consultation.
    assertTrue(AppHost.until(() -> "4".equals(chat.doctorId)));
    chat.findViewById(R.id.tvConsultAgain).performClick();
    assertTrue(AppHost.showsText(chat, "The doctor is offline right now, please try again later"));
    // Accepting the offline notice opens the dashboard.
    click(ShadowDialog.getLatestDialog(), R.id.tvYes);
    assertTrue(AppHost.next(chat) instanceof DashboardActivity);
  }

  @Test
  public void helpOpensSupportForThisConsultation() {
    ChatActivity chat = paidChat("1111000010");
    // The help intent names RefundActivity and carries the consultation id, the chat node id and
    // whether the consultation was paid.
    shadowOf(chat).clickMenuItem(R.id.action_help);
    Intent help = shadowOf(chat).getNextStartedActivity();
    assertEquals(RefundActivity.class.getName(), help.getComponent().getClassName());
    assertEquals(chat.consultationId, help.getStringExtra("consultationId"));
    assertEquals(chat.chatNodeId, help.getStringExtra("chatId"));
    assertTrue(help.getBooleanExtra("amountPaid", false));
  }

  @Test
  public void doctorReplyCheckNotifiesWhereTheDoctorWroteLast() {
    String answered = consultation("1111000011", "1").getStringExtra("consultationId");
    String waiting = consultation("1111000011", "2").getStringExtra("consultationId");
    // In the first chat the doctor wrote last, at 2000 after the user's 1000. In the second the
    // user wrote last, at 3000 after the doctor's 2000. Only the first should yield a
    // notification.
    FirebaseDatabase.getInstance().getReference("chatMetaData/" + answered)
        .setValue(Map.of("sentBy", "doctor", "lastMsg", "Give her rice", "userSendTime", 1000L, "doctorSendTime", 2000L));
    FirebaseDatabase.getInstance().getReference("chatMetaData/" + waiting)
        .setValue(Map.of("sentBy", "+911111000011", "lastMsg", "Any news?", "userSendTime", 3000L, "doctorSendTime", 2000L));
    // The app starts for the logged-in user: AppController enqueues the check every 20 minutes.
    Context app = RuntimeEnvironment.getApplication();
    // Initialized before onCreate, so the work that AppController enqueues goes to this
    // WorkManager.
    WorkManager.initialize(app, new Configuration.Builder().build());
    ((AppController) app).onCreate();
    WorkInfo check;
    try {
      // The unique work by this name holds a single WorkInfo, which is read here.
      check = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CheckDoctorRespondedWorker").get().get(0);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    assertEquals(WorkInfo.State.ENQUEUED, check.getState());
    // The system's job scheduler runs it: WorkManager builds the worker through its WorkerFactory and starts it.
    ExecutorService background = Executors.newSingleThreadExecutor();
    // Builds the parameters by hand on a single background thread, with no progress or foreground
    // updater, so the worker runs as if WorkManager had started it.
    WorkerParameters params = new WorkerParameters(check.getId(), Data.EMPTY, check.getTags(), new WorkerParameters.RuntimeExtras(), 0,
        background, new WorkManagerTaskExecutor(background), WorkerFactory.getDefaultWorkerFactory(), null, null);
    ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
        .createWorkerWithDefaultFallback(app, CheckDoctorRespondedWorker.class.getName(), params);
    ListenableFuture<ListenableWorker.Result> result = worker.startWork();
    // until keeps running the main looper while the worker's requests and database reads complete,
    // for at most 10 seconds.
    AppHost.until(result::isDone);
    try {
      assertEquals(ListenableWorker.Result.success(), result.get());
    } catch (Exception e) {
      throw new AssertionError(e);
    }
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    // Exactly one notification shows: the doctor's name and last message for the chat the doctor
    // wrote in last, on the channel id checked next.
    assertEquals(1, shown.size());
    assertEquals("1475369", shown.get(0).getChannelId());
    assertEquals("Dr. Asha Verma: Give her rice", shadowOf(shown.get(0)).getContentText().toString());
  }

  @Test
  public void emptyTextIsRefusedDigitRunsAreMaskedTypesPickRowsAndReadsShow() {
    ChatActivity chat = paidChat("1111000012");
    // An empty message writes nothing to the chat node, and the send button stays enabled.
    send(chat, "");
    assertNull(read("messages/" + chat.chatNodeId));
    assertTrue(chat.sendButton.isEnabled());
    // The eight-digit run is left as it is, while the ten-digit run is replaced by ten asterisks.
    send(chat, "Room 12345678, mobile 9876543210");
    assertEquals("Room 12345678, mobile **********", lastSent(chat).get("message"));
    // This is the only message so far, so the first key is the user's own message.
    String mine = (String) ((Map<?, ?>) read("messages/" + chat.chatNodeId + "/messages")).keySet().iterator().next();
    doctorWrites(chat.chatNodeId, "type", "CallStatus", "message", "Call ended");
    doctorWrites(chat.chatNodeId, "type", "AdminCenterMessage", "message", "Doctor joined");
    doctorWrites(chat.chatNodeId, "type", "old_prescription", "name", "old.pdf", "url", "");
    // CallStatus, AdminCenterMessage and old_prescription messages get codes 12, 11 and 8.
    assertTrue(types(chat).endsWith(" 0 12 11 8"));
    assertTrue(screen(chat).contains("Call ended\nDoctor joined\nold.pdf"));
    // Row 10 is the user's message: it shows the sent icon until the doctor's readBy entry is
    // written, then the read icon.
    ImageView readIcon = row(chat, 10).findViewById(R.id.ivRead);
    assertEquals(R.drawable.ic_msg_sent, shadowOf(readIcon.getDrawable()).getCreatedFromResId());
    FirebaseDatabase.getInstance().getReference("messages/" + chat.chatNodeId + "/messages/" + mine + "/readBy/doctor").setValue(ServerValue.TIMESTAMP);
    AppHost.idle(500);
    readIcon = row(chat, 10).findViewById(R.id.ivRead);
    assertEquals(R.drawable.ic_msg_read, shadowOf(readIcon.getDrawable()).getCreatedFromResId());
  }
}
