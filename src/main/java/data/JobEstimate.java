/*
 * Carries one estimate's header fields, and get flattens them into a String array in the same
 * order as columns for the row-based database helpers. Each value is joined to an empty string, so
 * an unset field becomes the text "null" and the id becomes its decimal text.
 */
package data;

public class JobEstimate {
    String customer;
    String address;
    String city;
    String state;
    String zip;
    String email;
    String phone;
    String phone_type;
    String notes;
    String created;
    String updated;
    int id;
    /**
     * Package-private, read by the database helper when it creates the estimate table.
     */
    static String[] columns = {
      "id",       //0
      "customer", //1
      "address",  //2
      "city",     //3
      "state",    //4
      "zip",      //5
      "email",    //6
      "phone",    //7
      "phone_type", //8
      "notes",    //9
      "created",  //10
      "updated",  //11
    };

    public void setId(int id) {
        this.id = id;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }


    //convert to a string[] in column order
    public String[] get(){
        String [] t = new String[columns.length];
        t[0] = "" + id;
        t[1] = "" + customer;
        t[2] = "" + address;
        t[3] = "" + city;
        t[4] = "" + state;
        t[5] = "" + zip;
        t[6] = "" + email;
        t[7] = "" + phone;
        t[8] = "" + phone_type;
        t[9] = "" + notes;
        t[10] = "" + created;
        t[11] = "" + updated;
        return t;
    }
}
