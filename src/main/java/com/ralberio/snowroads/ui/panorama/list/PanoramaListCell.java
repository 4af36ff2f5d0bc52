/*
 * A row view that inflates the panorama cell layout into itself. When bound to a Panorama, it
 * shows the title and loads a remote thumbnail with Picasso.
 */
package com.ralberio.snowroads.ui.panorama.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.model.Panorama;
import com.squareup.picasso.Picasso;

/**
 * <h1>PanoramaListCell</h1>
 * <p>
 * The PanoramaListCell class is the cell that binds to the panorama list object
 */
public class PanoramaListCell extends FrameLayout {

    ImageView imageView;
    TextView title;
    TextView subtitle;

    Panorama panorama;

    public PanoramaListCell(Context context) {
        super(context);
        init(context);
    }

    public PanoramaListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the image and title views exist before setPanorama is used.
     */
    public void init(Context context) {
        inflate(getContext(), R.layout.cell_panorama, this);
        imageView = findViewById(R.id.image_view);
        title = findViewById(R.id.title);
    }

    public void setPanorama(Panorama panorama) {
        this.panorama = panorama;
        title.setText(panorama.getTitle());
        // The address is built from the panorama's long name, using the same scheme the viewer
        // uses for the full image.
        String url = "https://panorama-storage.example/panoramas/" + panorama.getLongName() + ".jpg";
        // Picasso shrinks the image to fit 400 by 150 but never enlarges it, crops it around the
        // centre, and shows the default image while loading and on failure.
        Picasso.with(getContext()).load(url)
                .resize(400, 150).onlyScaleDown()
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(imageView);
    }

}
