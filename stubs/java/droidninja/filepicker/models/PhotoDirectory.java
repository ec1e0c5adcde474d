// Stand-in for the file picker's PhotoDirectory model (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker.models;

import android.net.Uri;

import java.util.ArrayList;

/** One media folder (bucket) and its photos or videos. */
public class PhotoDirectory {
    public String bucketId;
    public String name;
    public String bucketPath;
    public Uri coverPhotoPath;
    public final ArrayList<Media> photos = new ArrayList<>();
}
