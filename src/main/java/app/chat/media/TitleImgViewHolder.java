package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

/**
 * View holder for an item with a title and a picture
 */
public final class TitleImgViewHolder extends RecyclerView.ViewHolder {

    /**
     * [TextView] title and [ImageView] picture views
     */
    public final TextView title;

    public final ImageView picture;
    /**
     * Context as given by the adapter.
     */
    public final Context context;
    /**
     * initialize view instance
     */
    public TitleImgViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        View findViewById = view.findViewById(R.id.tvTitle);
        this.title = (TextView) findViewById;
        // The layout must hold tvTitle as a TextView and ivPic as an ImageView, or the casts throw
        // ClassCastException.
        View findViewTwo = view.findViewById(R.id.ivPic);
        this.picture = (ImageView) findViewTwo;
    }

}
