/*
 * Starts ExampleActivity under Robolectric and checks that its content is a DetailView. It then
 * checks that the view shows the title and the size text, found by a depth-first search of the
 * view tree.
 */
package com.yc.cp.example;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.cp.ui.DetailView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

	@Test
	public void theExampleShowsAFilledDetailView() {
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// android.R.id.content is the frame that setContentView fills, so its first child is the
		// DetailView.
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof DetailView);
		assertTrue(hasText(content, "Sample"));
		assertTrue(hasText(content, "Size: 2.5\u010f"));
	}

	private static boolean hasText(View view, String text) {
		// The text must match as a whole, so a label is found only as one complete
		// prefix-plus-value string.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (hasText(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
