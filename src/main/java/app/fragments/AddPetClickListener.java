package app.fragments;

import android.view.View;

import app.ui.MainActivity;
import com.torrolix.drpetsapp.R;
import com.torrolix.drpetsapp.activities.DashboardActivity;
import kotlin.jvm.internal.Intrinsics;

// Opens the add-pet screen
public final class AddPetClickListener implements View.OnClickListener {
    public AddPetClickListener(MyPetsFragment fragment) {
        this.fragment = fragment;
    }
    public final MyPetsFragment fragment;
    /**
     * Does nothing while the fragment's activity is null. requireContext() throws if the fragment
     * is detached at click time. The screen is named by the addPets string, the same title
     * UpdatePetCallback removes.
     */
    @Override public final void onClick(View view) {
        MyPetsFragment fragment = this.fragment;
        DashboardActivity activity = fragment.activity;
        if (activity != null) {
            String fragmentName = fragment.requireContext().getString(R.string.addPets);
            Intrinsics.checkNotNullExpressionValue(fragmentName, "requireContext().getString(R.string.addPets)");
            MainActivity.showFragment$default(activity, fragmentName, null, false, null, 14, null);
        }
    }
}
