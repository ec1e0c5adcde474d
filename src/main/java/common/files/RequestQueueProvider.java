/*
 * Static helpers: a lazily built process-wide Volley queue whose HTTP stack rewrites each url
 * through toBackend, null-tolerant text checks over the Kotlin string functions, and file helpers
 * for external-storage folders, media scanning and content-resolver path lookup.
 */
package common.files;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.regex.Matcher;

import app.callbacks.UriCallback;
import kotlin.text.StringsKt;

/**
 * Shared helpers for the request queue, text checks and the app's storage folders.
 */
public final class RequestQueueProvider {
  private static RequestQueue requestQueue;

  private RequestQueueProvider() {
  }

  // One Volley queue per process, built on the application context.
  public static synchronized RequestQueue getRequestQueue(Context context) {
    // Synchronized, so concurrent first calls build only one queue; the application context keeps
    // no activity alive.
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(RequestQueueProvider::toBackend));
    }
    return requestQueue;
  }

  // The setting drpets.backend (a system property, "http://127.0.0.1:PORT/") sends every request that is not
  // for this machine, blog hosts included, to that server; without it the url stands.
  static String toBackend(String url) {
    String backend = System.getProperty("drpets.backend");
    return backend == null ? url : url.replaceFirst("^https?://(?!127\\.0\\.0\\.1)[^/]+/", Matcher.quoteReplacement(backend));
  }

  // Bit 2 of mask means ignoreCase takes its default (false). A null text contains nothing.
  public static boolean contains(CharSequence a, CharSequence b, boolean ignoreCase, int mask) {
    if (a == null || b == null) {
      return false;
    }
    // Example: mask 2 or 3 forces case-sensitive matching even when ignoreCase is true, while mask
    // 0 or 1 uses ignoreCase.
    return StringsKt.contains(a, b, (mask & 2) != 0 ? false : ignoreCase);
  }

  // Bit 2 of mask means ignoreCase takes its default (false). A null text starts with nothing.
  public static boolean textStartsWith(String s, String prefix, boolean ignoreCase, int mask) {
    if (s == null || prefix == null) {
      return false;
    }
    return StringsKt.startsWith(s, prefix, (mask & 2) != 0 ? false : ignoreCase);
  }

  // The folder dir under external storage, created when missing; null when it cannot be made.
  public static String getPath(String dir) {
    File folder = new File(Environment.getExternalStorageDirectory(), dir);
    // mkdirs also creates missing parent folders; an existing path is returned as it is.
    if (!folder.exists() && !folder.mkdirs()) {
      return null;
    }
    return folder.getAbsolutePath();
  }

  public static boolean fileExists(String path) {
    return path != null && new File(path).exists();
  }

  // Scans path into the media store and hands its uri to callback on the main thread.
  public static void scanFile(Context context, String path, final UriCallback callback) {
    final Handler handler = new Handler(Looper.getMainLooper());
    MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
      @Override
      public void onScanCompleted(String scannedPath, final Uri uri) {
        // Posting moves the callback onto the main thread, whatever thread reported the scan.
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onUri(uri);
          }
        });
      }
    });
  }

  // The "_data" column (file path) of the first row uri and selection find, or null.
  public static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
    String column = "_data";
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(uri, new String[]{column}, selection, args, null);
      if (cursor != null && cursor.moveToFirst()) {
        // getColumnIndexOrThrow throws when the result has no _data column; the finally still
        // closes the cursor.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }
}
