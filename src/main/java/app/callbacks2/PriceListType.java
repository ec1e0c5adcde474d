package app.callbacks2;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.chat.model.PriceModel;

/* Gson type token for a list of PriceModel. */
public final class PriceListType extends TypeToken<List<? extends PriceModel>> {
}
