/*
 * Shows invite-code teams in a RecyclerView list, where each row shows the item's description and
 * an icon for its selected state, and reports taps on the row or the icon to an item-click
 * listener. Items arrive through setItems, which replaces the list, or addItemsToAdapter, which
 * appends to it. Binding the last row asks the load-more listener for the next page as the user
 * scrolls. Selection is read from each model's selected flag, and the context used to load
 * drawables is captured in onCreateViewHolder before any bind uses it.
 */
package solderel.topya.Modules.signup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import solderel.topya.Model.InviteCodeModel;
import solderel.topya.R;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;

public class SelectTeamAdapter extends RecyclerView.Adapter<SelectTeamAdapter.ViewHolder> {

    /**
     * The list starts empty, but setItems stores the caller's list itself, so later appends and
     * flag resets change that same list.
     */
    private ArrayList<InviteCodeModel> mItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    private LoadMoreItemsInTheList loadMoreItemsInTheListListener;

    private Context mContext;

    /**
     * This listener must not be null, because onBindViewHolder calls it without a check whenever
     * the last row is bound.
     */
    public SelectTeamAdapter(LoadMoreItemsInTheList loadMoreItemsInTheList){
        loadMoreItemsInTheListListener = loadMoreItemsInTheList;
    }

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public SelectTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_team_adapter, parent, false);
        SelectTeamAdapter.ViewHolder vh = new SelectTeamAdapter.ViewHolder(view);
        // Kept for the drawable lookups in onBindViewHolder and overwritten each time a holder is
        // created.
        mContext = parent.getContext();
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //get team item
        final  InviteCodeModel itm = mItems.get(position);
        // set data on ui
        holder.txtName.setText(itm.getDescription());

        // Both branches set an icon because recycled holders would otherwise keep the previous
        // row's icon.
        if (itm.getSelected()){
            holder.addBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selected_coach));
        }else{
            holder.addBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.add_icon));
        }

        // A tap on the icon runs the holder's own onClick, so the listener gets the icon view but
        // the row's adapter position.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.onClick(view);
            }
        });

        // if is last position, we will load more data inside the list.
        if (position>=getItemCount()-1){
            loadMoreItemsInTheListListener.loadMore("");
        }
    }

    public void setItems(ArrayList<InviteCodeModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void addItemsToAdapter (ArrayList<InviteCodeModel> items) {
        // Null or empty input only triggers a refresh, while other items are appended after the
        // existing ones.
        if(items != null && items.size() > 0){
            mItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * An out-of-range position still throws from get, and only a null entry is replaced by a new
     * empty model.
     */
    public InviteCodeModel getItem(int position) {
        if (mItems.get(position) != null) {
            return mItems.get(position);
        } else {
            return new InviteCodeModel();
        }
    }

    @Override
    public int getItemCount() {
        // If setItems was given null, size() throws and the count falls back to 0, so the list
        // shows empty.
        try{
            return mItems.size();
        }catch (Exception e){
            return 0;
        }
    }

    public ArrayList<InviteCodeModel> getItems(){
        return mItems;
    }


    /**
     * Builds a new list on each call, keeping list order.
     */
    public ArrayList<InviteCodeModel> getSelected(){
        ArrayList<InviteCodeModel> selecteds = new ArrayList<>();

        for (int i = 0; i< mItems.size(); i++){
            InviteCodeModel tmpItm = mItems.get(i);
            if (tmpItm.getSelected()){
                selecteds.add(tmpItm);
            }
        }

        return selecteds;
    }

    /**
     * Clears every flag, then refreshes so every row shows the add icon again.
     */
    public void resetSelected(){

        for (int i = 0; i< mItems.size(); i++){
            InviteCodeModel tmpItm = mItems.get(i);
            tmpItm.setSelected(false);
        }

        notifyDataSetChanged();

    }

    /**
     * Codes follow list order, and no selected items gives an empty list.
     */
    public ArrayList<String> getSelectedCodes(){

        ArrayList<String> selectedCodes = new ArrayList<>();

        for (int i = 0; i< mItems.size(); i++){
            InviteCodeModel tmpItm = mItems.get(i);
            if (tmpItm.getSelected()){
                selectedCodes.add(tmpItm.getInvitationCode());
            }
        }

        return selectedCodes;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.textTeamName)
        TextView txtName;

        @BindView(R.id.container)
        RelativeLayout container;

        @BindView(R.id.addBtn)
        ImageView addBtn;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder listens for taps on the whole row, so both row and icon taps reach
            // onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Taps are ignored until a listener is set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }



}
