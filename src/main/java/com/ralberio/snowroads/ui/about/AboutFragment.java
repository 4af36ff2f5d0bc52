/*
 * Inflates the about layout without attaching it to the container, sets the host activity's title
 * to the about text, and returns the view. The fragment keeps no state of its own.
 */
package com.ralberio.snowroads.ui.about;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberio.snowroads.R;

public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_about, container, false);

        getActivity().setTitle("About Us");

        return rootView;
    }
}
