/*
 * Runs APP_DATA against the Robolectric application context and checks three of its rules: the SQL
 * text createTable builds, how category lookups answer before and after inserts, and the hour
 * field that getTime reports. Each test opens the database in open and closes it in close.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.TimeZone;

import data.APP_DATA;

/** The rules of APP_DATA that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    private APP_DATA db;

    @Before
    public void open() {
        db = new APP_DATA(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void createTableMakesTheIdAutoincrementAndEveryOtherColumnText() {
        assertEquals("CREATE TABLE t (id INTEGER PRIMARY KEY AUTOINCREMENT, name text not null, price TEXT NOT NULL);",
                db.createTable("t", new String[]{"id", "name", "price"}));
    }

    @Test
    public void categoriesAreEmptyUntilInsertedThenFoundByName() {
        assertEquals(0, db.getCategoriesArray().length);
        // With no rows, getCategoryId still answers 1 for an unknown name and getCategoryName(1)
        // answers null; the test fixes both as the empty-table behaviour.
        assertEquals(1, db.getCategoryId("Painting"));
        assertNull(db.getCategoryName(1));
        db.insertCategory("Default");
        db.insertCategory("Painting");
        assertEquals(2, db.getCategoriesArray().length);
        // Ids follow insertion order, so Default gets 1 and Painting gets 2.
        assertEquals(2, db.getCategoryId("Painting"));
        assertEquals("Default", db.getCategoryName(1));
    }

    @Test
    public void timeStampsUseTheTwentyFourHourClock() {
        TimeZone zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Shifts the default zone so the local hour is 14. If the UTC hour is 9, the format gives
        // "GMT+5" and 9 + 5 = 14; if it is 20, it gives "GMT-6". The %+d keeps the sign in both
        // cases.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - utcHour)));
        try {
            // The assertion takes characters 8 to 10 of getTime's text as the hour.
            assertEquals("14", APP_DATA.getTime().substring(8, 10));
        } finally {
            // Restoring the zone in finally keeps later tests in the same JVM out of the shifted
            // zone, even when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
