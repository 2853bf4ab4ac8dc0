/*
 * Displays a paged list of fan search results, one row per user with a name, an organization, an
 * avatar and an add or remove control. setItems replaces the whole PlayerFansSearch result,
 * addItems appends a later page to it and clearList empties it, and each then calls
 * notifyDataSetChanged. When a row is bound, the item's actions choose which control shows. A
 * click posts to, or deletes at, that action's href through RestApi in a BackgroundWorker task,
 * started by an internet check. Binding the last row while the result has a next page asks the
 * load-more listener for that page.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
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

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

@SuppressWarnings("ConstantConditions")
public class FansAdapter4 extends RecyclerView.Adapter<FansAdapter4.ViewHolder> {

    private PlayerFansSearch fansSearched;
    private Context context;
    private OnItemClickListener mItemClickListener;
    private final User user;
    private int mPreviousPosition = 0;
    private RestApi api;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();

    public FansAdapter4(Context context, User user) {
        this.context = context;
        this.user = user;
        this.api = new RestApi(context);
    }

    /**
     * ButterKnife.bind fills the fields through the generated binding. A click on the whole row
     * goes to the item listener with the holder's current adapter position, which is
     * RecyclerView.NO_POSITION (-1) if the row has left the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtUserName)
        public TextView txtUserName;
        @BindView(R.id.info_text)
        public TextView txtUserInfo;
        @BindView(R.id.imageProfile)
        public ImageView imageTeamImageProfile;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.linearAddFan)
        public LinearLayout linearAddFan;
        @BindView(R.id.linearRemoveFan)
        public LinearLayout linearRemoveFan;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public void SetOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    LoadMoreItemsInTheList loadMoreItemsInTheListListener;

    public void setLoadMoreItemsInTheListListener(LoadMoreItemsInTheList loadMoreItemsInTheListListener) {
        this.loadMoreItemsInTheListListener = loadMoreItemsInTheListListener;
    }


    public void setItems(PlayerFansSearch fanss) {
        this.fansSearched = fanss;
        notifyDataSetChanged();
    }

    /**
     * Precondition: setItems must already have supplied a non-null result with an item list, or
     * this throws. The page is overwritten so that the next load-more reads the newest nextHref.
     */
    public void addItems(PlayerFansSearch fanss) {

        this.fansSearched.setPage(fanss.getPage());
        this.fansSearched.getItems().addAll(fanss.getItems());
        notifyDataSetChanged();
    }

    /**
     * Keeps the same result object and page and empties only its item list, so getItemCount drops
     * to 0 and a later addItems still has a list to append to.
     */
    public void clearList() {
        if (fansSearched != null && fansSearched.getItems() != null)
            fansSearched.getItems().clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so that the layout's params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_row2,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder h,  final int position) {
        final PlayerFansSearch.PlayerFansSearchData item = fansSearched.getItems().get(position);
        User data = item.user;
        // When data is null the username is blanked. The calls on
        // data further down then throw, and their catch blocks blank the view.
        if (data != null)
            try {
                HeapInternal.suppress_android_widget_TextView_setText(h.txtUserName, data.getUsername());
            } catch (Exception e) {
                HeapInternal.suppress_android_widget_TextView_setText(h.txtUserName, "");
            }
        else
            HeapInternal.suppress_android_widget_TextView_setText(h.txtUserName, "");

        // The text is the primary organization's name. A null user or organization throws here,
        // and the catch leaves the text empty.
        try {
            HeapInternal.suppress_android_widget_TextView_setText(h.txtUserInfo, data.getPrimaryOrganization().getName());
        } catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(h.txtUserInfo, "");

        }
        h.mProgressbar.setVisibility(View.GONE);
        // Ends up holding the last action in the list, whatever its name. Both click handlers act
        // on that action alone.
        PlayerFansSearch.PlayerFansSearchData.ActionsClass localActionRequest = null;
        try {
            // Picasso loads the avatar URL, fitted and centered in the image view, and shows a
            // transparent placeholder while it loads. A null user throws, and the catch clears the
            // image instead.
            Picasso.get().load(data.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(h.imageTeamImageProfile);
        } catch (Exception e) {
            h.imageTeamImageProfile.setImageBitmap(null);
        }
        final ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> finalActions = fansSearched.getItems().get(position).actions;
        // Both controls are reset first because holders are recycled and may still show the
        // previous row's control.
        h.linearAddFan.setVisibility(View.GONE);
        h.linearRemoveFan.setVisibility(View.GONE);
        if (finalActions != null && finalActions.size() > 0) {
            // Each pass overwrites the visibility, so only the last action decides. For the
            // actions [Request, Share], the add control ends hidden; for [Share, Unfollow], the
            // remove control shows.
            for (int i = 0; i < finalActions.size(); i++) {
                String actionName = finalActions.get(i).name;
                if (actionName.equalsIgnoreCase("Request") && finalActions.get(i).requestMethod != null) {
                    h.linearAddFan.setVisibility(View.VISIBLE);
                    h.linearRemoveFan.setVisibility(View.GONE);
                    //show the button to send a request

                } else if (actionName.equalsIgnoreCase("Unfollow") && finalActions.get(i).requestMethod != null) {

                    h.linearAddFan.setVisibility(View.GONE);
                    h.linearRemoveFan.setVisibility(View.VISIBLE);
                    //show the button to remove the fan

                } else {
                    h.linearAddFan.setVisibility(View.GONE);
                    h.linearRemoveFan.setVisibility(View.GONE);
                }
                localActionRequest = finalActions.get(i);
            }
        } else {
            h.linearAddFan.setVisibility(View.GONE);
            h.linearRemoveFan.setVisibility(View.GONE);
        }
        final PlayerFansSearch.PlayerFansSearchData.ActionsClass finalLocalActionRequest = localActionRequest;
        h.linearAddFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                // Sending needs player details that allow adding fans. Otherwise, a user whose
                // sponsor is not active is sent to InviteSponsorActivity, and every other case,
                // including missing player details, shows the permission alert.
                if (user.getPlayerDetail() != null && user.getPlayerDetail().isCanAddFans()){
                    // The request goes out only when the row's last action is a Request that has a
                    // request method; in any other state the click just hides the add control.
                    if (finalLocalActionRequest != null && finalLocalActionRequest.name.equalsIgnoreCase("Request") && finalLocalActionRequest.requestMethod != null) {
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                // onComplete receives what backgroundTask returns, here the
                                // executed Retrofit Response, and casts it back.
                                BackgroundWorker.run(context, "Sending Request..", new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception e) {

                                        try {
                                            e.printStackTrace();
                                            h.linearAddFan.setVisibility(View.GONE);
                                            Log.d("comp", "err");
                                        } catch (Exception e2) {

                                        }
                                    }

                                    @Override
                                    public void onComplete(Object result) {

                                        try {
                                            Response<ResponseBody> res = (Response<ResponseBody>) result;
                                            // A reply outside 2xx shows an alert and returns
                                            // before the add control is hidden, so the control
                                            // stays visible.
                                            if (!res.isSuccessful()) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong..");
                                                return;
                                            }
                                            // finalActions is the same list object the item holds.
                                            // Clearing it makes the next bind find no actions and
                                            // hide both controls.
                                            finalActions.clear();
                                            MyGlobalFunctions.showAlertDialogWithOneButton(context, "Fan Request Sent", "A request to " + data.getUsername() + " has been sent.", null );
                                            notifyDataSetChanged();

                                        } catch (Exception e) {

                                        }
                                        // Also reached when the cast or the dialog throws, because
                                        // the empty catch falls through to this line.
                                        h.linearAddFan.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        // execute runs the call synchronously on the calling
                                        // thread, so it belongs in backgroundTask and not in the
                                        // click handler.
                                        Call<ResponseBody> call = api.postRequestMethod(finalLocalActionRequest.href);
                                        return call.execute();

                                    }
                                });
                            }
                        });

                    } else {
                        h.linearAddFan.setVisibility(View.GONE);

                    }
                } else{
                    if(user.getPlayerDetail() != null && !user.getPlayerDetail().isSponsorActive()){
                        context.startActivity(new Intent(context, InviteSponsorActivity.class));
                    } else{
                        MyGlobalFunctions.showAlertDialogWithOneButton(context, "Error", "Your parent has turned off permission for you to Add Fans", null);
                    }
                }

            }
        });
        h.linearRemoveFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);

                // Unlike the add control, removal has no permission check, and it does nothing
                // when the row had no actions.
                if (finalLocalActionRequest != null) {
                    if (finalLocalActionRequest.name.equalsIgnoreCase("Unfollow") && finalLocalActionRequest.requestMethod != null) {
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundWorker.run( context, "Sending Request..", new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception e) {

                                        try {
                                            e.printStackTrace();
                                            MyGlobalFunctions.showAlertDialogWithTwoButton( context, "Something went wrong..");
                                            Log.d("comp", "err");
                                        } catch (Exception e2) {

                                        }
                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        try {
                                            Response<ResponseBody> res = (Response<ResponseBody>) result;
                                            if (!res.isSuccessful()) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong..");
                                                return;
                                            }
                                        } catch (Exception e) {

                                        }
                                        // Reached on success, or when handling the result throws.
                                        // A failed reply has already returned, leaving the control
                                        // visible.
                                        h.linearRemoveFan.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        Call<ResponseBody> call = api.deleteRequestMethod(finalLocalActionRequest.href);
                                        return call.execute();

                                    }
                                });

                            }
                        });

                    } else {
                        h.linearRemoveFan.setVisibility(View.GONE);

                    }
                }

            }
        });
        // Paging trigger: with a listener and a next-page link, binding the last position, for
        // example position 19 of 20 items, calls loadMore with nextHref. Any later bind of that
        // last row calls it again while the link is unchanged.
        if ((loadMoreItemsInTheListListener != null) && (fansSearched.getPage() != null) && (fansSearched.getPage().nextHref != null)) {
            if (position >= getItemCount() - 1) {
                loadMoreItemsInTheListListener.loadMore(fansSearched.getPage().nextHref);
            }
        }
        mPreviousPosition = position;
    }

    @Override
    public int getItemCount() {
        // A null result or a null item list counts as 0 rows by catching the NullPointerException.
        try {
            return fansSearched.getItems().size();
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
