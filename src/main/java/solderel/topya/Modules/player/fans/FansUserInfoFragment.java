/*
 * Shows one player's profile. onCreateView binds the layout with ButterKnife and reads "userid",
 * "username" and an optional "EXTRA_MODE" from the arguments. It blanks the header, then fetches
 * the player through RestApi inside a BackgroundWorker task and fills the views from the Response.
 * loadFanInfo takes the player's fan actions into actionRequest, which the follow button later
 * sends as a POST ("Request") or a DELETE ("Unfollow") to the action's href. The fans, open and
 * past tabs drive a ViewPager that only gets an adapter when the viewer already follows the
 * player. The public setters append page data to shared lists and counts, and a static field keeps
 * the last created instance for getInstance.
 */
package solderel.topya.Modules.player.fans;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import solderel.topya.Modules.player.fans.adapter.FansUserInfoTabPagerAdapter;
import solderel.topya.Modules.player.fans.fragments.FansFragment2;
import solderel.topya.Modules.player.fans.fragments.FansFragment4;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * @info Shows the profile info of a single player, rendering data
 * from a RetroFit2 Response, with a follow / unfollow button
 * and fans, open and past freestyle tabs.
 */

public class FansUserInfoFragment extends Fragment {
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    /**
     * Set by every newInstance call and never cleared in this class, so getInstance returns the
     * most recently created fragment even after its views are destroyed.
     */
    private static FansUserInfoFragment fragment;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so onDestroyView
     * relies on onCreateView having run first.
     */
    private Unbinder unbinder;

    /**
     * Id passed to getUserInfo when loading the profile; it is null when the "userid" argument is
     * absent.
     */
    private String userId;
    /**
     * Written into the saved state under the key "currentColor" by onSaveInstanceState.
     */
    private int currentColor= 0xff666666;


    // Other Information
    @BindView(R.id.tabs)
    public LinearLayout tabs;

    /**
     * Made VISIBLE in "searchFans" mode, where the tabs and pager are hidden.
     */
    @BindView(R.id.layout)
    public LinearLayout linearLayout;

    @BindView(R.id.profile_image)
    public ImageView imageProfile;

    @BindView(R.id.country_flag)
    public ImageView imageCountryFlag;

    @BindView(R.id.badge_image)
    public ImageView imageBadge;

    @BindView(R.id.players_name)
    public TextView fanName;

    @BindView(R.id.textViewInfoCountry)
    public TextView fansCountry;

    @BindView(R.id.textViewInfoClub)
    public TextView clubName;

    @BindView(R.id.player_badges)
    public TextView playerBadges;

    @BindView(R.id.player_goals)
    public TextView playerGoals;

    @BindView(R.id.player_points)
    public TextView playerPoints;


    /**
     * Its label, icon, visibility and enabled state are first set in onCreateView, then changed by
     * loadFanInfo, and it is disabled after a completed request.
     */
    @BindView(R.id.button)
    public Button addFanBtn;

    private TextView numberOfNotifications;

    /**
     * True when the last fan action seen by loadFanInfo is named "Unfollow" in any case; only then
     * do the tabs get an adapter and become visible.
     */
    private boolean iAmFanOfCurrentPlayer;
    /**
     * The fan action the button acts on: its name picks POST ("Request") or DELETE ("Unfollow"),
     * and its href is passed to that call. Stays null until loadFanInfo finds an action.
     */
    private PlayerFansSearch.PlayerFansSearchData.ActionsClass actionRequest;
    private RestApi api;
    private String username;
    /**
     * Signed-in user, reread from PreferencesManager in onCreateView, onResume and before each
     * button action, so the permission checks use the latest stored copy.
     */
    private User userMain;
    /**
     * These three fields hold the last model given to each setter; the accumulated items live in
     * the lists further down.
     */
    public FansOfModel fansOf;
    public FreeStyleJoinModel freeStyleJoinModel;
    public FreeStyleJoinModel freeStyleJoinModelEnded;

