/*
 * Shows or hides a fixed set of category buttons in a view from a list of active filter names, and
 * wires each button to report its own view id to a delegate. When the list contains "Things to
 * Do", only the all button is shown. Otherwise each category button is shown when its exact label
 * is in the list, and the all button is hidden. Matching uses case-sensitive equality, so labels
 * must match the text exactly.
 */
package com.ralberio.snowroads.helpers;

import android.view.View;
import android.widget.Button;

import com.ralberio.snowroads.R;

import java.util.List;

public class FilterHelper {

    public static void setFilters(View view, List<String> filters, final FilterDelegate delegate) {
        // The all button is shown only when "Things to Do" is in the list. With an empty list,
        // every button, this one included, ends up hidden.
        setupButton(view, R.id.all_button, delegate, hasNoFilter(filters));
        // Every button still gets a click listener below, even the hidden ones.
        if (hasNoFilter(filters)) {
            setupButton(view, R.id.gems_button, delegate, false);
            setupButton(view, R.id.castles_button, delegate, false);
            setupButton(view, R.id.history_button, delegate, false);
            setupButton(view, R.id.arts_button, delegate, false);
            setupButton(view, R.id.outdoor_button, delegate, false);
            setupButton(view, R.id.cycling_button, delegate, false);
            setupButton(view, R.id.viewports_button, delegate, false);
            setupButton(view, R.id.walking_button, delegate, false);
            setupButton(view, R.id.distilleries_button, delegate, false);
            setupButton(view, R.id.wildlife_button, delegate, false);
            setupButton(view, R.id.sports_button, delegate, false);
            setupButton(view, R.id.food_button, delegate, false);
            setupButton(view, R.id.caravanning_button, delegate, false);
        }
        else {
            // Example: for ["Castles", "Walking"], the all button is hidden, castles and walking
            // are shown, and the rest are gone.
            setupButton(view, R.id.gems_button, delegate, hasFilter(filters, "Hidden Gems"));
            setupButton(view, R.id.castles_button, delegate, hasFilter(filters, "Castles"));
            setupButton(view, R.id.history_button, delegate, hasFilter(filters, "History"));
            setupButton(view, R.id.arts_button, delegate, hasFilter(filters, "Arts and Crafts"));
            setupButton(view, R.id.outdoor_button, delegate, hasFilter(filters, "Outdoor Activities"));
            setupButton(view, R.id.cycling_button, delegate, hasFilter(filters, "Cycling"));
            // This button's id spells viewports, but it matches the label "Viewpoints".
            setupButton(view, R.id.viewports_button, delegate, hasFilter(filters, "Viewpoints"));
            setupButton(view, R.id.walking_button, delegate, hasFilter(filters, "Walking"));
            setupButton(view, R.id.distilleries_button, delegate, hasFilter(filters, "Distilleries"));
            setupButton(view, R.id.wildlife_button, delegate, hasFilter(filters, "Wildlife"));
            setupButton(view, R.id.sports_button, delegate, hasFilter(filters, "Sports"));
            setupButton(view, R.id.food_button, delegate, hasFilter(filters, "Food and Drink"));
            // This button's id says caravanning, but it matches the label "Campervanning".
            setupButton(view, R.id.caravanning_button, delegate, hasFilter(filters, "Campervanning"));
        }
    }

    /**
     * Linear scan with equals. Duplicate entries make no difference.
     */
    private static boolean hasFilter(List<String> filters, String s) {
        for(String filter : filters) {
            if (filter.equals(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "Things to Do" acts as the no-filter marker and overrides any categories that also appear in
     * the list.
     */
    private static boolean hasNoFilter(List<String> filters) {
        for(String filter : filters) {
            if (filter.equals("Things to Do")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call sets a new listener, replacing any earlier one. A null delegate would only fail
     * when a button is clicked.
     */
    private static void setupButton(View view, final int id, final FilterDelegate delegate, boolean visible) {
        final Button button = view.findViewById(id);
        // Only the view id is passed on, so the delegate must map ids back to categories itself.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.filterPressed(id);
            }
        });
        if (visible) {
            button.setVisibility(View.VISIBLE);
        }
        else {
            // GONE removes the button from the layout, so visible buttons close up the gap.
            button.setVisibility(View.GONE);
        }
    }
}
