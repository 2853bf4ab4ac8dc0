/*
 * Lists teams in a RecyclerView and lets the user flag any number of them with each row's add
 * button. Each bind fills in the label and logo and shows the flag as an icon. A tap on the button
 * flips the flag on the item itself, calls the click listener and redraws. Binding the last row
 * asks the LoadMoreTeams listener for more and passes this adapter, so the caller can append rows
 * through addItemsToAdapter.
 */
package solderel.topya.Modules.player.organization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.GeneralData;
import solderel.topya.Modules.player.organization.LoadMoreTeams;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

public class SearchTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every holder constructor overwrites this, so it holds only the newest holder's binding.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    /**
     * Set from the parent in onCreateViewHolder and used in onBindViewHolder for colors and
     * drawables.
     */
    private Context mContext;
    private ArrayList<GeneralData> mItems = new ArrayList<GeneralData>();

    public SearchTeamAdapter(LoadMoreTeams listener) {
        this.listener = listener;
    }

    private LoadMoreTeams listener;

    /**
     * Keeps the caller's list object itself, so changes the caller later makes to it appear here.
     */
    public void setItems(ArrayList<GeneralData> items) {
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textTeamName)
        TextView txtName;
        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.addBtn)
        ImageView addBtn;
        @BindView(R.id.org_img)
        ImageView orgImage;
        @BindView(R.id.layTeams)
        LinearLayout layTeams;


        public ViewHolder(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_team_row, parent, false);
        ViewHolder vh = new ViewHolder(v);

        mContext = parent.getContext();
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ViewHolder holder = (ViewHolder) v;
        final GeneralData organization = mItems.get(position);

        // A nested organization supplies the label and logo when present; otherwise the row's own
        // name and brandedLogoUrl are used.
        if (organization.organization != null) {
            holder.txtName.setText(organization.organization.getName());
            Picasso.get().load(organization.organization.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.orgImage);
        } else {
            holder.txtName.setText(organization.name);
            Picasso.get().load(organization.brandedLogoUrl).placeholder(android.R.color.transparent).fit().centerInside().into(holder.orgImage);
        }
        holder.txtName.setTextColor(mContext.getResources().getColor(R.color.white));

        //////##### CHECK FOR SELECTED TEAMS
        if (organization.selected) {
            holder.addBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selected_coach));

        } else {

            holder.addBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_add_team));
        }


        // Only the add button reacts to taps, not the whole row. position is the one captured at
        // bind time, and notifyDataSetChanged redraws every icon.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                organization.selected = !organization.selected;
                mItemClickListener.onItemClick(v, position);
                notifyDataSetChanged();
            }
        });

        {

            // Every bind of the last position calls loadMore, including rebinds caused by
            // notifyDataSetChanged, so the listener can receive repeated calls for one end of the
            // list.
            if (position >= getItemCount() - 1) {
                listener.loadMore("",this);
            }
        }
    }


    public void addItemsToAdapter(ArrayList<GeneralData> organizations) {
        // Add items to adapter

        if (organizations != null && organizations.size() > 0) {
            // Null or empty input adds nothing, but the list is redrawn either way.
            this.mItems.addAll(organizations);
        }
        this.notifyDataSetChanged();
    }

    public GeneralData getItem(int position) {
        if (mItems.get(position) != null)
            return mItems.get(position);


        return new GeneralData();
    }

    @Override
    public int getItemCount() {
        // Returns 0 if reading the size throws, such as after setItems was given null.
        int result = 0;
        try {

            result = mItems.size();
        } catch (Exception e) {

        }

        return result;

    }

    /**
     * Scans the displayed rows in order and returns the first flagged one, after copying its
     * nested organization's invitation code onto it. Later flagged rows are not returned, and null
     * means no row is flagged.
     */
    public GeneralData getSelected() {
        for (int i = 0; i < mItems.size(); i++) {
            GeneralData item = mItems.get(i);
            if (item.selected) {
                if (item.organization != null) {
                    item.invitationCode = item.organization.getInvitationCode();
                }
                return item;
            }
        }
        return null;
    }

}
