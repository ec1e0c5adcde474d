// Stand-in for the file picker's PickerManager (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker;

import android.net.Uri;

import java.util.ArrayList;

/** The picker's shared settings and selection; the caller resets them before it opens FilePickerActivity. */
public class PickerManager {
    /** How many items end the picking; below 1 counts as 1. */
    public static int maxCount = -1;
    public static final ArrayList<Uri> selectedPhotos = new ArrayList<>();
    public static final ArrayList<Uri> selectedFiles = new ArrayList<>();
    /** Extra document extensions to list (e.g. "pdf"). */
    public static final ArrayList<String> fileTypes = new ArrayList<>();
    public static boolean showImages = true;
    public static boolean showVideos;
    public static boolean showGif;
    /** Kept for the caller: this picker offers no camera item. */
    public static boolean enableCamera;
    /** Lists the common document types (pdf, doc, xls, ppt, txt) besides fileTypes. */
    public static boolean docSupport;
}
