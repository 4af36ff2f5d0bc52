/*
 * Feeds a list of points of interest to a list view, one cell per entry, with each entry's
 * position also used as its id.
 */
package com.ralberio.snowroads.ui.things_to_do.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.PointOfInterest;

import java.util.ArrayList;

public class ThingsToDoAdapter extends BaseAdapter {
    private ArrayList<PointOfInterest> pointOfInterests;
    private Context context;

    public ThingsToDoAdapter(Context context) {
        this.context = context;

        pointOfInterests = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // setPointOfInterests accepts whatever list it is given, so a null list shows as empty
        // instead of failing here.
        if (pointOfInterests == null) {
            return 0;
        }
        return pointOfInterests.size();
    }

    @Override
    public Object getItem(int position) {
        return pointOfInterests.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is built for every row and convertView is not reused. The cell fills in its
        // own text and image.
        ThingsToDoCell thingsToDoCell = new ThingsToDoCell(context);
        thingsToDoCell.setPointOfInterest(pointOfInterests.get(position));

        return thingsToDoCell;
    }

    public void setPointOfInterests(ArrayList<PointOfInterest> pointOfInterests) {
        this.pointOfInterests = pointOfInterests;
    }
}
