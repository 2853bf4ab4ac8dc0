/*
 * Maps a caller-supplied list of strings onto RecyclerView rows inflated from
 * highlights_share_row. The adapter keeps a reference to that list rather than a copy, so add and
 * remove edit the caller's list directly and then notify only the one changed position. Each
 * holder binds its views in its constructor and registers itself as the click handler for its row.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

/**
 * One row per string in items. Clicks go to the listener with the holder's adapter position.
 */
public class HighlightsShareAdapter extends RecyclerView.Adapter<HighlightsShareAdapter.ViewHolder> {

    private ArrayList<String> items;
    /**
     * Holds the position of the most recent bind and is written only in onBindViewHolder.
     */
    private int mPreviousPosition = 0;
    private Context context;

    /**
     * Every new holder overwrites this field, so it refers only to the bindings of the holder
     * created last.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;

    public HighlightsShareAdapter(Context context, ArrayList<String> items) {
        this.items = items;
        this.context = context;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * position must lie between 0 and the list size inclusive; otherwise ArrayList.add throws
     * IndexOutOfBoundsException before any notification is sent.
     */
    public void add(int position, String item) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        // indexOf compares with equals and returns the first match, so with duplicate strings only
        // the earliest copy is removed. An item that is absent gives -1 and changes nothing.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public HighlightsShareAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the RecyclerView item layout xml.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.highlights_share_row, parent, false);

        // Return a new holder instance
        HighlightsShareAdapter.ViewHolder viewHolder = new HighlightsShareAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HighlightsShareAdapter.ViewHolder holder, int position) {

        mPreviousPosition = position;

    }


    @Override
    public int getItemCount() {

        // A list passed in as null makes this throw NullPointerException.
        return items.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.info_text)
        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout update is
            // pending, and that value is passed on unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }


    }


}
