/*
 * Shows one gallery item at full size with its title, author handle and like count, and lets the
 * user like it once. The host activity calls setGalleryItem after the view exists; it fills the
 * views and restores the liked flag from shared preferences. Tapping the heart calls setLiked,
 * which records the like locally, shows the count plus one and sends a patch request to the item's
 * like path.
 */
package com.ralberio.snowroads.ui.gallery;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralberio.snowroads.R;
import com.ralberio.snowroads.comms.gallery.GalleryPatchRequest;
import com.ralberio.snowroads.helpers.ImageHelper;
import com.ralberio.snowroads.helpers.SharedPreferencesHelper;
import com.ralberio.snowroads.helpers.ValidHelper;
import com.ralberio.snowroads.model.GalleryItem;
import com.squareup.picasso.Picasso;

public class GalleryViewFragment extends Fragment {

    private ImageView imageView;
    private ImageView heart;
    private TextView title;
    private TextView author;
    private TextView likes;

    private RelativeLayout bottom;

    private GalleryItem galleryItem;
    /**
     * Mirrors the saved preference for the current item; once it is true, further heart taps do
     * nothing.
     */
    private boolean liked;
    private GalleryPatchRequest patchRequest;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_gallery_view, container, false);

        imageView = rootView.findViewById(R.id.image);
        heart = rootView.findViewById(R.id.heart);
        title = rootView.findViewById(R.id.title);
        author = rootView.findViewById(R.id.author);
        likes = rootView.findViewById(R.id.likes);

        heart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setLiked();
            }
        });

        bottom = rootView.findViewById(R.id.bottom);

        return rootView;
    }

    public void setLiked() {
        // This guard stops a second tap from saving again, sending another request or raising the
        // shown count twice.
        if (liked) {
            return;
        }

        heart.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.heart_on));

        SharedPreferencesHelper.saveLiked(getActivity(), galleryItem.getGId());

        // Only the shown text changes: with a stored count of 12 the label reads 13, while
        // galleryItem still holds 12.
        likes.setText(galleryItem.getLikeCount() + 1 + "");

        liked = true;

        // The path is built from the item id, so id 42 gives user_contents/42/like.json.
        patchRequest = new GalleryPatchRequest(
                getActivity(),
                "user_contents/" + galleryItem.getGId() + "/like.json",
                null
        );
        patchRequest.send();
    }

    /**
     * This relies on onCreateView having run, because it writes into the views looked up there,
     * and it reads fields from galleryItem without a null check.
     */
    protected void setGalleryItem(final GalleryItem galleryItem) {
        this.galleryItem = galleryItem;

        String imageURL = ImageHelper.fullImageURL(galleryItem.getUrl());

        Picasso.with(getActivity())
                .load(imageURL)
                .error(R.drawable.default_image)
                .placeholder(R.drawable.default_image)
                .into(imageView);

        title.setText(galleryItem.getTitle());
        author.setText("@" + galleryItem.getAuthor());
        likes.setText(galleryItem.getLikeCount() + "");

        // The bottom bar follows the title, so it is hidden when ValidHelper rejects the title.
        if (ValidHelper.isValid(galleryItem.getTitle())) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }

        // The heart is switched on here only for a saved like; otherwise it keeps whatever
        // background the layout gave it.
        liked = SharedPreferencesHelper.retrieveLiked(getActivity(), galleryItem.getGId());
        if (liked) {
            heart.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.heart_on));
        }
    }
}
