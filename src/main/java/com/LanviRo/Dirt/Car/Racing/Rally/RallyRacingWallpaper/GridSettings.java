/*
 * Reads the gallery's column count from an integer resource, so resource qualifiers can vary it
 * per configuration.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.content.Context;

/** The gallery grid's settings. */
public final class GridSettings {

    private GridSettings() {
    }

    public static int getSpanCount(Context context) {
        return context.getResources().getInteger(R.integer.grid_span_count);
    }
}
