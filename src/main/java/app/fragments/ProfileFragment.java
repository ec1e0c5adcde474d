/*
 * Builds the profile editing screen from values kept in the app's shared preferences and connects
 * its controls to listeners that hold a reference back to this fragment. onViewCreated binds the
 * views and fills them from preferences. It also starts a referral-code check whose
 * ReferralCheckCallback works on the same fragment. A photo tap goes through
 * ProfilePhotoClickListener, and its result returns to onActivityResult, is cropped and is kept in
 * profileImageBase64 for ProfileClickListener to send. The public view fields are state these
 * listeners share; they stay null until onViewCreated runs.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonElement;
import com.torrolix.drpetsapp.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks3.CropCallback;
import app.chat.model.AttachmentItem;
import app.config.PrefsHelper;
import app.crop.CropImageDialog;
import app.util.Builders;
import unnamed.ProfileClickListener;

/**
 * Profile screen: shows the stored name, email, age, gender, photo and state, and lets the user
 * change them. ProfileClickListener validates and sends users/update_profile, whose reply
 * UserDataResponseListener stores.
 */
public final class ProfileFragment extends Fragment {
    /**
     * Non-null only between onAttach and onDetach; onActivityResult and the crop callback check it
     * so they do nothing for the preview once detached.
     */
    public Context attachedContext;
    /**
     * These view fields are looked up again on every onViewCreated, so they always point at the
     * current view.
     */
    public ImageView profileImage;
    public TextInputEditText nameField;
    public TextInputEditText emailField;
    public TextInputEditText ageField;
    public TextInputEditText referralCodeField;
    public LinearLayout maleLayout;
    public LinearLayout femaleLayout;
    public TextView maleText;
    public TextView femaleText;
    public View stateLayout;
    public TextView stateView;
    public TextView saveView;

    /**
     * Camera (997) and gallery (996) rows for ProfilePhotoClickListener's picker.
     */
    public ArrayList<AttachmentItem> pickerOptions = new ArrayList<>();

    /**
     * The cropped photo as Base64 JPEG; empty until a photo is picked, so the profile is then sent
     * without a new picture (a null value would make the request fail).
     */
    public String profileImageBase64 = "";

    /**
     * Shows the given gender as selected; anything but "Female" selects "Male".
     */
    public static void applyGenderSelection(ProfileFragment fragment, String gender) {
        // requireContext throws when the fragment is not attached, and the four view fields must
        // already be bound by onViewCreated.
        Context context = fragment.requireContext();
        boolean female = "Female".equals(gender);
        // The selected option gets bg_pet_selected with white text and the other bg_pet_unselected
        // with black. The match is exact, so a stored "female" in lower case shows Male as
        // selected.
        fragment.maleLayout.setBackground(ContextCompat.getDrawable(context, female ? R.drawable.bg_pet_unselected : R.drawable.bg_pet_selected));
        fragment.femaleLayout.setBackground(ContextCompat.getDrawable(context, female ? R.drawable.bg_pet_selected : R.drawable.bg_pet_unselected));
        fragment.maleText.setTextColor(ContextCompat.getColor(context, female ? R.color.black : R.color.white));
        fragment.femaleText.setTextColor(ContextCompat.getColor(context, female ? R.color.white : R.color.black));
    }

    /**
     * The element as text; a missing or JSON null element gives "".
     */
    public static String getJsonString(ProfileFragment fragment, JsonElement element) {
        // isJsonNull covers an explicit JSON null; an object or array element would make
        // getAsString throw instead.
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.getAsString();
    }

