/*
 * Reads the contact email from the doctors/about reply. When status is true, it stores the email
 * on the fragment and shows it in the email label.
 */
package app.fragments;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import app.api.ApiCallback;

public final class ContactEmailCallback extends ApiCallback {
    public final AboutUsFragment fragment;

    public ContactEmailCallback(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
        if (responseObj.get("status").getAsBoolean()) {
            // Expects the address at data.email. For example, a reply with status true and email x
            // sets contactEmail to x and formats the contact_email string with it.
            fragment.contactEmail = responseObj.get("data").getAsJsonObject().get("email").getAsString();
            fragment.contactEmailView.setText(fragment.getString(R.string.contact_email, fragment.contactEmail));
        }
    }
}
