/*
 * Full-screen dialog for finding a breed within one pet category. Typing three or more characters
 * calls findBreeds, which clears the list, shows progress and posts the user id, category id and
 * keyword to pets/pet_breeds. PetBreedResponseCallback reads this dialog's fields to fill breeds
 * and refresh breedAdapter, or to show the save button and the server's message when nothing
 * matched. So onCreate must have set those fields before any search starts. The save button passes
 * the typed text to the listener and closes the dialog.
 */
package app.crop;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.torrolix.drpetsapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.CategoryAdapter;
import app.api.ApiClient;
import app.config.PrefsHelper;
import app.callbacks3.CategoryListener;
import app.chat.model.Category;
import app.util.Builders;

public class PetBreedDialog extends Dialog {
    public Context context;
    public String categoryId;

    public TextInputEditText etBreed;
    public TextView tvSaveData;
    public ProgressBar pb;
    public RecyclerView rvBreed;
    /**
     * Shared with breedAdapter and filled by PetBreedResponseCallback. findBreeds clears it at the
     * start of each search.
     */
    public ArrayList<Category> breeds = new ArrayList<>();
    public CategoryListener listener;
    public CategoryAdapter breedAdapter;

    public PetBreedDialog(Context context, String categoryId, CategoryListener listener) {
        super(context, R.style.BottomSheetDialogTheme);
        this.context = context;
        this.categoryId = categoryId;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_pet_breed);

        etBreed = findViewById(R.id.etBreed);
        tvSaveData = findViewById(R.id.tvSaveData);
        pb = findViewById(R.id.pb);
        rvBreed = findViewById(R.id.rvBreed);

        Window window = getWindow();
        // MATCH_PARENT in both directions makes the dialog fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rvBreed.setLayoutManager(new LinearLayoutManager(context));

        tvSaveData.setOnClickListener(v->{
            // The same trimmed text is passed as both arguments, and the dialog closes right
            // after, even if the text is empty.
            listener.onItemChosen(etBreed.getText().toString().trim(),
                    etBreed.getText().toString().trim());
            dismiss();
        });

        // CategoryAdapter gets null as its fourth argument and this dialog as its fifth, the
        // reverse of CategoryDialog.
        breedAdapter = new CategoryAdapter(context, breeds,
                listener, null, this);
        rvBreed.setAdapter(breedAdapter);

        etBreed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change at three or more characters sends a request: typing "labr" sends
                // "lab" and then "labr". Shorter text sends nothing and leaves the previous
                // results on screen.
                if (s.length() >= 3){
                    findBreeds(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void findBreeds(String keyword) {

        pb.setVisibility(View.VISIBLE);
        // The old results are cleared and the rows refreshed before the request, so stale breeds
        // vanish while the new search loads.
        breeds.clear();
        breedAdapter.notifyDataSetChanged();

        HashMap<String, String> map = new HashMap<>();

        Context applicationContext;
        SharedPreferences sharedPreferences;
        if (context != null && (applicationContext = context.getApplicationContext()) != null) {
            sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
        } else {
            sharedPreferences = null;
        }
        // userId stays empty when there is no context, no application context, no preferences or
        // no stored "id".
        String userId = "";
        if (sharedPreferences != null) {
            String storedId = sharedPreferences.getString("id", "");
            if (storedId != null) {
                userId = storedId;
            }
        }

        map.put("user_id", userId);
        // categoryId is sent as given, and HashMap accepts a null value.
        map.put("pets_category_id", categoryId);
        map.put("breed", keyword);

        // The response goes to PetBreedResponseCallback, which keeps this dialog to update its
        // views and list.
        ApiClient.instance.request(context, 1, "pets/pet_breeds", Builders.hashMapOf("api-key", "YOUR_API_KEY"), map, false,
                false, false, "", new PetBreedResponseCallback(this), false);
    }
}
