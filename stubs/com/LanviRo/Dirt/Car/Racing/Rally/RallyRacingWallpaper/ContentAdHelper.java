/*
 * Stand-in for the content-ad service, which is not rebuilt here: it shows no ad and leaves the
 * ad area empty and hidden.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class ContentAdHelper {

    private ContentAdHelper() {
    }

    public static void setup(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
