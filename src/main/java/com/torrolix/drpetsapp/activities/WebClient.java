/*
 * Keeps every link navigation inside the WebView by letting it load URLs itself.
 */
package com.torrolix.drpetsapp.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebClient extends WebViewClient {
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return false;
   }
}
