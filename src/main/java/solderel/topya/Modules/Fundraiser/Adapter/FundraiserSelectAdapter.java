/*
 * Shows a paged list of ContestData names in a RecyclerView, one select_fundraiser_row per item.
 * setItems keeps the first ContestModel it gets and appends each later page into it, taking the
 * newest page info; clear drops everything. When the last row is bound and the current page has a
 * nextHref, onBindViewHolder passes that href to loadMoreItemsInTheList. Row taps go to the
 * listener set with SetOnItemClickListener, along with the adapter position.
 */
package solderel.topya.Modules.Fundraiser.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.Leaderboards.Contest.ContestModel;
import solderel.topya.R;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;

public class FundraiserSelectAdapter extends RecyclerView.Adapter<FundraiserSelectAdapter.ViewHolder> {

    /**
     * Holds all loaded pages merged into one model; it is null before the first setItems and after
     * clear.
     */
    public ContestModel data;
    public ArrayList<ContestData> items;
    public LoadMoreItemsInTheList loadMoreItemsInTheList;
    private final Activity context;
    private Unbinder unbinder;

    private OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public FundraiserSelectAdapter(LoadMoreItemsInTheList loadMoreItemsInTheList, Activity context) {
        this.context = context;
        this.loadMoreItemsInTheList = loadMoreItemsInTheList;
    }

    /**
     * The shared model's list is emptied and its page reset before the reference is dropped, so
     * any other holder of the same ContestModel object sees it empty too.
     */
    public void clear() {
        if (data != null && data.getItems() != null) {
            data.getItems().clear();
            data.setPage(null);
        }
        data = null;
        notifyDataSetChanged();
    }

    /**
     * For example, a first page of 3 items and then a second page of 2 gives 5 rows and the second
     * page's nextHref. Later calls need both models to have non-null item lists.
     */
    public void setItems(ContestModel data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.getItems().addAll(data.getItems());
            this.data.setPage(data.getPage());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no data is set; an out-of-range position still throws from the list.
     */
    public ContestData getItem(int position) {
        if (data != null) {
            return data.getItems().get(position);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_fundraiser_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // data is not checked here because getItemCount returns 0 while it is null, so no row is
        // bound then.
        ContestData item = data.getItems().get(position);
        HeapInternal.suppress_android_widget_TextView_setText(holder.name, item.getName());
        // Only the last row fetches more: with 5 rows, position 4 >= 5 - 1. Binding that row again
        // calls loadMore again with the same nextHref until setItems replaces the page.
        if (position >= getItemCount() - 1) {
            if (data != null && (data.getPage() != null) && (data.getPage().nextHref != null)) {
                loadMoreItemsInTheList.loadMore(data.getPage().nextHref);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Any failure here, such as data or its list being null, counts as an empty list.
        try {
            return data.getItems().size();
        } catch (Exception e) {
        }
        return 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and that value is passed on unchanged.
            if (mItemClickListener != null) mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }


}
