// Stand-in for the file picker's DocumentListAdapter (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.models.Document;

import java.util.List;

/** Document names; a tap selects or unselects one, selected ones are dimmed. */
public class DocumentListAdapter extends RecyclerView.Adapter<DocumentListAdapter.FileViewHolder> {
    private final List<Document> documents;
    private final Runnable onSelectionChanged;

    public DocumentListAdapter(List<Document> documents, Runnable onSelectionChanged) {
        this.documents = documents;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the name is shown here, whereas the library's rows also show a file icon, the file
        // size and a checkbox.
        TextView name = new TextView(parent.getContext());
        name.setPadding(32, 32, 32, 32);
        name.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FileViewHolder(name);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        Document document = documents.get(position);
        holder.name.setText(document.name);
        holder.name.setAlpha(PickerManager.selectedFiles.contains(document.path) ? 0.5f : 1f);
        holder.name.setOnClickListener(v -> onItemClicked(this, document, holder));
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public static void onItemClicked(DocumentListAdapter adapter, Document document, FileViewHolder holder) {
        boolean selected = !PickerManager.selectedFiles.remove(document.path);
        if (selected) {
            PickerManager.selectedFiles.add(document.path);
        }
        holder.name.setAlpha(selected ? 0.5f : 1f);
        adapter.onSelectionChanged.run();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FileViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
