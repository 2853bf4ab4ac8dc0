/*
 * Feeds a RecyclerView with one row per player in the sponsor data, plus a trailing row that only
 * shows an add button. Binding a player row fills the name, the organization and four stat
 * counters for the period chosen by statsState, then loads the avatar with Picasso. A null
 * anywhere in a lookup chain is caught as a NullPointerException and shown as empty text or zeros.
 * Taps on the row, the two stat containers and the add button all go to one OnItemClickListener,
 * which must be set for any tap to have an effect.
 */
package solderel.topya.Modules.parent.my_kids.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

public class ParentMyKidsAdapter1 extends RecyclerView.Adapter<ParentMyKidsAdapter1.ViewHolder> {
    private OnItemClickListener mItemClickListener;

    /**
     * Callers may replace or change this; getItemCount and onBindViewHolder read it fresh on every
     * call and keep no copy.
     */
    public UserSponsorModel sponsorKidsData;

    private Context context;

    /**
     * Chooses the stats period. Only THISWEEK, THISMONTH and ALLTIME match a branch below; any
     * other value leaves the four counters showing whatever text the recycled row already had. A
     * change shows only in rows bound afterwards.
     */
    public String statsState = "THISWEEK";

    public ParentMyKidsAdapter1(Context context, UserSponsorModel sponsorKidsData) {
        this.sponsorKidsData = sponsorKidsData;
        this.context = context;
    }

