/*
 * When clicked, builds a SENDTO mailto intent from the fragment's contactEmail and starts it. If
 * no app can handle the intent, the click does nothing.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the user's mail app with a new mail to the About screen's contact address.
 */
public final class ContactEmailClickListener implements View.OnClickListener {
    public final AboutUsFragment fragment;

    public ContactEmailClickListener(AboutUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The address is read at click time, not when the listener is built, so a later value of
        // contactEmail is used.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + fragment.contactEmail));
        // Without a mail app there is nothing to open.
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
