/*
 * Feeds leaderboard rows into a RecyclerView through the footer-aware TopYaFooterAdapter,
 * overriding its hooks to inflate a row and fill it from the shared PlayerLeaderBoardItem.
 * setItems starts or appends a page, setPrevItems prepends one and clear drops everything. Binding
 * the last data row passes the page's next href to the load-more listener. The filter passed with
 * the rows decides whether the two counts show badges, pledged dollars or skill points. The
 * signed-in user's row can be tinted and labelled, and getMyPosition finds that row.
 */
package solderel.topya.Modules.player.leaderboard;

import android.content.Context;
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

import com.squareup.picasso.Picasso;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.Filter.FilterType;
import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardData;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;

public class LeaderBoardAdapter extends TopYaFooterAdapter<LeaderBoardAdapter.ViewHolder> {
    private Context context;
    /**
     * Stays null until the first setItems and is null again after clear; getItemCount reports 0
     * while it is null.
     */
    public PlayerLeaderBoardItem items;
    private final User userMain;
    private OnItemClickListener mItemClickListener;
    private LoadMoreItemsInTheList loadMoreListener;
    /**
     * Tinting and relabelling of the signed-in user's row happen only while this is true.
     */
    private boolean isHighlight;
    /**
     * Updated on every setItems call, including appends; null means the counts show badges and
     * skill points.
     */
    private FilterItem selectedLeaderBoard;


    public void setIsHighlight(boolean isHighlight) {
        this.isHighlight = isHighlight;
    }

