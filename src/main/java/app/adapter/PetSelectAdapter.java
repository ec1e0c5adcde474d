/*
 * Binds a list of PetModel entries into rv_add_pets rows, loading each pet image with Glide and
 * styling each row by the pet's selected flag. The items list is shared with the row listeners.
 * PetSelectClickListener rewrites the selection flags and calls notifyDataSetChanged, which runs
 * onBindViewHolder again and restyles every row. Position 0 is special throughout: it loses its
 * edit and delete buttons here and opens the add-pets screen when tapped. The activity and parent
 * category fields are kept for those listeners to read.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.model.PetModel;
import app.util.Builders;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.text.StringsKt;

/**
 * Lists the user's pets with edit and delete buttons. The selected pet gets the selected
 * background, white text and white icons, and the others get the unselected look.
 */
public final class PetSelectAdapter extends RecyclerView.Adapter {
    /**
     * Read by the edit and row-0 listeners, which do nothing when it is null.
     */
    public final DashboardActivity activity;
    public final Context context;
    /**
     * Held by reference, so changes made by the listeners or by the caller appear on the next
     * bind, and getItemCount follows its size.
     */
    public final ArrayList<PetModel> items;
    /**
     * Passed unchanged by the row-0 tap as the petParentCategoryId and petParentCategoryTitle
     * arguments.
     */
    public final String petParentCategoryId;
    public final String petParentCategoryTitle;

    public PetSelectAdapter(Context context, ArrayList<PetModel> petsModel, DashboardActivity activity, String petParentCategoryId, String petParentCategoryTitle) {
        this.context = context;
        this.items = petsModel;
        this.activity = activity;
        this.petParentCategoryId = petParentCategoryId;
        this.petParentCategoryTitle = petParentCategoryTitle;
    }

    /**
     * Looks up the six row views once per inflated row, so later binds reuse them without
     * searching again.
     */
    public static final class PetViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final ImageView deleteButton;
        public final ImageView editButton;
        public final ImageView image;
        public final TextView name;
        public final TextView type;

        public PetViewHolder(View itemView) {
            super(itemView);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.ivPet);
            this.image = imageView;
            TextView nameView = (TextView) itemView.findViewById(R.id.tvPetName);
            this.name = nameView;
            TextView typeView = (TextView) itemView.findViewById(R.id.tvType);
            this.type = typeView;
            ImageView editView = (ImageView) itemView.findViewById(R.id.ivEdit);
            this.editButton = editView;
            ImageView deleteView = (ImageView) itemView.findViewById(R.id.ivDelete);
            this.deleteButton = deleteView;
            RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rlPets);
            this.container = relativeLayout;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, because viewType is ignored.
        View listItem = Builders.inflate(parent, "parent", R.layout.rv_add_pets, parent, false);
        return new PetViewHolder(listItem);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean hasNoImage;
        PetViewHolder holder = (PetViewHolder) viewHolder;
        // position must lie in 0..size-1 of items. A list that shrinks without the adapter being
        // notified can make this get throw.
        PetModel petModel = this.items.get(position);
        holder.name.setText(petModel.getName());
        // When the image path counts as missing, the ic_add drawable is loaded in place of a URL.
        // A null or empty path always counts as missing.
        if (this.context != null) {
            String image = petModel.getImage();
            if (TextUtils.isEmpty(image)) {
                hasNoImage = true;
            } else {
                // Besides the empty cases, the literal text null in any letter case counts as
                // missing. An image of "NULL" loads ic_add, while "a.jpg" is loaded from that
                // path.
                hasNoImage = image == null || StringsKt.equals(image, "", true) || image.length() == 0 || StringsKt.equals(image, "null", true);
            }
            RequestManager requestManager = Glide.with(this.context);
            // ic_launcher_round shows until the load finishes, and circleCrop crops whichever
            // image arrives into a circle.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) (!hasNoImage ? requestManager.load(petModel.getImage()) : requestManager.load(Integer.valueOf(R.drawable.ic_add))).placeholder(R.mipmap.ic_launcher_round)).circleCrop();
            request.into(holder.image);
        }
        holder.type.setText(petModel.getType());
        // The first entry cannot be edited or deleted.
        if (position == 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            holder.editButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            // Both branches set visibility because rows are recycled. Without the else, a row that
            // once showed position 0 would keep its buttons hidden.
            holder.editButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // New listeners are made on every bind so each one captures this row's current petModel
        // and replaces any left from the row's earlier use.
        holder.editButton.setOnClickListener(new PetSelectEditClickListener(this, petModel));
        holder.deleteButton.setOnClickListener(new PetDeleteClickListener(this, holder, petModel));
        // Container taps get the position from bind time. The delete listener instead reads the
        // holder's current position when the delete is confirmed.
        holder.container.setOnClickListener(new PetSelectClickListener(this, position, petModel));
        // Every styled property is set in both branches so that recycled rows never keep the other
        // state's colours. The return skips the unselected styling.
        if (petModel.getISelected()) {
            RelativeLayout selectedContainer = holder.container;
            Context selectedContext = this.context;
            // Without a context the background is cleared to null.
            selectedContainer.setBackground(selectedContext != null ? selectedContext.getDrawable(R.drawable.bg_pet_selected) : null);
            holder.name.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            holder.type.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            holder.editButton.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
            holder.deleteButton.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
            return;
        }
        RelativeLayout unselectedContainer = holder.container;
        Context unselectedContext = this.context;
        unselectedContainer.setBackground(unselectedContext != null ? unselectedContext.getDrawable(R.drawable.bg_pet_unselected) : null);
        holder.name.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        holder.type.setTextColor(ContextCompat.getColor(this.context, R.color.black));
        holder.editButton.setColorFilter(ContextCompat.getColor(this.context, R.color.colorPrimary));
        holder.deleteButton.setColorFilter(ContextCompat.getColor(this.context, R.color.colorPrimary));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count includes the entry at position 0, whose tap opens the add-pets screen instead
        // of selecting it.
        return this.items.size();
    }
}
