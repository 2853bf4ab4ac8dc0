/*
 * Shows one player's profile screen for a team: it inflates a tabbed pager layout, binds its views
 * through ButterKnife, reads the player id, name, stats state, kid and team from the arguments,
 * then fetches that user's info on a background worker. When the response arrives, it either
 * installs the tab adapter (when the user has a first name) or shows the empty view and fills the
 * name, country, club, images and counters directly. A static field keeps the latest instance for
 * getInstance, and setMyFeedItems and setHighLightsSkills append incoming items to lists kept in
 * public fields. The view bindings created in onCreateView are released in onDestroyView.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FeedItem;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Model.Leaderboards.PlayerLeaderBoardData;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PagerSlidingTabStrip;

public class TeamPlayerInfoFragment extends Fragment {
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.players_name)
    public TextView playersName;
    @BindView(R.id.textViewInfoCountry)
    public TextView playersCountry;
    @BindView(R.id.textViewInfoClub)
    public TextView clubName;
    @BindView(R.id.player_goals)
    public TextView playerGoals;
    @BindView(R.id.player_skillPoints)
    public TextView playerPoints;
    @BindView(R.id.player_badges)
    public TextView playerBadges;
    @BindView(R.id.profile_picture)
    public ImageView imageProfile;
    @BindView(R.id.country_flag)
    public ImageView imageCountryFlag;
    @BindView(R.id.tabsLayout)
    public RelativeLayout tabsLayout;
    @BindView(R.id.emptyView)
    public LinearLayout emptyProfileView;
    /**
     * Grows with every setHighLightsSkills call and is never cleared in this class, so passing the
     * same data twice stores each item twice.
     */
    public ArrayList<HighLightsSkillData> allHighlightsSkillsItems;
    public FeedItem myFeedItem;
    /**
     * Created in the constructor with no item list; setMyFeedItems creates the list on first use
     * and then appends to it, while myFeedItem keeps only the latest feed passed in.
     */
    public FeedItem allFeedItem;
    public HighLightsSkills highLightsSkills;
    public PathSkillsModel playerSkillsModel;
    public PlayerLeaderBoardData currentKid;
    public User currentPlayerDetail;
    private RestApi api;
    private User userMain;
    private String userId;
    /**
     * Starts as "THISWEEK", but onCreateView overwrites it with the "EXTRA_STATE" argument, which
     * is null when that key is absent.
     */
    public String statsState;
    /**
     * Holds the most recently created instance; getInstance returns it, or null before the first
     * instance is created.
     */
    private static TeamPlayerInfoFragment fragment;
    private PlayerInfoTabPagerAdapter adapter;
    private Unbinder unbinder;
    public FreeStyleMyTeamItems team;
    private Bundle args;

    /**
     * The args may be null; onCreateView then uses an empty Bundle, so every argument read there
     * yields null.
     */
    public static TeamPlayerInfoFragment newInstance(Bundle args) {
        fragment = new TeamPlayerInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static TeamPlayerInfoFragment getInstance() {
        return fragment;
    }

    /**
     * Each construction, including one made by the framework when it re-creates the fragment,
     * replaces the static instance. The lists and feed are created here so the setters work before
     * any view exists.
     */
    public TeamPlayerInfoFragment() {
        fragment = this;
        userMain = new User();
        currentPlayerDetail = new User();
        statsState = "THISWEEK";
        allHighlightsSkillsItems = new ArrayList<>();
        allFeedItem = new FeedItem();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the binding has set every view field to null, so code that runs later must
        // check getView() first, as onComplete in loadInfo does.
        unbinder.unbind();
    }

    /**
     * Copies each item of the given feed into allFeedItem. For example, calls with 3 items and
     * then 2 items leave 5 items. If feedItem or its item list is null, the exception is caught
     * after myFeedItem has already been replaced.
     */
    public void setMyFeedItems(FeedItem feedItem) {
        myFeedItem = feedItem;
        if (allFeedItem.getItems() == null) {
            allFeedItem.setItems(new ArrayList<>());
        }
        try {
            for (int i = 0; i < feedItem.getItems().size(); i++) {
                allFeedItem.getItems().add(feedItem.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the given items to allHighlightsSkillsItems in order; a null argument or item list
     * is caught and printed, and the field still takes the new value.
     */
    public void setHighLightsSkills(HighLightsSkills highLightsSkills) {
        this.highLightsSkills = highLightsSkills;
        try {
            for (int i = 0; i < highLightsSkills.getItems().size(); i++) {
                allHighlightsSkillsItems.add(highLightsSkills.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Only the toolbar uses the stored user; the player shown on this screen comes from the
        // "userid" argument.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this,
                R.id.navigation_teams);

        args = getArguments() != null ? getArguments() : new Bundle();

        // Clears the texts and images before the request so the screen is blank until the response
        // fills it.
        playersName.setText("");
        playersCountry.setText("");
        clubName.setText("");
        imageProfile.setImageBitmap(null);
        imageCountryFlag.setImageBitmap(null);
        api = new RestApi(getActivity());
        String playerName = args.getString("username");
        userId = args.getString("userid");
        statsState = args.getString("EXTRA_STATE");
        currentKid = (PlayerLeaderBoardData) args.getSerializable("EXTRA_KID");
        team = (FreeStyleMyTeamItems) args.getSerializable("EXTRA_TEAM");
        // If setTitle throws, the title falls back to "INFO".
        try {
            mToolbar.setTitle(playerName);
        } catch (Exception e) {
            mToolbar.setTitle("INFO");
        }

        // Converts 4 dp to pixels for the current screen density; at density 2.0 that is 8 px, and
        // the cast truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setTextColor(getResources().getColor(R.color.white));
        // Must come after api and userId are set above, because the background task reads both.
        loadInfo();
        return view;
    }


    /**
     * Passes the load to api.checkInternet as a Runnable. The request runs on BackgroundWorker,
     * and its Response is handed to onComplete, or its exception to onError.
     */
    private void loadInfo() {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        // Showing the dialog can itself fail, for example once the activity is
                        // gone, and then the error is only printed.
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + ex.getMessage());
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // The result can arrive after the fragment has lost its activity or its
                        // view, so in that case nothing is updated.
                        if (getActivity() != null && getView() != null) {
                            try {
                                // The cast is unchecked; a result of another type throws here, and
                                // the outer catch shows the generic error dialog.
                                Response<User> response = (Response<User>) result;
                                if (response.code() == 200) {
                                    // A null body makes the getFirstName call throw, which also
                                    // ends in the generic error dialog.
                                    currentPlayerDetail = response.body();
                                    if (currentPlayerDetail.getFirstName() != null) {
                                        emptyProfileView.setVisibility(View.GONE);
                                        pager.setVisibility(View.VISIBLE);
                                        tabsLayout.setVisibility(View.VISIBLE);
                                        // Each successful load creates a new adapter on the child
                                        // fragment manager, so the tab pages are nested inside
                                        // this fragment.
                                        adapter = new PlayerInfoTabPagerAdapter(getChildFragmentManager());
                                        pager.setAdapter(adapter);
                                        tabs.setViewPager(pager);
                                    } else {
                                        emptyProfileView.setVisibility(View.VISIBLE);
                                        pager.setVisibility(View.GONE);
                                        tabsLayout.setVisibility(View.GONE);
                                        imageProfile.setImageBitmap(null);
                                        try {
                                            // Picasso loads the image asynchronously with a
                                            // transparent placeholder; if starting the load
                                            // throws, the image stays cleared.
                                            Picasso.get()
                                                    .load(currentPlayerDetail.getAvatarURL())
                                                    .placeholder(android.R.color.transparent)
                                                    .fit().centerInside()
                                                    .into(imageProfile);

                                        } catch (Exception e) {
                                            imageProfile.setImageBitmap(null);
                                        }

                                        // Each field has its own try, so one missing piece shows
                                        // "No Info" without stopping the fields that follow.
                                        try {
                                            playersName.setText(currentPlayerDetail.getUsername());
                                        } catch (Exception e) {
                                            playersName.setText("No Info");
                                        }
                                        try {
                                            playersCountry.setText(currentPlayerDetail.getCountry().code);
                                        } catch (Exception e) {
                                            playersCountry.setText("No Info");
                                        }
                                        try {
                                            clubName.setText(currentPlayerDetail.getPrimaryOrganization().getName());
                                        } catch (Exception e) {
                                            clubName.setText("No Info");
                                        }

                                        imageCountryFlag.setImageBitmap(null);
                                        try {
                                            Picasso.get()
                                                    .load(currentPlayerDetail.getCountry().flagUrl)
                                                    .placeholder(android.R.color.transparent)
                                                    .fit().centerInside()
                                                    .into(imageCountryFlag);
                                        } catch (Exception e) {
                                            imageCountryFlag.setImageBitmap(null);
                                        }

                                        try {
                                            // Shows the sum of the all-time skill points and the
                                            // all-time challenge points for the "all" population.
                                            // For example, 120 and 30 show "150". Any null step in
                                            // the chain falls back to "0".
                                            playerGoals.setText("" + (currentPlayerDetail.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.points + currentPlayerDetail.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points));
                                        } catch (Exception e) {
                                            try {
                                                playerGoals.setText("0");
                                            } catch (Exception e1) {
                                                // If even "0" cannot be set, the method returns, and
                                                // the point and badge counters are skipped.
                                                return;
                                            }
                                        }

                                        try {
                                            // playerPoints gets the all-time international
                                            // challenge count and playerBadges the all-time skill
                                            // count. Both share one try, so if the first throws,
                                            // the second keeps its old text.
                                            playerPoints.setText("" + currentPlayerDetail.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count);
                                            playerBadges.setText("" + currentPlayerDetail.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.count);
                                        } catch (Exception e) {
                                            // missing stats leave the counters unchanged
                                        }
                                    }
                                } else {
                                    // On a 400 response the error body is parsed as JSON and its
                                    // "message" is shown, or the generic error text if there is
                                    // none. Any other non-200 code shows the generic text. A body
                                    // that is not valid JSON lands in the outer catch.
                                    if (response.code() == 400) {
                                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                                        if (jObjError.has("message")) {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                        } else {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                        }
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }
                                }
                            } catch (Exception e) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs on the worker thread, and execute() blocks until the call finishes;
                        // userId is null when the "userid" argument is absent.
                        return api.getUserInfo(userId).execute();
                    }
                });
            }
        });
    }
}
