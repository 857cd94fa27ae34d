/*
 * Base for screens: a subclass supplies its layout, title and option hooks, and setupActivity
 * applies the layout before the title, so the screen's views exist once it returns.
 */
package com.LanviRo.Dirt.Car.Racing.Rally.RallyRacingWallpaper;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's base activity. A screen supplies its layout and title through the hooks below and
 * calls setupActivity() from onCreate.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract boolean matchesOption();

    protected abstract boolean isFeatureEnabled();

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected void setupActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
    }

    static class OptionMatcher {
        /** "none" is the option of a screen that has no option, and it matches every screen. */
        boolean matches(Activity activity, String option) {
            // The activity argument is ignored; the result is true only for the literal "none",
            // and null gives false.
            return "none".equals(option);
        }
    }
}
