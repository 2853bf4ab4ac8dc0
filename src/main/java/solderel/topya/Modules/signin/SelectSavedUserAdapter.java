/*
 * Feeds the saved-user picker list. setItems copies the users map from a UserListModel into a list
 * sorted by descending timeinMill and refreshes. When there are no saved users, it instead opens
 * SignInActivity and finishes the host activity. Each row shows the username and avatar, and its
 * delete panel removes that user from the shared model, saves the model through PreferencesManager
 * and runs setItems again, so deleting the last user also leads to sign-in. Row taps go, with
 * their adapter position, to the listener set through SetOnItemClickListener.
 */
package solderel.topya.Modules.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import solderel.topya.Model.UserListModel;
import solderel.topya.R;
import solderel.topya.data.UserSimpleData;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;

class SelectSavedUserAdapter extends RecyclerView.Adapter<SelectSavedUserAdapter.ViewHolder> {

    public ArrayList<UserSimpleData> users;
    private OnItemClickListener mItemClickListener;
    private Activity context;
    /**
     * Kept so that delete edits the same model that produced users; the remove call uses the
     * username as the map key.
     */
    private UserListModel myDataSet;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    SelectSavedUserAdapter(Activity context) {
        this.context = context;
    }

    public void setItems(UserListModel myDataSet) {

        this.myDataSet = myDataSet;
        // A null model, a null map or an empty map all take the else branch below.
        if (myDataSet != null && myDataSet.getUsers() != null && myDataSet.getUsers().size() > 0) {
            users = new ArrayList<>(myDataSet.getUsers().values());
            try {
                // Descending order: comparing timeinMill 100 with 200 returns 1, so the 200 entry
                // sorts first and position 0 holds the largest value.
                Collections.sort(users, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        UserSimpleData simpleData1 = (UserSimpleData) o1;
                        UserSimpleData simpleData2 = (UserSimpleData) o2;
                        if (simpleData1.timeinMill < simpleData2.timeinMill) {
                            return 1;
                        }
                        if (simpleData1.timeinMill == simpleData2.timeinMill) {
                            return 0;
                        }
                        return -1;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyDataSetChanged();
        } else {
            Intent intent = new Intent(context, SignInActivity.class);
            context.startActivity(intent);
            context.finish();
        }
    }

    @Override
    public SelectSavedUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.select_saved_user_row, parent, false);
        SelectSavedUserAdapter.ViewHolder vh = new SelectSavedUserAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SelectSavedUserAdapter.ViewHolder holder, final int position) {
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        // Starts as an empty record so the avatar check below still has an object when users is
        // null and get throws; the name is then blank and the default image is loaded.
        UserSimpleData user = new UserSimpleData();
        try {
            user = users.get(position);
            holder.txtUserName.setText(user.username + "");
        } catch (NullPointerException e){
            holder.txtUserName.setText("");
        }

        // With an avatar URL, signup_image is the placeholder while loading and the image shown on
        // error; without one, signup_image is loaded directly. Both are scaled to fit inside the
        // view.
        if(user.avatarURL != null) Picasso.get().load(user.avatarURL).placeholder(R.drawable.signup_image)
                .error(R.drawable.signup_image).fit().centerInside().into(holder.profileImage);
        else Picasso.get().load(R.drawable.signup_image).placeholder(R.drawable.signup_image)
                .error(R.drawable.signup_image).fit().centerInside().into(holder.profileImage);
        // Captured so the click handler removes the user this row showed when it was bound.
        final UserSimpleData finalUser = user;
        holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Removes the user from the shared map, saves the whole model, then rebuilds
                    // and re-sorts the list. A failure in any step is only logged, and the later
                    // steps are skipped.
                    myDataSet.getUsers().remove(finalUser.username);
                    PreferencesManager.getInstance(context).addSavedUsers(myDataSet);
                    setItems(myDataSet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public void updateRecyclerView() {
        // A Handler created with no arguments uses the current thread's looper, so the zero-delay
        // post runs after work already queued instead of inside the caller.
        Handler handler = new Handler();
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
            // Zero until setItems has filled users.
            if (users != null) {
                return users.size();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.swipe)
        SwipeLayout swipeLayout;
        @BindView(R.id.info_text)
        public TextView txtHeader;
        @BindView(R.id.textUserName)
        public TextView txtUserName;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.profile_image)
        public ImageView profileImage;
        @BindView(R.id.textRank)
        TextView txtRank;
        @BindView(R.id.players_badges)
        TextView txtBadgesCount;
        @BindView(R.id.players_points)
        TextView txtPointsCount;

        @BindView(R.id.delete)
        LinearLayout buttonDelete;

        @BindView(R.id.mainLayout)
        LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only mainLayout reports taps; the delete panel gets its own listener in
            // onBindViewHolder.
            mainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The adapter position is passed to the listener without any check.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
