/*
 * Shows a scrollable activity feed with a filter dropdown, a horizontal banner pager and
 * pull-to-refresh, loading each page over the network on a background worker. onCreateView builds
 * two parallel lists: the dropdown labels and the feed URLs they map to. It then either shows a
 * feed item already handed in or fetches the one at the remembered filter position. Choosing a
 * filter or pulling to refresh goes through putFilter, which aborts any running request, clears
 * the list and replaces the adapter with the first page. The adapter calls loadMore to append
 * later pages, and the thereIsRequestInBackground flag keeps loadMore from starting a second page
 * request while one is pending.
 */
package solderel.topya.Modules.player.activityfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FeedItem;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.HomeBannerModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.GlobalHomeBannerAdapter;
import solderel.topya.Modules.player.fans.adapter.FansAdapter1;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class ActivityFeedFragment extends Fragment implements LoadMoreItemsInTheList{
    /**
     * Guard for loadMore. It is set when a page request starts. It is cleared when that request
     * completes with a response, when putFilter starts a new list, when the view is destroyed, or
     * when the user taps retry after a timeout.
     */
    private boolean thereIsRequestInBackground = false;
    private FansAdapter1 mAdapter;
    public BackgroundWorker bgWorker;
    private User userMain;
    /**
     * Last feed received or handed in through setMyFeedItems. When it is set before onCreateView
     * runs, the view shows it without a network request.
     */
    private FeedItem myFeedItem;
    /**
     * Feed URLs at the same index as the dropdown labels, so a clicked position picks its URL
     * directly; both lists must be appended together.
     */
    private ArrayList<String> filterItemsValue;
    private RestApi api;
    /**
     * Last instance created by newInstance and returned by getInstance; each newInstance call
     * replaces it.
     */
    private static ActivityFeedFragment fragment;
    /**
     * Static, so the selected filter index outlives the fragment and a new view reopens the same
     * filter. It is clamped in onCreateView because another user's list can be shorter.
     */
    private static int filterPosition;
    @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.progressBarBanner) public ProgressBar progressBarBanner;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;
    @BindView(R.id.txtNoSkills) public TextView mNoSkillsText;
    @BindView(R.id.my_recycler_view_banner_pager) public ViewPager mRecyclerViewBanner;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt2) public AutoCompleteTextView sortDropdown;
    @BindView(R.id.mToolbar) public ToolbarModule mToolbar;
    @BindView(R.id.my_recycler_container_banner) public RelativeLayout containrerBanner;
    private Unbinder unbinder;
    private GlobalHomeBannerAdapter mAdapterBanner;
    /**
     * URL of the request made by the latest putFilter call; starts empty.
     */
    private String filterHref="";

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }



    public void setMyFeedItems(FeedItem myFeedItem) {
        this.myFeedItem = myFeedItem;
    }

    /**
     * Stores the new fragment in the static field before returning it, so getInstance returns the
     * most recently created one.
     */
    public static ActivityFeedFragment newInstance(Bundle bundle){
        fragment = new ActivityFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static  ActivityFeedFragment getInstance(){
        return fragment;
    }


    @Override
    public void onDestroyView() {
        // Aborting the worker keeps a pending request from reaching views after unbind sets them
        // to null. The flag is reset so a new view can load pages again.
        super.onDestroyView();
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user each time the fragment resumes, since it may have changed while
        // another screen was shown.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.activity_feed_layout,container,false);
        unbinder = ButterKnife.bind(this,view);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity)getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("ACTIVITY FEED");
        BaseFragmentUtil.updateBottomNavigation(getActivity(),this,0);
        bgWorker = new BackgroundWorker(getContext(),"");

        String userRole = PreferencesManager.getInstance(getActivity()).getUserRole();
        // This exact-case role check only picks the empty-feed message; roles other than "Sponsor"
        // and "Player" get the third text.
        if(userRole.equals("Sponsor")){
            mNoSkillsText.setText("No Activity? Motivate your kid(s) with a new Skill path purchase.");
        }else if(userRole.equals("Player")){
            mNoSkillsText.setText("Once you add Fans, their activity will appear here.");
        }else{
            mNoSkillsText.setText("Recommend existing Skills or create your own to get your Players active.");
        }

        sortDropdown.setVisibility(View.VISIBLE);
        // With focus off the field cannot be typed into; its only input is the dropdown opened by
        // the click listener below.
        sortDropdown.setFocusable(false);
        sortDropdown.setFocusableInTouchMode(false);

        ArrayList<String> filterItems = new ArrayList<String>();
        filterItemsValue = new ArrayList<String>();
        // Five fixed labels, each paired with the feed URL constant at the same position in
        // filterItemsValue.
        filterItems.add("All");
        filterItems.add("Newest");
        filterItems.add("Oldest");
        filterItems.add(getString(R.string.head_to_head));
        filterItems.add("Skills");

        filterItemsValue.add(Constants.ACTIVITY_FEED);
        filterItemsValue.add(Constants.ACTIVITY_FEED_NEWEST);
        filterItemsValue.add(Constants.ACTIVITY_FEED_OLDEST);
        filterItemsValue.add(Constants.ACTIVITY_FEED_CHALLENGES);
        filterItemsValue.add(Constants.ACTIVITY_FEED_SKILLS);


        // Sponsors get one extra entry per player and coaches one per team, each URL being the
        // by-player or by-team prefix plus that entity's href. Entries missing a name or href are
        // skipped. Any exception, such as a missing detail object, is printed and keeps the
        // entries added so far.
        if(userRole.equalsIgnoreCase("Sponsor")){
            try {
                ArrayList<PlayerDetailsClass> myPlayers = userMain.getSponsorDetail().getPlayers().getItems();
                for( int i=0;i<myPlayers.size();i++ ){
                    if(myPlayers.get(i).getUsername()!=null && myPlayers.get(i).getHref()!=null){
                        // The replace drops a "null " prefix, so a player with no first name and
                        // username "sam" is listed as "(sam)" rather than "null (sam)".
                        filterItems.add((myPlayers.get(i).getFirstName() +" (" + myPlayers.get(i).getUsername() + ")").replace("null ", ""));//full name player, without a missing first name
                        filterItemsValue.add(Constants.ACTIVITY_FEED_BY_PLAYER + myPlayers.get(i).getHref());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(userRole.equalsIgnoreCase("Coach")){
            try {
                ArrayList<FreeStyleMyTeamItems> myTeams = userMain.getCoachDetail().getTeams().getItems();
                for( int i=0;i<myTeams.size();i++ ){
                    if(myTeams.get(i).getName()!=null && myTeams.get(i).getHref()!=null){
                        filterItems.add(myTeams.get(i).getName());//team name
                        filterItemsValue.add(Constants.ACTIVITY_FEED_BY_TEAM + myTeams.get(i).getHref());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }



        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, filterItems);
        sortDropdown.setAdapter(adapter);
        sortDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortDropdown.showDropDown();
            }
        });
        sortDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             try {
                 // The URL is read before filterPosition is stored, so the position changes only
                 // if get(position) did not throw; errors here are ignored.
                 putFilter(filterItemsValue.get(position));
                 filterPosition = position;
             }catch (Exception e){

             }
            }
        });


        // The comparison ignores case, so the uppercasing has no effect. If nothing matches, the
        // previous (static) position is kept while this user's list still has it.
        for(int i=0; i<filterItems.size(); i++){
            if(sortDropdown.getText().toString().equalsIgnoreCase(filterItems.get(i).toUpperCase())){
                filterPosition = i;
            }
        }
        // Example: a previous sponsor left position 7, and a player's list has 5 entries, so the
        // index resets to 0, the "All" feed.
        if (filterPosition >= filterItems.size()) filterPosition = 0;



        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // A handed-in feed is shown directly, and the empty text appears only when it has no
        // items.
        if (myFeedItem != null) {
            mAdapter = new FansAdapter1(getActivity(),this, myFeedItem);
            mRecyclerView.setAdapter(mAdapter);
            if(myFeedItem.getItems().size()==0)
            {
                mNoSkillsText.setVisibility(View.VISIBLE);
            } else {
                mNoSkillsText.setVisibility(View.GONE);
            }
            mProgressBar.setVisibility(View.GONE);
        } else {
            refreshRecyclerView();
        }


        containrerBanner.setVisibility(View.VISIBLE);
        mRecyclerViewBanner.setClipToPadding(false);
        // Right padding of 50 pixels with clipping off lets the edge of the next banner page show.
        mRecyclerViewBanner.setPadding(0, 0, 50, 0);
        HomeBannerModel homeBannerModelPlaceHolder = new HomeBannerModel();


        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // Banner loading uses the static BackgroundWorker.run rather than bgWorker.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        if(progressBarBanner!=null)
                        {
                            progressBarBanner.setVisibility(View.GONE);
                        }
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity() , "" + e.getMessage());
                        }catch (Exception alertException){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onComplete(Object response) {
                        try {
                            // If the body is not a HomeBannerModel or building the adapter fails,
                            // the error is printed and the placeholder stays; the banner spinner
                            // is hidden in either case.
                            HomeBannerModel homeBannerModel = (HomeBannerModel) ((Response) response).body();
                            mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), homeBannerModel);
                            mRecyclerViewBanner.setAdapter(mAdapterBanner);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        if(progressBarBanner!=null)
                        {
                            progressBarBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getHomeBannerModel().execute();
                    }

                });
            }
        });
        // placeholder banner until the real banners are loaded
        mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), homeBannerModelPlaceHolder);
        mRecyclerViewBanner.setAdapter(mAdapterBanner);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner stops at once; putFilter shows mProgressBar for the
                        // reload instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        refreshRecyclerView();
                    }
                }
        );

        return view;
    }

    /**
     * Reloads the current filter. It does nothing before onCreateView has built filterItemsValue.
     */
    private void refreshRecyclerView() {

        if (mNoSkillsText != null) mNoSkillsText.setVisibility(View.GONE);
        if (filterItemsValue != null)
            putFilter(filterItemsValue.get(filterPosition));
    }


    /**
     * Starts a fresh first-page load from url, dropping whatever list and request came before.
     */
    public void putFilter(String url){
        if (bgWorker != null) {
            bgWorker.abort();
        }

        // Clearing the flag lets loadMore work again for the new list even if an aborted page
        // request never completed.
        thereIsRequestInBackground = false;

        if (mAdapter != null) mAdapter.clearItems();
        if (mProgressBar != null) mProgressBar.setVisibility(View.VISIBLE);
        if ( mNoSkillsText != null)
            mNoSkillsText.setVisibility(View.GONE);

        setFilterHref(url);
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        // An error whose message contains "interrupted" is treated as an aborted
                        // request and passes silently, leaving the spinner to the request that
                        // replaced it.
                        if (e.getMessage() == null || !e.getMessage().contains("interrupted"))
                        {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity() , "" + e.getMessage());
                            mProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete(Object response) {
                        try {
                            Response<FeedItem> responseData = (Response<FeedItem>) response;
                            // A non-success status shows a generic error and keeps the old
                            // adapter, which was cleared above.
                            if (!responseData.isSuccessful()) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                mProgressBar.setVisibility(View.GONE);
                                return;
                            }
                            // Serializing the body to JSON and parsing it back yields a separate
                            // FeedItem built from the body's data.
                            FeedItem myFeedItem = new Gson().fromJson(new Gson().toJson(responseData.body()), FeedItem.class);
                            // Stored so a view recreated on this instance shows this feed without
                            // fetching again.
                            setMyFeedItems(myFeedItem);
                            if (myFeedItem != null && myFeedItem.getItems().size() != 0)
                            {
                                mNoSkillsText.setVisibility(View.GONE);
                            } else {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            }
                            // A new adapter on each load makes the list restart from this first
                            // page.
                            mAdapter = new FansAdapter1(getActivity(),ActivityFeedFragment.this, myFeedItem);
                            mRecyclerView.setAdapter(mAdapter);
                            mProgressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (mProgressBar != null) mProgressBar.setVisibility(View.GONE);
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(url).execute();
                    }

                });
            }
        });
    }


    /**
     * The flag is set only when nextHref is not null. A null nextHref starts no request.
     */
    @Override
    public void loadMore(String nextHref) {

        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            // The adapter's loading footer is shown before nextHref is checked.
            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextHref).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            // Interrupted errors return without clearing the flag; putFilter or
                            // onDestroyView clears it later.
                            if (e.getMessage() != null && e.getMessage().contains("interrupted")) return;
                            e.printStackTrace();
                            // Shows a timeout footer whose tap clears the flag and retries the
                            // same nextHref.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        }catch (Exception err){

                        }
                    }

                    @Override
                    public void onComplete(Object response) {
                        if (response != null) {
                            try {
                                Response<FeedItem> responseAPI = (Response<FeedItem>) response;
                                // Only status 200 appends a page. Other codes show the "message"
                                // field of the JSON error body, or a generic error when it has
                                // none.
                                if (responseAPI.code() == 200) {
                                    FeedItem myFeedItem = new Gson().fromJson(new Gson().toJson(responseAPI.body()), FeedItem.class);

                                    if(myFeedItem!=null)
                                    {
                                        setMyFeedItems(myFeedItem);
                                        ((FansAdapter1) mRecyclerView.getAdapter()).changeItems(myFeedItem);
                                    }
                                } else {

                                    JSONObject errorObject = new JSONObject(responseAPI.errorBody().string());
                                    if (errorObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), errorObject.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }

                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared only when a response arrived; a null response leaves
                            // loadMore blocked until putFilter or onDestroyView runs.
                            thereIsRequestInBackground = false;
                        }
                    }


                });
            }
        }
    }
}
