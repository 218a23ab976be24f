/*
 * Drives the draft estimate screen that menuClick(1) opens and the forms reached from it. The
 * tests cover adding picked line items, which requires a quantity, editing a tapped draft row,
 * mailing the estimate from both the button and the toolbar, and deleting the draft after a
 * confirm dialog. The draft helper writes rows straight into the database, so a test starts with
 * known rows without going through the forms.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import data.APP_DATA;

/** Jobs 7 to 10: the draft estimate is built, edited, emailed and deleted. */
public class EstimateTest extends AppTest {

    private void draft(String name, String price, String qty) {
        // In the array, position 1 holds the name, position 2 the price text and position 3 the
        // quantity, and position 4 is "1". The remaining positions are empty.
        db.insertJobEstimateDraftLineItem(new String[]{"", name, price, qty, "1", ""});
    }

    @Test
    public void pickedLineItemsWithQuantityBuildTheEstimate() {
        // font_size 10 gives the row-size check at the end a known input; it reads back as 22 px.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("font_size", 10).commit();
        main.menuClick(1);
        assertEquals("Total: $0.00", text(R.id.tv_estimate_total));
        click(R.id.b_job_estimator_add_line_item);
        // With no line items stored, the add button opens the line-item form instead of a picker.
        assertTrue(screen() instanceof FragLineItemAdd);

        db.insertLineItem(new String[]{"", "Door", "40.05", "1", ""});
        db.insertLineItem(new String[]{"", "Wall", "12.50", "1", ""});
        main.menuClick(1);
        click(R.id.b_job_estimator_add_line_item);
        // Once line items exist, the same button opens the selector.
        assertTrue(screen() instanceof FragLineItemSelector);
        clickRow(R.id.ll_line_items_view_content, 1);
        assertTrue(screen() instanceof FragJobEstimatorLineItemAdd);
        assertEquals("Wall", text(R.id.ed_job_estimator_add_line_item_name));
        // The price 12.50 is split at the point into a whole field (12) and a cents field (50).
        assertEquals("12", text(R.id.ed_job_estimator_add_line_item_price));
        assertEquals("50", text(R.id.ed_job_estimator_add_line_item_price_decimal));
        click(R.id.b_line_item_save);
        // Saving with an empty quantity shows a toast and stays on the form.
        assertEquals("Enter a Quantity", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof FragJobEstimatorLineItemAdd);
        type(R.id.ed_line_item_qty, "3");
        click(R.id.b_line_item_save);
        assertTrue(screen() instanceof FragJobEstimator);

        click(R.id.b_job_estimator_add_line_item);
        clickRow(R.id.ll_line_items_view_content, 0);
        type(R.id.ed_line_item_qty, "2");
        click(R.id.b_line_item_save);
        // Rows keep the order they were added, each as quantity, name and quantity × price: 3 ×
        // 12.50 = 37.50 and 2 × 40.05 = 80.10. The total is 37.50 + 80.10 = 117.60.
        assertEquals(Arrays.asList("3  Wall   $37.50", "2  Door   $80.10"), rows(R.id.ll_job_estimator_content));
        assertEquals("Total: $117.60", text(R.id.tv_estimate_total));
        TextView row = (TextView) ((LinearLayout) view(R.id.ll_job_estimator_content)).getChildAt(0);
        // 22 px is the size that results from font_size 10.
        assertEquals(22f, row.getTextSize(), 0.01);
    }

