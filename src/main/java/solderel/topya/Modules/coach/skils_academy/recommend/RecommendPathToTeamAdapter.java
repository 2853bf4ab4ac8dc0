/*
 * Shows a paged list of teams in a RecyclerView, each row with a toggle icon, and sends each
 * toggle to the server. The mode string given at construction picks the behaviour: "Recommend"
 * makes the toggle add or remove a product recommendation for the team, and any other value makes
 * it assign the team to a path or remove it. A click flips the icon and the item's flags at once,
 * then runs the request through RestApi.checkInternet and BackgroundWorker, whose callbacks update
 * item flags and redraw the row. Binding the last row asks the load-more listener for the next
 * page, which addItemsToAdapter then appends.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Model.OrganizedTeamAssociationUpdate;
import solderel.topya.Model.ProductRecommendationUpdate;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;

class RecommendPathToTeamAdapter extends RecyclerView.Adapter<RecommendPathToTeamAdapter.ViewHolder>{

    private Context context;
    private LoadMoreItemsInTheList loadMoreItemsInTheListListener;
    private Unbinder unbinder;
    private int mPreviousPosition = 0;
    private OnItemClickListener mItemClickListener;
    /**
     * Replaced with a new RestApi at the start of every network action.
     */
    private RestApi api;
    /**
     * Compared with "Recommend" in both bind and click; any other value, including this
     * single-space default, selects assign mode. Must not be null, or equals throws.
     */
    private String fromWhere = " ";
    /**
     * Single-element lists rebuilt by createAssignArray and createRecommendArray just before each
     * delete request, then read by that request's background task.
     */
    private ArrayList<OrganizedTeamAssociationUpdate> teamsAssignInPath;
    private ArrayList<ProductRecommendationUpdate> teamsRecommendInPath;
    /**
     * Sent as the product identifier with every recommend, recommend-delete and assign-delete
     * request.
     */
    private String productItem;
    /**
     * Holds the items and paging info; getItemCount treats a null model or list as empty.
     */
    public FreeStyleMyTeamModel data;


    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Stores the model as given, without copying it, so later changes to its item list show up
     * here.
     */
    RecommendPathToTeamAdapter(Context context, LoadMoreItemsInTheList loadMoreItemsInTheListListener, FreeStyleMyTeamModel data, String fromWhere, String productItem) {
        this.data = data;
        this.context = context;
        this.loadMoreItemsInTheListListener = loadMoreItemsInTheListListener;
        this.fromWhere = fromWhere;
        this.productItem = productItem;
    }
    /**
     * Only notifies; the caller must already have inserted the item into data's list at this
     * position.
     */
    public void add(int position, String id) {
        notifyItemInserted(position);
    }

    public void remove(String id) {
        int position = data.getItems().indexOf(id);
        notifyItemRemoved(position);
    }
    public FreeStyleMyTeamItems getItem(int position) {
        return data.getItems().get(position);
    }
    public FreeStyleMyTeamModel getData() {
        return data;
    }

    @NonNull
    @Override
    public RecommendPathToTeamAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_row2, parent, false);
        return new RecommendPathToTeamAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendPathToTeamAdapter.ViewHolder holder, int position) {
        // Holders are recycled, so visibility is reset on each bind: this list always shows the
        // team section and hides the fan section and header.
        holder.linearAddTeam.setVisibility(View.VISIBLE);
        holder.linearAddFan.setVisibility(View.GONE);
        holder.txtHeader.setVisibility(View.GONE);

        final FreeStyleMyTeamItems item = data.getItems().get(position);

        if(fromWhere.equals("Recommend")){
            holder.arrowButton.setVisibility(View.VISIBLE);
            // Example: an item with recommended=false and recommendedInPath=true still shows the
            // selected icon.
            if(item.isRecommended() || item.isRecommendedInPath()){
                holder.imageAdd.setImageResource(R.drawable.selected_coach);
            }
            else{
                holder.imageAdd.setImageResource(R.drawable.gray_add_team);
            }
        }
        else{
            holder.arrowButton.setVisibility(View.GONE);
            // activeInPath is re-derived from the server-side assigned flag on every bind; the
            // click handler then toggles activeInPath, not assigned.
            if(item.isAssigned()){
                holder.imageAdd.setImageResource(R.drawable.selected_coach);
                item.setActiveInPath(true);
            }
            else{
                holder.imageAdd.setImageResource(R.drawable.gray_add_team);
                item.setActiveInPath(false);
            }
        }


        // A fresh listener is set on each bind, capturing this bind's item and position.
        holder.imageAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fromWhere.equals("Recommend")){
                        try{
                            // Turning off: the icon goes gray and recommendedInPath is cleared
                            // before the delete request; the recommended flag is cleared only when
                            // that request succeeds.
                            if(item.isRecommendedInPath() || item.isRecommended()) {
                                holder.imageAdd.setImageResource(R.drawable.gray_add_team);
                                item.setRecommendedInPath(false);
                                deletePathFromRecommended(position, item.getHref());
                            } else {
                                // Turning on is applied to the UI first. The request carries a
                                // one-element list with this team's href. On error the flag is
                                // reverted and the row redrawn, which shows the gray icon again
                                // unless recommended is still true.
                                holder.imageAdd.setImageResource(R.drawable.selected_coach);
                                item.setRecommendedInPath(true);
                                final ArrayList<ProductRecommendationUpdate> recommendList = new ArrayList<>();
                                final ProductRecommendationUpdate productRecommendationUpdate = new ProductRecommendationUpdate();
                                productRecommendationUpdate.setTeamHref(item.getHref());
                                recommendList.add(productRecommendationUpdate);

                                // The request is started only from inside the Runnable handed to
                                // checkInternet.
                                api = new RestApi(context);
                                api.checkInternet(new Runnable() {
                                    @Override
                                    public void run() {
                                        BackgroundWorker.run(context, "Loading..  ", new BackgroundWorker.TaskHandler() {
                                            @Override
                                            public void onError(Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                } catch (Exception exc) {
                                                    e.printStackTrace();
                                                }
                                                item.setRecommendedInPath(false);
                                                notifyItemChanged(position);
                                            }

                                            @Override
                                            public Object backgroundTask() throws Exception {
                                                return api.recommendProduct(productItem, recommendList).execute();
                                            }

                                            @Override
                                            public void onComplete(Object result) {
                                            }
                                        });
                                    }
                                });
                            }
                        }catch (Exception exc){

                        }
                    }
                    else{
                        // Assign mode uses activeInPath as the current state. Turning off goes
                        // through deletePathFromAssigned.
                        if(item.isActiveInPath()){
                            holder.imageAdd.setImageResource(R.drawable.gray_add_team);
                            item.setActiveInPath(false);
                            deletePathFromAssigned(position, item.getHref());
                        }
                        else{
                            holder.imageAdd.setImageResource(R.drawable.selected_coach);
                            item.setActiveInPath(true);

                            // Builds a one-item model to send, after copying the item's href into
                            // organizedTeamHref on the list entry at this position.
                            final FreeStyleMyTeamModel updatedTeams = new FreeStyleMyTeamModel();
                            updatedTeams.setItems(new ArrayList<FreeStyleMyTeamItems>());
                            data.getItems().get(position).setOrganizedTeamHref(item.getHref());
                            updatedTeams.getItems().add(item);

                            api = new RestApi(context);
                            api.checkInternet(new Runnable() {
                                @Override
                                public void run() {
                                    BackgroundWorker.run(context, "Loading..", new BackgroundWorker.TaskHandler() {
                                        @Override
                                        public void onError(Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception exc) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public Object backgroundTask() throws Exception {
                                            // The path id is read from the fragment singleton's
                                            // pathSkillsItem, so that fragment instance and its
                                            // item must be set when the task runs.
                                            return api.updatePathTeams(RecommendPathToTeamFragment.getInstance().pathSkillsItem.getHrefId(), updatedTeams.getItems()).execute();
                                        }

                                        @Override
                                        public void onComplete(Object result) {
                                            // Marking the item assigned keeps the selected icon on
                                            // later binds, because bind derives activeInPath from
                                            // assigned. onError only prints the stack trace, so
                                            // the icon and activeInPath stay as the click set
                                            // them.
                                            item.setAssigned(true);
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
        });
           // Any exception while reading or setting the name falls back to empty text.
           try {
               holder.txtUsername.setText(item.getName());
           }
           catch (Exception exc){
               holder.txtUsername.setText("");
           }

           // Example: with 20 items, binding position 19 meets 19 >= 19, so if the page has a
           // nextHref the listener is asked to load it.
           if(position >= getItemCount() - 1 && data.getPage() != null && (data.getPage().nextHref != null)){
               loadMoreItemsInTheListListener.loadMore(data.getPage().nextHref);
           }
           mPreviousPosition = position;
    }

    @Override
    public int getItemCount() {
        // Any exception, such as a null model or item list, reports zero rows.
        try{
          return data.getItems().size();
        }
        catch (Exception exc){
            return 0;
        }
    }

    /**
     * Binds its fields on creation, hides the image container, and reports clicks on the whole row
     * to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            @BindView(R.id.linearAddFan)public LinearLayout linearAddFan;
            @BindView(R.id.linearAddTeam)public LinearLayout linearAddTeam;

            @BindView(R.id.buttonAdd)public ImageView imageAdd;

            @BindView(R.id.txtUserName)public TextView txtUsername;
            @BindView(R.id.info_text)public TextView txtHeader;
            @BindView(R.id.arrow_btn) public TextView arrowButton;

            @BindView(R.id.image_container)public FrameLayout profileImage;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // Binding fills the annotated fields. The adapter's single unbinder field keeps
                // only the binder of the most recently created holder.
                unbinder = ButterKnife.bind(this, itemView);

                // The image container is hidden for every row in this list.
                profileImage.setVisibility(View.GONE);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Row clicks are ignored until a listener is set. getAdapterPosition can be
                // RecyclerView.NO_POSITION (-1) while the row's position is unknown.
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(view,getAdapterPosition());
                }
            }
    }

    /**
     * Sends the recommend-delete request for one team. On success it clears recommended and
     * redraws the row. On error it only redraws: recommendedInPath is already false, so the icon
     * comes back selected only if recommended is still true.
     */
    private void deletePathFromRecommended(final int position, final String teamHref){
        createRecommendArray(position, teamHref);
        // clean the recommendation
        api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception exc) {
                            e.printStackTrace();
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.recommendProductDelete(productItem, teamsRecommendInPath).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        data.getItems().get(position).setRecommended(false);
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    /**
     * Sends the assign-delete request for one team. On error the redraw re-derives activeInPath
     * from assigned, which is still true, so the row returns to the selected icon. On success
     * assigned is cleared, and the redraw keeps it gray.
     */
    private void deletePathFromAssigned(final int position, final String teamHref){
        createAssignArray(position, teamHref);
        api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception exc) {
                            e.printStackTrace();
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.assignProductDelete(productItem, teamsAssignInPath).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        data.getItems().get(position).setAssigned(false);
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    private void createRecommendArray(int position, String teamHref){
        // A new list is built each time instead of appending, so every delete request carries
        // exactly one team.
        teamsRecommendInPath= new ArrayList<>();
        final ProductRecommendationUpdate productRecommendationUpdate = new ProductRecommendationUpdate();
        productRecommendationUpdate.setTeamHref(teamHref);
        teamsRecommendInPath.add(productRecommendationUpdate);
    }

    private void createAssignArray(int position, String teamHref){
        teamsAssignInPath = new ArrayList<>();
        final OrganizedTeamAssociationUpdate organizedTeamAssociationUpdate = new OrganizedTeamAssociationUpdate();
        organizedTeamAssociationUpdate.setOrganizedTeamHref(teamHref);
        teamsAssignInPath.add(organizedTeamAssociationUpdate);
    }

    /**
     * Replaces the model reference without notifying; the caller must refresh the view.
     */
    public void setData(FreeStyleMyTeamModel data) {
        this.data = data;
    }

    /**
     * Empties the existing list in place and drops the page info, so the load-more check in bind
     * stops firing until a new page arrives. data and its item list must be non-null.
     */
    public void clear() {
        data.getItems().clear();
        data.setPage(null);
        notifyDataSetChanged();
    }

    public void addItemsToAdapter(FreeStyleMyTeamModel data) {
        // Since && binds tighter than ||, this reads as data null or item list null, and in either
        // case the incoming model is adopted as a whole.
        if (this.data == null || this.data != null && this.data.getItems() == null) {
            this.data = data;
        } else {
            // Otherwise the new items are appended and the incoming page replaces the old one, so
            // the next load-more uses the newer nextHref.
            this.data.getItems().addAll(data.getItems());
            this.data.setPage(data.getPage());
        }
        // A full refresh is used rather than a range insert, so every visible row is rebound.
        RecommendPathToTeamAdapter.this.notifyDataSetChanged();
    }
}
