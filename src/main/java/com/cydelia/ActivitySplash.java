/*
 * Splash screen that shows its layout for a fixed delay and then hands off to ActivityMainNavMenu.
 * On creation it reads the default shared preferences. On the first run only, it inserts a
 * "Default" category and stores a flag so later launches skip that step. The delay runs in an
 * AsyncTask that sleeps off the UI thread. Its onPostExecute runs back on the UI thread, starts
 * the main activity and finishes this one, so back never returns to the splash.
 */
package com.cydelia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import data.APP_DATA;

public class ActivitySplash extends AppCompatActivity {

    SharedPreferences sp;
    SharedPreferences.Editor editor;
    /**
     * The background task sleeps for this many milliseconds, so 1500 gives a 1.5 second splash.
     */
    int sleep_time = 1500;
    APP_DATA db = new APP_DATA(this);
    boolean makeitems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_splash);
        findView();
        CreateItems();


        new async().execute();
    }

    private void findView() {
        // Make Preference
        sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        editor = sp.edit();
    }

    public class async extends AsyncTask<String, Integer, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            launchActivity();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                Thread.sleep(sleep_time);
            } catch (InterruptedException e) {
            }
            return null;
        }

    }

    public void launchActivity(){
        Intent i = new Intent(this, ActivityMainNavMenu.class);
        startActivity(i);
        finish();


    }

    private void CreateItems() {

        // A missing key defaults to true, which is what makes the very first launch insert the
        // category.
        makeitems = sp.getBoolean("create_category",true);
        if(makeitems){

            db.open();
            db.insertCategory("Default");
            db.close();

            editor.putBoolean("create_category",false);
            // commit writes the flag synchronously, before the splash moves on.
            editor.commit();
        }

    }
}
