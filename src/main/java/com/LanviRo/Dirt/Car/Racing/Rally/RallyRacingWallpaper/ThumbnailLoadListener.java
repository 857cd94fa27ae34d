/*
 * Delivers a decoded thumbnail to one image view only if the view's tag still equals the path it
 * was requested for.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a thumbnail once it is decoded, unless the view has been recycled for another path in
 * the meantime: the view's tag still holds the path it waits for.
 */
public class ThumbnailLoadListener {

    private final ImageView view;
    private final String path;

    public ThumbnailLoadListener(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag makes any later delivery for this view ignored until a new path is
            // tagged.
            view.setTag(null);
        }
    }
}
