/*
 * Turns a JSON array of blog posts into BlogPost rows for DashboardFragment. Each element's id,
 * link, rendered title, optional medium image URL and reformatted date become one BlogPost
 * appended to fragment.blogs, and the list's adapter is refreshed once after the loop. An empty
 * array instead shows tvEmptyViewBlog with the no_blogs_right_now text and hides the list. Any
 * exception shows a snackbar plus the something_went_wrong text in that same empty view. Nothing
 * here clears fragment.blogs, so rows already in it stay ahead of the new ones.
 */
package app.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import app.api.ApiCallback;
import app.config.AppUtils;
import app.chat.model.BlogPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PostsResponseHandler extends ApiCallback {
    public final DashboardFragment fragment;

    public PostsResponseHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String str) {
        try {
            Gson gson = new Gson();
            JsonArray responseJsonArr = gson.fromJson(str, JsonArray.class);
            // An empty array skips the loop and goes straight to the empty-state views below.
            if (responseJsonArr.size() > 0) {
                int size = responseJsonArr.size();
                for (int i = 0; i < size; i++) {
                    // Each element must be an object with link, title.rendered, id and date. A
                    // missing key or wrong type throws and sends the whole reply to the outer
                    // catch, leaving posts added before it in the list without an adapter refresh.
                    JsonObject singleJsonObject = responseJsonArr.get(i).getAsJsonObject();
                    JsonElement jsonElement = singleJsonObject.get("link");
                    String link = jsonElement.getAsString();
                    JsonElement jsonElement2 = singleJsonObject.get("title");
                    JsonElement jsonElement3 = jsonElement2.getAsJsonObject().get("rendered");
                    String title = jsonElement3.getAsString();
                    // The image URL stays empty unless the full path _embedded,
                    // wp:featuredmedia[0], media_details.sizes.medium exists. The outer keys, the
                    // first media entry, medium and source_url are checked, so only a missing
                    // media_details or sizes throws.
                    String imageUrl = "";
                    if (singleJsonObject.has("_embedded")) {
                        JsonElement jsonElement4 = singleJsonObject.get("_embedded");
                        if (jsonElement4.getAsJsonObject().has("wp:featuredmedia")
                                && jsonElement4.getAsJsonObject().get("wp:featuredmedia").getAsJsonArray().size() > 0) {
                            JsonElement jsonElement5 = singleJsonObject.get("_embedded");
                            JsonElement jsonElement6 = jsonElement5.getAsJsonObject().get("wp:featuredmedia");
                            JsonElement jsonElement7 = jsonElement6.getAsJsonArray().get(0);
                            JsonElement jsonElement8 = jsonElement7.getAsJsonObject().get("media_details");
                            JsonElement jsonElement9 = jsonElement8.getAsJsonObject().get("sizes");
                            // An absent medium size is replaced by an empty object, so the
                            // source_url check below simply fails instead of throwing.
                            JsonElement jsonElement10 = jsonElement9.getAsJsonObject().has("medium") ? jsonElement9.getAsJsonObject().get("medium") : new JsonObject();
                            JsonObject mediumSize = jsonElement10.getAsJsonObject();
                            if (mediumSize.has("source_url")) {
                                JsonElement jsonElement11 = mediumSize.get("source_url");
                                String asString = jsonElement11.getAsString();
                                imageUrl = asString;
                            }
                        }
                    }
                    ArrayList<BlogPost> blogs = fragment.blogs;
                    JsonElement jsonElement12 = singleJsonObject.get("id");
                    // getAsString also accepts a numeric id and gives its decimal text, so 42
                    // becomes "42".
                    String id = jsonElement12.getAsString();
                    JsonElement jsonElement13 = singleJsonObject.get("date");
                    String dateTemp = jsonElement13.getAsString();
                    // Falls back to the raw date when it cannot be reformatted
                    String strDate = dateTemp;
                    // DateFormat.parse(String) reads only the leading text that matches, so
                    // trailing parts such as fractional seconds or a zone are ignored. The parsed
                    // value is then printed as a two-digit day, an English short month and the
                    // year.
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                    try {
                        Date newDate = spf.parse(dateTemp);
                        spf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        strDate = spf.format(newDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    blogs.add(new BlogPost(id, imageUrl, title, link, strDate));
                }
                // The adapter is notified once after every post is added; if none is set yet, no
                // refresh is triggered here.
                RecyclerView.Adapter<?> adapter = DashboardFragment.getRvBlog(fragment).getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so the empty message replaces the list.
            DashboardFragment.getTvEmptyViewBlog(fragment).setVisibility(0);
            DashboardFragment.getRvBlog(fragment).setVisibility(8);
            DashboardFragment.getTvEmptyViewBlog(fragment).setText(fragment.getString(R.string.no_blogs_right_now));
        } catch (Exception e2) {
            AppUtils.showSnackbarDefault(AppUtils.instance, fragment.getView(), "" + e2.getLocalizedMessage(), 0, null, null, 28);
            DashboardFragment.getTvEmptyViewBlog(fragment).setVisibility(0);
            DashboardFragment.getRvBlog(fragment).setVisibility(8);
            DashboardFragment.getTvEmptyViewBlog(fragment).setText(fragment.getString(R.string.something_went_wrong));
        }
    }
}
