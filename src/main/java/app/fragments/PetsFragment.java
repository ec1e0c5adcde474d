/*
 * Lets the user pick one of their pets and a specialization, type a message and open an expert
 * consultation. onViewCreated binds the views, seeds the pets list with an "Add new pet" entry and
 * starts two requests, pets/view_my_pets and users/specialization; both callbacks receive this
 * fragment. submitQuery copies the chosen pet into the categoryId, petTypeId and petId fields.
 * talkToExpert then sends those fields to users/talk_to_expert, and on success it opens the chat
 * screen and removes the pets fragment from the activity.
 */
package app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.ChatActivity;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.adapter.PetSelectAdapter;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.config.AppUtils;
import app.config.PrefsHelper;
import app.crop.CustomDialog;
import app.chat.model.Category;
import app.chat.model.PetModel;
import kotlin.text.StringsKt;
import app.ui.MainActivity;
import app.util.Builders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

    public final class PetsFragment extends Fragment {

    /**
     * Set in onCreate from the hosting context. It is passed to the adapter and is the target of
     * removeFragment once a consultation starts.
     */
    public DashboardActivity activity;
    /**
     * These ids start empty and are sent as request parameters as they stand, so an unset value
     * goes out as an empty string.
     */
    public String categoryId = "";
    public String categoryTitle = "";
    public String petTypeId = "";
    public String petId = "";
    public String specializationId = "";
    /**
     * Shared by reference with PetSelectAdapter and PetsListCallback. The callback appends to this
     * same list and then notifies the adapter, so the field is only cleared and refilled, never
     * reassigned.
     */
    public ArrayList<PetModel> pets = new ArrayList<>();
    /**
     * Emptied at each onViewCreated before the users/specialization request is sent.
     */
    public ArrayList<Category> specializations = new ArrayList<>();

    /**
     * Resolves which pet the query is about before sending it. msgToExpert is passed on unchanged
     * to talkToExpert, either directly or through the dialog's listener.
     */
    public static final void submitQuery(PetsFragment petsFragment, String msgToExpert) {
        int i = 0;
        // When several pets are selected, the last one wins. A pet sent before is not kept, so
        // with none selected the query asks first and goes without a pet.
        petsFragment.petTypeId = "";
        petsFragment.petId = "";
        for (int size = petsFragment.pets.size(); i < size; ++i)
            if (petsFragment.pets.get(i).getISelected()) {
                // The selected pet's category overrides the category read from the fragment
                // arguments.
                petsFragment.categoryId = petsFragment.pets.get(i).getCategoryId();
                String breedId = petsFragment.pets.get(i).getPetBreedId();
                // A breed id that is null, empty, or the text "null" in any letter case becomes an
                // empty petTypeId. For example, "NULL" becomes "" while "12" is kept.
                petsFragment.petTypeId = !TextUtils.isEmpty(breedId) &&
                        breedId != null &&
                        !StringsKt.equals(breedId, "", true) &&
                        breedId.length() != 0 &&
                        !StringsKt.equals(breedId, "null", true) ?
                        petsFragment.pets.get(i).getPetBreedId() : "";
                petsFragment.petId = petsFragment.pets.get(i).getId();
            }

        // Uses the same emptiness rule as the breed id, so a pet whose id is the text "null"
        // counts as no pet and brings up the confirmation dialog.
        boolean hasPet = !TextUtils.isEmpty(petsFragment.petId) &&
                petsFragment.petId != null &&
                !StringsKt.equals(petsFragment.petId, "", true) &&
                petsFragment.petId.length() != 0 &&
                !StringsKt.equals(petsFragment.petId, "null", true);
        if (!hasPet) {
            // No pet selected: ask before sending the query without one
            Context context = petsFragment.getContext();
            String title = petsFragment.getString(R.string.are_you_sure_you_want_to_continue_without_selecting_pet);
            String message = petsFragment.getString(R.string.pets_information_will_help);
            String negBtn = petsFragment.getString(R.string.no);
            String posBtn = petsFragment.getString(R.string.yes);
            // The dialog's listener is given this fragment and the message, so the pending query
            // can still be sent if the user goes on without a pet.
            CustomDialog dialog = new CustomDialog(context, title, message, negBtn,
                    posBtn, false, new ContinueWithoutPetListener(petsFragment, msgToExpert));
            dialog.show();
        } else {

            petsFragment.talkToExpert(msgToExpert);
        }

    }

    /**
     * Sends the consultation request with the fields as they are at call time. submitQuery resets
     * petTypeId and petId just before, while specializationId is sent as it stands.
     */
    public final void talkToExpert(String msgToExpert) {
        HashMap reqParams = new HashMap();
        Context context = this.requireContext();
        SharedPreferences prefs;
        if (context != null) {
            Context appContext = context.getApplicationContext();
            if (appContext != null) {
                prefs = appContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            } else {
                prefs = null;
            }
        } else {
            prefs = null;
        }

        // An empty user_id is sent when the preferences are unavailable or hold no "id".
        String userId = "";
        if (prefs != null) {
            userId = prefs.getString("id", "");
            if (userId == null) {
                userId = "";
            }
        }

        reqParams.put("user_id", userId);
        reqParams.put("specialization_id", specializationId);
        reqParams.put("pet_parent_category_id", categoryId);
        reqParams.put("pet_type_id", petTypeId);
        reqParams.put("pet_id", petId);
        reqParams.put("extra_message", msgToExpert);

        ApiClient.request$default(ApiClient.instance, this.requireContext(), 1,
                "users/talk_to_expert",
                Builders.hashMapOf("api-key", "YOUR_API_KEY"),
                reqParams, true, false, false, null,
                new ApiCallback() {

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // If "status", "message" or an id field is missing, get returns null
                            // and the next call throws. The catch below turns that into a snackbar
                            // showing the exception's message.
                            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
                            // A false status keeps the user on this screen and shows the server's
                            // message in a snackbar on the fragment's root view.
                            if (!responseObj.get("status").getAsBoolean()) {

                                AppUtils utils = AppUtils.instance;
                                View rootView = PetsFragment.this.getView();
                                String message = responseObj.get("message").getAsString();
                                AppUtils.showSnackbarDefault(utils, rootView, message, 0, null, null, 28);

                            } else {

                                // The extras are read as strings, so a JSON null in any of the
                                // three id fields throws and is reported by the catch, just like a
                                // missing field.
                                Intent chatIntent = new Intent(PetsFragment.this.getContext(), ChatActivity.class);
                                chatIntent.putExtra("consultationId", responseObj.get("consultation_id").getAsString());
                                chatIntent.putExtra("doctorId", responseObj.get("doctor_id").getAsString());
                                chatIntent.putExtra("chatNodeId", responseObj.get("node_id").getAsString());
                                chatIntent.putExtra("docResponded", true);
                                PetsFragment.this.startActivity(chatIntent);

                                // Removal comes after startActivity. The localized "pets" title is
                                // what identifies the fragment to removeFragment, and nothing is
                                // removed if activity is null.
                                MainActivity activity = PetsFragment.this.activity;
                                if (activity != null) {
                                    String petsTitle = PetsFragment.this.getString(R.string.pets);
                                    activity.removeFragment(petsTitle);
                                }
                            }

                        } catch (Exception e) {

                            AppUtils.showSnackbarDefault(AppUtils.instance, PetsFragment.this.getView(),
                                    Builders.builderOf("")
                                            .append(e.getLocalizedMessage()).toString(), 0, null, null, 28);
                        }
                    }
                },
                false, 1472);
    }

    /**
     * Sends the query directly, skipping the pet check that submitQuery performs.
     */
    public static final void continueWithQuery(PetsFragment petsFragment, String msgToExpert) {
        petsFragment.talkToExpert(msgToExpert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pets, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting the context means the fragment must be hosted by a DashboardActivity; any other
        // host throws ClassCastException here.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = this.getArguments();
        // Without arguments, categoryId and categoryTitle stay empty. With arguments, each key
        // must be present or requireNonNull throws.
        if (args != null) {
            String parentCategoryId = args.getString("petParentCategoryId");
            Objects.requireNonNull(parentCategoryId);
            categoryId = parentCategoryId;

            String parentCategoryTitle = args.getString("petParentCategoryTitle");
            Objects.requireNonNull(parentCategoryTitle);
            categoryTitle = parentCategoryTitle;
        }

        View rvPets = view.findViewById(R.id.rvPets);
        petsList = (RecyclerView) rvPets;

        View tvSendQuery = view.findViewById(R.id.tvSendQuery);
        sendQueryButton = (TextView) tvSendQuery;

        View rlSpeciality = view.findViewById(R.id.rlSpeciality);
        specialityLayout = (RelativeLayout) rlSpeciality;

        View tvSpeciality = view.findViewById(R.id.tvSpeciality);
        specialityText = (TextView) tvSpeciality;

        View etMessage = view.findViewById(R.id.etMessage);
        messageInput = (TextInputEditText) etMessage;

        View tvEmptyView = view.findViewById(R.id.tvEmptyView);
        emptyView = (TextView) tvEmptyView;

        View pb = view.findViewById(R.id.pb);
        progressBar = (ProgressBar) pb;

        // The adapter receives the pets list itself along with the category id and title, so the
        // arguments must be read before this point.
        petsList.setLayoutManager(new LinearLayoutManager(getContext()));
        petsList.setAdapter(new PetSelectAdapter(getContext(),
                pets, activity, categoryId, categoryTitle));

        // The list lives on the fragment and outlives its view, so clearing it first stops entries
        // from piling up when the view is recreated. The "Add new pet" entry then always sits at
        // index 0, ahead of the fetched pets.
        pets.clear();
        RecyclerView.Adapter adapter = petsList.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        // Placeholder row built with only a title and a subtitle text.
        PetModel addNew = new PetModel(null, null, null, null, "Add new pet",
                "Click to create profile", false, 79, null);
        pets.add(addNew);

        HashMap reqParams = new HashMap();
        Context prefsContext = this.requireContext();

        SharedPreferences prefs;
        if (prefsContext != null) {
            Context appContext = prefsContext.getApplicationContext();
            if (appContext != null) {
                prefs = appContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            } else {
                prefs = null;
            }
        } else {
            prefs = null;
        }

        String userId = "";
        if (prefs != null) {
            userId = prefs.getString("id", "");
            if (userId == null) {
                userId = "";
            }
        }

        reqParams.put("user_id", userId);
        reqParams.put("category_id", categoryId);

        Context context = this.requireContext();
        // PetsListCallback appends the returned pets after the placeholder and sets the visibility
        // of the list, the empty view and the progress bar.
        ApiClient.request$default(ApiClient.instance, context, 1,
                "pets/view_my_pets",
                Builders.hashMapOf("api-key", "YOUR_API_KEY"),
                reqParams, false, false, false, null,
                new PetsListCallback(this),
                false, 1472);

        // Emptied before its request so that a recreated view does not keep entries from the
        // previous load.
        specializations.clear();
        HashMap specParams = new HashMap();
        Context specPrefsContext = this.requireContext();

        SharedPreferences specPrefs;
        if (specPrefsContext != null) {
            Context appContext = specPrefsContext.getApplicationContext();
            if (appContext != null) {
                specPrefs = appContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            } else {
                specPrefs = null;
            }
        } else {
            specPrefs = null;
        }

        String specUserId = "";
        if (specPrefs != null) {
            specUserId = specPrefs.getString("id", "");
            if (specUserId == null) {
                specUserId = "";
            }
        }
        specParams.put("user_id", specUserId);

        Context specContext = this.requireContext();
        ApiClient.request$default(ApiClient.instance, specContext,
                1, "users/specialization",
                Builders.hashMapOf("api-key", "YOUR_API_KEY"),
                specParams, false, false, false, null,
                new SpecializationCallback(this),
                true, 448);

        TextView queryButton = sendQueryButton;
        queryButton.setOnClickListener(new ValidateAndSubmitListener(this));

        specialityLayout.setOnClickListener(new SpecialityClickListener(this));
    }

    public RecyclerView petsList;
    public RelativeLayout specialityLayout;
    public TextView specialityText;
    public TextInputEditText messageInput;
    public TextView sendQueryButton;
    public TextView emptyView;
    public ProgressBar progressBar;

    /**
     * Used by PetsListCallback. These getters throw NullPointerException if called before
     * onViewCreated has bound the views.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            return progressBar;
        } else {
            throw null;
        }
    }

    public final TextView getEmptyView() {
        TextView emptyView = this.emptyView;
        if (emptyView != null) {
            return emptyView;
        } else {
            throw null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
