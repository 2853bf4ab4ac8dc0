/*
 * Shows one player's highlights in a RecyclerView, with a dropdown of filters, pull-to-refresh and
 * paged loading. onCreateView either reuses the highlights cached on the TeamPlayerInfoFragment
 * singleton or fetches them in the background. After that, putFilter loads a chosen href,
 * refreshRecyclerView repeats the current filter or the default request, and loadMore hands each
 * next page to the adapter through changeItems. Each full reload clears the singleton's
 * accumulated items and lastSkillHref, then stores the new response there. The shared worker is
 * aborted and the paging flag is cleared before every full reload. Every request reads the player
 * id from the singleton's currentKid, so that must be set before this fragment is shown.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Modules.player.highlights.adapter.HighlightsAdapter1;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class PlayerInfoFragmentTwo extends Fragment  implements LoadMoreItemsInTheList {

    /**
     * Bundle key under which newInstance stores the tab position.
     */
    private  final static String ARG_POSITION ="position";
    /**
     * Set by loadMore while a page request is running; while it is true, further loadMore calls
     * return at once. It is cleared when a page response arrives, when the retry message is
     * clicked, and before every full reload.
     */
    private boolean thereIsRequestInBackground = false;

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so these views are usable only between those two calls.
     */
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;



    /**
     * Href of the last filter passed to putFilter. While it is empty, a pull-to-refresh reloads
     * the default highlights request instead.
     */
    private String filterHref="";
    private HighlightsAdapter1 mAdapter;
    private Unbinder unbinder;
    /**
     * Created in onCreateView and used by refreshRecyclerView and loadMore; every full reload and
     * onDestroyView abort it first.
     */
    private BackgroundWorker bgWorker;
    private RestApi api;

    /**
     * Reset to null whenever a full reload replaces the list.
     */
    public String lastSkillHref;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; creation
     * values go through newInstance instead.
     */
    public PlayerInfoFragmentTwo() {}


    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public  String getFilterHref(){return  this.filterHref;}

    /**
     * Puts the position into the arguments Bundle rather than a field, so the value survives when
     * the system recreates the fragment.
     */
    public static  PlayerInfoFragmentTwo  newInstance(int position){
        var fragment =new  PlayerInfoFragmentTwo();
        var args=new  Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The dropdown is rebuilt on every resume, so the hrefs carry the current kid's user id.
        setFilterAutocompleteTextView();
    }
    /**
     * Builds five labels and five hrefs in matching order and wires the field as a picker. Tapping
     * the field opens the list, and choosing position n calls putFilter with filterItemsValue[n].
     * For example, "Newest" at position 3 loads "v2/Users/<id>/Player/Highlights?OrderBy=-Date".
     */
    private  void setFilterAutocompleteTextView()
    {

        var filterView = filterTxt;
        filterView.setVisibility(View.VISIBLE);
        // With focus disabled, the keyboard does not open, so the field can only be used by
        // picking an entry from the list.
        filterView.setFocusable(false);
        filterView.setFocusableInTouchMode(false);

        // Labels shown in the dropdown and the href loaded for each, by position
        final var filterItems = new ArrayList<String>();
        final var filterItemsValue = new  ArrayList<String>();
        // Throws if the singleton has no current kid; the id is built into every href below.
        final var user_id=TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId();

        filterItems.add("All");
        filterItems.add(getString(R.string.head_to_head));
        filterItems.add("Skills");
        filterItems.add("Newest");
        filterItems.add("Oldest");

        // Must stay index-aligned with filterItems, because the item click looks up the href by
        // dropdown position.
        filterItemsValue.add("v2/Users/"+user_id+"/Player/Highlights?Top=5");
        filterItemsValue.add("v2/Users/"+user_id+"/Player/Highlights/Challenges");
        filterItemsValue.add("v2/Users/"+user_id+"/Player/Highlights/Skills");
        filterItemsValue.add("v2/Users/"+user_id+"/Player/Highlights?OrderBy=-Date");
        filterItemsValue.add("v2/Users/"+user_id+"/Player/Highlights?OrderBy=Date");


        var  filterAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, filterItems);
        filterView.setAdapter(filterAdapter);

        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // The field cannot take focus, so the dropdown is opened explicitly on click.
                filterTxt.showDropDown();
            }
        });

        filterView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
                try {

                    // Any exception from the lookup or from putFilter is caught and dropped here.
                    putFilter(filterItemsValue.get(position));
                }catch (Exception e){}

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        var v = (ViewGroup)inflater.inflate(R.layout.global_spinner_and_recycleview, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, v);

        // Item changes do not resize the RecyclerView itself, which lets it skip full layout
        // passes.
        mRecyclerView.setHasFixedSize(true);

        var mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        bgWorker=new BackgroundWorker(getContext(), "");

        var highlightskillData=new ArrayList<HighLightsSkillData>();


        // Highlights already cached on the singleton are shown straight away without a request.
        // Otherwise the spinner shows until the background fetch returns.
        if(TeamPlayerInfoFragment.getInstance().highLightsSkills != null){

            highlightskillData=TeamPlayerInfoFragment.getInstance().allHighlightsSkillsItems;

            api=new RestApi(getActivity());
            mAdapter=new HighlightsAdapter1(getActivity(),this,TeamPlayerInfoFragment.getInstance().highLightsSkills);
            mRecyclerView.setAdapter(mAdapter);
            mProgressBar.setVisibility(View.GONE);
        }
        else {
            mProgressBar.setVisibility(View.VISIBLE);

            api=new RestApi(getActivity());
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                mSwipeRefreshLayout.setRefreshing(false);
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                            }catch (Exception e1){}
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {

                                var receivedHighlights=((retrofit2.Response<HighLightsSkills>)result).body();

                                // Caches the response on the singleton, so a later onCreateView
                                // takes the cached branch above.
                                TeamPlayerInfoFragment.getInstance().setHighLightsSkills(receivedHighlights);

                                mAdapter=new HighlightsAdapter1(getActivity(),PlayerInfoFragmentTwo.this,receivedHighlights);
                                mRecyclerView.setAdapter(mAdapter);

                                mProgressBar.setVisibility(View.GONE);
                                setFilterAutocompleteTextView();
                                mSwipeRefreshLayout.setRefreshing(false);
                            }catch (Exception e){
                                e.printStackTrace();
                                try {
                                    mProgressBar.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                                } catch (Exception e2) {
                                }
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Runs off the main thread; Retrofit's execute() blocks until the
                            // response arrives, and that Response becomes the result passed to
                            // onComplete.
                            return api.playerHighLightsSkilsAndChalenges(TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId()).execute();
                        }
                    });
                }
            });
        }


        // Pull-to-refresh reloads the list through refreshRecyclerView.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });

        return  v;
    }

    @Override
    public void  onDestroyView(){
        super.onDestroyView();
        // Aborting stops worker callbacks from touching views that unbind is about to null.
        // Clearing the flag lets a recreated view start paging again.
        if(this.bgWorker!= null) this.bgWorker.abort();
        this.thereIsRequestInBackground=false;
        unbinder.unbind();
    }

    /**
     * With a filter set, this re-requests it through putFilter; otherwise it repeats the default
     * request. On success, either path resets the cached items and lastSkillHref before showing
     * the new list.
     */
    private void refreshRecyclerView() {
        if(this.bgWorker!= null) this.bgWorker.abort();
        this.thereIsRequestInBackground=false;

        if(getFilterHref() !=null && !getFilterHref().equals("")){
            var filter=getFilterHref();
            putFilter(filter);
        }else {

            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    bgWorker.run(new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                // Errors whose message contains "interrupted" are taken to come
                                // from the abort and pass silently. Other errors stop the refresh
                                // indicator and show an alert.
                                if(e.getMessage() == null || !e.getMessage().contains("interrupted")){
                                    e.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    Log.d("comp","err");
                                }
                            }catch (Exception ex1){}
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                var receivedHighlights=((retrofit2.Response<HighLightsSkills>)result).body();

                                // Drops the items accumulated from earlier pages before the new
                                // first page is stored.
                                TeamPlayerInfoFragment.getInstance().allHighlightsSkillsItems=new ArrayList<HighLightsSkillData>();
                                lastSkillHref=null;

                                TeamPlayerInfoFragment.getInstance().setHighLightsSkills(receivedHighlights);
                                mAdapter=new HighlightsAdapter1(getActivity(),PlayerInfoFragmentTwo.this,receivedHighlights);
                                mRecyclerView.setAdapter(mAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);

                            }catch (Exception e){e.printStackTrace();}
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return api.playerHighLightsSkilsAndChalenges(TeamPlayerInfoFragment.getInstance().currentKid.getUser().getUserId()).execute();
                        }
                    });
                }
            });
        }



    }

    /**
     * Aborts bgWorker, clears the paging flag and stores href so a pull-to-refresh repeats this
     * filter. It then fetches href through the static BackgroundWorker.run, which shows a
     * "Loading..." message.
     */
    public void putFilter(String href)
    {
        if(this.bgWorker != null){
            this.bgWorker.abort();
        }
        thereIsRequestInBackground=false;
        this.setFilterHref(href);

        api=new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {

                        try {
                            if(e.getMessage() == null || !e.getMessage().contains("interrupted")){
                                e.printStackTrace();
                                mSwipeRefreshLayout.setRefreshing(false);
                                Log.d("comp","err");
                            }
                        }catch (Exception ex){}
                    }

                    @Override
                    public void onComplete(Object result) {

                        try {

                            var response = (retrofit2.Response)result;

                            // The response is untyped, so its body is turned into HighLightsSkills
                            // by writing it to JSON with Gson and parsing that JSON back.
                            HighLightsSkills rawReceivedHighLightskills_from_api =new Gson().fromJson(new Gson().toJson(response.body()), HighLightsSkills.class);

                            TeamPlayerInfoFragment.getInstance().allHighlightsSkillsItems=new ArrayList<HighLightsSkillData>();
                            lastSkillHref=null;

                            TeamPlayerInfoFragment.getInstance().setHighLightsSkills(rawReceivedHighLightskills_from_api);
                            mAdapter=new HighlightsAdapter1(getActivity(),PlayerInfoFragmentTwo.this,rawReceivedHighLightskills_from_api);
                            mRecyclerView.setAdapter(mAdapter);
                            mSwipeRefreshLayout.setRefreshing(false);


                        }catch (Exception e){e.printStackTrace();}
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The href is requested as given. For example, the Skills entry for user 7
                        // requests "v2/Users/7/Player/Highlights/Skills".
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    @Override
    public void loadMore(String href) {

        if (thereIsRequestInBackground) return;
        thereIsRequestInBackground = true;
        mAdapter.showLoading(true);

        if (href != null) {
            var nextHref = href;
            bgWorker.run(new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {

                        e.printStackTrace();
                        // On failure the flag stays set and the footer shows a timeout message.
                        // Clicking it clears the flag and calls loadMore again with the same href.
                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            }
                        });
                    }catch (Exception ex1){}
                }

                @Override
                public void onComplete(Object result) {
                    if (result != null) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) result;

                            // Only status 200 counts as a page. For any other status, the error
                            // body is parsed as JSON; its "message" is shown if present, otherwise
                            // the generic error string.
                            if (response.code() == 200) {
                                var rawReceivedHighLightsSkill = new Gson().fromJson(new Gson().toJson(response.body()), HighLightsSkills.class);
                                TeamPlayerInfoFragment.getInstance().setHighLightsSkills(rawReceivedHighLightsSkill);
                                HighlightsAdapter1 adapter = (HighlightsAdapter1) mRecyclerView.getAdapter();
                                // Hands the new page to the adapter the RecyclerView currently
                                // holds.
                                adapter.changeItems(rawReceivedHighLightsSkill);

                            } else {

                                JSONObject errorMessage = new JSONObject(response.errorBody().string());
                                if (errorMessage.has("message")) {

                                    String message = errorMessage.getString("message");

                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), message);

                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), PlayerInfoFragmentTwo.this.getString(R.string.error_occurred));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs for both success and error statuses and is kept in its own try, so
                        // the footer is hidden and paging is re-enabled even if handling above
                        // failed.
                        try {
                            mAdapter.showLoading(false);
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                        thereIsRequestInBackground = false;
                    }
                }

                @Override
                public Object backgroundTask() throws IOException {
                    return api.getNextHref(nextHref).execute();
                }
            });
        }
    }
}
