/*
 * Warms ImageUtil's shared cache on a background thread by asking once for each listed image
 * number, so later calls on the UI thread get the bitmap already decoded.
 */
package com.yc.cp.task;

import android.content.Context;

import com.yc.cp.util.ImageUtil;

/**
 * Loads every packaged image into ImageUtil's cache in the background, so the screen finds them
 * decoded. The name it is given names the thread it runs on.
 */
public class ImageLoader implements Runnable {

	private static final int[] IMAGES = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 17 };

	private final Context context;
	private final String name;

	public ImageLoader(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	@Override
	public void run() {
		// This renames whichever thread calls run, so calling run() directly would rename the
		// caller itself.
		Thread.currentThread().setName(name);
		for (int number : IMAGES)
			ImageUtil.getBitmap(context, number);
	}
}
