/*
 * Shows one player's profile as a RecyclerView list: a header row with name, avatar and period
 * stats, one row per training path with a progress bar, and a final row of a third type. Row p
 * from 1 to n shows path item p - 1. A shared statsState string picks the period the header counts
 * show; the constructor sets it, and the header's three period buttons change it and recompute the
 * counts through initiateCounts. Binding a row near the end asks loadMoreItems for the next page,
 * which comes back through addItemsToAdapter. The header's settings button can remove the player
 * from the team over the REST API on a background worker.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardData;
import solderel.topya.Model.TeamMemberModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Modules.coach.my_teams.info.settings.MyTeamSettingsAdapter;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

class PlayerInfoProfileAdapter extends TopYaFooterAdapter<PlayerInfoProfileAdapter.ViewHolder> {

    /**
     * View types for row 0 and for path rows; getItemViewType also returns 2 for the last row,
     * which neither constant names.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private OnItemClickListener mItemClickListener;
    /**
     * Path items plus paging info; the constructor never stores a null model or a null item list,
     * replacing either with an empty one.
     */
    private PathSkillsModel data;

    /**
     * Source of the header stats; when null every count shows empty. A row click replaces a null
     * value with a new object and writes the player's username and href into it.
     */
    private PlayerDetailsClass currentKid;
    /**
     * Supplies name, username, avatar and href for the header, the row click and the remove
     * request.
     */
    private PlayerLeaderBoardData currentPlayer;
    /**
     * Each holder constructor overwrites this, so it keeps the binding of the last holder created.
     */
    private Unbinder unbinder;
    private Context context;
    /**
     * When null the settings button is hidden; otherwise its href id names the team the player is
     * removed from.
     */
    private FreeStyleMyTeamItems team;
    /**
     * Created when Remove Player is chosen and read later by the background task that sends the
     * delete.
     */
    private RestApi api;

    private enum StatsState {
        THISWEEK, THISMONTH, ALLTIME
    }

    /**
     * Period shown in the header counts; initiateCounts compares it to the literals THISWEEK,
     * THISMONTH and ALLTIME, and any other value leaves the counts unchanged.
     */
    private String statsState = StatsState.THISWEEK.toString();

    PlayerInfoProfileAdapter(Context context, PathSkillsModel data,  PlayerDetailsClass currentKid, PlayerLeaderBoardData currentPlayer,
                             LoadMoreItemsInTheList loadMoreItems,
                             FreeStyleMyTeamItems team, String state) {
        super(context, loadMoreItems);
        // Swapping in an empty model keeps getItems() usable by getItemCount, addItemsToAdapter
        // and clearItems.
        if (data == null || data.getItems() == null) {
            data = new PathSkillsModel();
            data.setItems(new ArrayList<PathSkillsItem>());
        }

        // A null state falls back to all-time. An unknown string keeps the THISWEEK default.
        // Matching strings take their value from MyTeamSettingsAdapter.StatsState.
        if (state == null) {
            statsState = MyTeamSettingsAdapter.StatsState.ALLTIME.toString();
        } else if (state.equals("THISWEEK")) {
            statsState = MyTeamSettingsAdapter.StatsState.THISWEEK.toString();
        } else if (state.equals("THISMONTH")) {
            statsState = MyTeamSettingsAdapter.StatsState.THISMONTH.toString();
        } else if (state.equals("ALLTIME")) {
            statsState = MyTeamSettingsAdapter.StatsState.ALLTIME.toString();
        }
        this.currentPlayer = currentPlayer;
        this.context = context;
        this.data = data;
        this.currentKid = currentKid;
        this.team = team;
    }

    /**
     * Base of both row holders; a click anywhere on the row view reports the holder's adapter
     * position to mItemClickListener, if one is set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtHeader;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Appends the new page's items and replaces the page info, so the next load-more reads the new
     * nextHref. The argument and its item list must be non-null, and the whole list is redrawn.
     */
    public void addItemsToAdapter(PathSkillsModel data) {
        this.data.getItems().addAll(data.getItems());
        this.data.setPage(data.getPage());

        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        try {
            // Empty data gives 0 rows, so neither the header nor the last row appears; n items
            // give n + 2 (header, n path rows, last row), so 3 items give 5. Any exception while
            // reading the list counts as 0.
            return this.data.getItems().size() == 0 ? this.data.getItems().size() : this.data.getItems().size() + 2;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is type 2 unless it is also row 0. With 3 items, row 0 is the header, rows
        // 1 to 3 are items and row 4 is type 2.
        if (position != 0 && position == getItemCount() - 1)
            return 2;
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Emptying the list drops the count to 0, which removes the header and the last row too.
     */
    public void clearItems() {
        if (this.data != null) {
            this.data.getItems().clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Inflates the path row or header layout for the two known types; any other type, including 2,
     * throws.
     */
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coach_my_teams_info_profile_row, parent, false);
            return new VHItem(v);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coach_my_team_info_profile_header, parent, false);
            return new VHHeader(v);
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int positionHeader) {


        // Rows are recycled, so every text, layout and listener is set again on each bind.
        if (holder instanceof VHItem) {
            PathSkillsItem pathSkill = new PathSkillsItem();
            try {
                // The header takes row 0, so row p reads item p - 1. If the lookup fails,
                // pathSkill stays a fresh empty item and the name keeps its previous text.
                pathSkill = data.getItems().get(positionHeader - 1);
                ((VHItem) holder).pathName.setText(pathSkill.getName());
            } catch (Exception e) {
                e.getLocalizedMessage();
            }

            try {
                // Any failure while reading the path or its description shows empty text.
                String description = pathSkill.getPath().getDescription() == null ? "" : pathSkill.getPath().getDescription();
                ((VHItem) holder).infoText.setText(description);
            } catch (Exception e) {
                ((VHItem) holder).infoText.setText("");
            }

            float accomplishedSkillsFraction = 0;
            float numberOfSkills = 0;

            // accomplishedSkillsFraction is set only after both reads succeed, so a failure leaves
            // 0 accomplished of 0 skills.
            try {
                float accomplished = pathSkill.getSkills().getCounts().getAccomplished();
                numberOfSkills = pathSkill.getSkills().getCount();
                accomplishedSkillsFraction = accomplished;
            } catch (Exception e) {
                numberOfSkills = 0;
            }
            // The two bar views split the row by layout weight: the right one gets the
            // accomplished count and the left one the rest. With 3 of 4 skills done, right weighs
            // 3 and left 1.
            final LinearLayout.LayoutParams rightLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, accomplishedSkillsFraction);
            final LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, numberOfSkills - accomplishedSkillsFraction);
            // 3 of 4 gives 75 and the text 75%; the int cast drops fractions, so 2 of 3 reads 66%.
            // With 0 skills this is 0f / 0f, which is NaN, and casting NaN to int gives 0, so the
            // text reads 0%.
            float progress = accomplishedSkillsFraction / (numberOfSkills) * 100;
            ((VHItem) holder).textPercentage.setText((int) progress + "%");
            ((VHItem) holder).viewPercentageLeft.setLayoutParams(leftLayoutParam);
            ((VHItem) holder).viewPercentageRight.setLayoutParams(rightLayoutParam);

            ((VHItem) holder).rowContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at click time using the position captured at bind
                    // time.
                    PathSkillsItem currentPath = data.getItems().get(positionHeader - 1);

                    // currentPlayer and its user must be non-null here; the kid object carries the
                    // player's username and href into the path screen's extras.
                    if (currentKid == null) {
                        currentKid = new PlayerDetailsClass();
                    }
                    currentKid.setUsername(currentPlayer.getUser().getUsername());
                    currentKid.setHref(currentPlayer.getUser().getHref());

                    Bundle extras = new Bundle();
                    extras.putSerializable("EXTRA_KID", currentKid);
                    extras.putString("EXTRA_PATH_HREF", currentPath.getHref());
                    extras.putInt("info", 1);
                    extras.putBoolean("PURCHASED_SKILL", true);
                    // context must be an AppCompatActivity for this cast; the path screen replaces
                    // whatever is in R.id.container.
                    final FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, new PathInfoFragment().newInstance(extras));
                }
            });

            ((VHItem) holder).viewPercentageLeft.setBackgroundDrawable(((VHItem) holder).defaultLeftBackground);
            ((VHItem) holder).viewPercentageRight.setBackgroundDrawable(((VHItem) holder).defaultRightBackground);
            // Backgrounds are first reset to the drawables saved in the VHItem constructor, so a
            // recycled row keeps no full or empty style. Only exactly 100% or 0% then swaps one
            // side's drawable.
            if (((VHItem) holder).textPercentage.getText().toString().equals("100%")) {
                ((VHItem) holder).viewPercentageLeft.setBackgroundResource(R.drawable.rounded_full_percentage_view);
            } else if (((VHItem) holder).textPercentage.getText().toString().equals("0%")) {
                ((VHItem) holder).viewPercentageRight.setBackgroundResource(R.drawable.rounded_empty_gray_percentage_view);
            }
        } else if (holder instanceof VHHeader) {

            // Counts and button colors both follow the current statsState.
            initiateCounts( (VHHeader) holder);

            if (statsState.equals(MyTeamSettingsAdapter.StatsState.THISWEEK.toString())) {
                ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else if (statsState.equals(MyTeamSettingsAdapter.StatsState.THISMONTH.toString())) {
                ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else if (statsState.equals(MyTeamSettingsAdapter.StatsState.ALLTIME.toString())) {
                ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
            }

            ((VHHeader) holder).thisWeekBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                    ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));

                    // statsState belongs to the whole adapter, so a later bind of the header keeps
                    // this choice.
                    statsState = StatsState.THISWEEK.toString();

                    initiateCounts((VHHeader) holder);
                }
            });

            ((VHHeader) holder).thisMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                    ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));

                    statsState = StatsState.THISMONTH.toString();

                    initiateCounts((VHHeader) holder);
                }
            });


            ((VHHeader) holder).allTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));

                    statsState = StatsState.ALLTIME.toString();

                    initiateCounts((VHHeader) holder);
                }
            });

            // A null first or last name turns into the text null and is stripped, so a first name
            // with a null last name shows as the first name plus a trailing space.
            try {
                ((VHHeader) holder).kidsName.setText((currentPlayer.getUser().getFirstName() + " " + currentPlayer.getUser().getLastName()).replace("null", ""));
            } catch (NullPointerException e) {
                ((VHHeader) holder).kidsName.setText("");
            }

            try {
                ((VHHeader) holder).kidsUsername.setText(currentPlayer.getUser().getUsername());
            } catch (NullPointerException e) {
                ((VHHeader) holder).kidsUsername.setText("");
            }

            // Without a team the button is hidden and gets no listener.
            if (team != null) {
                ((VHHeader) holder).settingsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog offers a single choice; picking it checks connectivity
                        // through RestApi and then runs the removal on BackgroundWorker with a
                        // progress message.
                        final CharSequence[] items = {"Remove Player"};
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Choose");
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int item) {
                                if (items[item].equals("Remove Player")) {
                                    api = new RestApi(context);
                                    api.checkInternet(new Runnable() {
                                        @Override
                                        public void run() {
                                            // onComplete casts its result to the Retrofit Response
                                            // that backgroundTask returns.
                                            BackgroundWorker.run(context, "Removing player..", new BackgroundWorker.TaskHandler() {
                                                @Override
                                                public void onError(Exception e) {
                                                    try {
                                                        e.printStackTrace();
                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(context, "" + e.getMessage());
                                                    } catch (Exception ex) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onComplete(Object result) {
                                                    try {
                                                        Response response = (Response) result;
                                                        // Both 200 and 204 count as success.
                                                        if (response.code() == HttpURLConnection.HTTP_OK || response.code() == 204) {

                                                            Toast.makeText(context, "Kid successfully removed from team!", Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Otherwise the error body is parsed as JSON and its
                                                            // message field shown, or a generic error string if
                                                            // it has none. A body that is not JSON, or any other
                                                            // failure here, shows Can't remove Kid.
                                                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                                                            if (jObjError.has("message"))
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, jObjError.getString("message"));
                                                            else
                                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                                                        }
                                                    } catch (Exception ex) {
                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(context, "Can't remove Kid");
                                                    }
                                                }

                                                @Override
                                                public Object backgroundTask() throws Exception {
                                                    // The body is a one-element list holding only the
                                                    // player's user href, sent against the team's href
                                                    // id; execute() runs the call synchronously on the
                                                    // worker.
                                                    TeamMemberModel bodyItem = new TeamMemberModel();

                                                    bodyItem.setUserHref(currentPlayer.getUser().getHref());
                                                    ArrayList<TeamMemberModel> users = new ArrayList<TeamMemberModel>();
                                                    users.add(bodyItem);

                                                    return api.deleteMember(team.getHrefId(), users).execute();
                                                }
                                            });
                                        }
                                    });

                                } else if (items[item].equals("Cancel")) {
                                    dialog.dismiss();

                                }
                            }
                        });
                        builder.show();
                    }
                });
            } else {
                ((VHHeader) holder).settingsBtn.setVisibility(View.INVISIBLE);
            }

            ((VHHeader) holder).profileImage.setImageBitmap(null);
            // The image is cleared first so a recycled header does not show the previous avatar
            // while Picasso loads. fit() sizes the image to the view, and a failure to start the
            // load leaves the image empty.
            try {
                Picasso.get().load(currentPlayer.getUser().getAvatarURL())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((VHHeader) holder).profileImage);

            } catch (Exception e) {
                ((VHHeader) holder).profileImage.setImageBitmap(null);

            }


        }

        //load more items
        if (positionHeader >= getItemCount() - 2) {
            // Binding either of the last two rows can trigger loading: with 3 items (count 5) that
            // is row 3 or row 4. It happens only while the page has a nextHref, and each such bind
            // calls loadMore again.
            if (data.getPage() != null && data.getPage().nextHref != null) {
                loadMoreItems.loadMore(data.getPage().nextHref);
            }
        }


    }

    /**
     * Fills the four header counts for statsState from currentKid's period stats. Goals add skill
     * points and all-challenge points, cups are the international challenge count, badges the
     * skill count, and freestyle shows win-draw-loss such as 5-2-1. A null anywhere in one chain
     * blanks only that count. A statsState matching none of the three literals leaves the texts as
     * they were. The holder passed in must be a VHHeader.
     */
    private void initiateCounts(ViewHolder holder) {

        //GOALS
                try {
                    if (statsState.equals("THISWEEK")) {
                        ((VHHeader) holder).countGoals.setText((currentKid.getStatsByPeriod().stats.thisWeek.skills.points
                                + currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points) + "");
                    } else if (statsState.equals("THISMONTH")) {
                        ((VHHeader) holder).countGoals.setText((currentKid.getStatsByPeriod().stats.thisMonth.skills.points
                                + currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points) + "");
                    } else if (statsState.equals("ALLTIME")) {
                        ((VHHeader) holder).countGoals.setText((currentKid.getStatsByPeriod().stats.allTime.skills.points
                                + currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points) + "");
                    }
                } catch (NullPointerException e) {
                    ((VHHeader) holder).countGoals.setText("");
                }

                //CUPS
                try {
                    if (statsState.equals("THISWEEK")) {
                        ((VHHeader) holder).countCups.setText(currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.international.count + "");
                    } else if (statsState.equals("THISMONTH")) {
                        ((VHHeader) holder).countCups.setText(currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.international.count + "");
                    } else if (statsState.equals("ALLTIME")) {
                        ((VHHeader) holder).countCups.setText(currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count + "");
                    }
                } catch (NullPointerException e) {
                    ((VHHeader) holder).countCups.setText("");
                }

                //BADGES
                try {
                    if (statsState.equals("THISWEEK")) {
                        ((VHHeader) holder).countBadges.setText(currentKid.getStatsByPeriod().stats.thisWeek.skills.count + "");
                    } else if (statsState.equals("THISMONTH")) {
                        ((VHHeader) holder).countBadges.setText(currentKid.getStatsByPeriod().stats.thisMonth.skills.count + "");
                    } else if (statsState.equals("ALLTIME")) {
                        ((VHHeader) holder).countBadges.setText(currentKid.getStatsByPeriod().stats.allTime.skills.count + "");
                    }
                } catch (NullPointerException e) {
                    ((VHHeader) holder).countBadges.setText("");
                }

                //FREESTYLE
                try {
                    if (statsState.equals("THISWEEK")) {
                        ((VHHeader) holder).countFreestyle.setText(currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.win + "-" +
                                currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.draw + "-" +
                                currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.loss);
                    } else if (statsState.equals("THISMONTH")) {
                        ((VHHeader) holder).countFreestyle.setText(currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.win + "-" +
                                currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.draw + "-" +
                                currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.loss);
                    } else if (statsState.equals("ALLTIME")) {
                        ((VHHeader) holder).countFreestyle.setText(currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.win + "-" +
                                currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.draw + "-" +
                                currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.loss);
                    }
                } catch (NullPointerException e) {
                    ((VHHeader) holder).countFreestyle.setText("");
                }
    }

    /**
     * Only row 0 is the header.
     */
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Holder for row 0, with its annotated views bound by ButterKnife in the constructor.
     */
    public class VHHeader extends ViewHolder {

        TextView playerPoints, playerBadges, playerGoals, clubName, playersName, playersCountry;
        @BindView(R.id.kids_name)
        public TextView kidsName;
        @BindView(R.id.kids_username)
        public TextView kidsUsername;
        @BindView(R.id.this_week)
        public TextView thisWeekBtn;
        @BindView(R.id.this_month)
        public TextView thisMonthBtn;
        @BindView(R.id.all_time)
        public TextView allTimeBtn;
        @BindView(R.id.count_goals)
        public TextView countGoals;
        @BindView(R.id.count_cups)
        public TextView countCups;
        @BindView(R.id.count_badges)
        public TextView countBadges;
        @BindView(R.id.count_freestyle)
        public TextView countFreestyle;
        @BindView(R.id.settings_btn)
        public ImageView settingsBtn;
        @BindView(R.id.profile_image)
        public ImageView profileImage;


        private VHHeader(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            // The week button starts highlighted; bindTopYaViewHolder then recolors all three
            // buttons to match statsState.
            thisWeekBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
        }

    }

    public class VHItem extends ViewHolder {
        @BindView(R.id.path_name)
        public TextView pathName;
        @BindView(R.id.info_text)
        public TextView infoText;
        @BindView(R.id.textProsentage)
        public TextView textPercentage;
        @BindView(R.id.viewProsentageleft)
        public View viewPercentageLeft;
        @BindView(R.id.viewProsentageRight)
        public View viewPercentageRight;
        @BindView(R.id.coach_my_teams_linear_layout)
        public LinearLayout rowContainer;
        /**
         * Backgrounds as inflated, saved so each bind can restore them before applying the 100% or
         * 0% style.
         */
        private Drawable defaultLeftBackground;
        private Drawable defaultRightBackground;

        private VHItem(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            defaultLeftBackground = viewPercentageLeft.getBackground();
            defaultRightBackground = viewPercentageRight.getBackground();
        }
    }


}
