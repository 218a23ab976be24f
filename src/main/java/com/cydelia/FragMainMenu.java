/*
 * Main menu screen with five buttons. onClick maps each button to a numbered menu index passed to
 * comm.menuClick, and the hosting activity acts on that number. The Communicator is taken in
 * onActivityCreated, where the fragment also asks for the settings menu and sets the title. The
 * buttons get their listener earlier, in findView during onCreateView.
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

public class FragMainMenu extends Fragment implements View.OnClickListener{

    View view;
    Button b_job_estimator, b_paint_estimator,  b_add_line_item, b_add_category, b_view_line_items;
    Communicator comm;

    public static FragMainMenu newInstance() {
        FragMainMenu fragment = new FragMainMenu();
        return fragment;
    }

    public FragMainMenu() {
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
        view = inflater.inflate(R.layout.layout_main_menu, container, false);
        findView(view);
        init();
        return view;
    }

    /**
     * Each lookup is followed by setOnClickListener, so all five buttons share the one onClick
     * below.
     */
    private void findView(View view) {

        b_job_estimator = (Button) view.findViewById(R.id.b_main_menu_job_estimator);
        b_job_estimator.setOnClickListener(this);

        b_add_line_item = (Button) view.findViewById(R.id.b_main_menu_add_line_item);
        b_add_line_item.setOnClickListener(this);

        b_add_category = (Button) view.findViewById(R.id.b_main_menu_add_category);
        b_add_category.setOnClickListener(this);

        b_paint_estimator = (Button) view.findViewById(R.id.b_main_menu_paint_estimator);
        b_paint_estimator.setOnClickListener(this);

        b_view_line_items = (Button) view.findViewById(R.id.b_main_menu_line_items);
        b_view_line_items.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
        comm.menuSettings();
        comm.title("Job Estimator");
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

        // Job estimator sends 1, add line item 2, add category 3, paint estimator 6 and line items
        // 7. Indexes 0, 4 and 5 are not sent from here. An id not listed is ignored.
        switch (v.getId()){

            case R.id.b_main_menu_job_estimator:
                comm.menuClick(1);
            break;
            case R.id.b_main_menu_add_line_item:
                comm.menuClick(2);
            break;
            case R.id.b_main_menu_add_category:
                comm.menuClick(3);
            break;
            case R.id.b_main_menu_paint_estimator:
                comm.menuClick(6);
            break;
            case R.id.b_main_menu_line_items:
                comm.menuClick(7);
            break;

        }

    }

    /**
     * Empty; onCreateView still calls it after findView.
     */
    private void init() {
    }
}
