/*
 * Forwards a state chosen in the list, as its id and display text, to
 * SelectStateActivity.updateUserState for the bound activity.
 */
package app.callbacks2;

import com.torrolix.drpetsapp.activities.SelectStateActivity;
import app.callbacks3.CategoryListener;

public final class StateChoiceListener extends CategoryListener {
    @Override
    public void onItemChosen(String id, String selectedData) {
        SelectStateActivity.updateUserState(selectStateActivity, id, selectedData);
    }

    public final SelectStateActivity selectStateActivity;

    public StateChoiceListener(SelectStateActivity selectStateActivity) {
        super();
        this.selectStateActivity = selectStateActivity;
    }
}
