/*
 * Gives Gson the full generic List of PetModel type, which a plain class literal cannot express.
 */
package app.fragments;

import com.google.gson.reflect.TypeToken;

import app.chat.model.PetModel;

import java.util.List;

    public final class PetsListTypeToken extends TypeToken<List<? extends PetModel>> {

    }
