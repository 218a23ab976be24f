/*
 * Form that prefills name and price from a catalog row and, once a quantity is entered, inserts a
 * new row into the draft estimate. init() reads the "id" and "action" arguments, and
 * showLineItem() loads columns 1 and 2 of APP_DATA.TABLES[0] for that id, splitting the price at
 * the dot into whole and cents fields. On save, addLineItemToEstimate() rejoins the price, inserts
 * through JobEstimateLineItem and asks the host for menu 4.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import data.APP_DATA;
import data.JobEstimateLineItem;

public class FragJobEstimatorLineItemAdd extends Fragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated; the save path uses it for toasts and navigation.
     */
    Communicator comm;
    APP_DATA db;
    View view;
    EditText ed_qty, ed_line_item_name, ed_line_item_price, ed_line_item_price_decimal;
    Button b_add_line_item;

    /**
     * Catalog row id taken from the "id" argument; setItemID() can overwrite it.
     */
    int line_item_id;

    String action;

    public FragJobEstimatorLineItemAdd() {
        // Required empty public constructor
    }

    public static FragJobEstimatorLineItemAdd newInstance() {
        FragJobEstimatorLineItemAdd fragment = new FragJobEstimatorLineItemAdd();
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
        findView(view);
        init();
        // init() must run first, because showLineItem() needs db and line_item_id.
        showLineItem();

        return view;
    }


    private void findView(View view) {
        ed_qty              = (EditText) view.findViewById(R.id.ed_line_item_qty);
        ed_line_item_name   = (EditText) view.findViewById(R.id.ed_job_estimator_add_line_item_name);
        ed_line_item_price  = (EditText) view.findViewById(R.id.ed_job_estimator_add_line_item_price);
        ed_line_item_price_decimal  = (EditText) view.findViewById(R.id.ed_job_estimator_add_line_item_price_decimal);
        b_add_line_item     = (Button) view.findViewById(R.id.b_line_item_save);
        b_add_line_item.setOnClickListener(this);

    }


    /**
     * The whole load is inside one try, so any failure is logged under the tag ERROR and the
     * fields keep their current text; for example "12.50" fills "12" and "50".
     */
    public void showLineItem() {
        try {

            db.open();

            String line_items_table             = APP_DATA.TABLES[0];

            // get line item name and price
            String line_item_name               = db.getRowColumn (line_items_table, line_item_id, 1);
            String line_item_price              = db.getRowColumn (line_items_table, line_item_id, 2);
            // A price with no cents after the dot gives a single element and shows 00 cents.
            String[] temp_price                 = line_item_price.split("\\.");

            ed_line_item_name.setText(line_item_name);
            ed_line_item_price.setText(temp_price[0]);
            ed_line_item_price_decimal.setText(temp_price.length > 1 ? temp_price[1] : "00");

            db.close();
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }




    private void init() {
        db  = new APP_DATA(view.getContext());
        // getArguments() must be non-null; a missing "id" key gives 0 from getInt.
        line_item_id = getArguments().getInt("id");
        action = getArguments().getString("action");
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

        Log.e("E", "OnAttach");

        // Runs before onCreateView, when db and the fields are not yet set, so it relies on
        // showLineItem()'s catch; the fields are filled by the call in onCreateView.
        showLineItem();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_line_item_save:
                addLineItemToEstimate();
                break;
        }

    }




    public void addLineItemToEstimate() {
        // add item to estimate
        // clear the qty field afterwards
        String qty              = ed_qty.getText().toString();
        String line_item_name   = ed_line_item_name.getText().toString();
        String line_item_price  = ed_line_item_price.getText().toString();
        String line_item_price_decimal  = ed_line_item_price_decimal.getText().toString();

        // With an empty quantity only a toast is shown and nothing is inserted.
        if(qty.contentEquals("")) {
            comm.showToast("Enter a Quantity");
        } else {

            JobEstimateLineItem item = new JobEstimateLineItem();
            item.setQty(qty);
            item.setName(line_item_name);
            // The cents text is joined as typed, so "12" and "5" store "12.5", and empty cents
            // give "12.".
            item.setPrice(line_item_price + "." + line_item_price_decimal);
            // Each insert here uses estimate number "1" and empty notes.
            item.setEstimateNumber("1");
            item.setNotes("");

            db.open();
            db.insertJobEstimateDraftLineItem(item.get());
            db.close();

            ed_qty.setText("");

            // Menu 4 is also the target after an edit is saved in FragJobEstimatorLineItemEdit.
            comm.menuClick(4);
        }
    }


    public void setItemID(int id){
        line_item_id = id;
    }



    /**
     * The argument is ignored; the catch covers a call made before ed_qty is set.
     */
    public void setQTY(String input) {
        // clears the qty field
        try {
            ed_qty.setText("");
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }


    public void addLineItem(int value) {

    }



}
