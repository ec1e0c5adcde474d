/*
 * Reads a JSON category response with Gson and, when its status is true, appends one Category per
 * element of its data array to the fragment's petTypeOptions list. Each element's display name
 * comes from a key chosen by the stored language setting, which is read again for every element,
 * and its id is taken as a string. Any failure outside the name lookup stops parsing at that
 * element, and entries already appended stay in the list.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.ApiCallback;
import app.config.PrefsHelper;
import app.chat.model.Category;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Turns a category response into Category entries and appends them to the fragment's petTypeOptions.
 */
public final class CategoryParser extends ApiCallback {

    /**
     * Supplies the Context for preferences through requireContext and owns the petTypeOptions list
     * that receives the parsed entries. Nothing is cleared here, so a second successful response
     * adds to the entries already present.
     */
    public final AddPetFragment fragment;

    public CategoryParser(AddPetFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Parse Category Response
     *
     * @param res Response
     */

    @Override
    public void onSuccess(String res) {
        Intrinsics.checkNotNullParameter(res, "response");
        Intrinsics.checkNotNullParameter(res, "response");
        try {
            // A body that is not a JSON object, or one without a status field, throws here or at
            // the null check below and reaches the outer catch with nothing appended.
            JsonObject asJsonObject = new Gson().fromJson(res, JsonObject.class);
            JsonElement jsonElement = asJsonObject.get("status");
            Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(status)");
            // A false status leaves petTypeOptions unchanged.
            if (jsonElement.getAsBoolean()) {
                JsonElement jsonElement2 = asJsonObject.get("data");
                Intrinsics.checkNotNullExpressionValue(jsonElement2, "responseObj.get(data)");
                // The data field must be an array, and each element must be an object, or
                // getAsJsonObject throws and the loop stops at that element.
                JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                int size = asJsonArray.size();
                for (int i = 0; i < size; i++) {
                    JsonElement jsonElement3 = asJsonArray.get(i);
                    Intrinsics.checkNotNullExpressionValue(jsonElement3, "dataArray.get(i)");
                    JsonObject asJsonObject2 = jsonElement3.getAsJsonObject();
                    // requireContext throws when the fragment is detached, and the outer catch
                    // turns that into an early stop.
                    Context context = fragment.requireContext();
                    SharedPreferences preferences = null;
                    if (context != null) {
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext != null) {
                            preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                        }
                    }
                    // With no stored language this stays empty, which selects the plain name key
                    // below.
                    String currentLan = "";
                    if (preferences != null) {
                        String stored = preferences.getString("currentLanguage", "");
                        if (stored != null) {
                            currentLan = stored;
                        }
                    }
                    // Hindi names are used when the app language is Hindi
                    String key;
                    if (Intrinsics.areEqual(currentLan, "hi")) {
                        key = "hindi_name";
                    }
                    else {
                        key = "name";
                    }
                    Intrinsics.checkNotNullExpressionValue(asJsonObject2, "singleObject");
                    String name = "";
                    // A missing key skips the lookup and leaves name empty. A present value is
                    // trimmed, so " Dog " becomes "Dog".
                    if (asJsonObject2.has(key)) {
                        try {
                            JsonElement jsonElement4 = asJsonObject2.get(key);
                            Intrinsics.checkNotNullExpressionValue(jsonElement4, "jsonObj.get(key)");
                            String value = jsonElement4.getAsString();
                            Intrinsics.checkNotNullExpressionValue(value, "jsonObj.get(key).asString");
                            name = StringsKt.trim((CharSequence) value).toString();
                        }
                        catch (Exception e) {
                            // an unreadable name leaves the category name empty
                        }
                    }
                    ArrayList<Category> arrayList = fragment.petTypeOptions;
                    // getAsString also accepts a number, so an id of 7 becomes "7". A missing id
                    // makes the null check throw, so this element and every later one are skipped
                    // while earlier ones stay in the list.
                    JsonElement jsonElement5 = asJsonObject2.get("id");
                    Intrinsics.checkNotNullExpressionValue(jsonElement5, "singleObject.get(\"id\")");
                    String asString = jsonElement5.getAsString();
                    Intrinsics.checkNotNullExpressionValue(asString, "singleObject.get(\"id\").asString");
                    arrayList.add(new Category(asString, name, false));
                }
            }
        }
        catch (Exception e) {
            // The failure is not rethrown, so the caller sees petTypeOptions with whatever was
            // appended before the failing step.
            String message = e.getLocalizedMessage();
            Intrinsics.checkNotNullParameter("CategoryErr", "tag");
        }
    }
}
