/*
 * Shows one point of interest as a list row, with its title, its address and an image loaded
 * asynchronously. Construction inflates the row layout and finds its views. setPointOfInterest
 * must come after that, because it writes into those views.
 */
package com.ralberio.snowroads.ui.things_to_do.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.ImageHelper;
import com.ralberio.snowroads.model.PointOfInterest;
import com.squareup.picasso.Picasso;

/**
 * <p>
 * Allows the list cell to be reused in several places.
 * </p>
 */
public class ThingsToDoCell extends FrameLayout {
    TextView title, subtitle;
    ImageView imageView;
    PointOfInterest pointOfInterest;

    public ThingsToDoCell(Context context) {
        super(context);
        init(context);
    }

    public ThingsToDoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // The layout is inflated into this frame itself, so the findViewById calls below search
        // the newly added children.
        inflate(getContext(), R.layout.cell_things_to_do, this);

        imageView = findViewById(R.id.image_view);
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
    }

    public void setPointOfInterest(PointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;

        // Setup title and subtitle
        title.setText(pointOfInterest.getTitle());
        subtitle.setText(pointOfInterest.getAddress());

        String imageURL = ImageHelper.fullImageURL(pointOfInterest.getKeyImageUrl());

        // Picasso shows the default image while loading and when loading fails. It shrinks large
        // images to 400 by 150 without enlarging small ones, then crops to the centre.
        Picasso.with(getContext()).load(imageURL).resize(400,150).onlyScaleDown().error(R.drawable.default_image).placeholder(R.drawable.default_image).centerCrop().into(imageView);
    }
}
