/*
 * Drives the category screens that menuClick(3) opens. A typed name is saved either by the form's
 * button or by the toolbar add item, and both return to the main menu. A tapped list row opens
 * FragCategoryEdit, whose save returns to the list. Rows read "index. name", with the Default row
 * from the base setup first.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 3 and 4: categories are listed, added and renamed. */
public class CategoriesTest extends AppTest {

    @Test
    public void typedNamesAreSavedByButtonAndToolbarAndListed() {
        main.menuClick(3);
        type(R.id.ed_line_item_name, "Painting");
        click(R.id.b_line_item_save);
        // The button save confirms with a toast before returning to the main menu.
        assertEquals("Item Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof FragMainMenu);

        main.menuClick(3);
        type(R.id.ed_line_item_name, "Flooring");
        toolbar(R.id.menu_add_item_category);
        assertTrue(screen() instanceof FragMainMenu);

        main.menuClick(3);
        assertEquals(Arrays.asList("1. Default", "2. Painting", "3. Flooring"),
                rows(R.id.ll_line_item_categories_view_content));
    }

    @Test
    public void tappedCategoryIsEditedAndSaved() {
        db.insertCategory("Painting");
        main.menuClick(3);
        // Row 0 is "1. Default", so row 1 is Painting.
        clickRow(R.id.ll_line_item_categories_view_content, 1);
        assertTrue(screen() instanceof FragCategoryEdit);
        assertEquals("Painting", text(R.id.ed_line_item_name));

        type(R.id.ed_line_item_name, "Drywall");
        click(R.id.b_line_item_save);
        assertTrue(screen() instanceof FragCategories);
        // The rename keeps the row's place: Drywall replaces Painting as entry 2.
        assertEquals(Arrays.asList("1. Default", "2. Drywall"), rows(R.id.ll_line_item_categories_view_content));
    }
}
