/*
 * Collects six whole-number prices from text fields and starts the PriceCalculator activity with
 * them. The estimator button is the only trigger. onClick calls getPrices to parse each field into
 * its matching price field, packs the six values into a Bundle under keys price_1 to price_6, and
 * attaches that bundle to an explicit Intent.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import data.APP_DATA;

public class FragPaintLaborEstimator extends Fragment implements View.OnClickListener {

    View view;
    EditText ed_1, ed_2, ed_3, ed_4, ed_5, ed_6;
    Button b_paint_estimator;
    Communicator comm;
    /**
     * price_1 to price_6 hold the values parsed from ed_1 to ed_6 on the last click. They are
     * overwritten on every click, so no value carries over.
     */
    int price_1;
    int price_2;
    int price_3;
    int price_4;
    int price_5;
    int price_6;
    APP_DATA db;

    public static FragPaintLaborEstimator newInstance() {
        FragPaintLaborEstimator fragment = new FragPaintLaborEstimator();
        return fragment;
    }

    public FragPaintLaborEstimator() {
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
        view = inflater.inflate(R.layout.layout_price_menu, container, false);
        findView(view);
        init();
        return view;
    }

    private void init() {
        db = new APP_DATA(view.getContext());
    }

    private void findView(View view) {

        ed_1 = (EditText) view.findViewById(R.id.ed_1);
        ed_2 = (EditText) view.findViewById(R.id.ed_2);
        ed_3 = (EditText) view.findViewById(R.id.ed_3);
        ed_4 = (EditText) view.findViewById(R.id.ed_4);
        ed_5 = (EditText) view.findViewById(R.id.ed_5);
        ed_6 = (EditText) view.findViewById(R.id.ed_6);

        b_paint_estimator = (Button) view.findViewById(R.id.b_paint_estimator);
        b_paint_estimator.setOnClickListener(this);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
        comm.title("Paint Labor Estimator");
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

        // Only the estimator button is handled; clicks from other views do nothing.
        if(v.getId() == R.id.b_paint_estimator){

            getPrices();
            // PriceCalculator must read the same six keys as ints for the values to arrive.
            Bundle bundle = new Bundle();
            bundle.putInt("price_1", price_1);
            bundle.putInt("price_2", price_2);
            bundle.putInt("price_3", price_3);
            bundle.putInt("price_4", price_4);
            bundle.putInt("price_5", price_5);
            bundle.putInt("price_6", price_6);
            Intent intent = new Intent(v.getContext(), PriceCalculator.class);
            intent.putExtras(bundle);
            startActivity(intent);

        }

    }

    /**
     * Each field is parsed on its own, so one bad field does not affect the others. Empty text,
     * letters, a decimal such as "2.5" or a value above 2147483647 leave that price at 0, while
     * "-5" parses as -5.
     */
    private void getPrices() {

        try{
            price_1 = Integer.parseInt(ed_1.getText().toString());
        }catch(Exception e){
            price_1 = 0;
        }
        try{
            price_2 = Integer.parseInt(ed_2.getText().toString());
        }catch(Exception e){
            price_2 = 0;
        }
        try{
            price_3 = Integer.parseInt(ed_3.getText().toString());
        }catch(Exception e){
            price_3 = 0;
        }
        try{
            price_4 = Integer.parseInt(ed_4.getText().toString());
        }catch(Exception e){
            price_4 = 0;
        }
        try{
            price_5 = Integer.parseInt(ed_5.getText().toString());
        }catch(Exception e){
            price_5 = 0;
        }
        try{
            price_6 = Integer.parseInt(ed_6.getText().toString());
        }catch(Exception e){
            price_6 = 0;
        }

    }

}
