/*
 * Serializable tree of filter options: filters holds values, which holds age and coach lists of
 * string key and value pairs.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubAdminFilters implements Serializable{

    public FilterClass filters;

    public class FilterClass implements Serializable{
        public ValuesClass values;
    }

    public class ItemsClass implements Serializable{
        public String value;
        public String key;
    }

    public class ValuesClass implements Serializable{
        public ArrayList<ItemsClass> age;
        public ArrayList<ItemsClass> coach;
    }
}
