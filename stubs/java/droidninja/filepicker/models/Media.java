// Stand-in for the file picker's Media model (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker.models;

import android.net.Uri;

/** A photo or video on the device. */
public class Media {
    public final long id;
    public final String name;
    public final Uri path;

    public Media(long id, String name, Uri path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }
}
