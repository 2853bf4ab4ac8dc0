/*
 * Shows organizations in a RecyclerView and lets the user pick them, keeping the picks in
 * mSelectedItems, apart from the displayed mItems. Binding a row fills in its name and logo and
 * re-marks any displayed item whose name matches a pick. Binding the last row asks the
 * LoadMoreItemsInTheList listener for more. A tap toggles a row: sponsor mode keeps a single pick,
 * while otherwise getInfoFromCode fetches the organization's player teams and adds the pick only
 * after an HTTP 200 reply. Callers read the result through getSelected or getSelectedOrgs, and
 * must set the click listener first, since taps and replies call it without a null check.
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

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.InfoObject;
import solderel.topya.data.RolesObject;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SearchOrganizationAdapter extends RecyclerView.Adapter<SearchOrganizationAdapter.ViewHolder> {

    /**
     * Every ViewHolder constructor reassigns this, so it holds only the binding of the most
     * recently created holder.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder exists;
     * binding and getInfoFromCode both read it.
     */
    private Context mContext;
    private ArrayList<GeneralData> mItems = new ArrayList<>();
    /**
     * Picks are matched to displayed rows by case-insensitive name and are untouched by clearItems
     * and setItems, so they persist when the displayed list changes.
     */
    private ArrayList<GeneralData> mSelectedItems = new ArrayList<>();
    private boolean isSponsor = false;

    public SearchOrganizationAdapter(LoadMoreItemsInTheList loadMoreItemsInTheList, boolean isSponsor) {
        this.isSponsor = isSponsor;
        this.loadMoreItemsInTheListListener = loadMoreItemsInTheList;
    }

    LoadMoreItemsInTheList loadMoreItemsInTheListListener;

    /**
     * A non-null query appends to the current rows; a null query replaces them with the caller's
     * list object itself, so later changes the caller makes to that list show up here.
     */
    public void setItems(ArrayList<GeneralData> items, String query) {
        if (query != null) {
            this.mItems.addAll(items);
        } else {
            this.mItems = items;
        }
        notifyDataSetChanged();
    }


    public void clearItems() {
        this.mItems.clear();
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
        public TextView txtName;
        @BindView(R.id.container)
        public RelativeLayout container;
        @BindView(R.id.addBtn)
        public ImageView addBtn;
        @BindView(R.id.org_img)
        public ImageView orgImage;
        @BindView(R.id.expandBtn)
        public ImageView expandBtn;
        @BindView(R.id.layTeams)
        public LinearLayout layTeams;
        @BindView(R.id.listTeams)
        public RecyclerView listTeams;
        @BindView(R.id.progressBar)
        public LinearLayout progressBar;

        public ViewHolder(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);
        }

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_organization_row, parent, false);
        ViewHolder vh = new ViewHolder(v);

        mContext = parent.getContext();
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final GeneralData organization = mItems.get(position);
        // When the row has no name but has a nested organization, morphOrganization is called with
        // it before name is read by the matching below and by the click handler.
        if (organization.name == null && organization.organization != null) {
            organization.morphOrganization(organization.organization);
        }

        // Runs on every bind over all picks and all rows, setting selected on any row whose name
        // equals a pick's name, ignoring case, so a newly loaded list shows earlier picks. It only
        // sets flags, never clears them; with 2 picks and 20 rows, each bind makes 40 comparisons.
        for (int i = 0; i < mSelectedItems.size(); i++) {
            GeneralData selectedItem = mSelectedItems.get(i);
            for (int j = 0; j < mItems.size(); j++) {
                GeneralData item = mItems.get(j);
                if (selectedItem.name.equalsIgnoreCase(item.name)) {
                    item.selected = true;
                }
            }
        }


        // A nested organization supplies the label and logo when present; otherwise the row's own
        // name and brandedLogoUrl are used.
        if (organization.organization != null) {
            holder.txtName.setText(organization.organization.getName());
            Picasso.get().load(organization.organization.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.orgImage);
        } else {


            holder.txtName.setText(organization.name);
            Picasso.get().load(organization.brandedLogoUrl).placeholder(android.R.color.transparent).fit().centerInside().into(holder.orgImage);

        }
        // Color and visibility are set on every bind because holders are reused for other rows.
        holder.txtName.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.orgImage.setVisibility(View.VISIBLE);
        holder.expandBtn.setVisibility(View.GONE);
        //////##### CHECK FOR SELECTED TEAMS
        if (organization.selected) {
            holder.addBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.selected_coach));
        } else {

            holder.addBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gray_add_team));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a sponsor can select only one organization
                if (isSponsor) {
                    // Every row is unflagged and all picks dropped before the toggle. Tapping the
                    // row that is already picked therefore leaves it picked: the reset makes it
                    // false and the toggle makes it true again.
                    for (int i = 0; i < mItems.size(); i++) {
                        GeneralData item = mItems.get(i);
                        item.selected = false;
                    }
                    mSelectedItems.clear();
                }
                organization.selected = !organization.selected;
                if (organization.selected) {
                    // In non-sponsor mode the organization joins mSelectedItems only after its
                    // team info loads. The selected flag is set only once that request succeeds.
                    if (!isSponsor) {
                        organization.selected = false;
                        getInfoFromCode(organization);
                    } else {
                        mSelectedItems.add(organization);
                    }
                } else {
                    // Walks backwards so that removing index i does not shift entries still to be
                    // checked; every pick with the same name, ignoring case, is removed,
                    // duplicates included.
                    for (int i = mSelectedItems.size() - 1; i >= 0; i--) {
                        GeneralData item = mSelectedItems.get(i);
                        if (item.name.equalsIgnoreCase(organization.name)) {
                            mSelectedItems.remove(i);
                        }
                    }
                }
                // position is the value captured when this row was bound; notifyDataSetChanged
                // redraws every row so all add icons match the new flags.
                mItemClickListener.onItemClick(v, position);
                notifyDataSetChanged();
            }
        });
        {

            // Every bind of the last position calls loadMore, including rebinds caused by
            // notifyDataSetChanged, so the listener can be called repeatedly for the same end of
            // the list.
            if (position >= getItemCount() - 1) {

                String endOfList = "";
                loadMoreItemsInTheListListener.loadMore(endOfList);
            }
        }


    }

    // Loads the player teams behind the organization's invitation code, then marks the organization as selected
    public void getInfoFromCode(final GeneralData organization) {
        // The request starts only from the Runnable passed to checkInternet. The "Loading..." task
        // performs the call in backgroundTask and handles the outcome in onComplete or onError.
        final RestApi apiClient = new RestApi(mContext);
        apiClient.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(mContext, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception error) {
                        error.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(mContext, "Cant get Access..");

                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<InviteCodeModel> response = (Response<InviteCodeModel>) result;
                        try {
                            // A 400 reply carries a JSON error body, and its message field is
                            // shown when present, otherwise the generic error string; the
                            // organization stays unpicked.
                            if (response.code() == 400) {
                                JSONObject responseJSON = new JSONObject(response.errorBody().string());
                                if (responseJSON.has("message")) {
                                    String message = responseJSON.getString("message");
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(mContext, message);
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(mContext, mContext.getString(R.string.error_message));
                                }
                                return;
                            } else if (response.code() == 200) {
                                InviteCodeModel model = response.body();

                                // Only the first role named Player, ignoring case, is used.
                                for (int i = 0; i < model.getForRoles().size(); i++) {

                                    if (model.getForRoles().get(i).roleName.equalsIgnoreCase("Player")) {
                                        RolesObject role = model.getForRoles().get(i);
                                        if (role != null && role.additionalSelection != null) {
                                            InfoObject info = role.additionalSelection.forInfo;
                                            if (info != null && info.items != null) {
                                                // Teams are replaced, so selecting the same
                                                // organization again does not repeat them.
                                                organization.teams.clear();
                                                organization.teams.addAll(info.items);
                                            }
                                        }
                                        break;
                                    }

                                }
                                // Any 200 reply picks the organization, even when no Player role
                                // or team list was found; in that case its teams stay unchanged.
                                organization.selected = true;
                                mSelectedItems.add(organization);
                                // The listener is called with a null view and position 0, so its
                                // handler must accept both.
                                mItemClickListener.onItemClick(null, 0);
                                notifyDataSetChanged();

                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(mContext, mContext.getString(R.string.error_message));

                            }
                        } catch (Exception ex) {
                            // An exception during handling, such as a missing body or an
                            // unparsable error body, shows the generic error and leaves the
                            // organization unpicked.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(mContext, mContext.getString(R.string.error_message));

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute runs the Retrofit call synchronously, so this blocks until the
                        // reply arrives or the call throws.
                        return apiClient.getInfoFromCode(organization.invitationCode).execute();
                    }
                });
            }
        });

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
        // mItems.get throws for an out-of-range position, so the new GeneralData fallback is
        // returned only when the stored entry is null.
        if (mItems.get(position) != null)
            return mItems.get(position);


        return new GeneralData();
    }

    @Override
    public int getItemCount() {
        int result = 0;
        // Returns 0 if reading the size throws, for example after setItems was given null.
        try {

            result = mItems.size();
        } catch (Exception e) {

        }

        return result;

    }

    /**
     * Returns the first pick whose flag is still set, after copying the nested organization's
     * invitation code onto it, or null when there is none.
     */
    public GeneralData getSelected() {
        for (int i = 0; i < mSelectedItems.size(); i++) {
            GeneralData item = mSelectedItems.get(i);
            if (item.selected) {
                if (item.organization != null) {
                    item.invitationCode = item.organization.getInvitationCode();
                }
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes the caller makes alter the adapter's picks.
     */
    public ArrayList<GeneralData> getSelectedOrgs() {
        return mSelectedItems;
    }


}
