/*
 * Feeds a ListView with treasures, building a new TreasureListCell for each row and binding it to
 * the treasure at that position. setTreasures replaces the whole list and tells the view to
 * redraw.
 */
package com.ralberio.snowroads.ui.treasure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.Treasure;

import java.util.ArrayList;

public class TreasureListAdapter extends BaseAdapter {

    private ArrayList<Treasure> treasures;
    private Context context;

    public TreasureListAdapter(Context context) {
        this.context = context;
        treasures = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setTreasures can store null, so a null list counts as empty.
        if (treasures == null) {
            return 0;
        }
        return treasures.size();
    }

    @Override
    public Object getItem(int position) {
        return treasures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new cell.
        TreasureListCell treasureListCell = new TreasureListCell(context);
        Treasure treasure = treasures.get(position);
        treasureListCell.setTreasure(treasure);
        return treasureListCell;
    }

    public void setTreasures(ArrayList<Treasure> treasures) {
        // Keeps a reference to the caller's list, so later changes to that list appear at the next
        // notify.
        this.treasures = treasures;
        notifyDataSetChanged();
    }
}
