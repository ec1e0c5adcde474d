/*
 * Shows pet categories as tappable tiles, each with a title and a center-cropped image loaded by
 * Glide. onBindViewHolder fills a cached holder from the category at the row's position. The click
 * listener it attaches uses this adapter's stored context and dashboard activity to open the next
 * screen for that category.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.util.ArrayList;

import app.chat.model.PetCategoryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class PetCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Read by PetCategoryClickListener to open a fragment; when it is null, taps do nothing.
     */
    public final DashboardActivity activity;
    /**
     * Used for Glide here and by the click listener for its screen titles.
     */
    public final Context context;
    public final ArrayList<PetCategoryModel> petCategories;

    public PetCategoryAdapter(Context context, ArrayList<PetCategoryModel> arrayList, DashboardActivity dashboardActivity) {
        this.context = context;
        this.petCategories = arrayList;
        this.activity = dashboardActivity;
    }

    public static final class PetCategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final LinearLayout layout;
        public final TextView titleView;

        public PetCategoryViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llPetCategory);
            this.layout = linearLayout;
            ImageView imageView2 = (ImageView) view.findViewById(R.id.ivPetCategory);
            this.imageView = imageView2;
            TextView textView = (TextView) view.findViewById(R.id.tvPetCategory);
            this.titleView = textView;
        }
    }

    @Override
    public int getItemCount() {
        return this.petCategories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_pet_category, viewGroup, false);
        return new PetCategoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PetCategoryViewHolder petCategoryViewHolder = (PetCategoryViewHolder) viewHolder;
        Object obj = this.petCategories.get(i);
        PetCategoryModel petCategoryModel = (PetCategoryModel) obj;
        petCategoryViewHolder.titleView.setText(petCategoryModel.getTitle());
        // Unlike the attachment adapters, this bind passes the context to Glide with no null
        // check. centerCrop fills the tile and crops any overflow, and the placeholder shows while
        // the image loads.
        Context ctx = this.context;
        ((RequestBuilder) ((RequestBuilder) Glide.with(ctx).load(petCategoryModel.getImage()).centerCrop()).placeholder(R.mipmap.ic_launcher_round)).into(petCategoryViewHolder.imageView);
        // Built on each bind so a tap always refers to the category now in this row.
        petCategoryViewHolder.layout.setOnClickListener(new PetCategoryClickListener(this, petCategoryModel));
    }
}