    /**
     * Stores the one listener for all click paths; passing null turns clicks into no-ops, because
     * every handler checks for null.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ParentMyKidsAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_my_kids_row1, parent, false);
        return new ParentMyKidsAdapter1.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ParentMyKidsAdapter1.ViewHolder holder, final int position) {
        // The last position is the add row: with 3 players getItemCount returns 4, so positions 0
        // to 2 show players and position 3 shows the button.
        if (position != getItemCount() - 1) {
            holder.mainLayout.setVisibility(View.VISIBLE);
            // Both visibilities are set on each bind because a recycled row may have been used for
            // either a player or the add button.
            holder.btnAddAKid.setVisibility(View.GONE);
            PlayerDetailsClass pdc = sponsorKidsData.getPlayers().getItems().get(position);


            // A terminated player keeps its position and is still bound below; only the main
            // layout is hidden.
            if ("Terminated".equals(pdc.getUserStatus())) {
                holder.mainLayout.setVisibility(View.GONE);
            }

            try {
                holder.user_name.setText(pdc.getUsername());
            } catch (NullPointerException e) {
                holder.user_name.setText("");
            }

            try {
                holder.organization_name.setText(pdc.getPrimaryOrganization().getName());
            } catch (NullPointerException e) {
                holder.organization_name.setText("");
            }

            try {
                // Goals are skill points plus all-population challenge points: for example, 40 and
                // 15 give "55". A null anywhere in the chain shows "0".
                if (statsState.equals("THISWEEK")) {
                    holder.countGoals.setText("" + (pdc.getStatsByPeriod().stats.thisWeek.skills.points + pdc.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points));
                } else if (statsState.equals("THISMONTH")) {
                    holder.countGoals.setText("" + (pdc.getStatsByPeriod().stats.thisMonth.skills.points + pdc.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points));
                } else if (statsState.equals("ALLTIME")) {
                    holder.countGoals.setText("" + (pdc.getStatsByPeriod().stats.allTime.skills.points + pdc.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points));
                }
            } catch (NullPointerException e) {
                holder.countGoals.setText("0");
            }

            try {
                if (statsState.equals("THISWEEK")) {
                    // Cups show the international challenge count for the chosen period.
                    holder.countCups.setText("" + (pdc.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.international.count));
                } else if (statsState.equals("THISMONTH")) {
                    holder.countCups.setText("" + (pdc.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.international.count));
                } else if (statsState.equals("ALLTIME")) {
                    holder.countCups.setText("" + (pdc.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count));
                }
            } catch (NullPointerException e) {
                holder.countCups.setText("0");
            }

            try {
                if (statsState.equals("THISWEEK")) {
                    // Badges show the skill count for the chosen period.
                    holder.countBadges.setText("" + (pdc.getStatsByPeriod().stats.thisWeek.skills.count));
                } else if (statsState.equals("THISMONTH")) {
                    holder.countBadges.setText("" + (pdc.getStatsByPeriod().stats.thisMonth.skills.count));
                } else if (statsState.equals("ALLTIME")) {
                    holder.countBadges.setText("" + (pdc.getStatsByPeriod().stats.allTime.skills.count));
                }
            } catch (NullPointerException e) {
                holder.countBadges.setText("0");
            }
            try {
                if (statsState.equals("THISWEEK")) {
                    // Shown as win-draw-loss: for example, 3 wins, 1 draw and 2 losses give
                    // "3-1-2".
                    holder.countFreestyle.setText(pdc.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.win + "-" + pdc.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.draw + "-" + pdc.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.loss);
                } else if (statsState.equals("THISMONTH")) {
                    holder.countFreestyle.setText(pdc.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.win + "-" + pdc.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.draw + "-" + pdc.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.loss);
                } else if (statsState.equals("ALLTIME")) {
                    holder.countFreestyle.setText(pdc.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.win + "-" + pdc.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.draw + "-" + pdc.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.loss);
                }
            } catch (NullPointerException e) {
                holder.countFreestyle.setText("0-0-0");
            }


            try {
                holder.organization_name.setText(pdc.getPrimaryOrganization().getName());
            } catch (NullPointerException e) {
                holder.organization_name.setText("");
            }

            // These listeners report a null view and the position captured at bind time. The row
            // click, by contrast, passes the item view and the current adapter position.
            holder.freestyleCountsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(null, position);
                    }
                }
            });

            holder.capsCountsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(null, position);
                    }
                }
            });

            // The old bitmap is cleared first, so a recycled row does not show another player's
            // avatar while Picasso loads.
            holder.profileImage.setImageBitmap(null);
            holder.mProgressbar.setVisibility(View.GONE);
            // fit() sizes the image to the ImageView after layout; any exception from the load
            // leaves the image empty.
            try {
                Picasso.get()
                        .load(pdc.getAvatarURL())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(holder.profileImage);
            } catch (Exception e) {
                holder.profileImage.setImageBitmap(null);
            }
        } else {

            // The add row reports the button itself as the clicked view.
            holder.mainLayout.setVisibility(View.GONE);
            holder.btnAddAKid.setVisibility(View.VISIBLE);
            holder.btnAddAKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.user_name)
        public TextView user_name;

        @BindView(R.id.organization_name)
        public TextView organization_name;

        @BindView(R.id.count_goals)
        public TextView countGoals;

        @BindView(R.id.count_cups)
        public TextView countCups;

        @BindView(R.id.count_badges)
        public TextView countBadges;

        @BindView(R.id.count_freestyle)
        public TextView countFreestyle;


        @BindView(R.id.freestyle_counts)
        public LinearLayout freestyleCountsContainer;

        @BindView(R.id.caps_counts)
        public LinearLayout capsCountsContainer;

        @BindView(R.id.imageProfile)
        public ImageView profileImage;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.btnAddAKid)
        public Button btnAddAKid;

        @BindView(R.id.layoutMain)
        public LinearLayout mainLayout;

        @BindView(R.id.clickableView)
        public LinearLayout clickableView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition gives the position at tap time, which is NO_POSITION (-1)
                // while the row is being removed or before layout.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Scans the player list in order and returns the first item whose id equals userId, or null
     * when none does.
     */
    public PlayerDetailsClass getUserById(String userId) {
        for (int i = 0; i < sponsorKidsData.getPlayers().getItems().size(); i++) {
            if (sponsorKidsData.getPlayers().getItems().get(i).getUserId().equals(userId)) {
                return sponsorKidsData.getPlayers().getItems().get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // Adds one for the trailing add row. If the data, its players or the item list is
            // null, the exception leaves count at 0, so nothing is shown, not even the add button.
            count = sponsorKidsData.getPlayers().getItems().size() + 1;
        } catch (Exception e) {
            return count;
        }
        return count;
    }
}
