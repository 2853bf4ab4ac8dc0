/*
 * Shows one tab of a user's fan page, listing the fans of the parent FansUserInfoFragment's
 * currentFan in a FansAdapter2. The list has pull-to-refresh and a bottom spinner for paging. Page
 * data is held on FansUserInfoFragment.getInstance(): each response body goes to setFansItems, and
 * fansOf and allFansOf are read back from there. If fansOf is already set, the view shows it at
 * once; otherwise the first page is fetched. Refresh fetches the first page again, and loadMore
 * follows fansOf's next href and gives the adapter allFansOf.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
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

import solderel.topya.Model.FansOfModel;
import solderel.topya.Modules.player.fans.FansUserInfoFragment;
import solderel.topya.Modules.player.fans.adapter.FansAdapter2;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class FansUserInfoFragment1 extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";

    private Unbinder unbinder;

    @BindView(R.id.progressBar) public ProgressBar mProgressBar;
    @BindView(R.id.progressBarBottom) public ProgressBar bottomProgressBar;
    @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout mSwipeRefreshLayout;

    private FansAdapter2 mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private int position;
    /**
     * Lets only one page request run at a time. It is cleared on every completion path and on
     * error.
     */
    private boolean thereIsRequestInBackgraund = false;
    private RestApi api;
    /**
     * Href of the last page requested. loadMore sends nothing when the next href equals it,
     * failures put back the earlier value so the page can be retried, and refresh resets it to
     * null.
     */
    public String lastHref;

    /**
     * Unlike FansFragment4, keeps no static reference to the instance it builds.
     */
    public static FansUserInfoFragment1 newInstance(int position) {
        FansUserInfoFragment1 f = new FansUserInfoFragment1();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        FansOfModel finalList = new FansOfModel();
        // Reuses the page the parent already holds, so returning to this tab needs no request.
        // Otherwise it shows the spinner and fetches the first page.
        if (FansUserInfoFragment.getInstance().fansOf != null) {
            finalList = FansUserInfoFragment.getInstance().fansOf;
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // Effectively final copy for the anonymous callback, which cannot capture finalList
            // because finalList is reassigned above.
            final FansOfModel finalList2 = finalList;
            api = new RestApi(getActivity());
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                mProgressBar.setVisibility(View.GONE);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                                Log.d("comp", "err");
                            } catch (Exception e1) {

                            }
                        }

                        @Override
                        public void onComplete(Object result) {
                            Response<FansOfModel> response = (Response<FansOfModel>) result;
                            try {
                                // Accumulated items are reset before the first page is applied, so
                                // paging starts over from this page.
                                FansUserInfoFragment.getInstance().allFansOf = new ArrayList<>();
                                FansUserInfoFragment.getInstance().setFansItems(response.body());
                                FansOfModel finalList = finalList2;
                                // Falls back to the empty list made earlier if the parent still
                                // has no page after taking the body.
                                if (FansUserInfoFragment.getInstance().fansOf != null) {
                                    finalList = FansUserInfoFragment.getInstance().fansOf;
                                }
                                // Installs a new adapter built on the fetched page, replacing the
                                // one made from the empty list.
                                mAdapter = new FansAdapter2(getActivity(), FansUserInfoFragment1.this, finalList, false);
                                mRecyclerView.setAdapter(mAdapter);

                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }

                        }

                        @Override
                        public Object backgroundTask() throws Exception {
                            // Requests the first page of fans for the parent's currentFan.
                            return api.getFansOfUser(FansUserInfoFragment.getInstance().currentFan.getUserId()).execute();
                        }
                    });
                }
            });
        }
        // Reached in both branches, with either the cached page or an empty list that the fetch
        // callback later replaces.
        mAdapter = new FansAdapter2(getActivity(), FansUserInfoFragment1.this, finalList, false);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshRecyclerView();
            }
        });
        return rootView;
    }

    /**
     * Fetches the first page again on pull-to-refresh. It resets allFansOf and lastHref so paging
     * restarts, then installs a fresh adapter and stops the refresh indicator.
     */
    private void refreshRecyclerView() {
        // api is only created in onCreateView when no cached fans were available
        if (api == null) {
            api = new RestApi(getActivity());
        }
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.d("comp", "err");
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onComplete(Object results) {
                        Response<FansOfModel> response = (Response<FansOfModel>) results;
                        // Skips the update when the fragment is no longer attached to an activity.
                        if (getActivity() != null) {
                            try {
                                FansUserInfoFragment.getInstance().allFansOf = new ArrayList<>();
                                lastHref = null;
                                FansUserInfoFragment.getInstance().setFansItems(response.body());
                                // Starts from an empty list if the parent has no page after taking
                                // the body.
                                FansOfModel finalList = new FansOfModel();
                                if (FansUserInfoFragment.getInstance().fansOf != null) {
                                    finalList = FansUserInfoFragment.getInstance().fansOf;
                                }
                                mAdapter = new FansAdapter2(getActivity(), FansUserInfoFragment1.this, finalList, false);
                                mRecyclerView.setAdapter(mAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getFansOfUser(FansUserInfoFragment.getInstance().currentFan.getUserId()).execute();
                    }
                });
            }
        });
    }

    /**
     * Shows or hides the bottom paging spinner. It does nothing while detached, and any exception
     * is only printed.
     */
    public void showHideProgressBar(final boolean value) {
        if (getActivity() != null) {
            try {
                if (value) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                } else {
                    bottomProgressBar.setVisibility(View.GONE);
                }
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadMore(String nextHref) {
        // The href to fetch is read from the parent's fansOf page, not from the argument.
        if (!thereIsRequestInBackgraund) {
            thereIsRequestInBackgraund = true;
            // A next href equal to the last one requested, compared ignoring case, means that page
            // was already asked for, so the flag is dropped and nothing is sent. For example,
            // after the page-2 request completes, fansOf's next href normally moves on to page 3
            // and differs, so loading continues. If a response repeats page 2 as its next href,
            // the match stops further requests.
            if (lastHref != null && lastHref.equalsIgnoreCase(FansUserInfoFragment.getInstance().fansOf.getPage().nextHref)) {
                thereIsRequestInBackgraund = false;
            } else {
                thereIsRequestInBackgraund = true;
                // Saved so any failure below can restore it and let the same page be requested
                // again.
                final String previousHref = lastHref;
                // Advanced here on the main thread, before the worker starts, so backgroundTask
                // reads the new href.
                lastHref = FansUserInfoFragment.getInstance().fansOf.getPage().nextHref;
                if (api == null) {
                    api = new RestApi(getActivity());
                }
                showHideProgressBar(true);
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(final Exception e) {
                        thereIsRequestInBackgraund = false;
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            Log.d("comp", "err");
                            showHideProgressBar(false);
                        } catch (final Exception e1) {

                        }
                    }

                    @Override
                    public void onComplete(final Object results) {
                        if (results != null) {
                            try {
                                final Response<FansOfModel> response = (Response<FansOfModel>) results;
                                if (response.code() == 200) {
                                    // The Gson round trip gives a separate FansOfModel copy of the
                                    // body.
                                    final FansOfModel finalList = new Gson().fromJson(new Gson().toJson(response.body()), FansOfModel.class);
                                    // The parent takes the page, and the adapter is then given the
                                    // parent's whole accumulated list, not just the new items.
                                    FansUserInfoFragment.getInstance().setFansItems(finalList);
                                    ((FansAdapter2) mRecyclerView.getAdapter()).changeItems(FansUserInfoFragment.getInstance().allFansOf);

                                } else {
                                    // For a non-200 response, the href is restored so this page
                                    // can be retried. Then the server's message field is shown if
                                    // present, otherwise a generic error.
                                    lastHref = previousHref;
                                    final JSONObject json = new JSONObject(response.errorBody().string());
                                    if (json.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), json.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                            } catch (final Exception e) {
                                lastHref = previousHref;
                                e.printStackTrace();
                            }
                        } else {
                            // A null result comes from a failed call in backgroundTask.
                            lastHref = previousHref;
                            try {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            } catch (final Exception e1) {

                            }
                        }
                        // Runs after every branch above, for both null and non-null results, so
                        // the spinner and the flag are reset whenever onComplete runs.
                        showHideProgressBar(false);
                        thereIsRequestInBackgraund = false;
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        try {
                            return api.getNextHref(lastHref).execute();
                        } catch (final Exception e) {
                            // A failed call returns null. onComplete hides the bar, clears the
                            // flag and restores lastHref, so the same href can be requested
                            // again.
                            e.printStackTrace();
                            thereIsRequestInBackgraund = false;
                        }
                        return null;
                    }
                });
            }
        }
    }
}
