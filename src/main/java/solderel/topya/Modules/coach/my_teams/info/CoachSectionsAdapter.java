/*
 * Shows a RecyclerView list that mixes header rows with the rows of a wrapped base adapter. The
 * headers either split a team's players into active and inactive groups for a chosen period, or
 * show a contest summary. setSections places the headers using the base adapter's player data and
 * keeps them in a SparseArray keyed by row. The position-mapping methods then send every count,
 * type, id, create and bind call either to the header code or, shifted, to the base adapter.
 * Observers on the base adapter keep mValid and the notifications in step, and the period buttons
 * report choices to a StatsChangedListener.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import solderel.topya.Model.Contest.ContestStatus;
import solderel.topya.Model.Contest.ContestView;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.UserItemsModel;
import solderel.topya.Modules.coach.my_teams.contest.CreateContestActivity;
import solderel.topya.Modules.coach.my_teams.info.settings.MyTeamSettingsFragment;
import solderel.topya.R;
import solderel.topya.listeners.StatsChangedListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.DatePickerUtil;

/**
 * The positions the RecyclerView sees are sectioned positions: the base-adapter rows plus one
 * header row per Section, each header placed just before the base row named by its section's
 * firstPosition.
 */
class CoachSectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Headers use view type 0. getItemViewType shifts base-adapter types up by one and
     * onCreateViewHolder shifts them back, so a base type of -1 would collide with this value.
     */
    private static final int SECTION_TYPE = 0;
    private final Activity mContext;
    /**
     * False while the base adapter is empty, and getItemCount then reports only the header rows.
     * Each observer callback recomputes it.
     */
    private boolean mValid = true;
    private int mSectionResourceId;
    private int mTextResourceId;
    private LayoutInflater mLayoutInflater;
    private RecyclerView.Adapter mBaseAdapter;
    /**
     * Headers keyed by their sectioned position, so a row is a header exactly when its position is
     * a key. Rebuilt by setSections.
     */
    private SparseArray<Section> mSections = new SparseArray<Section>();
    /**
     * Chooses the header holder and its binding. STATS gives the team statistics headers; any
     * other value, null included, gives the contest header.
     */
    private CoachMyTeamsInfoFragmentOne.ViewState state;
    /**
     * Number of players flagged active for the current period, recomputed by setSections and
     * countActivePlayers. Zero dims the badge on the active players header.
     */
    private int activeUsersCount = 0;
    /**
     * Holds the name of a StatsState constant. Every period branch compares it with toString of
     * THISWEEK, THISMONTH or ALLTIME, so any other text matches none of them.
     */
    private String statsState = StatsState.THISWEEK.toString();

    private FreeStyleMyTeamItems freeStyleMyTeamItems;
    /**
     * Team-wide counts for the current period, filled by initiateCounts just before setCounts
     * writes them into the first header.
     */
    private int mAllSkillsCount;
    private int mCoachSkillsCount;
    private int mFreestyleChallengesCount;

    private StatsChangedListener statsChangedListener;

    /**
     * Holds only the binding of the most recently created holder, since each holder constructor
     * overwrites it.
     */
    private Unbinder unbinder;

    /**
     * Only the first constructor sets this. While it stays null, the contest header shows the
     * create-contest prompt.
     */
    private ContestView contest;

    /**
     * A null base adapter skips the observer registration; the other constructors register it
     * unconditionally.
     */
    CoachSectionsAdapter(Activity context, int sectionResourceId, FreeStyleMyTeamItems freeStyleMyTeamItems,
                         ContestView contest, RecyclerView.Adapter baseAdapter, StatsChangedListener statsChangedListener, CoachMyTeamsInfoFragmentOne.ViewState state) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mBaseAdapter = baseAdapter;
        mContext = context;
        this.freeStyleMyTeamItems = freeStyleMyTeamItems;
        this.contest = contest;
        this.statsChangedListener = statsChangedListener;
        this.state = state;
        if (baseAdapter != null)
            baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Every callback recomputes mValid before notifying, so getItemCount and the
                    // notification agree on whether base rows exist.
                    mValid = mBaseAdapter.getItemCount() > 0;
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    mValid = mBaseAdapter.getItemCount() > 0;
                    // Both ends of the changed base range are mapped to sectioned positions, and
                    // the whole span between them is notified, headers included. With sections at
                    // base 0 and 3, a change to base rows 2 and 3 maps to rows 3 and 5. Three rows
                    // from row 3 are refreshed, including the header at row 4.
                    int start = positionToSectionedPosition(positionStart);
                    notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mValid = mBaseAdapter.getItemCount() > 0;
                    // Header rows stay where setSections put them, so all rows are rebound.
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    // A removal also moves rows. Like insertion, it rebinds everything, because
                    // the header keys are not shifted here.
                    mValid = mBaseAdapter.getItemCount() > 0;
                    notifyDataSetChanged();
                }
            });
    }

    /**
     * Leaves freeStyleMyTeamItems, statsChangedListener and state null, and statsState at
     * THISWEEK. With a null state, header rows are created as StatsSectionViewHolder and the bind
     * writes nothing into them.
     */
    CoachSectionsAdapter(Activity context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mContext = context;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                int start = positionToSectionedPosition(positionStart);
                notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Header rows stay where setSections put them, so all rows are rebound.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Used for the statistics views. statsState is taken as given and must be non-null, because
     * onBindViewHolder calls equals on it outside any try.
     */
    CoachSectionsAdapter(Activity context, int sectionResourceId, int textResourceId,
                         RecyclerView.Adapter baseAdapter, FreeStyleMyTeamItems freeStyleMyTeamItems,
                         StatsChangedListener statsChangedListener, String statsState, CoachMyTeamsInfoFragmentOne.ViewState state) {
        this.freeStyleMyTeamItems = freeStyleMyTeamItems;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        mContext = context;
        this.statsChangedListener = statsChangedListener;
        this.statsState = statsState;
        this.state = state;
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                int start = positionToSectionedPosition(positionStart);
                notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Header rows stay where setSections put them, so all rows are rebound.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Swaps in new data and a new base adapter, then rebinds all rows. The contest, state and
     * mSections are kept, so header positions stay those of the last setSections call until it
     * runs again.
     */
    public void refreshAdapter(Context context, int sectionResourceId, int textResourceId,
                               RecyclerView.Adapter baseAdapter, FreeStyleMyTeamItems freeStyleMyTeamItems,
                               StatsChangedListener statsChangedListener, String statsState) {
        this.freeStyleMyTeamItems = freeStyleMyTeamItems;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        this.statsChangedListener = statsChangedListener;
        this.statsState = statsState;
        // Registers an observer on the new base adapter, so its changes keep driving this
        // adapter's notifications.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                int start = positionToSectionedPosition(positionStart);
                notifyItemRangeChanged(start, positionToSectionedPosition(positionStart + itemCount - 1) - start + 1);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                // Header rows stay where setSections put them, so all rows are rebound.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mValid = mBaseAdapter.getItemCount() > 0;
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            // Inflates through LayoutInflater.from on the activity; mLayoutInflater plays no part
            // here.
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            // In STATS state, header rows get a SectionViewHolder with a settings icon. In every
            // other state they get a StatsSectionViewHolder, and the casts in onBindViewHolder
            // depend on this split.
            if (state == CoachMyTeamsInfoFragmentOne.ViewState.STATS) {
                ImageView editIcon = view.findViewById(R.id.imageSettings);
                editIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Intent only carries the team as an extra, so that getExtras can hand
                        // a Bundle to the settings fragment that replaces R.id.container. mContext
                        // must be an AppCompatActivity for the cast to succeed.
                        Intent i = new Intent();
                        i.putExtra("EXTRA_TEAM_INFO", freeStyleMyTeamItems);
                        BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity) mContext).getSupportFragmentManager(),
                                MyTeamSettingsFragment.newInstance(i.getExtras()));
                    }
                });
                return new SectionViewHolder(view, mTextResourceId);
            }
            else {
                return new StatsSectionViewHolder(view);
            }
        } else {
            // subtract 1 from item viewtype to adjust for section row
            return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    /**
     * Header rows are filled from this adapter's own state. Other rows are mapped back to base
     * positions and handed to the base adapter.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder, int position) {
        if (isSectionHeaderPosition(position)) {
            if (state == CoachMyTeamsInfoFragmentOne.ViewState.STATS) {
                // The first header (row 0) holds the team summary, the period selector and the
                // active players title. Any other header shows the inactive players title.
                if (position == 0) {
                    ((SectionViewHolder)sectionViewHolder).section1Layout.setVisibility(View.VISIBLE);
                    ((SectionViewHolder)sectionViewHolder).section2Layout.setVisibility(View.GONE);
                    // A missing name or gender surfaces as a NullPointerException, which blanks
                    // the matching text instead of failing the bind.
                    if (freeStyleMyTeamItems != null) {
                        try {
                            (((SectionViewHolder) sectionViewHolder).txtHeader).setText(freeStyleMyTeamItems.getName());
                        } catch (NullPointerException e) {
                            (((SectionViewHolder) sectionViewHolder).txtHeader).setText("");
                        }
                        try {
                            // Gender gets an "s" unless it equals CoEd, ignoring case. For
                            // example, age 12 with gender Girl gives "12 | Girls", while CoEd is
                            // kept as is.
                            String teamGender = freeStyleMyTeamItems.getGender().toString();
                            if (!teamGender.equalsIgnoreCase("CoEd")) {
                                teamGender += "s";
                            }
                            ((SectionViewHolder) sectionViewHolder).txtSubHeader.setText(
                                    freeStyleMyTeamItems.getAge() + " | " + teamGender);
                        }
                        catch (NullPointerException e) {
                            (((SectionViewHolder) sectionViewHolder).txtSubHeader).setText("");
                        }
                    }
                    // Counts are read fresh for the current period on each bind, so after
                    // statsState changes, a rebind is enough to update them.
                    initiateCounts();
                    setCounts((SectionViewHolder) sectionViewHolder);
                    // The selected period's button gets the primary colour and the other two get
                    // gray. A statsState that matches no constant leaves colours and title as a
                    // previous bind left them.
                    if (statsState.equals(StatsState.THISWEEK.toString())) {
                        ((SectionViewHolder) sectionViewHolder).thisWeekBtn.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                        ((SectionViewHolder) sectionViewHolder).thisMonthBtn.setTextColor(mContext.getResources().getColor(R.color.darker_gray));
                        ((SectionViewHolder) sectionViewHolder).allTimeBtn.setTextColor(mContext.getResources().getColor(R.color.darker_gray));
                        ((SectionViewHolder) sectionViewHolder).section_text.setText("Active Players This Week");
                    } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                        ((SectionViewHolder) sectionViewHolder).thisWeekBtn.setTextColor(mContext.getResources().getColor(R.color.darker_gray));
                        ((SectionViewHolder) sectionViewHolder).thisMonthBtn.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                        ((SectionViewHolder) sectionViewHolder).allTimeBtn.setTextColor(mContext.getResources().getColor(R.color.darker_gray));
                        ((SectionViewHolder) sectionViewHolder).section_text.setText("Active Players This Month");
                    } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                        ((SectionViewHolder) sectionViewHolder).thisWeekBtn.setTextColor(mContext.getResources().getColor(R.color.darker_gray));
                        ((SectionViewHolder) sectionViewHolder).thisMonthBtn.setTextColor(mContext.getResources().getColor(R.color.darker_gray));
                        ((SectionViewHolder) sectionViewHolder).allTimeBtn.setTextColor(mContext.getResources().getColor(R.color.primaryColor));
                        ((SectionViewHolder) sectionViewHolder).section_text.setText("Active Players All Time");
                    }

                    List<Section> sections = new ArrayList<>();
                    sections.add(new Section(0, "Active Players"));
                    sections.add(new Section(0, "Inactive This Week"));


                    // Recomputes activeUsersCount from the base adapter's players. That count
                    // drives the badge below, while the Active label text comes from the team's
                    // own count for the period.
                    countActivePlayers();
                    // If the team or its member counts are missing, the label is blanked.
                    try {
                        if (statsState.equals(StatsState.THISWEEK.toString())) {
                            ((SectionViewHolder) sectionViewHolder).activePlayers.setText(freeStyleMyTeamItems.getMembers().getCounts().getThisWeek() + " Active");
                        } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                            ((SectionViewHolder)sectionViewHolder).activePlayers.setText(freeStyleMyTeamItems.getMembers().getCounts().getThisMonth() + " Active");
                        } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                            ((SectionViewHolder) sectionViewHolder).activePlayers.setText(freeStyleMyTeamItems.getMembers().getCounts().getAllTime() + " Active");
                        }
                    } catch (NullPointerException e) {
                        ((SectionViewHolder)sectionViewHolder).activePlayers.setText("");
                    }
                    // With no active players, the icon is hidden but keeps its space and the label
                    // turns gray; otherwise the label is green.
                    if (activeUsersCount == 0) {
                        ((SectionViewHolder) sectionViewHolder).activeIcon.setVisibility(View.INVISIBLE);
                        ((SectionViewHolder) sectionViewHolder).activePlayers.setBackgroundColor(mContext.getResources().getColor(R.color.darker_gray));
                    } else {
                        ((SectionViewHolder) sectionViewHolder).activeIcon.setVisibility(View.VISIBLE);
                        ((SectionViewHolder) sectionViewHolder).activePlayers.setBackgroundColor(mContext.getResources().getColor(R.color.green_dark));
                    }

                    ((SectionViewHolder) sectionViewHolder).thisWeekBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A click only reports the chosen period name; nothing here
                                // changes statsState. A null listener, as the second constructor
                                // leaves it, throws a NullPointerException that is caught and
                                // printed.
                                statsChangedListener.onStatsChange(StatsState.THISWEEK.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ((SectionViewHolder) sectionViewHolder).thisMonthBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                statsChangedListener.onStatsChange(StatsState.THISMONTH.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ((SectionViewHolder) sectionViewHolder).allTimeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                statsChangedListener.onStatsChange(StatsState.ALLTIME.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    ((SectionViewHolder)sectionViewHolder).section1Layout.setVisibility(View.GONE);
                    ((SectionViewHolder)sectionViewHolder).section2Layout.setVisibility(View.VISIBLE);
                    // The second header's title follows the same period choice as the first
                    // header's title.
                    if (statsState.equals(StatsState.THISWEEK.toString())) {
                        ((SectionViewHolder) sectionViewHolder).section_text2.setText("Inactive Players This Week");
                    } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                        ((SectionViewHolder) sectionViewHolder).section_text2.setText("Inactive Players This Month");
                    } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                        ((SectionViewHolder) sectionViewHolder).section_text2.setText("Inactive Players All Time");
                    }
                }
            }
            else if (state == CoachMyTeamsInfoFragmentOne.ViewState.CONTESTS) {

                // A present contest is summarised in the header; otherwise the row becomes a
                // prompt to create one.
                if (contest != null) {
                    StatsSectionViewHolder holder = (StatsSectionViewHolder)sectionViewHolder;
                    // Editing is offered only while the contest is not Complete.
                    holder.btnEdit.setVisibility(
                            contest.getStatus() != ContestStatus.Complete ? View.VISIBLE : View.GONE);
                    holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The team is passed as an InviteCodeModel holding its href and name.
                            // freeStyleMyTeamItems must be set by then, or the click throws.
                            InviteCodeModel item = new InviteCodeModel();
                            item.setHref(freeStyleMyTeamItems.getHref());
                            item.setDescription(freeStyleMyTeamItems.getName());

                            Intent intent = new Intent(mContext, CreateContestActivity.class);
                            intent.putExtra("TEAM",  item);
                            intent.putExtra("CONTEST", contest);
                            mContext.startActivityForResult(intent, 1000);
                        }
                    });
                    // The start date shows month and day, the end date adds the year, and the two
                    // are joined by a dash.
                    holder.txtDate.setText("Contest Dates: " + DatePickerUtil
                            .formatContestDate(contest.getStart(), new SimpleDateFormat("MMM d")) + " - " +
                            DatePickerUtil.formatContestDate(contest.getEnd(), new SimpleDateFormat("MMM d, yyyy")));
                    holder.txtName.setText(contest.getName());

                    // Missing stats show 0, so a recycled row never keeps numbers from an earlier
                    // contest.
                    if (contest.getStats() != null && contest.getStats().getSkills() != null)
                        holder.allSkills.setText(contest.getStats().getSkills().count + "");
                    else holder.allSkills.setText("0");

                    if (contest.getStats() != null && contest.getStats().getChallenges() != null)
                        holder.freestyleChallenges.setText(contest.getStats().getChallenges().count + "");
                    else holder.freestyleChallenges.setText("0");

                    if (contest.getStats() != null)
                        holder.videos.setText(contest.getStats().getCount() + "");
                    else holder.videos.setText("0");
                }
                else {
                    StatsSectionViewHolder holder = (StatsSectionViewHolder)sectionViewHolder;
                    // Stretches the root to match its parent in both directions, so the prompt is
                    // not confined to header size.
                    holder.layRoot.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                    ));
                    // A recycled holder may have shown a contest, so the summary is hidden and the
                    // empty state is shown explicitly.
                    holder.layGlobalContest.setVisibility(View.GONE);
                    holder.layNoContest.setVisibility(View.VISIBLE);
                    holder.btnCreateContest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InviteCodeModel item = new InviteCodeModel();
                            item.setHref(freeStyleMyTeamItems.getHref());
                            item.setDescription(freeStyleMyTeamItems.getName());
                            // Request code 1000, as for editing, so the contests reload after.
                            mContext.startActivityForResult(new Intent(mContext, CreateContestActivity.class)
                                    .putExtra("TEAM", item), 1000);
                        }
                    });
                }
            }
        } else {
            // map the sectioned position back to the base adapter's position
            mBaseAdapter.onBindViewHolder(sectionViewHolder, sectionedPositionToPosition(position));
        }
    }

    /**
     * Example: with headers at rows 0 and 4, row 2 asks the base adapter for the type of its row 1
     * and adds one.
     */
    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position)
                ? SECTION_TYPE
                : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    /**
     * An inner class rather than a static one, because its constructor stores the binding in the
     * adapter's unbinder field.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        @BindView(R.id.is_active_icon)
        public ImageView activeIcon;
        @BindView(R.id.active_players_count)
        public TextView activePlayers;
        @BindView(R.id.freestyle_challenges_count)
        public TextView freestyleChallengesCount;
        @BindView(R.id.all_skills_count)
        public TextView allSkillsCount;
        @BindView(R.id.coach_skills_count)
        public TextView coachSkillsCount;
        @BindView(R.id.section_1)
        public LinearLayout section1Layout;
        @BindView(R.id.section_2)
        public LinearLayout section2Layout;
        @BindView(R.id.txtName)
        public TextView txtHeader;
        @BindView(R.id.txtAge)
        public TextView txtSubHeader;
        @BindView(R.id.this_week)
        public TextView thisWeekBtn;
        @BindView(R.id.this_month)
        public TextView thisMonthBtn;
        @BindView(R.id.all_time)
        public TextView allTimeBtn;
        @BindView(R.id.section_text)
        public TextView section_text;
        @BindView(R.id.section_text2)
        public TextView section_text2;

        SectionViewHolder(View view, int mTextResourceid) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
            // title is looked up by the id given to the constructor. With the first constructor
            // that id is 0.
            title = (TextView) view.findViewById(mTextResourceid);
        }
    }

    /**
     * Used for header rows whenever state is not STATS; despite its name, it shows contest
     * details.
     */
    public class StatsSectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layNoContest)
        public LinearLayout layNoContest;
        @BindView(R.id.layGlobalContest)
        public LinearLayout layGlobalContest;
        @BindView(R.id.btnCreateContest)
        public Button btnCreateContest;
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.txtDate)
        public TextView txtDate;
        @BindView(R.id.all_skills_count)
        public TextView allSkills;
        @BindView(R.id.freestyle_challenges)
        public TextView freestyleChallenges;
        @BindView(R.id.total_videos)
        public TextView videos;
        @BindView(R.id.btnEdit)
        public Button btnEdit;
        @BindView(R.id.layRoot)
        public LinearLayout layRoot;

        StatsSectionViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }

    /**
     * Counts the base-adapter players whose stats for the current period are flagged active. The
     * inner catch skips a player with a missing link anywhere in that chain. If the base adapter
     * is not a CoachMyTeamsInfoAdapter1 or its data is missing, the outer catch leaves
     * activeUsersCount unchanged.
     */
    private void countActivePlayers() {
        try {
            UserItemsModel playersData = ((CoachMyTeamsInfoAdapter1) mBaseAdapter).playersData;
            List activePlayers = new ArrayList();
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                for (int i = 0; i < playersData.getItems().size(); i++) {
                    try {
                        if (playersData.getItems().get(i).getStatsByPeriod().stats.thisWeek.active) {
                            activePlayers.add(playersData.getItems().get(i));
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                for (int i = 0; i < playersData.getItems().size(); i++) {
                    try {
                        if (playersData.getItems().get(i).getStatsByPeriod().stats.thisMonth.active) {
                            activePlayers.add(playersData.getItems().get(i));
                        }
                    } catch (Exception e) {

                    }
                }
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                for (int i = 0; i < playersData.getItems().size(); i++) {
                    try {
                        if (playersData.getItems().get(i).getStatsByPeriod().stats.allTime.active) {
                            activePlayers.add(playersData.getItems().get(i));
                        }
                    } catch (Exception e) {

                    }
                }
            }
            activeUsersCount = activePlayers.size();
        } catch (Exception e) {
        }
    }

    /**
     * firstPosition is a base-adapter position. sectionedPosition is derived from it by
     * setSections and only means something after that call.
     */
    public static class Section {
        int firstPosition;
        int sectionedPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    /**
     * Overwrites the first two array entries with the current period's titles, placing the
     * inactive header right after the active players. The array needs at least two slots, and the
     * split is only right when the base list puts active players first. Example: 5 players, 3 of
     * them active this week, give firstPositions 0 and 3.
     */
    void setSections(Section[] sections) {
        try {
            UserItemsModel playersData = ((CoachMyTeamsInfoAdapter1)mBaseAdapter).playersData;
            List activePlayers = new ArrayList();
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                for (int i = 0; i < playersData.getItems().size(); i++) {
                    try {
                        if (playersData.getItems().get(i).getStatsByPeriod().stats.thisWeek.active) {
                            activePlayers.add(playersData.getItems().get(i));
                        }
                    }
                    catch (Exception e) {

                    }
                }
                sections[0] = new Section(0, "Active Players This Week");
                sections[1] = new Section(activePlayers.size(), "Inactive This Week");
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                for (int i = 0; i < playersData.getItems().size(); i++) {
                    try {
                        if (playersData.getItems().get(i).getStatsByPeriod().stats.thisMonth.active) {
                            activePlayers.add(playersData.getItems().get(i));
                        }
                    }
                    catch (Exception e) {

                    }
                }
                sections[0] = new Section(0, "Active Players This Month");
                sections[1] = new Section(activePlayers.size(), "Inactive This Month");
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                for (int i = 0; i < playersData.getItems().size(); i++) {
                    try {
                        if (playersData.getItems().get(i).getStatsByPeriod().stats.allTime.active) {
                            activePlayers.add(playersData.getItems().get(i));
                        }
                    }
                    catch (Exception e) {

                    }
                }
                sections[0] = new Section(0, "Active Players All Time");
                sections[1] = new Section(activePlayers.size(), "Inactive All Time");
            }
            // Reached only when nothing threw. With an unmatched statsState, this sets the count
            // to 0 and leaves the passed sections as they were.
            activeUsersCount = activePlayers.size();
        }
        catch (Exception e) {
        }
        mSections.clear();

        // Arrays.sort keeps equal elements in order. So with no active players, both headers have
        // firstPosition 0 and stay in order: Active at row 0, Inactive at row 1.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.firstPosition == o1.firstPosition)
                        ? 0
                        : ((o.firstPosition < o1.firstPosition) ? -1 : 1);
            }
        });

        // Each header placed earlier pushes later ones down a row, so firstPositions 0 and 3
        // become rows 0 and 4.
        int offset = 0; // offset positions for the headers we're adding
        for (Section section : sections) {
            section.sectionedPosition = section.firstPosition + offset;
            mSections.append(section.sectionedPosition, section);
            ++offset;
        }

        // All rows are rebound, because header rows may have moved.
        notifyDataSetChanged();
    }

    /**
     * Header rows have no base position. Any other row loses one per header at or before it: with
     * headers at 0 and 4, row 5 maps to base 3 and row 2 to base 1.
     */
    private int sectionedPositionToPosition(int sectionedPosition) {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION;
        }

        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    /**
     * Adds one per section whose firstPosition is at or before the base position. With sections at
     * 0 and 3, base 3 maps to row 5, because its own header sits at row 4. The early break relies
     * on SparseArray iterating keys in ascending order.
     */
    private int positionToSectionedPosition(int position) {
        int offset = 0;
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).firstPosition > position) {
                break;
            }
            ++offset;
        }
        return position + offset;
    }

    private boolean isSectionHeaderPosition(int position) {
        return mSections.get(position) != null;
    }

    /**
     * Header ids count down from Integer.MAX_VALUE by header index: the first header gets
     * Integer.MAX_VALUE and the second one less. Base rows keep the base adapter's ids.
     */
    @Override
    public long getItemId(int position) {
        return isSectionHeaderPosition(position)
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Example: 5 base rows and 2 headers give 7, while an empty base adapter gives 2, the
        // headers only.
        return (mValid ? mBaseAdapter.getItemCount() + mSections.size() : mSections.size());
    }

    /**
     * Reads three team-wide counts for the current period. Each read has its own catch, so a
     * missing link in one chain sets only that count to 0. A statsState that matches no period
     * keeps the previous values.
     */
    private void initiateCounts() {

        try {
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                mAllSkillsCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getThisWeek().getSkillsByAssignment().getStats().getAll().getCount();
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                mAllSkillsCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getThisMonth().getSkillsByAssignment().getStats().getAll().getCount();
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                mAllSkillsCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getAllTime().getSkillsByAssignment().getStats().getAll().getCount();
            }
        } catch (NullPointerException e) {
            mAllSkillsCount = 0;
        }

        try {
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                mCoachSkillsCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getThisWeek().getSkillsByAssignment().getStats().getCoach().getCount();
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                mCoachSkillsCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getThisMonth().getSkillsByAssignment().getStats().getCoach().getCount();
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                mCoachSkillsCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getAllTime().getSkillsByAssignment().getStats().getCoach().getCount();
            }
        } catch (NullPointerException e) {
            mCoachSkillsCount = 0;
        }

        try {
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                mFreestyleChallengesCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getThisWeek().getChallenges().getCount();
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                mFreestyleChallengesCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getThisMonth().getChallenges().getCount();
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                mFreestyleChallengesCount = freeStyleMyTeamItems.getStatsByPeriod().getStats().
                        getAllTime().getChallenges().getCount();
            }
        } catch (NullPointerException e) {
            mFreestyleChallengesCount = 0;
        }
    }

    /**
     * Writes the three counts as decimal text. initiateCounts must run first, or the values from
     * the previous bind are shown.
     */
    public void setCounts(SectionViewHolder sectionViewHolder) {
        try {
            sectionViewHolder.allSkillsCount.setText(mAllSkillsCount + "");
        }
        catch (NullPointerException e) {
            sectionViewHolder.allSkillsCount.setText("");
        }
        try {
            sectionViewHolder.coachSkillsCount.setText(mCoachSkillsCount + "");
        }
        catch (NullPointerException e) {
            sectionViewHolder.coachSkillsCount.setText("");
        }
        try {
            sectionViewHolder.freestyleChallengesCount.setText(mFreestyleChallengesCount + "");
        }
        catch (NullPointerException e) {
            sectionViewHolder.freestyleChallengesCount.setText("");
        }
    }

    /**
     * These values travel as their names via toString, both in statsState and to
     * StatsChangedListener.
     */
    public enum StatsState {
        THISWEEK,
        THISMONTH,
        ALLTIME;
    }
}
