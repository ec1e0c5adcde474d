/*
 * Shows one titled AppCompatRatingBar per DoctorRating entry in a RecyclerView list. The
 * constructor requires a non-null list and keeps it by reference, so the rows and the caller see
 * the same entry objects. Each bind writes the entry's title and rating into a holder that
 * resolved its views once. It then attaches a fresh RatingChangeListener built from this adapter
 * and that entry.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

import app.chat.model.DoctorRating;

import kotlin.jvm.internal.Intrinsics;
import app.util.Builders;

public final class DoctorRatingAdapter extends RecyclerView.Adapter {
    /**
     * Rejected when null by the constructor, so later reads need no null check. It is the caller's
     * list itself, and its order decides the row order.
     */
    public final ArrayList<DoctorRating> docRatingModel;

    public static final class DoctorRatingViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatRatingBar ratingBar;
        public final TextView titleView;

        /**
         * tvTitle and rb are looked up once here; a layout missing either id makes the null check
         * throw while the row is being created.
         */
        public DoctorRatingViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            TextView textView = (TextView) view.findViewById(R.id.tvTitle);
            Intrinsics.checkNotNullExpressionValue(textView, "itemView.tvTitle");
            this.titleView = textView;
            AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) view.findViewById(R.id.rb);
            Intrinsics.checkNotNullExpressionValue(appCompatRatingBar, "itemView.rb");
            this.ratingBar = appCompatRatingBar;
        }
    }

    public DoctorRatingAdapter(ArrayList<DoctorRating> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "docRatingModel");
        this.docRatingModel = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View listItem = Builders.inflate(viewGroup, "parent", R.layout.rv_doctor_rating, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(listItem, "listItem");
        return new DoctorRatingViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DoctorRatingViewHolder doctorRatingViewHolder = (DoctorRatingViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(doctorRatingViewHolder, "holder");
        // Position i indexes the list directly. No null guard on the list is needed, but the entry
        // itself is checked and a null element throws.
        Object obj = this.docRatingModel.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "docRatingModel[position]");
        DoctorRating doctorRating = (DoctorRating) obj;
        doctorRatingViewHolder.titleView.setText(doctorRating.getTitle());
        // The stored rating sets the bar's position, so a recycled holder shows this entry's value
        // rather than the previous row's.
        doctorRatingViewHolder.ratingBar.setRating(doctorRating.getRating());
        // A new listener is made on every bind, so it refers to the entry now in this row and not
        // to the one the recycled holder showed before.
        doctorRatingViewHolder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, doctorRating));
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list.
        return this.docRatingModel.size();
    }
}
