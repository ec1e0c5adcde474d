/*
 * Static helpers with no shared state.
 */
package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * Small builders the code calls for maps, strings and item views.
 */
public final class Builders {
  private Builders() {
  }

  // A map of the given key, value pairs in order.
  public static HashMap<String, String> hashMapOf(String... keysAndValues) {
    HashMap<String, String> map = new HashMap<>();
    // Reads keys and values in pairs. A trailing key without a value is dropped, and a repeated
    // key keeps its last value; for example, (a, 1, b) gives {a=1}.
    for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
      map.put(keysAndValues[i], keysAndValues[i + 1]);
    }
    return map;
  }

  public static StringBuilder builderOf(String start) {
    return new StringBuilder(start);
  }

  public static String appendAndBuild(StringBuilder b, String a, String c) {
    return b.append(a).append(c).toString();
  }

  // paramName names the checked argument; the view is inflated from parent's context.
  public static View inflate(ViewGroup parent, String paramName, int layout, ViewGroup root, boolean attach) {
    return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
  }

  // size * num / den + add: the capacity that holds size entries at the default load factor.
  public static int computeCapacity(int size, int num, int den, int add) {
    // Integer arithmetic: size 12, num 4, den 3, add 1 gives 12*4/3+1 = 17. The product can
    // overflow int for large sizes.
    return size * num / den + add;
  }
}
