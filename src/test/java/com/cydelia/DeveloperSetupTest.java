/*
 * Puts ADeveloperSetup straight into the main container with a fragment transaction and presses
 * both of its seeding buttons. It then reads what they added on the estimate screen (menuClick(1))
 * and on the line-item list (menuClick(7)).
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Job 13: the developer screen, hosted in the main container, seeds sample rows. */
public class DeveloperSetupTest extends AppTest {

    @Test
    public void buttonsAddThreeDraftRowsOrOneLineItem() {
        main.getFragmentManager().beginTransaction()
                .replace(R.id.layout_fragement_changer, new ADeveloperSetup()).commit();
        click(R.id.b_developer_add_line_item_draft);
        click(R.id.b_developer_add_line_items);

        main.menuClick(1);
        // One press of the draft button yields three identical draft rows, and the other button
        // yields a single line item.
        assertEquals(Collections.nCopies(3, "8  Paint Door   $422.00"), rows(R.id.ll_job_estimator_content));
        main.menuClick(7);
        assertEquals(Arrays.asList("1. Install Wood Flooring 3.75"), rows(R.id.ll_line_items_view_content));
    }
}
