/*
 * Closes the full-screen gallery when one of its images is tapped. It moves the thumbnail
 * gallery's selection to the tapped position so both stay in step.
 */
package com.yc.cp.ui;

import android.view.View;
import android.widget.AdapterView;

class GalleryHideListener implements AdapterView.OnItemClickListener {
	final DetailView detailView;

	GalleryHideListener(DetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A tap while the overlay is already hidden does nothing.
		if (detailView.fullGallery.getVisibility() == View.VISIBLE) {
			detailView.fullGallery.setVisibility(View.GONE);
			detailView.thumbGallery.setSelection(position);
		}
	}
}
