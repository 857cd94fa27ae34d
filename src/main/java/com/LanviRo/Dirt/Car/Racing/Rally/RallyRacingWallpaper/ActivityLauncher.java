/*
 * Passes an intent to the given activity's startActivity; a private constructor keeps the class
 * static-only.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
