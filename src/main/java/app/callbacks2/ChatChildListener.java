/*
 * Keeps ChatActivity's messages list in step with a Firebase Realtime Database child query and
 * refreshes the chat RecyclerView as children arrive or change. onChildAdded parses each snapshot
 * into a payload class chosen by the message's sentBy and type, wraps it in a ChatMessage and
 * appends it to activity.messages. It then marks the message read where needed, refreshes the
 * adapter and scrolls to the end. onChildChanged rebuilds the matching entry in place. Unless the
 * child's key equals startKey, the prescription and AdminChangeDoctorSuccess types also detach
 * activity.childEventListener from activity.messagesRef and hand off to ChatActivity; moves and
 * removals leave the list untouched.
 */
package app.callbacks2;

import android.view.View;
import kotlin.text.StringsKt;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.torrolix.drpetsapp.activities.ChatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.chat.model.CallEventMessage;
import app.chat.model.ChatMessage;
import app.chat.model.PdfMessage;
import app.chat.model.PdfAttachment;
import app.chat.model.TextMessage;
import app.chat.model.UploadVideoModel;
import app.chat.model.VideoAttachment;
import kotlin.jvm.internal.Intrinsics;
import common.files.RequestQueueProvider;

/* Chat RecyclerView auto message refresh */
/* Access to ChatActivity is given by forming this class */
public final class ChatChildListener implements ChildEventListener {
    /**
     * The screen whose messages list, query and listener fields, attach button and RecyclerView
     * this listener reads and writes; every list change goes through it.
     */
    public final ChatActivity activity;
    /**
     * Compared with each added child's key through activity.lastMessageText; when they match, a
     * prescription or AdminChangeDoctorSuccess child is neither added nor acted on.
     */
    public final String startKey;

    public ChatChildListener(ChatActivity activity, String string) {
        this.activity = activity;
        this.startKey = string;
    }

