/*
 * Captures List<? extends CommentModel> as a runtime type, so Gson can deserialize a JSON array
 * into comment models.
 */
package app.callbacks2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.chat.model.CommentModel;

public final class CommentsTypeToken extends TypeToken<List<? extends CommentModel>> {
}
