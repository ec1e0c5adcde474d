/*
 * Caches every view of a doctor profile card, each looked up once in the constructor so binding
 * does not repeat findViewById calls, and keeps the Context given by the adapter. The
 * online-status and pay reply handlers read that Context and the pay view through this holder.
 */
package app.chat.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import org.jetbrains.annotations.NotNull;

public final class DoctorProfileViewHolder extends RecyclerView.ViewHolder {

    /**
     * [ImageView] view instance
     */
    @NotNull
    public final ImageView docPic;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView status;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView docName;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView docStudy;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView docExperience;
    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView docId;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView rating;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView ratings;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView viewDoc;

    /**
     * [textview] view instance
     */
    @NotNull
    public final TextView payDoc;


    /**
     * [linearLayout] view instance
     */
    @NotNull
    public final LinearLayout verifiedLayout;

    /**
     * Supplied by the adapter, not taken from the view; the reply callbacks use it to start
     * activities and to show dialogs or snackbars.
     */
    public final Context context;


    /**
     * initialize data
     */
    public DoctorProfileViewHolder(View view, Context context) {
        // Each lookup below assumes the card layout holds that id with the matching widget type; a
        // mismatched type throws ClassCastException while the holder is being built.
        super(view);
        this.context = context;
        View findViewById = view.findViewById(R.id.ivDocPic);
        this.docPic = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.tvStatus);
        this.status = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvDocName);
        this.docName = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tvDocStudy);
        this.docStudy = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.tvDocExp);
        this.docExperience = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.tvDocId);
        this.docId = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.tvRating);
        this.rating = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.tvRatings);
        this.ratings = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.tvViewDoc);
        this.viewDoc = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.tvPayDoc);
        // payDoc is also the anchor view for the snackbar that PayDoctorCallback shows.
        this.payDoc = (TextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.llDocVerified);
        this.verifiedLayout = (LinearLayout) findViewById11;
    }
}
