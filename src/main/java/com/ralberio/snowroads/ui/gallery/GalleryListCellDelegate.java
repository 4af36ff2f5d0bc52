/*
 * Callback through which a gallery row cell reports a tapped item.
 */
package com.ralberio.snowroads.ui.gallery;

import com.ralberio.snowroads.model.GalleryItem;

public interface GalleryListCellDelegate {

    public void didClickItem(final GalleryItem galleryItem);
}
