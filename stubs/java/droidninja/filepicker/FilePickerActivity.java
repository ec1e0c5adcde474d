// Stand-in for the file picker's FilePickerActivity (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import droidninja.filepicker.adapters.DocumentListAdapter;
import droidninja.filepicker.adapters.PhotoGridAdapter;
import droidninja.filepicker.models.Document;
import droidninja.filepicker.models.Media;
import droidninja.filepicker.models.PhotoDirectory;
import droidninja.filepicker.viewmodels.VMMediaPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the device's photos/videos (EXTRA_PICKER_TYPE 17) or documents (18) as PickerManager
 * says; once maxCount items are chosen it returns their Uris under SELECTED_PHOTOS or SELECTED_DOCS.
 */
public class FilePickerActivity extends Activity {
    private static final List<String> DOC_TYPES = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");
    private boolean mediaPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaPicker = getIntent().getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER) == FilePickerConst.MEDIA_PICKER;
        RecyclerView list = new RecyclerView(this);
        if (mediaPicker) {
            // Images and videos both on, or both off, list both kinds. showGif is not consulted
            // here, whereas the library leaves GIFs out unless it is set.
            int mediaType = PickerManager.showImages == PickerManager.showVideos ? 0 : PickerManager.showImages ? 1 : 3;
            List<Media> medias = new ArrayList<>();
            for (PhotoDirectory dir : new VMMediaPicker(getApplication()).queryPhotoDirs(null, mediaType)) {
                medias.addAll(dir.photos);
            }
            list.setLayoutManager(new GridLayoutManager(this, 3));
            list.setAdapter(new PhotoGridAdapter(medias, this::onSelectionChanged));
        } else {
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new DocumentListAdapter(queryDocuments(), this::onSelectionChanged));
        }
        setContentView(list);
    }

    private List<Document> queryDocuments() {
        List<String> types = new ArrayList<>(PickerManager.fileTypes);
        if (PickerManager.docSupport) {
            types.addAll(DOC_TYPES);
        }
        List<Document> documents = new ArrayList<>();
        if (types.isEmpty()) {
            return documents;
        }
        StringBuilder selection = new StringBuilder();
        String[] args = new String[types.size()];
        for (int i = 0; i < args.length; i++) {
            selection.append(i == 0 ? "_data LIKE ?" : " OR _data LIKE ?");
            args[i] = "%." + types.get(i);
        }
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = getContentResolver().query(files, new String[]{"_id", "_display_name"},
                selection.toString(), args, "date_added DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                documents.add(new Document(id, cursor.getString(1), MediaStore.Files.getContentUri("external", id)));
            }
        }
        return documents;
    }

    private void onSelectionChanged() {
        ArrayList<Uri> selected = mediaPicker ? PickerManager.selectedPhotos : PickerManager.selectedFiles;
        // Here picking ends only when maxCount is reached, so fewer items are never returned; the
        // library also offers a done action that returns the items chosen so far.
        if (selected.size() >= Math.max(1, PickerManager.maxCount)) {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(mediaPicker ? FilePickerConst.KEY_SELECTED_MEDIA : FilePickerConst.KEY_SELECTED_DOCS, new ArrayList<>(selected));
            setResult(RESULT_OK, result);
            finish();
        }
    }
}
