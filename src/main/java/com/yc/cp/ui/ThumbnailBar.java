/*
 * Keeps one horizontal LinearLayout inside the scroll view and rebuilds its ImageViews from a
 * list. Each thumbnail keeps the index it was built with and passes that index to the callback
 * when tapped. setImage swaps one thumbnail's bitmap in place without rebuilding the others.
 */
package com.yc.cp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A horizontally scrolling strip of thumbnails. A tap on thumbnail i calls showImageAt(i) on the
 * callback.
 */
public class ThumbnailBar extends HorizontalScrollView {

	private final LinearLayout strip;
	private GalleryCallback callback;

	public ThumbnailBar(Context context) {
		super(context);
		strip = new LinearLayout(context);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setCallback(GalleryCallback callback) {
		this.callback = callback;
	}

	/**
	 * Shows one thumbnail per bitmap, in place of the earlier ones.
	 */
	public void setImages(List bitmaps) {
		strip.removeAllViews();
		for (int i = 0; i < bitmaps.size(); i++) {
			// This copy is made on each pass because the lambda can only capture an effectively
			// final value.
			final int position = i;
			ImageView thumb = new ImageView(getContext());
			thumb.setImageBitmap((Bitmap) bitmaps.get(i));
			// The padding is in raw pixels, not dip.
			thumb.setPadding(5, 5, 5, 5);
			// The callback is read at tap time, so it must be set before the first tap.
			thumb.setOnClickListener(v -> callback.showImageAt(position));
			strip.addView(thumb);
		}
	}

	/**
	 * The position must be below the size of the list last passed to setImages.
	 */
	public void setImage(Bitmap bitmap, int position) {
		((ImageView) strip.getChildAt(position)).setImageBitmap(bitmap);
	}
}
