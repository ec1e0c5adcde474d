/*
 * Handles the breed search response for a PetBreedDialog. It hides the progress bar and parses the
 * body as JSON. On a true status it hides the save button, appends the Category array from "data"
 * to the dialog's breeds list and refreshes the adapter. Otherwise it shows the save button, so
 * the typed breed can be kept, and toasts the server's message.
 */
package app.crop;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;

import app.api.ApiCallback;
import app.chat.model.Category;

import kotlin.jvm.internal.Intrinsics;

public class PetBreedResponseCallback extends ApiCallback {

    public final PetBreedDialog dialog;

    public PetBreedResponseCallback(PetBreedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Progress is hidden before parsing, so it also clears when parsing fails.
        dialog.pb.setVisibility(View.GONE);

        try {
            JsonObject jsonObject = (new Gson()).fromJson(response, JsonObject.class);
            if ((jsonObject.get("status")).getAsBoolean()) {
                dialog.tvSaveData.setVisibility(View.GONE);
                Category[] categories =
                        (new Gson()).fromJson(jsonObject.get("data").getAsJsonArray(),
                                Category[].class);
                // The results are appended, not replaced, so the list shows only this search's
                // breeds because findBreeds cleared it first.
                dialog.breeds.addAll(Arrays.asList(categories));
                dialog.breedAdapter.notifyDataSetChanged();
            } else {
                dialog.tvSaveData.setVisibility(View.VISIBLE);
                // On a false status, "data" is read as the message text; if it is not a string,
                // the catch below takes over after the save button is already visible.
                String message = jsonObject.get("data").getAsString();
                Intrinsics.checkNotNullParameter(message, "message");
                Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception exception) {
            // A parse failure ends here with no message, leaving the list empty and the save
            // button as it was.
            exception.getLocalizedMessage();
            Intrinsics.checkNotNullParameter("Error", "tag");
        }


    }


}
