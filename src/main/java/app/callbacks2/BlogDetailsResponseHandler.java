/*
 * Parses a JSON post response and fills the views of BlogDetailsActivity. It sets the title, the
 * first author's name, the HTML body in the web view, the toolbar title, a reformatted date and a
 * header image loaded through Glide. Any exception thrown during parsing or view updates skips the
 * remaining steps. The exception's message is then shown in a snackbar anchored to the title view.
 */
package app.callbacks2;

import android.os.Build;
import android.text.Html;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.BlogDetailsActivity;

import app.api.ApiCallback;
import app.config.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BlogDetailsResponseHandler extends ApiCallback
{
	public final BlogDetailsActivity activity;

	@Override
	public void onSuccess(final String response)
	{
		try
		{
			final JsonObject responseJsonArr = new Gson().fromJson(response, JsonObject.class);
			// title.rendered is required, and a missing key throws into the outer catch. A missing
			// content key only leaves the page body empty.
			final String headlineString = responseJsonArr.get("title").getAsJsonObject().get("rendered").getAsString();
			final String contentString  = responseJsonArr.has("content") ? responseJsonArr.get("content").getAsJsonObject().get("rendered").getAsString() : "";
			// Uses the first featured media's medium-size URL, else empty. Featured media lacking
			// media_details or sizes throws.
			String urlThumbnail = responseJsonArr.has("_embedded") && responseJsonArr.get("_embedded").getAsJsonObject().has("wp:featuredmedia") && responseJsonArr.get("_embedded").getAsJsonObject().get("wp:featuredmedia").getAsJsonArray().size() > 0 ? responseJsonArr.get("_embedded").getAsJsonObject().get("wp:featuredmedia").getAsJsonArray().get(0).getAsJsonObject().get("media_details").getAsJsonObject().get("sizes").getAsJsonObject().has("medium") && responseJsonArr.get("_embedded").getAsJsonObject().get("wp:featuredmedia").getAsJsonArray().get(0).getAsJsonObject().get("media_details").getAsJsonObject().get("sizes").getAsJsonObject().get("medium").getAsJsonObject().has("source_url") ? responseJsonArr.get("_embedded").getAsJsonObject().get("wp:featuredmedia").getAsJsonArray().get(0).getAsJsonObject().get("media_details").getAsJsonObject().get("sizes").getAsJsonObject().get("medium").getAsJsonObject().get("source_url").getAsString() : "" : "";
			if(responseJsonArr.has("_embedded") && responseJsonArr.get("_embedded").getAsJsonObject().has("author"))
			{
				// Only the first embedded author is shown. An empty author array throws, which
				// skips every later step.
				activity.postedBy.setText(responseJsonArr.get("_embedded").getAsJsonObject().get("author").getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
			}

			String content = contentString;
			if(content.contains("www.youtube.com")) content = content.replace("www.youtube.com","m.youtube.com");

			// Html.fromHtml with a flags argument exists from API 24 (N), and older versions fall
			// back to the one-argument form.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			{
				activity.getBlogTitle().setText(Html.fromHtml(headlineString, 0x3f));
			}
			else
			{
				activity.getBlogTitle().setText(Html.fromHtml(headlineString));
			}

			final String link = content;

			// A null base URL leaves relative links in the body without a base. The content is
			// treated as UTF-8 HTML.
			activity.webView.loadDataWithBaseURL(null, link, "text/html", "UTF-8", null);
			// The toolbar gets the title view's plain text after HTML parsing, so tags are
			// stripped and entities such as &amp; appear decoded.
			activity.collapsingToolbar.setTitle(activity.getBlogTitle().getText().toString());

			// Falls back to the raw date when it cannot be parsed
			String date = responseJsonArr.get("date").getAsString();
			final String requiredFormat = "dd MMM yyyy";
			final String currentFormat = "yyyy-MM-dd'T'hh:mm:ss";

			final SimpleDateFormat sdf = new SimpleDateFormat(currentFormat, Locale.ENGLISH);
			try
			{
				final Date newDate = sdf.parse(date);
				// Locale.ENGLISH keeps the short month name in English whatever the device locale.
				final SimpleDateFormat spf = new SimpleDateFormat(requiredFormat, Locale.ENGLISH);
				date = spf.format(newDate);
			}
			catch(final Exception e)
			{
				e.printStackTrace();
			}

			activity.postedDate.setText(date);
			// The logo drawable is shown if the image load fails.
			Glide.with(activity).asDrawable().load(urlThumbnail).error(R.drawable.logo).into(activity.bgImage);
		}
		catch(final Exception e)
		{
			// The mask 28 has bit 4 set (28 & 4 = 4), so the snackbar uses LENGTH_SHORT and the
			// passed 0 is ignored. Concatenating with "" turns a null message into "null".
			AppUtils.showSnackbarDefault(AppUtils.instance, activity.getBlogTitle(), ""+e.getLocalizedMessage(), 0, null, null, 28);
		}
	}

	public BlogDetailsResponseHandler(final BlogDetailsActivity activity){this.activity = activity;}
}
