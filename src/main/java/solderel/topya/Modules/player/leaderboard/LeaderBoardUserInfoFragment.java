/*
 * Shows one player's profile from the leaderboard and lets the logged-in user follow or unfollow
 * that player. onCreateView binds the views, reads "userid" and "username" from the arguments,
 * wires three tabs (fans, open, past) to pager pages 0 to 2, then calls refreshLeaderBoard.
 * refreshLeaderBoard fetches the player on a background worker; its onComplete stores
 * currentPlayer and calls loadFanInfo before filling the labels. loadFanInfo uses the player's fan
 * actions to pick one of two states: a tab pager with an Unfollow button, or hidden tabs with a
 * Follow button. Outside code can push fan and challenge lists into public fields through the
 * setters, and it can reach the newest instance through a static field.
 */
package solderel.topya.Modules.player.leaderboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FansOfModel;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * One screen per viewed player. Its view state is built in onCreateView and depends on the order
 * set up there: bind, read arguments, create the dialog, then load.
 */
public class LeaderBoardUserInfoFragment extends Fragment {

    /**
     * Player being viewed, filled from the user-info response body. It stays null until that
     * request completes, and the Follow and Unfollow handlers read it.
     */
    public User currentPlayer;
    /**
     * Logged-in user read from PreferencesManager. It is re-read in onCreateView, onResume and
     * after each user refresh, so addFan checks the latest stored permission flags.
     */
    private User userMain;
    @BindView(R.id.textViewInfoCountry)
    public TextView playersCountry;
    @BindView(R.id.player_goals)
    public TextView playerGoals;

