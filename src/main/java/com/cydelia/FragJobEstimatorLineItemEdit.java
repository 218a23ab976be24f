/*
 * Reuses the add-line-item layout to edit an existing draft row. init() reads the "id" and "table"
 * arguments, and showLineItem() reads columns 1 to 3 of that table for the row, falling back to
 * defaults for any column that cannot be read. The save button writes all fields back to
 * job_estimate_line_items_draft under the same id through updateArray, shows a toast and asks the
 * host for menu 4.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import data.APP_DATA;
import data.JobEstimateLineItem;

public class FragJobEstimatorLineItemEdit extends Fragment implements View.OnClickListener {

    Communicator comm;
    APP_DATA db;
    View view;
    EditText ed_qty, ed_line_item_name, ed_line_item_price, ed_line_item_price_decimal;
    Button b_add_line_item;


    int line_item_id;
    /**
     * Bundle.getString gives null here if the caller passed no "table" argument.
     */
    String table;         // table the line item is read from

    public FragJobEstimatorLineItemEdit() {
        // Required empty public constructor
    }

    public static FragJobEstimatorLineItemEdit newInstance() {
        FragJobEstimatorLineItemEdit fragment = new FragJobEstimatorLineItemEdit();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_job_estimator_add_line_item, container, false);

        // findView() and init() must run before showLineItem(), which uses the fields, db, table
        // and id.
        findView(view);
        init();
        showLineItem();

        return view;

    }




    /**
     * Each column is read in its own try, so a failure on one keeps only that field's default:
     * name "null", price 0.00 or qty "0".
     */
    private void showLineItem() {
        db.open();

        String   line_item_name = "null";
        // Defaults keep both price fields filled when the stored price is missing; a price with no
        // cents after the dot, such as "7.", splits into one element and shows 00 cents.
        String[] temp_price     = {"0","00"};
        String   qty            = "0";

        // get line item values
        try {
            line_item_name      = db.getRowColumn           (table, line_item_id, 1);
        } catch (Exception e) {}
        try {
            temp_price          = db.getRowColumn (table, line_item_id, 2).split("\\.");
        } catch (Exception e) {}
        try {
            qty                 = db.getRowColumn           (table, line_item_id, 3);
        } catch (Exception e) {}

        // A stored empty quantity is shown as 0 rather than left blank.
        if (qty.contentEquals("")) { qty = "0"; }   // if not qty, 0


        ed_line_item_name.setText(line_item_name);
        ed_line_item_price.setText(temp_price[0]);
        ed_line_item_price_decimal.setText(temp_price.length > 1 ? temp_price[1] : "00");
        ed_qty.setText(qty);


        db.close();
    }



    private void init() {
        db  = new APP_DATA(view.getContext());
        // A missing "id" argument gives 0 from getInt.
        line_item_id = getArguments().getInt("id");
        table        = getArguments().getString("table");
    }


    private void findView(View view) {
        ed_qty = (EditText) view.findViewById(R.id.ed_line_item_qty);
        ed_line_item_name = (EditText) view.findViewById(R.id.ed_job_estimator_add_line_item_name);
        ed_line_item_price = (EditText) view.findViewById(R.id.ed_job_estimator_add_line_item_price);
        ed_line_item_price_decimal = (EditText) view.findViewById(R.id.ed_job_estimator_add_line_item_price_decimal);
        b_add_line_item     = (Button) view.findViewById(R.id.b_line_item_save);
        b_add_line_item.setOnClickListener (this);
        // The layout is shared with the add form, so the button is relabelled here.
        b_add_line_item.setText("Save Line Item");

    }




    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_line_item_save:
                // update the draft line item
                // show toast
                String qty              = ed_qty.getText().toString();
                String line_item_name   = ed_line_item_name.getText().toString();
                String line_item_price  = ed_line_item_price.getText().toString();
                String line_item_price_decimal  = ed_line_item_price_decimal.getText().toString();

                // An empty quantity only shows a toast; nothing is written.
                if(qty.contentEquals("")) {
                    comm.showToast("Enter a Quantity");
                } else {

                    JobEstimateLineItem item = new JobEstimateLineItem();
                    item.setId(line_item_id);   // need this for editing
                    item.setQty(qty);
                    item.setName(line_item_name);
                    // The two price fields are rejoined as typed, so "7" and "00" store "7.00".
                    item.setPrice(line_item_price + "." + line_item_price_decimal);
                    item.setEstimateNumber("1");
                    item.setNotes("notes");

                    db.open();
                    // The update always targets the draft table named here, whichever table the
                    // fields were read from.
                    db.updateArray("job_estimate_line_items_draft", JobEstimateLineItem.columns, item.get());
                    db.close();

                    comm.showToast("Item Updated");
                    comm.menuClick(4);
                }
                break;
        }
    }


}
