/*
 * Shows gallery items two to a row in a list, loading them over the network while a loading
 * overlay is visible. onStart sends a GalleryRequest with this fragment as its delegate.
 * gallerySuccess stores the items, hands them to the adapter and hides the overlay, while
 * galleryFailed only hides the overlay. Taps on a row's tiles come back through didClickItem,
 * which opens GalleryViewActivity for the chosen item by its id.
 */
package com.ralberio.snowroads.ui.gallery;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.gallery.GalleryRequest;
import com.ralberio.snowroads.comms.gallery.GalleryRequestDelegate;
import com.ralberio.snowroads.model.GalleryItem;

import java.util.ArrayList;

public class GalleryFragment extends Fragment implements GalleryRequestDelegate, GalleryListCellDelegate {

    private ListView listView;
    private GalleryListAdapter galleryListAdapter;
    private GalleryRequest galleryRequest;
    private ArrayList<GalleryItem> galleryItems;
    private RelativeLayout loading;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gallery, container, false);

        getActivity().setTitle("Gallery");

        // The fragment is passed to the adapter as the cell delegate, so every row the adapter
        // builds reports tile taps here.
        galleryListAdapter = new GalleryListAdapter(getActivity(), this);

        listView = rootView.findViewById(R.id.list);
        listView.setAdapter(galleryListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            }
        });

        loading = rootView.findViewById(R.id.loading);
        loading.setVisibility(View.VISIBLE);

        galleryListAdapter.setGalleryItems(galleryItems);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        loading.setVisibility(View.VISIBLE);

        // A new request is made on every start, so returning to the fragment refreshes the
        // gallery.
        galleryRequest = new GalleryRequest(this.getActivity(), "gallery.json", this);
        galleryRequest.send();
    }

    @Override
    public void gallerySuccess(final ArrayList<GalleryItem> galleryItems) {
        this.galleryItems = galleryItems;
        galleryListAdapter.setGalleryItems(galleryItems);
        galleryListAdapter.notifyDataSetChanged();

        loading.setVisibility(View.GONE);
    }

    @Override
    public void galleryFailed(final String error) {
        System.out.println("fail");
        loading.setVisibility(View.GONE);
    }



    @Override
    public void didClickItem(final GalleryItem galleryItem) {
        Intent detailIntent = new Intent(getActivity(), GalleryViewActivity.class);

        // GalleryViewActivity reads this id back under the same "G_ID" key and looks the item up
        // through DaoManager, so the key must match on both sides.
        detailIntent.putExtra("G_ID", galleryItem.getGId());

        startActivity(detailIntent);
    }
}
