package app.api;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import r.a.b.p_2;

import v.p.c.n;

/**
 * Adds the fixed device headers like ApiRequest but does not override i, so no current_language
 * param is added here.
 */
public final class HeadersRequest extends r.a.b.w.h {
  public final HashMap headers;

  public HeadersRequest(HashMap headers, n urlRef, boolean dialog, boolean cache, Context context, ApiCallback callback, int method, String url, p_2.b listener, p_2.a errorListener) {
    super(method, url, listener, errorListener);
    this.headers = headers;
  }

  /**
   * Caller headers are overwritten by fixed keys of the same name. app_version is always "1".
   */
  @Override
  public Map<String, String> h() {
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
