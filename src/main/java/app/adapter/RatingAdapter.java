/*
 * Shows a list of RatingModel items, one row each with a title and a rating bar set from the
 * item's rating text. Every row is inflated from one layout, and the list given to the constructor
 * is read but never changed.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.RatingModel;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

public final class RatingAdapter extends RecyclerView.Adapter {
   /**
    * Must not be null; both getItemCount and onBindViewHolder use it directly.
    */
   public final ArrayList<RatingModel> ratings;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      RatingViewHolder holder = (RatingViewHolder) viewHolder;
      // Title and rating are both reset at every bind, so nothing from an earlier item stays on a
      // recycled row.
      RatingModel ratingModel = ratings.get(position);
      holder.titleText.setText(ratingModel.getTitle());
      // The rating arrives as text, and "4.5" sets 4.5. A null or non-numeric value throws, is
      // logged and empties the bar, so a recycled holder shows no earlier rating.
      try {
         holder.ratingBar.setRating(Float.parseFloat(ratingModel.getRating()));
      } catch (Exception e) {
         e.printStackTrace();
         holder.ratingBar.setRating(0);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ratings, parent, false);
      return new RatingViewHolder(listItem);
   }

   @Override
   public int getItemCount() {
      return ratings.size();
   }

   public static final class RatingViewHolder extends RecyclerView.ViewHolder {
      public final TextView titleText;
      public final AppCompatRatingBar ratingBar;

      /**
       * Looks up the title and the rating bar once per inflated row.
       */
      public RatingViewHolder(View itemView) {
         super(itemView);
         titleText = itemView.findViewById(R.id.tvTitle);
         ratingBar = itemView.findViewById(R.id.rb);
      }
   }

   public RatingAdapter(Context context, ArrayList<RatingModel> ratingModelArrayList) {
      ratings = ratingModelArrayList;
   }
}
