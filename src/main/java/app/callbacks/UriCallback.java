/*
 * Callback that receives a single Uri through onUri.
 */
package app.callbacks;

import android.net.Uri;

public interface UriCallback
{
	void onUri(Uri uri);
}
