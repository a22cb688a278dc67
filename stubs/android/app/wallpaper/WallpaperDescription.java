/*
 * Host stand-in for the Robolectric test runs: Robolectric 4.18.1's wallpaper shadow names this
 * class, which SDK 35 lacks, so Context.getWallpaperDesiredMinimumHeight() would throw
 * NoClassDefFoundError. An empty class of that name is all it needs.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