    /**
     * Filled from PreferencesManager's user role during onCreateView.
     */
    private String role;

    /**
     * Copy of the "EXTRA_MODE" argument, null when absent. "searchFans" hides tabs and pager and
     * makes a successful request rerun the fan search.
     */
    public String fromWhere;

    // tabs drawable items
    @BindView(R.id.fans_tab)
    public TextView fansTab;

    /**
     * The open and past tabs each pair a label, a count and an icon. The selected tab uses
     * primaryColor and freestyle_blue; the others use black and freestyle_black.
     */
    @BindView(R.id.open_tab)
    public RelativeLayout openTab;

    @BindView(R.id.past_tab)
    public RelativeLayout pastTab;

    @BindView(R.id.past_icon)
    public ImageView past_icon;

    @BindView(R.id.open_icon)
    public ImageView open_icon;

    @BindView(R.id.open_count)
    public TextView open_count;

    @BindView(R.id.past_count)
    public TextView past_count;

    @BindView(R.id.open_tab_txt)
    public TextView open_tab_txt;

    @BindView(R.id.past_tab_txt)
    public TextView past_tab_text;



    /**
     * Held as strings so onCreateView can show them before any data arrives; each setter replaces
     * its value with the model's count.
     */
    public String openCount="0";
    public String pastCount="0";


    // Current Fan
    public User currentFan;

    // The collected fans-of, FreeStyle Joins and FreeStyleEnded lists
    public ArrayList<FansOfModel.FansOfMeItemObject> allFansOf = new ArrayList<>();
    /**
     * The lists only grow: each setter call appends, so passing the same model twice adds its
     * items twice.
     */
    public ArrayList<ChallengeClass> allItemsJoin = new ArrayList<>();
    public ArrayList<ChallengeClass> allItemsJoinEnded = new ArrayList<>();

    /**
     * Pages 0, 1 and 2 match the fans, open and past tabs; the adapter is attached only in
     * loadFanInfo.
     */
    @BindView(R.id.pager)
    public ViewPager pager;


    /**
     * Creates a new instance with the given arguments
     * and keeps it as the current instance
     * @param args
     * @return
     */

