/*
 * Row view for one Video: inflates the cell_video layout into itself and shows the video's title
 * and thumbnail.
 */
package com.ralberio.snowroads.ui.vidoes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.model.Video;

public class VideosListCell extends FrameLayout {

    ImageView imageView;
    TextView title;
    TextView subtitle;
    Video video;

    public VideosListCell(Context context) {
        super(context);
        init(context);
    }

    public VideosListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the views are found before setVideo runs. inflate attaches
     * the layout to this frame, which is why findViewById finds its views.
     */
    public void init(Context context) {
        inflate(getContext(), R.layout.cell_video, this);
        imageView = findViewById(R.id.image_view);
        title = findViewById(R.id.title);
    }

    public void setVideo(Video video) {
        this.video = video;
        // Needs a non-null video, and getResource must be a drawable id.
        this.title.setText(video.getTitle());
        this.imageView.setImageResource(video.getResource());
    }


}
