/*
 * Opens a SQLite file named data.db holding six tables, whose names sit in TABLES by index and
 * whose columns come from the model classes' columns arrays. Each table gets an autoincrement
 * integer id first and text columns after it. Rows move in and out as String arrays in column
 * order, with index 0 as the id; inserts skip that index so SQLite assigns it, and updates use it
 * in the where clause. The constructor must run before DbHelper creates tables, because it fills
 * TABLES, and open must be called before any query, because it sets db.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class APP_DATA {

    private static final int DBVERSION = 1;

    /**
     * Static and reassigned by every constructor; indexes are 0 line items, 1 categories, 2
     * estimates, 3 estimate line items, 4 draft line items, 5 customers.
     */
    public static String [] TABLES;  //MAIN database table list
    private SQLiteDatabase db;
    private final Context context;
    private DbHelper dbHelper;

    public APP_DATA(Context ctx) {
        this.context = ctx;
        TABLES = new String []{
                "line_items",
                "line_item_categories",
                "job_estimate",
                "job_estimate_line_items",
                "job_estimate_line_items_draft",
                "customers",
        };
    }

    /**
     * Copies entries from index 1 on into the draft table under the line item column names, so t
     * must be no longer than those columns; returns the new row id, or -1 if the insert fails.
     */
    public long insertJobEstimateDraftLineItem(String[] t){
        ContentValues v = new ContentValues();
        for(int i = 1; i < t.length; i++ ){
            v.put( JobEstimateLineItem.columns[i], t[i]);
        }
        return  db.insert(TABLES [4], null, v);
    }

    public Cursor getJobEstimateLineItemsDraft() {
        return db.query(TABLES[4], JobEstimateLineItem.columns, null, null,null,null,null);
    }

    public Cursor getJobEstimateLineItems() {
        // The fifth query argument is the group-by, so rows sharing a name come back as one row.
        return db.query(TABLES[3], JobEstimateLineItem.columns, null, null,"name",null,null);
    }

    public long insertCategory(String title) {
        ContentValues v = new ContentValues();
        v.put("name", title);
        v.put("updated", getTime());
        return db.insert(TABLES[1], null, v);
    }

    public Cursor getCategories(){
        return db.query(TABLES[1],LineItemCategory.columns, null,null,"name",null,null);
    }
    /**
     * The array is sized from the row count and each slot is filled at the cursor position; an
     * empty table yields an empty array because the loop never runs.
     */
    public String[] getCategoriesArray() {
        Cursor c = db.query(TABLES[1],LineItemCategory.columns, null,null,"name",null,null);

        String[] categories = new String[c.getCount()];

        c.moveToFirst();

        while (c.isAfterLast() == false) {
            categories[c.getPosition()] = c.getString(1); //name
            c.moveToNext();
        }
        c.close();

        return categories;
    }

    public Cursor getLineItem(int id) {
        return db.query(
                TABLES[0], LineItem.columns,
                "id="+id, null,
                "name",null,
                null);
    }

    /**
     * The loop is bounded by LineItem.columns, so the array needs at least that many entries, and
     * its index 0 picks the row.
     */
    public void updateLineItem(String[] lineItem){
        ContentValues v = new ContentValues();
        //index starts at 1 as 0 is not updated
        for (int i = 1; i < LineItem.columns.length; i++ ) {
            v.put(LineItem.columns[i], lineItem[i]);
        }
        db.update(TABLES[0], v,"id="+lineItem[0], null);
    }
    public void updateCategory(String[] category){
        ContentValues v = new ContentValues();
        //index starts at 1 as 0 is not updated
        for (int i = 1; i < LineItemCategory.columns.length; i++ ) {
            v.put(LineItemCategory.columns[i], category[i]);
        }
        db.update(TABLES[1], v,"id="+category[0], null);
    }

    /**
     * Same update for any table, with the column list supplied by the caller.
     */
    public void updateArray(String table, String[] columns, String[] values){
        ContentValues v = new ContentValues();
        //index starts at 1 as 0 is not updated
        for (int i = 1; i < columns.length; i++ ) {
            v.put(columns[i], values[i]);
        }
        db.update(table, v,"id="+values[0], null);
    }

    /**
     * The first writable open creates the file and runs DbHelper.onCreate; returning this allows
     * new APP_DATA(ctx).open().
     */
    public APP_DATA open() throws SQLException {
        dbHelper = new DbHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public int getTableCount(String table){
        Cursor cCount = db.rawQuery("select * from " + table, null);
        if (cCount != null ) {
            try {
                return cCount.getCount();
            } finally {
                cCount.close();
            }
        }
        return 0;
    }

    /**
     * Returns one column of the row whose id matches, read by column index rather than name; the
     * text "null" is returned only when the cursor itself is null.
     */
    public String getRowColumn(String tableName, int rowId, int column)  throws SQLException {

        Cursor cLine = db.rawQuery("select * from " + tableName + " where id =" + rowId, null);
        if (cLine != null ) {
            try {
                cLine.moveToFirst();
                return cLine.getString(column);
            } finally {
                cLine.close();
            }
        }
        return "null";
    }

    public void deleteJobEstimateDraft() {
        db.execSQL("delete from " + TABLES[4] + ";" ); //line items for estimate
        // Removing the draft's sqlite_sequence entry makes its next autoincrement id start again
        // from 1.
        db.execSQL("delete from sqlite_sequence where name='" + TABLES[4] +"';" ); //reset the id counter
    }

    private class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context ctx) {
            super(ctx, "data.db", null, DBVERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Tables are created in TABLES index order, each from its model's column list.
            db.execSQL(createTable(TABLES[0], LineItem.columns )); //line item template
            db.execSQL(createTable(TABLES[1], LineItemCategory.columns )); //category
            db.execSQL(createTable(TABLES[2], JobEstimate.columns ) ); //main job estimate
            db.execSQL(createTable(TABLES[3],  JobEstimateLineItem.columns)); //line items for estimate
            db.execSQL(createTable(TABLES[4],  JobEstimateLineItem.columns)); //store a draft
            db.execSQL(createTable(TABLES[5],  Customer.columns));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }


    /**
     * For columns {"id","name","price"} this builds "CREATE TABLE t (id INTEGER PRIMARY KEY
     * AUTOINCREMENT, name text not null, price TEXT NOT NULL);"; at least two columns are needed,
     * since the last one closes the parenthesis.
     */
    public String createTable(String name, String[] columns) {
        String statement = "CREATE TABLE " + name + " (" + columns[0] + " INTEGER PRIMARY KEY AUTOINCREMENT, " ;
        for (int i = 1; i < columns.length -1; i++ )
        {
            statement += columns[i] + " text not null, ";
        }
        statement += ( columns[columns.length - 1] + " TEXT NOT NULL);" );
        return statement;
    }


    public void close() {
        dbHelper.close();
    }

    public long insertLineItem(String[] t){
        ContentValues v = new ContentValues();
        for( int i = 1; i < t.length; i++ ){
            v.put(LineItem.columns[i], t[i]);
        }
        return  db.insert(TABLES[0], null, v);
    }
    public long insertLineItemCategory(String[] t){
        ContentValues v = new ContentValues();
        for( int i = 1; i < t.length; i++ ){
            v.put( LineItemCategory.columns[i], t[i] );
        }
        return db.insert(TABLES[1], null, v);
    }

    /**
     * Joins the name column of every grouped row with no separator between values.
     */
    public String getLineItems() throws SQLException {
        Cursor c = db.query(TABLES[0], LineItem.columns, null, null, "name", null, null);
        c.moveToFirst();
        String result = "";

        while (c.isAfterLast() == false) {
            result = result + c.getString(1);
            c.moveToNext();
        }
        c.close();

        return result;
    }

    public void deleteEntry(long id) throws SQLException {
        db.delete(TABLES[0], "id=" + id, null);
    }

    public int getCategoryId(String s) {
        // The name is bound as a LIKE pattern, so % and _ in it act as wildcards; the id comes
        // from column 0, and 1 is returned when no name matches.
        Cursor cLine = db.rawQuery("select * from " + TABLES[1] + " where name like ?", new String[]{s});
        if (cLine != null ) {
            try {
                if (cLine.moveToFirst()) return Integer.parseInt(cLine.getString(0));
            } finally {
                cLine.close();
            }
        }
        return 1;
    }

    public String getCategoryName(int id){
        Cursor cLine = db.rawQuery("select * from " + TABLES[1] + " where id =" + id, null);
        if (cLine != null ) {
            try {
                if (cLine.moveToFirst()) return cLine.getString(1);
            } finally {
                cLine.close();
            }
        }
        return null;
    }

    public static String getTime(){
        // "HH" is the 24-hour hour, so stamps of one day sort in time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        return dateFormat.format(date);
    }
    /**
     * Stamps the "opened" column of a row in the line item table with the current time.
     */
    public void updateBookmarkOpened(int id) {
        ContentValues v = new ContentValues();
        v.put("opened", getTime());
        db.update(TABLES[0], v, "id="+id, null);
    }
}
