package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.AboutUsAdapter;
import app.api.ApiClient;
import app.api.ErrorHandlerAlt;
import app.api.HeadersRequest;
import app.api.SuccessResponseHandlerAlt;
import app.chat.model.AboutItem;
import app.ui.AppConfig;
import v.p.c.n;

/**
 * Shows the app version, a contact email fetched from doctors/about, and three fixed link rows.
 */
public final class AboutUsFragment extends Fragment {
    public TextView versionView;
    public TextView contactEmailView;

    /**
     * Default address, kept when doctors/about gives status false.
     */
    public String contactEmail = "help@support.example";
    public ArrayList<AboutItem> items = new ArrayList<>();
    public RecyclerView aboutList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        View v = view.findViewById(R.id.tvVersion);
        versionView = (TextView) v;

        v = view.findViewById(R.id.tvContactEmail);

        contactEmailView = (TextView) v;
        // The version text is a literal here, not read from the package.
        versionView.setText(getString(R.string.version, "1.0.21"));


        v = view.findViewById(R.id.rvAboutUs);

        aboutList = (RecyclerView) v;

        Context context = getContext();
        aboutList.setLayoutManager(new LinearLayoutManager(context));

        aboutList.setAdapter(new AboutUsAdapter(requireContext(), items));
        // items survives view recreation, so it is cleared before the rows are added again below.
        items.clear();
        RecyclerView.Adapter adapter = aboutList.getAdapter();
        if (adapter != null) {
            adapter.a_4.b();
        }

        String url = "doctors/about";
        context = requireContext();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("api-key", "YOUR_API_KEY");

        ContactEmailCallback callback = new ContactEmailCallback(this);

        String message = "Please wait...";
        // The shared request queue is reassigned on every view creation, before the request is
        // queued on it.
        ApiClient.requestQueue = q.a0.s_2.o0(context);

        // urlRef holds baseUrl + "doctors/about", and both handlers receive the same holder.
        n urlRef = new n();

        urlRef.a = ApiClient.baseUrl + url;
        String requestUrl = (String) urlRef.a;

        SuccessResponseHandlerAlt successHandler = new SuccessResponseHandlerAlt(urlRef, false, false, context, callback);
        ErrorHandlerAlt errorHandler = new ErrorHandlerAlt(false, false, callback, context, urlRef);
        r.a.b.n request = new HeadersRequest(headers, urlRef, false, false, context, callback, 0, requestUrl, successHandler, errorHandler);

        request.s = (String) urlRef.a;
        request.q_3 = new r.a.b.f(30000, 1, 1.0F);

        r.a.b.o_2 queue = ApiClient.requestQueue;
        queue.a(request);

        // Rows appear in the order added: about, privacy policy, terms. All three use ic_about.
        ArrayList list = items;

        String str = getString(R.string.about_us_title);

        String str2 = AppConfig.aboutUsUrl;

        AboutItem parti = new AboutItem(R.drawable.ic_about, str, str2);
        list.add(parti);

        list = items;

        str = getString(R.string.privacy_policy);

        str2 = AppConfig.privacyPolicyUrl;

        parti = new AboutItem(R.drawable.ic_about, str, str2);
        list.add(parti);

        list = items;

        str = getString(R.string.terms_amp_conditions);

        str2 = AppConfig.tncUrl;

        parti = new AboutItem(R.drawable.ic_about, str, str2);
        list.add(parti);

        RecyclerView.Adapter listAdapter = aboutList.getAdapter();
        if (listAdapter != null) {
            listAdapter.a_4.b();
        }

        contactEmailView.setOnClickListener(new ContactEmailClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
