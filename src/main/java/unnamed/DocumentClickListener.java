/*
 * A click listener that stores a kind code and three untyped values. For kinds 0 and 1 it casts
 * them to the adapter, the document and the view holder and calls
 * DocumentListAdapter.onItemClicked.
 */
package unnamed;

import android.view.View;

import droidninja.filepicker.adapters.DocumentListAdapter;
import droidninja.filepicker.models.Document;

/**
 * Types 0 and 1 make the same call with owner, item and option. Any other type throws a
 * NullPointerException.
 */
public final class DocumentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object option;

    /**
     * The arguments map in order to kind, owner, item and option. A wrong type fails only at click
     * time, with a ClassCastException.
     */
    public DocumentClickListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.owner = obj;
        this.item = obj2;
        this.option = obj3;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                DocumentListAdapter.onItemClicked((DocumentListAdapter) this.owner, (Document) this.item, (DocumentListAdapter.FileViewHolder) this.option);
                return;
            default:
                throw null;
        }
    }
}
