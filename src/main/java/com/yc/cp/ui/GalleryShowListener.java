/*
 * Opens the full-screen gallery over the detail screen at the position tapped in the thumbnail
 * gallery, to which DetailView attaches it.
 */
package com.yc.cp.ui;

import android.view.View;
import android.widget.AdapterView;

class GalleryShowListener implements AdapterView.OnItemClickListener {
	final DetailView detailView;

	GalleryShowListener(DetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		detailView.fullGallery.setVisibility(View.VISIBLE);
		detailView.fullGallery.setSelection(position);
	}
}
