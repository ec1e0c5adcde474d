/*
 * Drives the dashboard screen of the host DashboardActivity. When the view is created it binds
 * views, builds userContact from stored preferences and starts a push-token lookup handled by
 * FcmTokenCallback. It attaches adapters to the public lists and requests blog posts. On every
 * resume it empties the slider, category and consultation lists, removes chat listeners, and
 * requests dashboard data plus an auto-end of expired consultations. Response handlers receive
 * this fragment, while the static getters and updateFcmToken let outside code reach its views and
 * send a token.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.smarteist.autoimageslider.SliderView;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.BannerAdapter;
import app.adapter.BlogAdapter;
import app.adapter.PetCategoryAdapter;
import app.adapter.RecentDocAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.config.TokenCompleteListener;
import app.chat.model.BannerItem;
import app.chat.model.ConsultationModel;
import app.chat.model.BlogPost;
import app.chat.model.PetCategoryModel;
import app.util.Builders;
import unnamed.DashboardClickListener;

public final class DashboardFragment extends Fragment {

    /**
     * Set in onCreate by casting the context, so a host that is not a DashboardActivity throws
     * ClassCastException there.
     */
    public DashboardActivity activity;

    /**
     * Backs sliderAdapter. It is emptied on every resume before the dashboard request.
     */
    public ArrayList<BannerItem> sliderItems = new ArrayList<>();
    /**
     * Backs the RecentDocAdapter and is cleared together with chatListeners, so each remover
     * belongs to a row being replaced.
     */
    public ArrayList<ConsultationModel> recentConsultations = new ArrayList<>();
    // Each removes a chat database listener added for a row of recentConsultations.
    public final ArrayList<Runnable> chatListeners = new ArrayList<>();

    /**
     * Backs the BlogAdapter. It is cleared in onViewCreated before the posts request, so a
     * recreated view does not stack a second set of posts.
     */
    public ArrayList<BlogPost> blogs = new ArrayList<>();

    public BannerAdapter sliderAdapter;
    public SliderView imageSlider;
    public RecyclerView rvBlog;
    public TextView tvEmptyViewBlog, tvEmptyViewConsultation;

    public RecyclerView rvRecentConsultation;

    public RelativeLayout rlRecentConsultation, rlShop, rlBlogs;
    public LinearLayout llEducationCenter, llShopPetbazaar, llOffers;
    public RecyclerView rvPetCategory;

    public ArrayList<PetCategoryModel> petCategories = new ArrayList<>();

    /**
     * The stored country code directly followed by the stored phone, e.g. "+1" and "5550100" give
     * "+15550100". Either part becomes "" when unavailable.
     */
    public String userContact = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (DashboardActivity) getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs once the views are gone, so consultation rows no longer on screen stop receiving
        // chat updates.
        removeChatListeners();
    }

    // Removes the chat database listeners that HomeDataResponseHandler added for the consultations shown.
    private void removeChatListeners() {
        for (Runnable remove : chatListeners) {
            remove.run();
        }
        // Clearing after running each remover keeps a later call, such as the next onResume, from
        // running the same removers twice.
        chatListeners.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageSlider = view.findViewById(R.id.imageSlider);
        rvBlog = view.findViewById(R.id.rvBlog);

        llEducationCenter = view.findViewById(R.id.llEducationCenter);
        llShopPetbazaar = view.findViewById(R.id.llShopPetbazaar);
        llOffers = view.findViewById(R.id.llOffers);

        rvPetCategory = view.findViewById(R.id.rvPetCategory);
        rvRecentConsultation = view.findViewById(R.id.rvRecentConsultation);

        RelativeLayout rlCategory = view.findViewById(R.id.rlCategory);
        rlRecentConsultation = view.findViewById(R.id.rlRecentConsultation);
        rlBlogs = view.findViewById(R.id.rlBlogs);
        rlShop = view.findViewById(R.id.rlShop);
        tvEmptyViewBlog = view.findViewById(R.id.tvEmptyViewBlog);
        tvEmptyViewConsultation = view.findViewById(R.id.tvEmptyViewConsultation);

        // user contact is the stored country code followed by the stored phone number
        StringBuilder builder = new StringBuilder();
        Context context = requireContext();
        Context applicationContext = context.getApplicationContext();
        // Falls back to "" when no application context or preferences are available.
        SharedPreferences sharedPreferences = applicationContext != null
                ? applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                : null;
        String countryCode;
        if (sharedPreferences == null || (countryCode = sharedPreferences.getString("country_code", "")) == null) {
            countryCode = "";
        }
        builder.append(countryCode);
        // Reads the same preference file again, this time for the phone number.
        Context phoneContext = requireContext();
        Context phoneApplicationContext = phoneContext.getApplicationContext();
        SharedPreferences phonePreferences = phoneApplicationContext != null
                ? phoneApplicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                : null;
        String phone;
        if (phonePreferences == null || (phone = phonePreferences.getString("phone", "")) == null) {
            phone = "";
        }
        userContact = builder.append(phone).toString();
        // Any exception thrown while starting the token lookup is swallowed, so the rest of the
        // dashboard still sets up.
        try {
            FcmTokenCallback firebaseTokenListener = new FcmTokenCallback(this);
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new TokenCompleteListener(firebaseTokenListener));
        } catch (Exception e) {/*ignored*/}


        // The integer given to DashboardClickListener selects which action it runs; indexes 0 to 5
        // go to the six clickable areas below.
        rlRecentConsultation.setOnClickListener(new DashboardClickListener(0, DashboardFragment.this));
        rlShop.setOnClickListener(new DashboardClickListener(1, DashboardFragment.this));

        // Pet categories are laid out three per row.
        rvPetCategory.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvPetCategory.setAdapter(new PetCategoryAdapter(getContext(), petCategories, activity));

        rvBlog.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBlog.setAdapter(new BlogAdapter(getContext(), blogs, activity));

        rvRecentConsultation.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecentConsultation.setAdapter(new RecentDocAdapter(getContext(), recentConsultations, activity));

        sliderAdapter = new BannerAdapter(getContext(), sliderItems);
        imageSlider.setSliderAdapter(sliderAdapter);

        // Emptying and notifying first clears old posts from the screen while the new request is
        // in flight.
        blogs.clear();
        if (null != rvBlog.getAdapter()) {
            rvBlog.getAdapter().notifyDataSetChanged();
        }
        // These are WordPress REST query parameters: _embed includes related embedded resources,
        // and the request asks for page 1 with 5 posts per page.
        HashMap<String, String> params = Builders.hashMapOf("_embed", "", "per_page", "5");
        params.put("page", "1");
        // PostsResponseHandler is given this fragment so it can fill blogs and update the blog
        // views when the response arrives.
        ApiClient.postRequest$default(ApiClient.instance, requireContext(), 0, "https://vetportal.example/wp-json/wp/v2/posts", Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, false, false, false, null, new PostsResponseHandler(this), true, 448);

        llOffers.setOnClickListener(new DashboardClickListener(2, DashboardFragment.this));

        llShopPetbazaar.setOnClickListener(new DashboardClickListener(3, DashboardFragment.this));

        rlBlogs.setOnClickListener(new DashboardClickListener(4, DashboardFragment.this));

        llEducationCenter.setOnClickListener(new DashboardClickListener(5, DashboardFragment.this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads the dashboard, so items from the previous load are dropped and the
        // adapters notified before the new request.
        sliderItems.clear();
        if (null != sliderAdapter) {
            sliderAdapter.notifyDataSetChanged();
        }

        petCategories.clear();
        // rvPetCategory is dereferenced without a check because onViewCreated has already run by
        // the time onResume is called.
        if (null != rvPetCategory.getAdapter()) {
            rvPetCategory.getAdapter().notifyDataSetChanged();
        }
        recentConsultations.clear();
        // The chat listeners of the dropped consultations are removed along with them.
        removeChatListeners();
        if (null != rvRecentConsultation.getAdapter()) {
            rvRecentConsultation.getAdapter().notifyDataSetChanged();
        }

        HashMap<String, String> params = new HashMap<>();
        Context context = requireContext();
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext != null
                ? applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                : null;
        String userId;
        // The user id is "" when preferences are unavailable, and it is still sent.
        if (sharedPreferences == null || (userId = sharedPreferences.getString("id", "")) == null) {
            userId = "";
        }
        params.put("user_id", userId);

        // HomeDataResponseHandler receives this fragment and refills the lists emptied above.
        ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/dashboard", Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, true, false, false, null, new HomeDataResponseHandler(this), true, 448);


        // A separate request asks the server to end this user's expired consultations;
        // NoopApiCallback means its response is not used.
        HashMap<String, String> endConsultations = new HashMap<>();
        Context endContext = requireContext();
        Context endApplicationContext = endContext.getApplicationContext();
        SharedPreferences endPreferences = endApplicationContext != null
                ? endApplicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                : null;
        String endUserId;
        if (endPreferences == null || (endUserId = endPreferences.getString("id", "")) == null) {
            endUserId = "";
        }
        endConsultations.put("user_id", endUserId);

        ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/autoend_expired_consultation", Builders.hashMapOf("api-key", "YOUR_API_KEY"), endConsultations, false, false, false, null, new NoopApiCallback(), false, 1472);
    }

    /**
     * Does nothing when the fragment is detached or the token is null. Otherwise it posts the
     * stored user id (or "") with the token and ignores the reply.
     */
    public static void updateFcmToken(DashboardFragment fragment, String token) {
        if (fragment.getContext() != null && token != null) {
            HashMap<String, String> params = new HashMap<>();
            Context context = fragment.requireContext();
            Context applicationContext = context.getApplicationContext();
            SharedPreferences sharedPreferences = applicationContext != null
                    ? applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
                    : null;
            String userId = "";
            if (sharedPreferences != null) {
                String string = sharedPreferences.getString("id", "");
                if (string != null) {
                    userId = string;
                }
            }
            params.put("user_id", userId);
            params.put("firebase_token", token);
            ApiClient.request$default(ApiClient.instance, fragment.requireContext(), 1, "users/update_fcm_tken", Builders.hashMapOf("api-key", "YOUR_API_KEY"), params, false, false, false, null, new NoopApiCallback(), false, 1472);
        }
    }

    /**
     * These static accessors hand out view references that stay null until onViewCreated has run.
     */
    public static SliderView getImageSlider(DashboardFragment fragment) {
        return fragment.imageSlider;
    }

    public static RecyclerView getRvBlog(DashboardFragment fragment) {
        return fragment.rvBlog;
    }

    public static RecyclerView getRvRecentConsultation(DashboardFragment fragment) {
        return fragment.rvRecentConsultation;
    }

    public static TextView getTvEmptyViewBlog(DashboardFragment fragment) {
        return fragment.tvEmptyViewBlog;
    }

}
