/*
 * Edits one stored line item. It fills a name field, a whole-price field, a decimal-price field
 * and a category spinner from the database, and writes the edited values back on save.
 * onCreateView wires the views, then init reads the id argument and loads the categories into both
 * the spinner and the categories array. showLineItem then fills the fields, so init must run
 * before it. saveLineItem rebuilds the price and category id from the fields, updates the row and
 * asks the activity for menu index 0.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import data.APP_DATA;
import data.LineItem;

import java.util.ArrayList;
import java.util.List;

public class FragLineItemView extends Fragment implements View.OnClickListener{

    View view;
    Spinner spin_line_item_categories;
    Button b_line_item_save;
    EditText ed_line_item_name, ed_line_item_price, ed_line_item_price_decimal;
    Communicator comm;
    int line_item_id;
    APP_DATA db;
    /**
     * Category names in the order given by getCategoriesArray. Spinner positions index into this
     * array when loading and when saving.
     */
    String[] categories;

    public static FragLineItemView newInstance(int line_item_id) {
        FragLineItemView fragment = new FragLineItemView();
        fragment.line_item_id = line_item_id;
        return fragment;
    }

    public FragLineItemView() {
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
        view = inflater.inflate(R.layout.layout_line_item_add, container, false);
        findView(view);
        init();
        showLineItem();
        return view;
    }

    /**
     * Reads cursor columns 1, 2 and 3 as name, price and category id, then turns the id into a
     * name and the name into a spinner position. Any failure, such as an empty cursor, is shown to
     * the user as a toast of the exception text.
     */
    private void showLineItem(){

        try {

            db.open();
            Cursor c = db.getLineItem(line_item_id);

            c.moveToFirst();

            ed_line_item_name.setText(c.getString(1));
            // The stored price is split at the dot into whole and decimal parts, so "12.50" fills
            // the two fields with "12" and "50"; a price with no cents after the dot shows 00.
            String [] prices = c.getString(2).split("\\.");
            ed_line_item_price.setText(prices[0]);
            ed_line_item_price_decimal.setText(prices.length > 1 ? prices[1] : "00");

            int id = c.getInt(3);
            String category_name = db.getCategoryName(id);
            int position = getCategoryPosition(category_name);

            spin_line_item_categories.setSelection(position);
            c.close();
            db.close();

        }catch (Exception e){
            comm.showToast(e.toString());
        }
    }

    /**
     * Searches by exact text. With categories {"Paint", "Trim"} and the name "Trim" the result is
     * 1. A name not in the array falls back to 0, the first spinner entry.
     */
    private int getCategoryPosition(String category_name) {

        for(int i = 0; i < categories.length; i++){

            if(categories[i].contentEquals(category_name))
                return i;

        }

        return 0;

    }

    private void init() {

        comm = (Communicator) getActivity();
        comm.title("Line Items");
        db = new APP_DATA(view.getContext());


        // The id is read from the arguments bundle under key "id" and replaces any value set by
        // newInstance.
        line_item_id = getArguments().getInt("id");

        List<String> list = new ArrayList<String>();
        db.open();
        Cursor c = db.getCategories();
        categories = db.getCategoriesArray();

        c.moveToFirst();

        // Column 1 of each category row supplies the spinner label, in cursor order.
        while(!c.isAfterLast()) {
            list.add(c.getString(1));
            c.moveToNext();
        }
        c.close();
        db.close();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, list);

        // attaching data adapter to spinner
        spin_line_item_categories.setAdapter(dataAdapter);

    }

    private void findView(View view) {

        b_line_item_save = (Button) view.findViewById(R.id.b_line_item_save);
        b_line_item_save.setOnClickListener(this);
        ed_line_item_name = (EditText) view.findViewById(R.id.ed_line_item_name);
        ed_line_item_price = (EditText) view.findViewById(R.id.ed_line_item_price);
        ed_line_item_price_decimal = (EditText) view.findViewById(R.id.ed_line_item_price_decimal);
        spin_line_item_categories = (Spinner) view.findViewById(R.id.spinner);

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

        // Any view other than the save button is treated as a line item entry, and its id is
        // passed on.
        if( v.getId() != R.id.b_line_item_save){

            comm.showLineItem(v.getId());

        }else{

            saveLineItem();

        }

    }

    private void saveLineItem() {

        db.open();
        LineItem lineItem = new LineItem();
        lineItem.setId(line_item_id);
        lineItem.setName(ed_line_item_name.getText().toString());
        // The whole and decimal parts are joined with a dot, so "12" and "50" are stored as
        // "12.50". An empty decimal field gives "12.".
        lineItem.setPrice(ed_line_item_price.getText().toString() + "." + ed_line_item_price_decimal.getText().toString());
        // The spinner position indexes the categories array, which relies on it matching the
        // spinner's order; an empty spinner gives -1, and the empty name then keeps category 1.
        int position = spin_line_item_categories.getSelectedItemPosition();
        lineItem.setCategory(db.getCategoryId(position < 0 ? "" : categories[position]) + "");
        db.updateLineItem(lineItem.get());
        db.close();

        // Index 0 follows a save; FragMainMenu's buttons send 1, 2, 3, 6 and 7.
        comm.menuClick(0);

    }

}
