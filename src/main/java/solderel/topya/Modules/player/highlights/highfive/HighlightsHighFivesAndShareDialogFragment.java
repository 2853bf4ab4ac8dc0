/*
 * Shows one of three layouts, chosen by the "dialog" argument: a video panel with two toggling
 * sections, a paged high-fives list, or a share list. In high-fives mode, refreshRecyclerView
 * seeds the list from the serialized "HIGHFIVE_DATA" argument, whose class depends on the "type"
 * argument, and keeps the next-page href. callLoadMoreHighFivesChallenge fetches that href on a
 * background worker, appends the returned items to the same HighFivesClass and hands it back to
 * the adapter. Pull-to-refresh empties the list and restarts paging from the data's own href. The
 * refresh listener, the load-more callback and item clicks all share highFivesForChallenges and
 * highFivesDataHref.
 */
package solderel.topya.Modules.player.highlights.highfive;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.fans.FansUserInfoFragment;
import solderel.topya.Modules.player.highlights.adapter.HighlightsShareAdapter;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.HighFivesClass;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.data.PlayerHighlightsChallengeData;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class HighlightsHighFivesAndShareDialogFragment extends Fragment {

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layoutFriends)
    public LinearLayout friendsLinearView;
    @BindView(R.id.layoutShare)
    public LinearLayout shareLinearView;
    @BindView(R.id.openLayoutShare)
    public LinearLayout openShareLinearView;
    @BindView(R.id.openLayoutFriends)
    public LinearLayout openFriendsLinearView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.textTitle)
    public TextView textTitle;
    @BindView(R.id.txtSubTitle)
    public TextView textSubTitle;
    @BindView(R.id.high_five_btn)
    public TextView high_five_btn;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    /**
     * Set by newInstance and read by getInstance, so it holds only the most recently created
     * instance, and is null until newInstance has run once.
     */
    private static HighlightsHighFivesAndShareDialogFragment fragment;

    public static HighlightsHighFivesAndShareDialogFragment newInstance(Bundle args) {
        fragment = new HighlightsHighFivesAndShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HighlightsHighFivesAndShareDialogFragment getInstance() {
        return fragment;
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private HighlightsHighFiveAdapter mAdapter;
    private HighlightsShareAdapter mShareAdapter;
    private Bundle args;
    private User userMain;
    private int position;
    private Unbinder unbinder;
    private RestApi api;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in every branch of onCreateView, and unbinding sets every bound
        // view field back to null.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing arguments bundle becomes an empty one, so later getString calls read from a
        // real bundle.
        args = getArguments() != null ? getArguments() : new Bundle();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        View rootView;

        // "video" and "highfive" are matched ignoring case, and any other value falls through to
        // the share layout. Binding has to follow inflation and come before the prepare method,
        // because each prepare method reads the bound fields.
        if (args.getString("dialog").equalsIgnoreCase("video")) {
            rootView = inflater.inflate(R.layout.highlights_dialog_video, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            prepareVideoDialogActivity(rootView);
        } else if (args.getString("dialog").equalsIgnoreCase("highfive")) {
            rootView = inflater.inflate(R.layout.highlights_high_fives, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            prepareHighFivesActivity(rootView);
        } else {
            rootView = inflater.inflate(R.layout.highlights_share, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            prepareShareActivity(rootView);
        }
        return rootView;
    }

    /**
     * Fills the share list with 23 numbered strings, since i runs from 1 through 23.
     */
    private void prepareShareActivity(View rootView) {
        mRecyclerView.setHasFixedSize(true);
        textTitle.setText("SHARE");
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        ArrayList<String> test = new ArrayList<>();

        for (int i = 1; i < 24; i++) {

            test.add("tasev: " + i);
        }
        mShareAdapter = new HighlightsShareAdapter(getActivity(), test);
        mRecyclerView.setAdapter(mShareAdapter);
    }

    private final Handler handler = new Handler();
    /**
     * The list the adapter shows; load-more appends to it, refresh replaces it, and item clicks
     * index into it by adapter position.
     */
    HighFivesClass highFivesForChallenges = new HighFivesClass();

    /**
     * Sets up the toolbar, bottom navigation, list and refresh listener, then loads the first page
     * from the arguments through refreshRecyclerView.
     */
    public void prepareHighFivesActivity(View rootView) {


        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("HIGH FIVES");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);

        textTitle.setText("");
        textSubTitle.setVisibility(View.VISIBLE);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Refresh empties the adapter at once, then rebuilds the href from the data's own href, so
        // "abc" becomes "abc/HighFives", and reloads from the first page.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                highFivesForChallenges = new HighFivesClass();
                // items is set explicitly so the append loop in callLoadMoreHighFivesChallenge has
                // a list to add to.
                highFivesForChallenges.items = new ArrayList<>();
                mAdapter.changeItems(highFivesForChallenges);
                if (args.getString("type").equalsIgnoreCase("challenge")) {
                    PlayerHighlightsChallengeData highFivesData = (PlayerHighlightsChallengeData) args.getSerializable("HIGHFIVE_DATA");
                    try {
                        // A null data object throws here and the catch leaves the href empty,
                        // which makes the load step only hide the progress bar.
                        highFivesDataHref = highFivesData.href + "/HighFives";
                    } catch (Exception e) {
                        highFivesDataHref = "";
                    }
                } else {
                    HighLightsSkillData highFivesData = (HighLightsSkillData) args.getSerializable("HIGHFIVE_DATA");
                    try {
                        highFivesDataHref = highFivesData.href + "/HighFives";
                    } catch (Exception e) {
                        highFivesDataHref = "";
                    }
                }
                callLoadMoreHighFivesChallenge();
            }
        });



        refreshRecyclerView();

    }

    /**
     * URL of the next page to fetch; an empty string means no request is made.
     */
    String highFivesDataHref = "";
    /**
     * Creates a fresh RestApi on each call. With an empty href it only hides the progress bar;
     * otherwise the request runs after the connectivity check, on BackgroundWorker, and its result
     * arrives in onComplete or onError.
     */
    public void callLoadMoreHighFivesChallenge() {
        api = new RestApi(getActivity());
        progressBar.setVisibility(View.VISIBLE);
        try {
            if (!highFivesDataHref.equals("")) {
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                            @Override
                            public Object backgroundTask() throws Exception {
                                return api.getNextHref(highFivesDataHref)
                                        .execute();
                            }

                            @Override
                            public void onComplete(Object result) {
                                try {

                                    Response<Object> rawResponse = (Response<Object>) result;

                                    // The body arrives as an untyped Object, so it is serialized
                                    // back to JSON and parsed again to get a typed HighFivesClass.
                                    HighFivesClass responseClass = new Gson().fromJson(new Gson().toJson(rawResponse.body()), HighFivesClass.class);

                                    try {
                                        // Page and href are replaced before items are appended. A
                                        // null nextHref makes the next call's equals check throw,
                                        // and the outer catch then only hides the progress bar.
                                        highFivesForChallenges.page = responseClass.page;
                                        highFivesDataHref = highFivesForChallenges.page.nextHref;
                                        // Pages accumulate: 10 items already shown plus 10 in the
                                        // response gives 20.
                                        for (int i = 0; i < responseClass.items.size(); i++)
                                            highFivesForChallenges.items.add(responseClass.items.get(i));


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even when the inner block threw partway, so any items
                                    // already appended are still shown.
                                    mAdapter.changeItems(highFivesForChallenges);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    progressBar.setVisibility(View.INVISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Exception ex) {

                                // Shows the error alert and stops both spinners; any exception
                                // raised while doing so is swallowed.
                                try {
                                    ex.printStackTrace();

                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    Log.d("comp", "err");
                                } catch (Exception e) {
                                }
                            }
                        });


                    }
                });

            } else {
                progressBar.setVisibility(View.INVISIBLE);




            }



        } catch (Exception e){

            progressBar.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Builds the header and first page from the arguments: "challenge" reads
     * PlayerHighlightsChallengeData, and any other type reads HighLightsSkillData. The subtitle
     * uses the challenge's name when a challenge is set, else the data's name. Any failure reading
     * the count shows "0".
     */
    private void refreshRecyclerView(){
        highFivesForChallenges = new HighFivesClass();
        if (args.getString("type").equalsIgnoreCase("challenge")) {
            textTitle.setText(getString(R.string.activity_feed_row_head_to_head));
            PlayerHighlightsChallengeData highFivesData = (PlayerHighlightsChallengeData) args.getSerializable("HIGHFIVE_DATA");
            try {
                textSubTitle.setText(highFivesData.challenge != null ? highFivesData.challenge.getName() : highFivesData.name);
            } catch (Exception e) {
                textSubTitle.setText("");
            }
            try {
                // If page is missing, the catch also drops the highFives just assigned, and the
                // href keeps its previous value, which starts out empty.
                highFivesForChallenges = highFivesData.highFives;
                highFivesDataHref = highFivesData.highFives.page.nextHref;
            } catch (Exception e) {
                highFivesForChallenges = new HighFivesClass();
            }
            try {
                high_five_btn.setText(""+highFivesData.highFives.getCountInt());
            } catch (Exception e){
                high_five_btn.setText("0");
            }

        } else {
            textTitle.setText("SKILLS ACADEMY");
            HighLightsSkillData highFivesData = (HighLightsSkillData) args.getSerializable("HIGHFIVE_DATA");
            try {
                textSubTitle.setText(highFivesData.playerSkill.skill.getName());
            } catch (Exception e) {
                textSubTitle.setText("");
            }
            try {
                high_five_btn.setText(""+highFivesData.highFives.getCountInt());
            } catch (Exception e){
                high_five_btn.setText("0");
            }

            try{
                highFivesForChallenges = highFivesData.highFives;
                highFivesDataHref = highFivesData.highFives.page.nextHref;

            } catch (Exception e){
                highFivesForChallenges = new HighFivesClass();
            }
        }
        // The href passed in is ignored; loading always uses the highFivesDataHref field.
        LoadMoreItemsInTheList listener = new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String href) {
                callLoadMoreHighFivesChallenge();
            }
        };

        // Only the exact role "Sponsor" counts. Sponsors get the adapter flag and no click
        // listener, so their rows open no profile.
        String userRole = PreferencesManager.getInstance(getActivity()).getUserRole();
        boolean isSponsorRole = userRole.equals("Sponsor");

        mAdapter = new HighlightsHighFiveAdapter(getActivity(), listener, highFivesForChallenges,isSponsorRole);
        if(!isSponsorRole) {
            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View viewUser, int position) {
                    User userModel = new User();
                    User userMain = PreferencesManager.getInstance(getActivity()).getUser();
                    try {
                        // An out-of-range position leaves userModel as the fresh User created
                        // above.
                        userModel = highFivesForChallenges.items.get(position).user;
                    } catch (Exception e) {
                    }

                    // Ids are compared ignoring case. Another user's row opens fan info with
                    // userid, username and mode "myfans", and the user's own row opens profile
                    // settings. The local args shadows the field.
                    if (!userMain.getUserId().equalsIgnoreCase(userModel.getUserId())) {
                        // another user
                        Bundle args = new Bundle();
                        args.putString("userid", userModel.getUserId());
                        args.putString("username", userModel.getUsername());
                        args.putString("EXTRA_MODE", "myfans");
                        BaseFragmentUtil.addFragment(R.id.container, getActivity().getSupportFragmentManager(), FansUserInfoFragment.newInstance(args));

                    } else {
                        // my user
                        BaseFragmentUtil.addFragment(R.id.container, getActivity().getSupportFragmentManager(), ProfileSettingsFragment.newInstance(null));
                    }
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        // Stops the refresh spinner once the new adapter is in place.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Both panels start hidden. Each opener toggles its own panel and hides the other, so at most
     * one panel is visible at a time.
     */
    public void prepareVideoDialogActivity(View rootView) {

        shareLinearView.setVisibility(View.GONE);
        friendsLinearView.setVisibility(View.GONE);
        openShareLinearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                friendsLinearView.setVisibility(View.GONE);
                if (shareLinearView.getVisibility() == View.VISIBLE) {

                    shareLinearView.setVisibility(View.GONE);

                } else
                    shareLinearView.setVisibility(View.VISIBLE);

            }
        });

        openFriendsLinearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareLinearView.setVisibility(View.GONE);
                if (friendsLinearView.getVisibility() == View.VISIBLE) {

                    friendsLinearView.setVisibility(View.GONE);

                } else
                    friendsLinearView.setVisibility(View.VISIBLE);


            }
        });

    }


}
