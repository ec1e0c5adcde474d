/*
 * A Volley string request for ApiClient.postRequest$default that sends only the caller's headers,
 * with no device headers, and adds a current_language parameter read from shared preferences to
 * the caller's params. Its url is the one already taken from urlRef, with params added for GET.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.config.PrefsHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import kotlin.jvm.internal.Ref;

public final class ParamsRequest extends StringRequest {
  public final HashMap headers;
  public final Map params;
  public final Context context;

  public ParamsRequest(HashMap headers, Map params, Context context, int method, Ref.ObjectRef urlRef, boolean dialog, boolean cache, ApiCallback callback, int requestMethod, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(requestMethod, url, listener, errorListener);
    this.headers = headers;
    this.params = params;
    this.context = context;
  }

  @Override
  public Map<String, String> getHeaders() {
    // Null headers give an empty map, so no headers are added.
    HashMap<String, String> hashmap = new HashMap<>();
    if (this.headers != null) {
      hashmap.putAll(this.headers);
    }
    hashmap.toString();
    return hashmap;
  }

  @Override
  public Map<String, String> getParams() {
    this.params.toString();
    HashMap<String, String> hashMap = new HashMap<>();
    if (this.params != null) {
      hashMap.putAll(this.params);
    }
    Context context = this.context;
    Context applicationContext;
    SharedPreferences sharedPreferences;
    // Without a context or an application context no preferences are read, and the language stays
    // empty.
    if (context != null && (applicationContext = context.getApplicationContext()) != null) {
      sharedPreferences = applicationContext.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
    } else {
      sharedPreferences = null;
    }
    String language = "";
    if (sharedPreferences != null) {
      String saved = sharedPreferences.getString("currentLanguage", "");
      if (saved != null) {
        language = saved;
      }
    }
    // Put last, so it replaces any caller param named current_language; with no saved language it
    // is sent as an empty string.
    hashMap.put("current_language", language);
    return hashMap;
  }
}
