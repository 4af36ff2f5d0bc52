/*
 * Shows one point of interest in detail and turns its fields into actions: open the website, write
 * an email, place a phone call, get map directions, or list other places that share its tags. The
 * owning activity calls setPointOfInterest once the views exist. That call fills in the text,
 * image and filters, and shows or hides each contact icon depending on whether its field passes
 * ValidHelper. The click handlers, the favourite menu item and its toggle all read the stored
 * pointOfInterest, so they depend on that call having happened first.
 */
package com.ralberio.snowroads.ui.things_to_do.view;

import android.Manifest;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.FavouritesHelper;
import com.ralberio.snowroads.helpers.FilterDelegate;
import com.ralberio.snowroads.helpers.FilterHelper;
import com.ralberio.snowroads.helpers.HistoryHelper;
import com.ralberio.snowroads.helpers.ImageHelper;
import com.ralberio.snowroads.helpers.PicassoHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.model.PointOfInterest;
import com.ralberio.snowroads.ui.things_to_do.list.ThingsToDoListActivity;

import java.util.ArrayList;

public class ThingsToDoViewFragment extends Fragment implements FilterDelegate {

    /**
     * Set only by setPointOfInterest; null until then.
     */
    PointOfInterest pointOfInterest;
    private ViewGroup view;
    private ImageButton iconWeb, iconEmail, iconCall, iconPOI;
    private ImageView imageView;
    private TextView title;
    private TextView subtitle;
    private TextView shortDescription;
    private TextView longDescription;
    private Button directionsButton, whatsNearbyButton;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Kept in a field because setPointOfInterest later passes it to FilterHelper.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_things_to_do_view, container, false);

        getActivity().setTitle("Things to do");
        // Makes the system call onCreateOptionsMenu, where the favourite star is drawn.
        setHasOptionsMenu(true);

        imageView = view.findViewById(R.id.image_view);

        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.subtitle);
        shortDescription = view.findViewById(R.id.short_description);
        longDescription = view.findViewById(R.id.long_description);

        // click events
        iconWeb = view.findViewById(R.id.icon_web);
        iconWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doWeb();
            }
        });

        iconEmail = view.findViewById(R.id.icon_email);
        iconEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A mailto URI with the stored email as recipient. The subject is the place's
                // title and the body is empty, and the chooser lets the user pick the mail app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", pointOfInterest.getEmail(), null));
                intent.putExtra(Intent.EXTRA_SUBJECT, pointOfInterest.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(Intent.createChooser(intent, "Send email..."));
            }
        });
        iconCall = view.findViewById(R.id.icon_call);
        iconCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCall();
            }
        });
        iconPOI = view.findViewById(R.id.icon_poi);

        directionsButton = view.findViewById(R.id.directions_button);
        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uri = "http://maps.google.com/maps?q=loc:" + pointOfInterest.getLatitude() + "," + pointOfInterest.getLongitude() + " (" + pointOfInterest.getTitle() + ")";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                // This limits the intent to the Google Maps app. Without that app, any app that
                // views the link opens it.
                intent.setPackage("com.google.android.apps.maps");
                try {
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    getActivity().startActivity(intent.setPackage(null));
                }
            }
        });
        whatsNearbyButton = view.findViewById(R.id.whats_nearby_button);
        whatsNearbyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent intent = new Intent(getActivity(), ThingsToDoListActivity.class);
                // The tags are copied into a new ArrayList because putStringArrayListExtra takes
                // an ArrayList.
                intent.putStringArrayListExtra("tags", new ArrayList<String>(pointOfInterest.getTags()));
                startActivity(intent);
            }
        });

        return view;
    }

    private void doWeb() {
        if (!ValidHelper.isValid(pointOfInterest.getWebsite())) {
            return;
        }

        String website = pointOfInterest.getWebsite();
        if (!pointOfInterest.getWebsite().startsWith("http")) {
            website = "https://" + website;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
        startActivity(browserIntent);
    }

    private void doCall() {

        // Without CALL_PHONE, this tap only asks for the permission, with request code 1, and
        // places no call. A call goes out only on a tap made while the permission is held, and
        // ACTION_CALL dials directly instead of opening the dialer.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent call = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + pointOfInterest.getContactNumber()));
            startActivity(call);
        }
    }


    /**
     * Must run after onCreateView, since it writes into the views found there.
     */
    public void setPointOfInterest(final PointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;

        title.setText(pointOfInterest.getTitle());
        subtitle.setText(pointOfInterest.getAddress());

        String fullImageUrl = ImageHelper.fullImageURL(pointOfInterest.getKeyImageUrl());
        // Loads the image at a target size of 1024 by 800, using the activity as context.
        PicassoHelper.setImage(getActivity(), fullImageUrl, 1024, 800, imageView);

        String long_description = pointOfInterest.getLongDescription();
        // The data can hold the literal text null; such a description is shown as empty.
        // Html.fromHtml below renders any markup in the text.
        if (pointOfInterest.getLongDescription().equals("null")) {
            long_description = "";
        }

        String short_description = pointOfInterest.getShortDescription();
        if (pointOfInterest.getShortDescription().equals("null")) {
            short_description = "";
        }
        shortDescription.setText(Html.fromHtml(short_description));

        longDescription.setText(Html.fromHtml(long_description));

        // Passes this fragment as the delegate, so filter presses come back to filterPressed.
        FilterHelper.setFilters(view, pointOfInterest.getTags(), this);
        HistoryHelper.setHistory(pointOfInterest, true);

        // INVISIBLE rather than GONE keeps each hidden icon's space, so the other icons stay in
        // place.
        if (ValidHelper.isValid(pointOfInterest.getWebsite())) {
            iconWeb.setVisibility(View.VISIBLE);
        } else {
            iconWeb.setVisibility(View.INVISIBLE);
        }

        if (ValidHelper.isValid(pointOfInterest.getEmail())) {
            iconEmail.setVisibility(View.VISIBLE);
        } else {
            iconEmail.setVisibility(View.INVISIBLE);
        }

        if (ValidHelper.isValid(pointOfInterest.getContactNumber())) {
            iconCall.setVisibility(View.VISIBLE);
        } else {
            iconCall.setVisibility(View.INVISIBLE);
        }

        if (ValidHelper.isValid(pointOfInterest.getIsPoi())) {
            iconPOI.setVisibility(View.VISIBLE);
        } else {
            iconPOI.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_things_to_do_view_fragment, menu);
        // updateFavourite reads pointOfInterest, so the menu must be created after
        // setPointOfInterest has run.
        updateFavourite(menu);
    }

    private void updateFavourite(Menu menu) {
        MenuItem favourite = menu.findItem(R.id.action_favourite);
        // The star shows whether this place's id is stored as a favourite.
        if (FavouritesHelper.hasFavourite(pointOfInterest.getPoiId())) {
            favourite.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.star_on));
        } else {
            favourite.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.star_off));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_favourite:
                // Reads the stored state, writes its opposite, then picks the icon from the old
                // value. A place that was a favourite is removed and gets star_off; one that was
                // not is added and gets star_on.
                boolean hasFav = FavouritesHelper.hasFavourite(pointOfInterest.getPoiId());
                FavouritesHelper.setFavourite(pointOfInterest, !hasFav);
                if (!hasFav) {
                    item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.star_on));
                } else {
                    item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.star_off));
                }
                return true;

            default:
                // Any other item goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void filterPressed(int tag) {

        System.out.println("asd");
    }
}
