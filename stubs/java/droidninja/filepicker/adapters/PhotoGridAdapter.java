// Stand-in for the file picker's PhotoGridAdapter (droidninja.filepicker): the real library cannot be had here.
package droidninja.filepicker.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.models.Media;

import java.util.List;

/** Photo and video thumbnails; a tap selects or unselects one, selected ones are dimmed. */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {
    private final List<Media> medias;
    private final Runnable onSelectionChanged;

    public PhotoGridAdapter(List<Media> medias, Runnable onSelectionChanged) {
        this.medias = medias;
        this.onSelectionChanged = onSelectionChanged;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3 + 1));
        return new PhotoViewHolder(image);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Media media = medias.get(position);
        Glide.with(holder.image).load(media.path).into(holder.image);
        holder.image.setAlpha(PickerManager.selectedPhotos.contains(media.path) ? 0.5f : 1f);
        holder.image.setOnClickListener(v -> onItemClicked(this, holder, media));
    }

    @Override
    public int getItemCount() {
        return medias.size();
    }

    public static void onItemClicked(PhotoGridAdapter adapter, PhotoViewHolder holder, Media media) {
        boolean selected = !PickerManager.selectedPhotos.remove(media.path);
        if (selected) {
            PickerManager.selectedPhotos.add(media.path);
        }
        holder.image.setAlpha(selected ? 0.5f : 1f);
        adapter.onSelectionChanged.run();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public PhotoViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
