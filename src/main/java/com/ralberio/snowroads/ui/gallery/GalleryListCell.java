/*
 * A row view holding two side-by-side gallery tiles, each with an image, a title inside a title
 * bar and a clickable layout. init inflates the cell layout and wires both layouts to report their
 * item to the delegate. setGalleryItems then has to store the delegate and the items, because the
 * click listeners read those fields at tap time. A null item hides its tile, which covers the last
 * row when the list holds an odd number of items.
 */
package com.ralberio.snowroads.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.helpers.ImageHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.model.GalleryItem;
import com.squareup.picasso.Picasso;

public class GalleryListCell extends FrameLayout {

    GalleryListCellDelegate delegate;

    ImageView imageView1;
    TextView title1;
    LinearLayout titleBar1;
    LinearLayout layout1;

    ImageView imageView2;
    TextView title2;
    LinearLayout titleBar2;
    LinearLayout layout2;

    GalleryItem galleryItem1;
    GalleryItem galleryItem2;

    public GalleryListCell(Context context) {
        super(context);
        init(context);
    }

    public GalleryListCell(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(final Context context) {
        inflate(getContext(), R.layout.cell_gallery, this);

        imageView1 = findViewById(R.id.image_view_1);
        title1 = findViewById(R.id.title_1);

        imageView2 = findViewById(R.id.image_view_2);
        title2 = findViewById(R.id.title_2);

        layout1 = findViewById(R.id.layout_1);
        layout1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The field is read at tap time, so the tile reports whatever item the last
                // setGalleryItems call stored; delegate stays null until that call.
                delegate.didClickItem(galleryItem1);
            }
        });

        layout2 = findViewById(R.id.layout_2);
        layout2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                delegate.didClickItem(galleryItem2);
            }
        });

        titleBar1 = findViewById(R.id.title_bar1);
        titleBar2 = findViewById(R.id.title_bar2);
    }

    public void setGalleryItems(GalleryListCellDelegate delegate, final GalleryItem galleryItem1, final GalleryItem galleryItem2) {

        this.galleryItem1 = galleryItem1;
        this.delegate = delegate;

        if (galleryItem1 == null) {
            layout1.setVisibility(View.INVISIBLE);
            // Returning here skips the second tile entirely and leaves galleryItem2 and layout2 as
            // they were.
            return;
        } else {
            layout1.setVisibility(View.VISIBLE);

            // The title bar is shown only when ValidHelper accepts the title, but the text is set
            // either way.
            if (ValidHelper.isValid(galleryItem1.getTitle())) {
                titleBar1.setVisibility(VISIBLE);
            } else {
                titleBar1.setVisibility(GONE);
            }

            title1.setText(galleryItem1.getTitle());

            String imageURL = ImageHelper.fullImageURL(galleryItem1.getUrl());

            // Picasso shows the default image while loading and on error. It shrinks images larger
            // than 400 by 247 without enlarging smaller ones, then centre-crops the result into
            // the tile.
            Picasso.with(getContext())
                    .load(imageURL)
                    .resize(400, 247)
                    .onlyScaleDown()
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .centerCrop()
                    .into(imageView1);
        }

        this.galleryItem2 = galleryItem2;

        if (galleryItem2 == null) {
            // With five items, for example, the third row gets the item at index 4 and null, so
            // its right tile is hidden; INVISIBLE rather than GONE keeps that tile's space.
            layout2.setVisibility(View.INVISIBLE);
            return;
        } else {

            if (ValidHelper.isValid(galleryItem2.getTitle())) {
                titleBar2.setVisibility(VISIBLE);
            } else {
                titleBar2.setVisibility(GONE);
            }

            layout2.setVisibility(View.VISIBLE);

            title2.setText(galleryItem2.getTitle());

            String imageURL = ImageHelper.fullImageURL(galleryItem2.getUrl());

            Picasso.with(getContext())
                    .load(imageURL)
                    .resize(400, 247)
                    .onlyScaleDown()
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .centerCrop()
                    .into(imageView2);
        }
    }
}
