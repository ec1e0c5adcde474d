/*
 * Shows one blog post. onCreate binds the title, author, date, background image and WebView, sets
 * up the WebView and the toolbar, then asks ApiClient for the post whose id came in the launching
 * Intent and passes the reply to a BlogDetailsResponseHandler built on this activity. The views
 * sit in public fields, so anything holding the activity can read them. A share menu item sends
 * the shown title as plain text, and both the toolbar's up arrow and the Back key close the
 * screen.
 */
package com.torrolix.drpetsapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks2.BlogDetailsResponseHandler;
import app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BlogDetailsActivity extends MainActivity {
   public TextView blogTitle;
   public TextView postedBy;
   public TextView postedDate;
   public ImageView bgImage;
   public CollapsingToolbarLayout collapsingToolbar;
   public WebView webView;
   /**
    * Maps view ids to found views. It is created lazily on the first getCachedView call and stays
    * null until then.
    */
   public HashMap viewCache;

   /**
    * Looks the id up in viewCache first and falls back to findViewById only on a miss. A null
    * result is stored too, but a stored null reads as a miss, so the lookup runs again next time.
    */
   @Override
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The int id is autoboxed to an Integer key, so put and get must both use the same boxed
      // form.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_blog_details);
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.z_toolbar);
      View view = this.findViewById(R.id.collapsing_toolbar);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.collapsing_toolbar)");
      this.collapsingToolbar = (CollapsingToolbarLayout)view;
      view = this.findViewById(R.id.tvBlogTitle);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvBlogTitle)");
      this.blogTitle = (TextView)view;
      view = this.findViewById(R.id.tvPostedBy);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvPostedBy)");
      this.postedBy = (TextView)view;
      view = this.findViewById(R.id.tvPostedDate);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvPostedDate)");
      this.postedDate = (TextView)view;
      view = this.findViewById(R.id.ivBg);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivBg)");
      this.bgImage = (ImageView)view;
      view = this.findViewById(R.id.wvPost);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.wvPost)");
      WebView wvPost = (WebView)view;
      this.webView = wvPost;
      // Each null branch below throws Kotlin's UninitializedPropertyAccessException with the
      // view's name. The field was assigned just above, so execution normally takes the else path.
      if (wvPost == null) {
         Intrinsics.throwUninitializedPropertyAccessException("wvPost");
         throw null;
      } else {
         WebSettings settings = wvPost.getSettings();
         Intrinsics.checkNotNullExpressionValue(settings, "wvPost.settings");
         // Lets images embedded in the post body load without a separate request from the page.
         settings.setLoadsImagesAutomatically(true);
         wvPost = this.webView;
         if (wvPost == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wvPost");
            throw null;
         } else {
            wvPost.setWebChromeClient(new WebChromeClient());
            wvPost = this.webView;
            if (wvPost == null) {
               Intrinsics.throwUninitializedPropertyAccessException("wvPost");
               throw null;
            } else {
               // The WebClient below returns false for every link, so tapped links open inside
               // this WebView.
               wvPost.setWebViewClient(new WebClient());
               wvPost = this.webView;
               if (wvPost == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("wvPost");
                  throw null;
               } else {
                  settings = wvPost.getSettings();
                  Intrinsics.checkNotNullExpressionValue(settings, "wvPost.settings");
                  // JavaScript is turned on after the clients are attached. Any scripts in the
                  // post body then run when the content loads.
                  settings.setJavaScriptEnabled(true);
                  // The toolbar must become the support action bar before getSupportActionBar can
                  // return it. Each null check only skips the flag when no bar is present.
                  this.setSupportActionBar(toolbar);
                  androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();
                  if (actionBar != null) {
                     actionBar.setDisplayShowHomeEnabled(true);
                  }

                  actionBar = this.getSupportActionBar();
                  if (actionBar != null) {
                     actionBar.setDisplayHomeAsUpEnabled(true);
                  }

                  // The back icon is set on the toolbar directly. Taps on it arrive in
                  // onOptionsItemSelected as android.R.id.home.
                  toolbar.setNavigationIcon(R.drawable.ic_back);
                  Intent intent = this.getIntent();
                  Intrinsics.checkNotNullExpressionValue(intent, "intent");
                  Bundle extras = intent.getExtras();
                  // With no extras, no request is sent and the views keep whatever the layout
                  // gives them.
                  if (extras != null) {
                     // A missing "id" extra gives null here, and StringBuilder appends that as the
                     // text "null".
                     String postId = extras.getString("id");
                     HashMap params = new HashMap();
                     ApiClient apiClient = ApiClient.instance;
                     BlogDetailsResponseHandler handler = new BlogDetailsResponseHandler(this);
                     // The URL is the posts endpoint plus the id plus "?_embed". For id "42" it
                     // ends in posts/42?_embed. The WordPress REST _embed flag asks for linked
                     // resources, such as author and media, to be included in the reply.
                     String url = "https://site.example/wp-json/wp/v2/posts/";
                     StringBuilder sb = new StringBuilder();
                     sb.append(url);
                     sb.append(postId);
                     sb.append("?_embed");
                     url = sb.toString();
                     // Each request carries an api-key header. The params map is sent empty.
                     HashMap headers = new HashMap();
                     headers.put("api-key", "YOUR_API_KEY");
                     // The parsed reply is delivered to the handler, which was given this activity
                     // so it can fill in the views.
                     ApiClient.postRequest$default(apiClient, this, 0, url, headers, params, true, false, false, null, handler, true, 448);
                  }

               }
            }
         }
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Share needs the bound title view. If blogTitle is still null, nothing is sent and
      // UninitializedPropertyAccessException is thrown.
      if (item != null && item.getItemId() == R.id.action_share) {
         // The three format arguments fill share_blog_msg in order. For a post titled "Puppy
         // care", the message gets that title, the app name and the package name.
         Object[] formatArgs = new Object[3];
         TextView titleView = this.blogTitle;
         if (titleView != null) {
            formatArgs[0] = titleView.getText().toString();
            formatArgs[1] = this.getString(R.string.app_name);
            formatArgs[2] = "com.torrolix.drpetsapp";
            String shareMessage = this.getString(R.string.share_blog_msg, formatArgs);
            Intrinsics.checkNotNullExpressionValue(shareMessage, "getString(\n             …TION_ID\n                )");
            Intrinsics.checkNotNullParameter(shareMessage, "shareMessage");

            // Any exception from building or starting the chooser is dropped, so a failed share
            // leaves no trace.
            try {
               Intent shareIntent = new Intent("android.intent.action.SEND");
               shareIntent.setType("text/plain");
               shareIntent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.app_name));
               shareIntent.putExtra("android.intent.extra.TEXT", shareMessage);
               this.startActivity(Intent.createChooser(shareIntent, "Choose One"));
            } catch (Exception e) {
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvBlogTitle");
            throw null;
         }
      } else if (item != null && item.getItemId() == android.R.id.home) {
         super.onBackPressed();
         this.finish();
      }

      // Always falls through to the superclass result, even after handling share or home.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      // Adds the share item from blog_share_menu. Returning true makes the menu show.
      this.getMenuInflater().inflate(R.menu.blog_share_menu, menu);
      return true;
   }

   /**
    * Returns the bound title view, or throws UninitializedPropertyAccessException if called before
    * onCreate has bound it.
    */
   public final TextView getBlogTitle() {
      TextView titleView = this.blogTitle;
      if (titleView != null) {
         return titleView;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("tvBlogTitle");
         throw null;
      }
   }

   /**
    * finish after the default Back handling makes sure this screen is closed.
    */
   @Override
   public void onBackPressed() {
      super.onBackPressed();
      this.finish();
   }
}
