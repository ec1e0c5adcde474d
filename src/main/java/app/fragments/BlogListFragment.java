/*
 * Shows a list of blog posts. onCreate keeps the host activity. onViewCreated binds the list,
 * search field, empty text and progress bar, then attaches a BlogAdapter over the blogs field. It
 * then empties that list and sends the posts request, whose reply is handed to a BlogListCallback
 * holding this fragment. The public getters give access to the bound views and throw if
 * onViewCreated has not run yet.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.adapter.BlogAdapter;
import app.api.ApiClient;
import app.chat.model.BlogPost;
import app.util.Builders;

import java.util.ArrayList;
import java.util.HashMap;

    /**
     * Lists blog posts fetched from the posts endpoint into the retained blogs list.
     */
    public final class BlogListFragment extends Fragment {

    /**
     * Set in onCreate, which the fragment lifecycle runs before onViewCreated, so the adapter
     * built there receives it.
     */
    public DashboardActivity activity;
    /**
     * The adapter keeps a reference to this exact list, so it must be changed in place; assigning
     * a new list to the field would leave the adapter showing the old one.
     */
    public ArrayList<BlogPost> blogs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the host is a DashboardActivity. Any other host throws ClassCastException here.
        activity = (DashboardActivity) getContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View rvBlog = view.findViewById(R.id.rvBlog);
        blogList = (RecyclerView) rvBlog;

        View etSearch = view.findViewById(R.id.etSearch);
        searchInput = (TextInputEditText) etSearch;

        View tvEmptyView = view.findViewById(R.id.tvEmptyView);
        emptyView = (TextView) tvEmptyView;

        View pb = view.findViewById(R.id.pb);
        progressBar = (ProgressBar) pb;

        // The click listener is given this fragment, so search handling can reach the same fields
        // and views.
        View ivSearch = view.findViewById(R.id.ivSearch);
        ((ImageView) ivSearch).setOnClickListener(new SearchClickListener(this));

        blogList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds this same blogs list, so later changes to it only need
        // notifyDataSetChanged.
        blogList.setAdapter(new BlogAdapter(getContext(), blogs, activity));

        // The blogs list outlives the view, so it is cleared each time the view is recreated.
        // Without this, refetched posts would be duplicated.
        blogs.clear();
        RecyclerView.Adapter adapter = blogList.getAdapter();
        if (adapter != null)
            adapter.notifyDataSetChanged();

        HashMap<String, String> adParams = Builders.hashMapOf("_embed", "");

        // The request is sent only after the list has been emptied and the adapter told, so
        // anything the reply adds starts from an empty list.
        ApiClient.postRequest$default(ApiClient.instance, getContext(), 0,
                "https://clinic-news.example/wp-json/wp/v2/posts", null,
                adParams, false, false, false, null, new BlogListCallback(this),
                true, 448);
    }

    /**
     * The views are only set in onViewCreated. Calling this or the other two getters before then
     * throws NullPointerException.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null)
            return progressBar;
        throw null;
    }

    /**
     * Same rule as getProgressBar: returns the bound view or throws, and never returns null.
     */
    public final RecyclerView getBlogList() {
        RecyclerView blogList = this.blogList;
        if (blogList != null)
            return blogList;
        throw null;
    }

    public final TextView getEmptyView() {
        TextView emptyView = this.emptyView;
        if (emptyView != null)
            return emptyView;
        throw null;
    }

    /**
     * These stay null until onViewCreated runs.
     */
    public RecyclerView blogList;
    public TextInputEditText searchInput;
    public TextView emptyView;
    public ProgressBar progressBar;

    @Override
    public void onDestroyView() {
        // Only delegates; the view fields keep pointing at the old views until the next
        // onViewCreated rebinds them.
        super.onDestroyView();
    }
}
