/*
 * Shows a fixed list of twelve videos and opens the tapped one's URL in an app that can view it.
 * onCreateView builds the list, hands the same ArrayList to VideosListAdapter and sends row clicks
 * to goToView, so a row's position is also the video's index in videos.
 */
package com.ralberio.snowroads.ui.vidoes;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.model.Video;

import java.util.ArrayList;

public class VideosFragment extends Fragment {

    /**
     * Created by setupVideos and shared with the adapter, so list positions and indices here stay
     * in step.
     */
    private ArrayList<Video> videos;

    private ListView listView;
    private VideosListAdapter videosListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the framework adds the returned view to container
        // itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_videos, container, false);
        getActivity().setTitle("Videos");

        videosListAdapter = new VideosListAdapter(getActivity());

        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(videosListAdapter);
        // The listener reads videos only on a tap, which comes after setupVideos below has filled
        // it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToView(position);
            }
        });

        // Must run before setVidoes, or the adapter would receive a null list and show no rows.
        setupVideos();
        videosListAdapter.setVidoes(videos);

        return rootView;
    }

    /**
     * Sends an ACTION_VIEW intent with the video's URL as data and no package set, so the system
     * chooses a matching app to open it.
     */
    private void goToView(int position) {
        final Video video = videos.get(position);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(video.getUrl()));
        startActivity(i);
    }

    /**
     * The order of the adds sets the row order; each entry pairs a title with its thumbnail
     * drawable and its watch URL.
     */
    private void setupVideos() {
        videos = new ArrayList<Video>();

        videos.add(createVideo("The Boat Weaver", R.drawable.sr_video_0_thumb,
                "https://www.youtube.com/watch?v=t9ZVB3HSpNU&feature=youtu.be"));
        videos.add(createVideo("The Adventurer", R.drawable.sr_video_1_thumb,
                "https://www.youtube.com/watch?v=Zv4MfdSynPU&feature=youtu.be"));
        videos.add(createVideo("The Baker", R.drawable.sr_video_2_thumb,
                "https://www.youtube.com/watch?v=F5iNyrYzEL4&feature=youtu.be"));
        videos.add(createVideo("The Canoeist", R.drawable.sr_video_3_thumb,
                "https://www.youtube.com/watch?v=8gnEtmtJZsI&feature=youtu.be"));
        videos.add(createVideo("The Cateran Trail", R.drawable.sr_video_4_thumb,
                "https://www.youtube.com/watch?v=q2ZA7jr73Xw&feature=youtu.be"));
        videos.add(createVideo("The Drivers", R.drawable.sr_video_5_thumb,
                "https://www.youtube.com/watch?v=PIlObIYb0Y4&feature=youtu.be"));
        videos.add(createVideo("The Eco Trek", R.drawable.sr_video_6_thumb,
                "https://www.youtube.com/watch?v=_sxrDNyNbnI&feature=youtu.be"));
        videos.add(createVideo("The Glider", R.drawable.sr_video_7_thumb,
                "https://www.youtube.com/watch?v=SgkujNaT-iM&feature=youtu.be"));
        videos.add(createVideo("The Mountain Biker", R.drawable.sr_video_8_thumb,
                "https://www.youtube.com/watch?v=eIPZEbtFQv8&feature=youtu.be"));
        videos.add(createVideo("The Open Water Swimmer", R.drawable.sr_video_9_thumb,
                "https://www.youtube.com/watch?v=kMnS_DaFOa8&feature=youtu.be"));
        videos.add(createVideo("The Whisky Detectives", R.drawable.sr_video_10_thumb,
                "https://www.youtube.com/watch?v=5PumT4luAUs&feature=youtu.be"));
        videos.add(createVideo("The Tartan Weaver", R.drawable.sr_video_11_thumb,
                "https://www.youtube.com/watch?v=x3HljvFdEHo&feature=youtu.be"));


    }



    /**
     * Fills a new Video through its setters; resource is a drawable id that VideosListCell later
     * shows.
     */
    private Video createVideo(String title, int resource, String url) {
        final Video video = new Video();
        video.setTitle(title);
        video.setResource(resource);
        video.setUrl(url);
        return video;
    }

}
