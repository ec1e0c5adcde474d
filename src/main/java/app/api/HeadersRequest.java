/*
 * A Volley string request that sends the caller's headers together with fixed device headers:
 * platform, SDK level, a fixed app_version of 1, manufacturer, model and brand. It keeps only the
 * headers; the other constructor arguments are not stored.
 */
package app.api;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import kotlin.jvm.internal.Ref;

/**
 * Adds the fixed device headers like ApiRequest but does not override getParams, so no current_language
 * param is added here.
 */
public final class HeadersRequest extends StringRequest {
  public final HashMap headers;

  public HeadersRequest(HashMap headers, Ref.ObjectRef urlRef, boolean dialog, boolean cache, Context context, ApiCallback callback, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.headers = headers;
  }

  @Override
  public Map<String, String> getHeaders() {
    // Caller headers go in first, so the device keys put after them replace caller entries with
    // the same names.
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

}
