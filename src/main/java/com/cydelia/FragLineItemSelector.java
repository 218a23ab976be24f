/*
 * Lists every row of the line_items table as a tappable entry and reports the chosen row to the
 * hosting activity. onCreateView finds the container, then init builds the database helper, the
 * Communicator and the shared row layout. showAllLineItems needs all three, so it runs last. Each
 * entry's view id is its row number, and onClick passes that id to comm.lineItemSelection.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.APP_DATA;

public class FragLineItemSelector extends Fragment implements View.OnClickListener{

    View view;
    Communicator comm;
    LinearLayout ll_line_items_view_content;
    /**
     * One LayoutParams object is shared by every row: full width, height wrapped to the text, no
     * weight. The 10 by 10 size given to its constructor is replaced at once in init.
     */
    LinearLayout.LayoutParams wp;
    APP_DATA db;

    public static FragLineItemSelector newInstance() {
        FragLineItemSelector fragment = new FragLineItemSelector();
        return fragment;
    }

    public FragLineItemSelector() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_line_item_view, container, false);
        findView(view);
        init();
        showAllLineItems();
        return view;
    }

    private void showAllLineItems() {

        // An exception anywhere ends the build with no message, leaving whatever rows were already
        // added.
        try{
            db.open();
            // Clearing first means a rebuild replaces the rows instead of appending after the old
            // ones.
            ll_line_items_view_content.removeAllViews();
            db.open();
            int size = db.getTableCount("line_items");

            // Rows are read by 1-based position up to the table count, with column 1 as the name
            // and column 2 as the price. With 3 rows the entries get ids 1, 2 and 3 and texts such
            // as "2. name price".
            for(int i = 1; i <= size; i++){
                String name = db.getRowColumn("line_items", i, 1);
                String price = db.getRowColumn("line_items", i, 2);

                TextView tv = new TextView(view.getContext());
                try{tv.setId(i);}catch(Exception e){}
                tv.setOnClickListener(this);
                tv.setText(i + ". " + name + " " + price);
                tv.setTextSize(30);
                tv.setTextColor(Color.WHITE);
                tv.setLayoutParams(wp);
                ll_line_items_view_content.addView(tv);
            }
            db.close();
        }catch(Exception e){
        }



    }

    private void init() {
        db = new APP_DATA(view.getContext());
        comm = (Communicator) getActivity();
        comm.title("Select Line Item");

        wp = new LinearLayout.LayoutParams(10, 10);
        wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.weight = 0;

    }

    private void findView(View view) {
        ll_line_items_view_content = (LinearLayout) view.findViewById(R.id.ll_line_items_view_content);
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

    public void onButtonPressed(Uri uri) {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The id is the 1-based row position given to the view in showAllLineItems.
        comm.lineItemSelection(id);

    }
}
