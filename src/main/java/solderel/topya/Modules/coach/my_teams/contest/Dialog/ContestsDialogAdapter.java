/*
 * Feeds contest rows to a RecyclerView and grows the list page by page. setItems adopts the first
 * ContestData and appends each later page's items to it. Binding the final row hands the current
 * page's nextHref to the load-more listener, and the fetched page comes back through setItems. Row
 * taps are forwarded with the holder's adapter position to the item click listener, which reads
 * the contest back through getContest.
 */
package solderel.topya.Modules.coach.my_teams.contest.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;

import solderel.topya.Model.Contest.ContestData;
import solderel.topya.Model.Contest.ContestView;
import solderel.topya.R;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.DatePickerUtil;

class ContestsDialogAdapter extends RecyclerView.Adapter<ContestsDialogAdapter.ViewHolder> {
    private final LoadMoreItemsInTheList loadMoreItemsInTheListListener;
    /**
     * Holds the same object passed to the first setItems call, so appended pages also grow the
     * caller's ContestData.
     */
    ContestData contests;
    private Context context;
    /**
     * Reassigned by every new ViewHolder, so it keeps only the binding of the holder created last.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    public RecyclerView.LayoutManager mLayoutManager;

    private int widthPixels;
    private int heightPixels;

    /**
     * For example, a first page of 20 contests followed by a second page of 20 leaves 40 items,
     * and the second page's nextHref is then the one used.
     */
    public void setItems(ContestData contests) {
        if (this.contests == null) {
            this.contests = contests;
        } else {
            this.contests.getItems().addAll(contests.getItems());
            this.contests.setPage(contests.getPage());
        }

        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    ContestsDialogAdapter(Context context, LoadMoreItemsInTheList loadMoreItemsInTheListListener) {
        this.context = context;
        this.loadMoreItemsInTheListListener = loadMoreItemsInTheListListener;
    }

    @Override
    public ContestsDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contests_dialog_row, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ContestView contest = contests.getItems().get(position);
        // Holders are recycled, so the divider must be reset to GONE for every row but the first.
        if (position == 0) {
            holder.activeDivider.setVisibility(View.VISIBLE);
        }else {
            holder.activeDivider.setVisibility(View.GONE);
        }
        // A NullPointerException while reading or formatting a field blanks only that field
        // instead of failing the whole bind.
        try {
            holder.txtName.setText(contest.getName());
        } catch (NullPointerException ex) {
            holder.txtName.setText("");
        }
        try {
            // The start date omits the year and the end date includes it, and both follow the
            // device's default locale.
            holder.txtDate.setText(DatePickerUtil.formatContestDate(contest.getStart(), new SimpleDateFormat("MMM d")) + " - " + DatePickerUtil.formatContestDate(contest.getEnd(), new SimpleDateFormat("MMM d, yyyy")));
        } catch (NullPointerException e) {
            holder.txtDate.setText("");
        }
        // Request the next page once the last row is bound.
        if (position >= getItemCount() - 1) {
            // Runs on every bind of the last row; the dialog's listener drops null or empty hrefs
            // and any call made while a request is pending.
            loadMoreItemsInTheListListener.loadMore(contests.getPage().nextHref);
        }
    }

    public ContestView getContest(int pos){
        return contests.getItems().get(pos);
    }

    @Override
    public int getItemCount() {
        // Returns 0 while contests or its item list is null, as before the first setItems.
        try {
            return contests.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        public TextView txtName;

        @BindView(R.id.txtDate)
        public TextView txtDate;

        @BindView(R.id.activeDivider)
        public View activeDivider;




        public ViewHolder(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is NO_POSITION (-1) when the row has no current adapter position,
                // so listeners must check it before calling getContest.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
