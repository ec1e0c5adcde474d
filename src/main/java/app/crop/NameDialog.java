/*
 * Asks for a name in a dialog that can't be cancelled, checks it, and sends it as first and last
 * name to the users/update_profile endpoint. onClick builds the request and passes this dialog and
 * the split name to UpdateProfileCallback. Only that callback closes the dialog, after saving the
 * parts to preferences, so a failed check or call leaves it open.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.api.ApiClient;
import app.config.PrefsHelper;
import app.util.Builders;

public class NameDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextInputEditText nameInput;

    public NameDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_name);
        // The back key won't close the dialog, so it stays until the profile update succeeds.
        setCancelable(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        nameInput = findViewById(R.id.etName);
        TextView tvDone = findViewById(R.id.tvDone);
        tvDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                boolean isNameValid;
                String name = nameInput.getText().toString().trim();
                // The checks run on the trimmed text. For example, " Al " becomes "Al", two
                // characters, and fails the three-character minimum, while "Ann" passes.
                if (name.isEmpty())  {
                    nameInput.setError(context.getString(R.string.empty_name));
                    isNameValid = false;
                } else if (name.length() < 3) {
                    nameInput.setError(context.getString(R.string.invalid_name));
                    isNameValid = false;
                } else {
                    nameInput.setError(null);
                    isNameValid = true;
                }

                if (isNameValid) {
                    // The first word is the first name and the rest the last name: "A B  C" gives
                    // ["A", "B  C"].
                    String[] nameParts = nameInput.getText().toString().trim().split("\\s+", 2);
                    HashMap<String, String> profileParams = new HashMap<>();
                    SharedPreferences preferences = null;
                    // The user id is read from shared preferences under "id". With no context or
                    // no stored id, user_id is sent as zero-length text.
                    if (context != null && context.getApplicationContext() != null) {
                        preferences = context.getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                    }
                    String prefId = "";
                    if (preferences != null) {
                        prefId = preferences.getString("id", "");
                        if (prefId == null) {
                            prefId = "";
                        }
                    }
                    profileParams.put("user_id", prefId);
                    profileParams.put("first_name", nameParts[0]);
                    // A one-word name splits into a single part, so nameParts[1] throws and
                    // last_name is sent as zero-length text. For example, "Ann" gives first_name
                    // "Ann".
                    try {
                        profileParams.put("last_name", nameParts[1]);
                    } catch (Exception e) {
                        profileParams.put("last_name", "");
                    }

                    // The same nameParts array goes to the callback, so the callback stores
                    // exactly the parts that were sent.
                    ApiClient.instance.request(context, 1, "users/update_profile", Builders.hashMapOf("api-key", "YOUR_API_KEY"), profileParams, true, false, false, "Please Wait..", new UpdateProfileCallback(this, nameParts), false);
                }
                break;
        }
    }
}
