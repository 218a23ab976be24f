/*
 * Drives the add form that menuClick(2) opens, the line-item list that menuClick(7) opens and the
 * edit screen reached from that list. Saved rows are checked in TABLES[0] through lineItem. The
 * form takes the price as a whole field and a cents field, and its spinner picks the category. The
 * assertions show columns 1 to 3 holding the name, the price text and the category id.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import data.APP_DATA;

/** Jobs 5 and 6: line items are added from the form or the toolbar, listed and edited. */
public class LineItemsTest extends AppTest {

    private String lineItem(int id) {
        // Joins columns 1 to 3 of the row with the given id using spaces, for example "Door 40.05
        // 2".
        return db.getRowColumn(APP_DATA.TABLES[0], id, 1) + " " + db.getRowColumn(APP_DATA.TABLES[0], id, 2)
                + " " + db.getRowColumn(APP_DATA.TABLES[0], id, 3);
    }

    @Test
    public void formAndToolbarSaveLineItemsInTheChosenCategory() {
        db.insertCategory("Painting");
        main.menuClick(2);
        type(R.id.ed_line_item_name, "Door");
        type(R.id.ed_line_item_price, "40");
        type(R.id.ed_line_item_price_decimal, "5");
        ((Spinner) view(R.id.spinner)).setSelection(1);
        click(R.id.b_line_item_save);
        assertTrue(screen() instanceof FragMainMenu);
        // The cents "5" are saved padded, as 40.05.
        assertEquals("Door 40.05 2", lineItem(1));

        main.menuClick(2);
        type(R.id.ed_line_item_name, "Wall");
        type(R.id.ed_line_item_price, "12");
        toolbar(R.id.menu_save);
        assertTrue(screen() instanceof FragMainMenu);
        // Leaving the cents empty saves ".00". An untouched spinner stays at position 0, which is
        // category 1.
        assertEquals("Wall 12.00 1", lineItem(2));

        main.menuClick(2);
        assertEquals(Arrays.asList("1. Door 40.05", "2. Wall 12.00"), rows(R.id.ll_line_items_add_view_content));
    }

    @Test
    public void emptyNameOrPriceToastsAndSavesNothing() {
        main.menuClick(2);
        type(R.id.ed_line_item_price, "12");
        click(R.id.b_line_item_save);
        assertEquals("Line Item Name is Empty", ShadowToast.getTextOfLatestToast());

        type(R.id.ed_line_item_name, "Door");
        // A price of only a space is refused just like an empty one.
        type(R.id.ed_line_item_price, " ");
        toolbar(R.id.menu_save);
        assertEquals("Line Item Price is Empty", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof FragLineItemAdd);
        // Neither refused attempt wrote a row.
        assertEquals(0, db.getTableCount(APP_DATA.TABLES[0]));
    }

    @Test
    public void centsArePaddedOrKeptOrZeroed() {
        // Each pair is the typed cents and the stored price: "0" stays one digit (7.0), "12" is
        // kept (7.12) and the non-digits "ab" become 00 (7.00).
        String[][] cases = {{"0", "7.0"}, {"12", "7.12"}, {"ab", "7.00"}};
        for (String[] c : cases) {
            main.menuClick(2);
            type(R.id.ed_line_item_name, "Trim");
            type(R.id.ed_line_item_price, "7");
            type(R.id.ed_line_item_price_decimal, c[0]);
            click(R.id.b_line_item_save);
        }
        for (int i = 0; i < cases.length; i++) {
            // Rows get ids 1 to 3 in loop order, so case i is read from id i + 1.
            assertEquals(cases[i][1], db.getRowColumn(APP_DATA.TABLES[0], i + 1, 2));
        }
    }

    @Test
    public void emptyListOffersAddAndTappedItemIsEdited() {
        main.menuClick(7);
        // An empty list shows a single placeholder row, and tapping it opens the add form.
        assertEquals(Collections.singletonList("Add a Line Item"), rows(R.id.ll_line_items_view_content));
        clickRow(R.id.ll_line_items_view_content, 0);
        assertTrue(screen() instanceof FragLineItemAdd);

        db.insertCategory("Painting");
        db.insertLineItem(new String[]{"", "Door", "40.05", "2", ""});
        db.insertLineItem(new String[]{"", "Wall", "12.50", "1", ""});
        main.menuClick(7);
        toolbar(R.id.menu_add_line_item);
        assertTrue(screen() instanceof FragLineItemAdd);

        main.menuClick(7);
        assertEquals(Arrays.asList("1. Door 40.05", "2. Wall 12.50"), rows(R.id.ll_line_items_view_content));
        clickRow(R.id.ll_line_items_view_content, 0);
        assertTrue(screen() instanceof FragLineItemView);
        assertEquals("Door", text(R.id.ed_line_item_name));
        assertEquals("40", text(R.id.ed_line_item_price));
        assertEquals("05", text(R.id.ed_line_item_price_decimal));
        Spinner spinner = (Spinner) view(R.id.spinner);
        // Door's category 2 selects spinner position 1.
        assertEquals(1, spinner.getSelectedItemPosition());

        type(R.id.ed_line_item_price, "45");
        spinner.setSelection(0);
        click(R.id.b_line_item_save);
        assertTrue(screen() instanceof FragMainMenu);
        // The edit saved the new whole part with the old cents (45.05) and category 1 from
        // position 0. Wall's row is unchanged.
        assertEquals("Door 45.05 1", lineItem(1));
        assertEquals("Wall 12.50 1", lineItem(2));

        // Saved with empty cents, the price reopens as 45 and 00 in its category.
        main.menuClick(7);
        clickRow(R.id.ll_line_items_view_content, 0);
        // Clearing the cents and choosing position 1 should store 45 with 00 cents in category 2,
        // which the reopened form shows. No toast appears anywhere in this test.
        type(R.id.ed_line_item_price_decimal, "");
        ((Spinner) view(R.id.spinner)).setSelection(1);
        click(R.id.b_line_item_save);
        main.menuClick(7);
        clickRow(R.id.ll_line_items_view_content, 0);
        assertEquals("45", text(R.id.ed_line_item_price));
        assertEquals("00", text(R.id.ed_line_item_price_decimal));
        assertEquals(1, ((Spinner) view(R.id.spinner)).getSelectedItemPosition());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoCategoriesLineItemsAreSavedAndEditedInCategoryOne() {
        // Deleting data.db between close and open drops every row, including the Default category
        // added in setup, so no category exists.
        db.close();
        main.deleteDatabase("data.db");
        db.open();
        main.menuClick(2);
        type(R.id.ed_line_item_name, "Door");
        type(R.id.ed_line_item_price, "40");
        click(R.id.b_line_item_save);
        assertTrue(screen() instanceof FragMainMenu);
        // With no categories, the item is still saved in category 1.
        assertEquals("Door 40.00 1", lineItem(1));

        main.menuClick(7);
        clickRow(R.id.ll_line_items_view_content, 0);
        // Opening the item for edit shows no toast, even with no categories.
        assertEquals(0, ShadowToast.shownToastCount());
        type(R.id.ed_line_item_price, "45");
        click(R.id.b_line_item_save);
        assertTrue(screen() instanceof FragMainMenu);
        assertEquals("Door 45.00 1", lineItem(1));
    }
}
