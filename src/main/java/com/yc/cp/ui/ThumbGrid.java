/*
 * Changes only measurement. The height the parent offers is replaced by a very large AT_MOST
 * limit, so the grid reports the full height of all its rows.
 */
package com.yc.cp.ui;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid that measures all of its rows, as it sits inside the screen's ScrollView and so does not
 * scroll by itself.
 */
public class ThumbGrid extends GridView {

	public ThumbGrid(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits that a
		// MeasureSpec packs into its top.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
