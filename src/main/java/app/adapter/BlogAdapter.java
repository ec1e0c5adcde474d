/*
 * Lists blog posts in a RecyclerView. Each row shows an HTML-rendered title, a Glide-loaded image
 * and a localized "posted on" date. Tapping the card hands the post to a BlogClickListener, which
 * opens its link through this adapter's context. The dashboard activity passed to the constructor
 * is not kept; only the context and the shared post list are stored.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.BlogPost;
import app.util.Builders;
import com.google.android.material.card.MaterialCardView;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class BlogAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<BlogPost> items;

    /**
     * Caches the four row views once per inflated row so binding needs no repeated lookups.
     */
    public static final class BlogViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView card;
        public final TextView date;
        public final ImageView image;
        public final TextView title;

        public BlogViewHolder(View itemView) {
            super(itemView);
            MaterialCardView materialCardView = (MaterialCardView) itemView.findViewById(R.id.cvBlogs);
            this.card = materialCardView;
            ImageView imageView = (ImageView) itemView.findViewById(R.id.ivBlog);
            this.image = imageView;
            TextView titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            this.title = titleView;
            TextView dateView = (TextView) itemView.findViewById(R.id.tvDate);
            this.date = dateView;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent; RecyclerView attaches the row itself.
        View listItem = Builders.inflate(parent, "parent", R.layout.rv_blogs, parent, false);
        return new BlogViewHolder(listItem);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BlogViewHolder holder = (BlogViewHolder) viewHolder;
        BlogPost blogPost = this.items.get(position);
        // API 24 added the flags overload. FROM_HTML_MODE_COMPACT separates block elements with
        // single line breaks instead of blank lines. Older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.title.setText(Html.fromHtml(blogPost.getTitle(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.title.setText(Html.fromHtml(blogPost.getTitle()));
        }
        Context context = this.context;
        // The image request is skipped when there is no context, and the logo placeholder shows
        // while a real image loads.
        if (context != null) {
            ((RequestBuilder) Glide.with(context).load(blogPost.getImage()).placeholder(R.drawable.logo)).into(holder.image);
        }
        TextView date = holder.date;
        // The posted_on string resource gets the raw date text from the post as its format
        // argument.
        date.setText(context.getString(R.string.posted_on, blogPost.getDate()));
        // Rebinding replaces the listener, so a recycled card always opens the post now at this
        // position.
        holder.card.setOnClickListener(new BlogClickListener(this, blogPost));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    public BlogAdapter(Context context, ArrayList<BlogPost> blogModelArrayList, DashboardActivity activity) {
        this.context = context;
        this.items = blogModelArrayList;
    }
}
