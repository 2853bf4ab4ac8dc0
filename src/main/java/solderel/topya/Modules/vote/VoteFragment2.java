/*
 * Shows the top-skill voting list for one pager page, built from a VoteModel shared with the
 * parent VoteFragment through VoteFragment.getInstance().voteModel. On view creation it shows a
 * model already stored there, or else fetches a ContestSkillModel from the REST API, stores the
 * item at position into that shared field and builds the adapter from it. Pull-to-refresh and each
 * onImageDownloaded call run the same fetch again and replace the adapter. The fragment is also
 * the adapter's load-more listener, but loadMore does nothing here.
 */
package solderel.topya.Modules.vote;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import retrofit2.Response;

import solderel.topya.Model.ContestSkillModel;
import solderel.topya.Model.VoteModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * this class is used to display every fragment of ViewPagerAdapter in VoteFragment class
 */

public class VoteFragment2 extends Fragment implements LoadMoreItemsInTheList, ImageDoneDownloadingListener {

    /**
     * Key used by newInstance; onCreate in this class does not read it back, so position keeps its
     * initial value.
     */
    private static final String ARG_POSITION = "position";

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

    private VoteAdapter2 mAdapter;
    private RestApi api;
    /**
     * Index into the response items that becomes the shared vote model; at its initial 0 the first
     * item is used.
     */
    private int position = 0;

    public VoteFragment2() {
        // Required empty public constructor
    }

    public static VoteFragment2 newInstance(int position) {
        VoteFragment2 fragment = new VoteFragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate your fragment

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.vote_fragment, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        txtTitle.setText("Top Skill");

        txtSubTitle.setText("Choose one skill below to cast your vote!");


        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        VoteModel list = new VoteModel();

        // Reuses the model the parent already holds, with no request and no progress bar; the
        // fetch runs only when no model is stored yet.
        if (VoteFragment.getInstance() != null && VoteFragment.getInstance().voteModel != null) {
            list = VoteFragment.getInstance().voteModel;
            mProgressBar.setVisibility(View.GONE);
        }else{
            mProgressBar.setVisibility(View.VISIBLE);

        api = new RestApi(getActivity());
        // when internet connection is available this method will run
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                // doing this task in background but posting the result to the UI thread.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Concatenation turns a null message into the text null instead of
                            // failing, and the catch prints the original error if showing the
                            // dialog throws.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(
                                getActivity(), "" + e.getMessage());
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {

                        try {
                            Response<ContestSkillModel> response = (Response<ContestSkillModel>) result;
                            ContestSkillModel responseObject = response.body();

                            // The shared model is set only when the response has items; with a
                            // missing or empty list it keeps its current value, which the adapter
                            // below then receives.
                            if (responseObject != null) {
                                if (responseObject.getItems() != null
                                    && responseObject.getItems().size() > 0) {
                                    VoteFragment.getInstance().voteModel = responseObject
                                        .getItems().get(position);
                                }
                            }


                            // Reading back from the parent means the adapter shows whatever model
                            // is stored there, whether just set or left unchanged.
                            VoteModel voteModel = VoteFragment.getInstance().voteModel;

                            // create an instance of the adapter and pass
                            // the model to it.
                            mAdapter = new VoteAdapter2(
                                getActivity(),
                                VoteFragment2.this,
                                voteModel, VoteFragment2.this);

                            // finally set the adapter to recyclerview
                            mRecyclerView.setAdapter(mAdapter);

                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // make http request and return its response
                        return api.getPlayerVoteTopSkill().execute();
                    }
                });

            }
        });

        }

        // This adapter is set at once with the stored model or an empty VoteModel; when the fetch
        // above finishes, its onComplete runs later on the UI thread and replaces it.
        mAdapter = new VoteAdapter2(getActivity(), this, list, VoteFragment2.this);
        mRecyclerView.setAdapter(mAdapter);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is left running here; the callbacks in refreshRecyclerView
                // stop it when the request ends.
                refreshRecyclerView();
            }
        });

        return rootView;
    }

    /**
     * Refetches even when a model is already stored and overwrites the shared model with the item
     * at position.
     */
    private void refreshRecyclerView() {
        api = new RestApi(getActivity());
        // when internet connection is available this method will run
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                // doing this task in background but posting the result to the UI thread.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(
                                getActivity(), "" + e.getMessage());
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {

                        if (getActivity() != null)
                            try {
                                Response<ContestSkillModel> response = (Response<ContestSkillModel>) result;
                                ContestSkillModel responseObject = response.body();

                                // A null body or an empty item list makes this line throw, and the
                                // catch below still stops the swipe spinner.
                                VoteFragment.getInstance().voteModel = responseObject.getItems().get(position);
                                VoteModel voteModel = VoteFragment.getInstance().voteModel;

                                // create an instance of the adapter and pass
                                // the model to it.
                                mAdapter = new VoteAdapter2(
                                    getActivity(),
                                    VoteFragment2.this,
                                    voteModel, VoteFragment2.this);

                                // finally set the adapter to recyclerview
                                mRecyclerView.setAdapter(mAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                if (mSwipeRefreshLayout != null) {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // make http request and return its response
                        return api.getPlayerVoteTopSkill().execute();
                    }
                });

            }
        });
    }

    /**
     * Does nothing, so the adapter's requests for more items have no effect on this list.
     */
    @Override
    public void loadMore(String nextHref) {

    }

    /**
     * Called as the ImageDoneDownloadingListener passed to the adapter; its arguments are ignored
     * and each call runs a full refetch and adapter rebuild.
     */
    @Override
    public void onImageDownloaded(int result, boolean isFrom3party, Bitmap bitmap, String url) {
        refreshRecyclerView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; if a running fetch calls back afterwards, its view calls throw
        // inside the callbacks' try blocks and are caught there.
        unbinder.unbind();
    }
}
