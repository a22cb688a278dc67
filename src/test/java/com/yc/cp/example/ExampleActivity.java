/*
 * Builds a DetailView in code and fills every label, the icon, two screenshot slots and the grid
 * with solid-colour bitmaps. It then attaches both listeners and makes the view the activity's
 * content. ExampleActivityTest starts this activity and searches its view tree for the filled
 * texts.
 */
package com.yc.cp.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.yc.cp.ui.DetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * How an app shows the detail screen: create it, fill it, listen to it, show it.
 */
public class ExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DetailView detail = new DetailView(this);
		detail.setTitle("Sample");
		detail.setFirstLabelText("1.0");
		detail.setSecondLabelText("Someone");
		detail.setThirdLabelText("Tools");
		// ExampleActivityTest expects this count to read "Size: 2.5" followed by one more
		// character.
		detail.setItemCount(2560);
		detail.setFifthLabelText("2026-12-16");
		detail.setSixthLabelText("42");
		detail.setDescription("A sample description.");
		detail.setImage(sample(0xff3f51b5));
		// Two placeholder slots are made first, so the addImage calls below replace existing slots
		// 0 and 1.
		detail.showPlaceholders(2);
		detail.addImage(sample(0xffe91e63), 0);
		detail.addImage(sample(0xff009688), 1);
		List<Bitmap> grid = new ArrayList<>();
		grid.add(sample(0xffff9800));
		grid.add(sample(0xff795548));
		detail.setGridItems(grid);
		detail.setClickListener(v -> Log.i("Example", "clicked " + v.getTag()));
		detail.setItemClickListener((parent, view, position, id) -> Log.i("Example",
				"grid item " + position));
		setContentView(detail);
	}

	private static Bitmap sample(int color) {
		// The 0xff top byte of each colour is the alpha, so the fill is opaque.
		Bitmap bitmap = Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}
}
