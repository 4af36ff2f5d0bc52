/*
 * Downloads a full panorama by name with Picasso into a Target and hides the loading overlay when
 * the bitmap arrives. The host activity calls setPanoramaResource after the view exists. The
 * result comes back through the Target callbacks.
 */
package com.ralberio.snowroads.ui.panorama.view;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralberio.snowroads.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * <h1>PanoramaViewerFragment</h1>
 * <p>
 * The Panorama Viewer fragment fetches panoramic images from a server
 */

public class PanoramaViewerFragment extends Fragment {

    private RelativeLayout loading;

    ViewGroup view;

    /**
     * The target is kept in a field because Picasso holds targets weakly. A target created inline
     * could be garbage-collected before the image arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            start(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = (ViewGroup) inflater.inflate(R.layout.fragment_panorama_viewer, container, false);

        getActivity().setTitle("Panoramic Photo");

        setHasOptionsMenu(true);

        loading = view.findViewById(R.id.loading);

        return view;
    }


    private void getImage(String panoramaName) {
        String url = "https://panorama-storage.example/panoramas/" + panoramaName + ".jpg";
        Picasso.with(getActivity()).load(url).into(target);
    }

    /**
     * The view must already exist when this is called, since a successful load calls start, which
     * uses the loading view set in onCreateView.
     */
    public void setPanoramaResource(String panoramaName) {
        getImage(panoramaName);
    }


    private void start(Bitmap image) {

        loading.setVisibility(View.GONE);

    }

}
