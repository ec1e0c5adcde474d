/*
 * Lists pet types in a RecyclerView. Each row shows the type's title and a Glide-loaded image, and
 * its layout gets a PetTypeClickListener. That listener uses the dashboard activity stored here to
 * go back, so the activity passed to the constructor decides whether taps do anything. The list is
 * shared with the caller, and its size drives the item count.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.PetTypeModel;
import app.util.Builders;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class PetTypeAdapter extends RecyclerView.Adapter {
    /**
     * May be null; the click listener checks for that before using it.
     */
    public final DashboardActivity activity;
    public final Context context;
    public final ArrayList<PetTypeModel> items;

    /**
     * Looks up the row's container, image and title once when the row is inflated.
     */
    public static final class PetTypeViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final LinearLayout layout;
        public final TextView title;

        public PetTypeViewHolder(View itemView) {
            super(itemView);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.llPetType);
            this.layout = linearLayout;
            ImageView imageView = (ImageView) itemView.findViewById(R.id.ivPetType);
            this.image = imageView;
            TextView textView = (TextView) itemView.findViewById(R.id.tvPetType);
            this.title = textView;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated unattached because RecyclerView adds the row to the list itself.
        View listItem = Builders.inflate(parent, "parent", R.layout.rv_pet_type, parent, false);
        return new PetTypeViewHolder(listItem);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PetTypeViewHolder holder = (PetTypeViewHolder) viewHolder;
        PetTypeModel petType = this.items.get(position);
        // The title is set as plain text, unlike blog titles, which are rendered from HTML.
        holder.title.setText(petType.getTitle());
        Context context = this.context;
        // With no context the image request is skipped, so a reused row may keep its previous
        // picture while its title changes.
        if (context != null) {
            RequestBuilder request = (RequestBuilder) Glide.with(context).load(petType.getImage()).placeholder(R.mipmap.ic_launcher_round);
            request.into(holder.image);
        }
        // The whole row layout is the tap target, and each bind installs a listener for the type
        // now at this position.
        holder.layout.setOnClickListener(new PetTypeClickListener(this, petType));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Stores the list by reference, so later edits by the caller need an adapter notify call.
     */
    public PetTypeAdapter(Context context, ArrayList<PetTypeModel> petTypeModelArrayList, DashboardActivity activity) {
        this.context = context;
        this.items = petTypeModelArrayList;
        this.activity = activity;
    }
}
