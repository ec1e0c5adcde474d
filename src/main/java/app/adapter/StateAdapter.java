/*
 * Shows a single-choice list of Category entries in rv_state rows, with a tick visible only on
 * entries whose checked flag is set. Each row's layout gets a StateClickListener that updates the
 * checked flags across the shared states list. That listener then reports the choice through the
 * CategoryListener and refreshes the whole list. The Context argument is ignored.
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

import com.torrolix.drpetsapp.R;

import app.callbacks3.CategoryListener;
import app.chat.model.Category;

import java.util.ArrayList;

public final class StateAdapter extends RecyclerView.Adapter {
  /**
   * Shared with StateClickListener, which rewrites the checked flags of its entries in place.
   */
  public final ArrayList<Category> states;
  public final CategoryListener selectedDataInterface;

  public StateAdapter(Context context, ArrayList<Category> stateModel, CategoryListener selectedDataInterface) {
    this.states = stateModel;
    this.selectedDataInterface = selectedDataInterface;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View listItem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_state, viewGroup, false);
    return new StateViewHolder(listItem);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    Object obj = this.states.get(position);
    Category model = (Category) obj;
    ((StateViewHolder) holder).title.setText(model.getTitle());
    // Both branches set visibility, so a recycled row never keeps the tick from an earlier item.
    if (model.isChecked()) {
      ((StateViewHolder) holder).tick.setVisibility(View.VISIBLE);
    } else {
      ((StateViewHolder) holder).tick.setVisibility(View.GONE);
    }
    ((StateViewHolder) holder).layout.setOnClickListener(new StateClickListener(this, model));
  }

  @Override
  public int getItemCount() {
    return this.states.size();
  }

  public static final class StateViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout layout;
    public final ImageView tick;
    public final TextView title;

    public StateViewHolder(View itemView) {
      super(itemView);
      View findViewById = itemView.findViewById(R.id.rlState);
      this.layout = (RelativeLayout) findViewById;
      findViewById = itemView.findViewById(R.id.ivTick);
      this.tick = (ImageView) findViewById;
      findViewById = itemView.findViewById(R.id.tvTitle);
      this.title = (TextView) findViewById;
    }
  }

}
