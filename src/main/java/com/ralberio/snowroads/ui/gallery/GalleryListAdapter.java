package com.ralberio.snowroads.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.GalleryItem;

import java.util.ArrayList;

/**
 * Adapter that packs gallery items two per row; position refers to a row, not an item.
 */
public class GalleryListAdapter extends BaseAdapter {

    private ArrayList<GalleryItem> galleryItems;
    private Context context;
    GalleryListCellDelegate delegate;

    /**
     * Constructor setting up our properties
     * @param context A reference to the applications context
     */
    public GalleryListAdapter(final Context context, GalleryListCellDelegate delegate) {
        this.context = context;
        this.delegate = delegate;

        galleryItems = new ArrayList<GalleryItem>();
    }

    /**
     * Returns the number of rows, each row showing up to two gallery items
     * @return Amount of rows
     */
    @Override
    public int getCount() {
        if (galleryItems == null) {
            return 0;
        }

        // Rounds up so an odd last item gets its own row: 5 items give (5 + 1) / 2 = 3 rows.
        return (galleryItems.size() + 1) / 2;
    }

    /**
     * Returns a GalleryItem object for the given index
     * @param index The index to return a gallery item for
     * @return The gallery item for the given index
     */
    @Override
    public Object getItem(final int index) {
        return galleryItems.get(index);
    }

    /**
     * Returns the id for the given index
     * @param index The index to return an id for
     * @return The index itself
     */
    @Override
    public long getItemId(final int index) {
        return index;
    }

    /**
     * Callback for drawing the views for this adapter
     * @param position The index of the current views being drawn
     * @param convertView The view that is created and passed through the adapter
     * @param parent The parent ViewGroup that is used for inflation
     * @return The modified view to be drawn
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // With 5 items, row 2 takes item 4 and a null second slot, which the cell hides.
        int index = position * 2;

        // A new cell is built for each row and convertView is not reused, so no state carries over
        // between rows.
        GalleryListCell galleryListCell = new GalleryListCell(context);

        GalleryItem galleryItem1 = index < galleryItems.size() ? galleryItems.get(index) : null;
        GalleryItem galleryItem2 = ++index < galleryItems.size() ? galleryItems.get(index) : null;
        galleryListCell.setGalleryItems(delegate, galleryItem1, galleryItem2);

        return galleryListCell;
    }

    /**
     * Allows you to override the data for the adapter
     * @param galleryItems The gallery items to override the existing data
     */
    public void setGalleryItems(ArrayList<GalleryItem> galleryItems) {
        this.galleryItems = galleryItems;

        notifyDataSetChanged();
    }
}
