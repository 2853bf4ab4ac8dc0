/*
 * Shows a list of users as rows, each with a name, an avatar loaded by Picasso and an invite
 * toggle, and keeps the toggled users in myMembersToInvite keyed by user id. onBindViewHolder
 * reads each row from fansSearched and redraws the toggle from that map, so a row reused for
 * another position shows that user's own state. Clicking the toggle adds or removes the user,
 * while a click elsewhere on the row goes to the listener set with SetOnItemClickListener.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.HashMap;

import solderel.topya.Model.CoachesToInviteModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

class InviteCoachMembersAdapter extends RecyclerView.Adapter<InviteCoachMembersAdapter.ViewHolder> {
    CoachesToInviteModel fansSearched;
    private OnItemClickListener mItemClickListener;
    private int mPreviousPosition = 0;
    private Unbinder unbinder;
    private Context context;
    /**
     * Holds the selected users with one entry per user id, so selecting the same id twice keeps a
     * single entry.
     */
    HashMap<String, User> myMembersToInvite = new HashMap<>();

    InviteCoachMembersAdapter(Context context, CoachesToInviteModel fansSearched) {
        this.fansSearched = fansSearched;
        this.context = context;
    }

    public void SetOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public InviteCoachMembersAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fans_row2, viewGroup, false);
        return new InviteCoachMembersAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InviteCoachMembersAdapter.ViewHolder viewHolder, final int position) {
        // Clearing the image and hiding the header first keeps a recycled row from showing the
        // previous user's avatar while the new one loads.
        viewHolder.imageTeamImageProfile.setImageBitmap(null);
        viewHolder.txtHeader.setVisibility(View.GONE);

        final User data = fansSearched.getItems().get(position);
        // The icon is derived from the map on every bind rather than stored in the holder.
        if (myMembersToInvite.containsKey(data.getUserId())) {
            viewHolder.imageInvite.setImageResource(R.drawable.checked_green);
        } else {
            viewHolder.imageInvite.setImageResource(R.drawable.add_fan);
        }

        if (data != null)
            viewHolder.txtUserName.setText(data.getUsername().toString());

        viewHolder.mProgressbar.setVisibility(View.GONE);
        try {
            Picasso.get()
                    .load(data.getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(viewHolder.imageTeamImageProfile);
        } catch (Exception e) {
            viewHolder.imageTeamImageProfile.setImageBitmap(null);
        }

        // The listener is replaced on every bind and captures this position's user. Example:
        // tapping a user with id u1 that is not in the map stores u1 and shows the green check,
        // and tapping again removes u1 and shows the add icon.
        viewHolder.imageInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!myMembersToInvite.containsKey(data.getUserId())) {
                    viewHolder.imageInvite.setImageResource(R.drawable.checked_green);
                    myMembersToInvite.put(data.getUserId(), data);

                } else {
                    viewHolder.imageInvite.setImageResource(R.drawable.add_fan);
                    myMembersToInvite.remove(data.getUserId());
                }
            }
        });

        mPreviousPosition = position;
    }

    public void updateRecyclerView() {
        // The Handler is tied to the calling thread's looper, and a zero delay queues
        // notifyDataSetChanged to run after the current message instead of immediately.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 0);
    }

    @Override
    public int getItemCount() {
        try {
            return fansSearched.getItems().size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.info_text)
        public TextView txtHeader;

        @BindView(R.id.txtUserName)
        public TextView txtUserName;

        @BindView(R.id.buttonInvite)
        public ImageView imageInvite;

        @BindView(R.id.imageProfile)
        public ImageView imageTeamImageProfile;

        public ViewHolder(View view) {
            super(view);
            // Binding fills the five annotated fields from this row view, and the adapter's
            // unbinder field keeps only the binding of the most recently created holder.
            unbinder=  ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION when the row is no longer
                // tied to a position, and the listener receives that value unchanged.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
