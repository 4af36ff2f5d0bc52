/*
 * Lists every stored audio guide and plays one when its row is tapped. The guides are queried once
 * in onCreateView. The same list goes to the adapter and is kept in a field, so a tapped position
 * indexes the row actually shown.
 */
package com.ralberio.snowroads.ui.journey;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.managers.DaoManager;
import com.ralberio.snowroads.model.AudioGuide;
import com.ralberio.snowroads.model.AudioManager;

import java.util.List;

public class JourneyListFragment extends Fragment {

    private List<AudioGuide> audioGuides;
    private ListView listView;
    private JourneyListAdapter journeyListAdapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_journey_list, vg, false);

        getActivity().setTitle("Audio Guide");

        journeyListAdapter = new JourneyListAdapter(getActivity());

        listView = root.findViewById(R.id.list);
        listView.setAdapter(journeyListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playAudioAtPosition(position);
            }
        });

        // Fetches all rows with no filter, then hands that same list to the adapter.
        audioGuides = DaoManager.getInstance().getAudioDao().queryBuilder().list();
        journeyListAdapter.setAudioGuides(audioGuides);

        return root;
    }

    /**
     * Stop comes before play, in the same order JourneyFoundActivity uses.
     */
    private void playAudioAtPosition(int position)
    {
        stopAudio();
        playAudio(audioGuides.get(position).getResource());
    }

    /**
     * getActivity() must be non-null here. That holds while the fragment is attached and its list
     * can be tapped.
     */
    public void stopAudio() {
        AudioManager.getInstance(getActivity().getApplicationContext()).stopAudio();
    }

    public void playAudio(int resource) {
        AudioManager.getInstance(getActivity().getApplicationContext()).playAudio(resource);
    }
}
