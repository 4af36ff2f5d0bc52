/*
 * Loads an image into an ImageView from Picasso's cache only, scaled down to fit the given size
 * and center-cropped behind a default placeholder. If that cache-only load fails, the error
 * callback repeats the request with no network restriction, using the default image as both
 * placeholder and error. A cached image therefore never touches the network, and an uncached one
 * is fetched on the second attempt.
 */
package com.ralberio.snowroads.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.ralberio.snowroads.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PicassoHelper {

    public static void setImage(final Context context, final String imageURL, final int width, final int height, final ImageView image) {
        Picasso.with(context)
                .load(imageURL)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .resize(width, height).onlyScaleDown()
                .placeholder(R.drawable.default_image)
                .centerCrop()
                .into(image, new Callback() {
                    // Nothing more to do, because Picasso has already set the image.
                    @Override
                    public void onSuccess() {
                    }

                    // The retry reuses the same size and crop, so an image looks the same
                    // whichever path loads it.
                    @Override
                    public void onError() {
                        // Try again online if cache failed
                        Picasso.with(context)
                                .load(imageURL)
                                .resize(width, height).onlyScaleDown()
                                .centerCrop()
                                .placeholder(R.drawable.default_image)
                                .error(R.drawable.default_image)
                                .into(image);
                    }
                });
    }
}
