/*
 * Shows the signed-in user's own pets as a scrolling list. When the view is created it binds the
 * list, add button, empty-message text and progress bar, and attaches a PetsAdapter backed by
 * `petItems`. It then empties that list and posts the stored user id to "pets/view_my_pets".
 * MyPetsResponseHandler appends results to the same `petItems` instance and uses the getters below
 * to choose which views are visible.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.util.Builders;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.adapter.PetsAdapter;
import app.chat.model.PetModel;

import java.util.ArrayList;
import java.util.HashMap;

public final class MyPetsFragment extends Fragment {


    public FloatingActionButton addPetButton;
    public RecyclerView petRecyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public DashboardActivity activity;


    public ArrayList<PetModel> petItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a DashboardActivity; any other host makes this cast throw
        // ClassCastException before the view exists.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_pets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        petRecyclerView = view.findViewById(R.id.rvBlog);
        addPetButton = view.findViewById(R.id.fabAddPet);
        emptyView = view.findViewById(R.id.tvEmptyView);

        progressBar = view.findViewById(R.id.pb);

        petRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and MyPetsResponseHandler share this exact list object, so appending to
        // `petItems` and calling notifyDataSetChanged is enough to refresh rows.
        petRecyclerView.setAdapter(new PetsAdapter(getContext(), petItems,activity));

        addPetButton.setOnClickListener(new AddPetClickListener(this));


            // `petItems` outlives the view, so this runs each time the view is recreated; without
            // clearing, the handler would append the same pets a second time.
            petItems.clear();
            if (petRecyclerView.getAdapter() != null) {
                petRecyclerView.getAdapter().notifyDataSetChanged();
            }
            HashMap<String, Object> params = new HashMap<>();
            SharedPreferences preferences = null;
            Context context = requireContext();
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            }
            // Falls back to an empty id when preferences are unavailable or hold no "id"; the
            // request is still sent in that case.
            String userId = "";
            if (preferences != null) {
                String storedId = preferences.getString("id", "");
                if (storedId != null) {
                    userId = storedId;
                }
            }
            // "user_id" is the only body parameter of the pets request that follows.
            params.put("user_id", userId);

            // mask 448: the three arguments before the callback take their default values
            ApiClient.request$default(ApiClient.instance, requireContext(), 1, "pets/view_my_pets", Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, false, false, false, null, new MyPetsResponseHandler(MyPetsFragment.this),true, 448);

    }

    /**
     * These getters are how MyPetsResponseHandler reaches the views, so they must stay non-null
     * while a request is outstanding.
     */
    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final RecyclerView getPetRecyclerView() {
        return petRecyclerView;
    }

    public final TextView getEmptyView() {
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
