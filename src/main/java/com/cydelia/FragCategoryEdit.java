/*
 * Fragment that edits the name of one category, reusing the add-category layout. The category id
 * comes from the "id" argument, read in init during onCreateView, or from setId. showCategory then
 * opens the database and puts the name for that id into the name field; onActivityCreated runs it
 * once the view and APP_DATA exist. Saving passes the id, the new name and the current time to
 * updateCategory. It then sends menuClick(3), which shows the categories screen with the
 * save-category menu.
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
import android.widget.LinearLayout;

import data.APP_DATA;

public class FragCategoryEdit extends Fragment implements View.OnClickListener {

    Button b_line_item_save;

    APP_DATA db;

    EditText ed_line_item_name;
    EditText ed_line_item_price;
    EditText ed_line_item_price_decimal;
    LinearLayout.LayoutParams wp;

    public static FragCategoryEdit newInstance() {
        FragCategoryEdit fragment = new FragCategoryEdit();
        return fragment;
    }


    View view;
    Communicator comm;
    int category_id;


    public FragCategoryEdit() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_line_item_category_add, container, false);
        findView(view);
        init();
        return view;
    }


    private void init(){
        db = new APP_DATA(view.getContext());
        // The fragment must be created with an arguments bundle, or this line throws; if the
        // bundle lacks "id", getInt returns 0.
        category_id = getArguments().getInt("id");
        wp = new LinearLayout.LayoutParams(10, 10);
        wp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wp.weight =0;
    }

    private void findView(View v) {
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

        showCategory();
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
        // Only the save button is handled; clicks with any other id do nothing.
        switch (view.getId()){
            case R.id.b_line_item_save:

                db.open();

                String[] input = new String[3];
                // The id is passed as text, so category 3 becomes "3".
                input[0] = category_id+"";
                input[1] = ed_line_item_name.getText().toString();
                input[2] = APP_DATA.getTime();
                db.updateCategory(input);

                db.close();

                comm.menuClick(3);
                break;
        }
    }


    public void setId(int id){
        category_id = id;
    }

    public void showCategory(){
        // Any exception is swallowed, such as when this is called before the view and database
        // helper exist; the name field is then left unchanged.
        try{
            db.open();
            String category = db.getCategoryName(category_id);
            ed_line_item_name.setText(category);
            db.close();
        }catch (Exception e){
        }
    }
    public void onButtonPressed(Uri uri) {
    }


}
