/*
 * Shows categories as a single-choice list, each row with a title and a check mark that is visible
 * only for a checked item. Each bind attaches a CategoryItemClickListener, which changes the
 * checked flags in this adapter's list, reports the choice through listener and closes dialog or
 * plainDialog. The list, listener and dialogs are fixed at construction.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.crop.CategoryDialog;
import app.crop.PetBreedDialog;
import app.callbacks3.CategoryListener;
import app.chat.model.Category;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Must not be null, since getItemCount and binding call it directly; the click listener reads
     * and changes the flags of its items through this field.
     */
    public final ArrayList<Category> categories;
    public final CategoryListener listener;
    /**
     * Either dialog may be null; on a click the category dialog is closed if it is set, and
     * otherwise the breed dialog is closed.
     */
    public final CategoryDialog dialog;
    public final PetBreedDialog plainDialog;


    public CategoryAdapter(Context context, ArrayList<Category> categoryModel, CategoryListener listener, CategoryDialog dialog, PetBreedDialog plainDialog) {
        this.categories = categoryModel;
        this.listener = listener;
        this.dialog = dialog;
        this.plainDialog = plainDialog;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Category category = categories.get(position);
        holder.titleText.setText(category.getTitle());
        holder.checkIcon.setVisibility(category.isChecked() ? View.VISIBLE : View.GONE);
        // A fresh listener is attached at each bind, so a recycled row acts on the category now at
        // its position.
        holder.categoryLayout.setOnClickListener(new CategoryItemClickListener(this, category));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category, parent, false);
        return new CategoryViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout categoryLayout;
        public final TextView titleText;
        public final ImageView checkIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryLayout = itemView.findViewById(R.id.rlCategory);
            titleText = itemView.findViewById(R.id.tvTitle);
            checkIcon = itemView.findViewById(R.id.ivChecked);
        }
    }
}
