/*
 * Parses an image upload response into a JSON object and catches any exception, so a malformed
 * body never escapes the callback.
 */
package app.callbacks2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import app.api.ApiCallback;

public final class ImageUploadResponseHandler extends ApiCallback {

	@Override
	public void onSuccess(String response) {
		try {
			final JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
		} catch (Exception exception) {
			exception.getLocalizedMessage();
		}
	}
}
