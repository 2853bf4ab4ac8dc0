/*
 * Shows the list of challenges open for voting on one pager page, loads it from the REST API, and
 * lets the user reorder or filter it from a dropdown. The first load, pull-to-refresh and each
 * filter pick cancel the pending background task, clear the list and the paging flag, and then
 * replace the recycler's adapter with one built from the fresh response. The adapter calls back
 * into loadMore with the next page link, and those results are appended to the current adapter. A
 * flag keeps one page request running at a time, and onDestroyView cancels pending work before the
 * views are released.
 */
package solderel.topya.Modules.vote;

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

import java.io.IOException;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.VoteChallengesModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * this class is used to display every fragment of ViewPagerAdapter in VoteFragment class
 */

public class VoteFragment1 extends Fragment implements LoadMoreItemsInTheList {

    /**
     * Key under which newInstance stores the page position in the arguments bundle and onCreate
     * reads it back.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Worker created for each view in onCreateView; refresh, filter and teardown each abort it
     * before going on, and its callbacks update the bound views.
     */
    private BackgroundWorker bgWorker;
    private int position;

    public VoteFragment1() {
        // Required empty public constructor
    }

    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.titleTxt)
    public TextView txtTitle;

    @BindView(R.id.subTitleTxt)
    public TextView txtSubTitle;

    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;

    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;

    private VoteAdapter1 mAdapter;
    private VoteChallengesModel list;
    private RestApi api;
    /**
     * True while a next-page request from loadMore is pending; it blocks further page requests
     * until that response arrives, the retry message is clicked, or a refresh, filter or view
     * teardown resets it.
     */
    private boolean thereIsRequestInBackground = false;
    public String hrefFresh = "";

    /**
     * Passes the position through the arguments bundle rather than a constructor, because a
     * fragment recreated by the system is built with the empty constructor and only its arguments
     * are restored.
     */
    public static VoteFragment1 newInstance(int position) {
        VoteFragment1 fragment = new VoteFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, and this line would then throw
        // a NullPointerException.
        position = getArguments().getInt(ARG_POSITION);
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate your fragment

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.vote_fragment, container, false);

        // Binding must happen before any bound field is used below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        bgWorker = new BackgroundWorker(getContext(), "");

        txtTitle.setText("Who did it better?");

        txtSubTitle.setVisibility(View.GONE);

        // Making the field non-focusable keeps it from taking text, so it works as a dropdown
        // button that the click listener below opens.
        filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setFocusable(false);         // disable soft input
        filterTxt.setFocusableInTouchMode(false);

        // The order of these labels must match the case numbers in the item listener, which maps
        // the clicked index, not the text, to a request path.
        String filters [] = {"All", "Newest", "Oldest", "A-Z", "Z-A","International"};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,filters);
        filterTxt.setAdapter(adapter);
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterTxt.showDropDown();
            }
        });

        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking "A-Z" gives index 3 and requests the vote list with OrderBy=Name, while
                // "Z-A" gives 4 and sends OrderBy=-Name; an unexpected index falls back to the
                // unfiltered path.
                switch (position){
                    case 0:
                        putFilter("v2/Challenges/Vote");
                        break;
                    case 1:
                        putFilter("v2/Challenges/Vote?OrderBy=-Ended");
                        break;
                    case 2:
                        putFilter("v2/Challenges/Vote?OrderBy=VotingDeadline");
                        break;
                    case 3:
                        putFilter("v2/Challenges/Vote?OrderBy=Name");
                        break;
                    case 4:
                        putFilter("v2/Challenges/Vote?OrderBy=-Name");
                        break;
                    case 5:
                        putFilter("v2/Challenges/Vote?Filter.International=True");
                        break;
                    default:
                        putFilter("v2/Challenges/Vote");
                }
            }
        });

        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
            getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The empty model gives the recycler an adapter before the first response;
        // refreshRecyclerView then swaps in a new adapter holding the loaded data.
        list = new VoteChallengesModel();
        api = new RestApi(getActivity());
        // specify an adapter
        mAdapter = new VoteAdapter1(getActivity(), this, list);
        mRecyclerView.setAdapter(mAdapter);
        refreshRecyclerView();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the central progress bar shown by
                // refreshRecyclerView marks the load instead.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshRecyclerView();
            }
        });

        return rootView;
    }

    /**
     * when swipe to refresh pulled, this method is called and from here, rest api called to
     * reload all data to recycler view
     */
    private void refreshRecyclerView() {
        // Aborting first stops the pending task of an earlier refresh or filter before this one
        // starts.
        if (bgWorker != null)
            bgWorker.abort();

        // Reset because the flag is only cleared in a page callback or its retry click, so a page
        // request aborted above would otherwise keep loadMore blocked for the new list.
        thereIsRequestInBackground = false;

        // Clearing the items leaves an empty list under the progress bar until the response
        // arrives.
        if (mAdapter != null)
        mAdapter.clearItems();

        if (mProgressBar != null)
        mProgressBar.setVisibility(View.VISIBLE);

        // when internet connection is available this method will run
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                // doing this task in background but posting the result to the UI thread.
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // getString and the dialog can throw once the fragment is detached from
                        // its activity, and the empty catch drops that error.
                        try {
                            // Errors whose message contains "interrupted" are dropped silently and
                            // leave the progress bar as it is. An error with no message is shown.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(
                                    getActivity(),
                                    getString(R.string.error_message));
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {

                        // Skips the update when the fragment is no longer attached, since the new
                        // adapter needs the activity as its context.
                        if (getActivity() != null)
                            try {
                                // The worker hands back the raw Retrofit response, so it is cast
                                // to the type the API call returns; body() is the parsed model, or
                                // null for an unsuccessful status, and a new adapter built from it
                                // replaces the old one.
                                Response<VoteChallengesModel> response = (Response<VoteChallengesModel>) result;
                                VoteChallengesModel responseObject = response.body();

                                // create an instance of the adapter and pass
                                // the model to it.
                                mAdapter = new VoteAdapter1(
                                    getActivity(),
                                    VoteFragment1.this,
                                    responseObject);

                                // finally set the adapter to recyclerview
                                mRecyclerView.setAdapter(mAdapter);
                                // Hidden only on success; if building the adapter throws, the
                                // catch prints the error and the progress bar stays visible.
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // make http request and return its response
                        return api.getVoteChallengeModel("").execute();
                    }
                });

            }
        });
    }

    /**
     * Reloads the list from a chosen request path with the same abort, reset and clear steps as
     * refreshRecyclerView, but makes a new RestApi and fetches the path through getNextHref, the
     * call loadMore uses for page links.
     */
    public void putFilter(final String href){
        if (bgWorker != null)
            bgWorker.abort();

        thereIsRequestInBackground = false;

        if (mAdapter != null)
            mAdapter.clearItems();

        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);

        api = new RestApi(getActivity());
        // when internet connection is available this method will run
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                // doing this task in background but posting the result to the UI thread.
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(
                                    getActivity(),
                                    getString(R.string.error_message));
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            }
                    }

                    @Override
                    public void onComplete(Object result) {

                        try {
                            Response<VoteChallengesModel> response = (Response<VoteChallengesModel>) result;

                            Gson gson = new Gson();
                            // Serialising the body to JSON and parsing it back yields a fresh
                            // VoteChallengesModel built from the response data instead of the body
                            // instance itself.
                            VoteChallengesModel responseObject = gson.fromJson(gson.toJson(response.body()),
                                    VoteChallengesModel.class);

                            // create an instance of the adapter and pass
                            // the model to it.
                            mAdapter = new VoteAdapter1(
                                getActivity(),
                                VoteFragment1.this,
                                responseObject);

                            // finally set the adapter to recyclerview
                            mRecyclerView.setAdapter(mAdapter);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // href is final so this anonymous task can capture it; its values are the
                        // paths chosen in onCreateView's item listener.
                        return api.getNextHref(href).execute();
                    }
                });

            }
        });
    }

    /**
     * Called through LoadMoreItemsInTheList by the adapter with the next page link; results are
     * appended to the shown list rather than replacing it.
     */
    @Override
    public void loadMore(final String nextHref) {
        // Drops calls while a page request is pending, so repeated triggers while scrolling start
        // a single request.
        if (thereIsRequestInBackground)
            return;

        thereIsRequestInBackground = true;

        // Shows the loading footer before the request starts; onComplete hides it again after
        // handling the response.
        mAdapter.showLoading(true);
        if (nextHref != null)
            bgWorker.run(new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        e.printStackTrace();

                        // On failure the footer shows a timeout message whose click clears the
                        // flag and retries the same link; until then the flag stays set and no
                        // other page request starts.
                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            }
                        });

                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onComplete(Object result) {
                    if (result == null) {
                        return;
                    }
                    try {
                        Response<VoteChallengesModel> response = (Response<VoteChallengesModel>) result;
                        // Only status 200 appends items; any other status reads the error body as
                        // JSON, so a body of {"message":"Expired"} shows Expired, while a body
                        // without that field shows the generic error text.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            VoteChallengesModel responseObject = gson.fromJson(gson.toJson(response.body()),
                                    VoteChallengesModel.class);

                            // Items go to the adapter the recycler currently shows, which refresh
                            // and putFilter always set together with mAdapter.
                            VoteAdapter1 adapter = (VoteAdapter1) mRecyclerView.getAdapter();
                            adapter.addItemsToAdapter(responseObject);
                        } else {
                            // errorBody().string() consumes the body stream, so it is read once
                            // here; text that is not a JSON object throws a JSONException and ends
                            // in the catch below.
                            final JSONObject obj = new JSONObject(response.errorBody().string());
                            if (obj.has("message")) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message"));
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),getString(R.string.error_message));
                            }
                        }
                        mAdapter.showLoading(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Cleared after both success and caught errors, so the next scroll trigger can
                    // request the following page.
                    thereIsRequestInBackground = false;
                }

                @Override
                public Object backgroundTask() throws IOException {
                    // make http request and return its response
                    return api.getNextHref(nextHref).execute();
                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The worker is aborted before unbinding because its callbacks use the bound view fields
        // that unbind sets to null.
        if (bgWorker != null)
            bgWorker.abort();

        thereIsRequestInBackground = false;

        // The null check covers a fragment whose view was never bound.
        if (unbinder != null)
            unbinder.unbind();
    }
}
