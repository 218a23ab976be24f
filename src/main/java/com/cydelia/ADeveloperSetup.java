/*
 * Developer-only screen that seeds the database with fixed sample rows. onCreateView inflates the
 * layout and wires both buttons to this fragment. It then builds one APP_DATA and opens it just
 * long enough to read the row counts of "line_items" and "line_item_categories" into fields. Each
 * button click reopens that same APP_DATA, inserts hard-coded test data and closes it again, so
 * the helper lives as long as the view but is open only during one operation. The activity is cast
 * to Communicator in onActivityCreated, so the host must implement that interface.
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

import data.APP_DATA;

public class ADeveloperSetup extends Fragment implements View.OnClickListener {

    Communicator comm;
    View view;
    APP_DATA db;

    /**
     * Both counts are read once, when the view is created; inserts made by the buttons do not
     * update them.
     */
    int number_of_line_items;
    int number_of_line_item_categories;

    Button b_add_line_item_draft;
    Button b_add_line_item;

    public ADeveloperSetup() {
        // Required empty public constructor
    }
    public static ADeveloperSetup newInstance() {
        ADeveloperSetup fragment = new ADeveloperSetup();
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
        view = inflater.inflate(R.layout.layout_x, container, false);
        findView(view);
        db = new APP_DATA(view.getContext());
        db.open();
        number_of_line_items = db.getTableCount("line_items");
        number_of_line_item_categories = db.getTableCount("line_item_categories");
        db.close();
        return view;
    }

    private void findView(View v) {
        b_add_line_item_draft = (Button) v.findViewById(R.id.b_developer_add_line_item_draft);
        b_add_line_item_draft.setOnClickListener(this);

        b_add_line_item = (Button) v.findViewById(R.id.b_developer_add_line_items);
        b_add_line_item.setOnClickListener(this);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement Communicator.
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
        switch (v.getId()){
            case R.id.b_developer_add_line_item_draft:
                // The same array is inserted three times, so each press adds three identical draft
                // rows.
                String[] draft_args = {"" ,"Paint Door", "52.75", "8", "1", "Interior Doors"};
                db.open();
                db.insertJobEstimateDraftLineItem(draft_args);
                db.insertJobEstimateDraftLineItem(draft_args);
                db.insertJobEstimateDraftLineItem(draft_args);
                db.close();

                break;
            case R.id.b_developer_add_line_items:
                db.open();
                // One press adds a single line item row, unlike the draft button above.
                String[] item_args = {"" , "Install Wood Flooring", "3.75", "1", "Glue Down" };
                db.insertLineItem(item_args);
                db.close();
                break;

        }
    }
    public void addLineItem(int category_id){
    }



    public void onButtonPressed(Uri uri) {
    }


}
