/*
 * Maps an image number to a bitmap decoded from the PNG of that name in this class's package, and
 * caches it by number. The Drawable methods wrap the same cached bitmap, so every caller shares
 * one instance per number. The Context is not used for decoding; it only gives the BitmapDrawable
 * its resources.
 */
package com.yc.cp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the images packaged beside this class (N.png) by number. Each is decoded once and kept
 * in a cache that the UI thread and the ImageLoader thread share.
 */
public class ImageUtil {

	static final Map<Integer, Bitmap> cache = new ConcurrentHashMap<>();

	public static Bitmap getBitmap(Context context, int number) {
		// computeIfAbsent makes a racing caller wait for a decode already in progress instead of
		// decoding again. A null result stores nothing, so a missing image is looked up again on
		// every call.
		return cache.computeIfAbsent(number, ImageUtil::decode);
	}

	public static Drawable getDrawable(Context context, int number) {
		return toDrawable(context, getBitmap(context, number));
	}

	/**
	 * The backgrounds of the left and right buttons (13 normal, 14 pressed).
	 */
	public static Drawable getButtonDrawable(Context context, int number) {
		return getDrawable(context, number);
	}

	public static Drawable toDrawable(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Bitmap decode(int number) {
		try (InputStream in = ImageUtil.class.getResourceAsStream(number + ".png")) {
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// Only closing the stream can throw IOException here. It is rethrown unchecked because
			// the computeIfAbsent function may not throw checked exceptions.
			throw new IllegalStateException(e);
		}
	}
}
