/*
 * Scales dip by the display density and rounds the result: at density 1.5, 10 dip become 15 px,
 * and 3 dip become 4.5, which rounds to 5.
 */
package com.yc.cp.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * Converts density-independent pixels to pixels of this display, rounded.
	 */
	public static int dipToPx(Context context, int dip) {
		return Math.round(dip * context.getResources().getDisplayMetrics().density);
	}
}
