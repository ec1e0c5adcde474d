/*
 * Handles the blog search button on BlogListFragment. It trims the input and does nothing when it
 * is blank or the literal "null". Input shorter than 3 characters gets a snackbar. Otherwise it
 * empties the current blogs, shows only the progress bar and posts the search term to the posts
 * endpoint with a SafeBlogListCallback.
 */
package app.fragments;

import android.text.TextUtils;
import android.view.View;

import com.torrolix.drpetsapp.R;

import app.api.ApiClient;
import app.config.AppUtils;


import kotlin.text.StringsKt;

import java.util.HashMap;

public final class SearchClickListener implements View.OnClickListener {

    public final BlogListFragment fragment;

    public SearchClickListener(BlogListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String searchBlog = StringsKt.trim(String.valueOf(this.fragment.searchInput.getText())).toString();
        boolean blank;
        // "null" in any letter case counts as blank, so such input sends nothing and shows no
        // message.
        if (TextUtils.isEmpty(searchBlog) || searchBlog == null || StringsKt.equals(searchBlog, "", true) || searchBlog.length() == 0 || StringsKt.equals(searchBlog, "null", true)) {
            blank = true;
        } else {
            blank = false;
        }

        if (!blank) {
            // The minimum is 3 characters after trimming: "ab" shows the snackbar with "3" filled
            // into the message, while "abc" searches.
            if (searchBlog.length() > 2) {

                final BlogListFragment blogFragment = this.fragment;
                    // Clearing before the request makes results replace earlier ones rather than
                    // add to them.
                    blogFragment.blogs.clear();
                if (blogFragment.blogList.getAdapter() != null) {
                    blogFragment.blogList.getAdapter().notifyDataSetChanged();
                }

                // The progress bar is the only visible view until the callback decides between
                // list and empty view.
                blogFragment.progressBar.setVisibility(View.VISIBLE);
                blogFragment.emptyView.setVisibility(View.GONE);
                blogFragment.blogList.setVisibility(View.GONE);
                HashMap params = new HashMap();
                params.put("_embed", "");
                 params.put("search", searchBlog);

                // mask 448: the three arguments before the callback take their default values
                ApiClient.postRequest$default(ApiClient.instance, blogFragment.getContext(), 0, "https://posts.example/wp-json/wp/v2/posts", null, params, false, false, false, null, new SafeBlogListCallback(blogFragment), true, 448);

            } else {
                AppUtils appUtils = AppUtils.instance;
                BlogListFragment blogFragment = this.fragment;
                String error = blogFragment.getString(R.string.min_length_character, new Object[]{"3"});
                // mask 28: the last three arguments take their default values
                AppUtils.showSnackbarDefault(appUtils, blogFragment.searchInput, error, 0, null, null, 28);

            }
        }

    }
}
