/*
 * Shows one full-size photo: onCreate lays out the screen through setupActivity, then reads the
 * index extra, picks that entry of the gallery's photo-file array and decodes it from the
 * gallery's asset folder straight into the photo view on the main thread.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo screen: shows, full size, the photo at the "index_position" that the gallery hands
 * on.
 */
public class Gallery111254_Content extends AndromoActivity {

    private static AndromoActivity.OptionMatcher optionMatcher = new AndromoActivity.OptionMatcher();

    @Override
    protected final boolean matchesOption() {
        // Always true, since "none" matches whatever the activity.
        return optionMatcher.matches(this, "none");
    }

    @Override
    protected final boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery111254_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity();

        // A missing extra means the first photo, and an index beyond the array throws; index 1,
        // for example, opens the second listed file.
        int index = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery111254_photo_files);
        String assetPath = "Gallery111254/gallery_692838_627311_111254" + "/" + photoFiles[index];
        try (InputStream is = getAssets().open(assetPath)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            // An asset that fails to open leaves the photo view empty while the screen still
            // shows.
            e.printStackTrace();
        }
    }
}