    // A stored profile value; "" when the preferences or the key are missing.
    private static String getStoredValue(Context context, String key) {
        // Reads through the application context from the preferences file named by PrefsHelper,
        // the same file RecentConsultationsFragment reads.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        String value = preferences.getString(key, "");
        // Guards against a null from getString so callers always receive a string.
        return value != null ? value : "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attachedContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that late activity results and crop callbacks treat the fragment as detached.
        this.attachedContext = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.profileImage = view.findViewById(R.id.ivProfile);
        this.nameField = view.findViewById(R.id.etName);
        this.emailField = view.findViewById(R.id.etEmail);
        this.ageField = view.findViewById(R.id.etAge);
        this.referralCodeField = view.findViewById(R.id.etReferralCode);
        this.maleLayout = view.findViewById(R.id.llMale);
        this.femaleLayout = view.findViewById(R.id.llFemale);
        this.maleText = view.findViewById(R.id.tvMale);
        this.femaleText = view.findViewById(R.id.tvFemale);
        this.stateLayout = view.findViewById(R.id.rlState);
        this.stateView = view.findViewById(R.id.tvState);
        this.saveView = view.findViewById(R.id.tvUpdateProfile);

        // pickerOptions lives as long as the fragment, but this method runs once per view; without
        // the clear, a recreated view would list camera and gallery twice.
        pickerOptions.clear();
        pickerOptions.add(new AttachmentItem(getString(R.string.camera), R.drawable.ic_cam, 997));
        pickerOptions.add(new AttachmentItem(getString(R.string.gallery), R.drawable.ic_gallery, 996));

        Context context = requireContext();
        // First and last name are joined with one space and then trimmed. For example, "Ann" and
        // "" give "Ann", and two missing values give an empty field.
        String name = getStoredValue(context, "first_name") + " " + getStoredValue(context, "last_name");
        nameField.setText(name.trim());
        emailField.setText(getStoredValue(context, "email"));
        ageField.setText(getStoredValue(context, "age"));
        referralCodeField.setText(getStoredValue(context, "referral_code_entered"));
        applyGenderSelection(this, getStoredValue(context, "gender"));
        // The round launcher icon is shown as a placeholder while the stored avatar value loads.
        Glide.with(context).load(getStoredValue(context, "avatar")).placeholder(R.mipmap.ic_launcher_round).into(profileImage);

        profileImage.setOnClickListener(new ProfilePhotoClickListener(this));
        // The number tells ProfileClickListener which control was tapped: 0 male, 1 state, 2
        // female, 3 save.
        maleLayout.setOnClickListener(new ProfileClickListener(0, this));
        stateLayout.setOnClickListener(new ProfileClickListener(1, this));
        femaleLayout.setOnClickListener(new ProfileClickListener(2, this));
        saveView.setOnClickListener(new ProfileClickListener(3, this));

        // The referral field stays hidden until the check allows it.
        referralCodeField.setVisibility(View.GONE);
        // The stored user id and country code are sent; either one is "" when it is not stored.
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", getStoredValue(context, "id"));
        params.put("country_code", getStoredValue(context, "country_code"));
        // Sent on every view creation, so coming back to the screen repeats the check. The reply
        // goes to ReferralCheckCallback.
        ApiClient.request$default(ApiClient.instance, context, 1, "users/check_referral_code", Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, false, false, false, null, new ReferralCheckCallback(this), false, 1472);
    }

    /**
     * The state is picked in SelectStateActivity, so it is read again whenever the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without a stored state the layout's "select state" text stays.
        String stateName = stateView != null ? getStoredValue(requireContext(), "state_name") : "";
        // When stateView is not yet bound, stateName is "" and nothing is set.
        if (!stateName.isEmpty()) {
            stateView.setText(stateName);
        }
    }

    /**
     * A picked (996) or taken (997) photo is cropped, shown and kept as Base64 for the next save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or a detached fragment ends here, leaving the photo
        // and profileImageBase64 unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || attachedContext == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // For 997 the bitmap comes from the "data" extra. For 996 it is decoded from the
            // content Uri returned by the picker.
            if (requestCode == 997 && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == 996) {
                Uri selectedImage = data.getData();
                bitmap = MediaStore.Images.Media.getBitmap(attachedContext.getContentResolver(), selectedImage);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
        // Any failure while reading the image leaves bitmap null, so nothing is cropped.
        if (bitmap == null) {
            return;
        }
        // The photo is replaced only when the crop dialog delivers a bitmap through onBitmapReady.
        new CropImageDialog(attachedContext, bitmap, new CropCallback() {
            @Override
            public void onBitmapReady(Bitmap croppedBitmap) {
                if (attachedContext != null) {
                    // Once detached, the preview is skipped, but the encoded photo below is still
                    // stored.
                    Glide.with(attachedContext).load(croppedBitmap).placeholder(R.mipmap.ic_launcher_round).into(profileImage);
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // At quality 100 the JPEG is kept at full quality, so the Base64 text can be long;
                // Base64.DEFAULT also inserts line breaks into it.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                profileImageBase64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            }
        }).show();
    }
}
