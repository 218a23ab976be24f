/*
 * Carries one line item of an estimate, and get flattens it into a String array in the order of
 * columns, which the database helper uses both to create the table and to name inserted values.
 * Unset string fields come out of get as the text "null". getEmail splits the display name into
 * single characters and writes one line per character, each built from that same character as "c c
 * @ c".
 */
package data;

public class JobEstimateLineItem {
    String display_name, price, quantities, estimate_number, notes;
    int id;

    /**
     * Shared by the estimate line item table and the draft table, so changing it changes both
     * schemas.
     */
    public static String[] columns = {
            "id",
            "name",         //name of item
            "price",
            "qty",
            "estimate",
            "notes",
    };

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
        // Splitting on an empty pattern breaks the name into characters; the three arrays are
        // identical, so each line repeats one character.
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
