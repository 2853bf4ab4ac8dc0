/*
 * Builds the parent's home dashboard. onCreateView inflates a shared dashboard layout and binds
 * its views through ButterKnife. It relabels, shows or hides the menu rows and wires each row's
 * click to a navigation method on the host ParentMainActivity. It also installs an empty banner
 * adapter so the pager has one from the start. Each onResume then fetches banner data with RestApi
 * inside BackgroundWorker, swaps in a filled adapter, and calls refreshInfo to update the footer
 * logo, the toolbar image and the kid count. onCreateView must run before onResume, because those
 * steps use the bound views and textViewSubText1, which only onCreateView assigns.
 */
package solderel.topya.Modules.parent;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import retrofit2.Response;

import solderel.topya.Model.HomeBannerModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.GlobalHomeBannerAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;

public class ParentMainHomeFragment extends Fragment {

    @BindView(R.id.mToolbar)    public ToolbarModule mToolbar;

    /**
     * The banner pager; its adapter is replaced on each successful banner fetch in onResume.
     */
    @BindView(R.id.my_recycler_view_banner_pager)    public ViewPager mRecyclerViewBanner;
    private RecyclerView.LayoutManager mLayoutManagerBanner;
    private GlobalHomeBannerAdapter mAdapterBanner;
    @BindView(R.id.progressBarBanner)    public ProgressBar progressBarBanner;

    @BindView(R.id.view_3)    public View view3;
    @BindView(R.id.view_4)    public View view4;
    @BindView(R.id.view_6)    public View view6;
    @BindView(R.id.view_vote)    public View viewVote;

    @BindView(R.id.branded_logo)    public ImageView brandImageInFooter;

    @BindView(R.id.row1_coach)    public LinearLayout row1MyTeams;
    @BindView(R.id.row2_coach)    public LinearLayout row2ActivityFeed;
    @BindView(R.id.row3_coach)    public LinearLayout row3SkillsPath;
    @BindView(R.id.row4_coach)    public LinearLayout row4Leaderboards;
    @BindView(R.id.row5_coach)    public LinearLayout row5HowToPlay;
    @BindView(R.id.row6_parent)    public LinearLayout row6Store;
    @BindView(R.id.row_vote)    public LinearLayout rowVote;
    @BindView(R.id.myTeamsTxtView) public TextView textMyTeams;
    /**
     * Sub-text of the first row; kept as a field so refreshInfo can rewrite the kid count after
     * onCreateView has looked it up.
     */
    private TextView textViewSubText1;
    /**
     * Returned by ButterKnife.bind in onCreateView; unbind nulls every bound view field.
     */
    private Unbinder unbinder;

    /**
     * User read from PreferencesManager in onCreateView; refreshInfo uses it only to decide on the
     * branded logo.
     */
    private User userMain;
    private ImageDoneDownloadingListener mBrandImageListener;

    private RestApi api;
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    public ParentMainHomeFragment() {
    }

    /**
     * Stores sectionNumber in the arguments Bundle so it is kept when the system re-creates the
     * fragment through the empty constructor.
     */
    public static ParentMainHomeFragment newInstance(int sectionNumber) {
        ParentMainHomeFragment fragment = new ParentMainHomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling unbind a second time throws IllegalStateException, and unbinder is null if
        // onCreateView never ran.
        unbinder.unbind();
    }

