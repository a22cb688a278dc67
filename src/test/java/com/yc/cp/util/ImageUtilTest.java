/*
 * Checks that repeated lookups and the Drawable wrappers return one bitmap per number and that
 * every packaged number decodes. It also checks that an ImageLoader thread leaves exactly the
 * packaged numbers cached, so PACKAGED must match ImageLoader's list.
 */
package com.yc.cp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.yc.cp.task.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

	private static final int[] PACKAGED = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 17 };

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void servesEachPackagedImageDecodedOnce() {
		for (int number : new int[] { 10, 11, 12 })
			assertSame(ImageUtil.getBitmap(context, number), ImageUtil.getBitmap(context, number));
		for (int number : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 17 })
			assertSame(ImageUtil.getBitmap(context, number),
					((BitmapDrawable) ImageUtil.getDrawable(context, number)).getBitmap());
		for (int number : new int[] { 13, 14 })
			assertTrue(ImageUtil.getButtonDrawable(context, number).getIntrinsicWidth() > 0);
		for (int number : PACKAGED)
			assertNotNull(ImageUtil.getBitmap(context, number));
	}

	@Test
	public void loaderFillsTheCacheOnItsNamedThread() throws InterruptedException {
		// The cache is static and another test may already have filled it, so it is cleared to see
		// only the loader's work.
		ImageUtil.cache.clear();
		Thread thread = new Thread(new ImageLoader(context, "loader"));
		thread.start();
		thread.join();
		Set<Integer> expected = new TreeSet<>();
		for (int number : PACKAGED)
			expected.add(number);
		// A number whose image fails to decode stores no entry, so it would be missing from this
		// set.
		assertEquals(expected, new TreeSet<>(ImageUtil.cache.keySet()));
		assertEquals("loader", thread.getName());
	}
}