    @BindView(R.id.player_skillPoints)
    public TextView playerPoints;
    @BindView(R.id.player_badges)
    public TextView playerBadges;
    @BindView(R.id.button_add_fan)
    public Button buttonAddFan;
    @BindView(R.id.textViewInfoClub)
    public TextView clubName;
    @BindView(R.id.players_name)
    public TextView playersName;
    @BindView(R.id.profile_picture)
    public ImageView imageProfile;
    @BindView(R.id.country_flag)
    public ImageView imageCountryFlag;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.fans_tab)
    public TextView fansTab;
    @BindView(R.id.pager)
    public ViewPager pager;
    /**
     * Models passed to the two challenge setters. After a setter runs, each model's item list is
     * replaced by this fragment's accumulating list.
     */
    public FreeStyleJoinModel freeStyleJoinModel, freeStyleJoinModelEnded;
    /**
     * One dialog, created in onCreateView and reused for every successful fan request. Its title,
     * message and button are overwritten each time.
     */
    private AlertDialog alertDialog;
    @BindView(R.id.badge_image)
    public ImageView imageBadge;
    @BindView(R.id.open_tab)
    public RelativeLayout openTab;
    @BindView(R.id.past_tab)
    public RelativeLayout pastTab;
    @BindView(R.id.open_icon)
    public ImageView open_icon;
    @BindView(R.id.past_icon)
    public ImageView past_icon;
    @BindView(R.id.open_tab_txt)
    public TextView open_tab_txt;
    @BindView(R.id.past_tab_txt)
    public TextView past_tab_text;
    @BindView(R.id.tabs)
    public LinearLayout tabs;
    @BindView(R.id.open_count)
    public TextView open_count;
    @BindView(R.id.past_count)
    public TextView past_count;

    /**
     * Newest instance made by newInstance and returned by getInstance. It is null before the first
     * newInstance call and is replaced by every later one.
     */
    private static LeaderBoardUserInfoFragment fragment;
    private String userId;
    private RestApi api;
    private String role;
    /**
     * Opaque gray, written to the saved state under "currentColor".
     */
    private int currentColor = 0xff666666;
    private View rootView;
    private Unbinder unbinder;
    public FansOfModel fansOf;
    private TextView numberOfNotifications;
    /**
     * Grows across calls to setFansOfModelItems. Items from repeated calls are appended, not
     * replacing earlier ones.
     */
    public ArrayList<FansOfModel.FansOfMeItemObject> fansOfModelItems = new ArrayList<FansOfModel.FansOfMeItemObject>();
    /**
     * Text for the open and past count labels. Both start at "0", the setters overwrite them, and
     * onCreateView writes them into the labels.
     */
    public String openCount = "0", pastCount = "0";
    public ArrayList<ChallengeClass> freeStyleJoinModelItems = new ArrayList<ChallengeClass>();
    public ArrayList<ChallengeClass> freeStyleJoinModelEndedItems = new ArrayList<ChallengeClass>();

    /**
     * Set to true by loadFanInfo when the player's fan actions include "Unfollow". Nothing in this
     * class sets it back to false.
     */
    private boolean iAmFanOfCurrentPlayer = false;

    /**
     * Stores the bundle as the fragment's arguments. onCreateView reads the "userid" and
     * "username" strings from it.
     */
    public static LeaderBoardUserInfoFragment newInstance(Bundle bundle) {
        fragment = new LeaderBoardUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, so no bound view may be used after the view is
        // destroyed.
        unbinder.unbind();
    }

    public static LeaderBoardUserInfoFragment getInstance() {
        return fragment;
    }

    /**
     * Appends the incoming items to fansOfModelItems, then points the model's item list at that
     * combined list. Example: a first call with 10 items and a second with 5 leave a list of 15 in
     * both places. A null model or item list is caught and printed.
     */
    public void setFansOfModelItems(FansOfModel fansOf) {
        this.fansOf = fansOf;
        try {
            for (int i = 0; i < fansOf.getItems().size(); i++) {
                fansOfModelItems.add(fansOf.getItems().get(i));
            }
            this.fansOf.setItems(fansOfModelItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the incoming open challenges to freeStyleJoinModelItems and shares that list with
     * the model. It then shows getCount, the model's count rather than the list size, in the open
     * count label. The count lines sit outside the try.
     */
    public void setFreeStyleJoinModelItems(FreeStyleJoinModel freeStyleJoinModel) {
        this.freeStyleJoinModel = freeStyleJoinModel;
        try {
            for (int i = 0; i < freeStyleJoinModel.getItems().size(); i++) {
                freeStyleJoinModelItems.add(freeStyleJoinModel.getItems().get(i));
            }
            this.freeStyleJoinModel.setItems(freeStyleJoinModelItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        openCount = String.valueOf(freeStyleJoinModel.getCount());
        open_count.setText(openCount);
    }

    /**
     * Same flow as the open setter, for ended challenges. The model's count goes to pastCount and
     * the past count label.
     */
    public void setFreeStyleJoinModelEndedItems(FreeStyleJoinModel freeStyleJoinModelEnded) {
        this.freeStyleJoinModelEnded = freeStyleJoinModelEnded;
        try {
            for (int i = 0; i < freeStyleJoinModelEnded.getItems().size(); i++) {
                freeStyleJoinModelEndedItems.add(freeStyleJoinModelEnded.getItems().get(i));
            }
            this.freeStyleJoinModelEnded.setItems(freeStyleJoinModelEndedItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pastCount = String.valueOf(freeStyleJoinModelEnded.getCount());
        past_count.setText(pastCount);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored user on every resume, so the permission checks after returning to
        // the screen use fresh data.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating and binding must come before any bound view is used below.
        rootView = inflater.inflate(R.layout.leaderboard_user_info, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        // Missing arguments give an empty bundle, so userId and username become null instead of
        // throwing.
        Bundle bundle = (getArguments() != null) ? getArguments() : new Bundle();
        userId = bundle.getString("userid");
        String username = bundle.getString("username");
        // Created once here. addFan's success path reuses it.
        alertDialog = new AlertDialog.Builder(getActivity()).create();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(username);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);
        // Stored role, used below to hide the Follow button for certain roles.
        role = PreferencesManager.getInstance(getActivity()).getUserRole();
        // The fans tab starts highlighted, matching the pager's first page.
        fansTab.setTextColor(getResources().getColor(R.color.primaryColor));
        open_count.setText(openCount);
        past_count.setText(pastCount);
        // Each tab click recolors the three tab labels and two counts, swaps the two icons and
        // moves the pager to 0, 1 or 2. This is the same state onPageSelected applies, so taps and
        // swipes stay in step.
        fansTab.setOnClickListener(view -> {
            fansTab.setTextColor(getResources().getColor(R.color.primaryColor));
            open_tab_txt.setTextColor(getResources().getColor(R.color.black));
            past_tab_text.setTextColor(getResources().getColor(R.color.black));
            open_count.setTextColor(getResources().getColor(R.color.black));
            past_count.setTextColor(getResources().getColor(R.color.black));
            open_icon.setImageResource(R.drawable.freestyle_black);
            past_icon.setImageResource(R.drawable.freestyle_black);
            pager.setCurrentItem(0);
        });
        openTab.setOnClickListener(view -> {
            fansTab.setTextColor(getResources().getColor(R.color.black));
            open_tab_txt.setTextColor(getResources().getColor(R.color.primaryColor));
            past_tab_text.setTextColor(getResources().getColor(R.color.black));
            open_count.setTextColor(getResources().getColor(R.color.primaryColor));
            past_count.setTextColor(getResources().getColor(R.color.black));
            open_icon.setImageResource(R.drawable.freestyle_blue);
            past_icon.setImageResource(R.drawable.freestyle_black);
            pager.setCurrentItem(1);
        });

        pastTab.setOnClickListener(view -> {
            fansTab.setTextColor(getResources().getColor(R.color.black));
            open_tab_txt.setTextColor(getResources().getColor(R.color.black));
            past_tab_text.setTextColor(getResources().getColor(R.color.primaryColor));
            open_count.setTextColor(getResources().getColor(R.color.black));
            past_count.setTextColor(getResources().getColor(R.color.primaryColor));
            open_icon.setImageResource(R.drawable.freestyle_black);
            past_icon.setImageResource(R.drawable.freestyle_blue);
            pager.setCurrentItem(2);
        });

        // Default Follow look shown before the player loads. loadFanInfo later rewrites the text,
        // the icon and the click listener.
        buttonAddFan.setText("Follow");
        buttonAddFan.setPadding(20, 0, 0, 0);
        buttonAddFan.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.addperson2), null, null, null);
        // Coaches and club admins never see the Follow button. The comparison ignores case.
        if (role.equalsIgnoreCase("Coach") || role.equalsIgnoreCase("ClubAdmin")) {
            buttonAddFan.setVisibility(View.GONE);
        }

        // Refresh the logged-in user before deciding whether a fan request is allowed
        buttonAddFan.setOnClickListener(v -> {
            // An exception thrown while starting the refresh is swallowed, so the click then has
            // no effect.
            try {
                // The Runnable is passed as the callback. It re-reads the stored user and then
                // runs the permission checks in addFan().
                MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        userMain = PreferencesManager.getInstance(getActivity()).getUser();
                        addFan();
                    }
                });
            } catch (Exception e) {
            }
        });

        // Keeps two pages on each side of the current one alive, so all three tab pages stay
        // created.
        pager.setOffscreenPageLimit(2);

        // Clears the images so no old pictures show while the player loads.
        imageProfile.setImageBitmap(null);
        imageBadge.setImageBitmap(null);
        imageCountryFlag.setImageBitmap(null);
        // Must run after binding, because it writes the labels and adds a listener to the pager.
        refreshLeaderBoard();

        return rootView;
    }

    /**
     * Tries the branches in order. With permission to add fans, it sends the request and grays out
     * and disables the button against repeats. Otherwise, with an inactive sponsor, it opens the
     * sponsor invite screen. Otherwise it shows the parental-permission error.
     */
    private void addFan() {
        if (userMain != null && userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanAddFans()) {
            // Uses the loaded player's id, so currentPlayer must already be set.
            addFan(currentPlayer.getUserId());
            buttonAddFan.setEnabled(false);
            buttonAddFan.setBackgroundColor(getResources().getColor(R.color.darker_gray));
        } else if (userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
            Intent intent = new Intent(getActivity(), InviteSponsorActivity.class);
            startActivity(intent);
        } else {
            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Error", "Your parent has turned off permission for you to Add Fans", null);
        }
    }

    /**
     * Resets the labels to blank or "0", then loads the player by userId on a background worker
     * once the internet check passes. It also attaches the pager listener that mirrors tab colors
     * on swipe.
     */
    private void refreshLeaderBoard() {
        playersName.setText("");
        playersCountry.setText("");
        clubName.setText("");
        playerGoals.setText("0");
        playerPoints.setText("0");
        playerBadges.setText("0");

        // Stored in the api field. addFan(String) and removeFan use it, so they depend on this
        // having run.
        api = new RestApi(getActivity());
        api.checkInternet(() -> {
            BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception error) {
                    try {
                        error.printStackTrace();
                        // Any load failure shows the generic error dialog.
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete(Object output) {
                    try {
                        // backgroundTask returns the Retrofit response for the user call. For an
                        // error status the body is null, so every guarded field below falls back
                        // to "No Info" or "0", and the badge check throws into the outer catch.
                        Response<User> response = (Response<User>) output;
                        currentPlayer = response.body();
                        // Fan state is decided before any profile field is shown, since it picks
                        // the button and tab layout.
                        loadFanInfo();

                        imageProfile.setImageBitmap(null);

                        // Each field has its own try, so a missing nested object affects only its
                        // own label.
                        try {
                            Picasso.get().load(currentPlayer.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);
                        } catch (Exception e) {
                            imageProfile.setImageBitmap(null);
                        }

                        try {
                            playersName.setText(currentPlayer.getUsername());
                        } catch (Exception e) {
                            playersName.setText("No Info");
                        }

                        try {
                            // Shows the country code, not a name. Any null along the chain gives
                            // "No Info".
                            playersCountry.setText(currentPlayer.getCountry().code);
                        } catch (Exception e) {
                            playersCountry.setText("No Info");
                        }
                        try {
                            clubName.setText(currentPlayer.getPrimaryOrganization().getName());
                        } catch (Exception e) {
                            clubName.setText("No Info");
                        }

                        imageCountryFlag.setImageBitmap(null);
                        try {
                            Picasso.get().load(currentPlayer.getCountry().flagUrl).placeholder(android.R.color.transparent).fit().centerInside().into(imageCountryFlag);
                        } catch (Exception e) {
                            imageCountryFlag.setImageBitmap(null);
                        }

                        try {
                            // Goals equals all-time skill points plus all-time challenge points
                            // across all populations. Example: 120 skill points and 80 challenge
                            // points show "200".
                            playerGoals.setText("" + (currentPlayer.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.points + currentPlayer.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points));
                        } catch (Exception e) {
                            playerGoals.setText("0");
                        }
                        try {
                            // The points label shows the international challenge count, and the
                            // badges label shows the skill count. Both share one try, so if the
                            // first line fails the badges label keeps its reset "0".
                            playerPoints.setText("" + currentPlayer.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count);
                            playerBadges.setText("" + currentPlayer.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.count);
                        } catch (Exception e) {
                        }
                        // Only the first badge's image is shown. The badge view is hidden when the
                        // list is empty or null.
                        if (currentPlayer.getBadges().getItems() != null && !currentPlayer.getBadges().getItems().isEmpty()) {
                            imageBadge.setVisibility(View.VISIBLE);
                            Picasso.get().load(currentPlayer.getBadges().getItems().get(0).getImageUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(imageBadge);
                        } else {
                            imageBadge.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    // Runs on the worker thread, and execute blocks there until the response
                    // arrives.
                    return api.getUserInfo(userId).execute();
                }
            });
        });
        // Keeps the tab highlighting in step when the user swipes between pages instead of tapping
        // tabs.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 2 match the three tab click handlers. Any other position changes
                // nothing.
                switch (position) {
                    case 0:
                        fansTab.setTextColor(getResources().getColor(R.color.primaryColor));
                        open_tab_txt.setTextColor(getResources().getColor(R.color.black));
                        past_tab_text.setTextColor(getResources().getColor(R.color.black));
                        open_count.setTextColor(getResources().getColor(R.color.black));
                        past_count.setTextColor(getResources().getColor(R.color.black));
                        open_icon.setImageResource(R.drawable.freestyle_black);
                        past_icon.setImageResource(R.drawable.freestyle_black);
                        break;
                    case 1:
                        fansTab.setTextColor(getResources().getColor(R.color.black));
                        open_tab_txt.setTextColor(getResources().getColor(R.color.primaryColor));
                        past_tab_text.setTextColor(getResources().getColor(R.color.black));
                        open_count.setTextColor(getResources().getColor(R.color.primaryColor));
                        past_count.setTextColor(getResources().getColor(R.color.black));
                        open_icon.setImageResource(R.drawable.freestyle_blue);
                        past_icon.setImageResource(R.drawable.freestyle_black);
                        break;
                    case 2:
                        fansTab.setTextColor(getResources().getColor(R.color.black));
                        open_tab_txt.setTextColor(getResources().getColor(R.color.black));
                        past_tab_text.setTextColor(getResources().getColor(R.color.primaryColor));
                        open_count.setTextColor(getResources().getColor(R.color.black));
                        past_count.setTextColor(getResources().getColor(R.color.primaryColor));
                        open_icon.setImageResource(R.drawable.freestyle_black);
                        past_icon.setImageResource(R.drawable.freestyle_blue);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Sets up follow state from the player's fan actions. Fans get the tab pager and an Unfollow
     * button. Everyone else gets hidden tabs and a Follow button that may be disabled if a request
     * is pending.
     */
    private void loadFanInfo() {
        // An "Unfollow" action means the logged-in user already follows this player
        try {
            // A null anywhere in this chain is caught and leaves iAmFanOfCurrentPlayer unchanged.
            ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions = currentPlayer.getPlayerDetail().getFans().actions;
            for (int i = 0; i < actions.size(); i++) {
                if (actions.get(i).name.equalsIgnoreCase("Unfollow")) {
                    iAmFanOfCurrentPlayer = true;
                    break;
                }
            }
        } catch (Exception e) {
        }

        if (iAmFanOfCurrentPlayer) {
            // The adapter is attached only for fans. Otherwise the pager has no adapter and is
            // hidden. The child fragment manager keeps the pages nested inside this fragment.
            final LeaderBoardUserInfoTabPagerAdapter adapter = new LeaderBoardUserInfoTabPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // Converts 4 dp to pixels for the screen density. For example, a density of 2.0 gives
            // an 8 px margin between pages.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            pager.setPageMargin(margin);
            buttonAddFan.setText("Unfollow");
            // Removes the add-person icon that the Follow state shows.
            buttonAddFan.setCompoundDrawables(null, null, null, null);
            // Replaces the Follow listener set in onCreateView.
            buttonAddFan.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        removeFan(currentPlayer.getUserId());
                    } catch (Exception e) {
                    }
                }
            });
        } else {
            // Hidden rather than gone, so the tabs and pager keep their layout space.
            makeTabsInvisible();
            buttonAddFan.setText("Follow");
            buttonAddFan.setPadding(20, 0, 0, 0);
            // A "Request" action without a link means a request is already pending
            try {
                ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions = currentPlayer.getPlayerDetail().getFans().actions;
                for (int i = 0; i < actions.size(); i++) {
                    // A Request action with no link marks a request already sent, so the button is
                    // grayed out and disabled until the screen is reloaded.
                    if (actions.get(i).name.equalsIgnoreCase("Request") && actions.get(i).href == null) {
                        buttonAddFan.setBackgroundColor(getResources().getColor(R.color.darker_gray));
                        buttonAddFan.setEnabled(false);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restores the add-person icon beside the Follow text.
            buttonAddFan.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.addperson2), null, null, null);
            // Same refresh-then-addFan flow as the onCreateView listener, attached again because
            // the listener may have been replaced.
            buttonAddFan.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                            @Override
                            public void run() {
                                userMain = PreferencesManager.getInstance(getActivity()).getUser();
                                addFan();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Hides both the tab row and the pager together.
     */
    public void makeTabsInvisible() {
        tabs.setVisibility(View.INVISIBLE);
        pager.setVisibility(View.INVISIBLE);
    }

    /**
     * Success shows the shared dialog. An error status shows the server's message, exceptions are only
     * logged, and the button stays disabled from the caller.
     */
    private void addFan(final String userId) {
        // Runs only after the internet check passes, and uses the api created in
        // refreshLeaderBoard.
        api.checkInternet(() -> {
            BackgroundWorker.run(getActivity(), "Fan Request..", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete(Object output) {
                    try {
                        // A non-2xx status shows the server's "message" field and skips the
                        // dialog.
                        if (!((Response<?>) output).isSuccessful()) {
                            MyGlobalFunctions.showResponseError(getActivity(), (Response<?>) output, "message");
                            return;
                        }
                        alertDialog.setTitle("Fan Request Sent");
                        // Names the viewed player, read from currentPlayer at completion time.
                        alertDialog.setMessage("A request to " + currentPlayer.getUsername() + " has been sent.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    return api.addFan(userId).execute();
                }
            });
        });
    }

    /**
     * Success leaves the screen. An error status shows the server's message; exceptions are only logged.
     */
    private void removeFan(final String userId) {
        // Same check-then-worker pattern as addFan, calling the remove endpoint instead.
        api.checkInternet(() -> {
            BackgroundWorker.run(getActivity(), "Fan Request..", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception error) {
                    try {
                        error.printStackTrace();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onComplete(Object output) {
                    try {
                        if (!((Response<?>) output).isSuccessful()) {
                            MyGlobalFunctions.showResponseError(getActivity(), (Response<?>) output, "message");
                            return;
                        }
                        // After a successful unfollow the screen is left, rather than switched
                        // back to the Follow state.
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    return api.removeFan(userId).execute();
                }
            });
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only currentColor goes into the saved state. The loaded player and lists are refetched
        // or resupplied.
        bundle.putInt("currentColor", currentColor);
    }
}
