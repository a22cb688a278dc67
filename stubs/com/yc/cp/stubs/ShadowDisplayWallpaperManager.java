/*
 * Host stand-in for the Robolectric test runs: a device's WallpaperManager answers the height its
 * wallpaper wants, at least the display's height, where Robolectric's shadow answers 0. This shadow
 * answers the display's height, as a device does. Named in robolectric.properties.
 */
package com.yc.cp.stubs;

import android.app.WallpaperManager;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class ShadowDisplayWallpaperManager extends ShadowWallpaperManager {

	@Implementation
	protected int getDesiredMinimumHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
