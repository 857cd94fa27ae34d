/*
 * Stand-in for the Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * methods. The Android 15 jar that the tests run on lacks it, and without it WallpaperManager
 * cannot be loaded under the tests at all. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Being final and memberless, it offers only its implicit constructor and the type name.
 */
public final class WallpaperDescription {
}
