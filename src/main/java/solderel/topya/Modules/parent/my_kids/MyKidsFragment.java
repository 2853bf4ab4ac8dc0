/*
 * Shows the kids from the sponsor-detail response in a RecyclerView, loaded on a BackgroundWorker,
 * with three tabs that switch the adapter's statistics period. Tapping a kid opens
 * MyKidsInfoFragment with that player and the current period. Three things open a count picker:
 * the last row, the Add-a-kid button, or an ADD_KID argument. The picker then drives
 * ParentWizardAddAKidActivity once per kid through onActivityResult, reloading the list after each
 * OK result. Static fields hold the latest instance, the wizard progress and a refresh flag that
 * onResume consumes, and a linkToPath argument can jump to one kid's details after the first load.
 */
package solderel.topya.Modules.parent.my_kids;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import retrofit2.Response;

import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.parent.my_kids.adapter.ParentMyKidsAdapter1;
import solderel.topya.Modules.signup.ParentWizardAddAKidActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class MyKidsFragment extends Fragment implements OnItemClickListener {
    /**
     * Last instance made by newInstance; getInstance returns it, so it is null until newInstance
     * runs and is replaced by every later call.
     */
    public static MyKidsFragment fragment;
    private final Handler handler = new Handler();
    private Unbinder unbinder;
    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tabs)
    public LinearLayout mTabs;
    @BindView(R.id.this_week)
    public TextView thisWeekBtn;
    @BindView(R.id.this_month)
    public TextView thisMonthBtn;
    @BindView(R.id.all_time)
    public TextView allTimeBtn;
    @BindView(R.id.layMessageView)
    public LinearLayout layMessage;
    @BindView(R.id.buttonAddAKid)
    public Button addAKidBtn;
    /**
     * Set when the arguments carry a "message" key; the first load then shows layMessage if the
     * adapter has more than one item. Cleared on every OK wizard result.
     */
    public boolean alreadyOwnMessage = false;
    /**
     * Slash-separated path from the arguments; its third part is looked up as a player id once the
     * first load completes.
     */
    public String linkToPath;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    private User userMain;
    private Bundle args;
    private RecyclerView.LayoutManager mLayoutManager;
    private ParentMyKidsAdapter1 mAdapter;
    private RestApi api;
    private TextView numberOfNotifications;
    /**
     * Wizard progress kept in static fields: onActivityResult relaunches the wizard, raising
     * whichKidCreating by one each time, until it equals howManyKids.
     */
    public static int whichKidCreating = 1; // which child currently working on it's addition
    public static int howManyKids = 1;
    /**
     * Set outside this class; onResume reloads the list once and then clears it.
     */
    public static boolean shouldRefresh;

    /**
     * Creates the fragment with the given arguments and records it in the static fragment field.
     */
    public static MyKidsFragment newInstance(Bundle args) {
        fragment = new MyKidsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MyKidsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields, so they are null between onDestroyView and the
        // next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter's last position acts as the add row: it opens the count picker instead of a
        // kid's details.
        if (position != mAdapter.getItemCount() - 1) {
            Intent intent = new Intent();
            // A null view marks the details screen with FREESTYLE.
            if (v == null) {
                intent.putExtra("FREESTYLE", true);
            }
            // If reading the player list throws, the exception is ignored and the details fragment
            // still opens with only the extras added so far.
            try {
                intent.putExtra("EXTRA_KID", mAdapter.sponsorKidsData.getPlayers().getItems().get(position));
                intent.putExtra("EXTRA_STATE", mAdapter.statsState);

            } catch (Exception e) {
            }
            // Replaces the container's fragment with the details screen, using the intent's extras
            // bundle as its arguments.
            BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), MyKidsInfoFragment.newInstance(intent.getExtras()));
        } else {
            call_add_kid_dialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);

        unbinder = ButterKnife.bind(this, view);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("MY KIDS");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_kids);
        // Missing arguments become an empty bundle, so the containsKey checks below need no null
        // test.
        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }
        mTabs.setVisibility(View.VISIBLE);
        if (args.containsKey("message")) {
            alreadyOwnMessage = true;

        }
        if(args.containsKey("linkToPath")){
            linkToPath = args.getString("linkToPath");
        }
        // The key is removed from the bundle that getArguments returns, so a later onCreateView on
        // the same fragment does not open the picker again.
        if (args.containsKey("ADD_KID")) {
            call_add_kid_dialog();
            args.remove("ADD_KID");

        }
        addAKidBtn.setVisibility(View.GONE);
        // Marks the this-week tab as selected at start.
        thisWeekBtn.setTextColor(getResources().getColor(R.color.primaryColor));
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // empty model for the initial adapter
       UserSponsorModel sponsorModel = new UserSponsorModel();

        // The spinner stays up until the first load: onComplete hides it at the end of its try
        // block, and onError hides it after the alert.
        progressBar.setVisibility(View.VISIBLE);
        api = new RestApi(getActivity());
        // Once the connectivity check runs this runnable, backgroundTask executes the
        // sponsor-detail call and the Response arrives in onComplete, or the exception in onError.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" +
                                    e.getMessage());

                            progressBar.setVisibility(View.GONE);
                            Log.d("comp", "err");
                        } catch (Exception sub_e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        // Drops the result if the fragment is no longer attached to an activity.
                        if (getActivity() != null) {

                            try {
                                Response<UserSponsorModel> detailResponse = (Response<UserSponsorModel>) object;
                                // A new adapter built on the response body replaces the
                                // placeholder, so the click listener is attached again to it.
                                mAdapter = new ParentMyKidsAdapter1(getActivity(), detailResponse.body());

                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.SetOnItemClickListener(MyKidsFragment.this);
                                if (alreadyOwnMessage && mAdapter.getItemCount() > 1) {
                                    layMessage.setVisibility(View.VISIBLE);
                                } else {
                                    if (layMessage.getVisibility() == View.VISIBLE) {
                                        layMessage.setVisibility(View.GONE);
                                    }
                                }
                                if(linkToPath != null){
                                    // For "/kids/17" the split gives ["", "kids", "17"], so "17"
                                    // is looked up; a path with fewer than three parts yields no
                                    // player and no navigation.
                                    String[] pathDirect = linkToPath.split("\\/");
                                    PlayerDetailsClass playerClick = pathDirect.length > 2 ? mAdapter.getUserById(pathDirect[2]) : null;
                                    if(playerClick != null && pathDirect[2] != null) {
                                        Intent intent = new Intent();
                                        try {
                                            intent.putExtra("EXTRA_KID", playerClick);
                                            intent.putExtra("EXTRA_STATE", mAdapter.statsState);
                                            intent.putExtra("EXTRA_PATH_ID", linkToPath);

                                            // Opens the linked kid's details; unlike a tap, it
                                            // also passes the whole path as EXTRA_PATH_ID.
                                            BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), MyKidsInfoFragment.newInstance(intent.getExtras()));

                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                progressBar.setVisibility(View.GONE);
                            } catch (Exception sub_e) {
                                sub_e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserSponsorDetail().execute();
                    }
                });
            }
        });

        // Placeholder adapter on an empty model, so the list, tab listeners and refresh have an
        // mAdapter before the first response replaces it.
        mAdapter = new ParentMyKidsAdapter1(getActivity(), sponsorModel);

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListener(MyKidsFragment.this);
        thisWeekBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thisWeekBtn.setTextColor(getResources().getColor(R.color.primaryColor));
                thisMonthBtn.setTextColor(getResources().getColor(R.color.dark_gray));

                allTimeBtn.setTextColor(getResources().getColor(R.color.dark_gray));
                // Each tab stores its enum name as the adapter's statsState string and posts a
                // rebind of all rows; this string is also what details receive as EXTRA_STATE.
                mAdapter.statsState = StatsState.THISWEEK.toString();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });


            }
        });
        thisMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisWeekBtn.setTextColor(getResources().getColor(R.color.dark_gray));
                thisMonthBtn.setTextColor(getResources().getColor(R.color.primaryColor));

                allTimeBtn.setTextColor(getResources().getColor(R.color.dark_gray));
                mAdapter.statsState = StatsState.THISMONTH.toString();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        allTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thisWeekBtn.setTextColor(getResources().getColor(R.color.dark_gray));
                thisMonthBtn.setTextColor(getResources().getColor(R.color.dark_gray));

                allTimeBtn.setTextColor(getResources().getColor(R.color.primaryColor));
                mAdapter.statsState = StatsState.ALLTIME.toString();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
        addAKidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Count picker with request code 300; the chosen count and start number go into
                // the static wizard fields read by onActivityResult.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(Html
                        .fromHtml("<b>How many kids would you like to add?</b><br>You can always add more later!"));
                CharSequence[] items = {"1", "2", "3", "4", "5"};
                builder.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing "3" gives which 2, so howManyKids is 3 and kidNumber starts at
                        // 1; two OK results raise it to 2 and 3, for three wizard runs.
                        howManyKids = which + 1;
                        whichKidCreating = 1;
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), ParentWizardAddAKidActivity.class)
                                .putExtra("kidNumber", whichKidCreating)
                                .putExtra("FROM_MYKIDS", true);
                        intent.putExtra("howManyKids", howManyKids);
                        startActivityForResult(intent, 300);
                    }
                });
                builder.show();

            }
        });
        // Pull-to-refresh reloads the data into the existing adapter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView("");
            }
        });
        // The tutorial is shown when the stored user has no settings or its show flag is set.
        if(userMain != null && (userMain.getSettings() == null || userMain.getSettings().user_showParentMyKidsVideo)){
            SettingsModel settingsModel = userMain.getSettings();
            if (settingsModel != null) {
                // Clears the flag on the settings object handed to showVideoTutorial; with no
                // settings, null is passed.
                settingsModel.user_showParentMyKidsVideo = false;
            }
            MyGlobalFunctions.showVideoTutorial(getActivity(),"My Kids","SponsorKids",settingsModel);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user, which a wizard run may have changed.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        if (shouldRefresh) {
            refreshRecyclerView("");
            shouldRefresh = false;
        }
    }

    /**
     * Same picker as the button, but the numbering starts at 0.
     */
    public void call_add_kid_dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(Html
                .fromHtml("<b>How many kids would you like to add?</b><br>You can always add more later!"));
        CharSequence[] items = {"1", "2", "3", "4", "5"};
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing "3" gives howManyKids 2 and kidNumber 0; OK results raise it to 1 and
                // 2, still three wizard runs.
                howManyKids = which;
                whichKidCreating = 0;
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), ParentWizardAddAKidActivity.class)
                        .putExtra("kidNumber", whichKidCreating)
                        .putExtra("FROM_MYKIDS", true);

                intent.putExtra("howManyKids", howManyKids);
                startActivityForResult(intent, 300);
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 300 are handled, so a cancelled wizard ends the
        // sequence.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 300) {
                // Launches the next kid's wizard while the counter has not reached the chosen
                // count.
                if (whichKidCreating != howManyKids) {
                    whichKidCreating++;
                    Intent intent = new Intent(getActivity(), ParentWizardAddAKidActivity.class)
                            .putExtra("kidNumber", whichKidCreating)
                            .putExtra("FROM_MYKIDS", true);
                    intent.putExtra("howManyKids", howManyKids);
                    startActivityForResult(intent, 300);
                }
                // Every OK result reloads the user detail and the list, even when another wizard
                // run follows.
                alreadyOwnMessage = false;
                MyGlobalFunctions.getUserDetail(getActivity());
                refreshRecyclerView("");
            }
        }
    }

    /**
     * Reloads the sponsor detail; message is passed through to BackgroundWorker, and callers here
     * pass an empty string.
     */
    public void refreshRecyclerView(final String message) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), message, new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {

                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" +
                                    e.getMessage());
                            // Stops the swipe spinner whether or not the reload came from a pull.
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.d("comp", "err");
                        } catch (Exception sub_e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response<UserSponsorModel> detailResponse = (Response<UserSponsorModel>) object;
                            // Updates the existing adapter's data in place, keeping its click
                            // listener and statsState; the rebind is posted to run after this
                            // callback returns.
                            mAdapter.sponsorKidsData = detailResponse.body();
                            android.os.Handler handler = new android.os.Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }, 0);
                            mSwipeRefreshLayout.setRefreshing(false);

                        } catch (Exception sub_e) {
                            sub_e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserSponsorDetail().execute();
                    }
                });
            }
        });
    }

    /**
     * Statistics periods; the tabs store their toString names in the adapter's statsState.
     */
    public enum StatsState {
        THISWEEK,
        THISMONTH,
        ALLTIME;
    }
}
