/*
 * Backs a RecyclerView of team players: one row per User in playersData, plus one extra slot
 * whenever the list is not empty. Each row shows the player's name, username, rank number and
 * avatar. For the chosen period (week, month or all time) it also shows points, badge count and a
 * win-draw-loss record. sortTeamMembersByTime reorders the list and records the period in
 * currentStatsState, which bindTopYaViewHolder reads, so call it before notifying the list of
 * changes. Binding the last player row asks the loadMoreItems callback for the next page, and
 * setItems appends that page. Tapping a row opens TeamPlayerInfoFragment, except in invited mode,
 * where a remind button sends a request through RestApi instead.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.Comparator;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardData;
import solderel.topya.Model.UserItemsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.info.playerInfo.TeamPlayerInfoFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

class CoachMyTeamsInfoAdapter1 extends TopYaFooterAdapter<CoachMyTeamsInfoAdapter1.ViewHolder> {

    /**
     * ViewHolder.onClick notifies this listener with the adapter position of any tap on a row's
     * root view. While it is null, those taps are ignored.
     */
    private OnItemClickListener mItemClickListener;
    private int mPreviousPosition = 0;
    /**
     * Holds the players on display and their paging info. setInvited and clearItems set it to
     * null; getItemCount then returns 0, and the next setItems builds a fresh model.
     */
    public UserItemsModel playersData = new UserItemsModel();
    /**
     * Each ViewHolder constructor overwrites this, so it only holds the binding of the row created
     * most recently.
     */
    private Unbinder unbinder;
    private boolean isInvited;
    private RestApi api;
    public FreeStyleMyTeamItems team;
    private Activity context;
    /**
     * When false, the stats columns are hidden on every row, whatever the period.
     */
    private boolean statsVisible = true;
    /**
     * Holds the toString name of a StatsState and chooses which period's stats the rows show.
     * sortTeamMembersByTime updates it, and startActivityDetail passes it on as EXTRA_STATE.
     */
    private String currentStatsState = StatsState.THISWEEK.toString();


    CoachMyTeamsInfoAdapter1(Activity context, UserItemsModel playersData, boolean isInvited, FreeStyleMyTeamItems team, LoadMoreItemsInTheList loadMore) {
        super(context, loadMore);

        // Wraps the caller's count, items and page in a new UserItemsModel, so a later setPage
        // changes only this adapter's model.
        this.playersData = new UserItemsModel(playersData.getCount(), playersData.getItems(), playersData.getPage());
        this.context = context;
        this.isInvited = isInvited;
        this.api = new RestApi(context);
        this.team = team;

    }

    /**
     * Same as the other constructor, except the caller can hide the stats columns; the other
     * constructor leaves statsVisible true.
     */
    CoachMyTeamsInfoAdapter1(Activity context, UserItemsModel playersData, boolean isInvited, FreeStyleMyTeamItems team, LoadMoreItemsInTheList loadMore, boolean statsVisible) {
        super(context, loadMore);

        this.playersData = new UserItemsModel(playersData.getCount(), playersData.getItems(), playersData.getPage());
        this.context = context;
        this.isInvited = isInvited;
        this.api = new RestApi(context);
        this.team = team;
        this.statsVisible = statsVisible;

    }



    // Active players come first; within each group, players are ordered by total points, highest first.
    void sortTeamMembersByTime(String selectedState) {
        // The three branches differ only in which period they read. A player's score is challenge
        // points plus skills points: active players scoring 30+5 and 20+20 sort as 40, then 35,
        // and every inactive player comes after both. A null stats object throws
        // NullPointerException; the catch prints it, and currentStatsState is still updated.
        try {
            // A state string that matches no StatsState name skips every branch, so the order is
            // unchanged.
            if (selectedState.equals(StatsState.THISWEEK.toString())) {
                Collections.sort(playersData.getItems(), new Comparator<User>() {
                    @Override
                    public int compare(User o1, User o2) {
                        if (o1.getStatsByPeriod().stats.thisWeek.active) {
                            if (o2.getStatsByPeriod().stats.thisWeek.active) {
                                return Double.compare(o2.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points + o2.getStatsByPeriod().stats.thisWeek.skills.points,
                                        o1.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points + o1.getStatsByPeriod().stats.thisWeek.skills.points);
                            } else {
                                // o1 is active and o2 is not, so o1 comes first whatever the
                                // points are.
                                return -1;
                            }
                        } else {
                            if (o2.getStatsByPeriod().stats.thisWeek.active) {
                                return 1;
                            } else {
                                return Double.compare(o2.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points + o2.getStatsByPeriod().stats.thisWeek.skills.points,
                                        o1.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points + o1.getStatsByPeriod().stats.thisWeek.skills.points);
                            }
                        }
                    }
                });
            } else if (selectedState.equals(StatsState.THISMONTH.toString())) {
                Collections.sort(playersData.getItems(), new Comparator<User>() {
                    @Override
                    public int compare(User o1, User o2) {
                        if (o1.getStatsByPeriod().stats.thisMonth.active) {
                            if (o2.getStatsByPeriod().stats.thisMonth.active) {
                                return Double.compare(o2.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points + o2.getStatsByPeriod().stats.thisMonth.skills.points,
                                        o1.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points + o1.getStatsByPeriod().stats.thisMonth.skills.points);
                            } else {
                                return -1;
                            }
                        } else {
                            if (o2.getStatsByPeriod().stats.thisMonth.active) {
                                return 1;
                            } else {
                                return Double.compare(o2.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points + o2.getStatsByPeriod().stats.thisMonth.skills.points,
                                        o1.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points + o1.getStatsByPeriod().stats.thisMonth.skills.points);
                            }
                        }
                    }
                });
            } else if (selectedState.equals(StatsState.ALLTIME.toString())) {
                Collections.sort(playersData.getItems(), new Comparator<User>() {
                    @Override
                    public int compare(User o1, User o2) {
                        if (o1.getStatsByPeriod().stats.allTime.active) {
                            if (o2.getStatsByPeriod().stats.allTime.active) {
                                return Double.compare(o2.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points + o2.getStatsByPeriod().stats.allTime.skills.points,
                                        o1.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points + o1.getStatsByPeriod().stats.allTime.skills.points);
                            } else {
                                return -1;
                            }
                        } else {
                            if (o2.getStatsByPeriod().stats.allTime.active) {
                                return 1;
                            } else {
                                return Double.compare(o2.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points + o2.getStatsByPeriod().stats.allTime.skills.points,
                                        o1.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points + o1.getStatsByPeriod().stats.allTime.skills.points);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when sorting failed or the state was not recognised. Binding then follows the
        // new value, and an unrecognised value hides every row's stats.
        currentStatsState = selectedState;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;

    }

    public void setInvited(boolean isInv) {
        // Drops the list completely. getItemCount falls to 0 through its catch until setItems
        // supplies a new model.
        playersData = null;
        this.isInvited = isInv;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.coach_my_teams_info_row1,
                parent,
                false);

        return new ViewHolder(view);
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        User user = playersData.getItems().get(position);
        try {
            String name = String.format("%s %s", user.getFirstName(), user.getLastName());
            // String.format writes "null" for a missing first or last name; removing it turns null
            // and "Lee" into " Lee".
            name = name.replace("null", "");
            ((ViewHolder) holder1).txtHeader.setText(name);
        } catch (NullPointerException e) {
            ((ViewHolder) holder1).txtHeader.setText("");
        }

        try {
            ((ViewHolder) holder1).txtInfo.setText(user.getUsername());

        } catch (NullPointerException e) {
            ((ViewHolder) holder1).txtInfo.setText("");
        }
        try {
            ((ViewHolder) holder1).txtRowNumber.setText("" + (position + 1));

        } catch (NullPointerException e) {
            ((ViewHolder) holder1).txtRowNumber.setText("");
        }

        // Invited rows show the remind area and button and hide the fourth number column. Other
        // rows hide the remind area and show the fourth column.
        if (isInvited) {
            ((ViewHolder) holder1).remindLayout.setVisibility(View.VISIBLE);
            ((ViewHolder) holder1).imageRemind.setVisibility(View.VISIBLE);
            ((ViewHolder) holder1).textViewFourthNumber.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder1).remindLayout.setVisibility(View.GONE);
            ((ViewHolder) holder1).textViewFourthNumber.setVisibility(View.VISIBLE);
        }

        try {
            // Stays null when the period is inactive or currentStatsState matches no StatsState;
            // either case takes the hiding branch below.
            PlayerDetailsClass.StatsObject statsElement = null;
            if (currentStatsState.equals(StatsState.THISWEEK.toString())) {
                if (user.getStatsByPeriod().stats.thisWeek.active) {
                    statsElement = user.getStatsByPeriod().stats.thisWeek;
                }
            } else if (currentStatsState.equals(StatsState.THISMONTH.toString())) {
                if (user.getStatsByPeriod().stats.thisMonth.active) {
                    statsElement = user.getStatsByPeriod().stats.thisMonth;
                }
            } else if (currentStatsState.equals(StatsState.ALLTIME.toString())) {
                if (user.getStatsByPeriod().stats.allTime.active) {
                    statsElement = user.getStatsByPeriod().stats.allTime;
                }
            }
            if (statsElement != null && statsVisible) {
                //0->Points
                ((ViewHolder) holder1).textViewFirstNumber.setVisibility(View.VISIBLE);
                ((ViewHolder) holder1).textViewSecondNumber.setVisibility(View.VISIBLE);
                ((ViewHolder) holder1).textViewThirdNumber.setVisibility(View.VISIBLE);
                ((ViewHolder) holder1).textViewFirstNumber.setText(String.valueOf(statsElement.challengeStatsByPopulation.stats.all.points + statsElement.skills.points));
                //1->Badges
                ((ViewHolder) holder1).textViewSecondNumber.setText(String.valueOf(statsElement.badges.getCount()));
                //2->Record
                ((ViewHolder) holder1).textViewThirdNumber.setText(statsElement.challengeStatsByPopulation.stats.all.win + "-" + statsElement.challengeStatsByPopulation.stats.all.draw + "-" + statsElement.challengeStatsByPopulation.stats.all.loss);

            } else {
                ((ViewHolder) holder1).textViewFirstNumber.setVisibility(View.GONE);
                ((ViewHolder) holder1).textViewSecondNumber.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder1).textViewThirdNumber.setVisibility(View.INVISIBLE);

            }

        } catch (Exception e) {
            // Any failure while reading stats, such as a missing stats object, hides the columns
            // the same way an inactive period does.
            e.printStackTrace();
            ((ViewHolder) holder1).textViewFirstNumber.setVisibility(View.GONE);
            ((ViewHolder) holder1).textViewSecondNumber.setVisibility(View.INVISIBLE);
            ((ViewHolder) holder1).textViewThirdNumber.setVisibility(View.INVISIBLE);

        }
        ((ViewHolder) holder1).imageRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new RestApi and replaces the adapter's api field, and
                // backgroundTask uses that field.
                api = new RestApi(context);
                // The request is wrapped in callbacks: it is sent only if checkInternet runs this
                // Runnable. BackgroundWorker then runs backgroundTask with a "Loading.." message
                // and reports through onComplete or onError.
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(context, "Loading..", new BackgroundWorker.TaskHandler() {
                            @Override
                            public void onError(Exception e) {
                                try {
                                    e.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Something went wrong..");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onComplete(Object o) {
                                ((ViewHolder) holder1).imageRemind.setVisibility(View.GONE);
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // Looks up the player with the position captured when the row was
                                // bound. The resend link comes from whoever is at that index when
                                // the task runs.
                                return api.readNotification(playersData.getItems().get(position).getResendHref()).execute();
                            }
                        });
                    }
                });


            }
        });
        ((ViewHolder) holder1).profileImage.setImageBitmap(null);

        // Reads inInvites from the MyTeamInfoFragment instance rather than this adapter's
        // isInvited, so the avatar is hidden only when that fragment is in invites mode.
        if (MyTeamInfoFragment.getInstance().inInvites) {
            ((ViewHolder) holder1).imageContainer.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder1).imageContainer.setVisibility(View.VISIBLE);
        }

        try {
            // Uses a transparent placeholder and scales the image to fit inside the view. If the
            // load throws, the image stays cleared.
            Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(((ViewHolder) holder1).profileImage);
        } catch (Exception e) {
            ((ViewHolder) holder1).profileImage.setImageBitmap(null);
        }

        mPreviousPosition = position;
        ((ViewHolder) holder1).mProgressbar.setVisibility(View.GONE);
        ((ViewHolder) holder1).layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row body opens the player's details only outside invited mode. The
                // holder's own listener on the root view separately passes taps to
                // mItemClickListener.
                if (!isInvited)
                    startActivityDetail(position);
            }
        });

        // getItemCount counts the extra slot, so with 10 players it is 11 and the threshold is 9.
        // Binding the last player row loads more, but only while a next page link exists.
        if (position >= getItemCount() - 2 && playersData.getPage() != null && playersData.getPage().nextHref != null) {
            // Passes the next page URL; setItems is the method that appends a page.
            loadMoreItems.loadMore(playersData.getPage().nextHref);
        }

    }

    @Override
    public int getItemCount() {
        try {
            // With 10 players this returns 11; an empty list gives 0. If playersData or its list
            // is null, the call throws and the catch returns 0.
            return (playersData.getItems().size() != 0) ? playersData.getItems().size() + 1 : playersData.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setItems(UserItemsModel listItems) {

        // After setInvited or clearItems, the model is rebuilt from listItems. Otherwise the new
        // items are appended and the page replaced, so nextHref moves on to the following page.
        if (playersData == null) {
            this.playersData = new UserItemsModel(listItems.getCount(), listItems.getItems(), listItems.getPage());
        } else {
            playersData.getItems().addAll(listItems.getItems());
            playersData.setPage(listItems.getPage());
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        // Does the same as setInvited, without changing the invited flag.
        playersData = null;
        notifyDataSetChanged();
    }

    /**
     * Periods are compared by their toString names, which is also how currentStatsState and the
     * EXTRA_STATE extra store them.
     */
    public enum StatsState {
        THISWEEK,
        THISMONTH,
        ALLTIME
    }

    /**
     * An inner, non-static class, so it can set the adapter's unbinder and read
     * mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.profile_image)
        public ImageView profileImage;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.txtName)
        public TextView txtHeader;
        @BindView(R.id.info_text)
        public TextView txtInfo;
        @BindView(R.id.txtRowNumber)
        public TextView txtRowNumber;
        @BindView(R.id.layoutMain)
        public LinearLayout layoutMain;
        @BindView(R.id.buttonRemind)
        public TextView imageRemind;
        @BindView(R.id.linearRemindFan)
        public LinearLayout remindLayout;
        @BindView(R.id.textView1)
        public TextView textViewFirstNumber;
        @BindView(R.id.textView2)
        public TextView textViewSecondNumber;
        @BindView(R.id.textView3)
        public TextView textViewThirdNumber;
        @BindView(R.id.textView4)
        public TextView textViewFourthNumber;
        @BindView(R.id.image_container)
        public FrameLayout imageContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the holder has been
            // removed, and the listener receives that value as it is.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    /**
     * No activity is started. The player, team and period are packed into a Bundle, and the
     * fragment in R.id.container is replaced with a TeamPlayerInfoFragment built from it. context
     * must be an AppCompatActivity, or the cast throws ClassCastException.
     */
    private void startActivityDetail(int position) {
        User user = playersData.getItems().get(position);
        PlayerLeaderBoardData newPlayer = new PlayerLeaderBoardData();
        newPlayer.setUser(user);
        // The Intent only carries the extras; its Bundle is what reaches the fragment.
        Intent intent = new Intent();
        intent.putExtra("userid", user.getUserId());
        intent.putExtra("username", user.getUsername());
        intent.putExtra("EXTRA_KID", newPlayer);
        intent.putExtra("EXTRA_TEAM", team);
        intent.putExtra("EXTRA_STATE", currentStatsState);
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, new TeamPlayerInfoFragment().newInstance(intent.getExtras()));
    }
}
