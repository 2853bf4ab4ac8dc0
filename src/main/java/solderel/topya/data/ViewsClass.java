/*
 * Holds a view count as a string and converts it to an int when asked.
 */
package solderel.topya.data;

import java.io.Serializable;

public class ViewsClass implements Serializable{
    public String count;


    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Uses the same fallback as HighFivesClass. It parses as an integer first, then as a decimal
     * cut toward zero, so "3.9" gives 3. Null or non-numeric text gives 0.
     */
    public int getCountInt() {
        int myNumber = 0;
        try {
            myNumber = Integer.parseInt(count);
        } catch(NumberFormatException nfe) {
            try {
                myNumber = (int)Double.parseDouble(count);
            } catch(NumberFormatException | NullPointerException e) {
                myNumber = 0;
            }
        }

        return myNumber;
    }
}