    public static FansUserInfoFragment newInstance(Bundle args) {
        // The static field is overwritten before returning, so getInstance points to this new
        // fragment.
        fragment = new FansUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Returns the instance from the latest newInstance call, or null if none was made; both
     * branches return the field unchanged.
     */
    public static FansUserInfoFragment getInstance() {
        if (fragment == null) {
            return null;
        } else {
            return fragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; the bound view fields are not to
        // be used after this.
        unbinder.unbind();
    }




    /**
     * Keeps the model and appends each of its items to allFansOf. A null model or null item list
     * throws inside the try, the trace is printed, and allFansOf is left unchanged.
     */
    public void setFansItems(FansOfModel items) {
        fansOf = items;

        try {
            for (int i = 0; i < fansOf.getItems().size(); i++) {
                allFansOf.add(fansOf.getItems().get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Appends the open joins the same way as setFansItems, then shows the model's count; for
     * example, a count of 7 sets openCount to "7". The count lines are outside the try, so a null
     * model throws here, and open_count must already be bound.
     */
    public void setFreeStyleJoinItems(FreeStyleJoinModel items) {
        freeStyleJoinModel = items;
        try {
            for (int i = 0; i < freeStyleJoinModel.getItems().size(); i++) {
                allItemsJoin.add(freeStyleJoinModel.getItems().get(i));
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        openCount= String.valueOf(items.getCount());
        open_count.setText(openCount);
    }



    /**
     * Mirrors setFreeStyleJoinItems for ended joins, writing pastCount and past_count instead; a
     * null model also throws at the count lines.
     */
    public void setFreeStyleJoinEndedItems(FreeStyleJoinModel items) {
        freeStyleJoinModelEnded = items;
        try {
            for (int i = 0; i < freeStyleJoinModelEnded.getItems().size(); i++) {
                allItemsJoinEnded.add(freeStyleJoinModelEnded.getItems().get(i));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        pastCount= String.valueOf(items.getCount());
        past_count.setText(pastCount);
    }


    /**
     * Reloads the signed-in user
     */

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the stored user each time the fragment resumes, so changes made on other screens
        // are picked up.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container.
        View layout = inflater.inflate(R.layout.fans_user_info, container, false);

        // Binding has to come before any use of the @BindView fields below.
        unbinder = ButterKnife.bind(this, layout);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        // Falls back to an empty Bundle when no arguments were given, so the reads below return
        // null instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        userId = args.getString("userid");
        username = args.getString("username");

        // The cast requires the hosting activity to be an AppCompatActivity.
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(username);

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_fans);



        // The fans tab starts highlighted, matching pager page 0.
        fansTab.setTextColor(getResources().getColor(R.color.primaryColor));

        // Shows whatever counts the setters have stored so far, or "0" if none has run yet.
        open_count.setText(openCount);
        past_count.setText(pastCount);

        // Each tab click repaints all three tabs exactly as onPageSelected does, then moves the
        // pager. Keep both places in step when changing colors or icons.
        fansTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansTab.setTextColor(getResources().getColor(R.color.primaryColor));
                open_tab_txt.setTextColor(getResources().getColor(R.color.black));
                past_tab_text.setTextColor(getResources().getColor(R.color.black));
                open_count.setTextColor(getResources().getColor(R.color.black));
                past_count.setTextColor(getResources().getColor(R.color.black));
                open_icon.setImageResource(R.drawable.freestyle_black);
                past_icon.setImageResource(R.drawable.freestyle_black);

                pager.setCurrentItem(0);

            }
        });

        // Selects page 1 and highlights the open tab's label, count and icon.
        openTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansTab.setTextColor(getResources().getColor(R.color.black));
                open_tab_txt.setTextColor(getResources().getColor(R.color.primaryColor));
                past_tab_text.setTextColor(getResources().getColor(R.color.black));
                open_count.setTextColor(getResources().getColor(R.color.primaryColor));
                past_count.setTextColor(getResources().getColor(R.color.black));
                open_icon.setImageResource(R.drawable.freestyle_blue);
                past_icon.setImageResource(R.drawable.freestyle_black);

                pager.setCurrentItem(1);
            }
        });

        // Selects page 2 and highlights the past tab's label, count and icon.
        pastTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fansTab.setTextColor(getResources().getColor(R.color.black));
                open_tab_txt.setTextColor(getResources().getColor(R.color.black));
                past_tab_text.setTextColor(getResources().getColor(R.color.primaryColor));
                open_count.setTextColor(getResources().getColor(R.color.black));
                past_count.setTextColor(getResources().getColor(R.color.primaryColor));
                open_icon.setImageResource(R.drawable.freestyle_black);
                past_icon.setImageResource(R.drawable.freestyle_blue);
                pager.setCurrentItem(2);

            }
        });


        // Shared by the profile load and by both button requests.
        this.api = new RestApi(this.getActivity());
        this.role = PreferencesManager.getInstance(this.getActivity()).getUserRole();


        if (args.containsKey("EXTRA_MODE")) {
            fromWhere = args.getString("EXTRA_MODE");
        }

