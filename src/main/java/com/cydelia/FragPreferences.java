/*
 * Settings screen that edits four text preferences and a font size kept in the default
 * SharedPreferences. init reads the stored values into the fields and sets the seek bar, so
 * findView must first find the views and register the bar's listener. Moving the bar previews the
 * size in tv_text_size, and the size is saved when a drag stops. The four text fields are written
 * only in onDetach.
 */
package com.cydelia;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

public class FragPreferences extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    View view;
    Communicator comm;
    SharedPreferences sp;
    SeekBar sb;
    EditText ed_header, ed_footer, ed_company_name, ed_company_phone;
    TextView tv_text_size;
    String footer, header, company_name, company_phone;

    SharedPreferences.Editor editor;
    /**
     * font_size holds the raw bar progress from 0 to 64, and the preview adds font_size_offset.
     * For example, progress 24 shows text at size 36.
     */
    int font_size, font_size_offset = 12;

    public static FragPreferences newInstance() {
        FragPreferences fragment = new FragPreferences();
        return fragment;
    }

    public FragPreferences() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.layout_preferences, container, false);
        findView(view);
        init();
        return view;
    }

    private void init() {


        sp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
        // One editor is kept for the fragment's life and shared by onStopTrackingTouch and
        // onDetach.
        editor = sp.edit();
        // When nothing is stored, the defaults are a font size of 24 and empty strings for the
        // four texts.
        font_size = sp.getInt("font_size", 24);
        header = sp.getString("email_header", "");
        footer = sp.getString("email_footer", "");
        company_name = sp.getString("company_name", "");
        company_phone = sp.getString("company_phone", "");
        ed_header.setText(header);
        ed_footer.setText(footer);
        ed_company_name.setText(company_name);
        ed_company_phone.setText(company_phone);
        // The listener is already registered, so a stored size other than the bar's current
        // progress reaches onProgressChanged and sizes the preview.
        sb.setProgress(font_size);
    }

    private void findView(View view) {

        ed_header = (EditText) view.findViewById(R.id.ed_settings_email_header);
        ed_footer = (EditText) view.findViewById(R.id.ed_settings_email_footer);
        ed_company_phone = (EditText) view.findViewById(R.id.ed_settings_company_phone);
        ed_company_name = (EditText) view.findViewById(R.id.ed_settings_company_name);

        tv_text_size = (TextView) view.findViewById(R.id.tv_settings_text_size);

        sb = (SeekBar) view.findViewById(R.id.seek_bar);
        sb.setOnSeekBarChangeListener(this);
        // The maximum of 64 caps the size a drag can store, so the preview ranges from 12 to 76.
        sb.setMax(64);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        comm = (Communicator) getActivity();
        comm.title("Preferences");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Text edits are saved only here, when the fragment detaches from its activity.
        editor.putString("email_header", ed_header.getText().toString());
        editor.putString("email_footer", ed_footer.getText().toString());
        editor.putString("company_name", ed_company_name.getText().toString());
        editor.putString("company_phone", ed_company_phone.getText().toString());
        // commit writes to storage before returning, on the calling thread.
        editor.commit();
    }

    @Override
    public void onClick(View v) {

        v.getId();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        font_size = progress;
        tv_text_size.setTextSize(font_size + font_size_offset);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Only the value where a drag ends is saved; values passed through while dragging are not
        // stored.
        editor.putInt("font_size", font_size);
        editor.commit();

    }

}
