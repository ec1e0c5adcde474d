/*
 * Marks the tapped state as the only checked one, reports its id and title through the adapter's
 * CategoryListener, then redraws all rows.
 */
package app.adapter;

import android.view.View;

import app.chat.model.Category;
import kotlin.jvm.internal.Intrinsics;

public final class StateClickListener implements View.OnClickListener {
    public final StateAdapter adapter;
    public final Category state;

    public StateClickListener(StateAdapter adapter, Category state) {
      super();
      this.adapter = adapter;
      this.state = state;
    }

    @Override
    public final void onClick(View it) {
      // Only the tapped state stays checked
      int i = 0;
      int length = this.adapter.states.size();
      while (i < length) {

        Category category = this.adapter.states.get(i);
        category.setChecked(false);
        // Ids are compared with Intrinsics.areEqual, which handles null. Entries sharing the
        // tapped id all end up checked; for example, two entries with id 3 would both show ticks.
        if (Intrinsics.areEqual(this.adapter.states.get(i).getId(), this.state.getId())) {

          Category category2 = this.adapter.states.get(i);
          category2.setChecked(true);
        }
        i++;
      }

      this.adapter.selectedDataInterface.onItemChosen(this.state.getId(), this.state.getTitle());
      // Every row is rebound, because any row's tick may have changed.
      this.adapter.notifyDataSetChanged();
    }
  }
