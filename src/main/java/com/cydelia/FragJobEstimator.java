/*
 * Shows the draft job estimate as a list of tappable line-item rows with a running total, and lets
 * the user add a line, email the estimate or delete the draft. onCreateView wires the views, loads
 * the saved recipient address and font size from default shared preferences, builds the shared row
 * layout params, then reads the draft rows from APP_DATA to build the list. Navigation is handed
 * to the hosting activity through Communicator: menuClick numbers and editLineItemDraft receive
 * the user's choices. The recipient address is written back to preferences on detach and cleared
 * when the draft is deleted.
 */
package com.cydelia;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.APP_DATA;

public class FragJobEstimator extends Fragment implements View.OnClickListener{

    /**
     * Set in onActivityCreated from the host activity; the click handlers and the delete dialog
     * call through it.
     */
    Communicator comm;
    View view;
    LinearLayout ll_content;
    TextView tv_estimate_total;
    Button           b_delete_estimate,
            b_add_line_item,
            b_send_estimate;
    EditText ed_send_to_email;

    /**
     * Layout params shared by every row TextView; built by layoutParams() and needed before
     * showLineItems() adds rows.
     */
    LinearLayout.LayoutParams wp;

    int font_size;
    /**
     * Rows are drawn at the stored font_size plus this offset, so the default 24 gives 36sp text.
     */
    int font_size_offset = 12;
    /**
     * Holds the draft-table count after showLineItems(), but addLineItem() overwrites it with the
     * count of the line_items table.
     */
    int number_of_line_items;
    String send_to_email;
    double estimate_total;
    int estimate_total_decimal;
    SharedPreferences sp;
    /**
     * Editor kept for the fragment's life; onDetach and the delete dialog commit through it, so
     * init() must have run first.
     */
    SharedPreferences.Editor editor;


    APP_DATA db;

    public FragJobEstimator() {
        // Required empty public constructor
    }

    public static FragJobEstimator newInstance() {
        FragJobEstimator fragment = new FragJobEstimator();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.layout_job_estimator, container, false);
        // Order matters: init() writes the saved address into the field that findView() looks up,
        // and rows use wp, so layoutParams() must run before showLineItems().
        findView(view);
        init();
        layoutParams();

        showLineItems();

