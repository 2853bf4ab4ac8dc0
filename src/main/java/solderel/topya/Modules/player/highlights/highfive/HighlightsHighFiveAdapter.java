/*
 * Lists users from a HighFivesClass. Each row shows a username, a primary organization name and an
 * avatar, plus at most one follow-request or unfollow button, picked from the server-supplied
 * actions of that item. Tapping a button sends a POST or DELETE to the action's href inside a
 * BackgroundWorker task. On success it hides the button and sets the item's actions to null, so
 * the button stays hidden when the row is bound again. Binding the last row asks the
 * LoadMoreItemsInTheList callback for more items, and changeItems swaps in a whole new data set.
 */
package solderel.topya.Modules.player.highlights.highfive;

import android.content.Context;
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
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.HighFivesClass;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

class HighlightsHighFiveAdapter extends RecyclerView.Adapter<HighlightsHighFiveAdapter.ViewHolder> {


    private HighFivesClass highFivesClass;
    private LoadMoreItemsInTheList loadMoreItemsInTheList;
    private Context context;
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    /**
     * Built once per adapter from the context and shared by the button handlers of every row.
     */
    private RestApi api;
    /**
     * When true, the actions are never read, so neither fan button is ever shown.
     */
    private boolean isSponsorRole = false;

    public HashMap<String, Bitmap> bmpImages = new HashMap<>();

    public HighlightsHighFiveAdapter(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList, HighFivesClass highFivesClass, boolean isSponsorRole) {
        this.highFivesClass = highFivesClass;
        this.context = context;
        this.loadMoreItemsInTheList = loadMoreItemsInTheList;
        this.isSponsorRole = isSponsorRole;
        api = new RestApi(context);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Swaps the reference rather than copying, and notifyDataSetChanged rebinds every visible row.
     * A null value makes getItemCount return 0 instead of throwing.
     */
    public void changeItems(HighFivesClass highFivesClass) {
        this.highFivesClass = highFivesClass;
        notifyDataSetChanged();
    }

    @Override
    public HighlightsHighFiveAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the RecyclerView item layout xml.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.highlights_high_fives_row, parent, false);

