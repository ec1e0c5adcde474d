/*
 * Runs one consultation chat screen for a pet owner. It loads the conversation history and any
 * pending questionnaire question from users/send_q_n_a, listens to messages/<chatNodeId>/messages
 * in the Firebase Realtime Database for live messages, and writes the user's own text, image,
 * video and PDF messages there. The user's identity comes from shared preferences: onCreate builds
 * senderId from country code plus phone, and every write reuses it as the sentBy and readBy key.
 * Each outgoing message also updates chatMetaData/<consultationId>, and text messages additionally
 * ask the server to notify the doctor. onCreate must run first, because it fills chatNodeId,
 * consultationId and doctorId, and later calls pass these through Objects.requireNonNull.
 */
package com.torrolix.drpetsapp.activities;

import kotlin.text.StringsKt;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.services.VideoCompressService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.files.RequestQueueProvider;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.callbacks.DialogListener;
import app.config.AppUtils;
import app.config.PrefsHelper;
import app.adapter.ChatMessageAdapter;
import app.ui.MainActivity;
import app.callbacks2.ChangeDoctorCallback;
import app.callbacks2.ChatActivityCallback;
import app.callbacks2.ChatAttachmentClickListener;
import app.callbacks2.ChatChildListener;
import app.callbacks2.ChatDialogRunnable;
import app.callbacks2.ChatImageUploader;
import app.callbacks2.ChatLayoutListener;
import app.callbacks2.ConsultAgainCallback;
import app.callbacks2.DoctorProfileCallback;
import app.callbacks2.DoctorProfileHandler;
import app.callbacks2.EmptyResponseHandler;
import app.callbacks2.MessageSendCallback;
import app.callbacks2.PdfUploadListener;
import app.callbacks2.ReviewCompleteListener;
import app.crop.CropImageDialog;
import app.crop.CustomDialog;
import app.crop.ImageCapturedDialog;
import app.callbacks3.CropCallback;
import app.callbacks.UriCallback;
import app.chat.model.AttachmentItem;
import app.chat.model.ChatMessage;
import app.chat.model.TextMessage;
import app.network.upload.ContentType;
import app.network.upload.RequestType;
import app.network.upload.UploadRequest;

public final class ChatActivity extends MainActivity {
    /**
     * Text box for the outgoing message. It is cleared after a text message is written and again
     * after a questionnaire reply has been loaded.
     */
    public TextInputEditText messageInput;

    /**
     * Lazily created map from a view id to the view found for it. Only getCachedView fills it, so
     * views looked up directly with findViewById elsewhere never enter it.
     */
    public HashMap viewCache;
    /**
     * Forwarded to RefundActivity from the help menu together with amountPaid. It starts empty,
     * and nothing in this class assigns it again.
     */
    public String consultationStatus = "";
    /**
     * File the camera capture is written to. onActivityResult reads its path for request code 997,
     * so it must already be set when the camera returns, or that branch throws.
     */
    public File capturedImageFile;
    public LinearLayout chatLayout;
    public TextView emptyView;
    public boolean amountPaid;
    public TextView consultationIdView;
    /**
     * Stays null until something assigns it, and requestAppReview does nothing while it is null.
     * onCreate only starts the request, whose result goes to ReviewCompleteListener.
     */
    public ReviewInfo reviewInfo;
    public TextView titleView;
    public TextView consultAgainView;
    /**
     * Listener that attachMessageListener attaches and onPause detaches. The instance is kept so
     * that exactly the same object can be passed to removeEventListener.
     */
    public ChildEventListener childEventListener;
    public ReviewManager reviewManager;
    /**
     * Backing list of the chat adapter, handed to it by reference in onCreate. sendQnaAnswer
     * clears and refills it, so every change must be followed by a notify call on the adapter
     * before it shows.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    public RecyclerView chatRecyclerView;
    public ProgressBar progressBar;
    public ImageView docPicView;
    public ImageView sendButton;
    public Toolbar chatToolbar;
    public LinearLayout chatEndedLayout;
    public LinearLayout attachLayout;
    public ImageView attachButton;
    /**
     * Non-null only while a message listener is attached. attachMessageListener sets it, and
     * onPause clears it after removing the listener, so the null test in onPause also prevents a
     * second removal.
     */
    public DatabaseReference messagesRef;
    /**
     * doctorId, chatNodeId and consultationId come from the launch intent extras in onCreate. They
     * stay null when no extras arrive, and the Firebase and API calls below then throw
     * NullPointerException from Objects.requireNonNull.
     */
    public String doctorId;
    public String chatNodeId;
    public String consultationId;
    /**
     * Id of the questionnaire question awaiting an answer. It is empty on the first reload, is
     * then replaced by next_ques.id from each successful send_q_n_a reply, and is sent back with
     * the next answer.
     */
    public String questionId = "";
    /**
     * Read from the intent. For a closed chat, false makes attachMessageListener post one delayed
     * ChatDialogRunnable.
     */
    public boolean docResponded;
    /**
     * Decides which footer attachMessageListener shows: true keeps the continue row visible, false
     * hides it and shows the ended state.
     */
    public boolean chatOpen = true;
    /**
     * Set once the delayed ChatDialogRunnable is posted, so repeated attachMessageListener calls
     * on the same activity do not post it again.
     */
    public boolean reminderScheduled = false;
    public boolean sendEnabled = true;
    public String lastMessageText = "";
    /**
     * Only the value "0" is tested. For a closed chat it hides the whole llChat layout instead of
     * showing the ended layout.
     */
    public String chatStatus = "1";
    /**
     * Country code followed by phone number; for example, country code "44" and phone "7000" give
     * "447000". It is used as sentBy, as the readBy key, and to tell the user's own messages apart
     * from received ones.
     */
    public String senderId = "";

    /**
     * Options offered by the attach control, added once in onCreate. The list is final and built
     * per instance, so each new activity starts with it empty.
     */
    public final ArrayList<AttachmentItem> attachmentOptions = new ArrayList<>();

