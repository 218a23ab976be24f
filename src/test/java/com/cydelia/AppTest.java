/*
 * Base class for the screen tests. Before each test it builds ActivityMainNavMenu, opens APP_DATA
 * on it and inserts "Default" before setup, so screens see the category the splash would have
 * seeded. The helpers then act as a user would. Most of them idle the main looper after acting, so
 * posted fragment transactions and callbacks have run before the next lookup. View ids are looked
 * up inside the fragment that currently fills layout_fragement_changer, so each id resolves only
 * on the screen being shown.
 */
package com.cydelia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import data.APP_DATA;

/** Starts ActivityMainNavMenu after the splash's seed, and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<ActivityMainNavMenu> controller;
    ActivityMainNavMenu main;
    APP_DATA db;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(ActivityMainNavMenu.class);
        // The database is opened on the activity before setup() runs its onCreate, so the inserted
        // row exists when the first screen loads.
        db = new APP_DATA(controller.get()).open();
        db.insertCategory("Default");
        main = controller.setup().get();
        idle();
    }

    @After
    public void stop() {
        db.close();
    }

    void idle() {
        // Runs every task queued on the main looper, including pending fragment commits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment screen() {
        // Idling first lets a transaction that has been committed but not yet run take effect, so
        // the fragment returned is the current one.
        idle();
        return main.getFragmentManager().findFragmentById(R.id.layout_fragement_changer);
    }

    View view(int id) {
        return screen().getView().findViewById(id);
    }

    void click(int id) {
        // performClick returns false when no click listener is set, so a button that is not wired
        // fails here.
        assertTrue(view(id).performClick());
        idle();
    }

    /**
     * Only sets the text. Nothing is idled because the value is read later, when a click or
     * toolbar action saves it.
     */
    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void toolbar(int id) {
        // Idling first lets the current screen's options menu be built before the item is looked
        // up.
        idle();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The item must exist, so a menu that lacks it fails here instead of the action being
        // silently skipped.
        assertNotNull(menu.findItem(id));
        menu.performIdentifierAction(id, 0);
        idle();
    }

    void drawer(int id) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The drawer menu must report that it handled the item.
        assertTrue(nav.getMenu().performIdentifierAction(id, 0));
        idle();
    }

    /**
     * Returns each row's text in display order. Every child of the LinearLayout must be a
     * TextView, or the cast fails.
     */
    List<String> rows(int id) {
        LinearLayout list = (LinearLayout) view(id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    void clickRow(int listId, int row) {
        // Rows are counted from 0 among the list's children.
        assertTrue(((LinearLayout) view(listId)).getChildAt(row).performClick());
        idle();
    }
}
