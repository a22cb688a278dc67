/*
 * Checks DetailView under Robolectric through its package-private fields and by searching its view
 * tree. It covers the layout on creation, the label texts and size format, the strip and full
 * gallery kept in step, the description toggle, the grid and its spinner, and button tags reaching
 * one listener. Each test gets a fresh DetailView, and the helpers at the end find views by type,
 * tag or exact text.
 */
package com.yc.cp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yc.cp.util.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class DetailViewTest {

	private Context context;
	private DetailView view;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		view = new DetailView(context);
	}

	@Test
	public void buildsTheWholeScreen() {
		// The full gallery is the second and last child, so when visible it draws over the first.
		assertEquals(2, view.getChildCount());
		assertSame(view.fullGallery, view.getChildAt(1));
		assertEquals(View.GONE, view.fullGallery.getVisibility());
		assertNotNull(find(ThumbnailBar.class::isInstance));
		assertEquals(View.GONE, find(ThumbGrid.class::isInstance).getVisibility());
		assertEquals(View.VISIBLE, spinnerFrame().getVisibility());
		// Tags 1, 4 and 5 start visible and tags 2 and 3 start hidden; showButtons changes this in
		// a later test.
		for (int tag : new int[] { 1, 4, 5 })
			assertEquals(View.VISIBLE, view.findViewWithTag(tag).getVisibility());
		for (int tag : new int[] { 2, 3 })
			assertEquals(View.GONE, view.findViewWithTag(tag).getVisibility());
		// ImageUtil returns one cached instance per number, so this toString names the same bitmap
		// any earlier lookup of 10 got. Some log line under Logger's tag must end with it.
		String defaultImage = ImageUtil.getBitmap(context, 10).toString();
		assertTrue(ShadowLog.getLogsForTag("com.yc.cp").stream()
				.anyMatch(log -> log.msg.endsWith(defaultImage)));
	}

	@Test
	public void fillsTheTextAfterEachPrefix() {
		view.setTitle("T");
		view.setDescription("D");
		view.setFirstLabelText("a");
		view.setSecondLabelText("b");
		view.setThirdLabelText("c");
		view.setFifthLabelText("e");
		view.setSixthLabelText("f");
		view.setLeftLabelText("L");
		// 2560 is expected to read "Size: 2.5" plus one character; the next test shows the
		// truncation rule.
		view.setItemCount(2560);
		for (String text : new String[] { "T", "D", "First: a", "Second: b", "Third: c",
				"Size: 2.5\u010f", "Fifth: e", "Sixth: f", "L" })
			assertNotNull(text, withText(text));
	}

	@Test
	public void sizeIsTruncatedToTwoDecimalsAboveOneKiloElseKeptWhole() {
		// 1535/1024 is about 1.499, which is expected to be cut to 1.49 rather than rounded up to
		// 1.50.
		view.setItemCount(1535);
		assertNotNull(withText("Size: 1.49\u010f"));
		// At exactly 1024 the count stays whole and ends with a different final character.
		view.setItemCount(1024);
		assertNotNull(withText("Size: 1024\u010d"));
	}

	@Test
	public void showsTheIcon() {
		Bitmap icon = bitmap();
		view.setImage(icon);
		assertNotNull(find(v -> shows(v, icon)));
	}

	@Test
	public void screenshotsReachTheStripAndTheGallery() {
		ViewGroup strip = strip();
		// Every placeholder slot is expected to hold this cached instance, in both the strip and
		// the gallery.
		Bitmap placeholder = ImageUtil.getBitmap(context, 12);
		view.showPlaceholders(3);
		assertEquals(3, strip.getChildCount());
		assertEquals(3, view.fullGallery.getCount());
		assertSame(placeholder, view.fullGallery.getItemAtPosition(2));
		assertTrue(shows(strip.getChildAt(2), placeholder));

		Bitmap shot = bitmap();
		view.addImage(shot, 1);
		assertTrue(shows(strip.getChildAt(1), shot));
		assertSame(shot, view.fullGallery.getItemAtPosition(1));

		List<Bitmap> shots = Arrays.asList(bitmap(), bitmap());
		view.setImages(shots);
		assertEquals(2, strip.getChildCount());
		assertTrue(shows(strip.getChildAt(1), shots.get(1)));
		assertSame(shots.get(1), view.fullGallery.getItemAtPosition(1));

		// Zero placeholders leave both the strip and the gallery empty, with no loading slot left.
		view.showPlaceholders(0);
		assertEquals(0, strip.getChildCount());
		assertEquals(0, view.fullGallery.getCount());
	}

	@Test
	public void galleryOpensAtTheTappedThumbnailAndClosesOnATap() {
		view.showPlaceholders(3);
		ViewGroup strip = strip();
		// A tap on thumbnail 2 opens the full gallery with item 2 selected.
		strip.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, view.fullGallery.getVisibility());
		assertEquals(2, view.fullGallery.getSelectedItemPosition());

		// The view passed is null, so the item-click handling must work from the position alone.
		view.fullGallery.performItemClick(null, 1, 1);
		// Tapping the full gallery closes it and moves thumbGallery's selection to the tapped
		// position.
		assertEquals(View.GONE, view.fullGallery.getVisibility());
		assertEquals(1, view.thumbGallery.getSelectedItemPosition());

		view.thumbGallery.performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, view.fullGallery.getVisibility());
		assertEquals(2, view.fullGallery.getSelectedItemPosition());
	}

	@Test
	public void hideFullGallerySaysWhetherItWasOpen() {
		view.showImageAt(0);
		// The first call returns true because the gallery was visible; the second call finds it
		// hidden and returns false.
		assertTrue(view.hideFullGallery());
		assertEquals(View.GONE, view.fullGallery.getVisibility());
		assertFalse(view.hideFullGallery());
	}

	@Test
	public void descriptionTogglesBetweenFiveLinesAndTheLongForm() {
		// Collapsed means five lines and expanded means Integer.MAX_VALUE, so no limit. Either the
		// text or the icon toggles, and the icon shows image 7 when expanded and image 1 when
		// collapsed.
		assertEquals(5, view.descriptionView.getMaxLines());
		view.descriptionView.performClick();
		assertEquals(Integer.MAX_VALUE, view.descriptionView.getMaxLines());
		assertTrue(shows(view.toggleIcon, ImageUtil.getBitmap(context, 7)));
		view.toggleIcon.performClick();
		assertEquals(5, view.descriptionView.getMaxLines());
		assertTrue(shows(view.toggleIcon, ImageUtil.getBitmap(context, 1)));
	}

	@Test
	public void gridShowsItsItemsAndForwardsTaps() {
		ThumbGrid grid = (ThumbGrid) find(ThumbGrid.class::isInstance);
		View spinner = spinnerFrame();
		List<Bitmap> items = Arrays.asList(bitmap(), bitmap(), bitmap());
		view.setGridItems(items);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Setting items shows the grid and hides the spinner frame together.
		assertEquals(View.GONE, spinner.getVisibility());
		assertSame(items.get(2), grid.getAdapter().getItem(2));

		List<Integer> tapped = new ArrayList<>();
		view.setItemClickListener((parent, cell, position, id) -> tapped.add(position));
		grid.performItemClick(null, 1, 1);
		assertEquals(Arrays.asList(1), tapped);
	}

	@Test
	public void hideGridAndShowGridSwapGridAndSpinner() {
		View grid = find(ThumbGrid.class::isInstance);
		View spinner = spinnerFrame();
		view.showGrid();
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(View.GONE, spinner.getVisibility());
		view.hideGrid();
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, spinner.getVisibility());
	}

	@Test
	public void buttonClicksReachTheListenerWithTheirTag() {
		view.showButtons();
		assertEquals(View.GONE, view.findViewWithTag(5).getVisibility());
		assertEquals(View.VISIBLE, view.findViewWithTag(2).getVisibility());
		assertEquals(View.VISIBLE, view.findViewWithTag(3).getVisibility());

		List<Object> tags = new ArrayList<>();
		view.setClickListener(v -> tags.add(v.getTag()));
		// performClick fires the listener even on a hidden view, so tag 5 still arrives.
		for (int tag = 1; tag <= 5; tag++)
			view.findViewWithTag(tag).performClick();
		// The tags must be Integer objects, because Integer.equals rejects any other type.
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), tags);
	}

	@Test
	public void clicksAreDroppedWhileNoListenerIsSet() {
		List<Object> tags = new ArrayList<>();
		view.findViewWithTag(1).performClick();
		view.setClickListener(v -> tags.add(v.getTag()));
		// Passing null clears the listener, and a click before any listener is set must not throw.
		view.setClickListener(null);
		view.findViewWithTag(1).performClick();
		assertTrue(tags.isEmpty());
	}

	private ViewGroup strip() {
		// The strip is the bar's only child, the LinearLayout that holds the thumbnails.
		return (ViewGroup) ((ThumbnailBar) find(ThumbnailBar.class::isInstance)).getChildAt(0);
	}

	private View spinnerFrame() {
		// Visibility is read on the spinner's parent frame, because that frame is what swaps with
		// the grid.
		return (View) find(ProgressBar.class::isInstance).getParent();
	}

	private View withText(String text) {
		return find(v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
	}

	private View find(Predicate<View> match) {
		return find(view, match);
	}

	private static View find(View root, Predicate<View> match) {
		// The search is pre-order and depth-first: the root is tested first, then the children
		// from left to right. The first match wins, or null is returned if nothing matches.
		if (match.test(root))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), match);
				if (found != null)
					return found;
			}
		return null;
	}

	private static boolean shows(View view, Bitmap bitmap) {
		// Bitmaps are compared by identity, so only the exact instance passed in counts.
		return view instanceof ImageView
				&& ((ImageView) view).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() == bitmap;
	}

	private static Bitmap bitmap() {
		// Each call makes a new 4x4 bitmap, so identity checks can tell the instances apart.
		return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
	}
}
