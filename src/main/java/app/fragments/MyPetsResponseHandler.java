/*
 * Turns the JSON reply to the my-pets request into PetModel rows and decides which of the
 * fragment's list, empty-message text and progress bar is shown. A reply whose "status" is true
 * and whose "data" is a non-empty array fills the shared `petItems` list and shows the list. An
 * empty array, a false status, an error callback or any exception while parsing hides the list and
 * shows a message instead. Every path hides the progress bar.
 */
package app.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import app.api.ApiCallback;
import app.chat.model.PetModel;

public final class MyPetsResponseHandler extends ApiCallback {

    /**
     * Views are read through the fragment on each callback, so the fragment's view must still
     * exist when the reply arrives.
     */
    public final MyPetsFragment fragment;

    public MyPetsResponseHandler(MyPetsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Request-level failures ignore the code and reason and show the generic "something went
     * wrong" text.
     */
    @Override
    public void onError(Integer code, String reason) {
        RecyclerView recyclerView = this.fragment.getPetRecyclerView();
        TextView emptyView = this.fragment.getEmptyView();
        ProgressBar progressBar = this.fragment.getProgressBar();
        String message = emptyView.getContext().getString(R.string.something_went_wrong);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(message);
    }

    @Override
    public void onSuccess(String response) {

        try {
            // A null or empty response makes fromJson return null, and the next line then throws,
            // landing in the catch block below.
            JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
            JsonElement data;
            JsonArray dataArray;
            // "status" must be present and boolean-readable; a missing field or a non-primitive
            // value throws into the catch block.
            if ((responseObj.get("status")).getAsBoolean()) {
                data = responseObj.get("data");
                // On success "data" must be a JSON array; any other shape throws
                // IllegalStateException and the generic message is shown.
                dataArray = data.getAsJsonArray();
                if (dataArray.size() > 0) {
                    int index = 0;
                    // Each element is parsed on its own and appended, not replaced: for a
                    // 3-element array, 3 pets are added and one notifyDataSetChanged follows. This
                    // relies on MyPetsFragment clearing the list before the request.
                    for(int size = dataArray.size(); index < size; ++index) {
                        PetModel pet = new Gson().fromJson(dataArray.get(index), PetModel.class);
                        this.fragment.petItems.add(pet);
                    }

                    RecyclerView.Adapter adapter = this.fragment.getPetRecyclerView().getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    RecyclerView recyclerView = this.fragment.getPetRecyclerView();
                    TextView emptyView = this.fragment.getEmptyView();
                    ProgressBar progressBar = this.fragment.getProgressBar();
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } else {
                    RecyclerView recyclerView = this.fragment.getPetRecyclerView();
                    TextView emptyView = this.fragment.getEmptyView();
                    ProgressBar progressBar = this.fragment.getProgressBar();
                    // An empty array is a normal outcome, shown with the "no pets" text rather
                    // than an error.
                    String message = emptyView.getContext().getString(R.string.no_pets_available_right_now);
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(message);
                }
            } else {
                RecyclerView recyclerView = this.fragment.getPetRecyclerView();
                TextView emptyView = this.fragment.getEmptyView();
                ProgressBar progressBar = this.fragment.getProgressBar();
                // On a false status the server's "data" value is shown verbatim as the message; if
                // it is missing or cannot be read as a string, the exception falls to the catch
                // block.
                data = responseObj.get("data");
                String message = data.getAsString();
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(message);
            }
        } catch (Exception e) {
            // If parsing fails partway through the loop, pets already appended stay in `petItems`
            // even though the list is hidden here.
            RecyclerView recyclerView = this.fragment.getPetRecyclerView();
            TextView emptyView = this.fragment.getEmptyView();
            ProgressBar progressBar = this.fragment.getProgressBar();
            String message = emptyView.getContext().getString(R.string.something_went_wrong);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(message);
            e.getLocalizedMessage();
        }

    }
}
