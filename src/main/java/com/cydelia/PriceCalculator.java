/*
 * Activity that tallies six priced rows, shows each row's count and total plus a grand total, and
 * emails the estimate through a mailto intent. Unit prices come from the launching intent's
 * extras, while the company name, phone and send-to address are prefilled from the default shared
 * preferences. Every button click goes through onClick, which changes one count and calls the
 * matching updateRowN; that recomputes the row total, refreshes its two text views and re-sums
 * everything in calculateTotal. Counts survive recreation through the saved-state bundle, and
 * restoring calls updateRows so totals are derived again from the restored counts and the prices
 * already read in onCreate.
 */
package com.cydelia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class PriceCalculator extends AppCompatActivity implements View.OnClickListener {

    /**
     * One add and one subtract button per row; all of them, plus the send button, share this
     * activity as their click listener.
     */
    Button b_send_estimate, b_add_1, b_add_2, b_add_3, b_add_4, b_add_5, b_add_6;
    Button b_sub_1, b_sub_2, b_sub_3, b_sub_4, b_sub_5, b_sub_6;
    TextView tv_count_1, tv_count_2, tv_count_3, tv_count_4, tv_count_5, tv_count_6;
    TextView tv_total_1, tv_total_2, tv_total_3, tv_total_4, tv_total_5, tv_total_6, tv_grand_total;

    /**
     * Sum of the six row totals, written only by calculateTotal and read by sendEstimate.
     */
    int total = 0;
    int count_1 = 0, count_2 = 0, count_3 = 0, count_4 = 0, count_5 = 0, count_6 = 0;
    /**
     * Placeholder prices; getPrices overwrites all six in onCreate, and a missing extra reads as
     * 0, so that row always totals 0.
     */
    int price_1 = 1, price_2 = 2, price_3 = 3, price_4 = 4, price_5 = 5, price_6 = 6;
    /**
     * Cached count times price per row; these stay 0 until the row's updateRowN runs, and
     * sendEstimate reports these cached values.
     */
    int total_1 = 0, total_2 = 0, total_3 = 0, total_4 = 0, total_5 = 0, total_6 = 0;

    EditText ed_company, ed_email, ed_phone;

    /**
     * Filled from the edit texts only when an estimate is sent.
     */
    String company, email, phone;
    String send_to_email;

    SharedPreferences sp;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_price_estimator);

        // Preferences are read before findView because findView copies send_to_email into the
        // email field.
        sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = sp.edit();

        send_to_email = sp.getString("send_to_email", "");

        String temp_company = sp.getString("company_name", "");
        String temp_phone = sp.getString("company_phone", "");

        findView();

        // The edit texts can only be filled after findView has looked them up.
        ed_company.setText(temp_company);
        ed_phone.setText(temp_phone);

        // Prices are loaded last, so any row update done before this point would multiply by the
        // placeholder prices.
        getPrices();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Only the counts and the typed text are saved; row totals and the grand total are
        // recomputed from counts on restore.
        state.putInt("count_1", count_1);
        state.putInt("count_2", count_2);
        state.putInt("count_3", count_3);
        state.putInt("count_4", count_4);
        state.putInt("count_5", count_5);
        state.putInt("count_6", count_6);

        state.putString("email", ed_email.getText().toString());
        state.putString("company", ed_company.getText().toString());
        state.putString("phone", ed_phone.getText().toString());

        super.onSaveInstanceState(state);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key reads as 0, which matches the initial counts.
        count_1 = savedInstanceState.getInt("count_1");
        count_2 = savedInstanceState.getInt("count_2");
        count_3 = savedInstanceState.getInt("count_3");
        count_4 = savedInstanceState.getInt("count_4");
        count_5 = savedInstanceState.getInt("count_5");
        count_6 = savedInstanceState.getInt("count_6");

        email = savedInstanceState.getString("email");

        // This runs after onCreate, so getPrices has already set the prices used for the
        // recomputed totals.
        updateRows();
    }

    private void getPrices() {
        // The launching intent must carry extras, as the bundle is used without a null check.
        Bundle b = getIntent().getExtras();
        price_1 = b.getInt("price_1");
        price_2 = b.getInt("price_2");
        price_3 = b.getInt("price_3");
        price_4 = b.getInt("price_4");
        price_5 = b.getInt("price_5");
        price_6 = b.getInt("price_6");
    }

    /**
     * Looks up every view, wires all thirteen buttons to onClick and starts the banner ad; it must
     * run before any updateRowN touches the text views.
     */
    private void findView() {

        tv_count_1 = (TextView) findViewById(R.id.tv_count_1);
        tv_count_2 = (TextView) findViewById(R.id.tv_count_2);
        tv_count_3 = (TextView) findViewById(R.id.tv_count_3);
        tv_count_4 = (TextView) findViewById(R.id.tv_count_4);
        tv_count_5 = (TextView) findViewById(R.id.tv_count_5);
        tv_count_6 = (TextView) findViewById(R.id.tv_count_6);

        tv_total_1 = (TextView) findViewById(R.id.tv_total_1);
        tv_total_2 = (TextView) findViewById(R.id.tv_total_2);
        tv_total_3 = (TextView) findViewById(R.id.tv_total_3);
        tv_total_4 = (TextView) findViewById(R.id.tv_total_4);
        tv_total_5 = (TextView) findViewById(R.id.tv_total_5);
        tv_total_6 = (TextView) findViewById(R.id.tv_total_6);

        tv_grand_total = (TextView) findViewById(R.id.tv_grand_total);

        ed_company = (EditText) findViewById(R.id.ed_company);
        ed_phone = (EditText) findViewById(R.id.ed_phone_number);
        ed_email = (EditText) findViewById(R.id.ed_email);
        ed_email.setText(send_to_email);

        b_send_estimate = (Button) findViewById(R.id.b_send_estimate);
        b_send_estimate.setOnClickListener(this);
        b_add_1 = (Button) findViewById(R.id.b_add_1);
        b_add_1.setOnClickListener(this);
        b_add_2 = (Button) findViewById(R.id.b_add_2);
        b_add_2.setOnClickListener(this);
        b_add_3 = (Button) findViewById(R.id.b_add_3);
        b_add_3.setOnClickListener(this);
        b_add_4 = (Button) findViewById(R.id.b_add_4);
        b_add_4.setOnClickListener(this);
        b_add_5 = (Button) findViewById(R.id.b_add_5);
        b_add_5.setOnClickListener(this);
        b_add_6 = (Button) findViewById(R.id.b_add_6);
        b_add_6.setOnClickListener(this);

        b_sub_1 = (Button) findViewById(R.id.b_sub_1);
        b_sub_1.setOnClickListener(this);
        b_sub_2 = (Button) findViewById(R.id.b_sub_2);
        b_sub_2.setOnClickListener(this);
        b_sub_3 = (Button) findViewById(R.id.b_sub_3);
        b_sub_3.setOnClickListener(this);
        b_sub_4 = (Button) findViewById(R.id.b_sub_4);
        b_sub_4.setOnClickListener(this);
        b_sub_5 = (Button) findViewById(R.id.b_sub_5);
        b_sub_5.setOnClickListener(this);
        b_sub_6 = (Button) findViewById(R.id.b_sub_6);
        b_sub_6.setOnClickListener(this);


        // Loads a banner ad with a default request each time the views are looked up.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by their view id; any other id falls through every case and only
        // reaches the call after the switch.
        int id = v.getId();
        switch (id) {
            case R.id.b_send_estimate:
                sendEstimate();
                break;
            case R.id.b_add_1:
                count_1++;
                updateRow1();
                break;
            case R.id.b_add_2:
                count_2++;
                updateRow2();
                break;
            case R.id.b_add_3:
                count_3++;
                updateRow3();
                break;
            case R.id.b_add_4:
                count_4++;
                updateRow4();
                break;
            case R.id.b_add_5:
                count_5++;
                updateRow5();
                break;
            case R.id.b_add_6:
                count_6++;
                updateRow6();
                break;
            case R.id.b_sub_1:
                // Subtracting clamps the count at 0, so pressing minus on an empty row leaves it
                // at 0 and just repaints it.
                count_1 = (count_1 > 0) ? count_1 - 1 : count_1;
                updateRow1();
                break;
            case R.id.b_sub_2:
                count_2 = (count_2 > 0) ? count_2 - 1 : count_2;
                updateRow2();
                break;
            case R.id.b_sub_3:
                count_3 = (count_3 > 0) ? count_3 - 1 : count_3;
                updateRow3();
                break;
            case R.id.b_sub_4:
                count_4 = (count_4 > 0) ? count_4 - 1 : count_4;
                updateRow4();
                break;
            case R.id.b_sub_5:
                // Rows 5 and 6 repaint only when the count actually drops; at 0 nothing changes,
                // so the result matches the other rows.
                if (count_5 > 0) {
                    count_5--;
                    updateRow5();
                }
                break;
            case R.id.b_sub_6:
                if (count_6 > 0) {
                    count_6--;
                    updateRow6();
                }
                break;
        }
        updateGrandTotal();
    }

    private void updateGrandTotal() {
    }

    private void sendEstimate() {
        // Reads the current field text at send time, so edits made after the screen opened are
        // included.
        company = ed_company.getText().toString();
        email = ed_email.getText().toString();
        phone = ed_phone.getText().toString();

        // Each line pairs a row count with its cached total, for example "3 Doors - $120" when 3
        // doors cost 40 each; the label of each row is fixed here in order.
        String message = "estimate from " + company + "\nphone: " + phone + "\n\n" +
                count_1 + " Rooms - $" + total_1 + "\n" +
                count_2 + " Doors - $" + total_2 + "\n" +
                count_3 + " Living Room - $" + total_3 + "\n" +
                count_4 + " Ceilings - $" + total_4 + "\n" +
                count_5 + " Bathrooms - $" + total_5 + "\n" +
                count_6 + " Kitchen - $" + total_6 + "\n" +
                "Total: $" + total;


        // send using a mailto link
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Estimate ");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The typed email becomes the recipient of the mailto address.
        intent.setData(Uri.parse("mailto:" + email));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Repaints every row, used after restoring counts; each call re-sums the grand total, so the
     * final one leaves it correct.
     */
    void updateRows() {
        updateRow1();
        updateRow2();
        updateRow3();
        updateRow4();
        updateRow5();
        updateRow6();
    }

    /**
     * Row total is count times unit price, for example 3 times 40 gives 120; the sum is refreshed
     * at the end so the grand total always matches the rows.
     */
    private void updateRow1() {
        total_1 = count_1 * price_1;

        tv_count_1.setText("" + count_1);
        tv_total_1.setText("" + total_1);

        calculateTotal();

    }

    private void updateRow2() {
        total_2 = count_2 * price_2;

        tv_count_2.setText("" + count_2);
        tv_total_2.setText("" + total_2);

        calculateTotal();
    }

    private void updateRow3() {
        total_3 = count_3 * price_3;

        tv_count_3.setText("" + count_3);
        tv_total_3.setText("" + total_3);

        calculateTotal();
    }

    private void updateRow4() {
        total_4 = count_4 * price_4;

        tv_count_4.setText("" + count_4);
        tv_total_4.setText("" + total_4);
        calculateTotal();
    }

    private void updateRow5() {
        total_5 = count_5 * price_5;

        tv_count_5.setText("" + count_5);
        tv_total_5.setText("" + total_5);

        calculateTotal();
    }

    private void updateRow6() {
        total_6 = count_6 * price_6;

        tv_count_6.setText("" + count_6);
        tv_total_6.setText("" + total_6);

        calculateTotal();
    }

    /**
     * Adds the six cached row totals and shows them with comma grouping, so 1234567 is shown as
     * "$1,234,567" and 12500 as "$12,500".
     */
    private void calculateTotal() {

        total = total_1 + total_2 + total_3 + total_4 + total_5 + total_6;

        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String money = formatter.format(total);

        tv_grand_total.setText("$" + money);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_email, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The menu item sends the same estimate as the on-screen button, then the call still
        // passes through to the superclass.
        if (id == R.id.menu_email) {
            sendEstimate();
        }

        return super.onOptionsItemSelected(item);
    }


}
