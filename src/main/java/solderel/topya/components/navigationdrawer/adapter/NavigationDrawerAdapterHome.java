/*
 * Binds a list of NavigationItem rows, using each type's toString as the label, and forwards taps
 * to an optional NavigationDrawerCallbacks. selectPosition moves the single highlighted row by
 * rebinding the whole list. The static unreadCount and the ViewHolder are shared with the adapter
 * inside NavigationDrawerFragment, which binds the same row layout.
 */
package solderel.topya.components.navigationdrawer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import solderel.topya.R;
import solderel.topya.components.navigationdrawer.NavigationItem;
import solderel.topya.components.navigationdrawer.NavigationItemType;
import solderel.topya.components.navigationdrawer.listeners.NavigationDrawerCallbacks;
import solderel.topya.managers.PreferencesManager;

/**
 * Rows of the home drawer: the entry's label, the stored user's unread count beside NOTIFICATIONS,
 * and a highlight on the selected row. A tap reports the row position.
 */
public class NavigationDrawerAdapterHome extends RecyclerView.Adapter<NavigationDrawerAdapterHome.ViewHolder> {
    private final Activity activity;
    private final List<NavigationItem> items;
    private NavigationDrawerCallbacks callbacks;
    /**
     * -1 matches no row, so nothing is highlighted until selectPosition is called.
     */
    private int selectedPosition = -1;

    public NavigationDrawerAdapterHome(Activity activity, List<NavigationItem> items) {
        this.activity = activity;
        // The caller's list is kept as passed; changes to it show after refreshAdapter.
        this.items = items;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public NavigationItem getItem(int position) {
        return items.get(position);
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NavigationItemType type = items.get(position).getType();
        holder.bind(type.toString(), type == NavigationItemType.NOTIFICATIONS ? unreadCount(activity) : 0, position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Taps before setNavigationDrawerCallbacks are ignored; the position is read at tap
            // time.
            if (callbacks != null) callbacks.onNavigationDrawerItemSelected(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Unread notifications of the stored user; 0 when none is stored.
     */
    public static int unreadCount(Context context) {
        try {
            // A missing stored user, a missing unread record or any other null link in the chain
            // lands in the catch and gives 0.
            return PreferencesManager.getInstance(context).getUser().getUnreadNotifications().getCount();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView itemName;
        final TextView itemCount;

        public ViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.itemName);
            itemCount = view.findViewById(R.id.itemCount);
        }

        public void bind(String label, int count, boolean selected) {
            itemName.setText(label);
            itemCount.setText(String.valueOf(count));
            // A count of zero or below hides the badge, though its text is still set.
            itemCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Colour 0 is fully transparent, which clears a highlight left on a recycled row.
            itemView.setBackgroundColor(selected ? ContextCompat.getColor(itemView.getContext(), R.color.primaryDarkColor) : 0);
        }
    }
}
