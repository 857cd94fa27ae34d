/*
 * Reports through isDisabled a compile-time false constant, so callers always find wallpapers
 * enabled.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

/** The app's setting that turns setting wallpapers off. In this app wallpapers are on. */
public final class WallpaperPolicy {

    private static final boolean WALLPAPER_DISABLED = false;

    private WallpaperPolicy() {
    }

    public static boolean isDisabled() {
        return WALLPAPER_DISABLED;
    }
}
