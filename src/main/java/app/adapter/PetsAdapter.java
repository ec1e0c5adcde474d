/*
 * Lists the user's pets in rv_add_pets rows with name, type and a small round image, plus edit and
 * delete buttons. Binding attaches a PetClickListener to edit and a DeletePetClickListener to
 * delete. PetDeleteCallback removes entries from the pets list by index and notifies this adapter.
 * The context, pets and activity fields are read by those listener classes.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;

import app.chat.model.PetModel;

import java.util.ArrayList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import kotlin.text.StringsKt;

public final class PetsAdapter extends RecyclerView.Adapter {
  public final Context context;
  /**
   * Shared by reference; PetDeleteCallback removes entries from it directly.
   */
  public final ArrayList<PetModel> pets;
  public final DashboardActivity activity;

  public PetsAdapter(Context context, ArrayList<PetModel> petsModel, DashboardActivity activity) {
    this.context = context;
    this.pets = petsModel;
    this.activity = activity;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_add_pets, viewGroup, false);
    return new PetsViewHolder(listItem);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object obj = this.pets.get(position);
    PetModel model = (PetModel) obj;
    ((PetsViewHolder) holder).name.setText(model.getName());
    Context context = this.context;
    if (context != null) {
      String petImage = model.getImage();
      RequestBuilder request;

      // Without a usable image the "add" icon is shown instead
      if (!TextUtils.isEmpty(petImage)
              && petImage != null
              && !StringsKt.equals(petImage, "", true)
              && petImage.length() != 0
              && !StringsKt.equals(petImage, "null", true)) {

        request = Glide.with(context).load(model.getImage());
      } else {

        request = Glide.with(context).load(Integer.valueOf(R.drawable.ic_add));
      }
      // The image is requested at 42 by 42 pixels, and the launcher icon shows as a placeholder
      // while it loads.
      RequestBuilder requestManager = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) request.override(42, 42))
        .placeholder(R.mipmap.ic_launcher_round))
        .circleCrop())
        .centerCrop();
      ImageView image = ((PetsViewHolder) holder).image;
      requestManager.into(image);

    }
    ((PetsViewHolder) holder).type.setText(model.getType());
    ((PetsViewHolder) holder).editButton.setOnClickListener(new PetClickListener(this, model));
    ((PetsViewHolder) holder).deleteButton.setOnClickListener(new DeletePetClickListener(this, (PetsViewHolder) holder, model));
  }

  @Override
  public int getItemCount() {
    return this.pets.size();
  }

  public static final class PetsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView type;
    public final ImageView editButton;
    public final ImageView deleteButton;

    public PetsViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.ivPet);
      this.image = (ImageView) findViewById;
      findViewById = itemView.findViewById(R.id.tvPetName);
      this.name = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.tvType);
      this.type = (TextView) findViewById;
      findViewById = itemView.findViewById(R.id.ivEdit);
      this.editButton = (ImageView) findViewById;
      findViewById = itemView.findViewById(R.id.ivDelete);
      this.deleteButton = (ImageView) findViewById;
      findViewById = itemView.findViewById(R.id.rlPets);
    }
  }

}
