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

import app.net.ViewIds;
import app.model.PetModel;

import java.util.ArrayList;

/**
 * Lists pets with an image, name and type, plus edit and delete buttons on each row.
 */
public final class PetsAdapter extends RecyclerView.Adapter {
  public final Context context;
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
      r.b.a.h request;

      // Without a usable image the "add" icon is shown instead
      if (!TextUtils.isEmpty(petImage)
              && petImage != null
              && !q.a0.s_2.z(petImage, "", true)
              && petImage.length() != 0
              && !q.a0.s_2.z(petImage, "null", true)) {

        // Reached only when the image string is non-empty and also passes both further checks on
        // its text.
        request = r.b.a.b.e(context).m(model.getImage());
      } else {

        request = r.b.a.b.e(context).l(Integer.valueOf(R.drawable.ic_add));
      }
      // The same chained settings apply whichever source was chosen above, so the pet image and
      // the add icon are treated alike.
      r.b.a.h requestManager = (r.b.a.h) ((r.b.a.h) ((r.b.a.h) ((r.b.a.h) request.k(42, 42))
        .h(R.mipmap.ic_launcher_round))
        .d())
        .c();
      ImageView image = ((PetsViewHolder) holder).image;
      requestManager.A(image);

    }
    ((PetsViewHolder) holder).type.setText(model.getType());
    ((PetsViewHolder) holder).editButton.setOnClickListener(new PetClickListener(this, model));
    ((PetsViewHolder) holder).deleteButton.setOnClickListener(new DeletePetClickListener(this, (PetsViewHolder) holder, model));
  }

  @Override
  public int getItemCount() {
    return this.pets.size();
  }

  /**
   * Holds one pet row. The edit and delete icons get their listeners during binding, not here.
   */
  public static final class PetsViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView type;
    public final ImageView editButton;
    public final ImageView deleteButton;

    /**
     * Each view is cast to a fixed type, so the row layout must keep these ids on ImageView and
     * TextView widgets.
     */
    public PetsViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(ViewIds.ivPet);
      this.image = (ImageView) findViewById;
      findViewById = itemView.findViewById(ViewIds.tvPetName);
      this.name = (TextView) findViewById;
      findViewById = itemView.findViewById(ViewIds.tvType);
      this.type = (TextView) findViewById;
      findViewById = itemView.findViewById(ViewIds.ivEdit);
      this.editButton = (ImageView) findViewById;
      findViewById = itemView.findViewById(ViewIds.ivDelete);
      this.deleteButton = (ImageView) findViewById;
      findViewById = itemView.findViewById(ViewIds.rlPets);
    }
  }

}
