/*
 * Feeds a ListView from a list of Panorama objects. It creates a new PanoramaListCell for each
 * requested row and binds it to the item at that position. The whole list is swapped through
 * setPanoramas, which tells the view to redraw.
 */
package com.ralberio.snowroads.ui.panorama.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.Panorama;

import java.util.ArrayList;

/**
 * <h1>PanoramaListAdapter Adapter</h1>
 * <p>
 * The PanoramaListAdapter class is a simple list adapter that returns PanoramaListCells
 */

public class PanoramaListAdapter extends BaseAdapter {

    private ArrayList<Panorama> panoramas;

    private Context context;

    public PanoramaListAdapter(Context context) {
        this.context = context;
        panoramas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // A null list, which setPanoramas can store, counts as zero rows.
        return panoramas == null ? 0 : panoramas.size();
    }

    @Override
    public Object getItem(int position) {
        return panoramas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PanoramaListCell cell = new PanoramaListCell(context);
        cell.setPanorama(panoramas.get(position));
        return cell;
    }

    public void setPanoramas(ArrayList<Panorama> panoramas) {
        this.panoramas = panoramas;
        notifyDataSetChanged();
    }
}
