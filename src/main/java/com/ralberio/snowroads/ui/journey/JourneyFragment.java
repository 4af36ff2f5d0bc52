/*
 * Audio guide home tab with three buttons. One flips the autoplay setting kept by DaoManager, and
 * the other two open the guide list and the find-out-more screen. On each click the setting is
 * read, inverted and written back. The button label always names the action the next tap will
 * perform.
 */
package com.ralberio.snowroads.ui.journey;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.managers.DaoManager;

public class JourneyFragment extends Fragment {

    private Button autoplayButton;

    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_journey, vg, false);

        autoplayButton = root.findViewById(R.id.autoplay_button);
        autoplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored value on every click rather than caching it. For example, a
                // stored true becomes false, and the label switches to Start Autoplay.
                boolean autoplay = !DaoManager.getInstance().getAutoplay();
                DaoManager.getInstance().setAutoplay(autoplay);

                if (autoplay)
                {
                    autoplayButton.setText("Stop Autoplay");
                }
                else
                {
                    autoplayButton.setText("Start Autoplay");
                }
            }
        });

        // Sets the label on creation to match the stored setting, so true shows Stop Autoplay.
        if (DaoManager.getInstance().getAutoplay())
        {
            autoplayButton.setText("Stop Autoplay");
        }
        else
        {
            autoplayButton.setText("Start Autoplay");
        }

        Button buttonActivity = root.findViewById(R.id.audio_guides_buttons);
        buttonActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), JourneyListActivity.class);
                startActivity(i);
            }
        });

        Button buttonAbout = root.findViewById(R.id.audio_find_out);
        buttonAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), JourneyFindOutMoreActivity.class);
                startActivity(i);
            }
        });

        // Sets the host activity's title; JourneyListFragment sets the same text.
        getActivity().setTitle("Audio Guide");

        return root;
    }
}
