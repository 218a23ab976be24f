/*
 * Starts ActivitySplash under its own runner, without AppTest's seeding, and checks that it
 * inserts the Default category once, clears the create_category flag, starts ActivityMainNavMenu
 * and finishes. The main activity is then built from the captured intent to check its first
 * screen, title, drawer, banner and toolbar Settings item.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import data.APP_DATA;

/** Job 1: the splash seeds "Default" once and opens the main menu. The README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSeedsDefaultOnceAndOpensMainMenu() {
        // Runs AsyncTask work inline, so the splash's seeding finishes within setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMainNavMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The flag reads false after the first run. A missing flag would read as true through the
        // default.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("create_category", true));

        // A second splash start must not insert again, so the count below stays 1.
        Robolectric.buildActivity(ActivitySplash.class).setup();
        APP_DATA db = new APP_DATA(splash).open();
        assertEquals(1, db.getTableCount(APP_DATA.TABLES[1]));
        assertEquals("Default", db.getCategoryName(1));
        db.close();

        ActivityMainNavMenu main = Robolectric.buildActivity(ActivityMainNavMenu.class, next).setup().get();
        // Idling lets the first fragment commit run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.layout_fragement_changer) instanceof FragMainMenu);
        assertEquals("Job Estimator", main.getTitle().toString());
        assertNotNull(main.findViewById(R.id.nav_view));
        assertNotNull(main.findViewById(R.id.adView));
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.nav_bar_menu_settings));
    }
}
