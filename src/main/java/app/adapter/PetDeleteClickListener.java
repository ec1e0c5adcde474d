/*
 * Handles a tap on a pet row's delete button. It shows a CustomDialog asking for confirmation. On
 * yes, it shows a progress dialog and reads the user id from shared preferences. It then sends a
 * pets/delete_pets request with that user id and the pet's id, and hands the result to a
 * DeletePetCallback. The callback closes both dialogs and removes the row once the server
 * confirms.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import app.api.ApiClient;
import app.callbacks.DialogListener;
import app.config.PrefsHelper;
import app.config.ProgressDialog;
import app.crop.CustomDialog;
import app.chat.model.PetModel;
import app.util.Builders;
import com.torrolix.drpetsapp.R;

import java.util.HashMap;

public final class PetDeleteClickListener implements View.OnClickListener {
    public final PetSelectAdapter adapter;
    public final PetSelectAdapter.PetViewHolder holder;
    public final PetModel pet;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.adapter.context;
        // Title, message and both button labels come from the adapter context's string resources.
        String string = this.adapter.context.getString(R.string.delete_pet);
        String string2 = this.adapter.context.getString(R.string.are_you_sure_to_delete_pet);
        String string3 = this.adapter.context.getString(R.string.yes);
        String string4 = this.adapter.context.getString(R.string.no);
        // In this listener, onNo only dismisses the dialog, while the request is sent from
        // onYes.
        new CustomDialog(context, string, string2, string3, string4, false, new DialogListener() {

            @Override // app.callbacks.DialogListener
            public void onNo(Dialog dialog) {
                dialog.dismiss();
            }

            @Override // app.callbacks.DialogListener
            public void onYes(Dialog dialog) {
                PetSelectAdapter petsAdapter = PetDeleteClickListener.this.adapter;
                // Read when the user confirms, not when the row was bound, so earlier removals are
                // already reflected. getAdapterPosition returns RecyclerView.NO_POSITION (-1) if
                // the holder is no longer bound to an item.
                int position = PetDeleteClickListener.this.holder.getAdapterPosition();
                String id = PetDeleteClickListener.this.pet.getId();
                // The delete button is passed as the view the callback anchors its snackbar on.
                ImageView deleteButton = PetDeleteClickListener.this.holder.deleteButton;
                SharedPreferences sharedPreferences = null;
                Context adapterContext = petsAdapter.context;
                // Shown now and dismissed only by the callback, on success or on error.
                ProgressDialog progressDialog = new ProgressDialog(adapterContext, adapterContext != null ? adapterContext.getString(R.string.please_wait) : null, null, null, Boolean.TRUE);
                progressDialog.show();
                HashMap hashMap = new HashMap();
                Context context = petsAdapter.context;
                Context applicationContext = context.getApplicationContext();
                if (applicationContext != null) {
                    sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
                // Falls back to an empty user id when there is no application context, no
                // preferences or no stored "id".
                String userId = "";
                if (sharedPreferences != null) {
                    String storedId = sharedPreferences.getString("id", "");
                    if (storedId != null) {
                        userId = storedId;
                    }
                }
                hashMap.put("user_id", userId);
                hashMap.put("id", id);
                // The confirmation dialog is passed along rather than dismissed here, so it stays
                // open until the server answers.
                ApiClient.request$default(ApiClient.instance, petsAdapter.context, 1, "pets/delete_pets", Builders.hashMapOf("api-key", "YOUR_API_KEY"), hashMap, true, false, false, null, new DeletePetCallback(petsAdapter, progressDialog, dialog, deleteButton, position), false, 1472);
            }
        }).show();
    }

    public PetDeleteClickListener(PetSelectAdapter petsAdapter, PetSelectAdapter.PetViewHolder petViewHolder, PetModel petModel) {
        this.adapter = petsAdapter;
        this.holder = petViewHolder;
        this.pet = petModel;
    }
}
