/*
 * Form for adding a catalog line item with a name, a price and a category, above a tappable list
 * of the existing catalog items. init() fills the category spinner from APP_DATA and keeps a
 * parallel array that maps the selected position back to a category name, and showAllLineItems()
 * lists rows 1 through the table count of line_items. saveLineItem() checks the name and price,
 * normalises the cents, resolves the category id, inserts the item and asks the host for menu 0.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import data.APP_DATA;
import data.LineItem;

import java.util.ArrayList;
import java.util.List;

public class FragLineItemAdd extends Fragment implements View.OnClickListener{

    View view;
    LinearLayout ll_line_items_view_content;
    Button b_line_item_save;
    EditText ed_line_item_price,
            ed_line_item_name,
            ed_line_item_price_decimal;

    Spinner spin_line_item_categories;

    Communicator comm;
    APP_DATA db;

    LinearLayout.LayoutParams wp;

    /**
     * Indexed by spinner position in saveLineItem(), so it must be in the same order as the
     * getCategories() cursor that fills the spinner.
     */
    String[] categories;

    public FragLineItemAdd() {
        // Required empty public constructor
    }

    public static FragLineItemAdd newInstance() {
        FragLineItemAdd fragment = new FragLineItemAdd();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_line_item_add, container, false);
        findView (view);
        init ();

        // create edit line item list
        showAllLineItems ();

        return view;
    }


    /**
     * Rows are fetched by id from 1 to the row count, so ids are expected to run from 1 without
     * gaps; with 3 rows, row 2 shows as "2. Tile 12.5". Any exception ends the listing and keeps
     * the rows already added.
     */
    private void showAllLineItems() {
        try {
            db.open();
            ll_line_items_view_content.removeAllViews();

            db.open();
            int number_of_line_items = db.getTableCount("line_items");

            for (int id = 1; id <= number_of_line_items; id++) {
                // line item name and price
                String line_item_name = db.getRowColumn("line_items", id, 1);
                String line_item_price = db.getRowColumn("line_items", id, 2);

                TextView tv = new TextView(view.getContext());

                try {
                    tv.setId(id);
                } catch (Exception e) {
                }

                tv.setOnClickListener(this);

                tv.setText(id +
                        ". " + line_item_name +
                        " " + line_item_price);
                // Fixed 30sp, not the font_size preference used by the estimator list.
                tv.setTextSize(30);
                tv.setTextColor(Color.WHITE);
                tv.setLayoutParams(wp);
                ll_line_items_view_content.addView(tv);
            }
            db.close();
        } catch (Exception e) {}
    }




    private void init() {
        db  = new APP_DATA(view.getContext());
        // The 10×10 size is replaced by full width and wrap-content height for every listed row.
        wp = new LinearLayout.LayoutParams(10, 10);
        wp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        wp.weight = 0;

        List<String> list = new ArrayList<String>();

        db.open();
        Cursor cursor       = db.getCategories();
        categories          = db.getCategoriesArray();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column 1 of each category row is the label shown in the spinner.
            list.add(cursor.getString(1));
            cursor.moveToNext();
        }
        cursor.close();
        db.close();


        ArrayAdapter<String> dataAdapter =
                new ArrayAdapter<String>(
                        getActivity(),
                        android.R.layout.simple_spinner_item, list);

        spin_line_item_categories.setAdapter(dataAdapter);

    }


    private void findView(View view) {
        ll_line_items_view_content  = (LinearLayout) view.findViewById(R.id.ll_line_items_add_view_content);
        b_line_item_save            = (Button)       view.findViewById(R.id.b_line_item_save);
        b_line_item_save.setOnClickListener(this);

        ed_line_item_name           = (EditText)     view.findViewById(R.id.ed_line_item_name);
        ed_line_item_price          = (EditText)     view.findViewById(R.id.ed_line_item_price);
        ed_line_item_price_decimal  = (EditText)     view.findViewById(R.id.ed_line_item_price_decimal);

        spin_line_item_categories   = (Spinner)      view.findViewById(R.id.spinner);
    }


    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
        comm.title("Add Line Item");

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
                saveLineItem();
                break;
        }
    }


    public void saveLineItem() {
        String name = ed_line_item_name.getText().toString().trim();
        String price = ed_line_item_price.getText().toString().trim();
        String priceDecimal = ed_line_item_price_decimal.getText().toString().trim();
        int tempDecimal;

        // pad single-digit cents, default to "00" when not a number
        try {
            // Single-digit cents are zero-padded, so "5" becomes "05"; "50" is kept as is, and
            // empty or non-numeric text becomes "00".
            tempDecimal = Integer.parseInt(priceDecimal);
            if ((tempDecimal < 10) && (tempDecimal > 0)) {
                priceDecimal = "0" + tempDecimal;
            }
        } catch (Exception e) {
            priceDecimal = "00";
        }

        // Both toasts can show at once; the item is inserted only when the name and the price are
        // both present.
        if (name.contentEquals("")) { comm.showToast("Line Item Name is Empty"); }
        if (price.contentEquals("")) {comm.showToast("Line Item Price is Empty"); }
        if (!name.contentEquals("") && !price.contentEquals("")) {

            db.open();
            LineItem item = new LineItem();
            item.setName        (name);
            item.setPrice       (price + "." + priceDecimal);
            int position        = spin_line_item_categories.getSelectedItemPosition();
            // An empty spinner gives position -1, and the empty name then keeps category 1.
            String categoryName = position < 0 ? "" : categories[position];
            // Category 1 is kept if getCategoryId throws.
            int category_id = 1;
            try {
                category_id  = db.getCategoryId(categoryName);
            } catch (Exception e) {}
            item.setCategory    ("" + category_id);
            db.insertLineItem   (item.get());
            db.close              ();

            // Menu 0 is also where the estimator goes after deleting its draft.
            comm.menuClick (0);
        }
    }



    /**
     * Returns the index of the first exact name match, or 0 when no category matches.
     */
    private int getCategoryPosition(String categoryName) {
        int returnValue = 0;

        for (int i = 0; i < categories.length ; i++) {
            if (categories[i].contentEquals(categoryName)) {
                returnValue = i;
                break;
            }
        }

        return returnValue;
    }
}