    /**
     * Called when the query fails or is refused; only a fixed toast is shown, and the
     * DatabaseError's message is read but not displayed.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        Intrinsics.checkNotNullParameter(databaseError, "databaseError");
        databaseError.getMessage();
        Intrinsics.checkNotNullParameter("onCancelled", "tag");
        ChatActivity.showToastOf(this.activity, "Failed to load chats.");
    }

    /**
     * Firebase calls this once for each existing child and then for each new one, so the list is
     * built here one message at a time.
     */
    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String string) {
        Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        String key = dataSnapshot.getKey();
        Intrinsics.checkNotNull(key);
        // The key is stored before parsing so the startKey checks below compare this child's key;
        // with startKey k9, a prescription child keyed k9 is skipped while one keyed k10 is added
        // and acted on.
        this.activity.lastMessageText = key;
        try {
            ChatMessage chatMessage = dataSnapshot.getValue(ChatMessage.class);
            // Two families of rows: when RequestQueueProvider.contains reports a match between
            // sentBy and activity.senderId, pdf, video and anything else become PdfMessage kind 7,
            // UploadVideoModel kind 9 or TextMessage kind 0. Otherwise the chain below picks among
            // PdfAttachment, VideoAttachment, CallEventMessage and TextMessage. StringsKt.equals
            // ignores case, so PDF matches pdf, and a null type matches no literal.
            if (RequestQueueProvider.contains(chatMessage != null ? chatMessage.getSentBy() : null, this.activity.senderId, false, 2)) {
                if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "pdf", true)) {
                    PdfMessage pdfMessage = dataSnapshot.getValue(PdfMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    // Each ChatMessage gets the snapshot key, the integer kind in the fourth
                    // position and the payload in the slot for its class; the other arguments are
                    // null.
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 7, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, null, 261622, null);
                    messages.add(item);
                } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "video", true)) {
                    UploadVideoModel uploadVideoModel = dataSnapshot.getValue(UploadVideoModel.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 9, null, null, null, null, null, null, null, uploadVideoModel, null, null, null, null, null, null, 260086, null);
                    messages.add(item);
                } else {
                    TextMessage textMessage = dataSnapshot.getValue(TextMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 0, null, null, null, textMessage, null, null, null, null, null, null, null, null, null, null, 262006, null);
                    messages.add(item);
                }
            } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "pdf", true)) {
                PdfAttachment pdfMessage = dataSnapshot.getValue(PdfAttachment.class);
                ArrayList<ChatMessage> messages = this.activity.messages;
                ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 8, null, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, 261110, null);
                messages.add(item);
            } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "prescription", true)) {
                // The row is added as a kind 8 PdfAttachment, then the listener is detached and
                // ChatActivity.fetchPrescriptionCount takes over, so activity.childEventListener
                // gets no further events from this query.
                if (!Intrinsics.areEqual((Object) this.activity.lastMessageText, (Object) this.startKey)) {
                    PdfAttachment pdfMessage = dataSnapshot.getValue(PdfAttachment.class);
                    this.activity.messages.add(new ChatMessage(dataSnapshot.getKey(), null, null, 8, null, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, 261110, null));
                    // messagesRef is cleared after detaching so the removal is not repeated; if
                    // activity.childEventListener is unset, the throw lands in the catch below,
                    // skipping the fetch, refresh and scroll for this child.
                    if (this.activity.messagesRef != null) {
                        Query query = this.activity.messagesRef;
                        if (query != null) {
                            ChildEventListener childEventListener = this.activity.childEventListener;
                            if (childEventListener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("childEventListener");
                                throw null;
                            }
                            query.removeEventListener(childEventListener);
                        }
                        this.activity.messagesRef = null;
                    }
                    // sentTime is passed as null when the payload did not parse into a
                    // PdfAttachment.
                    ChatActivity.fetchPrescriptionCount(this.activity, pdfMessage != null ? Long.valueOf(pdfMessage.getSentTime()) : null);
                }
            } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "old_prescription", true)) {
                // Unlike prescription, an old_prescription row is only added, with no listener
                // removal or fetch.
                PdfAttachment pdfMessage = dataSnapshot.getValue(PdfAttachment.class);
                ArrayList<ChatMessage> messages = this.activity.messages;
                ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 8, null, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, 261110, null);
                messages.add(item);
            } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "video", true)) {
                // A video in this family uses VideoAttachment with kind 10, not UploadVideoModel.
                VideoAttachment videoAttachment = dataSnapshot.getValue(VideoAttachment.class);
                ArrayList<ChatMessage> messages = this.activity.messages;
                ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 10, null, null, null, null, null, null, null, null, videoAttachment, null, null, null, null, null, 258038, null);
                messages.add(item);
            } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "AdminChangeDoctorKey", true)) {
                // The call-event style types share kind 11 CallEventMessage rows; only CallStatus
                // uses kind 12.
                CallEventMessage callEventMessage = dataSnapshot.getValue(CallEventMessage.class);
                ArrayList<ChatMessage> messages = this.activity.messages;
                ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 11, null, null, null, null, null, null, null, null, null, callEventMessage, null, null, null, null, 253942, null);
                messages.add(item);
            } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "AdminChangeDoctorSuccess", true)) {
                // Same detach-then-hand-off steps as prescription, but the doctor id from the
                // CallEventMessage goes to ChatActivity.fetchDoctorProfileById, and it is null
                // when the payload did not parse.
                if (!Intrinsics.areEqual((Object) this.activity.lastMessageText, (Object) this.startKey)) {
                    CallEventMessage callEventMessage = dataSnapshot.getValue(CallEventMessage.class);
                    String doctorId = callEventMessage != null ? callEventMessage.getDoctor_id() : null;
                    this.activity.messages.add(new ChatMessage(dataSnapshot.getKey(), null, null, 11, null, null, null, null, null, null, null, null, null, callEventMessage, null, null, null, null, 253942, null));
                    if (this.activity.messagesRef != null) {
                        Query query = this.activity.messagesRef;
                        if (query != null) {
                            ChildEventListener childEventListener = this.activity.childEventListener;
                            if (childEventListener == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("childEventListener");
                                throw null;
                            }
                            query.removeEventListener(childEventListener);
                        }
                        this.activity.messagesRef = null;
                    }
                    ChatActivity.fetchDoctorProfileById(this.activity, doctorId);
                }
            } else {
                if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "CallStatus", true)) {
                    CallEventMessage callEventMessage = dataSnapshot.getValue(CallEventMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 12, null, null, null, null, null, null, null, null, null, callEventMessage, null, null, null, null, 253942, null);
                    messages.add(item);
                } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "PaymentConfirmation", true)) {
                    CallEventMessage callEventMessage = dataSnapshot.getValue(CallEventMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 11, null, null, null, null, null, null, null, null, null, callEventMessage, null, null, null, null, 253942, null);
                    messages.add(item);
                } else if (!StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "ConsultAgainKey", true)
                        && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "AdminCenterMessage", true)) {
                    // Any other type, a null one included, becomes a kind 1 TextMessage row;
                    // ConsultAgainKey and AdminCenterMessage are excluded here and become kind 11
                    // rows below.
                    TextMessage textMessage = dataSnapshot.getValue(TextMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 1, null, null, null, textMessage, null, null, null, null, null, null, null, null, null, null, 262006, null);
                    messages.add(item);
                } else {
                    CallEventMessage callEventMessage = dataSnapshot.getValue(CallEventMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 11, null, null, null, null, null, null, null, null, null, callEventMessage, null, null, null, null, 253942, null);
                    messages.add(item);
                }
            }
            // A message is reported read only when a readBy map exists and has no entry for
            // activity.senderId; with no readBy map, nothing is marked.
            if ((chatMessage != null ? chatMessage.getReadBy() : null) != null) {
                HashMap<String, Long> readBy = chatMessage.getReadBy();
                Intrinsics.checkNotNull(readBy);
                if (readBy.get(this.activity.senderId) == null) {
                    ChatActivity chatActivity = this.activity;
                    String messageKey = dataSnapshot.getKey();
                    Intrinsics.checkNotNull(messageKey);
                    Intrinsics.checkNotNullExpressionValue(messageKey, "dataSnapshot.key!!");
                    ChatActivity.markMessageRead(chatActivity, messageKey);
                }
            }
            // The whole adapter is refreshed for every added child, so the initial load redraws
            // once per message.
            RecyclerView.Adapter adapter = ChatActivity.getChatRecyclerView(this.activity).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The attach button is shown once any message has loaded; with one message,
            // scrollToPosition gets index 0. If attachButton is unset, the throw lands in the
            // catch after the list and adapter were already updated.
            ImageView attachButton = this.activity.attachButton;
            if (attachButton != null) {
                attachButton.setVisibility(View.VISIBLE);
                ChatActivity.getChatRecyclerView(this.activity).scrollToPosition(this.activity.messages.size() - 1);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("ivAttach");
            throw null;
        } catch (Exception e) {
            e.getLocalizedMessage();
            Intrinsics.checkNotNullParameter("Error", "tag");
        }
    }

    /**
     * Scans from the last entry down and stops at the first one whose key
     * RequestQueueProvider.contains pairs with the snapshot key. With three messages and a match
     * at index 1, it checks index 2, then replaces index 1 and refreshes once. No match leaves the
     * list and the adapter untouched.
     */
    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String string) {
        RecyclerView.Adapter adapter;
        Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        dataSnapshot.getKey();
        String tag = "onChildChanged";
        Intrinsics.checkNotNullParameter(tag, "tag");
        int i = this.activity.messages.size() - 1;
        while (i >= 0) {
            // The snapshot is parsed again on each pass and gives the same result every time.
            ChatMessage chatMessage = dataSnapshot.getValue(ChatMessage.class);
            if (!RequestQueueProvider.contains(this.activity.messages.get(i).getKey(), dataSnapshot.getKey(), false, 2)) {
                i--;
                continue;
            }
            // Same two families as onChildAdded, with kinds 7, 9 and 0 on the matching side.
            if (RequestQueueProvider.contains(chatMessage != null ? chatMessage.getSentBy() : null, this.activity.senderId, false, 2)) {
                if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "pdf", true)) {
                    PdfMessage pdfMessage = dataSnapshot.getValue(PdfMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 7, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, null, 261622, null);
                    messages.set(i, item);
                } else if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "video", true)) {
                    UploadVideoModel uploadVideoModel = dataSnapshot.getValue(UploadVideoModel.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 9, null, null, null, null, null, null, null, uploadVideoModel, null, null, null, null, null, null, 260086, null);
                    messages.set(i, item);
                } else {
                    TextMessage textMessage = dataSnapshot.getValue(TextMessage.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 0, null, null, null, textMessage, null, null, null, null, null, null, null, null, null, null, 262006, null);
                    messages.set(i, item);
                }
                Intrinsics.checkNotNullParameter(tag, "tag");
                adapter = ChatActivity.getChatRecyclerView(this.activity).getAdapter();
                // A missing adapter returns without a refresh, though the list entry has already
                // been replaced.
                if (adapter == null) {
                    return;
                }
            } else {
                // Here prescription and old_prescription are both rebuilt as kind 8 PdfAttachment
                // rows, with none of the listener removal or fetching that onChildAdded performs.
                if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "pdf", true)) {
                    PdfAttachment pdfMessage = dataSnapshot.getValue(PdfAttachment.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 8, null, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, 261110, null);
                    messages.set(i, item);
                } else if (!StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "prescription", true)
                        && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "old_prescription", true)) {
                    if (StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "video", true)) {
                        VideoAttachment videoAttachment = dataSnapshot.getValue(VideoAttachment.class);
                        ArrayList<ChatMessage> messages = this.activity.messages;
                        ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 10, null, null, null, null, null, null, null, null, videoAttachment, null, null, null, null, null, 258038, null);
                        messages.set(i, item);
                    } else if (!StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "AdminChangeDoctorKey", true)
                            && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "AdminChangeDoctorSuccess", true)
                            && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "PaymentConfirmation", true)
                            && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "ConsultAgainKey", true)
                            && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "AdminCenterMessage", true)
                            && !StringsKt.equals(chatMessage != null ? chatMessage.getType() : null, "CallStatus", true)) {
                        TextMessage textMessage = dataSnapshot.getValue(TextMessage.class);
                        ArrayList<ChatMessage> messages = this.activity.messages;
                        ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 1, null, null, null, textMessage, null, null, null, null, null, null, null, null, null, null, 262006, null);
                        messages.set(i, item);
                    }
                } else {
                    PdfAttachment pdfMessage = dataSnapshot.getValue(PdfAttachment.class);
                    ArrayList<ChatMessage> messages = this.activity.messages;
                    ChatMessage item = new ChatMessage(dataSnapshot.getKey(), null, null, 8, null, null, null, null, null, null, pdfMessage, null, null, null, null, null, null, null, 261110, null);
                    messages.set(i, item);
                }
                Intrinsics.checkNotNullParameter(tag, "tag");
                adapter = ChatActivity.getChatRecyclerView(this.activity).getAdapter();
                if (adapter == null) {
                    return;
                }
            }
            adapter.notifyDataSetChanged();
            break;
        }
    }

    /**
     * Order changes are not applied; the list keeps the order in which children were added.
     */
    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String string) {
        Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        dataSnapshot.getKey();
        Intrinsics.checkNotNullParameter("onChildMoved:", "tag");
    }

    /**
     * A removed child stays in activity.messages and on screen; only its key is read.
     */
    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        dataSnapshot.getKey();
        Intrinsics.checkNotNullParameter("onChildRemoved:", "tag");
    }
}