        return view;
    }


    private void init() {
        sp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        editor = sp.edit();
        send_to_email = sp.getString("send_to_email", "");
        ed_send_to_email.setText(send_to_email);

        db  = new APP_DATA(view.getContext());
        font_size = sp.getInt("font_size", 24);
    }





    /**
     * Rebuilds the list from scratch, adding one TextView per draft row and summing price × qty
     * into estimate_total; a row with price "12.50" and qty "3" shows "3  Name   $37.50" and adds
     * 37.50 to the total.
     */
    private void showLineItems() {
        ll_content.removeAllViews();
        double temp, total_temp;
        estimate_total = 0.00;

        db.open();
        Cursor cursor       = db.getJobEstimateLineItemsDraft();
        // The count is only stored; the loop below is driven by the cursor itself.
        int count           = db.getTableCount("job_estimate_line_items_draft");
        number_of_line_items = count;

        // On an empty cursor moveToFirst() fails and isAfterLast() is true, so no rows are added
        // and the total shows 0.00.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            TextView tv = new TextView(view.getContext());

            try {
                // The row id from column 0 becomes the view id, so onClick's default branch can
                // pass it to editLineItemDraft; if it is not a number, the view keeps View.NO_ID.
                tv.setId(Integer.parseInt(cursor.getString(0)));
            } catch (Exception e) {
            }

            tv.setOnClickListener(this);

            // calc total
            temp = Double.parseDouble(cursor.getString(2));          // convert string to double
            // Quantity must be a whole-number string; parseInt throws on values such as "2.5",
            // which ends this method.
            total_temp = Integer.parseInt(cursor.getString(3));   // qty
            temp = temp * total_temp;
            estimate_total = estimate_total + temp;


            tv.setText(cursor.getString(3) +                 // qty
                    "  " + cursor.getString(1) +          // name
                    "   $" + String.format("%.2f", temp)    // price * qty
            );

            tv.setTextSize(font_size + font_size_offset);
            tv.setTextColor(Color.WHITE);
            tv.setLayoutParams(wp);

            ll_content.addView(tv);

            cursor.moveToNext();
        }


        tv_estimate_total.setText("Total: $" + String.format("%.2f", estimate_total));

        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
    }

    /**
     * The three buttons route to this fragment's onClick; the text field and the content layout
     * are read later.
     */
    private void findView(View view) {

        b_add_line_item         = (Button) view.findViewById(R.id.b_job_estimator_add_line_item);
        b_add_line_item.setOnClickListener(this);

        b_send_estimate         = (Button) view.findViewById(R.id.b_send_estimate);
        b_send_estimate.setOnClickListener(this);

        b_delete_estimate       = (Button) view.findViewById(R.id.b_job_estimate_delete);
        b_delete_estimate.setOnClickListener(this);

        ed_send_to_email        = (EditText) view.findViewById(R.id.ed_job_estimator_send_to_email);

        ll_content              = (LinearLayout) view.findViewById(R.id.ll_job_estimator_content);

        tv_estimate_total       = (TextView) view.findViewById(R.id.tv_estimate_total);
    }




    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The host activity must implement Communicator, or this cast throws ClassCastException.
        comm = (Communicator) getActivity();

        comm.menuJobEstimator();

        comm.title("Job Estimator");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Saves whatever address is typed so init() shows it next time; commit() writes
        // synchronously.
        send_to_email = ed_send_to_email.getText().toString();
        editor.putString("send_to_email", send_to_email);
        editor.commit();

    }

    @Override
    public void onClick(View v) {
        // Button ids are matched first; any other id comes from a row TextView.
        switch (v.getId()){
            case R.id.b_job_estimator_add_line_item:
                addLineItem();
                break;
            case R.id.b_send_estimate:
                sendEstimate();
                break;
            case R.id.b_job_estimate_delete:
                deleteJobEstimateDraft();
                break;
            default:
                // line item views use their row id as view id
                comm.editLineItemDraft(v.getId());
                break;
        }
    }


    /**
     * Builds a plain-text body (header preference, one line per draft row, "Total: $x.xx", footer
     * preference) and opens a mailto SENDTO intent; a row with id 4, name "Tile", qty 2 and price
     * "10.5" becomes "4. Tile 2 X 10.5 = 21.0", since the line total is appended as a raw double.
     */
    public void sendEstimate() {
        String message = "";
        // This local estimate_total hides the field, so sending does not change the total shown on
        // screen.
        double temp, estimate_total;
        int qty;

        db.open();
        Cursor cursor = db.getJobEstimateLineItemsDraft();

        message =
                sp.getString("email_header", "")
                        + "\n";

        // line items total
        cursor.moveToFirst();
        estimate_total = 0.00;


        while (!cursor.isAfterLast()) {

            // id. line_item_name    qty  X price  =  total

            // price * qty = total
            temp = Double.parseDouble(cursor.getString(2));          // convert string to double
            qty = Integer.parseInt(cursor.getString(3));   // qty
            temp = temp * qty;
            estimate_total = estimate_total + temp;


            message = message + cursor.getString(0) + ". "     // id
                    + cursor.getString(1) + " "            // name
                    + cursor.getString(3) + " X "           // qty
                    + cursor.getString(2) + " = "           // price
                    + temp + "\n";                          // calculated total

            cursor.moveToNext();
        }


        message = message + "Total: $"
                + String.format("%.2f", estimate_total)
                + "\n";


        message = message +
                sp.getString("email_footer", "");

        cursor.close();
        db.close();

        // insert email address
        send_to_email = ed_send_to_email.getText().toString();

        Intent send_email_intent = new Intent(Intent.ACTION_SENDTO);

        send_email_intent.setType("text/plain");
        send_email_intent.putExtra(Intent.EXTRA_SUBJECT, "Estimate ");
        send_email_intent.putExtra(Intent.EXTRA_TEXT, message);
        send_email_intent.setData(Uri.parse("mailto:" + send_to_email));
        send_email_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // startActivity throws ActivityNotFoundException if no installed app handles the mailto
        // intent.
        startActivity(send_email_intent);
    }





    /**
     * Checks the catalog table line_items rather than the draft: if it has rows the host is asked
     * for menu 5, otherwise for menu 2.
     */
    private void addLineItem() {
        db.open();
        number_of_line_items = db.getTableCount("line_items");
        db.close();

        if (number_of_line_items > 0) {
            comm.menuClick(5);
        } else {
            comm.menuClick(2);
        }
    }


    /**
     * Asks for confirmation; Delete clears the address field and its saved preference, deletes the
     * draft rows, asks the host for menu 0 and empties the list, while Cancel only dismisses the
     * dialog.
     */
    private void deleteJobEstimateDraft() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("Are you Sure you want to delete?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        ed_send_to_email.setText("");
                        editor.putString("send_to_email", "");
                        editor.commit();

                        db.open();
                        db.deleteJobEstimateDraft();
                        db.close();

                        comm.menuClick(0);

                        ll_content.removeAllViews();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    /**
     * The initial 10×10 size is replaced, so each row spans the list width and is as tall as its
     * text.
     */
    private void layoutParams() {
        wp = new LinearLayout.LayoutParams(10, 10);
        wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.weight = 0;
    }
}
