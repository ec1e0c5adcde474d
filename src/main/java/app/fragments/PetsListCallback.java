/*
 * Handles the pets/view_my_pets reply for PetsFragment by appending decoded pets to the fragment's
 * shared list and choosing what the screen shows. Every path hides the progress bar. The empty
 * view shows the server's text on a false status, a no-pets message on an empty array, and a
 * generic error on any exception or request failure.
 */
package app.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrolix.drpetsapp.R;

import app.api.ApiCallback;

import java.lang.reflect.Type;

    public final class PetsListCallback extends ApiCallback {

        public final PetsFragment fragment;

        public PetsListCallback(PetsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(String response) {
            try {
                JsonObject responseObj = new Gson().fromJson(response, JsonObject.class);
                // On a false status, "data" is read as a string and shown as is. If "data" is
                // missing, the call throws and the catch shows the generic message instead.
                if (!responseObj.get("status").getAsBoolean()) {

                    fragment.getEmptyView().setVisibility(View.VISIBLE);
                    fragment.getEmptyView().setText(responseObj.get("data").getAsString());
                    fragment.getProgressBar().setVisibility(View.GONE);

                } else {

                    JsonArray pets = responseObj.get("data").getAsJsonArray();
                    if (pets.size() > 0) {

                        // The type token keeps the element type, so Gson builds PetModel objects.
                        // They are appended after the "Add new pet" entry the fragment already
                        // placed at the head of the list.
                        Type listType = new PetsListTypeToken().getType();
                        fragment.pets.addAll(new Gson().fromJson(pets, listType));

                        RecyclerView petsList = fragment.petsList;
                        if (petsList != null) {
                            RecyclerView.Adapter adapter = petsList.getAdapter();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        } else {
                            // This throw is inside the try, so an unbound list ends in the catch
                            // and shows the generic error text rather than crashing.
                            throw new NullPointerException("rvPets");
                        }

                        // Show the list, hide the empty view and the progress bar
                        RecyclerView shownList = fragment.petsList;
                        if (shownList != null) {
                            TextView emptyView = fragment.getEmptyView();
                            ProgressBar progressBar = fragment.getProgressBar();
                            shownList.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        } else {
                            throw new NullPointerException("rvPets");
                        }

                    } else {
                        // An empty array leaves only the placeholder row, shown with the no-pets
                        // message, and the list's visibility stays as it was.
                        fragment.getEmptyView().setVisibility(View.VISIBLE);
                        fragment.getEmptyView().setText(fragment.getString(R.string.no_pets_added_in_category));
                        fragment.getProgressBar().setVisibility(View.GONE);
                    }

                }
            } catch (Exception e) {

                fragment.getEmptyView().setVisibility(View.VISIBLE);
                fragment.getEmptyView().setText(fragment.getString(R.string.something_went_wrong));
                String msg = "Error " + e;
                fragment.getProgressBar().setVisibility(View.GONE);
            }
        }

        /**
         * Request failures ignore the status and reason and show the same generic message as a
         * parse error.
         */
        @Override
        public void onError(Integer status, String reason) {
            fragment.getEmptyView().setVisibility(View.VISIBLE);
            fragment.getEmptyView().setText(fragment.getString(R.string.something_went_wrong));
            fragment.getProgressBar().setVisibility(View.GONE);
        }
    }
