/*
 * Checks that each main-menu button, drawer item and the toolbar Settings item opens its screen,
 * comparing the exact fragment class. The button loop returns to the main menu with menuClick(0)
 * after each press, because the buttons live on that screen. The last step opens the drawer and
 * presses Back.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import org.junit.Test;

/** Job 2: main-menu buttons, drawer items, toolbar Settings and Back (closing the drawer). */
public class NavigateTest extends AppTest {

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        // buttons and screens are parallel arrays: press i must show class i, so both arrays need
        // the same length.
        int[] buttons = {R.id.b_main_menu_job_estimator, R.id.b_main_menu_add_line_item,
                R.id.b_main_menu_add_category, R.id.b_main_menu_paint_estimator, R.id.b_main_menu_line_items};
        Class<?>[] screens = {FragJobEstimator.class, FragLineItemAdd.class, FragCategories.class,
                FragPaintLaborEstimator.class, FragLineItemsView.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(screens[i], screen().getClass());
            main.menuClick(0);
        }
    }

    @Test
    public void drawerItemsAndToolbarSettingsOpenTheirScreens() {
        int[] items = {R.id.nav_job_estimator, R.id.nav_line_item_add, R.id.nav_line_items_categories_add,
                R.id.nav_line_items_categories_view, R.id.nav_line_items_view,
                R.id.nav_main_menu_paint_estimator, R.id.nav_manage};
        Class<?>[] screens = {FragJobEstimator.class, FragLineItemAdd.class, FragCategories.class,
                FragCategories.class, FragLineItemsView.class, FragPaintLaborEstimator.class,
                FragPreferences.class};
        for (int i = 0; i < items.length; i++) {
            // The drawer belongs to the activity, so each item is issued from whatever screen the
            // last one opened.
            drawer(items[i]);
            assertEquals(screens[i], screen().getClass());
        }
        main.menuClick(0);
        toolbar(R.id.nav_bar_menu_settings);
        assertEquals(FragPreferences.class, screen().getClass());
        assertEquals("Preferences", main.getTitle().toString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is already open when Back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Back with the drawer open only closes the drawer: the activity keeps running and the
        // screen stays.
        assertFalse(main.isFinishing());
        assertEquals(FragPreferences.class, screen().getClass());
    }
}
