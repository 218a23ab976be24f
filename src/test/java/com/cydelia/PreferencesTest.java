/*
 * Fills the preferences screen reached from the drawer, then checks that the estimate screen uses
 * the values. The company values are stored in shared preferences, the row text size follows the
 * seek bar, and the mail header and footer wrap the body. Reopening the preferences screen shows
 * the values reloaded.
 */
package com.cydelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

/** Job 12: preferences edited on their screen are used by the estimate. */
public class PreferencesTest extends AppTest {

    @Test
    public void editedPreferencesAreSavedAndUsedByTheEstimate() {
        // The draft row gives the estimate screen something to size and mail.
        db.insertJobEstimateDraftLineItem(new String[]{"", "Door", "40.05", "2", "1", ""});
        drawer(R.id.nav_manage);
        type(R.id.ed_settings_email_header, "Hello");
        type(R.id.ed_settings_email_footer, "Thanks");
        type(R.id.ed_settings_company_name, "Acme");
        type(R.id.ed_settings_company_phone, "555");
        SeekBar seekBar = (SeekBar) view(R.id.seek_bar);
        // Progress 30 shows as 42 px here. In EstimateTest, font_size 10 gives 22 px.
        seekBar.setProgress(30);
        assertEquals(42f, ((TextView) view(R.id.tv_settings_text_size)).getTextSize(), 0.01);
        // setProgress does not fire onStopTrackingTouch, so the test calls it by hand for the size
        // to be stored.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        drawer(R.id.nav_job_estimator);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(main);
        // No save is pressed, so the typed values must be stored by the time the screen is left.
        assertEquals("Acme", sp.getString("company_name", ""));
        assertEquals("555", sp.getString("company_phone", ""));
        TextView row = (TextView) ((LinearLayout) view(R.id.ll_job_estimator_content)).getChildAt(0);
        assertEquals(42f, row.getTextSize(), 0.01);
        click(R.id.b_send_estimate);
        String body = shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // 2 × 40.05 prints as 80.1 in the row line and as 80.10 in the total.
        assertEquals("Hello\n1. Door 2 X 40.05 = 80.1\nTotal: $80.10\nThanks", body);

        drawer(R.id.nav_manage);
        assertEquals("Hello", text(R.id.ed_settings_email_header));
        // The header and the seek bar come back as they were set.
        assertEquals(30, ((SeekBar) view(R.id.seek_bar)).getProgress());
    }
}
