// Stand-in for the file picker's media view model (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker.viewmodels;

import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.models.Media;
import droidninja.filepicker.models.PhotoDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Reads the device's photo and video folders from MediaStore (the tree's loadPhotoDirs adds the "all" entry). */
public class VMMediaPicker extends AndroidViewModel {
    public final MutableLiveData<List<PhotoDirectory>> photoDirs = new MutableLiveData<>();
    public volatile boolean loading = true;

    public VMMediaPicker(Application application) {
        super(application);
    }

    /** mediaType 1 lists images, 3 videos, anything else both; a bucketId keeps that folder only. */
    public ArrayList<PhotoDirectory> queryPhotoDirs(String bucketId, int mediaType) {
        StringBuilder selection = new StringBuilder(mediaType == 1 || mediaType == 3 ? "media_type=" + mediaType : "media_type IN (1,3)");
        List<String> args = new ArrayList<>();
        if (bucketId != null) {
            selection.append(" AND bucket_id=?");
            args.add(bucketId);
        }
        if (!PickerManager.showGif) {
            selection.append(" AND mime_type!='image/gif'");
        }
        LinkedHashMap<String, PhotoDirectory> dirs = new LinkedHashMap<>();
        String[] columns = {"_id", "_display_name", "_data", "bucket_id", "bucket_display_name", "media_type"};
        try (Cursor cursor = getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                columns, selection.toString(), args.toArray(new String[0]), "date_added DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri base = cursor.getInt(5) == 3 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Media media = new Media(id, cursor.getString(1), ContentUris.withAppendedId(base, id));
                String dirId = cursor.getString(3);
                PhotoDirectory dir = dirs.get(dirId);
                if (dir == null) {
                    dir = new PhotoDirectory();
                    dir.bucketId = dirId;
                    dir.name = cursor.getString(4);
                    String data = cursor.getString(2);
                    dir.bucketPath = data == null ? null : new File(data).getParent();
                    dir.coverPhotoPath = media.path;
                    dirs.put(dirId, dir);
                }
                dir.photos.add(media);
            }
        }
        return new ArrayList<>(dirs.values());
    }

    public void finishLoading() {
        loading = false;
    }
}
