/*
 * Holds one page of high-five entries. The total is kept as a string, and getCountInt turns it
 * into a number.
 */
package solderel.topya.data;

import java.io.Serializable;
import java.util.ArrayList;

public class HighFivesClass implements Serializable{
    public String count;
    public NextPageObject page;
    public ArrayList<HighFiveData> items;


    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Tries an integer parse first, then a decimal parse cut toward zero, so "12.7" gives 12. Null
     * or non-numeric text falls through both parses and gives 0.
     */
    public int getCountInt() {
        int myNumber = 0;
        try {
            myNumber = Integer.parseInt(count);
        } catch(NumberFormatException nfe) {
           try {
               myNumber= (int) Double.parseDouble(count);
           } catch(NumberFormatException | NullPointerException e) {
               myNumber = 0;
           }
        }

        return myNumber;
    }
}