    @Override
    public void onResume(){
        super.onResume();
        // A new RestApi is made on every resume, replacing the one created in onCreateView.
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // The handler splits the work into three parts: backgroundTask performs the
                // request, onComplete handles its returned value and onError handles a thrown
                // exception.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onComplete(Object result) {
                        try {

                            // The cast matches what backgroundTask returns. Any failure from here
                            // on, such as a cast error or a null body reaching the adapter, is
                            // only printed, and the progress bar then stays visible.
                            HomeBannerModel data = ((Response<HomeBannerModel>) result).body();
                            mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), data);
                            mRecyclerViewBanner.setAdapter(mAdapterBanner);
                            progressBarBanner.setVisibility(View.GONE);
                            } catch (Exception exc1) {
                            exc1.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Retrofit's execute() performs the HTTP call synchronously and returns
                        // the Response, including non-2xx ones, whose body() is null.
                        return api.getHomeBannerModel().execute();
                    }

                    @Override
                    public void onError(Exception err) {
                        try {
                            err.printStackTrace();
                            // Hides the spinner even when the request fails, so the banner area
                            // does not spin forever.
                            progressBarBanner.setVisibility(View.GONE);
                        }
                        catch (Exception exc2) {
                            err.printStackTrace();
                        }
                    }
                });
            }
        });

        // Runs right after the banner request is handed off, without waiting for it, so the logo,
        // toolbar and kid count refresh on every resume.
        refreshInfo();

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout and its row and text ids are the coach dashboard's; this fragment adapts it
        // for parents by relabelling rows and toggling their visibility below.
        View rootView = inflater.inflate(R.layout.coach_main_home_fragment, container, false);

        // Fills every @BindView field; the field uses below depend on this having run first.
        unbinder = ButterKnife.bind(this, rootView);

        ((ParentMainActivity)getActivity()).setHomeToolbar(R.id.navigation_home, mToolbar);

        // The host activity must be a ParentMainActivity, otherwise this cast and the click
        // handlers below throw ClassCastException.
        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    ((ParentMainActivity)getActivity()).call_profile_settings(null);
            }
        });

        // Parent view: the store row and its divider are shown, while the skills path and
        // leaderboards rows and the view3 and view4 views are hidden.
        row6Store.setVisibility(View.VISIBLE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view6.setVisibility(View.VISIBLE);
        row3SkillsPath.setVisibility(View.GONE);
        row4Leaderboards.setVisibility(View.GONE);
        // Each row includes the same child ids (imageViewRow, coachTextViewMain,
        // coachTextViewSubText), so each lookup is scoped to its own row.
        ImageView row1Img = row1MyTeams.findViewById(R.id.imageViewRow);
        ImageView row2Img = row2ActivityFeed.findViewById(R.id.imageViewRow);
        ImageView row5Img = row5HowToPlay.findViewById(R.id.imageViewRow);
        ImageView row6Img = row6Store.findViewById(R.id.imageViewRow);
        ImageView rowVoteImg = rowVote.findViewById(R.id.imageViewRow);
        row1Img.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_men));
        row2Img.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_runner));
        row5Img.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_info));
        row6Img.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.coach_dashboard_cart));
        rowVoteImg.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.icon_vote));
        TextView row1Text = row1MyTeams.findViewById(R.id.coachTextViewMain);
        TextView row2Text = row2ActivityFeed.findViewById(R.id.coachTextViewMain);
        TextView row5Text = row5HowToPlay.findViewById(R.id.coachTextViewMain);
        TextView row6Text = row6Store.findViewById(R.id.coachTextViewMain);
        TextView rowVoteText = rowVote.findViewById(R.id.coachTextViewMain);
        textViewSubText1 = row1MyTeams.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText2 = row2ActivityFeed.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText5 = row5HowToPlay.findViewById(R.id.coachTextViewSubText);
        TextView textViewSubText6 = row6Store.findViewById(R.id.coachTextViewSubText);
        TextView rowVoteSubText = rowVote.findViewById(R.id.coachTextViewSubText);

        textMyTeams.setVisibility(View.GONE);
        row1Text.setText("My Kids");
        row2Text.setText("Activity Feed");
        row5Text.setText("How to Play");
        row6Text.setText("Store");
        rowVoteText.setText("Vote");
        // Any null in the activity's user, sponsor-detail or players chain lands in the catch. For
        // example, a count of 3 gives "You have 3 active kids", and a missing sponsor detail gives
        // "You have 0 active kids".
        try {
            textViewSubText1.setText("You have " +  ((ParentMainActivity)getActivity()).userMain.getSponsorDetail().getPlayers().getCount() + " active kids");
        }
        catch (Exception exc) {
            textViewSubText1.setText("You have 0 active kids");
        }
        textViewSubText2.setText("See the latest activity");
        textViewSubText5.setText("Learn how to use TopYa!");
        textViewSubText6.setText("View available items & purchases");
        rowVoteSubText.setText("Who did it better?");

        row1MyTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentMainActivity)getActivity()).call_my_kids();
            }
        });

        row2ActivityFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentMainActivity)getActivity()).call_activity_feed();
            }
        });

        row6Store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentMainActivity)getActivity()).call_store();
            }
        });

        row5HowToPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentMainActivity)getActivity()).call_support(true);
            }
        });

        rowVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ParentMainActivity)getActivity()).call_vote();
            }
        });

        // With clipping off and 50 px of right padding, the current banner page ends 50 px early,
        // leaving room where the next page can show.
        mRecyclerViewBanner.setClipToPadding(false);
        mRecyclerViewBanner.setPadding(0,0,50,0);

        mLayoutManagerBanner = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // An empty model gives the pager an adapter right away; onResume replaces it once the
        // server data arrives.
        HomeBannerModel data = new HomeBannerModel();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        api = new RestApi(getActivity());
        mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), data);
        mRecyclerViewBanner.setAdapter(mAdapterBanner);

        return rootView;
    }

    private void refreshInfo(){
        // The logo is loaded only when the user, primary organization, logo URL and club all exist
        // and the club's showLogoOnHome is true. Otherwise the image is made INVISIBLE, which
        // keeps its layout space.
        if (userMain!= null && userMain.getPrimaryOrganization()!=null && userMain.getPrimaryOrganization().getBrandedLogoUrl()!=null && userMain.getPrimaryOrganization().getClub()!=null && userMain.getPrimaryOrganization().getClub().showLogoOnHome)
        {
            // Clears any previous bitmap before Picasso starts, so an old logo is not shown while
            // the new one loads.
            brandImageInFooter.setImageBitmap(null);
            try {
                // fit() waits until the ImageView has been measured and resizes the image to it,
                // centerInside keeps the whole logo visible, and the transparent placeholder
                // leaves the footer blank during loading.
                Picasso.get().load(userMain.getPrimaryOrganization().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(brandImageInFooter);
            } catch (Exception exc) {
                brandImageInFooter.setImageBitmap(null);
            }
        }
        else
            brandImageInFooter.setVisibility(View.INVISIBLE);

        // Reads the user again instead of using userMain, so the toolbar image and kid count
        // reflect whatever is stored now.
        User appUser = PreferencesManager.getInstance(getActivity()).getUser();
        if(getActivity()!=null)
            ((ParentMainActivity)getActivity()).updateProfileImage();

        if(mToolbar != null)
            mToolbar.loadImage(appUser);

        try {
            // Same fallback as in onCreateView: a null user or any null link in the chain gives a
            // count of 0.
            textViewSubText1.setText("You have " + appUser.getSponsorDetail().getPlayers().getCount() + " active kids");
        }
        catch (Exception exc) {
            textViewSubText1.setText("You have 0 active kids");
        }
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
    }
}
