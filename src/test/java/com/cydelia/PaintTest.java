/*
 * Follows the paint labour estimate from the price screen that menuClick(6) opens to the
 * PriceCalculator activity it starts. Robolectric records started activities but does not run
 * them, so the calculator is built by hand from the captured intent. press and shown then act on
 * its views directly. The test checks counts and totals, that they survive a recreate, and the
 * mail sent from the button and from the menu.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 11: the paint labour estimate, from the price menu to the mailed estimate. */
public class PaintTest extends AppTest {

    /**
     * The calculator has its own controller, separate from the main activity in the base class.
     */
    private ActivityController<PriceCalculator> calculator;

    private void press(int... ids) {
        for (int id : ids) {
            // Clicks each id in the order given, with no idling between clicks.
            calculator.get().findViewById(id).performClick();
        }
    }

    private String shown(int id) {
        return ((TextView) calculator.get().findViewById(id)).getText().toString();
    }

    @Test
    public void pricesOpenTheCalculatorWhoseCountsAreTotalledKeptAndMailed() {
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("company_name", "Acme").putString("company_phone", "555").commit();
        main.menuClick(6);
        type(R.id.ed_1, "100");
        type(R.id.ed_2, "12.5");
        type(R.id.ed_3, "617");
        click(R.id.b_paint_estimator);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PriceCalculator.class.getName(), intent.getComponent().getClassName());
        // The intent carries price_2 as 0 for the typed text "12.5". The -1 default would show the
        // extra was absent.
        assertEquals(0, intent.getIntExtra("price_2", -1));

        calculator = Robolectric.buildActivity(PriceCalculator.class, intent).setup();
        // Net counts: add_1 twice gives 2, add_2 once gives 1, add_3 three times less sub_3 once
        // gives 2, and sub_4 to sub_6 on zero leave 0.
        press(R.id.b_add_1, R.id.b_add_1, R.id.b_add_2, R.id.b_add_3, R.id.b_add_3, R.id.b_add_3, R.id.b_sub_3,
                R.id.b_sub_4, R.id.b_sub_5, R.id.b_sub_6);
        assertEquals("2", shown(R.id.tv_count_1));
        // Totals are count × price: 2 × 100 = 200, 1 × 0 = 0 and 2 × 617 = 1234, so the grand
        // total is 1434, shown as "$1,434".
        assertEquals("200", shown(R.id.tv_total_1));
        assertEquals("1234", shown(R.id.tv_total_3));
        assertEquals("$1,434", shown(R.id.tv_grand_total));
        assertEquals("0", shown(R.id.tv_count_4));

        // recreate destroys and rebuilds the activity. The counts and the total must survive it,
        // and the company field is filled from the preferences.
        calculator.recreate();
        assertEquals("2", shown(R.id.tv_count_3));
        assertEquals("$1,434", shown(R.id.tv_grand_total));
        assertEquals("Acme", shown(R.id.ed_company));

        ((TextView) calculator.get().findViewById(R.id.ed_email)).setText("owner@example.com");
        press(R.id.b_send_estimate);
        // The menu item must send the same mail as the button, so the loop reads two identical
        // intents.
        shadowOf(calculator.get()).clickMenuItem(R.id.menu_email);
        for (int i = 0; i < 2; i++) {
            Intent mail = shadowOf(calculator.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:owner@example.com", mail.getDataString());
            // Every count is listed, zeros included, and the total here has no comma.
            assertEquals("estimate from Acme\nphone: 555\n\n2 Rooms - $200\n1 Doors - $0\n2 Living Room - $1234\n"
                            + "0 Ceilings - $0\n0 Bathrooms - $0\n0 Kitchen - $0\nTotal: $1434",
                    mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
