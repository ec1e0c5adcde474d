/*
 * Handles a PayDoctorActivity response by showing its data string in a short snackbar on the
 * promocode layout. When that snackbar is dismissed, the response's status boolean decides whether
 * the activity goes back. Any failure while parsing or showing is swallowed, and nothing appears.
 */
package app.callbacks2;

import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.activities.PayDoctorActivity;

import app.api.ApiCallback;
import app.callbacks.ActionCallback;
import app.config.SnackbarDismissCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarResponseCallback extends ApiCallback {
    public final PayDoctorActivity activity;

    @Override
    public void onSuccess(String str) {
        Intrinsics.checkNotNullParameter(str, "response");
        try {
            final JsonObject jsonObject = (JsonObject) new Gson().fromJson(str, JsonObject.class);
            LinearLayout promocodeLayout = PayDoctorActivity.getPromocodeLayout(this.activity);
            // A missing data key makes the not-null check throw into the outer catch, so no
            // snackbar is shown.
            JsonElement jsonElement = jsonObject.get("data");
            Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(data)");
            String asString = jsonElement.getAsString();
            Intrinsics.checkNotNullExpressionValue(asString, "responseObj.get(data).asString");
            // Status is read only when the dismiss callback runs, after this method has returned,
            // so an exception from it is not caught by the try blocks here.
            ActionCallback dismissListener = new ActionCallback() {
                @Override
                public void onAction() {
                    JsonElement jsonElement = jsonObject.get("status");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(status)");
                    if (jsonElement.getAsBoolean()) {
                        SnackbarResponseCallback.this.activity.onBackPressed();
                    }
                }
            };
            Intrinsics.checkNotNullParameter(dismissListener, "dismissListener");
            // With no promocode layout, nothing is shown and the screen stays open, because the
            // back action only runs from the dismiss callback.
            if (promocodeLayout != null) {
                try {
                    // -1 is Snackbar.LENGTH_SHORT.
                    Snackbar snackbar = Snackbar.make(promocodeLayout, asString, -1);
                    Intrinsics.checkNotNullExpressionValue(snackbar, "Snackbar.make(view, message, length)");
                    snackbar.addCallback(new SnackbarDismissCallback(dismissListener));
                    snackbar.show();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                    Intrinsics.checkNotNullParameter("ErrorSnackbar", "tag");
                }
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            Intrinsics.checkNotNullParameter("CategoryErr", "tag");
        }
    }

    public SnackbarResponseCallback(PayDoctorActivity payDoctorActivity) {
        this.activity = payDoctorActivity;
    }
}
