/*
 * Handles the pet-type list response for a SubcategoryFragment. It parses the JSON body and shows
 * the server's message in a snackbar when status is false. Otherwise it turns each pets_type entry
 * into a PetTypeModel, appends it to the fragment's petTypes list and refreshes the adapter of the
 * fragment's petTypeList. Any exception raised while parsing or reading a field is caught, and its
 * message is shown in a snackbar instead.
 */
package app.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.chat.model.PetTypeModel;
import app.util.Builders;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PetTypeResponseCallback extends ApiCallback {
    /**
     * The fragment whose petTypes list is filled and whose view hosts every snackbar shown here.
     */
    public final SubcategoryFragment fragment;

    // Primary constructor for PetTypeResponseCallback
    public PetTypeResponseCallback(SubcategoryFragment fragment) {
        this.fragment = fragment;  // Assign the parameter to the field
    }

    @Override
    public void onSuccess(String response) {
        // This check sits before the try, so a null response throws out of onSuccess instead of
        // ending in the snackbar.
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            // Parse the response JSON
            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
            JsonElement statusElement = responseObj.get("status");
            // A body without a status key makes get return null and this check throw a
            // NullPointerException, which the catch below turns into a snackbar.
            Intrinsics.checkNotNullExpressionValue(statusElement, "responseObj.get(ConstantString.status)");
            // getAsBoolean throws when status is not a boolean primitive, for example a nested
            // object, and that case also ends in the catch.
            boolean statusAsBoolean = statusElement.getAsBoolean();

            // If status is false, show a snackbar with the error message
            if (statusAsBoolean == false) {
                AppUtils appUtils = AppUtils.instance;
                View view = fragment.getView();
                JsonElement messageElement = responseObj.get("message");
                Intrinsics.checkNotNullExpressionValue(messageElement, "responseObj.get(message)");

                String message = messageElement.getAsString();
                Intrinsics.checkNotNullExpressionValue(message, "responseObj.get(message).asString");

                int length = 0; // Length of the snackbar
                AppUtils.showSnackbarDefault(appUtils, view, message, length, null, null, 28);
                // Returning here leaves petTypes and the list exactly as they were.
                return;
            }

            // Parse "pets_type" array from the response
            JsonElement petsTypeElement = responseObj.get("pets_type");
            Intrinsics.checkNotNullExpressionValue(petsTypeElement, "responseObj.get(\"pets_type\")");
            // A pets_type that is not an array throws here. An empty array skips the loop and only
            // refreshes the adapter.
            JsonArray petsTypeArray = petsTypeElement.getAsJsonArray();

            int blogCount = petsTypeArray.size();
            int i = 0;

            // Loop through each item in "pets_type" and add it to "petTypes"
            while (i < blogCount) {
                JsonElement petTypeElement = petsTypeArray.get(i);
                Intrinsics.checkNotNullExpressionValue(petTypeElement, "petsTypeArray.get(i)");
                JsonObject singleObject = petTypeElement.getAsJsonObject();

                // Entries are appended to whatever petTypes already holds and nothing here clears
                // it, so each successful response adds its items after the earlier ones.
                ArrayList<PetTypeModel> petTypes = this.fragment.petTypes;

                JsonElement idElement = singleObject.get("id");
                Intrinsics.checkNotNullExpressionValue(idElement, "singleObject.get(\"id\")");
                String id = idElement.getAsString();
                Intrinsics.checkNotNullExpressionValue(id, "singleObject.get(\"id\").asString");

                // image_base_url is read from the top-level object rather than from the item, and
                // it is read again for every item.
                JsonElement imageBaseUrlElement = responseObj.get("image_base_url");
                Intrinsics.checkNotNullExpressionValue(imageBaseUrlElement, "responseObj.get(\"image_base_url\")");
                String imageBaseUrl = imageBaseUrlElement.getAsString();

                JsonElement imageElement = singleObject.get("image");
                Intrinsics.checkNotNullExpressionValue(imageElement, "singleObject.get(\n      \u2026                        )");
                // Plain concatenation with no separator added: a base of "base/" and an image of
                // "cat.png" give "base/cat.png".
                String imageUrl = imageBaseUrl + imageElement.getAsString();

                JsonElement nameElement = singleObject.get("name");
                Intrinsics.checkNotNullExpressionValue(nameElement, "singleObject.get(\"name\")");
                String name = nameElement.getAsString();
                Intrinsics.checkNotNullExpressionValue(name, "singleObject.get(\"name\").asString");

                PetTypeModel petType = new PetTypeModel(id, imageUrl, name);
                petTypes.add(petType);

                i++;
            }

            // Notify the adapter that data has changed
            RecyclerView offerRecycle;
            offerRecycle = this.fragment.petTypeList;
            // When the list exists but has no adapter, the new items stay only in petTypes and the
            // method still returns normally.
            if (offerRecycle != null) {
                RecyclerView.Adapter adapter = offerRecycle.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }

            // Reached only when petTypeList is unset. The throw is caught below and shown as a
            // snackbar.
            Intrinsics.throwUninitializedPropertyAccessException("rvBlog");
            throw null;

        } catch (Exception e) {
            // The catch also covers the NullPointerException from any missing key checked above,
            // so one absent field drops the whole response after the items already added.
            String errorMessage = e.getLocalizedMessage();

            AppUtils appUtils = AppUtils.instance;
            View view = fragment.getView();
            int length = 0;
            String message = Builders.builderOf("").append(errorMessage).toString();
            AppUtils.showSnackbarDefault(appUtils, view, message, length, null, null, 28);
        }
    }
}
