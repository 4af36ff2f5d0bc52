/*
 * Row view for one audio guide. It inflates cell_audio into itself, shows the guide's title and
 * photo, and turns the directions label into a map link built from the guide's coordinates.
 * setAudioGuide must be called before a directions tap, because the click handler reads the
 * audioGuide field.
 */
package com.ralberio.snowroads.ui.journey;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.model.AudioGuide;
import com.squareup.picasso.Picasso;

public class JourneyListCell extends FrameLayout {

    TextView title;
    ImageView imageView;
    AudioGuide audioGuide;

    public JourneyListCell(Context context) {
        super(context);
        init(context);
    }

    public JourneyListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors route here, so cells built in code or from XML get the same views and
     * listener. The context argument is captured to start the map activity later.
     */
    public void init(final Context context) {
        inflate(getContext(), R.layout.cell_audio, this);

        imageView = findViewById( R.id.image_view );
        title = findViewById( R.id.title );

        TextView directions = findViewById(R.id.directions);
        directions.setOnClickListener( new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // For the first guide the query becomes loc:56.59328,-3.3320847, followed by the
                // guide title in brackets.
                String url = "http://maps.google.com/maps?q=loc:" + audioGuide.getLatitude() + "," + audioGuide.getLongitude() + " (" + audioGuide.getTitle() + ")";
                Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                // Limited to the Google Maps app. If that app is absent, any app that views the
                // link opens it.
                i.setPackage( "com.google.android.apps.maps" );
                try {
                    context.startActivity( i );
                } catch ( ActivityNotFoundException e ) {
                    context.startActivity( i.setPackage( null ) );
                }
            }
        });
    }

    public void setAudioGuide(AudioGuide audioGuide) {
        this.audioGuide = audioGuide;

        title.setText(audioGuide.getTitle());
        // Looks the photo up by name in this package; guide id 5, for example, gives
        // photo_audio_5.
        int imageId = getResources().getIdentifier( "photo_audio_" + audioGuide.getAId(), "drawable", getContext().getPackageName());

        // Scales the image to 400 by 300 with a centre crop, but only when the source is larger.
        // default_image shows while loading and when loading fails.
        Picasso.with( getContext() ).load( imageId ).resize( 400, 300 ).onlyScaleDown()
            .error( R.drawable.default_image )
            .placeholder( R.drawable.default_image )
            .centerCrop().into( imageView );
    }
}
