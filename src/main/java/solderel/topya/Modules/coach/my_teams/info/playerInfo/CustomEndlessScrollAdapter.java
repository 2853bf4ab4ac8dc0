/*
 * Adapts a list of FilterItem values for a dropdown, drawing each row from the
 * custom_dropdown_item layout with the item's name. The constructor gives the same list to
 * ArrayAdapter and keeps it for getView. setList swaps the reference, addItems appends, and both
 * then call notifyDataSetChanged so attached views redraw.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.R;

public class CustomEndlessScrollAdapter extends ArrayAdapter<FilterItem> {

    private final Context context;
    private ArrayList<FilterItem> list = new ArrayList<>();

    public CustomEndlessScrollAdapter(Context context, ArrayList<FilterItem> items){
        super(context,0,items);
        this.context = context;
        this.list = items;
    }

    public void setList(ArrayList<FilterItem> items){
        this.list = items;
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<FilterItem> items){
        // Appends to the list in place, so the list object the caller passed to the constructor or
        // setList grows as well.
        this.list.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<FilterItem> getItems(){
        return list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered; a reused row keeps its
        // layout and only its text is reset below.
        if (convertView == null)
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.custom_dropdown_item, parent, false);
        FilterItem item = list.get(position);
        TextView textView=(TextView)convertView.findViewById(R.id.text_item);
        textView.setText(item.getName());
        return  convertView;
    }


}
