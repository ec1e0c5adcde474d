/*
 * A click listener holding an action code and three untyped values. On a click with action 0 or 1
 * it casts them to the adapter, the view holder and the media and calls
 * PhotoGridAdapter.onItemClicked.
 */
package unnamed;

import android.view.View;

import droidninja.filepicker.adapters.PhotoGridAdapter;
import droidninja.filepicker.models.Media;

/**
 * Codes 0 and 1 make the same call with owner, item and data. Any other code throws a
 * NullPointerException.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object item;
    public final Object data;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Unlike the document listener, the view holder comes before the media item here.
                PhotoGridAdapter.onItemClicked((PhotoGridAdapter) this.owner, (PhotoGridAdapter.PhotoViewHolder) this.item, (Media) this.data);
                return;
            case 1:
                PhotoGridAdapter.onItemClicked((PhotoGridAdapter) this.owner, (PhotoGridAdapter.PhotoViewHolder) this.item, (Media) this.data);
                return;
            default:
                throw null;
        }
    }

    /**
     * The arguments map in order to action, owner, item and data.
     */
    public PhotoClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.action = i;
        this.owner = obj;
        this.item = obj2;
        this.data = obj3;
    }
}