        // Default look before the user data arrives; loadFanInfo may relabel it, strip the icon,
        // disable it or hide it.
        this.addFanBtn.setText("Follow");
        this.addFanBtn.setPadding(20, 0, 0, 0); //give empty space at left to match with added drawable
        this.addFanBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.getActivity(), R.drawable.addperson2), null, null, null);
        // Each click first refreshes the user through getUserDetailRunnable, then branches on
        // actionRequest. A "Request" action with a requestMethod sends a POST if the viewer may
        // add fans, and an "Unfollow" action sends a DELETE. While actionRequest is null, a click
        // does nothing.
        this.addFanBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                    public void run() {
                        // Reread after the refresh so the isCanAddFans check below uses the
                        // updated user.
                        userMain = PreferencesManager.getInstance(getActivity()).getUser();
                        if (actionRequest != null) {
                            if (actionRequest.name.equalsIgnoreCase("Request") && actionRequest.requestMethod != null) {
                                // Sending a request needs a player detail on the signed-in user
                                // that allows adding fans.
                                if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanAddFans()) {
                                    api.checkInternet(new Runnable() {
                                        public void run() {
                                            // The label is shown while the task runs; onError
                                            // handles thrown exceptions, and onComplete receives
                                            // what backgroundTask returned.
                                            BackgroundWorker.run(FansUserInfoFragment.this.getActivity(), "Sending Request..", new BackgroundWorker.TaskHandler() {
                                                public void onError(Exception ex) {
                                                    try {
                                                        ex.printStackTrace();
                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong..");
                                                        Log.d("comp", "err");
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                public void onComplete(Object r) {
                                                    try {
                                                        // A non-2xx Retrofit response shows the error alert
                                                        // and returns, leaving the button enabled for
                                                        // another try.
                                                        Response response = (Response) r;
                                                        if (!response.isSuccessful()) {
                                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong..");
                                                            return;
                                                        }
                                                        MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Fan Request Sent", "A request to " + FansUserInfoFragment.this.username + " has been sent.", null);
                                                        // In "searchFans" mode, the search is rerun so its
                                                        // results reflect the new request.
                                                        if(fromWhere!= null) {
                                                            if (fromWhere.equals("searchFans") ) {
                                                                FansFragment4.getInstance().searchFans();

                                                            }
                                                        }
                                                        // The fans list is refreshed only if that fragment
                                                        // has an instance.
                                                        if (FansFragment2.getInstance() != null) {
                                                            FansFragment2.getInstance().refreshRecyclerView();
                                                        }
                                                        // Disabling blocks a second request for the same
                                                        // player; the null check covers a field already
                                                        // cleared by unbind.
                                                        if (addFanBtn != null) {
                                                            addFanBtn.setEnabled(false);
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                public Object backgroundTask() throws Exception {
                                                    // Retrofit's execute runs the call synchronously and
                                                    // returns the Response that onComplete then casts.
                                                    return api.postRequestMethod(actionRequest.href).execute();
                                                }
                                            });
                                        }
                                    });
                                } else if (userMain.getPlayerDetail() == null || userMain.getPlayerDetail().isSponsorActive()) {
                                    MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Error", "Your parent has turned off permission for you to Add Fans", null);
                                } else {
                                    startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                                }
                            } else if (actionRequest.name.equalsIgnoreCase("Unfollow") && actionRequest.requestMethod != null) {
                                api.checkInternet(new Runnable() {
                                    public void run() {
                                        BackgroundWorker.run(FansUserInfoFragment.this.getActivity(), "Sending Request..", new BackgroundWorker.TaskHandler() {
                                            public void onError(Exception ex) {
                                                try {
                                                    ex.printStackTrace();
                                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong..");
                                                    Log.d("comp", "err");
                                                } catch (Exception e) {
                                                }
                                            }

                                            public void onComplete(Object r) {
                                                try {
                                                    Response response = (Response) r;
                                                    if (!response.isSuccessful()) {
                                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong..");
                                                        return;
                                                    }
                                                    // The fans list is refreshed only if that fragment
                                                    // has an instance.
                                                    if (FansFragment2.getInstance() != null) {
                                                        FansFragment2.getInstance().refreshRecyclerView();
                                                    }
                                                } catch (Exception e) {
                                                }
                                                // Sits after the catch, so it runs after a
                                                // successful DELETE and also when the try threw; a
                                                // failed response has already returned.
                                                if (addFanBtn != null) {
                                                    addFanBtn.setEnabled(false);
                                                }
                                            }

                                            public Object backgroundTask() throws Exception {
                                                // Sends the DELETE to the Unfollow action's href.
                                                return api.deleteRequestMethod(actionRequest.href).execute();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
            }
        });



        // Blanks the header and stats so nothing from an earlier player shows while the request is
        // in flight.
        imageProfile.setImageBitmap(null);
        imageCountryFlag.setImageBitmap(null);
        imageBadge.setImageBitmap(null);

        fanName.setText("");
        fansCountry.setText("");
        clubName.setText("");
        playerGoals.setText("0");
        playerPoints.setText("0");
        playerBadges.setText("0");

        // Loads the viewed player; onComplete fills the header and stats from the Response body.
        api.checkInternet(new Runnable() {
            public void run() {
                BackgroundWorker.run(FansUserInfoFragment.this.getActivity(), "loading..", new BackgroundWorker.TaskHandler() {
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                            Log.d("comp", "err");
                        } catch (Exception e) {
                        }
                    }

                    public void onComplete(Object r) {
                        try {
                            @SuppressWarnings("unchecked")
                            Response<User> response = (Response<User>) r;
                            // For an unsuccessful response body() is null. loadFanInfo then leaves
                            // the button disabled, and each guarded field below falls back to
                            // blank or "0".
                            currentFan = response.body();
                            // Sets actionRequest, the fan flag and the button and tab state from
                            // the player's fan actions.
                            loadFanInfo();
                            // Each field has its own try, so one missing value blanks only its own
                            // view.
                            try { //Profile
                                Picasso.get().load(currentFan.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(imageProfile);
                            } catch (Exception e) {
                                imageProfile.setImageBitmap(null);
                            }
                            try { //Flag
                                Picasso.get().load(currentFan.getCountry().flagUrl).placeholder(android.R.color.transparent).fit().centerInside().into(imageCountryFlag);
                            } catch (Exception e) {
                                imageCountryFlag.setImageBitmap(null);
                            }
                            try { //Name
                                fanName.setText(currentFan.getUsername());
                            } catch (Exception e) {
                                fanName.setText("");
                            }
                            try { //Country Name
                                fansCountry.setText(currentFan.getCountry().code);
                            } catch (Exception e) {
                                fansCountry.setText("");
                            }
                            try {
                                clubName.setText(currentFan.getPrimaryOrganization().getName());
                            } catch (Exception e) {
                                clubName.setText("");
                            }
                        } catch (Exception ex) {
                            // Only an exception outside the per-field tries, such as a failed
                            // cast, reaches this catch, and returning then skips the stats block.
                            ex.printStackTrace();
                            return;
                        }
                        try {
                            try {
                                // Badges shows the all-time skills count.
                                playerBadges.setText(currentFan.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.count + "");
                            } catch (Exception e) {
                                playerBadges.setText("0");
                            }
                            try {
                                // Goals combines the all-time skills points with the
                                // all-population challenge points.
                                playerGoals.setText(currentFan.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.points + currentFan.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points + "");
                            } catch (Exception e) {
                                playerGoals.setText("0");
                            }
                            try {
                                // Points shows the all-time international challenge count.
                                playerPoints.setText(currentFan.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count + "");
                            } catch (Exception e) {
                                playerPoints.setText("0");
                            }
                            // Only the first badge is shown. With none, the image is GONE and
                            // frees its space; a null badge model throws and lands in the catch
                            // below.
                            if (currentFan.getBadges().getItems() != null && !currentFan.getBadges().getItems().isEmpty()) {
                                imageBadge.setVisibility(View.VISIBLE);
                                Picasso.get().load(currentFan.getBadges().getItems().get(0).getImageUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(imageBadge);
                            } else {
                                imageBadge.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    public Object backgroundTask() throws Exception {
                        // Fetches the viewed player by userId.
                        return api.getUserInfo(userId).execute();
                    }
                });
            }
        });


        // Repaints the tabs when the user swipes, mirroring the tab click handlers.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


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

        // Converts 4 dp to whole pixels for this screen; for example, at density 2.0 this gives 8
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);


        // Search mode shows the header and button but hides the tabs and pager.
        if(fromWhere!= null) {
            if (fromWhere.equals("searchFans") ) {

                pager.setVisibility(View.INVISIBLE);
                tabs.setVisibility(View.INVISIBLE);
                linearLayout.setVisibility(View.VISIBLE);
                addFanBtn.setVisibility(View.VISIBLE);
            }
        }

        // Runs at the end of setup and hides the tabs and pager; makeTabsVisible in loadFanInfo is
        // the only call here that shows them again.
        makeTabsInvisible();

        return layout;
    }

    /**
     * Sets the button state from four cases, checked in order. It is hidden when the player's
     * detail exists and disallows adding fans, and labelled Unfollow when the viewer follows the
     * player. It is disabled when there is no usable Request action, and enabled otherwise.
     */
    private void loadFanInfo() {
        /**
         * Checks whether the signed-in user already follows the player being viewed;
         * only then the tabs get an adapter and become VISIBLE, otherwise they stay INVISIBLE.
         */

        try {
            // Any exception while reading the action list, such as a missing detail or fans
            // object, is swallowed and leaves the flag and actionRequest as they were.
            ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actionList = currentFan.getPlayerDetail().getFans().actions;
            if (actionList == null) {
                iAmFanOfCurrentPlayer = false;
            } else {
                // Each pass overwrites both fields, so the result comes from the last action. For
                // [Request, Unfollow] the flag is true and actionRequest is the Unfollow action;
                // an empty list changes neither.
                for (int i = 0; i < actionList.size(); i++) {
                    actionRequest = actionList.get(i);
                    iAmFanOfCurrentPlayer = actionRequest.name.equalsIgnoreCase("Unfollow");
                }
            }
        } catch (Exception e) {}

        // Hidden only when both currentFan and its player detail exist and isCanAddFans is false;
        // a null player falls through to the later cases.
        if (!(currentFan == null || currentFan.getPlayerDetail() == null || currentFan.getPlayerDetail().isCanAddFans())) {
            addFanBtn.setVisibility(View.GONE);
        } else if (iAmFanOfCurrentPlayer) { // implies Unfollow
            if (fromWhere != null && fromWhere.equalsIgnoreCase("myfans")) {
                addFanBtn.setText("Unfollow");
            } else {
                addFanBtn.setText("Unfollow");
            }
            // Removes the addperson2 icon set for the Follow look.
            addFanBtn.setCompoundDrawables(null, null, null, null);
            addFanBtn.setEnabled(true);

            // The tab adapter is created only on this path, so the pager stays empty for viewers
            // who do not follow. The child fragment manager ties the page fragments to this
            // fragment.
            FansUserInfoTabPagerAdapter adapter = new FansUserInfoTabPagerAdapter(getChildFragmentManager());
            pager.setAdapter(adapter);
            // A limit of 2 around any page keeps all three pages alive once loaded.
            this.pager.setOffscreenPageLimit(2);

            makeTabsVisible();

        } else if (actionRequest == null || !actionRequest.name.equalsIgnoreCase("Request") || actionRequest.href == null) { // implies hide or disable
            addFanBtn.setEnabled(false);
        } else { //implies Request
            // A Request action with an href can be sent, so the button is enabled.
            addFanBtn.setEnabled(true);
        }
    }




    public void makeTabsInvisible(){
        // INVISIBLE hides the views but keeps their layout space, unlike GONE.
        tabs.setVisibility(View.INVISIBLE);
        pager.setVisibility(View.INVISIBLE);
    }

    public void makeTabsVisible(){
        tabs.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "currentColor" next to the fragment's default saved state.
        outState.putInt("currentColor", currentColor);

    }
}
