/*
 * Holds the ChatActivity passed to its constructor, for use by this BaseCallback subclass.
 */
package app.callbacks2;

import com.torrolix.drpetsapp.activities.ChatActivity;

import app.callbacks3.BaseCallback;

public final class ChatActivityCallback extends BaseCallback {
    public final ChatActivity activity;

    public ChatActivityCallback(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }
}
