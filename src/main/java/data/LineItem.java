/*
 * Holds one line-item record, filled by setters or from a cursor's first row, and flattens its
 * fields into a reused string array in column order.
 */
package data;

import android.database.Cursor;

public class LineItem
{
    static String[] columns = {"id","name","price","category","notes"};

    String table_name = "line_items", display_name, price, category, notes;

    int id;

    String[] object = new String[columns.length];

    public LineItem()
    {
    }

    /**
     * Reads columns by position, so the cursor must list id, name, price, category and notes in
     * that order, matching the columns array.
     */
    public LineItem(Cursor cursor)
    {
        // Only the first row is read.
        cursor.moveToFirst();
        id=cursor.getInt(0);
        display_name=cursor.getString(1);
        price=cursor.getString(2);
        category=cursor.getString(3);
        notes=cursor.getString(4);
    }

    public void setId(int id)
    {
        this.id=id;
    }

    public void setName(String display_name)
    {
        this.display_name=display_name;
    }

    public void setPrice(String price)
    {
        this.price=price;
    }

    public void setCategory(String category)
    {
        this.category=category;
    }

    public String[] get()
    {

        // Concatenation turns null fields into the text "null"; each call refills and returns the
        // same array.
        object[0]=id+"";
        object[1]=display_name+"";
        object[2]=price+"";
        object[3]=category+"";
        object[4]=notes+"";

        return object;

    }

    public String getItemName()
    {
        return display_name;
    }


}
