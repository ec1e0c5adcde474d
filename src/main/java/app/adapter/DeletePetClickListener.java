/*
 * Asks the user to confirm deleting one pet, then sends the delete request. onClick builds a
 * CustomDialog from four localized strings. The No branch only dismisses it, while the Yes branch
 * shows a progress dialog, puts the stored user id and the pet id into request parameters and
 * calls ApiClient with the "pets/delete_pets" path. Handling the response is left to
 * PetDeleteCallback.
 */
package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.api.ApiClient;
import app.callbacks.DialogListener;
import app.config.PrefsHelper;
import app.config.ProgressDialog;
import app.crop.CustomDialog;
import app.chat.model.PetModel;

public final class DeletePetClickListener implements View.OnClickListener {
    /**
     * Supplies the context for strings, both dialogs, preferences and the request.
     */
    public final PetsAdapter adapter;
    /**
     * Holder of the tapped row; its position is read when Yes is pressed, not when the dialog
     * opens, so it reflects any list changes made meanwhile.
     */
    public final PetsAdapter.PetsViewHolder holder;
    public final PetModel pet;

    public DeletePetClickListener(PetsAdapter petsAdapter, PetsAdapter.PetsViewHolder petsViewHolder, PetModel petModel) {
        this.adapter = petsAdapter;
        this.holder = petsViewHolder;
        this.pet = petModel;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.adapter.context;
        // All four texts are read through the adapter's context, so it must be non-null when the
        // row is tapped.
        String string = this.adapter.context.getString(R.string.delete_pet);
        String string2 = this.adapter.context.getString(R.string.are_you_sure_to_delete_pet);
        String string3 = this.adapter.context.getString(R.string.yes);
        String string4 = this.adapter.context.getString(R.string.no);
        new CustomDialog(context, string, string2, string3, string4, false, new DialogListener() {
            @Override
            public void onYes(Dialog dialog) {
                // Runs only on confirmation; choosing No sends nothing.
                PetsAdapter petsAdapter = DeletePetClickListener.this.adapter;
                // The row position and button are captured when the request starts and passed to
                // PetDeleteCallback, which receives them with the progress dialog and the dialog.
                int adapterPosition = DeletePetClickListener.this.holder.getAdapterPosition();
                String id = DeletePetClickListener.this.pet.getId();
                ImageView deleteButton = DeletePetClickListener.this.holder.deleteButton;
                SharedPreferences preferences = null;
                Context adapterContext = petsAdapter.context;
                // Shown before the request starts so the user sees progress while it runs; the
                // message is null if the context is missing.
                ProgressDialog progressDialog = new ProgressDialog(adapterContext,
                        adapterContext != null ? adapterContext.getString(R.string.please_wait) : null, null, null,
                        Boolean.TRUE);
                progressDialog.show();
                HashMap<String, String> params = new HashMap<>();
                // If the application context is null, preferences stays null and the stored id is
                // never read.
                Context applicationContext = petsAdapter.context.getApplicationContext();
                if (applicationContext != null) {
                    preferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
                }
                // Logged-in user id, empty when not stored
                String userId = "";
                if (preferences != null) {
                    String storedId = preferences.getString("id", "");
                    if (storedId != null) {
                        userId = storedId;
                    }
                }
                // An empty user id is still sent; the request goes ahead either way.
                params.put("user_id", userId);
                params.put("id", id);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("api-key", "YOUR_API_KEY");
                ApiClient.request$default(ApiClient.instance, petsAdapter.context, 1, "pets/delete_pets", headers, params,
                        true, false, false, null,
                        new PetDeleteCallback(petsAdapter, progressDialog, dialog, deleteButton, adapterPosition),
                        false, 1472);
            }

            @Override
            public void onNo(Dialog dialog) {
                // Declining only closes the confirmation; no request is made and no state changes.
                dialog.dismiss();
            }
        }).show();
    }
}
