/*
 * Shows a kid's highlights in a list, with a filter dropdown, pull-to-refresh and paging. When the
 * view is created, it reuses the highlights held on the MyKidsInfoFragment singleton if there are
 * any. Otherwise it checks for internet and fetches the default highlights path in the background.
 * Choosing a filter (putFilter) or refreshing aborts the running worker, fetches again, stores the
 * result back on the singleton and attaches a fresh adapter. The adapter calls loadMore to fetch
 * the next page, and thereIsRequestInBackground lets only one such page request run at a time.
 */
package solderel.topya.Modules.parent.my_kids;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class MyKidsInfoFragmentThree extends Fragment  implements  LoadMoreItemsInTheList {

    /**
     * Replaced with a new instance after every full fetch; loadMore uses it to show and hide the
     * loading footer and the retry message.
     */
    private HighlightsAdapter1 mAdapter;
    private static final String ARG_POSITION = "position";

    @BindView(R.id.my_recycler_view)    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)  public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)   public ProgressBar progressBar;
    @BindView(R.id.progressBar)         public ProgressBar mProgressBar;
    @BindView(R.id.filterTxt)           public AutoCompleteTextView filterTxt;
    @BindView(R.id.txtNoSkills)         public TextView mNoSkillsText;

    private Unbinder unbinder;
    private RestApi api;
    /**
     * Set to null after every full fetch so that it never carries over into a new list; nothing
     * else in this class reads it.
     */
    public String lastSkillHref;
    /**
     * Set to true when loadMore starts a page request and back to false when a non-null response
     * arrives or the user taps retry. Each abort path (onDestroyView, putFilter,
     * refreshRecyclerView) also resets it.
     */
    private boolean thereIsRequestInBackground=false;
    /**
     * Created in onCreateView and shared by every fetch in this class; each full fetch aborts it
     * first so that only the newest request is in flight.
     */
    private BackgroundWorker bgWorker;

    /**
     * An empty value means no filter is active; refreshRecyclerView re-runs putFilter with this
     * href whenever it is non-empty.
     */
    private String filterHref="";

    public MyKidsInfoFragmentThree() {
    }


    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }

    /**
     * Stores the position in the fragment's arguments, which survive recreation; this class never
     * reads it back.
     */
    public static MyKidsInfoFragmentThree newInstance(int position) {
        MyKidsInfoFragmentThree f = new MyKidsInfoFragmentThree();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so the dropdown lists whatever paths are on the singleton at
        // that time.
        setFilterAutocompleteTextView();
    }

    /**
     * Builds two parallel lists, where a label at index i matches the href at index i: four fixed
     * entries, then one per non-null path. For example, the first path with key K becomes label 4
     * with href "v2/Users/<hrefId>/Player/Highlights?Filter.PathHref=K". The singleton's
     * currentKid must be set before this runs.
     */
    private void setFilterAutocompleteTextView() {

        filterTxt.setVisibility(View.VISIBLE);
        // Turning focus off keeps the keyboard from opening; the click listener below opens the
        // dropdown instead.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        final ArrayList<String> filterItems = new ArrayList<>();
        final ArrayList<String> filterItemsValue = new ArrayList<>();
        String hrefId=MyKidsInfoFragment.getInstance().currentKid.getHrefId();

        filterItems.add("All");
        filterItems.add(getString(R.string.head_to_head));
        filterItems.add("Newest");
        filterItems.add("Oldest");

        filterItemsValue.add("v2/Users/"+ hrefId+"/Player/Highlights/");
        filterItemsValue.add("v2/Users/"+ hrefId+"/Player/Highlights/?Filter.Challenge=true");
        filterItemsValue.add("v2/Users/"+ hrefId+"/Player/Highlights/?OrderBy=-Date");
        filterItemsValue.add("v2/Users/"+ hrefId+"/Player/Highlights/?OrderBy=Date");


        // If reading the paths fails, for example because there are no filters, the dropdown keeps
        // only the four fixed entries.
        try {
            if (MyKidsInfoFragment.getInstance().highLightsSkills !=null){
                ArrayList<HighLightsSkills.PathItemClass> pathes= MyKidsInfoFragment.getInstance().highLightsSkills.getFilters().values.path;
                for (int i=0;i<pathes.size();i++){
                    if (pathes.get(i)!=null){
                        filterItems.add(pathes.get(i).value);
                        filterItemsValue.add("v2/Users/"+hrefId+"/Player/Highlights?Filter.PathHref="+pathes.get(i).key);

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter(getActivity(),
                android.R.layout.simple_list_item_1, filterItems);




        filterTxt.setAdapter(adapter);

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                filterTxt.showDropDown();
            }
        });

        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
                try {
                    // The clicked position indexes filterItemsValue directly, which relies on both
                    // lists having been filled in the same order.
                    putFilter(filterItemsValue.get(i));
                } catch (Exception e) {
                }
            }
        });
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops any running request before unbind() sets the bound view fields to null. It also
        // clears the paging guard so the next view can load pages.
        if (bgWorker != null) bgWorker.abort();
        this.thereIsRequestInBackground=false;

        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.global_spinner_and_recycleview, container, false);


        // Must run before any bound field below is used, since those fields stay null until
        // binding.
        unbinder = ButterKnife.bind(this, v);
        HeapInternal.suppress_android_widget_TextView_setText(mNoSkillsText, "Motivate your kid with a new Skill path purchase.");



        // Set some properties to optimize the performance.
        mRecyclerView.setHasFixedSize(true);
        // Shared by the first load, refreshes, filters and paging.
        bgWorker= new BackgroundWorker(this.getContext(), "");

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());



        mRecyclerView.setLayoutManager(layoutManager);

        HighLightsSkills highLightsSkills;
        final ArrayList<HighLightsSkillData> skillsItems=new ArrayList<>();

        // Cache path: if the singleton already holds highlights, they are shown without a network
        // call.
        if (MyKidsInfoFragment.getInstance()!=null && MyKidsInfoFragment.getInstance().highLightsSkills !=null )  {

            highLightsSkills= MyKidsInfoFragment.getInstance().highLightsSkills;
            api = new RestApi(getActivity());
            ArrayList<HighLightsSkillData> getFromMemorySkills= MyKidsInfoFragment.getInstance().allHighLightsSkillsItems;

            // The empty-state text is shown only when the cached highlights contain no items.
            if (highLightsSkills!=null && highLightsSkills.getItems().size()>0) {
                mNoSkillsText.setVisibility(View.GONE);
            }else {
                mNoSkillsText.setVisibility(View.VISIBLE);
            }
            // specify an adapter
            mAdapter = new HighlightsAdapter1(getActivity(),this,highLightsSkills);
            mRecyclerView.setAdapter(mAdapter);


            this.mProgressBar.setVisibility(View.GONE);
        }else {
            // No cache: the spinner stays visible until the fetch completes or fails.
            this.mProgressBar.setVisibility(View.VISIBLE);

            api = new RestApi(getActivity());

            this.mNoSkillsText.setVisibility(View.GONE);
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    bgWorker.run(new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onComplete(Object response) {
                            try {
                                // The body is serialised back to JSON and parsed with Gson into a
                                // new HighLightsSkills object, which is then cached on the
                                // singleton so later view creations take the cache path. A null
                                // body serialises to "null" and parses back to null, which shows
                                // the empty-state text.
                                Response<HighLightsSkills> response1= (Response<HighLightsSkills>) response;
                                String resultJson=new Gson().toJson(response1.body());
                                HighLightsSkills highLightsSkills1=new Gson().fromJson(resultJson,HighLightsSkills.class);
                                MyKidsInfoFragment.getInstance().setHighLightsSkills(highLightsSkills1);
                                lastSkillHref=null;
                                mAdapter = new HighlightsAdapter1(getActivity(),MyKidsInfoFragmentThree.this,highLightsSkills1);
                                if (highLightsSkills1==null || highLightsSkills1.getItems().size()==0) {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                }else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                }
                                mRecyclerView.setAdapter(mAdapter);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                            }

                            // Called outside the try so the dropdown is rebuilt with the newly
                            // cached paths even if updating the list threw.
                            setFilterAutocompleteTextView();

                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // The same unfiltered href as the "All" dropdown entry.
                            return  api.getNextHref("v2/Users/"+ MyKidsInfoFragment.getInstance().currentKid.getHrefId()+"/Player/Highlights/" ).execute();
                        }
                    });
                }
            });
        }

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });


        return v;
    }


    /**
     * Called from the dropdown and from refreshRecyclerView. It aborts any running request,
     * remembers href so a later refresh repeats it, and fetches with a "Loading.." indicator on
     * the activity.
     */
    public void putFilter(String  href){


        if (bgWorker != null) bgWorker.abort();
        this.thereIsRequestInBackground=false;
        if (mNoSkillsText !=null) mNoSkillsText.setVisibility(View.GONE);

        setFilterHref(href);

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                 bgWorker.run(getActivity(), "Loading..",new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object response) {
                        try {
                            mSwipeRefreshLayout.setRefreshing(false);
                            Response<HighLightsSkills> response1=(Response<HighLightsSkills>) response;
                            String resultJson=new Gson().toJson(response1.body());
                            HighLightsSkills highLightsSkills1=new Gson().fromJson(resultJson,HighLightsSkills.class);
                            // Clears the singleton's accumulated item list before storing the new
                            // first page, so items from the old filter do not mix in.
                            MyKidsInfoFragment.getInstance().allHighLightsSkillsItems=new ArrayList<>();
                            MyKidsInfoFragment.getInstance().setHighLightsSkills(highLightsSkills1);
                            lastSkillHref=null;
                            // A new adapter restarts paging from the first page of the filtered
                            // result.
                            mAdapter = new HighlightsAdapter1(getActivity(),MyKidsInfoFragmentThree.this,highLightsSkills1);
                            mRecyclerView.setAdapter(mAdapter);
                            if (highLightsSkills1==null || highLightsSkills1.getItems().size()==0) {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            }else {
                                mNoSkillsText.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return  api.getNextHref(href).execute();
                    }
                });
            }
        });
    }


    /**
     * Pull-to-refresh handler. With an active filter it delegates to putFilter with the same href;
     * otherwise it reloads the unfiltered list.
     */
    private void refreshRecyclerView() {
        if (bgWorker != null) bgWorker.abort();
        this.thereIsRequestInBackground=false;
        if (mNoSkillsText !=null)  mNoSkillsText.setVisibility(View.GONE);

        if (getFilterHref()!=null && !getFilterHref().equals("") ){
            putFilter(filterHref);
        }else {
            api = new RestApi(getActivity());
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    bgWorker.run(new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {

                                // Errors whose message contains "interrupted" come from an aborted
                                // run and are ignored without a dialog. A null message is reported
                                // like any other error.
                                if (e.getMessage() == null || !e.getMessage().contains("interrupted")){
                                    e.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong HighLights..");
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception e1) {
                            }
                        }

                        @Override
                        public void onComplete(Object response) {
                            try {
                                Response<HighLightsSkills> response1=  (Response<HighLightsSkills>) response;

                                String resultJson=new Gson().toJson(response1.body());
                                HighLightsSkills highLightsSkills1=new Gson().fromJson(resultJson,HighLightsSkills.class);

                                MyKidsInfoFragment.getInstance().allHighLightsSkillsItems=new ArrayList<>();
                                MyKidsInfoFragment.getInstance().setHighLightsSkills(highLightsSkills1);
                                lastSkillHref=null;
                                mAdapter = new HighlightsAdapter1(getActivity(),MyKidsInfoFragmentThree.this,highLightsSkills1);
                                mRecyclerView.setAdapter(mAdapter);
                                if (highLightsSkills1==null || highLightsSkills1.getItems().size()==0) {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                }else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                }

                                // Rebuilds the dropdown from the freshly fetched paths.
                                setFilterAutocompleteTextView();

                                // The refresh spinner is stopped here on success. On error it is
                                // stopped only when the error is not an interruption.
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            return  api.getNextHref("v2/Users/"+ MyKidsInfoFragment.getInstance().currentKid.getHrefId()+"/Player/Highlights/" ).execute();
                        }
                    });
                }
            });


        }

    }


    /**
     * Called by the adapter with the href of the next page. The guard flag lets only one request
     * run: a second call while one is pending does nothing. A null href starts no request.
     */
    @Override
    public void loadMore(final String nextHref) {


        if (!this.thereIsRequestInBackground){
            this.thereIsRequestInBackground=true;

            mAdapter.showLoading(true);

            if ( nextHref!=null){
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // On failure the footer shows a timeout message whose retry tap clears
                            // the guard and calls loadMore again with the same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                                    thereIsRequestInBackground=false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object res) {
                        // The guard is cleared only when a response object arrives; a null result
                        // leaves it set.
                        if (res != null) {
                            try {
                                try {
                                    Response<HighLightsSkills> response= (Response<HighLightsSkills>) res;

                                    // A 200 response merges the new page into the adapter
                                    // currently attached. Any other code parses the error body as
                                    // JSON and shows its "message" field, or a generic error text
                                    // if that field is absent.
                                    if (response.code() == 200) {
                                        HighLightsSkills highLightsSkills;
                                        String resultJson=new Gson().toJson(response.body());
                                        highLightsSkills=new Gson().fromJson(resultJson,HighLightsSkills.class);

                                        MyKidsInfoFragment.getInstance().setHighLightsSkills(highLightsSkills);

                                        // Uses the adapter attached to the list rather than
                                        // mAdapter, then hands it the page through changeItems.
                                        HighlightsAdapter1 newAdapter= (HighlightsAdapter1) mRecyclerView.getAdapter();
                                        newAdapter.changeItems(highLightsSkills);
                                    } else {
                                        JSONObject obj = new JSONObject(response.errorBody().string());

                                        if (obj.has("message")) {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message"));
                                        } else {
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                        }
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The loading footer is hidden after both a merged page and a
                                // shown error.
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            thereIsRequestInBackground=false;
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


}
