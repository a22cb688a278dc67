/*
 * A Gallery that owns its adapter and decides what each slot draws. While no list is set it has
 * one slot with the loading bitmap; otherwise it has one slot per list entry, and a null entry
 * draws the default bitmap. Each setter stores a bitmap or the list and then calls
 * notifyDataSetChanged, so the gallery asks the adapter again for its count and items.
 */
package com.yc.cp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.yc.cp.BitmapAdapter;

import java.util.List;

/**
 * A gallery of bitmaps. Before a list is set it shows the loading image, and a slot whose bitmap is
 * null shows the default image.
 */
public class ImageGallery extends Gallery {

	private final int itemSize;
	private Bitmap defaultImage;
	private Bitmap loadingImage;
	private List images;

	/**
	 * This is a field initializer, which runs after super(context), so getContext() is already
	 * valid here; itemSize is only read later, in getView.
	 */
	private final BitmapAdapter adapter = new BitmapAdapter(getContext(), null) {
		@Override
		public int getCount() {
			// An empty list gives zero slots, not the loading slot.
			return images == null ? 1 : images.size();
		}

		@Override
		public Object getItem(int position) {
			if (images == null)
				return loadingImage;
			Bitmap bitmap = (Bitmap) images.get(position);
			// For example, a list [a, null] shows a in slot 0 and the default bitmap in slot 1.
			return bitmap == null ? defaultImage : bitmap;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			view.setLayoutParams(new Gallery.LayoutParams(itemSize, itemSize));
			return view;
		}
	};

	/**
	 * Each image takes the size it needs.
	 */
	public ImageGallery(Context context) {
		this(context, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * @param itemSize the layout width and height of each image, e.g. -1 (FILL_PARENT)
	 */
	public ImageGallery(Context context, int itemSize) {
		super(context);
		this.itemSize = itemSize;
		setAdapter(adapter);
	}

	public void setDefaultImages(Bitmap defaultImage, Bitmap loadingImage) {
		this.defaultImage = defaultImage;
		this.loadingImage = loadingImage;
		adapter.notifyDataSetChanged();
	}

	public void setImages(List images) {
		this.images = images;
		adapter.notifyDataSetChanged();
	}

	public void setImage(Bitmap image, int position) {
		// Requires an earlier setImages call with a list that supports set and has this position
		// in range.
		images.set(position, image);
		adapter.notifyDataSetChanged();
	}
}
