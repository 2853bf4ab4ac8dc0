/*
 * Lets an existing ExpandableListAdapter be used where a BaseExpandableListAdapter is required.
 * Each overridden method returns or performs the wrapped adapter's call with the same arguments,
 * so groups, children, ids, views and expand or collapse events all come from it. Methods not
 * overridden, such as the combined ids and isEmpty, come from the base class working on these
 * forwarded values.
 */
package solderel.topya.Modules.store.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

/**
 * Hands every call of an ExpandableListView on to the wrapped adapter. Observers are registered on
 * the wrapped adapter, so its notifyDataSetChanged refreshes the list.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * The wrapped adapter owns the data and views; the wrapper holds no state of its own.
     */
    private final ExpandableListAdapter wrapped;

    public WrapperExpandableListAdapter(ExpandableListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Because registration is handed on, observers never join the wrapper's own observable, so
     * notifyDataSetChanged on the wrapper itself reaches none of them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return wrapped.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapped.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapped.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapped.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapped.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapped.getChildId(groupPosition, childPosition);
    }

    /**
     * Id stability is the wrapped adapter's, which matters because the forwarded group and child
     * ids are what the list keeps across changes.
     */
    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    /**
     * convertView is passed through, so view recycling works exactly as the wrapped adapter
     * handles it.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapped.isChildSelectable(groupPosition, childPosition);
    }

    /**
     * Expand and collapse events reach the wrapped adapter, so any state it keeps per group stays
     * current.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        wrapped.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        wrapped.onGroupCollapsed(groupPosition);
    }
}
