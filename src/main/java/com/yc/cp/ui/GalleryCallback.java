/*
 * ThumbnailBar calls it with the tapped thumbnail's zero-based index.
 */
package com.yc.cp.ui;

/**
 * Told which image to show in the full-screen gallery, by the thumbnail bar.
 */
public interface GalleryCallback {

	void showImageAt(int position);
}
