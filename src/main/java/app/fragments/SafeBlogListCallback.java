/*
 * Parses the same way as BlogListCallback: it appends BlogPost entries to the fragment's blogs
 * list and shows the list, the no-blogs text or the error text. Here, though, every path runs only
 * while the fragment reports isAdded() or isVisible(). When that check fails, a success response
 * is dropped without being parsed and an error is ignored, so neither the list nor the views
 * change. Each post contributes its id, link, rendered title and date, plus an optional
 * medium-size image URL from the first embedded featured media entry. The check matters because
 * Fragment.getString needs the fragment to be attached to a context and throws otherwise.
 */
package app.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import app.chat.model.BlogPost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback bound to one BlogListFragment that touches the fragment only after checking that it is
 * attached. It fetches the fragment's views through getters on each update.
 */
public final class SafeBlogListCallback extends ApiCallback {
    /**
     * Fragment whose blogs list receives the parsed posts and whose views are toggled; set once by
     * the constructor.
     */
    public final BlogListFragment fragment;

    /**
     * The null checks on the response run before the try, so a null response throws out of this
     * method without reaching the catch.
     */
    @Override
    public void onSuccess(String response) {
        String paramName = "response";
        Intrinsics.checkNotNullParameter(response, paramName);
        Intrinsics.checkNotNullParameter(response, paramName);
        try {
            // results are only shown while the fragment is attached
            if (this.fragment.isAdded() || this.fragment.isVisible()) {
                // Any response that is not a JSON array makes Gson throw, which goes to the catch
                // below.
                JsonArray responseJsonArr = (JsonArray) new Gson().fromJson(response, JsonArray.class);
                // With zero posts the blogs list is not changed and the adapter is not notified;
                // only the no-blogs message is shown.
                if (responseJsonArr.size() <= 0) {
                    RecyclerView recyclerView = this.fragment.getBlogList();
                    TextView textView = this.fragment.getEmptyView();
                    ProgressBar progressBar = this.fragment.getProgressBar();
                    String string = this.fragment.getString(R.string.no_blogs_right_now);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_blogs_right_now)");
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    Intrinsics.checkNotNullParameter(textView, "textView");
                    Intrinsics.checkNotNullParameter(progressBar, "progressBar");
                    Intrinsics.checkNotNullParameter(string, "msg");
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(string);
                    return;
                }
                // Each element must be an object with link, title.rendered, id and date. A missing
                // key makes the next Intrinsics check throw, which stops the loop. Posts appended
                // before it stay in the list, but the adapter is not notified and the error text
                // is shown.
                int i = 0;
                int size = responseJsonArr.size();
                while (i < size) {
                    JsonElement element = responseJsonArr.get(i);
                    Intrinsics.checkNotNullExpressionValue(element, "responseJsonArr[i]");
                    JsonObject singleJsonObject = element.getAsJsonObject();
                    String linkKey = "link";
                    JsonElement linkElement = singleJsonObject.get(linkKey);
                    Intrinsics.checkNotNullExpressionValue(linkElement, "singleJsonObject.get(\"link\")");
                    String link = linkElement.getAsString();
                    JsonElement titleElement = singleJsonObject.get("title");
                    Intrinsics.checkNotNullExpressionValue(titleElement, "singleJsonObject.get(\"title\")");
                    JsonElement renderedElement = titleElement.getAsJsonObject().get("rendered");
                    Intrinsics.checkNotNullExpressionValue(renderedElement, "singleJsonObject.get(\"ti…sonObject.get(\"rendered\")");
                    String title = renderedElement.getAsString();
                    String blogImage = "";
                    // These conditions only ensure that _embedded and wp:featuredmedia exist and
                    // that the media array has an entry. Past them, media_details and sizes are
                    // required, so a first entry without them throws and the response goes to the
                    // error path.
                    if (singleJsonObject.has("_embedded") && singleJsonObject.get("_embedded").getAsJsonObject().has("wp:featuredmedia")
                            && singleJsonObject.get("_embedded").getAsJsonObject().get("wp:featuredmedia").getAsJsonArray().size() > 0) {
                        JsonElement embedded = singleJsonObject.get("_embedded");
                        Intrinsics.checkNotNullExpressionValue(embedded, "singleJsonObject.get(\"_embedded\")");
                        JsonElement featuredMedia = embedded.getAsJsonObject().get("wp:featuredmedia");
                        Intrinsics.checkNotNullExpressionValue(featuredMedia, "singleJsonObject.get(\"_e…t.get(\"wp:featuredmedia\")");
                        // Only the first featured media entry is read. An empty array leaves the
                        // image empty.
                        JsonElement firstMedia = featuredMedia.getAsJsonArray().get(0);
                        Intrinsics.checkNotNullExpressionValue(firstMedia, "singleJsonObject.get(\"_e…      .asJsonArray.get(0)");
                        JsonElement mediaDetails = firstMedia.getAsJsonObject().get("media_details");
                        Intrinsics.checkNotNullExpressionValue(mediaDetails, "singleJsonObject.get(\"_e…ject.get(\"media_details\")");
                        JsonElement sizes = mediaDetails.getAsJsonObject().get("sizes");
                        Intrinsics.checkNotNullExpressionValue(sizes, "singleJsonObject.get(\"_e…asJsonObject.get(\"sizes\")");
                        // An empty object stands in for a missing medium size, so the source_url
                        // check below returns false instead of throwing.
                        JsonElement medium = sizes.getAsJsonObject().has("medium") ? sizes.getAsJsonObject().get("medium") : new JsonObject();
                        Intrinsics.checkNotNullExpressionValue(medium, "singleJsonObject.get(\"_e…sJsonObject.get(\"medium\")");
                        JsonObject a = medium.getAsJsonObject();
                        // No medium size, or one without source_url, also leaves the image empty.
                        if (a.has("source_url")) {
                            JsonElement sourceUrlElement = a.get("source_url");
                            Intrinsics.checkNotNullExpressionValue(sourceUrlElement, "a.get(\"source_url\")");
                            String sourceUrl = sourceUrlElement.getAsString();
                            Intrinsics.checkNotNullExpressionValue(sourceUrl, "a.get(\"source_url\").asString");
                            blogImage = sourceUrl;
                        }
                    }
                    Intrinsics.checkNotNullParameter("BlogImage", "tag");
                    // The fragment's list is appended to and never cleared here, so each
                    // successful response adds to what earlier responses left.
                    ArrayList<BlogPost> blogs = this.fragment.blogs;
                    String idMessage = "singleJsonObject.get(\"id\")";
                    JsonElement jsonElement = singleJsonObject.get("id");
                    Intrinsics.checkNotNullExpressionValue(jsonElement, idMessage);
                    // The id is taken as a string whatever its JSON form, so a numeric id such as
                    // 42 becomes "42".
                    String s = jsonElement.getAsString();
                    Intrinsics.checkNotNullExpressionValue(s, "singleJsonObject.get(\"id\").asString");
                    Intrinsics.checkNotNullExpressionValue(title, "title");
                    Intrinsics.checkNotNullExpressionValue(link, linkKey);
                    JsonElement singleJsonObject2 = singleJsonObject.get("date");
                    String dateMessage = "singleJsonObject.get(\"date\")";
                    Intrinsics.checkNotNullExpressionValue(singleJsonObject2, dateMessage);
                    String dates = singleJsonObject2.getAsString();
                    Intrinsics.checkNotNullExpressionValue(dates, "singleJsonObject.get(\"date\").asString");
                    Intrinsics.checkNotNullParameter(dates, "date");
                    Intrinsics.checkNotNullParameter("yyyy-MM-dd'T'hh:mm:ss", "currentFormat");
                    Intrinsics.checkNotNullParameter("dd MMM yyyy", "requiredFormat");
                    // The pattern uses hh, the 1-12 hour field. DateFormat.parse stops once the
                    // pattern is matched, so trailing fractional seconds or a zone offset are
                    // ignored.
                    SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ENGLISH);
                    // the raw date is kept when it cannot be reformatted
                    try {
                        Date newDate = spf.parse(dates);
                        // Parsing and formatting share the default time zone, so the day does not
                        // shift. The result is a two-digit day, the three-letter English month and
                        // the four-digit year.
                        String formatted = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(newDate);
                        Intrinsics.checkNotNullExpressionValue(formatted, "spf.format(newDate)");
                        dates = formatted;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ArrayList arrayList = blogs;
                    arrayList.add(new BlogPost(s, blogImage, title, link, dates));
                    i = i + 1;
                }
                // With no adapter set the posts still go into the list, but nothing redraws.
                RecyclerView.Adapter adapter = this.fragment.getBlogList().getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                RecyclerView recyclerView2 = this.fragment.getBlogList();
                TextView emptyView = this.fragment.getEmptyView();
                ProgressBar progressBar2 = this.fragment.getProgressBar();
                // The empty string is checked like a message but never set on the text view, which
                // keeps its old text while hidden.
                String empty = "";
                Intrinsics.checkNotNullParameter(recyclerView2, "recyclerView");
                Intrinsics.checkNotNullParameter(emptyView, "textView");
                Intrinsics.checkNotNullParameter(progressBar2, "progressBar");
                Intrinsics.checkNotNullParameter(empty, "msg");
                recyclerView2.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                progressBar2.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            // The catch repeats the attachment check before calling getString, which would itself
            // throw on a detached fragment and escape this method.
            if (this.fragment.isAdded() || this.fragment.isVisible()) {
                // Only the fixed error string is shown; the exception's message is not displayed.
                RecyclerView recyclerView3 = this.fragment.getBlogList();
                TextView emptyView2 = this.fragment.getEmptyView();
                ProgressBar progressBar3 = this.fragment.getProgressBar();
                String string2 = this.fragment.getString(R.string.something_went_wrong);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.something_went_wrong)");
                Intrinsics.checkNotNullParameter(recyclerView3, "recyclerView");
                Intrinsics.checkNotNullParameter(emptyView2, "textView");
                Intrinsics.checkNotNullParameter(progressBar3, "progressBar");
                Intrinsics.checkNotNullParameter(string2, "msg");
                progressBar3.setVisibility(View.GONE);
                recyclerView3.setVisibility(View.GONE);
                emptyView2.setVisibility(View.VISIBLE);
                emptyView2.setText(string2);
                ex.getLocalizedMessage();
                Intrinsics.checkNotNullParameter("ErrorBlog", "tag");
            }
        }
    }

    /**
     * Stores the fragment whose list and views this callback fills.
     */
    public SafeBlogListCallback(BlogListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Shows the same error state as a parse failure, but only while the fragment is attached. The
     * code and reason are not displayed, and only the reason is null-checked.
     */
    @Override
    public void onError(Integer integer, String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(reason, "reason");
        if (this.fragment.isAdded() || this.fragment.isVisible()) {
            RecyclerView recyclerView3 = this.fragment.getBlogList();
            TextView emptyView2 = this.fragment.getEmptyView();
            ProgressBar progressBar3 = this.fragment.getProgressBar();
            String string2 = this.fragment.getString(R.string.something_went_wrong);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.something_went_wrong)");
            Intrinsics.checkNotNullParameter(recyclerView3, "recyclerView");
            Intrinsics.checkNotNullParameter(emptyView2, "textView");
            Intrinsics.checkNotNullParameter(progressBar3, "progressBar");
            Intrinsics.checkNotNullParameter(string2, "msg");
            progressBar3.setVisibility(View.GONE);
            recyclerView3.setVisibility(View.GONE);
            emptyView2.setVisibility(View.VISIBLE);
            emptyView2.setText(string2);
            Intrinsics.checkNotNullParameter("onFailureBlog", "tag");
        }
    }
}
