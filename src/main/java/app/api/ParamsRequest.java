package app.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.config.PrefsHelper;

import r.a.b.p_2;

import v.p.c.n;

/**
 * Request used by postRequest$default. Unlike ApiRequest, it adds no device headers, only the
 * caller's.
 */
public final class ParamsRequest extends r.a.b.w.h {
  public final HashMap headers;
  public final Map params;
  public final Context context;

  public ParamsRequest(HashMap headers, Map params, Context context, int method, n urlRef, boolean dialog, boolean cache, ApiCallback callback, int requestMethod, String url, p_2.b listener, p_2.a errorListener) {
    super(requestMethod, url, listener, errorListener);
    this.headers = headers;
    this.params = params;
    this.context = context;
  }

  @Override
  public Map<String, String> h() {
    HashMap<String, String> hashmap = new HashMap<>();
    if (this.headers != null) {
      hashmap.putAll(this.headers);
    }
    hashmap.toString();
    return hashmap;
  }

  /**
   * params must be non-null here, since toString is called on it first. A caller param named
   * current_language is overwritten with the saved "currentLanguage" value, or with an empty
   * string when none is saved.
   */
  @Override
  public Map<String, String> i() {
    this.params.toString();
    HashMap<String, String> hashMap = new HashMap<>();
    if (this.params != null) {
      hashMap.putAll(this.params);
    }
    Context context = this.context;
    Context applicationContext;
    SharedPreferences sharedPreferences;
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
    hashMap.put("current_language", language);
    return hashMap;
  }
}
