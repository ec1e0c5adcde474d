/*
 * Handles the reply to the name update sent by NameDialog. When the JSON reply's status is true,
 * it stores the first and last name in preferences and closes the dialog. Any other reply, a parse
 * failure, or a call that ends in onError leaves the dialog open.
 */
package app.crop;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.ApiCallback;
import app.config.PrefsHelper;

public class UpdateProfileCallback extends ApiCallback {
    public final NameDialog dialog;
    public final String[] nameParts;

    public UpdateProfileCallback(NameDialog dialog, String[] nameParts) {
        this.dialog = dialog;
        this.nameParts = nameParts;
    }

    @Override
    public void onSuccess(String response) {
        String status = "status";

        try {
            JsonObject dataJson = new Gson().fromJson(response, JsonObject.class);

            // A reply with no status field throws here and lands in the outer catch, so the dialog
            // is not dismissed.
            if (dataJson.get(status).getAsBoolean()) {
                PrefsHelper.putPref(dialog.context, "first_name", nameParts[0]);
                try {
                    // A one-word name has no second part, so the catch stores zero-length text as
                    // the last name, matching what NameDialog sent.
                    PrefsHelper.putPref(dialog.context, "last_name", nameParts[1]);
                } catch (Exception e) {
                    PrefsHelper.putPref(dialog.context, "last_name", "");
                }

                dialog.dismiss();

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(Integer code, String reason) {

    }
}
