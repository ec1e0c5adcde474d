/*
 * Lists the pet subcategories under one parent category. The parent id is read from the
 * "petParentCategory" argument. When the view is created, the list gets a PetTypeAdapter over
 * `petTypes` and vertical dividers, and `petTypes` is emptied. The stored user id and the parent
 * id are then posted to "users/subcategories", with a PetTypeResponseCallback holding this
 * fragment.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.util.Builders;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.adapter.PetTypeAdapter;
import app.chat.model.PetTypeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * A fragment representing a list of Items.
 */
public final class SubcategoryFragment extends Fragment {

   /**
    * The same instance is handed to the adapter, so changes made through this field show after
    * notifyDataSetChanged.
    */
   public ArrayList<PetTypeModel> petTypes = new ArrayList<>();
   public RecyclerView petTypeList;
    public DashboardActivity activity;

    /**
     * Stays empty when the fragment has no arguments bundle, in which case an empty
     * "parent_category_id" is sent.
     */
    public String parentCategory ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same host assumption as MyPetsFragment: any host other than DashboardActivity makes this
        // cast throw.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the blog list layout; the list is looked up by its `rvBlog` id below.
        return inflater.inflate(R.layout.fragment_blogs, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
             // If a bundle is present but lacks "petParentCategory", requireNonNull throws
             // NullPointerException and the view fails to open.
             parentCategory =  Objects.requireNonNull(bundle.getString("petParentCategory"));
        }

        petTypeList = view.findViewById(R.id.rvBlog);

        // Set the adapter
        petTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
        petTypeList.setAdapter(new PetTypeAdapter(getContext(), petTypes,activity));
        // A new view gets a fresh RecyclerView, so recreating the view does not stack dividers.
        petTypeList.addItemDecoration(new DividerItemDecoration( petTypeList.getContext(), DividerItemDecoration.VERTICAL));


        // `petTypes` outlives the view, so it is emptied before each request to avoid showing an
        // earlier load's rows twice.
        petTypes.clear();
        if (petTypeList.getAdapter() != null) {
            petTypeList.getAdapter().notifyDataSetChanged();
        }


            HashMap<String, Object> params = new HashMap<>();
            SharedPreferences preferences = null;
            Context context = requireContext();
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            }
            // An empty id is sent when preferences are unavailable or hold no "id".
            String userId = "";
            if (preferences != null) {
                String storedId = preferences.getString("id", "");
                if (storedId != null) {
                    userId = storedId;
                }
            }
            params.put("user_id", userId);
            // Both ids travel as body parameters.
            params.put("parent_category_id", parentCategory);

            // mask 448: the three arguments before the callback take their default values
            ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/subcategories", Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, true, false, false, null, new PetTypeResponseCallback(SubcategoryFragment.this),true, 448);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


}
