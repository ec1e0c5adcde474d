/*
 * Turns the FAQ detail reply into screen text. On success it writes the view count, a reformatted
 * posting date, and the HTML question and answer into four text views on FaqDetailsFragment. On a
 * false status, or on any parsing failure, it shows a snackbar on the fragment's root view
 * instead. The views are written directly through the fragment's fields, so they must already be
 * bound when the reply arrives.
 */
package app.fragments;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.api.ApiCallback;
import app.config.AppUtils;

/**
 * Fills the FAQ detail views from a response whose "data" is a message string when "status" is
 * false and an object otherwise.
 */
public final class FaqDetailsCallback extends ApiCallback {
    public final FaqDetailsFragment fragment;

    public FaqDetailsCallback(FaqDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        String status;

        try {
            Gson g = new Gson();
            JsonObject responseObj = g.fromJson(response, JsonObject.class);
            // The boolean is turned into a string and parsed back, so only a true status goes on.
            // A missing "status" key throws and ends in the catch.
            status = String.valueOf(responseObj.get("status").getAsBoolean());
            if (!Boolean.parseBoolean(status)) {
                // On a false status, "data" is read as a message and shown in place of the
                // details.
                AppUtils.showSnackbarDefault(AppUtils.instance, fragment.getView(), responseObj.get("data").getAsString(), 0, null, null, 28);
                return;
            }
            // getAsJsonObject throws if "data" is a string or an array, so a true status with a
            // message-style "data" lands in the catch.
            JsonObject dataJson = responseObj.get("data").getAsJsonObject();

            fragment.viewsView.setText(fragment.getString(R.string.viewed_by, dataJson.get("viewed_count").getAsString()));
            String createdAt = dataJson.get("created_at").getAsString();
            // Only the day, short month name and year are kept in the output; the time part is
            // parsed and then dropped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
            // If the date does not match the pattern, the raw created_at text is shown unchanged.
            try {
                Date date = format.parse(createdAt);
                // Locale.ENGLISH keeps month names in English whatever the device language is.
                createdAt = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fragment.dateView.setText(fragment.getString(R.string.posted_on, createdAt));

            // FROM_HTML_MODE_COMPACT needs API 24; older versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The "Q: " and "A: " prefixes are plain text joined to the styled HTML, so the
                // markup does not affect them.
                fragment.titleView.setText(TextUtils.concat("Q: ", Html.fromHtml(dataJson.get("question").getAsString(), Html.FROM_HTML_MODE_COMPACT)));
                fragment.answerView.setText(TextUtils.concat("A: ", Html.fromHtml(dataJson.get("answer").getAsString(), Html.FROM_HTML_MODE_COMPACT)));
            } else {
                fragment.titleView.setText(TextUtils.concat("Q: ", Html.fromHtml(dataJson.get("question").getAsString())));
                fragment.answerView.setText(TextUtils.concat("A: ", Html.fromHtml(dataJson.get("answer").getAsString())));
            }
        } catch (Exception e) {
            // Any missing field or wrong JSON type lands here; a null message is shown as "null".
            AppUtils.showSnackbarDefault(AppUtils.instance, fragment.getView(), new StringBuilder().append("").append(e.getLocalizedMessage()).toString(), 0, null, null, 28);
            return;
        }
    }
}
