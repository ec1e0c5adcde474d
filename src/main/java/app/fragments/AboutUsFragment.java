/*
 * Fills an about screen. It shows a version label, lists three fixed link rows (about, privacy
 * policy, terms) in a RecyclerView, and fetches a contact email from the doctors/about endpoint.
 * onViewCreated builds the list and puts the fetch straight on the Volley queue.
 * ResponseHandlerAlt and ErrorHandlerAlt wrap ContactEmailCallback, which updates contactEmail and
 * its label when the reply arrives. The email label also gets a ContactEmailClickListener built on
 * this fragment.
 */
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
import app.api.ResponseHandlerAlt;
import app.chat.model.AboutItem;
import app.ui.AppConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import common.files.RequestQueueProvider;
import kotlin.jvm.internal.Ref;

public final class AboutUsFragment extends Fragment {
    public TextView versionView;
    public TextView contactEmailView;

    /**
     * Holds a fallback address that ContactEmailCallback overwrites on a successful reply.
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
        versionView.setText(getString(R.string.version, "1.0.21"));


        v = view.findViewById(R.id.rvAboutUs);

        aboutList = (RecyclerView) v;

        Context context = getContext();
        aboutList.setLayoutManager(new LinearLayoutManager(context));

        aboutList.setAdapter(new AboutUsAdapter(requireContext(), items));
        // items is a fragment field that outlives the view. Clearing it stops a recreated view
        // from appending a second set of three rows.
        items.clear();
        RecyclerView.Adapter adapter = aboutList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        String url = "doctors/about";
        context = requireContext();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("api-key", "YOUR_API_KEY");

        ContactEmailCallback callback = new ContactEmailCallback(this);

        String message = "Please wait...";
        // The queue is stored on ApiClient first, because the request is added to
        // ApiClient.requestQueue further down.
        ApiClient.requestQueue = RequestQueueProvider.getRequestQueue(context);

        // urlRef.element holds baseUrl + "doctors/about", and both handlers receive the same holder.
        Ref.ObjectRef urlRef = new Ref.ObjectRef();

        urlRef.element = ApiClient.baseUrl + url;
        String requestUrl = (String) urlRef.element;

        ResponseHandlerAlt successHandler = new ResponseHandlerAlt(urlRef, false, false, context, callback);
        ErrorHandlerAlt errorHandler = new ErrorHandlerAlt(false, false, callback, context, urlRef);
        Request request = new HeadersRequest(headers, urlRef, false, false, context, callback, 0, requestUrl, successHandler, errorHandler);

        // Tagging by the full URL lets the queue cancel this request by that tag.
        request.setTag((String) urlRef.element);
        // The timeout is 30 s with one retry. Volley grows the timeout by timeout × multiplier on
        // a retry, so the retry waits 60 s.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));

        RequestQueue queue = ApiClient.requestQueue;
        queue.add(request);

        ArrayList list = items;

        String str = getString(R.string.about_us_title);

        String str2 = AppConfig.aboutUsUrl;

        // Each row pairs the same icon with a title string and a URL from AppConfig. The order of
        // these adds is the display order.
        AboutItem parti = new AboutItem(R.drawable.ic_about, str, str2);
        list.add(parti);

        list = items;

        str = getString(R.string.privacy_policy);

        str2 = AppConfig.privacyPolicyUrl;

        parti = new AboutItem(R.drawable.ic_about, str, str2);
        list.add(parti);

        list = items;

        str = getString(R.string.terms_amp_conditions);

        str2 = AppConfig.termsUrl;

        parti = new AboutItem(R.drawable.ic_about, str, str2);
        list.add(parti);

        // A single notify after all three adds refreshes the list in one pass.
        RecyclerView.Adapter listAdapter = aboutList.getAdapter();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

        contactEmailView.setOnClickListener(new ContactEmailClickListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
