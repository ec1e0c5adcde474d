/*
 * A Volley string request that adds fixed device headers and a current_language parameter to what
 * the caller passes in. ApiClient.request builds it with RequestResponseHandler and
 * RequestErrorHandler as its listeners. Volley calls getHeaders and getParams when it builds the
 * request, so each call rebuilds both maps from scratch and reads the saved language from shared
 * preferences at that moment.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import app.config.PrefsHelper;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class ApiRequest extends StringRequest {
  public final HashMap headers;
  public final Map params;
  public final Context context;

  public ApiRequest(HashMap headers, Map params, Context context, int method, String url, boolean cache, ApiCallback callback, boolean dismissDialog, int requestMethod, String requestUrl, Response.Listener listener, Response.ErrorListener errorListener) {
    super(requestMethod, requestUrl, listener, errorListener);
    this.headers = headers;
    this.params = params;
    this.context = context;
  }

  @Override
  public Map<String, String> getHeaders() {
    // Caller headers are copied first, so the six device keys put after them replace any caller
    // entry with the same name; null headers give just the six device headers.
    HashMap<String, String> hashmap = new HashMap<>();
    if (this.headers != null) {
      hashmap.putAll(this.headers);
    }
    hashmap.put("platform", "Android");
    hashmap.put("android_version", String.valueOf(Build.VERSION.SDK_INT));
    hashmap.put("app_version", String.valueOf(1));
    hashmap.put("manufacturer", Build.MANUFACTURER);
    hashmap.put("model", Build.MODEL);
    hashmap.put("brand", Build.BRAND);
    hashmap.toString();
    return hashmap;
  }

  @Override
  public Map<String, String> getParams() {
    HashMap<String, String> hashMap = new HashMap<>();
    if (this.params != null) {
      hashMap.putAll(this.params);
    }
    Context context = this.context;
    Context applicationContext;
    SharedPreferences sharedPreferences;
    // Without a context or an application context no preferences are read, and current_language is
    // sent as an empty string.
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
    // Put after the caller's params, so it overrides a caller value under the same key; a saved
    // currentLanguage of fr gives current_language=fr.
    hashMap.put("current_language", language);
    hashMap.toString();
    return hashMap;
  }
}
