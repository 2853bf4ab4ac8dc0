/*
 * Shows a list of players in a RecyclerView, each row with a toggle that marks that player as
 * chosen, plus one extra trailing row that holds a save button. setItems supplies the list,
 * getItemCount adds one for the save row, and onBindViewHolder picks the row kind by comparing the
 * position with the list size. Chosen user ids live in usersChosen across rebinds, and every
 * toggle refreshes the whole list so the save row re-checks whether it is enabled. Save is enabled
 * only when at least one player is chosen and the package-visible thereIsTeamChosen flag is true.
 */
package solderel.topya.Modules.parent.profile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.OnSaveInviteCodeListener;
import solderel.topya.utils.MyGlobalFunctions;

class InviteCodesKidsAdapter extends RecyclerView.Adapter<InviteCodesKidsAdapter.ViewHolder> {


    /**
     * Null until setItems runs; while it is null getItemCount reports 0 rows, so not even the save
     * row is shown.
     */
    private ArrayList<PlayerDetailsClass> playersData;

    private OnSaveInviteCodeListener onSaveInviteCodeListener;

    private MyGlobalFunctions myGlobalFunctions;
    private Context context;

    public InviteCodesKidsAdapter(Context context ,OnSaveInviteCodeListener onSaveInviteCodeListener) {
        this.onSaveInviteCodeListener = onSaveInviteCodeListener;
        this.context = context;
        myGlobalFunctions = new MyGlobalFunctions(context);
    }


    private OnItemClickListener mItemClickListener;
    private int mPreviousPosition = 0;


    public void refreshAdapter() {
        notifyDataSetChanged();
    }


    /**
     * Sets the listener notified when a row is clicked.
     *
     * @param mItemClickListener object
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * clearItems empties the previous list in place, so the list object passed earlier is emptied;
     * if items is that same object, it is stored already empty.
     */
    public void setItems(ArrayList<PlayerDetailsClass> items) {
        clearItems();
        this.playersData = items;

        notifyDataSetChanged();
    }

    /**
     * Only a non-empty list is cleared and dropped. An already empty list stays referenced, so
     * getItemCount then returns 1 (just the save row), whereas a null list gives 0.
     */
    public void clearItems() {
        if (playersData != null && !playersData.isEmpty()) {
            playersData.clear();
            playersData = null;
        }
        notifyDataSetChanged();
    }

    public HashMap<String, Bitmap> bmpImages = new HashMap<>();


    @Override
    public InviteCodesKidsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row, including the save row, inflates the same fans_row2 layout; onBindViewHolder
        // switches between the player content and the save button by visibility.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_row2, parent, false);
        return new InviteCodesKidsAdapter.ViewHolder(v);
    }


    boolean thereIsTeamChosen = false;


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.txtHeader.setVisibility(View.GONE);

        try {
            // The extra last row holds the save button
            if (playersData != null && position != playersData.size()) {
                holder.mainRelativeLayout.setVisibility(View.VISIBLE);
                holder.saveButton.setVisibility(View.GONE);
                final PlayerDetailsClass data = playersData.get(position);


                // The icon is reset from usersChosen on every bind because recycled holders still
                // show the previous row's state.
                if (usersChosen.containsKey(data.getUserId())) {
                    holder.imageInvite.setImageResource(R.drawable.added_fan);
                } else {
                    holder.imageInvite.setImageResource(R.drawable.add_fan);
                }

                if (data != null) {
                    holder.txtUserName.setText("Add for " + data.getUsername().toString());
                }


                holder.mProgressbar.setVisibility(View.GONE);
                try {

                    // Picasso loads the avatar asynchronously with a transparent placeholder. An
                    // exception thrown while the request is being set up clears the image instead.
                    Picasso.get().load(data.getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit().centerInside()
                            .into(holder.imageTeamImageProfile);
                } catch (Exception ignored) {
                    holder.imageTeamImageProfile.setImageBitmap(null);

                }


                // The listener captures this row's data and holder. It toggles the user's
                // membership in usersChosen, which is keyed and valued by the same user id.
                holder.imageInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!usersChosen.containsKey(data.getUserId())) {
                            holder.imageInvite.setImageResource(R.drawable.added_fan);

                            usersChosen.put(data.getUserId(), data.getUserId());


                        } else {
                            usersChosen.remove(data.getUserId());
                            holder.imageInvite.setImageResource(R.drawable.add_fan);

                        }

                        // A full refresh is needed so the trailing save row is rebound and
                        // recomputes its enabled state.
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.mainRelativeLayout.setVisibility(View.GONE);
                holder.saveButton.setVisibility(View.VISIBLE);

                holder.saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener receives an empty string, not the chosen ids.
                        onSaveInviteCodeListener.setOnSaveInviteCodeListener("");
                    }
                });
                // Example: two players chosen but thereIsTeamChosen false leaves the button
                // disabled.
                if (usersChosen != null && !usersChosen.isEmpty() && thereIsTeamChosen) {
                    holder.saveButton.setEnabled(true);
                } else {
                    holder.saveButton.setEnabled(false);

                }


            }
        } catch (Exception e) {
            // Any exception during binding is only printed, which can leave the row partly bound
            // with views from its previous use.
            e.printStackTrace();
        }
        mPreviousPosition = position;


    }




    public void updateRecyclerView(){
        // The Handler is tied to the calling thread's Looper. Posting with zero delay runs the
        // refresh after the current message, for example outside an ongoing layout pass. The
        // calling thread must have a Looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        }, 0);
    }


    @Override
    public int getItemCount() {
        // Example: 5 players give 6 rows. A null list raises NullPointerException, which maps to 0
        // rows.
        try {
            return playersData.size() + 1;

        } catch (NullPointerException e) {
            return 0;
        }

    }


    /**
     * Inner class, so a click on the row's root view can reach the adapter's mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtUserName)
        public
        TextView txtUserName;
        @BindView(R.id.info_text)
        public
        TextView txtHeader;
        @BindView(R.id.imageProfile)
        public
        ImageView imageTeamImageProfile;
        @BindView(R.id.buttonInvite)
        public
        ImageView imageInvite;
        @BindView(R.id.progressBar)
        public
        ProgressBar mProgressbar;
        @BindView(R.id.mainRelativeLayout)
        public
        RelativeLayout mainRelativeLayout;
        @BindView(R.id.buttonSave)
        public Button saveButton;
        public ViewHolder(View v) {
            super(v);
            // Fills the @BindView fields through InviteCodesKidsAdapter$ViewHolder_ViewBinding.
            // This must happen before onBindViewHolder touches them.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending. A click on the save row reports the position equal to the list size.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Neither setItems nor clearItems resets this map, so selections persist when the player list
     * is replaced.
     */
    HashMap<String, String> usersChosen = new HashMap<>();



}
