/*
 * Declares column names and string fields for a category record.
 */
package data;

public class LineItemCategory
{
    static String[] columns = {"id","name","updated"};

    String id, display_name, updated;

}
