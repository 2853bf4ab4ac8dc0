/*
 * Shows user search results as rows with a username, an organization, an avatar and an invite
 * toggle. The users toggled on are gathered in myMembersToInvite, keyed by user id. The
 * constructor and setItems drop the signed-in user's row, and addItems appends a further page and
 * takes its paging info. When the last row is bound and a next href exists, the load-more listener
 * receives that href. A tap on a whole row goes to the item click listener with its adapter
 * position.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.content.Context;
import android.graphics.Bitmap;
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

import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;

class InviteMembersAdapter extends RecyclerView.Adapter<InviteMembersAdapter.ViewHolder> {
    PlayerFansSearch fansSearched;
    private OnItemClickListener mItemClickListener;
    private ImageDoneDownloadingListener mPrivateImageProfileListener;
    private Context context;
    private Unbinder unbinder;
    private MyGlobalFunctions myGlobalFunctions;
    private int mPreviousPosition = 0;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    /**
     * Holds the users picked for invitation, keyed by user id. The invite button adds and removes
     * entries here, and binding reads it, so a pick stays visible after its row view is recycled.
     */
    HashMap<String,User> myMembersToInvite = new HashMap<>();
    private LoadMoreItemsInTheList loadMoreItemsInTheListListener;

    public InviteMembersAdapter(Context context, PlayerFansSearch fansSearched) {
        this.fansSearched = fansSearched;

        this.context = context;
        this.myGlobalFunctions = new MyGlobalFunctions(context);
        // If fansSearched or its item list is null, the exception is printed and the adapter keeps
        // what it was given; getItemCount then reports 0 rows.
        try {
           String myID = PreferencesManager.getInstance(context).getUsername();
            for(int i = 0;i< this.fansSearched.getItems().size() ;i++ ){
                try {
                    // Only the first row whose username matches the signed-in username, ignoring
                    // case, is removed, and the break stops the loop after the removal shifts the
                    // indices. A row whose user or username is null throws; the exception is
                    // printed and the loop moves on.
                    if(this.fansSearched.getItems().get(i).user.getUsername().equalsIgnoreCase(myID)){
                        this.fansSearched.getItems().remove(i) ;
                        break;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setItems(PlayerFansSearch fansSearched) {
        this.fansSearched = fansSearched;
        // each search result drops the signed-in user's own row, as the first list does
        String myID = PreferencesManager.getInstance(context).getUsername();
        // The loop walks from the end so a removal does not shift rows still to be checked. With 3
        // items it checks 2, 1, 0. Unlike the constructor, it removes every match. A null result
        // or item list starts the index at -1, so the loop is skipped.
        for (int i = fansSearched != null && fansSearched.getItems() != null ? fansSearched.getItems().size() - 1 : -1; i >= 0; i--) {
            if (fansSearched.getItems().get(i).user.getUsername().equalsIgnoreCase(myID))
                fansSearched.getItems().remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so fansSearched and its item list must already exist. Rows
     * added here are not checked against the signed-in user.
     */
    public void addItems(PlayerFansSearch fansNew) {
        this.fansSearched.setPage(fansNew.getPage());
        this.fansSearched.getItems().addAll(fansNew.getItems());
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setLoadMoreItemsInTheListListener(LoadMoreItemsInTheList loadMoreItemsInTheListListener) {
        this.loadMoreItemsInTheListListener = loadMoreItemsInTheListListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fans_row2, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final User data = fansSearched.getItems().get(position).user;
        // The icon is set in both branches on every bind, because holders are reused and a
        // recycled row would otherwise keep the previous user's check.
        if(data != null && myMembersToInvite.containsKey(data.getUserId())){
            holder.imageInvite.setImageResource(R.drawable.checked_green);
        }else
            holder.imageInvite.setImageResource(R.drawable.add_fan);

            if (data != null) {
            holder.txtUserName.setText(data.getUsername().toString());
        }
            // A null user or a missing organization throws, and the catch blanks the text so a
            // recycled row shows no stale organization.
            try {
                holder.txtInfo.setText(data.getPrimaryOrganization().getName());
            }catch (Exception e){
                holder.txtInfo.setText("");
            }
        holder.mProgressbar.setVisibility(View.GONE);
        // The avatar is scaled to fit inside the image view. If the load call throws, the image is
        // cleared instead.
        try {
            Picasso.get().load(data.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.imageTeamImageProfile);
        } catch (Exception e) {
            holder.imageTeamImageProfile.setImageBitmap(null);
        }
        // Each bind attaches a new listener that captures this row's user and replaces the
        // listener from the view's earlier binding. A tap flips the icon directly, without
        // notifying the adapter.
        holder.imageInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (data == null) return;
                 if(!myMembersToInvite.containsKey(data.getUserId())) {
                     holder.imageInvite.setImageResource(R.drawable.checked_green);
                     myMembersToInvite.put(data.getUserId(), data) ;
                 }else{
                     holder.imageInvite.setImageResource(R.drawable.add_fan);
                     myMembersToInvite.remove(data.getUserId()) ;
                 }

            }
        });

        // With 20 items, binding position 19 calls the listener. It runs on every bind of the last
        // row, so the same href can be sent again until the page changes.
        if (loadMoreItemsInTheListListener != null && fansSearched.getPage() != null && fansSearched.getPage().nextHref != null && position >= getItemCount() - 1) {
            loadMoreItemsInTheListListener.loadMore(fansSearched.getPage().nextHref);
        }

        mPreviousPosition = position;
    }

    /**
     * A zero delay still defers the refresh to a later turn of the calling thread's looper instead
     * of running it at once.
     */
    public void updateRecyclerView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        }, 0);

    }


    @Override
    public int getItemCount() {
        // A null result or item list yields 0 through the caught NullPointerException.
        try {
            return fansSearched.getItems().size();
        } catch (NullPointerException e) {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtUserName)
        public TextView txtUserName;

        @BindView(R.id.info_text)
        public TextView txtInfo;

        @BindView(R.id.imageProfile)
        ImageView imageTeamImageProfile;

        @BindView(R.id.buttonInvite)
        ImageView imageInvite;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            // Every new holder overwrites the adapter's single unbinder field, so it refers only
            // to the most recently created holder.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out, and that value is passed on unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

}
