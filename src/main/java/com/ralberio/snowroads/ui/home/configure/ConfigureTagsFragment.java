/*
 * Lets the user turn interest tags on and off, saving through TagsHelper after each change. An
 * empty saved list means all interests. In that case every button starts active because each tag
 * is added to the in-memory list. The All button saves an empty list and closes the screen. On
 * destroy, a list holding twelve entries is saved as empty, so picking every tag is stored the
 * same way as All.
 */
package com.ralberio.snowroads.ui.home.configure;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.TagsHelper;

import java.util.ArrayList;

public class ConfigureTagsFragment extends Fragment {

    private ViewGroup view;

    /**
     * Working copy that the button listeners change; TagsHelper always receives the whole list.
     */
    private ArrayList<String> tags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup)inflater.inflate(R.layout.fragment_configure_tags, container, false);

        getActivity().setTitle("Select Interests");

        tags = TagsHelper.getTags(getActivity());
        Button allButton = view.findViewById(R.id.all_button);
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list is the stored form of all, which makes HomeFragment show only its
                // All button.
                tags.clear();
                TagsHelper.saveTags(getActivity(), tags);
                getActivity().finish();
            }
        });

        // Computed before any setupButton call, because setupButton adds tags when this is true
        // and would change the size.
        boolean isAllInactive = tags.size() == 0;

        // Each call links the tag name that gets saved to a button and its active and inactive
        // icons.
        setupButton("Hidden Gems", R.id.button_0, R.drawable.interests_hidden_gems, R.drawable.inactive_hidden_gems, isAllInactive);

        setupButton("Castles", R.id.button_1, R.drawable.interests_castles, R.drawable.inactive_castles, isAllInactive);

        setupButton("History", R.id.button_2, R.drawable.interests_history, R.drawable.inactive_history, isAllInactive);

        setupButton("Arts and Crafts", R.id.button_3, R.drawable.interests_arts, R.drawable.inactive_arts, isAllInactive);

        setupButton("Outdoor Activities", R.id.button_4, R.drawable.interests_outdoor, R.drawable.inactive_outdoor, isAllInactive);

        setupButton("Cycling", R.id.button_5, R.drawable.interests_cycling, R.drawable.inactive_cycling, isAllInactive);

        setupButton("Viewpoints", R.id.button_6, R.drawable.interests_viewpoints, R.drawable.inactive_viewpoints, isAllInactive);

        setupButton("Distilleries", R.id.button_7, R.drawable.interests_distilleries, R.drawable.inactive_distilleries, isAllInactive);

        setupButton("Sports", R.id.button_8, R.drawable.interests_sports, R.drawable.inactive_sports, isAllInactive);

        setupButton("Architecture", R.id.button_9, R.drawable.interests_architecture, R.drawable.inactive_architecture, isAllInactive);

        setupButton("Food and Drink", R.id.button_10, R.drawable.interests_food_and_drink, R.drawable.inactive_food_and_drink, isAllInactive);

        setupButton("Campervanning", R.id.button_11, R.drawable.interests_caravanning, R.drawable.inactive_caravanning, isAllInactive);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // If all enabled
        if (tags.size() == 12) {
            tags.clear();
            TagsHelper.saveTags(getActivity(), tags);
        }
    }

    /**
     * Wires one tag button and sets its first icon from the list.
     */
    private void setupButton(String tag, int buttonId, int activeDrawable, int inactiveDrawable, boolean isAllInactive) {
        ImageButton button = view.findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first and then repaints from the list, so the icon always reflects the
                // list.
                toggleTag(tag);
                if (tags.contains(tag)) {
                    button.setImageResource(activeDrawable);
                } else {
                    button.setImageResource(inactiveDrawable);
                }

                // Saves after every tap; an added tag has already been saved once inside
                // toggleTag.
                TagsHelper.saveTags(getActivity(), tags);
            }
        });

        // When starting from all, each tag is added in memory only. The list is persisted on the
        // next tap or in onDestroy.
        if (isAllInactive) {
            tags.add(tag);
        }

        if (tags.contains(tag)) {
            button.setImageResource(activeDrawable);
        } else {
            button.setImageResource(inactiveDrawable);
        }
    }

    /**
     * Removes the tag by index if present, otherwise appends it. For example, ["Castles"] becomes
     * ["Castles", "History"] after toggling History, then ["History"] after toggling Castles.
     */
    private void toggleTag(String tagName) {
        int index = tags.indexOf(tagName);

        if (index > -1) {
            tags.remove(index);
        } else {
            tags.add(tagName);
            TagsHelper.saveTags(getActivity(), tags);
        }
    }
}
