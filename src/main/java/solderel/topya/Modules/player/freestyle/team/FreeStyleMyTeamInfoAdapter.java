/*
 * Shows a team's people in a RecyclerView as one list, members first and pending invitations after
 * them. The item count is the sum of both lists, and onBindViewHolder maps any position past the
 * members onto an invitation index. Members get a green check; invitations get a remind control
 * that, after an internet check, calls readNotification with that invitation's resend link on a
 * background worker. Row taps go with their adapter position to the listener set through
 * SetOnItemClickListener.
 */
package solderel.topya.Modules.player.freestyle.team;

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
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

class FreeStyleMyTeamInfoAdapter extends RecyclerView.Adapter<FreeStyleMyTeamInfoAdapter.ViewHolder> {

    /**
     * Context from the constructor, used for the REST client, the background worker and the error
     * dialog.
     */
    private Context context;
    /**
     * Created anew on each remind tap and read later by that tap's background task.
     */
    private RestApi api;


    private int mPreviousPosition = 0;
    /**
     * Binds views to the different elements in the row xml
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.txtUserName)
        public TextView txtUserName;

        @BindView(R.id.info_text)
        public TextView organizationName;

        @BindView(R.id.buttonRemind)
        public TextView imageRemind;

        @BindView(R.id.imageProfile)
        public ImageView imageTeamImageProfile;

        @BindView(R.id.buttonInvite)
        public ImageView imageInvite;

        @BindView(R.id.linearRemindFan)
        public LinearLayout remindLayout;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        public ViewHolder(View v){
            super(v);
            // Each holder overwrites the adapter's single unbinder field, so it refers only to the
            // latest holder's binding.
            unbinder = ButterKnife.bind(this,v);
            v.setOnClickListener(this);
        }

        public void onClick(View v){
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            // Taps made before a listener is set are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

    }

    /**
     * Shared by all rows: each bind sets it and then reads it for that row's name, organization
     * and avatar.
     */
    private User data;
    private Unbinder unbinder;
    private FreeStyleMyTeamItems team;

    /**
     * Constructor.
     */
    public FreeStyleMyTeamInfoAdapter(Context context,FreeStyleMyTeamItems team){
        this.team = team;
        this.context= context;
    }



    /**
     * Creates a new ViewHolder when the function is called by the RecyclerView
     */
    @Override
    public FreeStyleMyTeamInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        //calls the row xml to help catch the views into the ViewHolder

        View contactView = inflater
                .inflate(R.layout.fans_row2, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }

    /**
     * Binds values from the current object to the views
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position){

        // Clears a recycled row's previous picture before the new one loads.
        viewHolder.imageTeamImageProfile.setImageBitmap(null);

        // Members come first, followed by pending invitations
        if (position<team.getMembers().getItems().size()){
            data = team.getMembers().getItems().get(position);
            viewHolder.imageInvite.setImageResource(R.drawable.checked_green);
            viewHolder.imageInvite.setVisibility(View.VISIBLE);
            viewHolder.remindLayout.setVisibility(View.GONE);

        }else {
            data = team.getInvitations().getItems().get(position-team.getMembers().getItems().size());
            viewHolder.imageInvite.setVisibility(View.GONE);
            viewHolder.remindLayout.setVisibility(View.VISIBLE);
        }
        // Any exception while reading the primary organization, a null organization included,
        // leaves a single space as the text.
        try {
            viewHolder.organizationName.setText(data.getPrimaryOrganization().getName());

        } catch (Exception e) {
            viewHolder.organizationName.setText(" ");
        }
        viewHolder.imageRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                api = new RestApi(context);
                // The request runs inside the Runnable passed to checkInternet, through
                // BackgroundWorker with the Loading.. message, so the network call happens in
                // backgroundTask.
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {

                        BackgroundWorker.run(context, "Loading..", new  BackgroundWorker.TaskHandler() {

                            @Override
                            public void onError(Exception exception) {
                                // Errors print the trace and show the error dialog; an exception
                                // while showing the dialog is swallowed.
                                try {
                                    exception.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                                    Log.d("comp", "err");
                                } catch (Exception e) {
                                }

                            }

                            @Override
                            @SuppressWarnings("unchecked")
                            public void onComplete(Object object) {
                                try {
                                    Response<Void> response = (Response<Void>) object;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // The invitation is recomputed from the position captured at bind
                                // time, e.g. position 4 with 3 members sends the resend link of
                                // invitation 1.
                                Call<?> call = api.readNotification(team.getInvitations().getItems().get(position-team.getMembers().getItems().size()).getResendHref());
                                return call.execute();
                            }
                        });
                    }
                });
            }
        });


        // Skips the name when no user was found for this position.
        if (data != null) {
            viewHolder.txtUserName.setText(data.getUsername().toString());
        }

        viewHolder.imageTeamImageProfile.setImageBitmap(null);
        // The progress bar stays hidden; Picasso loads the avatar URL with a transparent
        // placeholder, fitted and centred inside the view.
        viewHolder.mProgressbar.setVisibility(View.GONE);
            try {
                Picasso.get()
                        .load(data.getAvatarURL())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(viewHolder.imageTeamImageProfile);
            } catch (Exception e) {
                // If starting the load throws, the picture is left empty.
                viewHolder.imageTeamImageProfile.setImageBitmap(null);
            }


        }



    /**
     * Returns the number of list items to display
     * @return size
     */
    @Override
    public int getItemCount() {
        // A null team, member list or invitation list makes the count 0 instead of throwing.
        try {
            return team.getMembers().getItems().size() + team.getInvitations().getItems().size() ;
        }
        catch(NullPointerException e) {
            return 0;
        }
    }

    /**
     * Receives row taps from ViewHolder.onClick; null until SetOnItemClickListener is called.
     */
    private OnItemClickListener mItemClickListener;
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
