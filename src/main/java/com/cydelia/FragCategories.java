/*
 * Fragment that lists line item categories and saves new ones. onCreateView inflates the
 * add-category layout and builds one TextView for each row of the table at APP_DATA.TABLES[1].
 * Each row view gets its loop index as its id, so a tap passes that number to
 * Communicator.showCategory. The save button and the host's menu_add_item_category action both
 * call saveLineItemCategory. It inserts the typed name with the current time and returns to the
 * main menu through menuClick(0). comm is only set in onActivityCreated, after the view is built.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import data.APP_DATA;

public class FragCategories extends Fragment implements View.OnClickListener {

    Button b_line_item_save;

    APP_DATA db;

    EditText ed_line_item_name;
    EditText ed_line_item_price;
    EditText ed_line_item_price_decimal;

    LinearLayout ll_line_item_categories_view_content;

    LinearLayout.LayoutParams wp;

    public static FragCategories newInstance() {
        return new FragCategories();
    }

    Communicator comm;

    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_line_item_category_add, container, false);
        findView(view);
        init();

        try {
            db.open();

            // Removes any children the inflated layout declares before the rows are added.
            ll_line_item_categories_view_content.removeAllViews();

            db.open();
            int number_of_items = db.getTableCount(APP_DATA.TABLES[1]);
             // Rows are read by position from 1 to count, taking column 1. With three categories
             // the views get ids 1, 2 and 3 and texts like "1. Default". An empty table adds
             // nothing.
             for(int i = 1; i <=number_of_items; i++){
                 String category = db.getRowColumn(APP_DATA.TABLES[1], i, 1);
                 TextView text_view = new TextView(view.getContext());
                 try{
                     // The view id doubles as the category id, and onClick treats any id other
                     // than the save button's as a row.
                     text_view.setId(i);
                 }catch (Exception e){
                 }

                 text_view.setOnClickListener(this);
                 text_view.setText(i + ". " + category);
                 text_view.setTextSize(30);text_view.setTextColor(Color.WHITE);
                 text_view.setLayoutParams(wp);
                 ll_line_item_categories_view_content.addView(text_view);
             }
            db.close();
        } catch (Exception e) {
        }

        return view;
    }

    private void init(){
        db = new APP_DATA(view.getContext());
        // One params object is shared by every row: full width, height that wraps the text, and no
        // weight. The 10 by 10 sizes given to the constructor are overwritten straight away.
        wp = new LinearLayout.LayoutParams(10, 10);
        wp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.weight =0;
    }

    private void findView(View v) {
        ll_line_item_categories_view_content = (LinearLayout) v.findViewById(R.id.ll_line_item_categories_view_content);
        b_line_item_save = (Button)v.findViewById(R.id.b_line_item_save);
        b_line_item_save.setOnClickListener(this);

        ed_line_item_name = (EditText) v.findViewById(R.id.ed_line_item_name);
        ed_line_item_price = (EditText) v.findViewById(R.id.ed_line_item_price);
        ed_line_item_price_decimal = (EditText) v.findViewById(R.id.ed_line_item_price_decimal);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
        comm.title("Line Item Categories");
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
    public void onClick(View view) {
        if(view.getId() != R.id.b_line_item_save){
            comm.showCategory(view.getId());
        }else{
            saveLineItemCategory();
        }
    }


    public void saveLineItemCategory(){

        db.open();

        // Only the name and the timestamp come from this screen; the first slot is passed as null.
        String id = null;
        String name = ed_line_item_name.getText().toString();
        String date = APP_DATA.getTime();
        String[] input = {id,name,date};
        db.insertLineItemCategory(input);

        db.close();
        comm.showToast("Item Saved");
        // Code 0 makes the host run goHome, which replaces this screen with the main menu.
        comm.menuClick(0);
    }



    public void onButtonPressed(Uri uri) {
    }


}
