/*
 * Feeds a list of AudioGuide rows to a list view, one JourneyListCell per row, with item ids equal
 * to positions.
 */
package com.ralberio.snowroads.ui.journey;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.AudioGuide;

import java.util.ArrayList;
import java.util.List;

public class JourneyListAdapter extends BaseAdapter {

    /**
     * Starts empty and is replaced whole by setAudioGuides. If null is passed in, getCount treats
     * it as zero rows.
     */
    private List<AudioGuide> audioGuides;
    private Context context;

    public JourneyListAdapter(Context context)
    {
        this.context = context;
        this.audioGuides = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (audioGuides == null) {
            return 0;
        } else {
            return audioGuides.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return audioGuides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Builds a new cell on every call and ignores the recycled view, so each row inflates its
        // layout afresh.
        JourneyListCell cell = new JourneyListCell(context);

        cell.setAudioGuide(audioGuides.get(position));

        return cell;
    }

    /**
     * notifyDataSetChanged makes the list view call getCount and getView again for the new data.
     */
    public void setAudioGuides(List<AudioGuide> audioGuides) {
        this.audioGuides = audioGuides;
        notifyDataSetChanged();
    }
}