    public void setLoadMoreListener(LoadMoreItemsInTheList loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * The base class gets a listener that does nothing, so paging depends only on the separate
     * listener given to setLoadMoreListener.
     */
    public  LeaderBoardAdapter(Context context, User user) {
        super(context, new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String href) {

            }
        });
        this.context = context;
        this.userMain = user;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textRank)
        public TextView txtRank;

        @BindView(R.id.info_text)
        public TextView txtHeader;

        @BindView(R.id.textUserName)
        public TextView txtUserName;

        @BindView(R.id.players_badges)
        public TextView txtBadgesCount;

        @BindView(R.id.players_points)
        public TextView txtPointsCount;

        @BindView(R.id.profile_image)
        public ImageView profileImage;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.layRoot)
        public LinearLayout layRoot;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // The whole row is clickable; the position passed to the listener comes from
            // getAdapterPosition at the moment of the click.
            itemView.setOnClickListener(this);
        }


        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {

        // inflate the layout
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies its layout params.
        View view = layoutInflater.inflate(R.layout.leaderboard_row, parent, false);
        LeaderBoardAdapter.ViewHolder viewHolder = new LeaderBoardAdapter.ViewHolder(view);
        return viewHolder;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        final PlayerLeaderBoardData data = items.getItems().get(position);
        // Both the signed-in user's id and the row user are dereferenced without checks, so either
        // being null makes the binding throw here.
        final User user = data.getUser();


        // Ids are compared ignoring case, and the tint applies only when isHighlight is also set.
        if (userMain.getUserId().equalsIgnoreCase(user.getUserId()) && isHighlight){


            ((ViewHolder) holder).layRoot.setBackgroundColor(0xffe1edfa);
            // A signed-in user with a username sees "ME" and no header; otherwise the row shows
            // their full name, with the username as the header.
            if (userMain.getUsername() != null) {
                ((ViewHolder) holder).txtUserName.setText("ME");
                ((ViewHolder) holder).txtHeader.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).txtUserName.setText(user.getFirstName() + " " + user.getLastName());
                ((ViewHolder) holder).txtHeader.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).txtHeader.setText(user.getUsername() + "");
            }

        } else {
            ((ViewHolder) holder).layRoot.setBackgroundColor(0xffffffff);
            // Any exception here, such as no fragment instance or an unbound filterTxt, drops to
            // the catch, which shows only the username.
            try {
                // The fragment's filter label is matched ignoring case, so "global leaderboard"
                // also selects the username-only form.
                if (LeaderBoardFragment.getInstance().filterTxt.getText().toString().equalsIgnoreCase("Global Leaderboard")) {
                    ((ViewHolder) holder).txtUserName.setText(user.getUsername() + "");
                    ((ViewHolder) holder).txtHeader.setVisibility(View.GONE);
                } else {
                    // The full name is shown only when both parts are present; if either is null,
                    // the row falls back to the username with no header.
                    if (user.getFirstName() != null && user.getLastName() != null) {
                        ((ViewHolder) holder).txtUserName.setText(user.getFirstName() + " " + user.getLastName());
                        ((ViewHolder) holder).txtHeader.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).txtHeader.setText(user.getUsername() + "");
                    } else {
                        ((ViewHolder) holder).txtUserName.setText(user.getUsername() + "");
                        ((ViewHolder) holder).txtHeader.setVisibility(View.GONE);

                    }
                }
            } catch (Exception e) {
                // With a null username, this path leaves both texts as they were.
                if (user.getUsername() != null) {
                    ((ViewHolder) holder).txtUserName.setText(user.getUsername() + "");
                    ((ViewHolder) holder).txtHeader.setVisibility(View.GONE);
                }
            }
        }

        // A NullPointerException while reading the rank is ignored, leaving the rank text as it
        // was.
        try {
            ((ViewHolder) holder).txtRank.setText("" + data.getRank());
        } catch (NullPointerException e) {
        }

        // An NPE partway through skips the rest of this block, so counts not reached stay blank.
        ((ViewHolder) holder).txtBadgesCount.setText("");
        ((ViewHolder) holder).txtPointsCount.setText("");
        try {
            // Fundraising rows show the pledged amount with a "$" prefix, or "$0" when the row has
            // no donations object.
            if (selectedLeaderBoard != null && selectedLeaderBoard.getFilterType() == FilterType.FUNDRAISING) {
                ((ViewHolder) holder).txtBadgesCount.setText(data.getDonations() != null
                        ? "$" + data.getDonations().getAmountPledged() : "$0");
            } else {
                ((ViewHolder) holder).txtBadgesCount.setText("" + data.getBadges().count);
            }

            // Example: under a fundraising filter with pledge-per-point on, the second column
            // shows skill points; with it off, or with no contest, it shows the badge count.
            // Without a fundraising filter, the columns show badges and skill points.
            if (selectedLeaderBoard != null && selectedLeaderBoard.getFilterType() == FilterType.FUNDRAISING) {
                ContestData contestData = selectedLeaderBoard.getContest();
                // Only the contest is null-checked; a null fundraising or config throws, and the
                // catch below ends the block.
                if (contestData != null && contestData.getFundraising().getConfig().isPledgePerPoint()) {
                    ((ViewHolder) holder).txtPointsCount.setText(data.getSkillPoints() + "");
                } else {
                    ((ViewHolder) holder).txtPointsCount.setText("" + data.getBadges().count);
                }
            } else {
                ((ViewHolder) holder).txtPointsCount.setText("" + data.getSkillPoints());
            }

        } catch (NullPointerException e) {
        }

        ((ViewHolder) holder).profileImage.setImageBitmap(null);

        // The image was cleared just before this, so a recycled row never shows the previous
        // user's avatar; the transparent placeholder keeps it blank until the load finishes.
        try {
            // fit() scales the image to the ImageView's measured size, and centerInside keeps its
            // whole aspect ratio inside that box.
            Picasso.get().load(user.getAvatarURL())
                    .placeholder(android.R.color.transparent).fit().centerInside().into(((ViewHolder) holder).profileImage);


        } catch (Exception e) {
            ((ViewHolder) holder).profileImage.setImageBitmap(null);
        }

        // The footer is not a data row, so this fires when the last data row is bound.
        if (loadMoreListener != null && position >= items.getItems().size() - 1) {
            // Example: with 20 rows this fires when position 19 is bound, and again each time that
            // row is rebound, passing the same nextHref until setItems replaces the page.
            loadMoreListener.loadMore(items.getPage().nextHref);
        }

        ((ViewHolder) holder).mProgressbar.setVisibility(View.GONE);
    }

    /**
     * The list is emptied before the reference is dropped, so the item count falls to 0 and the
     * footer row goes away on refresh.
     */
    public void clear() {
        if (items != null) {
            items.getItems().clear();
            items = null;
        }
        notifyDataSetChanged();
    }

    /**
     * The first call adopts the passed object itself; later calls append its rows and take its
     * page. Example: 20 rows then 20 more gives 40 rows and an item count of 41.
     */
    public void setItems(PlayerLeaderBoardItem items, FilterItem selectedLeaderBoard) {
        this.selectedLeaderBoard = selectedLeaderBoard;
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.getItems().addAll(items.getItems());
            this.items.setPage(items.getPage());
        }
        notifyDataSetChanged();
    }

    /**
     * Ignored until something has been loaded. The new rows go in front, and the range notice
     * shifts existing rows down by their count rather than redrawing the whole list.
     */
    public void setPrevItems(PlayerLeaderBoardItem items) {
        if (this.items != null) {
            this.items.getItems().addAll(0, items.getItems());
            this.items.setPage(items.getPage());
            notifyItemRangeInserted(0, items.getItems().size());
        }
    }

    /**
     * Returns the first matching index. It also returns 0 when there are no items or no match, so
     * those cases look the same as the user being first.
     */
    public int getMyPosition() {
        int position = 0;
        if (items != null) {
            for (int i = 0; i < items.getItems().size(); i++) {
                if (userMain.getUserId().equalsIgnoreCase(items.getItems().get(i).getUser().getUserId())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public PlayerLeaderBoardItem getItems() {
        return items;
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * The refresh is posted to the calling thread's Looper and runs after the work already queued
     * there; a thread without a Looper cannot create the Handler.
     */
    public void updateRecyclerView() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        }, 0);
    }


    // Return the size of your dataset plus one footer row when it is not empty
    @Override
    public int getItemCount() {
        // The footer row is added only when there are rows: 0 rows gives 0 and 5 rows gives 6. A
        // null items object throws here and is reported as 0.
        try {
            return items.getItems().size() != 0 ? (items.getItems().size() + 1) : (items.getItems().size());
        } catch (Exception e) {
            return 0;
        }

    }
}
