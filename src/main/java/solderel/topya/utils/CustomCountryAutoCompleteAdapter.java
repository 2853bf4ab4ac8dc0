/*
 * An ArrayAdapter that suggests GeneralData entries by name in an autocomplete field. The
 * constructor keeps the list it is given as the live contents shared with the superclass, plus a
 * shallow clone holding every entry. Each filtering pass searches the clone. publishResults then
 * clears the live list and refills it with the matches. Picking a suggestion writes that entry's
 * name into the text field, through convertResultToString.
 */
package solderel.topya.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

import solderel.topya.Model.GeneralData;

public class CustomCountryAutoCompleteAdapter extends ArrayAdapter<GeneralData> {

    private ArrayList<GeneralData> items;
    private ArrayList<GeneralData> itemsAll;
    private int viewResourceId;

    public CustomCountryAutoCompleteAdapter(Context context, int viewResourceId, ArrayList<GeneralData> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // The clone has to be taken before any filtering runs, because clear() and add() later
        // rewrite the very list passed to super; itemsAll keeps the complete set so a later,
        // shorter query can match entries dropped by an earlier one.
        this.itemsAll = (ArrayList<GeneralData>) items.clone();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(viewResourceId, null);
        }
        // items is the same list the superclass mutates, so position indexes the currently
        // filtered suggestions, not the full set.
        GeneralData item = items.get(position);
        if (item!= null) {
            TextView nameLabel = (TextView) v.findViewById(android.R.id.text1);
            if (nameLabel != null) {
                nameLabel.setText(item.name);
            }
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Makes the text field receive the plain name rather than the object's toString when a
            // suggestion is chosen.
            return ((GeneralData)(resultValue)).name;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if(constraint != null) {
                // Each filtering pass fills its own suggestions list.
                ArrayList<GeneralData> suggestions = new ArrayList<GeneralData>();
                for (GeneralData item : itemsAll) {
                    // Besides substring matches, common abbreviations also match the US and the UK
                    if(item.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(item);
                    } else if (item.name.toLowerCase().equalsIgnoreCase("United States")
                            && (constraint.toString().toLowerCase().equalsIgnoreCase("us")
                    || constraint.toString().toLowerCase().equalsIgnoreCase("usa"))) {
                        suggestions.add(item);
                    } else if (item.name.toLowerCase().equalsIgnoreCase("United Kingdom")
                            && (constraint.toString().toLowerCase().equalsIgnoreCase("uk")
                            || constraint.toString().toLowerCase().equalsIgnoreCase("gbr")
                            || constraint.toString().toLowerCase().equalsIgnoreCase("great"))) {
                        suggestions.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<GeneralData> filterList = (ArrayList<GeneralData>) results.values;
            // With zero matches the previous suggestions stay in place, since clear() only runs
            // when at least one item matched.
            if(results != null && results.count > 0) {
                clear();
                for (GeneralData country : filterList) {
                    add(country);
                }
                notifyDataSetChanged();
            }
        }
    };


}
