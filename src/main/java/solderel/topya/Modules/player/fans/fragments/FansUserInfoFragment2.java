/*
 * Shows a fan's challenges with status "ReadyForChallenger" in a swipe-to-refresh list, with
 * paging and a tap-through to a challenge's join screen. onCreateView either reuses the model
 * cached on the FansUserInfoFragment singleton or fetches it with RestApi through
 * BackgroundWorker. Refresh repeats that fetch and rebuilds the adapter. Paging runs through
 * loadMore, the LoadMoreItemsInTheList callback; this fragment is passed into every adapter it
 * creates. It shares state with the singleton through freeStyleJoinModel, allItemsJoin and
 * currentFan, and currentFan must be set before any fetch runs.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Modules.player.fans.FansUserInfoFragment;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterOne;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeJoinFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class FansUserInfoFragment2 extends Fragment implements LoadMoreItemsInTheList {

    /**
     * Key under which newInstance stores the position in the arguments Bundle; onCreate reads it
     * back.
     */
    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar bottomProgressBar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    /**
     * Next-page URL most recently requested by loadMore. It is null until the first page request
     * and is reset to null on refresh. It is rolled back to its previous value when a page request
     * fails.
     */
    public String lastHref;
    /**
     * True while a loadMore request is running, so further loadMore calls return at once.
     * onComplete, onError or a failing backgroundTask clears it.
     */
    private boolean thereIsRequestInBackgraund = false;

    private Unbinder unbinder;
    private FreeStyleAdapterOne mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int position;
    private RestApi api;

    /**
     * The position goes into the fragment arguments, so onCreate can read it back when the
     * fragment is recreated.
     */
    public static FansUserInfoFragment2 newInstance(int position) {
        FansUserInfoFragment2 f = new FansUserInfoFragment2();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only for instances built through newInstance, so this line
        // throws NullPointerException otherwise.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView. A second unbind throws, so it must pair with
        // exactly one bind.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_recyclerview_simple, container, false);
        // Binding must come before any use of mRecyclerView or the progress bars below. The fields
        // stay valid until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Empty placeholder model that lets the list get an adapter at once when nothing is cached
        // yet.
        FreeStyleJoinModel freeStyleJoinModel = new FreeStyleJoinModel();
        // Needed by refresh and load more even when the list is already cached
        api = new RestApi(getActivity());

        // When the singleton already holds a model, it is shown directly, with no request and no
        // full-screen spinner.
        if (FansUserInfoFragment.getInstance().freeStyleJoinModel != null) {
            freeStyleJoinModel = FansUserInfoFragment.getInstance().freeStyleJoinModel;
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // Captured as final for the anonymous callback. It is the fallback adapter data if the
            // singleton's model is still null after the response is stored.
            final FreeStyleJoinModel finalList = freeStyleJoinModel;
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                        @Override
                        public void onError(Exception exception) {
                            // Any exception here is caught and dropped, including one from views
                            // that onDestroyView has already unbound.
                            try {
                                exception.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                                Log.d("comp", "err");
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            // Unchecked cast: backgroundTask returns the Retrofit Response from
                            // execute().
                            Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                            try {
                                // The shared item list is reset to an empty list before the new
                                // response body is stored.
                                FansUserInfoFragment.getInstance().allItemsJoin = new ArrayList<>();
                                FansUserInfoFragment.getInstance().setFreeStyleJoinItems(response.body());
                                FreeStyleJoinModel flistNew = finalList;


                                if (FansUserInfoFragment.getInstance().freeStyleJoinModel != null) {
                                    flistNew = FansUserInfoFragment.getInstance().freeStyleJoinModel;
                                }

                                // Replaces the adapter that the end of onCreateView attached with
                                // the empty placeholder model.
                                mAdapter = new FreeStyleAdapterOne(getActivity(), FansUserInfoFragment2.this, flistNew);
                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        try {
                                            startActivityDetail(position);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                mRecyclerView.setAdapter(mAdapter);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Synchronous Retrofit call for the current fan's challenges in status
                            // "ReadyForChallenger". currentFan must be non-null when this runs.
                            return api.getChallengesOfUser(FansUserInfoFragment.getInstance().currentFan.getUsername(), "ReadyForChallenger").execute();
                        }

                    });
                }
            });

        }
        // With a cached model this is the final adapter; otherwise it shows the empty model until
        // the fetch callback swaps in a new one.
        mAdapter = new FreeStyleAdapterOne(getActivity(), FansUserInfoFragment2.this, freeStyleJoinModel);
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    startActivityDetail(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });

        return rootView;
    }

    public void startActivityDetail(int position) {


        // Reads the item from whichever adapter is attached now, because the initial fetch and
        // refresh both swap adapters. position must lie within that adapter's items, or get throws
        // IndexOutOfBoundsException.
        ChallengeClass challengeClass = ((FreeStyleAdapterOne) mRecyclerView.getAdapter()).freeStyleJoinModel.getItems().get(position);


        Bundle myExtras = new Bundle();
        myExtras.putSerializable("EXTRA_CHALLENGE", challengeClass);

        // getActivity() is null once the fragment is detached, so this throws then. The click
        // listeners catch and print that exception.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // Swaps the content of R.id.container for the join screen, passing the tapped challenge as
        // a Serializable under EXTRA_CHALLENGE.
        BaseFragmentUtil.replaceFragment(R.id.container, fm, ChallengeJoinFragment.newInstance(myExtras));
    }


    /**
     * Reloads the first page for the current fan and rebuilds the adapter. The swipe spinner is
     * stopped on both success and error.
     */
    private void refreshRecyclerView() {
        api.checkInternet(new Runnable() {            //To refresh list
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception exception) {
                        try {
                            exception.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                        try {
                            FansUserInfoFragment.getInstance().allItemsJoin = new ArrayList<>();
                            FansUserInfoFragment.getInstance().setFreeStyleJoinItems(response.body());
                            // Clearing lastHref stops the next loadMore from treating the new
                            // first page's nextHref as already fetched. This matters when that
                            // href equals the one requested before the refresh.
                            lastHref = null;
                            // Unlike the initial fetch, the fallback here is a new empty model,
                            // not the one captured earlier.
                            FreeStyleJoinModel flistNew = new FreeStyleJoinModel();

                            if (FansUserInfoFragment.getInstance().freeStyleJoinModel != null) {
                                flistNew = FansUserInfoFragment.getInstance().freeStyleJoinModel;
                            }

                            mAdapter = new FreeStyleAdapterOne(getActivity(), FansUserInfoFragment2.this, flistNew);
                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    try {
                                        startActivityDetail(position);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                            mRecyclerView.setAdapter(mAdapter);
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getChallengesOfUser(FansUserInfoFragment.getInstance().currentFan.getUsername(), "ReadyForChallenger").execute();
                    }
                });
            }
        });

    }


    /**
     * Returns early when detached. After onDestroyView, bottomProgressBar is null, and that
     * exception is caught and printed.
     */
    public void showHideProgressBar(boolean show) {
        if (getActivity() == null) {
            return;
        }
        try {
            if (show)
                bottomProgressBar.setVisibility(View.VISIBLE);
            else bottomProgressBar.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void loadMore(String nextHref) {
        // Drops any call made while a page request is still running.
        if (thereIsRequestInBackgraund) return;


        thereIsRequestInBackgraund = true;

        // Skips the request when the stored page's nextHref equals the last href requested,
        // ignoring case. Example: lastHref null and nextHref "A" requests "A"; a later call while
        // nextHref is still "A" does nothing; once the stored nextHref is "B", the call proceeds.
        // freeStyleJoinModel and its page must be non-null here.
        if (lastHref != null && lastHref.equalsIgnoreCase(FansUserInfoFragment.getInstance().freeStyleJoinModel.getPage().nextHref)) {
            thereIsRequestInBackgraund = false;
        } else {
            thereIsRequestInBackgraund = true;
            // Kept so a failed request can restore lastHref, which lets the same page be requested
            // again later.
            final String previousHref = lastHref;
            lastHref = FansUserInfoFragment.getInstance().freeStyleJoinModel.getPage().nextHref;
            showHideProgressBar(true);
            BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                @Override
                public void onError(Exception exception) {
                    thereIsRequestInBackgraund = false;
                    try {
                        exception.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        Log.d("comp", "err");
                        showHideProgressBar(false);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onComplete(Object result) {
                    if (result != null) {
                        try {
                            Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
                            if (response.code() == 200) {
                                // The body is serialized and parsed back with Gson, so a separate
                                // FreeStyleJoinModel instance is stored on the singleton. The
                                // attached adapter is then given the shared allItemsJoin list.
                                FansUserInfoFragment.getInstance().setFreeStyleJoinItems(
                                        new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleJoinModel.class));

                                ((FreeStyleAdapterOne) mRecyclerView.getAdapter())
                                        .changeItems(FansUserInfoFragment.getInstance().allItemsJoin);
                            } else {
                                // A non-200 response rolls lastHref back. It then shows the
                                // "message" field of the JSON error body if present, else a
                                // generic error.
                                lastHref = previousHref;
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                }
                            }
                        } catch (Exception ex) {
                            lastHref = previousHref;
                            ex.printStackTrace();
                        }
                    }
                    // Runs for both null and non-null results, so every completion hides the
                    // bottom spinner and clears the busy flag.
                    showHideProgressBar(false);
                    thereIsRequestInBackgraund = false;
                }

                @Override
                public Object backgroundTask() throws Exception {
                    try {
                        // Requests the page at lastHref, which loadMore set to the new nextHref
                        // before starting the worker.
                        return api.getNextHref(lastHref).execute();
                    } catch (Exception ex) {
                        // A thrown call rolls back lastHref and clears the flag here. Returning
                        // null then makes onComplete skip parsing and only hide the spinner.
                        lastHref = previousHref;
                        thereIsRequestInBackgraund = false;
                    }
                    return null;
                }
            });
        }
    }
}
