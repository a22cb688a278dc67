/*
 * Feeds a list of bitmaps to an AdapterView, one ImageView per position, with the position as the
 * row id. getView reads its bitmap through getItem, so ImageGallery can pass a null list and
 * supply its own count and items by overriding getCount and getItem.
 */
package com.yc.cp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each bitmap of its list in an ImageView.
 */
public class BitmapAdapter extends BaseAdapter {

	private final Context context;
	private final List bitmaps;

	public BitmapAdapter(Context context, List bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is an ImageView; any other view is dropped and a
		// new one is built.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(context);
		view.setImageBitmap((Bitmap) getItem(position));
		return view;
	}
}
