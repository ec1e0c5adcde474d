/*
 * Scrolls the chat list to its last message whenever the layout's bottom edge moves up, for
 * example when the soft keyboard opens. The scroll waits 100 ms so that it runs after the new
 * layout has settled.
 */
package app.callbacks2;

import android.view.View;

import com.torrolix.drpetsapp.activities.ChatActivity;

public final class ChatLayoutListener implements View.OnLayoutChangeListener {
	@Override
	public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Growing or unchanged layouts do nothing. The target index is read when the delayed task
		// runs, so messages added during the delay are included.
		if (bottom < oldBottom) {
			ChatActivity.getChatRecyclerView(chatActivity).postDelayed(new Runnable() {
				@Override
				public final void run() {
					ChatActivity.getChatRecyclerView(chatActivity).scrollToPosition(chatActivity.messages.size() - 1);
				}
			}, 100);
		}
	}

	public final ChatActivity chatActivity;

	public ChatLayoutListener(ChatActivity chatActivity) {
		super();
		this.chatActivity = chatActivity;
	}
}
