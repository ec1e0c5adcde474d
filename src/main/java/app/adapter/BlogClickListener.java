/*
 * Opens a blog post's link in WebviewActivity when its card is tapped, starting the activity from
 * the adapter's context. Unlike the banner listener, it passes the link without any blank or
 * prefix check.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.chat.model.BlogPost;
import com.torrolix.customlibrary.Activities.WebviewActivity;

public final class BlogClickListener implements View.OnClickListener {
    public final BlogAdapter adapter;
    public final BlogPost blog;

    public BlogClickListener(BlogAdapter blogAdapter, BlogPost blogPost) {
        this.adapter = blogAdapter;
        this.blog = blogPost;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.adapter.context;
        String link = this.blog.getLink();
        Intent intent = new Intent(context, WebviewActivity.class);
        // Uses the same "url" extra key as BannerClickListener for the same activity.
        intent.putExtra("url", link);
        context.startActivity(intent);
    }
}
