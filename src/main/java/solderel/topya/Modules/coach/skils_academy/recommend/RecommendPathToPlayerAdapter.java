/*
 * Shows a paged list of users, each row with a name, username, avatar and a toggle that recommends
 * that user for productItem or withdraws the recommendation. onBindViewHolder fills rows from
 * dataResponse. A tap on the toggle changes the icon and the local recommendeInPath flag at once,
 * then sends a recommend or delete request through RestApi.checkInternet and BackgroundWorker. On
 * success the item's isRecommended flag takes the server's state, and on error the row is rebound.
 * Binding the last row while the page has a nextHref asks the LoadMoreItemsInTheList listener for
 * more, and addItems appends the returned page and takes its next link.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.ProductRecommendationUpdate;
import solderel.topya.Model.UserItemsModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

class RecommendPathToPlayerAdapter extends RecyclerView.Adapter<RecommendPathToPlayerAdapter.ViewHolder> {

    /**
     * getItems() supplies the rows and getPage().nextHref the link to the next page;
     * setVoteHeaders and addItems replace or extend it.
     */
    private UserItemsModel dataResponse;
    private int mPreviousPosition = 0;
    private Context context;
    private LoadMoreItemsInTheList loadMoreItemsInTheListListener;
    /**
     * Passed unchanged as the first argument of both the recommend and the delete request.
     */
    private String productItem = "";
    /**
     * Shared by every bind and every toggle click, each of which overwrites it with the item at
     * its own position.
     */
    private User data;
    private MyGlobalFunctions myGlobalFunctions;
    /**
     * Each new ViewHolder overwrites this, so it holds only the Unbinder of the most recently
     * created holder.
     */
    private Unbinder unbinder;
    private RestApi api;
    /**
     * Rebuilt by createRecommendArray before each delete request and read by that request's
     * background task.
     */
    private ArrayList<ProductRecommendationUpdate> playersRecommendInPath;

    public HashMap<String, Bitmap> bmpImages = new HashMap<>();

    /**
     * Its fields are filled by ButterKnife.bind, and a click anywhere on the row reports the
     * adapter position to mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.linearAddFan)
        public LinearLayout linearAddFan;
        @BindView(R.id.linearAddTeam)
        LinearLayout linearAddTeam;
        @BindView(R.id.imageProfile)
        public ImageView imageProfile;
        @BindView(R.id.buttonAdd)
        ImageView imageAdd;
        @BindView(R.id.txtUserName)
        public TextView txtUsername;
        @BindView(R.id.info_text)
        public TextView txtHeader;
        @BindView(R.id.arrow_btn)
        TextView arrowButton;

        @BindView(R.id.progressBar)
        public ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and the listener gets that value as is.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public void add(int position, String item) {
        notifyItemInserted(position);
    }

    public void remove(String item) {
        int position = dataResponse.getItems().indexOf(item);
        notifyItemRemoved(position);
    }

    /**
     * Paging is dropped as well, so no loadMore fires again until addItems sets a new page.
     */
    public void clear() {
        dataResponse.getItems().clear();
        dataResponse.setPage(null);
        notifyDataSetChanged();
    }

    /**
     * The listener must be non-null whenever a page has a nextHref, because onBindViewHolder calls
     * it without a check.
     */
    public RecommendPathToPlayerAdapter(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList, UserItemsModel data, String productItem) {
        this.dataResponse = data;
        this.context = context;
        this.loadMoreItemsInTheListListener = loadMoreItemsInTheList;
        this.productItem = productItem;
    }

    // Set the Listeners
    private OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecommendPathToPlayerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fans_row2, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rows are recycled, so the bitmap and the visibility states are reset before this item is
        // filled in.
        holder.imageProfile.setImageBitmap(null);
        holder.linearAddTeam.setVisibility(View.VISIBLE);
        holder.linearAddFan.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        data = new User();
        // If there is no item at this position, the exception is swallowed and the row shows an
        // empty User.
        try {
            data = dataResponse.getItems().get(position);
        } catch (Exception ex) {
        }
        // The server-side isRecommended flag seeds the local recommendeInPath flag on every bind;
        // a recommendation the server took sets that flag, so it lasts when the row is rebound.
        if (data.isRecommended()) {
            holder.imageAdd.setImageResource(R.drawable.selected_coach);
            data.setRecommendeInPath(true);
        } else {
            holder.imageAdd.setImageResource(R.drawable.gray_add_team);
            data.setRecommendeInPath(false);
        }

        // Records which position this view shows, so the delete callback can tell whether the view
        // has since been rebound to another row.
        holder.imageAdd.setTag(position);
        // recommend or remove the recommendation
        holder.imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Reads the item again at click time, because the shared data field may now
                    // hold another row's user.
                    data = dataResponse.getItems().get(position);
                    // Only a user with neither flag set is recommended; any other tap removes. For
                    // example, after a reload with isRecommended true, a tap goes to delete.
                    if (!data.isRecommendeInPath() && !data.isRecommended()) {
                        // The icon and local flag change before the request, so the row looks
                        // selected at once; on error, notifyItemChanged rebinds, and since
                        // isRecommended is still false the row turns gray again.
                        holder.imageAdd.setImageResource(R.drawable.selected_coach);
                        dataResponse.getItems().get(position).setRecommendeInPath(true);
                        // The request body is a one-element list holding this user's href.
                        final ArrayList<ProductRecommendationUpdate> recommendList = new ArrayList<>();
                        ProductRecommendationUpdate producRecommendation = new ProductRecommendationUpdate();
                        producRecommendation.setUserHref(dataResponse.getItems().get(position).getHref());
                        recommendList.add(producRecommendation);
                        final RestApi recommendApi = new RestApi(context);
                        recommendApi.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception e1) {
                                            e.printStackTrace();
                                        }
                                        notifyItemChanged(position);
                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        dataResponse.getItems().get(position).setRecommended(true);
                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        return recommendApi.recommendProduct(productItem, recommendList).execute();
                                    }
                                });

                            }
                        });
                    } else {
                        // The icon and local flag switch off first; the server flag is cleared
                        // only when the delete succeeds.
                        holder.imageAdd.setImageResource(R.drawable.gray_add_team);
                        dataResponse.getItems().get(position).setRecommendeInPath(false);
                        deletePathFromRecommended(position, data.getHref(), holder.imageAdd);
                    }
                } catch (Exception ex) {

                }
            }
        });

        try {
            holder.txtUsername.setText(data.getFirstName());
        } catch (Exception e) {
            holder.txtUsername.setText("");
        }
        try {
            // A null last name still appends a space, so "Ann" is shown as "Ann ".
            if (data.getLastName() == null)
                holder.txtUsername.setText(holder.txtUsername.getText().toString() + " ");
            else
                holder.txtUsername.setText(holder.txtUsername.getText().toString() + " " + data.getLastName());
        } catch (Exception e) {

        }

        try {
            holder.txtHeader.setText(data.getUsername());
        } catch (Exception e) {
            holder.txtHeader.setText("");
        }


        try {
            // download image
            Picasso.get().load(data.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.imageProfile);
        } catch (Exception e) {
            holder.imageProfile.setImageBitmap(null);
        }

        // Fires when the last row is bound; with 20 items, binding position 19 (19 >= 19) calls
        // loadMore, and does so again on each rebind of that row while nextHref is unchanged.
        if (position >= getItemCount() - 1 && dataResponse.getPage() != null && dataResponse.getPage().nextHref != null) {
            loadMoreItemsInTheListListener.loadMore(dataResponse.getPage().nextHref);
        }


        mPreviousPosition = position;
    }

    /**
     * Sends a delete for one user href, with the body placed in playersRecommendInPath and the
     * request in api; both are fields that the background task reads when it runs.
     */
    private void deletePathFromRecommended(final int position, String href, ImageView imageButtonView) {
        createRecommendArray(position, href);
        api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onComplete(Object result) {
                        dataResponse.getItems().get(position).setRecommended(false);
                        // The tag check keeps the gray icon from landing on a view that now shows
                        // a different position.
                        if (Integer.valueOf(position).equals(imageButtonView.getTag())) {
                            imageButtonView.setImageResource(R.drawable.gray_add_team);
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.recommendProductDelete(productItem, playersRecommendInPath).execute();
                    }
                });
            }
        });
    }

    /**
     * Replaces the list with a single entry for hrefUsername.
     */
    private void createRecommendArray(int position, String hrefUsername) {
        playersRecommendInPath = new ArrayList<>();
        ProductRecommendationUpdate producRecommendation = new ProductRecommendationUpdate();
        producRecommendation.setUserHref(hrefUsername);
        playersRecommendInPath.add(producRecommendation);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when dataResponse or its item list is null, because that exception is caught.
        int size = 0;
        try {
            size = dataResponse.getItems().size();
            return size;
        } catch (Exception ex) {
            return size;
        }
    }

    /**
     * Swaps the model without notifying, so the caller must refresh the list for the change to
     * show.
     */
    public void setVoteHeaders(UserItemsModel data) {
        this.dataResponse = data;
    }

    /**
     * Appends into the model's own list without notifying; null or empty input adds nothing.
     */
    public void addItemsToAdapter(ArrayList<User> users_) {
        if (users_ != null && users_.size() > 0) {
            for (int i = 0; i < users_.size(); i++) {
                dataResponse.getItems().add(users_.get(i));
            }
        }
    }

    /**
     * Appends a loaded page, takes over its next-page link so the next loadMore asks for the
     * following page, and refreshes the list.
     */
    public void addItems(UserItemsModel page) {
        addItemsToAdapter(page.getItems());
        // If the new page has no nextHref, binding the last row no longer triggers loadMore.
        dataResponse.setPage(page.getPage());
        notifyDataSetChanged();
    }

}
