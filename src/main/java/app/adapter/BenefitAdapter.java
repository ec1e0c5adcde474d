/*
 * Shows a list of BenefitModel items, one row each with a title, a subtitle and an icon image.
 * onCreateViewHolder inflates a row and caches its views in BenefitViewHolder, and
 * onBindViewHolder fills them from the item at that position. The adapter only reads the list it
 * was given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.BenefitModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

public final class BenefitAdapter extends RecyclerView.Adapter {
   public final Context context;
   /**
    * May be null; getItemCount then reports zero rows, so no position is ever bound against a null
    * list.
    */
   public final ArrayList<BenefitModel> benefits;


   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BenefitViewHolder viewHolder = (BenefitViewHolder) holder;
      ArrayList<BenefitModel> benefits = this.benefits;
      BenefitModel benefitModel = benefits != null ? benefits.get(position) : null;
      viewHolder.titleText.setText(benefitModel != null ? benefitModel.getTitle() : null);
      viewHolder.subtitleText.setText(benefitModel != null ? benefitModel.getSubTitle() : null);
      Context context = this.context;
      // Without a context no image request is made and the icon view keeps whatever it last
      // showed; otherwise Glide loads the item's image and shows the round launcher icon until it
      // arrives.
      if (context != null) {
         ((RequestBuilder) Glide.with(context).load(benefitModel != null ? benefitModel.getImage() : null)
               .placeholder(R.mipmap.ic_launcher_round)).into(viewHolder.iconView);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_chat_benefits_single_item, parent, false);
      return new BenefitViewHolder(listItem);
   }

   @Override
   public int getItemCount() {
      ArrayList<BenefitModel> benefits = this.benefits;
      return benefits != null ? benefits.size() : 0;
   }

   public static final class BenefitViewHolder extends RecyclerView.ViewHolder {
      public final TextView subtitleText;
      public final TextView titleText;
      public final ImageView iconView;

      /**
       * Finds the three views once per inflated row, so each bind only has to set them.
       */
      public BenefitViewHolder(View itemView) {
         super(itemView);
         subtitleText = itemView.findViewById(R.id.tvSub1);
         titleText = itemView.findViewById(R.id.tv1);
         iconView = itemView.findViewById(R.id.iv1);
      }
   }

   public BenefitAdapter(Context context, ArrayList<BenefitModel> list) {
      this.context = context;
      benefits = list;
   }
}