    @Test
    public void tappedDraftRowIsEditedAndSaved() {
        draft("Door", "40.05", "2");
        draft("Wall", "12.50", "3");
        main.menuClick(1);
        // Row 1 is Wall, the second draft.
        clickRow(R.id.ll_job_estimator_content, 1);
        assertTrue(screen() instanceof FragJobEstimatorLineItemEdit);
        assertEquals("Wall", text(R.id.ed_job_estimator_add_line_item_name));
        assertEquals("12", text(R.id.ed_job_estimator_add_line_item_price));
        assertEquals("50", text(R.id.ed_job_estimator_add_line_item_price_decimal));
        assertEquals("3", text(R.id.ed_line_item_qty));

        // Clearing the quantity must be refused just as it is when adding.
        type(R.id.ed_line_item_qty, "");
        click(R.id.b_line_item_save);
        assertEquals("Enter a Quantity", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_line_item_qty, "5");
        click(R.id.b_line_item_save);
        assertEquals("Item Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof FragJobEstimator);
        // Rows keep their order, and Wall's total is now 5 × 12.50 = 62.50.
        assertEquals(Arrays.asList("2  Door   $80.10", "5  Wall   $62.50"), rows(R.id.ll_job_estimator_content));

        // Saved with empty cents, the price is "7." and opens as 7 and 00.
        draft("Trim", "7.", "1");
        // Leaving for the main menu and coming back rebuilds the estimate, so the row just written
        // to the database is listed.
        main.menuClick(0);
        idle();
        main.menuClick(1);
        // Row 2 is Trim, the third draft.
        clickRow(R.id.ll_job_estimator_content, 2);
        assertEquals("7", text(R.id.ed_job_estimator_add_line_item_price));
        assertEquals("00", text(R.id.ed_job_estimator_add_line_item_price_decimal));
    }

    @Test
    public void sendAndToolbarMailTheEstimateAndKeepTheAddress() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(main);
        // The header and footer become the first and last lines of the mail body.
        sp.edit().putString("email_header", "Hello").putString("email_footer", "Thanks").commit();
        draft("Door", "40.05", "2");
        draft("Wall", "12.50", "3");
        main.menuClick(1);
        type(R.id.ed_job_estimator_send_to_email, "owner@example.com");
        click(R.id.b_send_estimate);
        // The button and the toolbar item each start one mail intent. The loop reads both back in
        // order and expects them to be identical.
        toolbar(R.id.menu_email);
        for (int i = 0; i < 2; i++) {
            Intent mail = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:owner@example.com", mail.getDataString());
            // The subject keeps its trailing space.
            assertEquals("Estimate ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // Each body line is "index. name qty X price = product". The product is printed
            // without padding (80.1, 37.5), while the Total line uses two decimals.
            assertEquals("Hello\n1. Door 2 X 40.05 = 80.1\n2. Wall 3 X 12.50 = 37.5\nTotal: $117.60\nThanks",
                    mail.getStringExtra(Intent.EXTRA_TEXT));
        }
        // The address is checked only after the activity is destroyed, so the test expects it to
        // be stored on the way down.
        controller.pause().stop().destroy();
        assertEquals("owner@example.com", sp.getString("send_to_email", ""));
    }

    @Test
    public void deleteAsksThenEmptiesTheDraftAndAddress() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(main);
        sp.edit().putString("send_to_email", "owner@example.com").commit();
        draft("Door", "40.05", "2");
        draft("Wall", "12.50", "3");
        main.menuClick(1);
        // The stored address is filled into the field when the screen opens.
        assertEquals("owner@example.com", text(R.id.ed_job_estimator_send_to_email));
        click(R.id.b_job_estimate_delete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels, so both draft rows are still counted afterwards.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, db.getTableCount(APP_DATA.TABLES[4]));

        click(R.id.b_job_estimate_delete);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button empties the draft, returns to the main menu and stores the address
        // as an empty string. It is not removed, since a null default would then come back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(screen() instanceof FragMainMenu);
        assertEquals(0, db.getTableCount(APP_DATA.TABLES[4]));
        assertEquals("", sp.getString("send_to_email", null));

        // A draft written after the delete is listed and opens in the edit form like any other
        // row.
        draft("Trim", "3.00", "1");
        main.menuClick(1);
        assertEquals(Collections.singletonList("1  Trim   $3.00"), rows(R.id.ll_job_estimator_content));
        clickRow(R.id.ll_job_estimator_content, 0);
        assertEquals("Trim", text(R.id.ed_job_estimator_add_line_item_name));
    }
}
