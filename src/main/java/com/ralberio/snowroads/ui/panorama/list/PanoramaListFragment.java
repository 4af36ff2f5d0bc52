/*
 * Builds a fixed list of eighteen panoramas in code and hands it to a PanoramaListAdapter behind
 * the screen's ListView. Tapping a row opens the viewer activity for that panorama. Each Panorama
 * pairs a display title with a long name. The long name is both the base of the image file on the
 * remote store and the extra sent to the viewer, so the thumbnail, the list entry and the full
 * view stay linked through that one string.
 */
package com.ralberio.snowroads.ui.panorama.list;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.model.Panorama;
import com.ralberio.snowroads.ui.panorama.view.PanoramaViewerActivity;

import java.util.ArrayList;

/**
 * <h1>PanoramaListFragment</h1>
 * <p>
 * The panorama list fragment class allows the user to select a panoramic photograph from a list
 */

public class PanoramaListFragment extends Fragment {

    private ListView listView;
    private PanoramaListAdapter panoramaListAdapter;
    /**
     * This is the same list object the adapter shows, and goToView indexes it by row position, so
     * both must keep the same order.
     */
    private ArrayList<Panorama> panoramas;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_panorama_list, container, false);

        getActivity().setTitle("Panoramic Photos");

        panoramaListAdapter = new PanoramaListAdapter(getActivity());
        listView = view.findViewById(R.id.list);
        listView.setAdapter(panoramaListAdapter);

        // The clicked position is used directly as an index into panoramas, which works because
        // the adapter shows exactly this list in this order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToView(position);
            }
        });

        // setupPanoramas must run first. Otherwise panoramas is still null, the adapter receives
        // null, and getCount reports zero rows.
        setupPanoramas();
        panoramaListAdapter.setPanoramas(panoramas);

        return view;
    }

    /**
     * The title is what the row shows, and img becomes the long name used for image addresses and
     * the viewer extra.
     */
    private Panorama createPanorama(String name, String img) {
        Panorama panorama = new Panorama();
        panorama.setTitle(name);
        panorama.setLongName(img);
        return panorama;
    }

    /**
     * Entries appear on screen in the order they are added here.
     */
    private void setupPanoramas() {
        ArrayList<Panorama> pans = new ArrayList<>();

        pans.add(createPanorama("Blairgowrie Cateran","pano_blairgowrie_cateran+bridge_2" ));
        pans.add(createPanorama("Auchintaple Loch","pano_auchintaple_loch_1" ));
        pans.add(createPanorama("Connecting Contours","pano_connecting_contours" ));
        pans.add(createPanorama("Glenshee Lift","pano_glenshee_lift_2" ));
        pans.add(createPanorama("Creag Choinnich","pano_creag_chonnich_1" ));
        pans.add(createPanorama("Mar Lodge House","pano_marr_lodge_house" ));
        pans.add(createPanorama("Balmoral Castle","pano_balmoral_castle" ));
        pans.add(createPanorama("Loch Muick","pano_loch_muick_1" ));
        pans.add(createPanorama("Gairnshiel Bridge","pano_gairnsiel_bridge" ));
        pans.add(createPanorama("Burn O'Vat","pano_burn_ovat" ));
        pans.add(createPanorama("Cambus O'May Suspension Bridge","pano_cambus_omay_suspension_bridge" ));
        pans.add(createPanorama("Corgarff Castle","pano_corgarff_castle_2" ));
        pans.add(createPanorama("The Watchers Corgarff","pano_the_watchers_corgarff" ));
        pans.add(createPanorama("Well of the Lecht","pano_well_of_the_lecht_inside" ));
        pans.add(createPanorama("Still Install","pano_still_install" ));
        pans.add(createPanorama("Bridge of Brown","pano_bridge_of_brown_close" ));
        pans.add(createPanorama("Strath Nethy Bridge","pano_strathnethy_bridge_on_top" ));
        pans.add(createPanorama("Castle Roy","pano_castle_roy_1" ));

        panoramas = pans;
    }


    /**
     * Sends the long name, not the title, under the POI_ID key that PanoramaViewerActivity reads.
     * For example, tapping row 3 sends pano_glenshee_lift_2.
     */
    private void goToView(int position) {
        Intent intent = new Intent(getActivity(), PanoramaViewerActivity.class);
        intent.putExtra("POI_ID", panoramas.get(position).getLongName());
        startActivity(intent);
    }

}
