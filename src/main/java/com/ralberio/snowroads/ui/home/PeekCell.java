/*
 * Compound view that shows one item as a title plus a thumbnail image. The constructor inflates
 * layout_peek_cell into the view itself and caches its child views. Two setPeek overloads, one for
 * PointOfInterest and one for Peek, fill those views the same way and send image taps to the
 * delegate with the item's id.
 */
package com.ralberio.snowroads.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.ImageHelper;
import com.ralberio.snowroads.model.Peek;
import com.ralberio.snowroads.model.PointOfInterest;
import com.squareup.picasso.Picasso;

public class PeekCell extends LinearLayout {

    /**
     * Looked up in init and still null until then; every constructor reaches init before setPeek
     * can be called.
     */
    private ImageView imageView;
    private TextView title;

    public PeekCell(Context context) {
        super(context);

        // Passing this as the root attaches the layout's children under this LinearLayout, which
        // is what lets init find them.
        inflate(context, R.layout.layout_peek_cell, this);

        init();
    }

    /**
     * Goes through the one-argument constructor, which already inflates and looks up the views;
     * attr is not applied, and init simply repeats the lookups.
     */
    public PeekCell(Context context, AttributeSet attr) {
        this(context);

        init();
    }

    public PeekCell(Context context, AttributeSet attr, int defStyle) {
        this(context);

        init();
    }

    public void init() {
        title = findViewById(R.id.title);
        imageView = findViewById(R.id.image_view);
    }

    public void setPeek(PointOfInterest poi, PeekCellDelegate delegate) {
        // A null item returns early, leaving the layout's default content and no click listener.
        if (poi == null) {
            return;
        }

        String titleText = poi.getTitle();
        String keyImage = poi.getKeyImageUrl();

        title.setText(titleText);

        String url = ImageHelper.fullImageURL(keyImage);

        // Resizes the image to fit 160x120 and center-crops it, but only scales it down: a 640x480
        // source becomes 160x120, while a 100x80 source is not enlarged. default_image is shown
        // while loading and if the load fails.
        Picasso.with(getContext())
                .load(url)
                .resize(160, 120)
                .onlyScaleDown()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(imageView);

        // Only the image reacts to taps, not the title. Setting the cell again replaces the
        // listener, so taps then report the new item's id.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.peekCellTapped(poi.getPoiId());
            }
        });
    }

    /**
     * Mirrors the PointOfInterest overload, using the same getters on Peek.
     */
    public void setPeek(Peek poi, PeekCellDelegate delegate) {
        if (poi == null) {
            return;
        }

        String titleText = poi.getTitle();
        String keyImage = poi.getKeyImageUrl();

        title.setText(titleText);

        String url = ImageHelper.fullImageURL(keyImage);

        Picasso.with(getContext())
                .load(url)
                .resize(160, 120)
                .onlyScaleDown()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(imageView);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                delegate.peekCellTapped(poi.getPoiId());
            }
        });
    }
}
