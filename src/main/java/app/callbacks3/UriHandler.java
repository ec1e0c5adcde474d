/*
 * Abstract handler that subclasses implement to receive one non-null Uri.
 */
package app.callbacks3;

import android.net.Uri;

import androidx.annotation.NonNull;

public abstract class UriHandler {
    public abstract void onUriReceived(@NonNull Uri uri);
}
