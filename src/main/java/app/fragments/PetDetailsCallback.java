/*
 * Fills the add-pet form in AddPetFragment from a stored pet returned by the server. On a true
 * status it copies ids into the fragment's fields and writes category, breed, weight, gender,
 * name, birth date, image and age into the form views, and it stops the pet-type row from being
 * clicked. Keys are read in a fixed order inside one try block, so the first missing key or
 * wrongly typed value ends the fill at that point and leaves the rest of the form as it was. A
 * false status or a body that cannot be parsed changes nothing.
 */
package app.fragments;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import app.api.ApiCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * External callback class for loading pet info
 */
public final class PetDetailsCallback extends ApiCallback {

    /**
     * Target form, whose fields and views are written directly or through its static getters.
     */
    public final AddPetFragment form;

    public PetDetailsCallback(AddPetFragment form) {
        this.form  = form;
    }

    @Override
    public void onSuccess(String response) {
        Intrinsics.checkNotNullParameter(response, "response");

        try {

            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);

            // With status false, nothing on the form is touched.
            if (responseObj.get("status").getAsBoolean()) {
                JsonObject dataJson = responseObj.get("data").getAsJsonObject();
                // Gson's get returns null for an absent key, so id, category_id, category, breed
                // and pet_breed_id must each be present, even if null. A missing one throws and
                // the catch ends the fill.
                if (!(dataJson.get("id").isJsonNull())) {
                    form.petId = dataJson.get("id").getAsString();
                }
                if (!dataJson.get("category_id").isJsonNull()) {
                    form.petParentCategoryId = dataJson.get("category_id").getAsString();
                }
                if (!dataJson.get("category").isJsonNull()) {
                    AddPetFragment.getTvPetType(this.form).setText(dataJson.get("category").getAsString());
                    RelativeLayout rlPetType = form.rlPetType;
                    if (rlPetType != null) {
                        // Once the server supplies a category, tapping its row no longer lets the
                        // pet type be changed.
                        rlPetType.setClickable(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rlPetType");
                    }
                }
                if (!dataJson.get("breed").isJsonNull()) {
                    AddPetFragment.getTvBreed(this.form).setText(dataJson.get("breed").getAsString());
                }
                // The breed id goes where BreedClickListener puts a picked one, the field the
                // update sends as pet_breed_id.
                if (!dataJson.get("pet_breed_id").isJsonNull()) {
                    form.petParentCategoryTitle = dataJson.get("pet_breed_id").getAsString();
                }
                EditText etWeight = this.form.etWeight;
                if (etWeight == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etWeight");
                    throw null;
                }
                String dob = "";

                String weight;
                // weight and gender may be absent or not string-like. has guards against absence,
                // and the inner catch turns a JSON null or an object into "", so neither stops the
                // fill. A weight of " 12.5 " is shown as "12.5".
                if (dataJson.has("weight")) {
                    try {
                        weight = StringsKt.trim(dataJson.get("weight").getAsString()).toString();
                    } catch (Exception e) {
                        weight = "";
                    }
                } else {
                    weight = "";
                }

                etWeight.setText(weight);
                String gender;
                if (dataJson.has("gender")) {
                    try {
                        gender = StringsKt.trim(dataJson.get("gender").getAsString()).toString();
                    } catch (Exception e) {
                        gender = "";
                    }
                } else {
                    gender = "";
                }
                // An empty gender is still passed, which leaves the choice to genderSelection.
                AddPetFragment.genderSelection(this.form, gender);
                // name has no guard: it must be present and must not be null.
                AddPetFragment.getNameInput(this.form).setText(dataJson.get("name").getAsString());
                if (dataJson.has("dob")) {
                    // The value 0000-00-00 is treated as no date, so the field is set to empty
                    // text; any other value is shown as received.
                    if (!Intrinsics.areEqual(dataJson.get("dob").getAsString(),
                            "0000-00-00")) {
                        dob = dataJson.get("dob").getAsString();
                        Intrinsics.checkNotNullExpressionValue(dob,
                                "dataJson.get(\"dob\").asString");
                    }

                    // Written only when the dob key exists; otherwise the field keeps its current
                    // text.
                    EditText etDob = form.etDob;
                    if (etDob != null) {
                        etDob.setText(dob);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("etDOB");
                    }
                }

                RequestManager requestManager = Glide.with(form.requireContext());
                String baseUrl = responseObj.get("base_url").getAsString();
                String image = dataJson.get("image").getAsString();
                // The image URL is base_url followed directly by image with no separator added, so
                // base_url must end where the image path begins. ic_cam is shown while the load is
                // in progress.
                requestManager.load(baseUrl + image)
                        .placeholder(R.drawable.ic_cam).into(
                                AddPetFragment.getPetImageView(this.form));
                TextView tvYears = form.tvYears;
                if (tvYears != null) {

                    // Example: an age of " 3.7 " trims to "3.7", so years shows "3" and months
                    // "7". An age of "4" splits into one part, so years shows "4" and months "0".
                    String age = dataJson.get("age").getAsString();

                    // age is "years.months"; the part after the dot goes to the months view
                    tvYears.setText(StringsKt.split(StringsKt.trim(age)
                            .toString(), new String[]{"."}, false, 0).get(0));
                    String[] delimiters = new String[]{"."};
                    age = dataJson.get("age").getAsString();
                    if (StringsKt.split(StringsKt.trim(age).toString(),
                            delimiters, false, 0).size() > 1) {
                        TextView tvMonths = AddPetFragment.getTvMonths(this.form);
                        age = dataJson.get("age").getAsString();

                        tvMonths.setText(StringsKt.split(StringsKt.trim(age)
                                .toString(), new String[]{"."}, false, 0).get(1));
                    } else {
                        AddPetFragment.getTvMonths(this.form).setText("0");
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvYears");
                }
            }

        } catch (Exception e) {
            // Errors are dropped without a message. The form keeps whatever was written before the
            // step that failed.
            e.getLocalizedMessage();
            Intrinsics.checkNotNullParameter("CategoryErr", "tag");
        }

    }

}
