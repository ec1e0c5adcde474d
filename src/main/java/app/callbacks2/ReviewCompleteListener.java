/*
 * Receives the result of a Play in-app review info request for ChatActivity. On success it stores
 * the ReviewInfo in the activity's reviewInfo field; on failure it shows a toast with a fixed
 * prefix followed by the exception's localized message.
 */
package app.callbacks2;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.torrolix.drpetsapp.activities.ChatActivity;

import app.util.Builders;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewCompleteListener<ResultT> implements OnCompleteListener<ReviewInfo> {
    public final ChatActivity activity;

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Intrinsics.checkNotNullParameter(task, "request");
        if (task.isSuccessful()) {
            this.activity.reviewInfo = (ReviewInfo) task.getResult();
            return;
        }
        ChatActivity chatActivity = this.activity;
        StringBuilder builder = Builders.builderOf("Manager load failed:- ");
        Exception exception = task.getException();
        // When the task failed without an exception, StringBuilder appends the text null.
        ChatActivity.showToastOf(chatActivity, builder.append(exception != null ? exception.getLocalizedMessage() : null).toString());
    }

    public ReviewCompleteListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }
}
