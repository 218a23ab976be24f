/*
 * Mirrors the estimate line item with the same columns, fields and get conversion, for draft rows
 * kept apart from saved estimates. get returns the fields in column order with unset values as the
 * text "null", and getEmail emits one line per character of the display name in the form "c c @
 * c". table_name holds the same string as the database helper's draft table entry.
 */
package data;

public class JobEstimateLineItemDraft {
    public static String[] columns = {
            "id",
            "name",         //name of item
            "price",
            "qty",
            "estimate",
            "notes",
    };

    String display_name, price, quantities, estimate_number, notes;
    /**
     * Matches the draft table name at index 4 of the helper's TABLES array.
     */
    String table_name = "job_estimate_line_items_draft";
    int id;
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String display_name) {
        this.display_name = display_name;
    }
    public String getName() {
        return display_name;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getPrice() {
        return price;
    }
    public void setQty(String quantities) {
        this.quantities = quantities;
    }
    public String getQty() {
        return quantities;
    }
    public void setEstimateNumber(String est) {
        this.estimate_number = est;
    }
    public String getEstimateNumber() {
        return estimate_number;
    }
    public void setNotes(String notes) {
        this.notes = notes;
    }
    public String getNotes() {
        return notes;
    }

    public String[] get(){
        String[] t = new String[columns.length];
        t[0] = "" + id;
        t[1] = "" + display_name;
        t[2] = "" + price;
        t[3] = "" + quantities;
        t[4] = "" + estimate_number;
        t[5] = "" + notes;
        return t;
    }

    public String getEmail() {
        String line, body = "";
        // All three splits produce the same single-character array, so each line repeats one
        // character of the name.
        String first[] = display_name.split("");
        String second[] = display_name.split("");
        String third[] = display_name.split("");

        for (int i = 0; i < first.length; i++) {
            line = first[i] + " " + third[i] + " @ " + second[i] + "\n";
            body += line;
        }

        return body;
    }

}
