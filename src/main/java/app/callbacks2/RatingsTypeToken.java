/*
 * Captures List<? extends RatingModel> as a runtime type, so Gson can deserialize a JSON array
 * into rating models.
 */
package app.callbacks2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.chat.model.RatingModel;

public final class RatingsTypeToken extends TypeToken<List<? extends RatingModel>> {
}
