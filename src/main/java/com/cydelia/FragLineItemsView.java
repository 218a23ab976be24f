/*
 * Shows every row of the line_items table as a numbered, tappable entry, or a single "Add a Line
 * Item" entry when the table is empty. onCreateView sets up the container, the database helper and
 * the row layout before it builds the list. The Communicator is only taken in onActivityCreated,
 * which runs after onCreateView, so comm is set before any tap can reach a handler. Tapping a row
 * passes its 1-based position to comm.showLineItem.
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
import android.widget.Toast;

import data.APP_DATA;
import data.LineItem;

public class FragLineItemsView extends Fragment implements View.OnClickListener {


    View view;
    Communicator comm;
    LinearLayout ll_line_items_view_content;
    LinearLayout.LayoutParams wp;
    APP_DATA db;
    /**
     * Row count from the last build; a count of 0 selects the placeholder entry.
     */
    int number_of_items;

    public static FragLineItemsView newInstance() {
        FragLineItemsView fragment = new FragLineItemsView();
        return fragment;
    }

    public FragLineItemsView() {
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
        view = inflater.inflate(R.layout.layout_line_items_view, container, false);
        findView(view);
        init();
        showAllLineItems();

        return view;
    }

    private void showAllLineItems() {

        try{
            db.open();
            // Clearing first means a rebuild replaces the rows rather than adding to them.
            ll_line_items_view_content.removeAllViews();
            db.open();
            number_of_items = db.getTableCount("line_items");

            // With no rows the placeholder sends menu index 2, the same index FragMainMenu's
            // add-line-item button sends.
            if(number_of_items == 0){

                TextView tv = new TextView(view.getContext());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        comm.menuClick(2);
                    }
                });
                tv.setText("Add a Line Item");
                tv.setTextSize(30);
                tv.setTextColor(Color.WHITE);
                tv.setLayoutParams(wp);
                ll_line_items_view_content.addView(tv);

            }

            // Same row format as FragLineItemSelector: row i gets view id i and the text "i. name
            // price". With zero rows the loop body never runs.
            for(int i = 1; i <= number_of_items; i++){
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
            // Any exception before this point ends the build silently, keeping the rows added so
            // far.
            db.close();
        }catch(Exception e){
        }



    }

    private void findView(View view) {
        ll_line_items_view_content = (LinearLayout) view.findViewById(R.id.ll_line_items_view_content);
    }

    private void init() {
        db = new APP_DATA(view.getContext());

        wp = new LinearLayout.LayoutParams(10, 10);
        wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.weight = 0;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
        // The add-line-item menu and the title are requested each time the fragment's activity is
        // created.
        comm.menuAddLineItem();
        comm.title("Line Items");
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

        // Row ids are positions counting up from 1. Any tapped view whose id is not the save
        // button's is routed to showLineItem.
        if( v.getId() != R.id.b_line_item_save)
            comm.showLineItem(v.getId());
        else{

            db.open();

            LineItem lineItem = new LineItem();
            lineItem.setName("testname");
            lineItem.setPrice("testprice");
            lineItem.setCategory("testcat");
            db.insertLineItem(lineItem.get());
            Toast.makeText(v.getContext(), db.getLineItems(), Toast.LENGTH_LONG).show();
            db.close();

        }

    }
}
