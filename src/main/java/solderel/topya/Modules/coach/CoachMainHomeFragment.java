/*
 * Shows the coach home dashboard: six menu rows with an icon, title and subtitle, a banner pager
 * filled from the server, and an optional branded logo in the footer. onCreateView binds views
 * through ButterKnife, fills the rows, routes row taps either to CoachMainActivity methods or to a
 * fragment swap in the activity's R.id.container, and starts the banner fetch from a callback
 * passed to api.checkInternet. refreshInfo runs from onCreateView and again from every onResume,
 * re-reading the user and role from PreferencesManager to set the team count, the footer logo and
 * the toolbar image. The host must be a CoachMainActivity, since the code casts getActivity to it.
 */
package solderel.topya.Modules.coach;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import retrofit2.Response;

import solderel.topya.Model.HomeBannerModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.GlobalHomeBannerAdapter;
import solderel.topya.Modules.player.activityfeed.ActivityFeedFragment;
import solderel.topya.Modules.player.leaderboard.LeaderBoardFragment;
import solderel.topya.Modules.vote.VoteFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachMainHomeFragment extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Stores sectionNumber in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static CoachMainHomeFragment newInstance(int sectionNumber) {
        CoachMainHomeFragment fragment = new CoachMainHomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.my_recycler_view_banner_pager)
    public ViewPager mRecyclerViewBanner;
    /**
     * Assigned twice: first over an empty model, then over the fetched model in onComplete.
     */
    private GlobalHomeBannerAdapter mAdapterBanner;
    @BindView(R.id.progressBarBanner)
    public ProgressBar progressBarBanner;

    @BindView(R.id.branded_logo)
    public ImageView brandImageInFooter;

    @BindView(R.id.row1_coach)
    public LinearLayout row1MyTeams;

    @BindView(R.id.row2_coach)
    public LinearLayout row2ActivityFeed;

    @BindView(R.id.row3_coach)
    public LinearLayout row3SkillsPath;

    @BindView(R.id.row4_coach)
    public LinearLayout row4Leaderboards;

    @BindView(R.id.row5_coach)
    public LinearLayout row5HowToPlay;

    @BindView(R.id.row_vote)
    public LinearLayout rowVote;

    /**
     * Row 1 subtitle, held as a field so refreshInfo can update the team count; it stays null
     * until onCreateView looks it up, and refreshInfo skips the count while it is null.
     */
    private TextView textViewSubText1;
    private RestApi api;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null, so a banner callback arriving later throws
        // inside its try blocks.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display refreshInfo runs twice, once from onCreateView and once here; later
        // resumes re-read the stored user each time the fragment returns.
        refreshInfo();
    }

    public CoachMainHomeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View root = inflater.inflate(R.layout.coach_main_home_fragment, container, false);
        // Must run before any bound field is read below; it fills them through
        // CoachMainHomeFragment_ViewBinding.
        unbinder = ButterKnife.bind(this,root);
        ((CoachMainActivity) getActivity()).setHomeToolbar(R.id.navigation_home,mToolbar);

        // The toolbar's profile icon opens profile settings through the activity, passing a null
        // view.
        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((CoachMainActivity) getActivity()).call_profile_settings(null);
            }
        });

        // All six rows share the same child ids, so each lookup runs inside its own row; a lookup
        // on root would find only the first matching child.
        ImageView img1 = (ImageView)row1MyTeams.findViewById(R.id.imageViewRow);
        ImageView img2 = (ImageView)row2ActivityFeed.findViewById(R.id.imageViewRow);
        ImageView img3 = (ImageView)row3SkillsPath.findViewById(R.id.imageViewRow);
        ImageView img4 = (ImageView)row4Leaderboards.findViewById(R.id.imageViewRow);
        ImageView img5 = (ImageView)row5HowToPlay.findViewById(R.id.imageViewRow);
        ImageView img6 = (ImageView)rowVote.findViewById(R.id.imageViewRow);
        img1.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_men));
        img2.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_runner));
        img3.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.player_dashboard_skill));
        img4.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_tryphy));
        img5.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_info));
        img6.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.icon_vote));


        TextView textViewTitle1 = (TextView)row1MyTeams.findViewById(R.id.coachTextViewMain);
        TextView textViewTitle2 = (TextView)row2ActivityFeed.findViewById(R.id.coachTextViewMain);
        TextView textViewTitle3 = (TextView)row3SkillsPath.findViewById(R.id.coachTextViewMain);
        TextView textViewTitle4 = (TextView)row4Leaderboards.findViewById(R.id.coachTextViewMain);
        TextView textViewTitle5 = (TextView)row5HowToPlay.findViewById(R.id.coachTextViewMain);
        TextView textViewTitle6 = (TextView)rowVote.findViewById(R.id.coachTextViewMain);
        // Row 1's subtitle text is set by refreshInfo below, not here, because it depends on the
        // stored team count.
        textViewSubText1 = (TextView)row1MyTeams.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText2 = (TextView)row2ActivityFeed.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText3 = (TextView)row3SkillsPath.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText4 = (TextView)row4Leaderboards.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText5 = (TextView)row5HowToPlay.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText6 = (TextView)rowVote.findViewById(R.id.coachTextViewSubText);

        // This text view is not used.
        TextView optionalViewForSettings = (TextView)root.findViewById(R.id.myTeamsTxtView);
        optionalViewForSettings.setVisibility(View.GONE); //Hide it.

        textViewTitle1.setText("My Teams");
        textViewTitle2.setText("Activity Feed");
        textViewTitle3.setText("Skills Academy");
        textViewTitle4.setText("Leaderboards");
        textViewTitle5.setText("How to Play");
        textViewTitle6.setText("Vote");

        // Called after textViewSubText1 is assigned, so the team count is filled in on this pass.
        refreshInfo();

        textViewSubText2.setText("See the latest activity");
        textViewSubText3.setText("Create or recommend skills");
        textViewSubText4.setText("Check the leaderboard");
        textViewSubText5.setText("Learn how to use TopYa!");
        textViewSubText6.setText("Who did it better?");

        // Rows 1, 3 and 5 delegate to CoachMainActivity; rows 2, 4 and 6 swap a new fragment into
        // the activity's container.
        row1MyTeams.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CoachMainActivity)getActivity()).call_teams();
            }
        });

        row2ActivityFeed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the activity's fragment manager, so the replacement happens in the
                // activity's R.id.container.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ActivityFeedFragment.newInstance(null));
            }
        });

        row3SkillsPath.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CoachMainActivity)getActivity()).call_skills();
            }
        });

        row4Leaderboards.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, LeaderBoardFragment.newInstance(null));
            }
        });

        row5HowToPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((CoachMainActivity)getActivity()).call_support(true);
            }
        });

        rowVote.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, VoteFragment.newInstance(null));
            }
        });


        // setPadding is in pixels: with 50 px of right padding and clipToPadding off, the next
        // banner page shows in a 50-pixel strip on the right.
        mRecyclerViewBanner.setClipToPadding(false);
        mRecyclerViewBanner.setPadding(0,0,50,0);
        // Empty model for the adapter set below, so the pager has content before the fetch
        // finishes.
        HomeBannerModel bannerModel = new HomeBannerModel();
        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // backgroundTask returns a Retrofit Response, which onComplete receives as result
                // and casts back.
                BackgroundWorker.run(getActivity(),"", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // Guarded because the views or the activity may be gone by the time this
                        // runs; the catch then only prints the original exception.
                        try
                        {
                            progressBarBanner.setVisibility(View.GONE);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),"" + e.getMessage());
                        }catch (Exception es) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try
                        {
                            // A missing or unexpected body throws here. The catch hands it to
                            // onError, which hides the spinner and shows the error text.
                            HomeBannerModel response = (HomeBannerModel) ((Response) result).body();
                            mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(),response);
                            mRecyclerViewBanner.setAdapter(mAdapterBanner );
                            // The spinner is hidden only after the new adapter is in place.
                            progressBarBanner.setVisibility(View.GONE);
                        }catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute is Retrofit's blocking call, so it belongs in backgroundTask
                        // rather than on the main thread.
                        return api.getHomeBannerModel().execute();
                    }
                });
            }
        });

        // The pager gets an adapter over the empty model now; a successful fetch replaces it in
        // onComplete.
        mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), bannerModel);
        mRecyclerViewBanner.setAdapter(mAdapterBanner);

        return root;
    }


    /**
     * Refreshes the parts of the dashboard that depend on stored user data; it is safe before the
     * views exist, since each view access is null-checked or wrapped in a try.
     */
    private void refreshInfo() {
        User mUser = PreferencesManager.getInstance(getActivity()).getUser();
        String role = PreferencesManager.getInstance(getActivity()).getUserRole();

        // Any null along the chain, such as a null role, userMain or counts, lands in the catch
        // and shows 0. A role of "clubadmin" matches case-insensitively and reads the club admin
        // detail; every other role reads the coach detail.
        if (textViewSubText1 != null) {
            try {
                if (role.equalsIgnoreCase("ClubAdmin")) {
                    if (((CoachMainActivity) getActivity()).userMain.getClubAdminDetail().getTeams() == null)
                        textViewSubText1.setText("You have 0 active teams");
                    else
                        textViewSubText1.setText("You have " + ((CoachMainActivity) getActivity()).userMain.getClubAdminDetail().getTeams().getCounts().getActive() + " active teams");
                } else {
                    if (((CoachMainActivity) getActivity()).userMain.getCoachDetail().getTeams() == null)
                        textViewSubText1.setText("You have 0 active teams");
                    else
                        textViewSubText1.setText("You have " + ((CoachMainActivity) getActivity()).userMain.getCoachDetail().getTeams().getCounts().getActive() + " active teams");
                }
            }catch (Exception e)
            {
                textViewSubText1.setText("You have 0 active teams");
            }
        }

        boolean isUserNotNull = mUser != null;

        try
        {
            // True only when the user, primary organization, branded logo URL and club all exist
            // and the club's showLogoOnHome is set.
            boolean hasBrandLogo = false;
            if( isUserNotNull && (mUser.getPrimaryOrganization() != null)) {
                if (mUser.getPrimaryOrganization().getBrandedLogoUrl() != null) {
                    if ((mUser.getPrimaryOrganization().getClub() != null) && mUser.getPrimaryOrganization().getClub().showLogoOnHome)
                        hasBrandLogo = true;
                }
            }

            if (hasBrandLogo) {
                brandImageInFooter.setVisibility(View.VISIBLE);
                // fit with centerInside scales the logo to fit within the view, keeping its aspect
                // ratio; the transparent placeholder shows nothing while it loads.
                Picasso.get()
                        .load(mUser.getPrimaryOrganization().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(brandImageInFooter);
            } else {
                // This branch clears the image but leaves visibility unchanged, so an INVISIBLE
                // set by the catch below stays until a branded logo is shown.
                brandImageInFooter.setImageBitmap(null);
            }
        }catch (Exception e) {
            // Any exception here hides the logo. A later refresh with a branded logo shows it
            // again.
            brandImageInFooter.setVisibility(View.INVISIBLE);
        }



        // getActivity returns null when the fragment is detached, so the cast is guarded here.
        if(getActivity()!= null)
            ((CoachMainActivity)getActivity()).updateProfileImage();

        // mToolbar is null after unbind; mUser itself may be null when passed.
        if(mToolbar != null)
            mToolbar.loadImage(mUser);


    }
}
