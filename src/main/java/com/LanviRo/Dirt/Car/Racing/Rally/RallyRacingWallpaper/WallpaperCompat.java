/*
 * Fixed answers for the wallpaper flow: no chooser preference and no fallback are reported, and
 * showFallback starts the system's ACTION_SET_WALLPAPER intent from the given activity.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set where the usual way is missing. Old devices get no chooser preference,
 * and no fallback screen is bundled, so when no app takes the chooser the photo is set directly.
 */
public final class WallpaperCompat {

    private WallpaperCompat() {
    }

    public static boolean prefersChooser() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
