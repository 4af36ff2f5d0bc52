/*
 * Feeds Video objects to a ListView, one VideosListCell per row.
 */
package com.ralberio.snowroads.ui.vidoes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralberio.snowroads.model.Video;

import java.util.ArrayList;

public class VideosListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Video> vidoes;

    public VideosListAdapter(Context context) {
        this.context = context;
        vidoes = new ArrayList<Video>();
    }

    @Override
    public int getCount() {
        // setVidoes can store null; reporting zero rows keeps getItem and getView from being
        // called on it.
        if (vidoes == null) {
            return 0;
        } else {
            return vidoes.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return vidoes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no id of their own, so the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated for each call; convertView is not reused.
        VideosListCell vid = new VideosListCell(context);
        vid.setVideo(vidoes.get(position));
        return vid;
    }

    public void setVidoes(ArrayList<Video> vidoes) {
        // Keeps the caller's list itself rather than a copy; notifyDataSetChanged makes the
        // ListView redraw.
        this.vidoes = vidoes;
        notifyDataSetChanged();
    }
}
