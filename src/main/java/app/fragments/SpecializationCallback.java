/*
 * Reads a response object whose boolean status picks the path. When it is true, each entry of the
 * specialization array becomes a Category with the entry's id and a trimmed name, appended to the
 * fragment's specializations list. When it is false, the response's message is shown in a snackbar
 * on the fragment's view. The name comes from hindi_name when the stored currentLanguage
 * preference is "hi" and from name otherwise. Any exception, from bad JSON, a missing key or a
 * detached fragment, is caught and its localized message shown in a snackbar; entries added before
 * the failure stay in the list.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.config.PrefsHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.chat.model.Category;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Callback bound to one PetsFragment, whose specializations list it fills and whose view hosts its
 * snackbars.
 */
public final class SpecializationCallback extends ApiCallback {
    /**
     * Fragment that receives the parsed categories; set once by the constructor.
     */
    public final PetsFragment fragment;

    /**
     * The null checks on the response run before the try, so a null response throws out of this
     * method instead of producing a snackbar.
     */
    @Override
    public void onSuccess(String response) {
        String paramName = "response";
        Intrinsics.checkNotNullParameter(response, paramName);
        Intrinsics.checkNotNullParameter(response, paramName);
        try {
            // A response that is not a JSON object throws here. A missing status returns null and
            // makes the next check throw; both go to the snackbar in the catch.
            JsonObject jsonObject = (JsonObject) new Gson().fromJson(response, JsonObject.class);
            JsonElement jsonElement = jsonObject.get("status");
            Intrinsics.checkNotNullExpressionValue(jsonElement, "responseObj.get(status)");
            // Gson also accepts a string primitive here through Boolean.parseBoolean, so "true"
            // passes and any other string counts as false.
            if (jsonElement.getAsBoolean()) {
                JsonElement specializationElement = jsonObject.get("specialization");
                Intrinsics.checkNotNullExpressionValue(specializationElement, "responseObj.get(\"specialization\")");
                // A specialization value that is missing or not an array throws and goes to the
                // catch.
                JsonArray specializationArray = specializationElement.getAsJsonArray();
                int j = specializationArray.size();
                for (int i = 0; i < j; i++) {
                    JsonElement jsonElement2 = specializationArray.get(i);
                    Intrinsics.checkNotNullExpressionValue(jsonElement2, "specializationArray.get(i)");
                    JsonObject singleObject = jsonElement2.getAsJsonObject();
                    // requireContext throws when the fragment is not attached, which leads to the
                    // snackbar path. The language preference is read again for every entry.
                    Context context = this.fragment.requireContext();
                    Intrinsics.checkNotNullParameter("currentLanguage", "key");
                    SharedPreferences sharedPreferences = null;
                    if (context != null) {
                        Context applictionContext = context.getApplicationContext();
                        if (applictionContext != null) {
                            sharedPreferences = applictionContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                        }
                    }
                    // With no stored value the language stays empty, which selects the default
                    // name.
                    String currentLanguage = "";
                    if (sharedPreferences != null) {
                        String string = sharedPreferences.getString("currentLanguage", currentLanguage);
                        if (string != null) {
                            currentLanguage = string;
                        }
                    }
                    // the Hindi name is used for the "hi" language, otherwise the default name;
                    // a missing or unreadable value gives an empty name
                    String name = "";
                    if (Intrinsics.areEqual(currentLanguage, "hi")) {
                        Intrinsics.checkNotNullExpressionValue(singleObject, "singleObject");
                        Intrinsics.checkNotNullParameter(singleObject, "jsonObj");
                        Intrinsics.checkNotNullParameter("hindi_name", "key");
                        if (singleObject.has("hindi_name")) {
                            try {
                                JsonElement jsonElement3 = singleObject.get("hindi_name");
                                Intrinsics.checkNotNullExpressionValue(jsonElement3, "jsonObj.get(key)");
                                String hindiName = jsonElement3.getAsString();
                                Intrinsics.checkNotNullExpressionValue(hindiName, "jsonObj.get(key).asString");
                                name = StringsKt.trim((CharSequence) hindiName).toString();
                            } catch (Exception e) {
                                name = "";
                            }
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(singleObject, "singleObject");
                        Intrinsics.checkNotNullParameter(singleObject, "jsonObj");
                        Intrinsics.checkNotNullParameter("name", "key");
                        if (singleObject.has("name")) {
                            try {
                                JsonElement jsonElement4 = singleObject.get("name");
                                Intrinsics.checkNotNullExpressionValue(jsonElement4, "jsonObj.get(key)");
                                String defaultName = jsonElement4.getAsString();
                                Intrinsics.checkNotNullExpressionValue(defaultName, "jsonObj.get(key).asString");
                                // Surrounding whitespace is removed, so " Surgery " becomes
                                // "Surgery".
                                name = StringsKt.trim((CharSequence) defaultName).toString();
                            } catch (Exception e2) {
                                name = "";
                            }
                        }
                    }
                    // Categories are appended to the fragment's list, which is not cleared here.
                    // No adapter is notified in this method.
                    ArrayList<Category> specializationList = this.fragment.specializations;
                    // Unlike the name, the id is required. If it is missing, the check below
                    // throws, the loop stops and a snackbar appears, while earlier entries stay in
                    // the list.
                    JsonElement s = singleObject.get("id");
                    Intrinsics.checkNotNullExpressionValue(s, "singleObject.get(\"id\")");
                    String name4 = s.getAsString();
                    Intrinsics.checkNotNullExpressionValue(name4, "singleObject.get(\"id\").asString");
                    specializationList.add(new Category(name4, name, false));
                }
            } else {
                AppUtils instance = AppUtils.instance;
                View view = this.fragment.getView();
                // A false status without a message makes this check throw, so the catch shows the
                // exception's message instead.
                JsonElement jsonElement9 = jsonObject.get("message");
                Intrinsics.checkNotNullExpressionValue(jsonElement9, "responseObj.get(message)");
                String message = jsonElement9.getAsString();
                Intrinsics.checkNotNullExpressionValue(message, "responseObj.get(message).asString");
                AppUtils.showSnackbarDefault(instance, view, message, 0, null, null, 28);
            }
        } catch (Exception ex) {
            AppUtils instance2 = AppUtils.instance;
            View view2 = this.fragment.getView();
            // The snackbar text is the exception's localized message; StringBuilder appends a null
            // message as the text "null".
            StringBuilder builder = new StringBuilder("");
            builder.append(ex.getLocalizedMessage());
            String message = builder.toString();
            AppUtils.showSnackbarDefault(instance2, view2, message, 0, null, null, 28);
        }
    }

    /**
     * Stores the fragment whose list and view this callback uses.
     */
    public SpecializationCallback(PetsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