    /**
     * Launches the Play in-app review flow, but only when reviewInfo is present. On a successful
     * flow both the success and the completion listeners fire, so two toasts appear one after the
     * other. A failure shows the exception's localized text.
     */
    public final void requestAppReview() {
        ReviewInfo review = this.reviewInfo;
        if (review != null) {
            ReviewManager manager = this.reviewManager;
            manager.launchReviewFlow(this, review).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    ChatActivity.showToastOf(ChatActivity.this, "Thanks for the feedback!");
                }
            }).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public final void onComplete(Task<Void> it) {
                    ChatActivity.showToastOf(ChatActivity.this, "Completed!");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public final void onFailure(Exception e) {
                    ChatActivity.showToastOf(ChatActivity.this, "Review unsuccessful.- " + e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Records the latest message summary under chatMetaData/<consultationId>: who sent it, its
     * text or a label such as "PDF file" or "Video", and a server-side timestamp. The three
     * setValue calls are separate writes, so a reader may see them arrive one at a time. A null
     * consultationId throws before anything is written.
     */
    public final void updateChatMetaData(String lastMessage) {
        DatabaseReference firebaseRef = FirebaseDatabase.getInstance().getReference("chatMetaData");
        String consultation = this.consultationId;
        Objects.requireNonNull(consultation);
        DatabaseReference receiverChatRef = firebaseRef.child(consultation);
        receiverChatRef.child("sentBy").setValue(this.senderId);
        receiverChatRef.child("lastMsg").setValue(lastMessage);
        receiverChatRef.child("userSendTime").setValue(ServerValue.TIMESTAMP);
    }

    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.chat_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_help) {
            Intent intent = new Intent(this, RefundActivity.class);
            intent.putExtra("chatId", this.chatNodeId);
            intent.putExtra("consultationId", this.consultationId);
            intent.putExtra("consultationStatus", this.consultationStatus);
            intent.putExtra("amountPaid", this.amountPaid);
            this.startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        Query messagesQuery = this.messagesRef;
        if (messagesQuery != null) {
            if (messagesQuery != null) {
                messagesQuery.removeEventListener(this.childEventListener);
            }

            this.messagesRef = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 999) {
            int length = grantResults.length;

            for (int index = 0; index < length; ++index) {
                if (grantResults[index] != 0) {
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the conversation by sending an empty answer with the current
        // questionId. The reply replaces the messages list completely rather than appending to it.
        this.sendQnaAnswer("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chat);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.chatToolbar);
        this.setSupportActionBar(toolbar);
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, chatNodeId, doctorId and consultationId stay null and docResponded stays
        // false.
        if (extras != null) {
            this.chatNodeId = extras.getString("chatNodeId");
            this.doctorId = extras.getString("doctorId");
            this.consultationId = extras.getString("consultationId");
            this.docResponded = extras.getBoolean("docResponded");
        }

        // senderId is built from two preference reads. A missing preferences file or missing value
        // falls back to an empty string, so that part is simply left out of the concatenation.
        StringBuilder senderBuilder = new StringBuilder();
        Context countryContext = this.getApplicationContext();
        SharedPreferences countryPrefs;
        if (countryContext != null) {
            countryPrefs = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            countryPrefs = null;
        }

        String countryCode;
        if (countryPrefs == null || (countryCode = countryPrefs.getString("country_code", "")) == null) {
            countryCode = "";
        }

        StringBuilder withCountry = senderBuilder.append(countryCode);
        Context phoneContext = this.getApplicationContext();
        SharedPreferences phonePrefs;
        if (phoneContext != null) {
            phonePrefs = phoneContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            phonePrefs = null;
        }

        String phone = "";
        if (phonePrefs != null) {
            String storedPhone = phonePrefs.getString("phone", "");
            if (storedPhone != null) {
                phone = storedPhone;
            }
        }

        this.senderId = withCountry.append(phone).toString();
        this.consultationIdView = (TextView) this.findViewById(R.id.tvConsultationId);
        this.chatLayout = (LinearLayout) this.findViewById(R.id.llChat);
        this.consultAgainView = (TextView) this.findViewById(R.id.tvConsultAgain);
        this.chatEndedLayout = (LinearLayout) this.findViewById(R.id.llChatEnded);
        this.chatToolbar = (Toolbar) this.findViewById(R.id.chatToolbar);
        this.docPicView = (ImageView) this.findViewById(R.id.ivDocPic);
        this.titleView = (TextView) this.findViewById(R.id.tvTitle);
        this.attachButton = (ImageView) this.findViewById(R.id.ivAttach);
        this.attachLayout = (LinearLayout) this.findViewById(R.id.ll1);
        this.chatRecyclerView = (RecyclerView) this.findViewById(R.id.rvChat);
        this.messageInput = (TextInputEditText) this.findViewById(R.id.etMessage);
        this.sendButton = (ImageView) this.findViewById(R.id.ivSend);
        this.emptyView = (TextView) this.findViewById(R.id.tvEmptyView);
        this.progressBar = (ProgressBar) this.findViewById(R.id.pb);
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Starts fetching review info now, so it can be ready by the time requestAppReview is
        // called. The asynchronous result is handled by ReviewCompleteListener.
        ReviewManager manager = ReviewManagerFactory.create(this);
        this.reviewManager = manager;
        manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this));

        // The displayed id is the consultation id prefixed with "DPA"; for example, "123" is shown
        // as "DPA123". A null id would show as "DPAnull".
        this.consultationIdView.setText(new StringBuilder("DPA").append(this.consultationId).toString());
        // The four ChatClickListener instances share one class and differ only in the index passed
        // along with the activity: toolbar 0, attach row 1, consult-again text 2, send button 3.
        this.chatToolbar.setOnClickListener(new unnamed.ChatClickListener(0, this));
        // Orientation 1 is LinearLayoutManager.VERTICAL and the layout is not reversed, so entries
        // appended to messages appear at the bottom.
        this.chatRecyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ArrayList<ChatMessage> chatMessages = this.messages;
        ChatActivityCallback chatCallback = new ChatActivityCallback(this);
        // The adapter keeps the messages list itself, so clearing or adding to messages only
        // becomes visible after notifyDataSetChanged.
        this.chatRecyclerView.setAdapter(new ChatMessageAdapter(this, chatMessages, chatCallback));
        this.attachLayout.setOnClickListener(new unnamed.ChatClickListener(1, this));
        this.consultAgainView.setOnClickListener(new unnamed.ChatClickListener(2, this));
        this.sendButton.setOnClickListener(new unnamed.ChatClickListener(3, this));
        this.attachButton.setOnClickListener(new ChatAttachmentClickListener(this));
        this.chatRecyclerView.addOnLayoutChangeListener(new ChatLayoutListener(this));
        // The numbers passed here are the same ones onActivityResult switches on: 997 for the
        // camera, 996 for the gallery, 994 for video and 995 for PDF.
        attachmentOptions.add(new AttachmentItem(this.getString(R.string.camera), R.drawable.ic_cam, 997));
        attachmentOptions.add(new AttachmentItem(this.getString(R.string.gallery), R.drawable.ic_gallery, 996));
        attachmentOptions.add(new AttachmentItem(this.getString(R.string.video), R.drawable.ic_play_button, 994));
        attachmentOptions.add(new AttachmentItem(this.getString(R.string.pdf), R.drawable.ic_pdf, 995));
    }

    /**
     * Takes the Firebase database client offline, then posts the user id, country code, doctor id
     * and consultation id to users/get_doctor_profile, with DoctorProfileHandler handling the
     * reply. sendQnaAnswer calls it once the questionnaire has no next question. goOffline runs
     * before the null checks, so the database goes offline even when a missing doctorId or
     * consultationId then throws.
     */
    public static final void fetchDoctorProfile(ChatActivity activity) {
        FirebaseDatabase.getInstance().goOffline();
        HashMap param = new HashMap();
        // Every preference read in this class opens the same preferences file, and a missing file
        // or value becomes an empty string rather than null.
        Context idContext = activity.getApplicationContext();
        SharedPreferences idPrefs;
        if (idContext != null) {
            idPrefs = idContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            idPrefs = null;
        }

        String userId;
        if (idPrefs == null || (userId = idPrefs.getString("id", "")) == null) {
            userId = "";
        }

        param.put("user_id", userId);
        Context countryContext = activity.getApplicationContext();
        SharedPreferences countryPrefs = null;
        if (countryContext != null) {
            countryPrefs = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String countryCode = "";
        if (countryPrefs != null) {
            String storedCountry = countryPrefs.getString("country_code", "");
            if (storedCountry != null) {
                countryCode = storedCountry;
            }
        }

        param.put("country_code", countryCode);
        String doctor = activity.doctorId;
        Objects.requireNonNull(doctor);
        param.put("doctor_id", doctor);
        String consultation = activity.consultationId;
        Objects.requireNonNull(consultation);
        param.put("consultation_id", consultation);
        HashMap headers = new HashMap();
        // Every API call in this class sends the same api-key header through
        // ApiClient.request$default with method argument 1.
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, activity, 1, "users/get_doctor_profile", headers, param,
                true, false, false, null, new DoctorProfileHandler(activity), true, 384);
    }

    /**
     * Stores a text message with runs of 9 to 13 digits masked, updates the chat metadata, resets
     * the input, and asks the server to notify the doctor. It returns the push key of the new
     * message. imageURL is stored as given under "image".
     */
    public static final String sendMaskedMessage(ChatActivity activity, String message, String imageURL) {
        List phoneNumbers = new ArrayList();
        // The asterisk pool is as long as the whole message, so any match, which can never be
        // longer than the message, can take its slice from it.
        StringBuilder asterisks = new StringBuilder();
        int messageLength = message.length();

        for (int index = 0; index < messageLength; ++index) {
            asterisks.append("*");
        }

        // Digit runs that look like phone numbers are masked before the message is stored
        Pattern phonePattern = Pattern.compile("[0-9]{9,13}");
        // Each run is replaced by one asterisk per digit: "call 123456789 now" is stored as "call "
        // followed by 9 asterisks and then " now".
        Matcher matcher = phonePattern.matcher(message);
        String masked;
        // Greedy matching takes at most 13 digits at a time. A 15-digit run becomes 13 asterisks
        // followed by the last 2 digits, because 2 digits are too few for another match. Runs of 8
        // or fewer digits stay unchanged.
        if (matcher.find(0)) {
            int length = message.length();
            StringBuilder stringBuilder = new StringBuilder(length);
            int nextIndex = 0;
            // find(nextIndex) resets the matcher and searches again from that index, so matches
            // never overlap, and the text between matches is copied unchanged.
            do {
                stringBuilder.append(message, nextIndex, matcher.start());
                phoneNumbers.add(matcher.group());
                stringBuilder.append(asterisks, 0, matcher.end() - matcher.start());
                nextIndex = matcher.end();
            } while (nextIndex < length && matcher.find(nextIndex));

            // Copies the text after the last match. This is skipped when the message ends with a
            // masked run.
            if (nextIndex < length) {
                stringBuilder.append(message, nextIndex, length);
            }

            masked = stringBuilder.toString();
        } else {
            masked = message.toString();
        }

        // Message shape shared with the PDF and video writers: sentBy, a server sentTime, type and
        // error, plus a readBy map that marks the sender as having read the message.
        HashMap<String, Object> messageMap = new HashMap<>();
        messageMap.put("sentBy", activity.senderId);
        messageMap.put("message", masked);
        messageMap.put("sentTime", ServerValue.TIMESTAMP);
        messageMap.put("image", imageURL);
        messageMap.put("type", "normal");
        messageMap.put("error", "");
        HashMap<String, Object> readBy = new HashMap<>();
        readBy.put(activity.senderId, ServerValue.TIMESTAMP);
        messageMap.put("readBy", readBy);
        DatabaseReference firebase = FirebaseDatabase.getInstance().getReference("messages");
        String chatNode = activity.chatNodeId;
        Objects.requireNonNull(chatNode);
        DatabaseReference firebaseDatabaseReference = firebase.child(chatNode).child("messages");
        // push() only generates a client-side, time-ordered key. The message is then written with
        // setValue on the child with that key, which is the same location as the pushed reference.
        DatabaseReference pushedRef = firebaseDatabaseReference.push();
        String key = pushedRef.getKey();
        Objects.requireNonNull(key);
        firebaseDatabaseReference.child(key).setValue(messageMap);
        // The metadata and the notification both carry the masked text, never the original digits.
        activity.updateChatMetaData(masked);
        activity.messageInput.setText("");
        activity.sendButton.setEnabled(true);

        // The notification title is the first name, a space, and the last name; with neither
        // stored, it is a single space.
        StringBuilder titleBuilder = new StringBuilder();
        Context firstNameContext = activity.getApplicationContext();
        SharedPreferences firstNamePrefs;
        if (firstNameContext != null) {
            firstNamePrefs = firstNameContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            firstNamePrefs = null;
        }

        String firstName;
        if (firstNamePrefs == null || (firstName = firstNamePrefs.getString("first_name", "")) == null) {
            firstName = "";
        }

        StringBuilder withFirstName = titleBuilder.append(firstName).append(" ");
        Context lastNameContext = activity.getApplicationContext();
        SharedPreferences lastNamePrefs = null;
        if (lastNameContext != null) {
            lastNamePrefs = lastNameContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String lastName = "";
        if (lastNamePrefs != null) {
            String storedLastName = lastNamePrefs.getString("last_name", "");
            if (storedLastName != null) {
                lastName = storedLastName;
            }
        }

        // The notification request is marked for the doctor side with toStoreOrNot "0", and its
        // reply goes to EmptyResponseHandler. It is sent after the Firebase write has already been
        // issued, whatever the outcome of that write.
        HashMap notification = new HashMap();
        notification.put("title", withFirstName.append(lastName).toString());
        notification.put("messageText", masked);
        String consultation = activity.consultationId;
        Objects.requireNonNull(consultation);
        notification.put("consultation_id", consultation);
        notification.put("type", "doctor");
        notification.put("toStoreOrNot", "0");
        HashMap headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, activity, 1, "users/sendNotificationAPI", headers, notification,
                false, false, false, null, new EmptyResponseHandler(), false, 1472);
        return key;
    }

    /**
     * Posts the consultation, user and doctor ids to users/wantDifferentDoctor, and
     * ChangeDoctorCallback handles the reply. A null consultationId or doctorId throws before the
     * request is made.
     */
    public static final void requestDifferentDoctor(ChatActivity activity) {
        HashMap param = new HashMap();
        String consultation = activity.consultationId;
        Objects.requireNonNull(consultation);
        param.put("consultation_id", consultation);
        Context idContext = activity.getApplicationContext();
        SharedPreferences idPrefs = null;
        if (idContext != null) {
            idPrefs = idContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String userId = "";
        if (idPrefs != null) {
            String storedId = idPrefs.getString("id", "");
            if (storedId != null) {
                userId = storedId;
            }
        }

        param.put("user_id", userId);
        String doctor = activity.doctorId;
        Objects.requireNonNull(doctor);
        param.put("doctor_id", doctor);
        HashMap headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, activity, 1, "users/wantDifferentDoctor", headers, param,
                true, false, false, null, new ChangeDoctorCallback(activity), false, 1472);
    }

    /**
     * Works like fetchDoctorProfile, but for an explicit doctor id, with the stored
     * currentLanguage added, and without taking the database offline. docId goes both into the
     * request and into DoctorProfileCallback, and a null docId throws before the request.
     */
    public static final void fetchDoctorProfileById(ChatActivity activity, String docId) {
        HashMap param = new HashMap();
        Context idContext = activity.getApplicationContext();
        SharedPreferences idPrefs;
        if (idContext != null) {
            idPrefs = idContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            idPrefs = null;
        }

        String idValue;
        if (idPrefs == null || (idValue = idPrefs.getString("id", "")) == null) {
            idValue = "";
        }

        param.put("user_id", idValue);
        Context countryContext = activity.getApplicationContext();
        SharedPreferences countryPrefs;
        if (countryContext != null) {
            countryPrefs = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            countryPrefs = null;
        }

        String countryCode;
        if (countryPrefs == null || (countryCode = countryPrefs.getString("country_code", "")) == null) {
            countryCode = "";
        }

        param.put("country_code", countryCode);
        Objects.requireNonNull(docId);
        param.put("doctor_id", docId);
        Context languageContext = activity.getApplicationContext();
        SharedPreferences languagePrefs = null;
        if (languageContext != null) {
            languagePrefs = languageContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String language = "";
        if (languagePrefs != null) {
            String storedLanguage = languagePrefs.getString("currentLanguage", "");
            if (storedLanguage != null) {
                language = storedLanguage;
            }
        }

        param.put("language", language);
        String consultation = activity.consultationId;
        Objects.requireNonNull(consultation);
        param.put("consultation_id", consultation);
        HashMap headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, activity, 1, "users/get_doctor_profile_by_id", headers, param,
                false, false, false, null, new DoctorProfileCallback(activity, docId), true, 448);
    }

    /**
     * Posts the user's remark together with the user id, consultation id and country code to
     * users/consult_again, and ConsultAgainCallback handles the reply. Unlike the doctor calls, it
     * does not need doctorId.
     */
    public static final void requestConsultAgain(ChatActivity activity, String remarks) {
        HashMap param = new HashMap();
        Context idContext = activity.getApplicationContext();
        SharedPreferences idPrefs;
        if (idContext != null) {
            idPrefs = idContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            idPrefs = null;
        }

        String userId;
        if (idPrefs == null || (userId = idPrefs.getString("id", "")) == null) {
            userId = "";
        }

        param.put("user_id", userId);
        String consultation = activity.consultationId;
        Objects.requireNonNull(consultation);
        param.put("consultation_id", consultation);
        Context countryContext = activity.getApplicationContext();
        SharedPreferences countryPrefs = null;
        if (countryContext != null) {
            countryPrefs = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String countryCode = "";
        if (countryPrefs != null) {
            String storedCountry = countryPrefs.getString("country_code", "");
            if (storedCountry != null) {
                countryCode = storedCountry;
            }
        }

        param.put("country_code", countryCode);
        param.put("remark", remarks);
        HashMap headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, activity, 1, "users/consult_again", headers, param,
                true, false, false, null, new ConsultAgainCallback(activity), false, 448);
    }

    /**
     * Sends an answer to the pending questionnaire question and rebuilds the chat from the reply.
     * data.consultations becomes the full message list. When data.next_ques is an object, it is
     * shown one second later as a received message and becomes the new questionId; otherwise
     * fetchDoctorProfile is called. Failures of any kind hide the list and show an error text in
     * the empty view.
     */
    public final void sendQnaAnswer(String answer) {
        HashMap param = new HashMap();
        Context idContext = this.getApplicationContext();
        SharedPreferences idPrefs;
        if (idContext != null) {
            idPrefs = idContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            idPrefs = null;
        }

        String userId;
        if (idPrefs == null || (userId = idPrefs.getString("id", "")) == null) {
            userId = "";
        }

        param.put("user_id", userId);
        param.put("question_id", this.questionId);
        String consultation = this.consultationId;
        Objects.requireNonNull(consultation);
        param.put("consultation_id", consultation);
        Context countryContext = this.getApplicationContext();
        SharedPreferences countryPrefs = null;
        if (countryContext != null) {
            countryPrefs = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String countryCode = "";
        if (countryPrefs != null) {
            String storedCountry = countryPrefs.getString("country_code", "");
            if (storedCountry != null) {
                countryCode = storedCountry;
            }
        }

        param.put("country_code", countryCode);
        // The answer is sent exactly as given; onResume passes an empty string.
        param.put("answer", answer);
        HashMap headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, this, 1, "users/send_q_n_a", headers, param,
                false, false, false, null, new ApiCallback() {
                    @Override
                    public void onError(Integer code, String reason) {
                        ViewGroup recyclerView = ChatActivity.getChatRecyclerView(ChatActivity.this);
                        TextView textView = ChatActivity.getEmptyView(ChatActivity.this);
                        ProgressBar bar = ChatActivity.getProgressBar(ChatActivity.this);
                        String errorText = ChatActivity.this.getString(R.string.something_went_wrong);
                        bar.setVisibility(8);
                        recyclerView.setVisibility(8);
                        textView.setVisibility(0);
                        textView.setText(errorText);
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The old list is cleared before parsing, so a failed or negative reply
                        // leaves the list empty underneath the error view.
                        ChatActivity.this.messages.clear();
                        RecyclerView.Adapter adapter = ChatActivity.getChatRecyclerView(ChatActivity.this).getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                        try {
                            JsonObject responseJson = new Gson().fromJson(response, JsonObject.class);
                            // A false status carries a text in data, which is shown in place of
                            // the list. A missing status or data field throws instead and ends in
                            // the catch block.
                            if (!responseJson.get("status").getAsBoolean()) {
                                ViewGroup recyclerView = ChatActivity.getChatRecyclerView(ChatActivity.this);
                                TextView textView = ChatActivity.getEmptyView(ChatActivity.this);
                                ProgressBar bar = ChatActivity.getProgressBar(ChatActivity.this);
                                String dataText = responseJson.get("data").getAsString();
                                bar.setVisibility(8);
                                recyclerView.setVisibility(8);
                                textView.setVisibility(0);
                                textView.setText(dataText);
                                return;
                            }

                            JsonObject responseObj = responseJson.get("data").getAsJsonObject();
                            // A consultations value that is not an array is skipped. A missing one
                            // throws from get(...).isJsonArray() and ends in the catch block.
                            if (responseObj.get("consultations").isJsonArray()) {
                                JsonArray consultationsArray = responseObj.get("consultations").getAsJsonArray();
                                int size = consultationsArray.size();

                                for (int index = 0; index < size; index++) {
                                    TextMessage message = new Gson().fromJson(consultationsArray.get(index), TextMessage.class);
                                    // received is 1 for anything not sent by senderId and 0 for
                                    // the user's own messages. For example, sentBy "447000" with
                                    // senderId "447000" gives 0.
                                    int received = !Objects.equals(message.getSentBy(), ChatActivity.this.senderId) ? 1 : 0;
                                    ArrayList<ChatMessage> chatMessages = ChatActivity.this.messages;
                                    JsonElement element = consultationsArray.get(index);
                                    // Each entry must carry a string key. One entry without it
                                    // throws and aborts the whole load, including entries already
                                    // added.
                                    String key = element.getAsJsonObject().get("key").getAsString();
                                    chatMessages.add(new ChatMessage(key, null, null, received, null, null, null, message,
                                            null, null, null, null, null, null, null, null, null, null, 262006, null));
                                }
                            }

                            // A JSON null next_ques is not an object and leads to
                            // fetchDoctorProfile. A missing next_ques throws and lands in the
                            // catch block instead.
                            if (responseObj.get("next_ques").isJsonObject()) {
                                JsonObject nextQuesObj = responseObj.get("next_ques").getAsJsonObject();
                                // questionId is updated before the remaining fields are read, so
                                // if sentServerTime is missing, the new id stays set even though
                                // the catch block shows an error.
                                ChatActivity.this.questionId = nextQuesObj.get("id").getAsString();
                                Context context = ChatActivity.this;
                                Context appContext;
                                SharedPreferences languagePrefs;
                                if (context != null && (appContext = context.getApplicationContext()) != null) {
                                    languagePrefs = appContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                                } else {
                                    languagePrefs = null;
                                }

                                String language;
                                if (languagePrefs == null
                                        || (language = languagePrefs.getString("currentLanguage", "")) == null) {
                                    language = "";
                                }

                                String question;
                                // Hindi text is used only when the stored language is exactly
                                // "hi". A missing or non-string question field gives an empty
                                // question rather than an error, and either text is trimmed.
                                if (Objects.equals(language, "hi")) {
                                    if (nextQuesObj.has("question_hindi")) {
                                        try {
                                            String rawQuestion = nextQuesObj.get("question_hindi").getAsString();
                                            question = StringsKt.trim(rawQuestion).toString();
                                        } catch (Exception e) {
                                            question = "";
                                        }
                                    } else {
                                        question = "";
                                    }
                                } else {
                                    if (nextQuesObj.has("question")) {
                                        try {
                                            String rawQuestion = nextQuesObj.get("question").getAsString();
                                            question = StringsKt.trim(rawQuestion).toString();
                                        } catch (Exception e) {
                                            question = "";
                                        }
                                    } else {
                                        question = "";
                                    }
                                }

                                String nextQuesId = nextQuesObj.get("id").getAsString();
                                String nextQuesIdValue = nextQuesObj.get("id").getAsString();
                                String sentTime = nextQuesObj.get("sentServerTime").getAsString();
                                // The question is wrapped as a received message, flag 1, keyed by
                                // its question id, and carries sentServerTime from the reply.
                                TextMessage message = new TextMessage(nextQuesIdValue, question, null, null, 0L, sentTime,
                                        null, null, null, 476, null);
                                final ChatMessage chatMessage = new ChatMessage(nextQuesId, null, null, 1, null, null, null,
                                        message, null, null, null, null, null, null, null, null, null, null, 262006, null);
                                // The question is added a second later through a Handler on the
                                // looper of the thread running this callback, and the notify is
                                // forced onto the UI thread. The scrollToPosition below runs
                                // before the question is added, so it does not include it.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public final void run() {
                                        ChatActivity.this.messages.add(chatMessage);
                                        ChatActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public final void run() {
                                                RecyclerView.Adapter innerAdapter = ChatActivity.getChatRecyclerView(ChatActivity.this).getAdapter();
                                                if (innerAdapter != null) {
                                                    innerAdapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }, 1000L);
                            } else {
                                // No next question: the doctor profile is fetched, and the
                                // Firebase client goes offline inside fetchDoctorProfile.
                                ChatActivity.fetchDoctorProfile(ChatActivity.this);
                            }

                            RecyclerView.Adapter refreshedAdapter = ChatActivity.getChatRecyclerView(ChatActivity.this).getAdapter();
                            if (refreshedAdapter != null) {
                                refreshedAdapter.notifyDataSetChanged();
                            }

                            // Once the list is rebuilt, the input is cleared, sending is
                            // re-enabled, the list scrolls to the last loaded message, and only
                            // the list stays visible.
                            ChatActivity.getMessageInput(ChatActivity.this).setText("");
                            ChatActivity.getSendButton(ChatActivity.this).setEnabled(true);
                            ChatActivity.getChatRecyclerView(ChatActivity.this).scrollToPosition(ChatActivity.this.messages.size() - 1);
                            ViewGroup recyclerView = ChatActivity.getChatRecyclerView(ChatActivity.this);
                            TextView textView = ChatActivity.getEmptyView(ChatActivity.this);
                            ProgressBar bar = ChatActivity.getProgressBar(ChatActivity.this);
                            recyclerView.setVisibility(0);
                            textView.setVisibility(8);
                            bar.setVisibility(8);
                            return;
                        } catch (Exception e) {
                            ViewGroup recyclerView = ChatActivity.getChatRecyclerView(ChatActivity.this);
                            TextView textView = ChatActivity.getEmptyView(ChatActivity.this);
                            ProgressBar bar = ChatActivity.getProgressBar(ChatActivity.this);
                            String errorText = ChatActivity.this.getString(R.string.something_went_wrong);
                            bar.setVisibility(8);
                            recyclerView.setVisibility(8);
                            textView.setVisibility(0);
                            textView.setText(errorText);
                            String errorMessage = "Error " + e;
                        }
                    }
                }, true, 448);
    }

    /**
     * Starts listening to messages/<chatNodeId>/messages in key order and sets the footer for an
     * open or closed chat. Keys from push() sort by creation time, so key order is send order. The
     * listener is kept in childEventListener so onPause can remove it.
     */
    public static final void attachMessageListener(ChatActivity activity, String lastMsgKey) {
        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference("messages");
        String chatNode = activity.chatNodeId;
        Objects.requireNonNull(chatNode);
        activity.messagesRef = rootRef.child(chatNode).child("messages");
        Query query;
        // A usable lastMsgKey is non-empty and is not the text "null" in any letter case. In that
        // case the query starts at that key, and because startAt is inclusive, the last known
        // message is delivered to the listener again. Otherwise every message is delivered from
        // the first.
        if (!TextUtils.isEmpty(lastMsgKey) && lastMsgKey != null && !StringsKt.equals(lastMsgKey, "", true)
                && lastMsgKey.length() != 0 && !StringsKt.equals(lastMsgKey, "null", true)) {
            Query messagesQuery = activity.messagesRef;
            if (messagesQuery != null) {
                Query orderedQuery = messagesQuery.orderByKey();
                if (orderedQuery != null) {
                    query = orderedQuery.startAt(lastMsgKey);
                } else {
                    query = null;
                }
            } else {
                query = null;
            }
        } else {
            Query messagesQuery = activity.messagesRef;
            if (messagesQuery != null) {
                query = messagesQuery.orderByKey();
            } else {
                query = null;
            }
        }

        // The listener is stored and receives lastMsgKey even when no query was built, so onPause
        // always has an instance to remove.
        ChatChildListener listener = new ChatChildListener(activity, lastMsgKey);
        activity.childEventListener = listener;
        if (query != null) {
            query.addChildEventListener(listener);
        }

        // Open chat: the ended layout is hidden and the continue row is shown.
        if (activity.chatOpen) {
            activity.chatEndedLayout.setVisibility(8);
            View continueView = activity.findViewById(R.id.llChatContinue);
            ((LinearLayout) continueView).setVisibility(0);
        } else {
            // Closed chat with no doctor reply: ChatDialogRunnable is posted three seconds later,
            // at most once per activity, because reminderScheduled stays true.
            if (!activity.docResponded && !activity.reminderScheduled) {
                activity.reminderScheduled = true;
                new Handler().postDelayed(new ChatDialogRunnable(activity), 3000L);
            }

            // chatStatus "0" hides the whole chat layout; any other value shows the ended layout
            // instead. In both cases the continue row is then given a white background and hidden.
            if (Objects.equals(activity.chatStatus, "0")) {
                View chatView = activity.findViewById(R.id.llChat);
                ((LinearLayout) chatView).setVisibility(8);
            } else {
                activity.chatEndedLayout.setVisibility(0);
            }

            ((LinearLayout) activity.findViewById(R.id.llChatContinue))
                    .setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            View continueView = activity.findViewById(R.id.llChatContinue);
            ((LinearLayout) continueView).setVisibility(8);
        }
    }

    /**
     * Posts the user id, country code and consultation id to users/get_prescription_count and
     * passes userSendTime on to MessageSendCallback for the reply. A null consultationId throws
     * before the request.
     */
    public static final void fetchPrescriptionCount(ChatActivity activity, Long userSendTime) {
        HashMap param = new HashMap();
        Context idContext = activity.getApplicationContext();
        SharedPreferences idPrefs;
        if (idContext != null) {
            idPrefs = idContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            idPrefs = null;
        }

        String userId;
        if (idPrefs == null || (userId = idPrefs.getString("id", "")) == null) {
            userId = "";
        }

        param.put("user_id", userId);
        Context countryContext = activity.getApplicationContext();
        SharedPreferences countryPrefs = null;
        if (countryContext != null) {
            countryPrefs = countryContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        }

        String countryCode = "";
        if (countryPrefs != null) {
            String storedCountry = countryPrefs.getString("country_code", "");
            if (storedCountry != null) {
                countryCode = storedCountry;
            }
        }

        param.put("country_code", countryCode);
        String consultation = activity.consultationId;
        Objects.requireNonNull(consultation);
        param.put("consultation_id", consultation);
        HashMap headers = new HashMap();
        headers.put("api-key", "YOUR_API_KEY");
        ApiClient.request$default(ApiClient.instance, activity, 1, "users/get_prescription_count", headers, param,
                false, false, false, null, new MessageSendCallback(activity, userSendTime), true, 448);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stamps the server time at readBy/<senderId> of one message, the same place new messages use
     * to mark the sender as a reader. setValue on that child leaves other readers' entries
     * untouched.
     */
    public static final void markMessageRead(ChatActivity activity, String key) {
        DatabaseReference firebase = FirebaseDatabase.getInstance().getReference("messages");
        String childRef = activity.chatNodeId;
        Objects.requireNonNull(childRef);
        firebase.child(childRef).child("messages").child(key).child("readBy").child(activity.senderId)
                .setValue(ServerValue.TIMESTAMP);
    }

    /**
     * Shows the bitmap in ImageCapturedDialog, with a ChatImageUploader bound to the same bitmap.
     */
    public static final void showImagePreview(ChatActivity activity, Bitmap bitmap) {
        ImageCapturedDialog imageCapturedDialog = new ImageCapturedDialog(activity, bitmap, new ChatImageUploader(activity, bitmap));
        imageCapturedDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 997) {
                // The one-element array lets the anonymous scan callback hand the bitmap out to
                // the dialog listeners below.
                final Bitmap[] bitmapRef = new Bitmap[1];
                File imageFile = this.capturedImageFile;
                // The file is media-scanned first, so it can be read back as a Bitmap through the
                // content URI the scan reports.
                RequestQueueProvider.scanFile(this, imageFile.getAbsolutePath(), new UriCallback() {
                    @Override
                    public void onUri(Uri uri) {
                        try {
                            // Any failure here is rethrown unchanged out of onUri. The
                            // gallery branch below swallows the same failure.
                            bitmapRef[0] = MediaStore.Images.Media.getBitmap(ChatActivity.this.getContentResolver(), uri);
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    }

                    // Rethrows a checked exception without wrapping it
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
                // onNo sends the bitmap straight to the preview. onYes opens the crop dialog
                // first and previews the cropped result.
                new CustomDialog(this, "Crop Image", "Do you want to crop the clicked image",
                        this.getString(R.string.yes), this.getString(R.string.no), false, new DialogListener() {
                    @Override
                    public void onNo(Dialog dialog) {
                        // Both answers dismiss the crop question first. Exceptions from opening
                        // the preview or crop dialog are printed and otherwise swallowed, so the
                        // user sees nothing more.
                        dialog.dismiss();

                        try {
                            ChatActivity.showImagePreview(ChatActivity.this, bitmapRef[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onYes(Dialog dialog) {
                        dialog.dismiss();

                        try {
                            new CropImageDialog(ChatActivity.this, bitmapRef[0], new CropCallback() {
                                @Override
                                public void onBitmapReady(Bitmap croppedImageBitmap) {
                                    ChatActivity.showImagePreview(ChatActivity.this, croppedImageBitmap);
                                }
                            }).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
            } else {
                String toastMessage;
                if (requestCode == 996) {
                    if (data == null) {
                        return;
                    }

                    // Only the first selected item is used. An empty list shows "File not
                    // selected", and missing data or a missing extra returns silently.
                    ArrayList<Uri> dataList = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    if (dataList == null) {
                        return;
                    }

                    if (dataList.size() <= 0) {
                        toastMessage = "File not selected";
                    } else {
                        Uri selected = dataList.get(0);
                        String path = droidninja.filepicker.utils.ContentUriUtils.getFilePath(this, selected);
                        if (path == null) {
                            toastMessage = "File not exist in place";
                        } else {
                            File f = new File(path);
                            f.getName();
                            String name = f.getName();
                            // The extension is the text after the last dot, lower-cased; for
                            // example, "IMG.JPEG" gives "jpeg". A name with no dot yields the
                            // whole name, which then fails both format checks.
                            String extension = name.substring(name.lastIndexOf(".") + 1);
                            String fileExtWithoutDot = extension.toLowerCase(Locale.ROOT);
                            if ("jpg".equals(fileExtWithoutDot) || "jpeg".equals(fileExtWithoutDot)
                                    || "png".equals(fileExtWithoutDot)) {
                                Uri uri = dataList.get(0);
                                String imagePath;
                                // The image path is resolved again from the URI by provider type
                                // instead of reusing path, and only this resolved path is scanned
                                // and previewed.
                                if (DocumentsContract.isDocumentUri(this, uri)) {
                                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                        String docId = DocumentsContract.getDocumentId(uri);
                                        // External storage document ids have the form
                                        // volume:relative path. "primary:DCIM/a.jpg" maps under
                                        // the external storage directory, and any other volume
                                        // maps to "storage/" plus the id with the colon turned
                                        // into a slash.
                                        String[] split = docId.split(":");
                                        if (!"primary".equalsIgnoreCase(split[0])) {
                                            imagePath = new StringBuilder("storage/").append(docId.replace(":", "/")).toString();
                                        } else if (split.length > 1) {
                                            imagePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                                        } else {
                                            imagePath = Environment.getExternalStorageDirectory() + "/";
                                        }
                                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                        // Only the display name is read. When present, the file is
                                        // taken to be in the Download folder of external storage
                                        // under that name.
                                        String[] projection = new String[]{"_display_name"};
                                        Cursor cursor = null;
                                        String displayName;
                                        try {
                                            cursor = this.getContentResolver().query(uri, projection, null, null, null);
                                            // The cursor is closed in finally, even when the
                                            // column lookup throws.
                                            if (cursor != null && cursor.moveToFirst()) {
                                                displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                            } else {
                                                displayName = null;
                                            }
                                        } finally {
                                            if (cursor != null) {
                                                cursor.close();
                                            }
                                        }

                                        // Without a display name, the document id is used. A
                                        // "raw:" prefix holds a path, which is kept if that file
                                        // exists; otherwise the id is read as a number for the
                                        // public downloads URI, and Long.valueOf throws on a
                                        // non-numeric id.
                                        if (displayName == null) {
                                            imagePath = DocumentsContract.getDocumentId(uri);
                                            if (imagePath.startsWith("raw:")) {
                                                imagePath = imagePath.replaceFirst("raw:", "");
                                                if (!new File(imagePath).exists()) {
                                                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                            Long.valueOf(imagePath));
                                                    imagePath = RequestQueueProvider.getDataColumn(this, uri, null, null);
                                                }
                                            } else {
                                                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                        Long.valueOf(imagePath));
                                                imagePath = RequestQueueProvider.getDataColumn(this, uri, null, null);
                                            }
                                        } else {
                                            imagePath = Environment.getExternalStorageDirectory().toString() + "/Download/" + displayName;
                                        }
                                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                        // Media document ids have the form type:id. For example,
                                        // "image:42" queries the images collection with _id=?
                                        // bound to "42"; other types leave contentUri null.
                                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                                        String type = split[0];
                                        Uri contentUri;
                                        if ("image".equals(type)) {
                                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                        } else if ("video".equals(type)) {
                                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                        } else if ("audio".equals(type)) {
                                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                        } else {
                                            contentUri = null;
                                        }

                                        imagePath = RequestQueueProvider.getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
                                    } else {
                                        imagePath = null;
                                    }
                                } else if (!"content".equalsIgnoreCase(uri.getScheme())) {
                                    if ("file".equalsIgnoreCase(uri.getScheme())) {
                                        imagePath = uri.getPath();
                                    } else {
                                        imagePath = null;
                                    }
                                } else if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                                    imagePath = uri.getLastPathSegment();
                                } else {
                                    imagePath = RequestQueueProvider.getDataColumn(this, uri, null, null);
                                }

                                final Bitmap[] bitmapRef = new Bitmap[1];
                                RequestQueueProvider.scanFile(this, imagePath, new UriCallback() {
                                    @Override
                                    public void onUri(Uri uri) {
                                        try {
                                            bitmapRef[0] = MediaStore.Images.Media.getBitmap(ChatActivity.this.getContentResolver(), uri);
                                        } catch (Exception e) {
                                            e.getLocalizedMessage();
                                        }
                                    }
                                });
                                // As for the camera, the scan hands over the bitmap (on the main
                                // thread) before the user can answer the crop question.
                                if (imagePath != null) {
                                    // Reached only with a resolved path; otherwise the gallery
                                    // image is left unsent and no message appears.
                                    new CustomDialog(this, "Crop Image", "Do you want to crop the selected image",
                                            this.getString(R.string.yes), this.getString(R.string.no), false, new DialogListener() {
                                        @Override
                                        public void onNo(Dialog dialog) {
                                            dialog.dismiss();

                                            try {
                                                ChatActivity.showImagePreview(ChatActivity.this, bitmapRef[0]);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onYes(Dialog dialog) {
                                            dialog.dismiss();

                                            try {
                                                new CropImageDialog(ChatActivity.this, bitmapRef[0], new CropCallback() {
                                                    @Override
                                                    public void onBitmapReady(Bitmap croppedImageBitmap) {
                                                        ChatActivity.showImagePreview(ChatActivity.this, croppedImageBitmap);
                                                    }
                                                }).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                                }

                                // Images always return here, so the video checks below see only
                                // non-image extensions.
                                return;
                            }

                            // Only mp4, mpeg and 3gp pass; anything else produces a toast such as
                            // "gif File format not supported".
                            if (!"mp4".equals(fileExtWithoutDot) && !"mpeg".equals(fileExtWithoutDot)
                                    && !"3gp".equals(fileExtWithoutDot)) {
                                toastMessage = fileExtWithoutDot + " File format not supported";
                            } else {
                                long fileLength = f.length();
                                long bytesPerUnit = 1024;
                                // Size is counted in whole megabytes by integer division. A
                                // 263,000,000-byte file counts as 250 and passes, while
                                // 263,192,576 bytes (251 MiB) is rejected. A missing file has
                                // length 0 and passes.
                                if (fileLength / bytesPerUnit / bytesPerUnit > 250) {
                                    toastMessage = "Max size is 250 mb";
                                } else {
                                    // getPath supplies the output folder, and a null result leads
                                    // to the generic error toast.
                                    String sentVideosDir = RequestQueueProvider.getPath(new StringBuilder("DrPetsApp").append(File.separator)
                                            .append("Sent Videos").toString());
                                    if (sentVideosDir != null) {
                                        // The output name is VID_ followed by a second-precision
                                        // local timestamp and .mp4.
                                        String fileName = new StringBuilder("VID_")
                                                .append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()))
                                                .append(".mp4").toString();
                                        // The video message is written before compression starts,
                                        // with an empty url. Its push key goes to the service as
                                        // chatId, together with the source path, the chat node id
                                        // and the output path.
                                        String chatId = this.sendVideoMessage(fileName);
                                        Intent intent = new Intent(this.getApplicationContext(), VideoCompressService.class);
                                        intent.putExtra("inputUrl", path);
                                        intent.putExtra("firebaseId", this.chatNodeId);
                                        intent.putExtra("chatId", chatId);
                                        intent.putExtra("convertedUrl", sentVideosDir + File.separator + fileName);
                                        intent.putExtra("convertedFileName", fileName);
                                        // From API 26 on, the service is started as a foreground
                                        // service, which then has to call startForeground shortly
                                        // after starting.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            this.startForegroundService(intent);
                                            return;
                                        }
                                        this.startService(intent);
                                        return;
                                    }

                                    toastMessage = this.getString(R.string.something_went_wrong);
                                }
                            }
                        }
                    }
                } else {
                    // Remaining codes: 995 handles a PDF, and any code other than 994 returns
                    // without a message.
                    if (requestCode != 994) {
                        if (requestCode == 995 && data != null) {
                            // Only the first document is used. No data, an empty list or an
                            // unresolvable path returns silently.
                            ArrayList<Uri> dataList = data.getParcelableArrayListExtra("SELECTED_DOCS");
                            if (dataList != null && dataList.size() > 0) {
                                Uri selected = dataList.get(0);
                                String path = droidninja.filepicker.utils.ContentUriUtils.getFilePath(this, selected);
                                if (path != null) {
                                    File f = new File(path);
                                    f.getName();
                                    String name = f.getName();
                                    String extension = name.substring(name.lastIndexOf(".") + 1);
                                    String fileExt = extension.toLowerCase();
                                    // Only a .pdf extension is accepted; any other file gets a
                                    // snackbar asking for a PDF file.
                                    if ("pdf".equals(fileExt)) {
                                        String fileName = f.getName();
                                        // A PDF message with an empty url is written first. The
                                        // file is then uploaded with that message's push key as
                                        // chat_id, and PdfUploadListener receives the same key.
                                        HashMap<String, Object> pdfMessage = new HashMap<>();
                                        pdfMessage.put("sentBy", this.senderId);
                                        pdfMessage.put("sentTime", ServerValue.TIMESTAMP);
                                        pdfMessage.put("type", "pdf");
                                        pdfMessage.put("name", fileName);
                                        pdfMessage.put("url", "");
                                        pdfMessage.put("error", "");
                                        HashMap<String, Object> readBy = new HashMap<>();
                                        readBy.put(this.senderId, ServerValue.TIMESTAMP);
                                        pdfMessage.put("readBy", readBy);
                                        DatabaseReference firebase = FirebaseDatabase.getInstance().getReference("messages");
                                        String chatNode = this.chatNodeId;
                                        Objects.requireNonNull(chatNode);
                                        DatabaseReference firebaseDatabaseReference = firebase.child(chatNode).child("messages");
                                        DatabaseReference childRef = firebaseDatabaseReference.push();
                                        String containerKey = childRef.getKey();
                                        Objects.requireNonNull(containerKey);
                                        firebaseDatabaseReference.child(containerKey).setValue(pdfMessage);
                                        this.updateChatMetaData("PDF file");

                                        try {
                                            // The upload goes to ApiClient.baseUrl plus
                                            // users/upload_pdf, with the file under key "pdf" and
                                            // firebase_id and chat_id as form parameters.
                                            String uploadUrl = ApiClient.baseUrl + "users/upload_pdf";
                                            UploadRequest uploadRequest = new UploadRequest(uploadUrl, RequestType.Upload);
                                            uploadRequest.fileKey = "pdf";
                                            uploadRequest.filePath = path;
                                            uploadRequest.fileType = "pdf";
                                            String chatNodeValue = this.chatNodeId;
                                            uploadRequest.params.put("firebase_id", chatNodeValue);
                                            uploadRequest.contentType = ContentType.FORM_DATA_URLENCODED.value;
                                            uploadRequest.params.put("chat_id", containerKey);
                                            uploadRequest.contentType = ContentType.FORM_DATA_URLENCODED.value;
                                            uploadRequest.headers.put("api-key", "YOUR_API_KEY");
                                            uploadRequest.execute(new PdfUploadListener(this, containerKey));
                                            return;
                                        } catch (Exception e) {
                                            e.getLocalizedMessage();
                                            this.showToast("Err " + e.getLocalizedMessage());
                                            return;
                                        }
                                    }

                                    AppUtils helper = AppUtils.instance;
                                    RecyclerView recyclerView = this.chatRecyclerView;
                                    String pdfHint = this.getString(R.string.please_select_pdf_file);
                                    AppUtils.showSnackbarDefault(helper, recyclerView, pdfHint, 0, null, null, 28);
                                    return;
                                }
                                return;
                            }
                        }
                        return;
                    }

                    // Request 994: the video path comes from the _data column of the returned URI.
                    // No URI or no cursor leaves an empty path, which is still passed to the
                    // service.
                    Uri videoUri = data != null ? data.getData() : null;
                    Cursor cursor;
                    String filePath;
                    if (videoUri != null && (cursor = this.getContentResolver()
                            .query(videoUri, new String[]{"_data"}, null, null, null)) != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow("_data");
                        cursor.moveToFirst();
                        filePath = cursor.getString(columnIndex);
                        cursor.close();
                    } else {
                        filePath = "";
                    }

                    // Uses the same output folder, file naming and service start as the gallery
                    // video branch.
                    String sentVideosDir = RequestQueueProvider.getPath(new StringBuilder("DrPetsApp").append(File.separator)
                            .append("Sent Videos").toString());
                    if (sentVideosDir != null) {
                        String fileName = new StringBuilder("VID_")
                                .append(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()))
                                .append(".mp4").toString();
                        String chatId = this.sendVideoMessage(fileName);
                        Intent intent = new Intent(this.getApplicationContext(), VideoCompressService.class);
                        intent.putExtra("inputUrl", filePath);
                        intent.putExtra("firebaseId", this.chatNodeId);
                        intent.putExtra("chatId", chatId);
                        intent.putExtra("convertedUrl", sentVideosDir + File.separator + fileName);
                        intent.putExtra("convertedFileName", fileName);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            this.startForegroundService(intent);
                            return;
                        }
                        this.startService(intent);
                        return;
                    }

                    toastMessage = this.getString(R.string.something_went_wrong);
                }

                // Single exit for gallery and video problems; every branch that reaches it has set
                // toastMessage.
                this.showToast(toastMessage);
            }
        }
    }

    /**
     * Writes a video message with an empty url to the chat under a new push key, records "Video"
     * as the last message, and returns the key for the compression service. A null chatNodeId
     * throws before anything is written.
     */
    public final String sendVideoMessage(String fileName) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("sentBy", this.senderId);
        data.put("sentTime", ServerValue.TIMESTAMP);
        data.put("type", "video");
        data.put("name", fileName);
        data.put("url", "");
        data.put("error", "");
        HashMap<String, Object> readBy = new HashMap<>();
        readBy.put(this.senderId, ServerValue.TIMESTAMP);
        data.put("readBy", readBy);
        DatabaseReference messagesRoot = FirebaseDatabase.getInstance().getReference("messages");
        String chatNode = this.chatNodeId;
        Objects.requireNonNull(chatNode);
        DatabaseReference firebaseDatabaseReference = messagesRoot.child(chatNode).child("messages");
        DatabaseReference pushedRef = firebaseDatabaseReference.push();
        String key = pushedRef.getKey();
        Objects.requireNonNull(key);
        firebaseDatabaseReference.child(key).setValue(data);
        this.updateChatMetaData("Video");
        return key;
    }

    /**
     * Static wrapper for callbacks that hold only the activity.
     */
    public static final void showToastOf(ChatActivity activity, String message) {
        activity.showToast(message);
    }

    /**
     * Static accessors that the anonymous reply handler in sendQnaAnswer uses to reach the views.
     * They return the fields as they are, which is null before onCreate has assigned them.
     */
    public static final TextInputEditText getMessageInput(ChatActivity activity) {
        return activity.messageInput;
    }

    public static final ImageView getSendButton(ChatActivity activity) {
        return activity.sendButton;
    }

    public static final ProgressBar getProgressBar(ChatActivity activity) {
        return activity.progressBar;
    }

    public static final RecyclerView getChatRecyclerView(ChatActivity activity) {
        return activity.chatRecyclerView;
    }

    public static final TextView getEmptyView(ChatActivity activity) {
        return activity.emptyView;
    }
}
