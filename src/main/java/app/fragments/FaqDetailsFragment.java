/*
 * Shows the details of one FAQ: it inflates the detail layout, binds the image and text views into
 * public fields, loads a fixed FAQ icon and, when arguments exist, posts the FAQ id and the saved
 * user id to users/get_faqs_detail. The reply goes to a FaqDetailsCallback built from this
 * fragment, which is why the view fields must be bound before the request is sent.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import app.api.ApiClient;
import app.config.PrefsHelper;

import java.util.HashMap;
import java.util.Objects;
import com.bumptech.glide.Glide;

public final class FaqDetailsFragment extends Fragment {
    public ImageView faqImage;
    public TextView titleView, viewsView, dateView, answerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the host has to be a DashboardActivity
        DashboardActivity activity = (DashboardActivity) getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_faqs_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faqImage = view.findViewById(R.id.ivFAQ);
        titleView = view.findViewById(R.id.tvTitle);
        viewsView = view.findViewById(R.id.tvViews);
        dateView = view.findViewById(R.id.tvDate);
        answerView = view.findViewById(R.id.tvAnswer);
        // The launcher icon stays as a placeholder until Glide has loaded the drawable.
        if (getContext() != null)
            Glide.with(requireContext()).load(R.drawable.ic_faq).placeholder(R.mipmap.ic_launcher_round).into(faqImage);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String FAQsID = bundle.getString("id");
            // A bundle without an id string throws NullPointerException here instead of sending a
            // request with no id.
            Objects.requireNonNull(FAQsID);
            HashMap<String, String> params = new HashMap<>();
            // stored user id, empty when not available
            SharedPreferences preferences = null;
            Context applicationContext = requireContext().getApplicationContext();
            if (applicationContext != null)
                preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
            String userId = "";
            if (preferences != null) {
                // The empty default means a missing key still yields an empty user_id parameter.
                String storedId = preferences.getString("id", "");
                if (storedId != null)
                    userId = storedId;
            }
            params.put("user_id", userId);
            params.put("id", FAQsID);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("api-key", "YOUR_API_KEY");
            // The callback gets this fragment so it can fill the views bound above once the reply
            // arrives.
            ApiClient.request$default(ApiClient.instance, requireContext(), 1, "users/get_faqs_detail", headers, params, true, false, false, null, new FaqDetailsCallback(this), true, 448);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
