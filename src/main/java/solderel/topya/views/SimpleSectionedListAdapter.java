/*
 * Wraps FreeStyleAdapterThree so a list can show challenge rows split by section headers, and maps
 * between row positions that count headers and the wrapped adapter's own positions. setSections
 * sorts the sections and records the row each header lands on. Each AdapterView callback then
 * either handles a header row or forwards the translated position to the wrapped adapter. Header
 * rows are inflated, colored and given a count here, and use the one view type that
 * PinnedSectionListView pins.
 */
package solderel.topya.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.Comparator;

import solderel.topya.Model.ChallengeModel;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterThree;
import solderel.topya.R;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.ChallengeGrouping;

/**
 * A basic adapter that supports sections. It uses a map for sections and a
 * wrapping {@link BaseAdapter} that handles the generation of the actual row
 * {@link View}s. The adapter supports custom row layouts both for headers and
 * normal rows.
 */
public class SimpleSectionedListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Views from the most recently bound header row; getView overwrites them each time it binds a
     * header, and hideSection acts on containerLinearLayout.
     */
    private LinearLayout containerLinearLayout;
    private LayoutInflater mLayoutInflater;
    private FreeStyleAdapterThree mBaseAdapter;
    private int mSectionResourceId;
    /**
     * Set false when the wrapped adapter is invalidated or reports empty, which makes getCount
     * return 0 so no headers show over an empty list.
     */
    private boolean mValid = true;
    private int mHeaderTextViewResId, mHeaderContainerViewResId, mHeaderNumberViewResId;
    /**
     * Keyed by sectioned position, so a key lookup tells whether a list row is a header.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();
    TextView textViewHeader;
    int sizeOfAllItems = 0;
    ChallengeGrouping grouping= ChallengeGrouping.All;
    private Context context;
    /**
     * First positions of the header groups in wrapped-adapter terms; getView reads indices 1 and
     * 2, so the array needs at least three entries.
     */
    private Integer[] mHeaderPositions;

    public ChallengeModel.CountsClass counts;

    public SimpleSectionedListAdapter(Context context,ChallengeGrouping grouping,LoadMoreItemsInTheList loadMoreItemsInTheList, FreeStyleAdapterThree baseAdapter, int sectionResourceId,int sectionContainerId, int textResourceId,int numberResourceId, Integer[] headerPositions,int sizeOfAllItems, ChallengeModel.CountsClass count) {
        mLayoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mHeaderTextViewResId = textResourceId;
        mHeaderContainerViewResId =sectionContainerId;
        mHeaderNumberViewResId = numberResourceId;
        mBaseAdapter = baseAdapter;
        this.sizeOfAllItems=sizeOfAllItems;
        this.grouping= grouping;
        this.context = context;
        this.mHeaderPositions = headerPositions;
        this.loadMoreItemsInTheList = loadMoreItemsInTheList;


        // Without this observer, this adapter would keep its old count after the wrapped
        // challenges change.
        mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {

                mValid = !mBaseAdapter.isEmpty();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {

                mValid = false;
                notifyDataSetInvalidated();
            }
        });

        this.counts=count;
    }

    private LoadMoreItemsInTheList loadMoreItemsInTheList;

    /**
     * firstPosition is the wrapped-adapter position the header comes before; setSections fills in
     * sectionedPosition, its row in the combined list.
     */
    public static class Section {
        public int firstPosition;
        public int sectionedPosition;
        public CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }

    }

    public void setSections(Section... sections) {
        mSections.clear();

        notifyDataSetChanged();

        // Sorting keeps headers in list order, which the offset loop needs, and lets append add
        // keys in ascending order.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        // Each header pushes later rows down by one: sections at first positions 0, 5 and 9 get
        // rows 0, 6 and 11.
        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Adds one for each section whose firstPosition is at or before position. With sections at 0,
     * 5 and 9, position 5 maps to row 7. The early break relies on SparseArray iterating in
     * ascending key order.
     */
    public int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    /**
     * Subtracts one for each header at or before the row, so with headers at rows 0, 6 and 11, row
     * 7 maps to position 5; header rows have no item and give -1.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return -1;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    @Override
    public int getCount() {
        // Total rows are the wrapped items plus one per header, or 0 while mValid is false.
        return (mValid ? mBaseAdapter.getCount() + mSections.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (isSectionHeaderPosition(position))
                ? mSections.get(position)
                : mBaseAdapter.getItem(sectionedPositionToPosition(position));
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by the header's index, so the first header
        // gets 2147483647 and the second 2147483646.
        return (isSectionHeaderPosition(position))
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Headers take the last view type index, one past the wrapped adapter's types, which keeps
        // header views in their own recycle pool.
        return (isSectionHeaderPosition(position))
                ? getViewTypeCount() - 1
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeaderPosition(position) && mBaseAdapter.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return mBaseAdapter.getViewTypeCount() + 1; // the +1 is for the sections
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mBaseAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean hasStableIds() {
        return mBaseAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return mBaseAdapter.isEmpty();
    }

    /**
     * Needs a header row to have been bound by getView first; before that containerLinearLayout is
     * null.
     */
    public void hideSection() {
        containerLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isSectionHeaderPosition(position)) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(mSectionResourceId, parent, false);
            } else {
                // A recycled view without the header text view was not built from the header
                // layout, so a fresh header is inflated instead.
                if (convertView.findViewById(mHeaderTextViewResId) == null) {
                    convertView = mLayoutInflater.inflate(mSectionResourceId, parent, false);
                }
            }
            textViewHeader =((TextView)convertView.findViewById(mHeaderTextViewResId));
            containerLinearLayout = (LinearLayout) convertView.findViewById(mHeaderContainerViewResId);
            textViewNumber = ((TextView)convertView.findViewById(mHeaderNumberViewResId));
            // With Active, Pending or Scored, only the header at row 0, 1 or 2 respectively stays
            // visible and every other header's container is hidden; any other grouping shows the
            // header.
            if(grouping== ChallengeGrouping.Active &&position!=0 ){
                containerLinearLayout.setVisibility(View.GONE);
            }else if(grouping== ChallengeGrouping.Pending &&position!=1 ){
                containerLinearLayout.setVisibility(View.GONE);
            }else if(grouping== ChallengeGrouping.Scored &&position!=2 ){
                containerLinearLayout.setVisibility(View.GONE);
            }

            else{
                containerLinearLayout.setVisibility(View.VISIBLE);}





            // Subtracting the headers that come before a group's header gives its first position:
            // with header positions 0, 5 and 9 the headers are at rows 0, 6 and 11. Row 11 gives 9
            // and takes the scored branch, row 6 gives 5 and takes the pending branch, and row 0
            // falls through to active.
            if(position-2>=mHeaderPositions[2]){
                ((TextView)convertView.findViewById(mHeaderTextViewResId)).setTextColor(ContextCompat.getColor(context,R.color.orange_dark));
                // If counts is null, the exception is caught and the count reads 0.
                try{
                    textViewNumber.setText(counts.scored+"");
                }catch (Exception e){
                    textViewNumber.setText("0");
                }

            }else if(position-1>=mHeaderPositions[1] ){
                ((TextView)convertView.findViewById(mHeaderTextViewResId)).setTextColor(ContextCompat.getColor(context,R.color.primaryColor));

                try{
                    textViewNumber.setText(counts.pending+"");
                }catch (Exception e){
                    textViewNumber.setText("0");
                }


            }else {
                ((TextView)convertView.findViewById(mHeaderTextViewResId)).setTextColor(ContextCompat.getColor(context,R.color.green_dark));

                try{
                    textViewNumber.setText(counts.active+"");
                }catch (Exception e){
                    textViewNumber.setText("0");
                }
            }
            textViewHeader.setText(mSections.get(position).title);
        } else {
                // Requests the next page when one of the last three rows is drawn and a next link
                // exists; with 20 rows, rows 17, 18 and 19 trigger it.
                if (position>=getCount()-3&&mBaseAdapter.getChallengesArray()!=null&& mBaseAdapter.getChallengesArray().getPage()!=null&& mBaseAdapter.getChallengesArray().getPage().nextHref!=null){
                loadMoreItemsInTheList.loadMore(mBaseAdapter.getChallengesArray().getPage().nextHref);
            }
            convertView = mBaseAdapter.getView(sectionedPositionToPosition(position), convertView, parent);
        }

        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows are pinned, since they alone use the last view type.
        return viewType == getViewTypeCount() - 1;
    }
    private TextView textViewNumber;
    public  void showLoading(boolean show){
        mBaseAdapter.showLoading(show);
    }
    private int preLast;
}
