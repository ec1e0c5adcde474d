package app.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.config.AppUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.DefaultRetryPolicy;

import common.files.RequestQueueProvider;

import kotlin.jvm.internal.Ref;

/**
 * Entry point for the app's requests. Each request goes on the queue from RequestQueueProvider.getRequestQueue(context), and its
 * handlers report back through the given ApiCallback.
 */
public final class ApiClient {
  public static RequestQueue requestQueue;
  public static String baseUrl;

  public static final ApiClient instance = new ApiClient();

  /**
   * Builds the full url, optionally shows a progress dialog, and queues an ApiRequest whose
   * handlers cache and report the response.
   */
  public final void request(final Context context, final int method, final String url, final HashMap<String, String> headers,
                             final Map<String, String> params, final boolean withDialog, final boolean cancelable, final boolean withCancelButton,
                             final String message, final ApiCallback apiCallback, final boolean cache) {

    RequestQueue queue = RequestQueueProvider.getRequestQueue(context);
    // baseUrl must be set before the first call, since a null baseUrl becomes the text "null" in
    // front of url. This full url is also the cache key and the value passed to queue.cancelAll on cancel.
    String requestUrl = baseUrl + url;

    if (withDialog) {
      if (withCancelButton) {
        // CancelAction passes this same requestUrl to queue.cancelAll, matching the tag set on the
        // request below.
        CancelAction cancel = new CancelAction(queue, requestUrl);
        // The dialog is stored in AppUtils.currentDialog before show so the handlers can dismiss
        // it later. A failure to show is swallowed and the request is still sent.
        AppUtils.instance.showProgressDialog(context, message, "Cancel", cancel, cancelable);
      } else
        AppUtils.showProgressDialogDefault(AppUtils.instance, context, message, null, null, cancelable, 12);
    }

    Request apiRequest = new ApiRequest(headers, params, context, method, requestUrl, cache, apiCallback, withDialog, method, requestUrl,
        new RequestResponseHandler<>(requestUrl, cache, context, apiCallback, withDialog),
        new RequestErrorHandler(withDialog, cache, apiCallback, context, requestUrl));

    apiRequest.setTag(requestUrl);
    apiRequest.setRetryPolicy(new DefaultRetryPolicy(
            30000,
            1,
            1.0f
    ));

    queue.add(apiRequest);
  }

  // Applies the defaults of the arguments whose bit is set in mask, then calls request.
  public static void request$default(ApiClient apiClient, Context context, int method, String url, HashMap headers, Map params, boolean withDialog, boolean cancelable, boolean withCancelButton, String message, ApiCallback apiCallback, boolean cache, int mask) {
    // Mask bits: 8 headers, 32 withDialog, 64 cancelable, 128 withCancelButton, 256 message, 1024
    // cache. Mask 264 (8 + 256) sends no headers and "Please Wait...". params and apiCallback are
    // always passed as given.
    HashMap requestHeaders = (mask & 8) != 0 ? null : headers;
    apiClient.request(context, method, url, requestHeaders, params, (mask & 32) != 0 ? true : withDialog, (mask & 64) != 0 ? true : cancelable, (mask & 128) != 0 ? false : withCancelButton, (mask & 256) != 0 ? "Please Wait..." : message, apiCallback, (mask & 1024) != 0 ? false : cache);
  }

  // Applies the defaults of the arguments whose bit is set in mask and sends the request to url as given;
  // for method 0 the url is built with the params.
  public static void postRequest$default(ApiClient apiClient, final Context context, int method, String url, HashMap headers, Map params, boolean withDialog, boolean cancelable, boolean withCancelButton, String message, final ApiCallback apiCallback, boolean cache, int mask) {
    HashMap requestHeaders;
    boolean showDialog = (mask & 32) != 0 ? true : withDialog;
    boolean dialogCancelable = (mask & 64) != 0 ? true : cancelable;
    boolean showCancelButton = (mask & 128) != 0 ? false : withCancelButton;
    String dialogMessage = (mask & 256) != 0 ? "Please Wait..." : message;
    final boolean useCache = (mask & 1024) != 0 ? false : cache;
    if ((mask & 8) != 0) {
      requestHeaders = null;
    } else {
      requestHeaders = headers;
    }
    // urlRef.element holds the final url. The request, the cancel callback and both handlers read it
    // from here, so it is the cache key and the cancel key.
    final Ref.ObjectRef urlRef = new Ref.ObjectRef();
    urlRef.element = url;
    // Only method 0 puts params into the url. baseUrl is never prepended in this path, so url must
    // already be complete.
    if (method == Request.Method.GET) {
      AppUtils appUtils = AppUtils.instance;
      urlRef.element = appUtils.buildUrl(url, params);
    }
    final RequestQueue queue = RequestQueueProvider.getRequestQueue(context);
    if (showDialog) {
      // Same dialog handling as request, except that CancelCallback reads its url from urlRef.
      if (showCancelButton) {
        CancelCallback cancelCallback = new CancelCallback(queue, urlRef);
        AppUtils.instance.showProgressDialog(context, dialogMessage, "Cancel", cancelCallback, dialogCancelable);
      } else {
        AppUtils.showProgressDialogDefault(AppUtils.instance, context, dialogMessage, null, null, dialogCancelable, 12);
      }
    }
    // params are handed to ParamsRequest even when method 0 has already put them into the url.
    Request paramsRequest = new ParamsRequest(requestHeaders, params, context, method, urlRef, showDialog, useCache, apiCallback, method, (String) urlRef.element,
        new ResponseHandler<>(urlRef, showDialog, useCache, context, apiCallback),
        new ErrorHandler(showDialog, useCache, apiCallback, context, urlRef));
    paramsRequest.setTag((String) urlRef.element);
    paramsRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    queue.add(paramsRequest);
  }
}
