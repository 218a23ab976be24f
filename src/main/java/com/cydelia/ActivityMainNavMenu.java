/*
 * Host activity that owns the toolbar, the navigation drawer, the options menu and the one
 * container, layout_fragement_changer, that every screen fragment is swapped into. Drawer picks
 * arrive through onNavigationItemSelected, and fragment requests arrive through the Communicator
 * methods. Both routes end in FragmentManager replace transactions, most of them pushed on the
 * back stack. The Menu given to onCreateOptionsMenu is kept in a field, and the show and menu
 * methods clear or re-inflate it so the toolbar actions fit the current screen. Save and email
 * actions are forwarded to fragment instances held in fields.
 */
package com.cydelia;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import data.APP_DATA;

public class ActivityMainNavMenu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
Communicator, DrawerLayout.DrawerListener {

    /**
     * Built with the activity as its context while the fields are initialized; this class never
     * opens it.
     */
    APP_DATA db = new APP_DATA(this);
    Menu menu;
    FragmentManager fm;
    /**
     * These instances are reused each time their screens are shown, and onOptionsItemSelected
     * calls methods on these same objects. If a new instance were shown instead, the toolbar
     * actions would reach a fragment that is not on screen.
     */
    FragJobEstimator frag_job_estimator = new FragJobEstimator();
    FragJobEstimatorLineItemAdd frag_job_estimator_line_item_add = new FragJobEstimatorLineItemAdd();
    FragCategoryEdit frag_category_edit = new FragCategoryEdit();
    FragCategories frag_categories = new FragCategories();
    FragMainMenu main_menu = new FragMainMenu();
    /**
     * Assigned only in showLineItemAdd, so it is null until that screen has been shown once; the
     * menu_save action dereferences it.
     */
    FragLineItemAdd frag_line_item_add;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activtity_main_nav_menu);
        findView();
        loadAd();
        // The first screen is not added to the back stack, so pressing back from it leaves the
        // activity.
        fm.beginTransaction().replace(R.id.layout_fragement_changer, main_menu).commit();


    }

    private void findView() {
        // fm is fetched here, and every navigation method relies on it, so findView has to run
        // before the first transaction in onCreate.
        fm = getFragmentManager();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // This activity is registered as a drawer listener so that sliding or opening the drawer
        // hides the keyboard; the toggle is added after it, so both receive drawer events.
        drawer.setDrawerListener(this);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and only falls through to the default back handling
        // when the drawer is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }



    private void goHome() {
        menu.clear();
        // Shows a new FragMainMenu rather than the main_menu field, then restores the preferences
        // menu that was cleared above.
        FragMainMenu main_menu = new FragMainMenu();
        fm.beginTransaction().replace(R.id.layout_fragement_changer, main_menu).commit();
        getMenuInflater().inflate(R.menu.menu_preferences, menu);
    }

    private void showLineItemsCategories() {
        fm.beginTransaction().replace(R.id.layout_fragement_changer, frag_categories).commit();
    }

    private void addLineItem() {
        FragLineItemAdd line_item_add = new FragLineItemAdd();
        // Every show method uses the same empty back-stack name, so each back press undoes one
        // screen change.
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, line_item_add).commit();
    }

    private void showPaintEstimator(){
        menu.clear();
        FragPaintLaborEstimator paint_estimator = new FragPaintLaborEstimator();
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, paint_estimator).commit();
    }

    @Override
    @SuppressWarnings("StatementWithEmptyBody")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Pops one back-stack entry before navigating, so a drawer choice replaces the current
        // screen instead of stacking on top of it.
        fm.popBackStack();
        hideKeyboard();
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // An id with no case still closes the drawer and returns true.
        switch (id){

            case R.id.nav_job_estimator:
                showJobEstimator();
                break;
            case R.id.nav_line_item_add:
                addLineItem();
                break;
            case R.id.nav_line_items_categories_add:
                showAddLineItemCategory();
                break;
            case R.id.nav_line_items_categories_view:
                showLineItemsCategories();
                break;
            case R.id.nav_line_items_view:
                showLineItems();
                break;
            case R.id.nav_main_menu_paint_estimator:
                showPaintEstimator();
                break;
            case R.id.nav_manage:
                showSettings();
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void menuClick(int item) {
        hideKeyboard();
        // These are the numeric codes fragments pass through Communicator.menuClick: 0 home, 1 and
        // 4 both the job estimator, 2 the add line item form, 3 the add category screen, 5 the
        // selector, 6 the paint estimator and 7 the line item list. Any other value only hides the
        // keyboard. For example, FragCategories sends 0 after saving and FragCategoryEdit sends 3.
        switch (item){
            case 0:goHome();break;
            case 1:showJobEstimator();break;
            case 2: showLineItemAdd();break;
            case 3: showAddLineItemCategory();break;
            case 4:showJobEstimator();break;
            case 5: showLineItemSelector();break;
            case 6: showPaintEstimator();break;
            case 7:showLineItems();break;
        }

    }

    @Override
    public void menu() {

    }

    @Override
    public void menuJobEstimator() {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_email, menu);
    }

    @Override
    public void menuClear() {
        // Any exception is swallowed, for example when this runs before onCreateOptionsMenu has
        // stored the menu.
        try {
            menu.clear();
        }catch (Exception e){
        }
    }

    @Override
    public void menuSettings() {
        try {
            // Clearing first stops the preferences items from being appended to the previous
            // screen's items.
            menuClear();
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_preferences, menu);
        } catch (Exception e) {
        }
    }

    @Override
    public void menuAddLineItem() {
        try {
            menuClear();
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_add_line_item, menu);
        } catch (Exception e) {
        }
    }

    @Override
    public void addList() {

    }

    @Override
    public void editList(int list_number) {

    }

    private void showLineItemSelector() {
        menu.clear();
        FragLineItemSelector line_item_selector_frag = new FragLineItemSelector();
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, line_item_selector_frag).commit();
    }

    private void showLineItemAdd() {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        // The menu_save action in this menu is routed to frag_line_item_add, which is assigned on
        // the next line.
        inflater.inflate(R.menu.menu_save_line_item_new, menu);
        frag_line_item_add = new FragLineItemAdd();
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, frag_line_item_add).commit();
    }

    private void showLineItems() {
        FragLineItemsView line_items = new FragLineItemsView();
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, line_items).commit();
    }

    private void showAddLineItemCategory(){
        menu.clear();
        MenuInflater inflater =getMenuInflater();
        inflater.inflate(R.menu.menu_save_item_category, menu);
        // Shows frag_categories, the same instance used for the category list, but with the
        // save-category menu, whose action calls that instance's saveLineItemCategory.
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, frag_categories).commit();
    }

    private void showJobEstimator() {
        menu.clear();
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, frag_job_estimator).commit();
    }

    @Override
    public void shareItem(int i){
    }

    @Override
    public void showLineItem(int i) {
        FragLineItemView line_item_view = new FragLineItemView();
        Bundle b = new Bundle();
        b.putInt("id", i);
        // The arguments are attached before the commit, so they are already in place when the
        // fragment builds its view.
        line_item_view.setArguments(b);
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, line_item_view).commit();
    }


    @Override
    public void showCategory(int id){
        menu.clear();
        FragCategoryEdit category_edit = new FragCategoryEdit();
        Bundle b = new Bundle();
        b.putInt("id",id);
        category_edit.setArguments(b);
        // setId sets the category id at once; the same id also travels in the "id" argument that
        // FragCategoryEdit reads back while creating its view.
        category_edit.setId(id);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so the edit
        // screen sits one step above the base screen.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, category_edit).commit();
        // This runs right after commit, before the fragment has its view or database helper.
        // FragCategoryEdit.showCategory catches the resulting exception, and its onActivityCreated
        // loads the name again once both exist.
        category_edit.showCategory();
    }

    private void showSettings() {
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, new FragPreferences()).commit();
        menu.clear();

    }

    @Override
    public void showToast(String s){
        Toast.makeText(getApplicationContext(),s,Toast.LENGTH_LONG).show();
    }

    @Override
    public void lineItemSelection(int item_id) {
        // Sets the title, clears the whole back stack as showCategory does, and passes the chosen
        // id with action "add".
        setTitle("Add Line Item Qty");
        menu.clear();
        FragJobEstimatorLineItemAdd line_item_add = new FragJobEstimatorLineItemAdd();
        Bundle b = new Bundle();
        b.putInt("id",item_id);
        b.putString("action","add");
        line_item_add.setArguments(b);
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, line_item_add).commit();
    }

    @Override
    public void editLineItemDraft(int item_id) {
        menu.clear();
        FragJobEstimatorLineItemEdit edit_line_item = new FragJobEstimatorLineItemEdit();
        Bundle b = new Bundle();
        b.putInt("id",item_id);
        // The table name at index 4 of APP_DATA.TABLES is passed so the edit fragment knows which
        // table the id belongs to.
        b.putString("table", APP_DATA.TABLES[4]);
        edit_line_item.setArguments(b);
        fm.beginTransaction().addToBackStack("").replace(R.id.layout_fragement_changer, edit_line_item).commit();
    }

    @Override
    public void respond(String action) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        // Every later menu.clear or inflate call acts on this stored menu; methods that touch it
        // before this callback has run find the field null.
        menu = m;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_preferences, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Handled actions still fall through to super, and its result is returned.
        switch (id){
            case R.id.nav_bar_menu_settings:showSettings();break;
            // These act on the field instances that showLineItemAdd, showAddLineItemCategory and
            // showJobEstimator put on screen.
            case R.id.menu_save:
                frag_line_item_add.saveLineItem();
                break;
            case R.id.menu_add_item_category:
                frag_categories.saveLineItemCategory();
                break;
            case R.id.menu_add_line_item:
                addLineItem();
                break;
            case R.id.menu_email:
                frag_job_estimator.sendEstimate();
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        // The keyboard is hidden only when some view has focus, using that view's window token.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void loadAd(){

        // Any failure while loading the ad, such as a missing adView, is swallowed so the screen
        // still opens.
        try{
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }catch (Exception e){
        }
    }

    @Override
    public void title(String title){
        setTitle(title);
    }

    @Override
    public void onDrawerSlide(View v, float f){
        // The keyboard is hidden as soon as the drawer starts to slide, and again when it finishes
        // opening.
        hideKeyboard();
    }

    @Override
    public void onDrawerOpened(View v){
        hideKeyboard();
    }

    @Override
    public void onDrawerClosed(View v){}

    @Override
    public void onDrawerStateChanged(int state){}

}
