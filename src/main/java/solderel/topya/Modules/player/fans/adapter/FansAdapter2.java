/*
 * Feeds a RecyclerView list of fans from a FansOfModel and adds one footer slot after the items
 * whenever the list is not empty. Each row shows the fan's avatar, username and primary
 * organization name. It also shows at most one add or remove button, chosen from the item's
 * actions named Request or Unfollow. Tapping a button first checks connectivity through RestApi,
 * then runs a POST or DELETE to the action's href through BackgroundWorker. Unless the response is
 * unsuccessful, it then drops the used action and hides the button. Binding the last item asks the
 * load-more listener for the next page, and row taps go to the listener set through
 * SetOnItemClickListener.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.FansOfModel;
import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class FansAdapter2 extends TopYaFooterAdapter<FansAdapter2.ViewHolder> {

    /**
     * Source of both the rows and the paging link; if it is null, getItemCount returns 0 through
     * its catch, and clearItems skips the clear.
     */
    private FansOfModel fansOfList;
    private Context context;
    private Activity activity;

    private OnItemClickListener mItemClickListener;
    private RestApi api;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public FansAdapter2(Context context, LoadMoreItemsInTheList loadMoreItem, FansOfModel fansOfList, boolean showFooter) {
        super(context, loadMoreItem);
        this.fansOfList = fansOfList;
        this.context = context;
        // The context must be an Activity or this cast throws ClassCastException; the activity
        // hosts the RestApi, the background work and the dialogs.
        activity = (Activity) context;
        api = new RestApi(activity);

    }

    /**
     * Empties the item list, so getItemCount drops to 0 and the footer slot disappears too.
     */
    public void clearItems() {
        if (fansOfList != null)
            fansOfList.getItems().clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a fetched page after the existing items and replaces the page object, so the next
     * load-more uses the new nextHref; a null page only refreshes the list. fansOfList itself must
     * not be null.
     */
    public void changeItems(FansOfModel fansOfModel) {
        if (fansOfModel != null) {
            fansOfList.getItems().addAll(fansOfModel.getItems());
            fansOfList.setPage(fansOfModel.getPage());
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the whole item list instead of appending, and leaves the current page info as it
     * is.
     */
    public void changeItems(ArrayList<FansOfModel.FansOfMeItemObject> items) {
        fansOfList.setItems(items);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for the footer position or beyond.
     */
    public User getFan(int position) {
        return fansOfList.getItems().get(position).getUser();
    }

    @Override
    public int getItemCount() {
        try {
            // Example: 10 fans give 11 positions, the last being the footer, while 0 fans give 0,
            // so a footer never shows alone; any exception, such as a null model or list, also
            // gives 0.
            if (fansOfList.getItems().size() != 0) {
                return fansOfList.getItems().size() + 1; //add 1 for footer
            } else {
                return fansOfList.getItems().size(); //to avoid adding a footer when you don't have anything on the list
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent,
                                                       int viewType) {
        // The row is inflated without attaching it, since RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_row2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder,
                                    final int position) {

        // Starts from an empty User so that a failed lookup still leaves a non-null object for the
        // avatar and organization steps.
        User data = new User();
        try {
            data = fansOfList.getItems().get(position).getUser();
        } catch (Exception ee) {
            Log.e("Exception ", ee.toString());
        }

        ((ViewHolder) holder).imageTeamImageProfile.setImageBitmap(null);

        ((ViewHolder) holder).mProgressbar.setVisibility(View.GONE);
        // The image was just cleared so a recycled row does not keep showing the previous fan's
        // avatar while Picasso loads; if building the request throws, the image stays empty.
        try {
            Picasso.get().load(data.getAvatarURL())
                    .placeholder(android.R.color.transparent).fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageTeamImageProfile);

        } catch (Exception e) {
            ((ViewHolder) holder).imageTeamImageProfile.setImageBitmap(null);
        }


        // The organization line is collapsed, not left blank, when the fan has no primary
        // organization.
        if (data.getPrimaryOrganization() != null) {
            ((ViewHolder) holder).txtHeader.setText(data.getPrimaryOrganization().getName());
            ((ViewHolder) holder).txtHeader.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).txtHeader.setText("");
            ((ViewHolder) holder).txtHeader.setVisibility(View.GONE);
        }

        // If the item's user is null, the log line throws NullPointerException and the name is set
        // to empty instead.
        try {
            Log.d("usernamee", data.getUsername() + "//" + fansOfList.getItems().get(position).getUser().getUsername() + "//-> " + position);
            ((ViewHolder) holder).txtUsername.setText(data.getUsername());

        } catch (NullPointerException ex) {
            ((ViewHolder) holder).txtUsername.setText("");
        }

        ((ViewHolder) holder).linearAddFan.setVisibility(View.GONE);
        ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);

        // Scans the actions in order and keeps the first one named Request or Unfollow,
        // case-insensitive, with a non-null requestMethod. Request shows the add button and
        // Unfollow the remove button; with no match both stay hidden. Example: for actions
        // [Message, Unfollow], the first pass hides both buttons and the second matches Unfollow
        // and shows remove.
        PlayerFansSearch.PlayerFansSearchData.ActionsClass localActionRequest = null;
        if (fansOfList.getItems().get(position).getActions() != null) {
            ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> localListAction = fansOfList.getItems().
                    get(position).getActions();

            for (int i = 0; i < localListAction.size(); i++) {
                String actionName = localListAction.get(i).name;
                if (actionName.equalsIgnoreCase("Request") && localListAction.get(i).requestMethod != null) {
                    localActionRequest = localListAction.get(i);
                    ((ViewHolder) holder).linearAddFan.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);
                    break;
                } else if (actionName.equalsIgnoreCase("Unfollow") && localListAction.get(i).requestMethod != null) {
                    localActionRequest = localListAction.get(i);
                    ((ViewHolder) holder).linearAddFan.setVisibility(View.GONE);
                    ((ViewHolder) holder).linearRemoveFan.setVisibility(View.VISIBLE);
                    break;
                } else {
                    ((ViewHolder) holder).linearAddFan.setVisibility(View.GONE);
                    ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);
                }
            }
        } else {
            ((ViewHolder) holder).linearAddFan.setVisibility(View.GONE);
            ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);
        }

        // Effectively final copies let the click listeners below capture this row's action, user
        // and action list as they were at bind time.
        PlayerFansSearch.PlayerFansSearchData.ActionsClass finalLocalActionRequest = localActionRequest;
        User finalData = data;
        ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> finalActions = fansOfList.getItems().get(position).getActions();
        ((ViewHolder) holder).linearAddFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Listeners are replaced on each bind and act only on the captured action, so a
                // row with no matching action ignores taps.
                if (finalLocalActionRequest != null) {
                    if (finalLocalActionRequest.name.equalsIgnoreCase("Request") && finalLocalActionRequest.requestMethod != null) {

                        // The request runs only once checkInternet calls back; BackgroundWorker
                        // runs backgroundTask and passes its result to onComplete or its exception
                        // to onError.
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {

                                BackgroundWorker.run(activity, "Sending Request..", new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception e) {
                                        try {
                                            e.printStackTrace();
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Something went wrong..");
                                            Log.d("comp", "err");
                                        } catch (Exception ee) {
                                        }

                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        try {
                                            // The result is the retrofit Response returned by
                                            // backgroundTask; a non-2xx status shows an error
                                            // dialog and returns before the action list or buttons
                                            // change.
                                            Response responseData = (Response) result;
                                            if (!responseData.isSuccessful()) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Something went wrong..");
                                                return;
                                            }
                                            MyGlobalFunctions.showAlertDialogWithOneButton(context, "Fan Request Sent", "A request to "
                                                    + finalData.getUsername() + " has been sent.", null);

                                        } catch (Exception e) {
                                        }
                                        // The used action is removed so a later bind of this row
                                        // shows no add button. The buttons are hidden only if the
                                        // holder still shows the same position, since a recycled
                                        // holder may now display another fan.
                                        if (finalActions != null) finalActions.remove(finalLocalActionRequest);
                                        if (holder.getAdapterPosition() == position) {
                                            ((ViewHolder) holder).linearAddFan.setVisibility(View.GONE);
                                            ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);
                                        }

                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        // Blocks on execute() for the POST to the action's href
                                        // and returns the Response to onComplete.
                                        return api.postRequestMethod(finalLocalActionRequest.href).execute();
                                    }
                                });
                            }
                        });
                    } else {
                        ((ViewHolder) holder).linearAddFan.setVisibility(View.GONE);
                        ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);
                    }
                }
            }
        });

        ((ViewHolder) holder).linearRemoveFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalLocalActionRequest != null) {
                    // Same flow as the add button, but it sends a DELETE to the Unfollow action's
                    // href and shows no confirmation dialog.
                    if (finalLocalActionRequest.name.equalsIgnoreCase("Unfollow") && finalLocalActionRequest.requestMethod != null) {
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundWorker.run(activity, "Sending Request..", new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception e) {
                                        try {
                                            e.printStackTrace();
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Something went wrong..");
                                            Log.d("comp", "err");
                                        } catch (Exception ee) {
                                        }

                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        try {
                                            Response responseData = (Response) result;
                                            if (!responseData.isSuccessful()) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Something went wrong..");
                                                return;
                                            }

                                        } catch (Exception e) {
                                        }

                                        // After dropping the used action, the remove button is
                                        // hidden on this holder without checking which position it
                                        // now shows.
                                        if (finalActions != null) finalActions.remove(finalLocalActionRequest);
                                        ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        return api.deleteRequestMethod(finalLocalActionRequest.href).execute();
                                    }
                                });

                            }
                        });


                    } else {
                        ((ViewHolder) holder).linearRemoveFan.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Binding the last item triggers loading the next page when a nextHref exists. Example: 10
        // items give a count of 11, so the test passes from position 9 on and the next page is
        // requested.
        if (position >= getItemCount() - 2 && fansOfList.getPage() != null && fansOfList.getPage().nextHref != null) {
            loadMoreItems.loadMore(fansOfList.getPage().nextHref);
        }

    }


    /**
     * Every item reports the same id, 0.
     */
    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor, and forwards taps on
     * the whole row to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        @BindView(R.id.txtUserName)
        public TextView txtUsername;

        @BindView(R.id.info_text)
        public TextView txtHeader;

        @BindView(R.id.imageProfile)
        public ImageView imageTeamImageProfile;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.linearAddFan)
        public LinearLayout linearAddFan;

        @BindView(R.id.linearRemoveFan)
        public LinearLayout linearRemoveFan;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View itemView) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
            // before the tap is handled; the listener receives it unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
            }
        }
    }
}
