/*
 * Inflates the augmented reality layout into a view that is not yet attached to the container. It
 * then sets the host activity's title, looks up the layout's button and returns the view for the
 * fragment manager to attach.
 */
package com.ralberio.snowroads.ui.augmented;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralberio.snowroads.R;

public class AugmentedFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_augment, container, false);

        getActivity().setTitle("Augmented Reality");

        final Button augmentedButton = rootView.findViewById(R.id.augmented_button);

        return rootView;
    }
}