        // Return a new holder instance
        HighlightsHighFiveAdapter.ViewHolder viewHolder = new HighlightsHighFiveAdapter.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HighlightsHighFiveAdapter.ViewHolder holder, final int position) {
        // Read again on every bind. A null role would make the Coach check below throw
        // NullPointerException.
        final String role = PreferencesManager.getInstance(context).getUserRole();
        // Captured so the completion callbacks can check, by reference, that this slot still holds
        // the same user object before they clear its actions.
        final User user = highFivesClass.items.get(position).user;
        // A null user makes this chain throw NullPointerException, and the catch blanks the name
        // instead.
        try {
            holder.txtHeader.setText(highFivesClass.items.get(position).user.getUsername());
        } catch (NullPointerException e) {
            holder.txtHeader.setText("");
        }
        // A null anywhere from the user to the organization leaves the organization text empty.
        try {
            holder.txtOrg.setText(highFivesClass.items.get(position).user.getPrimaryOrganization().getName());
        } catch (NullPointerException e) {
            holder.txtOrg.setText("");
        }


        // Cleared first because holders are recycled, so a previous row's avatar does not stay
        // visible while Picasso loads the new one.
        holder.imageProfile.setImageBitmap(null);

        try {
            // With a null user, getAvatarURL throws and the catch leaves the image empty.
            Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.imageProfile);

        } catch (Exception e) {
            holder.imageProfile.setImageBitmap(null);
        }

        // Both buttons start hidden on every bind, so a recycled holder never keeps the buttons of
        // its previous row.
        holder.linearAddFan.setVisibility(View.GONE);
        holder.linearRemoveFan.setVisibility(View.GONE);

        PlayerFansSearch.PlayerFansSearchData.ActionsClass localActionRequest = null;

        // The first action named Request (in any letter case) with a non-null requestMethod shows
        // the add button, and the first such Unfollow action shows the remove button. Whichever
        // comes first wins and ends the loop. Example: actions [Unfollow, Request], both with
        // methods, show only the remove button.
        if (highFivesClass.items.get(position).actions != null && !isSponsorRole) {
            ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions = highFivesClass.items.get(position).actions;
            for (int i = 0; i < actions.size(); i++) {
                String ACTname = actions.get(i).name;
                if (ACTname.equalsIgnoreCase("Request") && actions.get(i).requestMethod != null) {
                    localActionRequest = actions.get(i);
                    holder.linearAddFan.setVisibility(View.VISIBLE);
                    holder.linearRemoveFan.setVisibility(View.GONE);
                    break;
                } else if (ACTname.equalsIgnoreCase("Unfollow") && actions.get(i).requestMethod != null) {
                    localActionRequest = actions.get(i);
                    holder.linearAddFan.setVisibility(View.GONE);
                    holder.linearRemoveFan.setVisibility(View.VISIBLE);
                    break;
                } else {
                    holder.linearAddFan.setVisibility(View.GONE);
                    holder.linearRemoveFan.setVisibility(View.GONE);
                }
            }
        } else {
            holder.linearAddFan.setVisibility(View.GONE);
            holder.linearRemoveFan.setVisibility(View.GONE);
        }
        // Coaches see neither button, whatever actions were found.
        if (role.equals("Coach")) {
            holder.linearAddFan.setVisibility(View.GONE);
            holder.linearRemoveFan.setVisibility(View.GONE);
        }

        // Copied into a final local so the anonymous listeners can capture it. Each bind installs
        // new listeners that replace the ones from the holder's previous row.
        final PlayerFansSearch.PlayerFansSearchData.ActionsClass finalLocalActionRequest = localActionRequest;
        holder.linearAddFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalLocalActionRequest != null) {

                    // Only a Request action sends anything; any other action just hides the add
                    // button.
                    if (finalLocalActionRequest.name.equalsIgnoreCase("Request") && finalLocalActionRequest.requestMethod != null) {
                        // The request runs inside the Runnable given to checkInternet, as the
                        // backgroundTask of a BackgroundWorker handler that shows "Sending
                        // Request..".
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundWorker.run(context, "Sending Request..", new BackgroundWorker.TaskHandler() {

                                    @Override
                                    public void onError(Exception e) {
                                        try {
                                            e.printStackTrace();
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong User Detail..");
                                            Log.d("comp", "err");
                                        } catch (Exception e1) {
                                        }
                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        try {
                                            // An unsuccessful HTTP status keeps the buttons so the
                                            // user can try again.
                                            Response response = (Response) result;
                                            if (!response.isSuccessful()) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong User Detail..");
                                                return;
                                            }
                                        } catch (Exception e) {
                                        }
                                        // A null result or a failed cast is swallowed by the catch
                                        // above, so that case is treated as success and the
                                        // buttons are hidden.
                                        holder.linearAddFan.setVisibility(View.GONE);
                                        holder.linearRemoveFan.setVisibility(View.GONE);
                                        // position was captured at bind time. This check prevents
                                        // an index error when the list has since shrunk, and
                                        // prevents clearing another user's actions after
                                        // changeItems or a reload.
                                        if (position < getItemCount() && highFivesClass.items.get(position).user == user) {
                                            highFivesClass.items.get(position).actions = null;
                                        }

                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        // Retrofit's execute() is synchronous, which is why it
                                        // runs in backgroundTask; onComplete casts the Response it
                                        // returns.
                                        return api.postRequestMethod(finalLocalActionRequest.href).execute();
                                    }

                                });
                            }
                        });

                    } else {
                        holder.linearAddFan.setVisibility(View.GONE);
                        holder.linearRemoveFan.setVisibility(View.GONE);
                    }


                }


            }
        });

        holder.linearRemoveFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalLocalActionRequest != null) {

                    if (finalLocalActionRequest.name.equalsIgnoreCase("Unfollow") && finalLocalActionRequest.requestMethod != null) {
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundWorker.run(context, "Sending Request..", new BackgroundWorker.TaskHandler() {

                                    @Override
                                    public void onError(Exception e) {
                                        try {
                                            e.printStackTrace();
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong User Detail..");
                                            Log.d("comp", "err");
                                        } catch (Exception e1) {
                                        }
                                    }

                                    @Override
                                    public void onComplete(Object result) {
                                        try {
                                            Response response = (Response) result;
                                            if (!response.isSuccessful()) {
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong User Detail..");
                                                return;
                                            }
                                        } catch (Exception e) {
                                        }
                                        // Only the remove button is hidden here, because an
                                        // Unfollow action already hid the add button at bind time.
                                        holder.linearRemoveFan.setVisibility(View.GONE);
                                        if (position < getItemCount() && highFivesClass.items.get(position).user == user) {
                                            highFivesClass.items.get(position).actions = null;
                                        }
                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        // Unfollow is sent as a DELETE to the action's href,
                                        // whereas Request uses a POST.
                                        return api.deleteRequestMethod(finalLocalActionRequest.href).execute();
                                    }

                                });
                            }
                        });

                    } else {
                        holder.linearRemoveFan.setVisibility(View.GONE);
                    }


                }


            }
        });

        // Fires on every bind of the final row, including rebinds and scrolling back to it, so
        // loadMore can be called more than once and must tolerate repeat calls. Example: with 20
        // items, binding position 19 triggers it.
        if (position >= getItemCount() - 1) {
            loadMoreItemsInTheList.loadMore("last Item " + position);


        }
    }


    @Override
    public int getItemCount() {
        // A null highFivesClass or items list throws here, and any exception counts as an empty
        // list.
        try {
            return highFivesClass.items.size();
        } catch (Exception e) {
            return 0;

        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.txtName)
        public TextView txtHeader;
        @BindView(R.id.info_text)
        public TextView txtOrg;
        @BindView(R.id.imageProfile)
        public ImageView imageProfile;
        @BindView(R.id.linearAddFan)
        public LinearLayout linearAddFan;
        @BindView(R.id.linearRemoveFan)
        public LinearLayout linearRemoveFan;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every holder overwrites the adapter's single unbinder field, so it refers only to
            // the bindings of the most recently created holder.
            unbinder = ButterKnife.bind(this, itemView);

            // The progress bar is hidden once, when the holder is created, and binding never shows
            // it again.
            mProgressbar.setVisibility(View.GONE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row taps report getAdapterPosition, which can be NO_POSITION (-1) while the adapter
            // is mid-update.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }


    }


}
