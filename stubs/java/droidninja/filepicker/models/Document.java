// Stand-in for the file picker's Document model (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker.models;

import android.net.Uri;

/** A document file on the device. */
public class Document {
    public final long id;
    public final String name;
    public final Uri path;

    public Document(long id, String name, Uri path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }
}
