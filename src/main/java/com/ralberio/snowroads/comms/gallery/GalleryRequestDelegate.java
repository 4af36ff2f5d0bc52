/*
 * Callback pair used by GalleryRequest and GalleryPatchRequest. The patch request passes null for
 * items on success.
 */
package com.ralberio.snowroads.comms.gallery;

import com.ralberio.snowroads.model.GalleryItem;

import java.util.ArrayList;

public interface GalleryRequestDelegate {
	public void gallerySuccess(ArrayList<GalleryItem> items);
	public void galleryFailed(String message);
}
