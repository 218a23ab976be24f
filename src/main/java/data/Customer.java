/*
 * Holds one customer as a String array in the order of columns, with getters and setters reading
 * and writing fixed indexes. The constructor fills every slot with an empty string, so the getters
 * return "" rather than null until a value is set. get hands back the array field itself, and
 * setCustomer replaces it outright, so later setters write into whichever array was last supplied.
 */
package data;

public class Customer {
    public static String[] columns = {
            "id",           //0
            "first_name",   //1
            "middle_name",  //2
            "last_name",    //3
            "email",        //4
            "phone",        //5
            "phone_type",   //6
            "address",      //7
            "city",         //8
            "state",        //9
            "zip",          //10
            "notes",        //11
    };
    /**
     * Sized from columns, so adding a column name enlarges every new customer record.
     */
    private String[] customer = new String[Customer.columns.length];

    public Customer() {
        for (int i = 0; i < columns.length; i++){
            customer[i] = "";
        }
    }

    public String getFirstName(){
        return customer[1];
    }

    public String getMiddleName(){
        return customer[2];
    }

    public String getLastName(){
        return customer[3];
    }

    public String getEmail(){
        return customer[4];
    }

    public String getPhone(){
        return customer[5];
    }

    public String getAddress(){
        return customer[7];
    }

    public void setFirstName(String s){customer[1] = s; }
    public void setMiddleName(String s){customer[2] = s; }
    public void setLastName(String s){ customer[3] = s; }
    public void setEmail(String s){ customer[4] = s;}
    public void setPhone(String s){ customer[5] = s;}
    public void setAddress(String s){customer[7] = s;}

    public String[] get() {
        return customer;
    }

    public void setCustomer(String[] cust_detail){
        this.customer = cust_detail;
    }

    public void setID(int id){
        customer[0] = "" + id;
    }
}
