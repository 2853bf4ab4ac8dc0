/*
 * Shows the current user's highlight challenges in a list, with a drop-down that reloads it sorted
 * or filtered. A full reload, from first display, swipe-to-refresh or a filter pick, aborts the
 * shared BackgroundWorker, clears the adapter and shows the progress bar. It then asks RestApi to
 * check the connection and, inside that callback, runs a synchronous Retrofit call on the worker.
 * On completion it builds a new HighlightsAdapter2 and stores the page in HighlightsFragment's
 * shared instance. Further pages come through loadMore, and the thereIsRequestInBackground flag
 * keeps at most one page request running.
 */
package solderel.topya.Modules.player.highlights;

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
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.PlayerHighlightsChallenge;
import solderel.topya.Modules.player.highlights.adapter.HighlightsAdapter2;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class HighlightsFragment2 extends Fragment implements LoadMoreItemsInTheList {
    @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.txtNoSkills) public TextView mNoSkillsText;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt) public AutoCompleteTextView filterTxt;
    @BindView(R.id.progressBar) public ProgressBar mProgressBar;
    private static final String ARG_POSITION = "position";
    private RecyclerView.LayoutManager mLayoutManager;
    private HighlightsAdapter2 mAdapter;
    private Unbinder unbinder;
    /**
     * One worker serves every request; abort() is called on it before each full reload and in
     * onDestroyView.
     */
    private BackgroundWorker bgWorker;
    public String lastHref;
    /**
     * Recreated on each full reload; loadMore uses whichever instance the last reload created, so
     * it relies on refreshRecyclerView having run from onCreateView first.
     */
    private RestApi api;
    /**
     * True while a page request from loadMore is pending, so repeated loadMore calls start
     * nothing; full reloads and the retry button set it back to false.
     */
    private boolean thereIsRequestInBackground = false;

    /**
     * Stores the position in the arguments Bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static HighlightsFragment2 newInstance(int position) {
        HighlightsFragment2 f = new HighlightsFragment2();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_spinner_and_recycleview, container, false);

        // Must run before any of the steps below, since they all use the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);

        // Created before refreshRecyclerView because the connectivity callback calls run() on it.
        bgWorker = new BackgroundWorker(getContext(),"");

        setupFilter();

        mRecyclerView.setHasFixedSize(true);

        mNoSkillsText.setText(getString(R.string.highlights_no_results_head_to_head));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // First load of the unfiltered list; it also creates the api instance that loadMore reads.
        refreshRecyclerView();

        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {
                        // The pull spinner is dismissed at once; mProgressBar, shown by
                        // refreshRecyclerView, indicates the load instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        refreshRecyclerView();
                    }
                });

        return rootView;
    }

    /**
     * Turns the text field into a picker: with focus disabled it takes no typing, and a tap opens
     * the whole option list.
     */
    private void setupFilter(){
        filterTxt.setVisibility(View.VISIBLE);
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        // Order matters: the position i received by onItemClick maps to these entries by index.
        String[] options = new String[] {
                "All",
                "Newest",
                "Oldest",
                "Easiest",
                "Most Difficult",
                "International"
        };

        ArrayAdapter<String> adapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1 , options);
        filterTxt.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterTxt.showDropDown();
            }
        });
        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each position becomes a query on the user's challenges endpoint, sent through
                // putFilter, not refreshRecyclerView; for example picking Newest (1) requests
                // .../Challenges?OrderBy=-Date, while Oldest (2) uses OrderBy=Date without the
                // minus.
                switch (i){
                    case 0:
                        // all
                        putFilter("v2/Users/"+ PreferencesManager.getInstance(getActivity()).getUser().getUserId() +"/Player/Highlights/Challenges");
                        break;
                    case 1:
                        // Newest
                        putFilter("v2/Users/"+ PreferencesManager.getInstance(getActivity()).getUser().getUserId() +"/Player/Highlights/Challenges?OrderBy=-Date");
                        break;
                    case 2:
                        // Oldest
                        putFilter("v2/Users/"+ PreferencesManager.getInstance(getActivity()).getUser().getUserId()  +"/Player/Highlights/Challenges?OrderBy=Date");
                        break;
                    case 3:
                        // Easiest
                        putFilter("v2/Users/" + PreferencesManager.getInstance(getActivity()).getUser().getUserId() + "/Player/Highlights/Challenges?OrderBy=Difficulty");
                        break;
                    case 4:
                        // Difficult
                        putFilter("v2/Users/" + PreferencesManager.getInstance(getActivity()).getUser().getUserId() + "/Player/Highlights/Challenges?OrderBy=-Difficulty");
                        break;
                    case 5:
                        // International
                        putFilter("v2/Users/" + PreferencesManager.getInstance(getActivity()).getUser().getUserId() + "/Player/Highlights/Challenges?Filter.International=True");
                        break;
                }

            }
        });

    }

    /**
     * Reloads the first page of the unfiltered list from scratch; putFilter repeats the same steps
     * for an arbitrary href.
     */
    private void refreshRecyclerView() {
        // Stops any request still pending so its result cannot arrive after, and replace, this
        // load's list.
        if (bgWorker != null)
            bgWorker.abort();

        // Cleared so loadMore can run against the new list even if an earlier page request never
        // finished.
        thereIsRequestInBackground = false;
        if(mAdapter != null)
            mAdapter.clearItems();

        if(mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        if(mNoSkillsText != null)
            mNoSkillsText.setVisibility(View.GONE);

        api = new RestApi(getActivity());

        // The fetch itself starts only inside the Runnable handed to checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted", as from an aborted
                            // request, are dropped without a dialog; others show an alert and hide
                            // the progress bar.
                            if (e.getMessage() != null && e.getMessage().contains("interrupted")) {
                                return;
                            } else {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e2) {

                        }

                    }
                    @Override public void onComplete(Object object) {
                        // Skips the result once the fragment is detached, since the adapter and
                        // dialogs need a non-null activity.
                        if(getActivity() != null) {
                            try {
                                Response<PlayerHighlightsChallenge> response = (Response<PlayerHighlightsChallenge>) object;
                                PlayerHighlightsChallenge playerHighLightChallenges = response.body();

                                // The shared item list is replaced with an empty one before
                                // setHighLightsChallenges, starting a fresh collection for this
                                // load; loadMore calls setHighLightsChallenges without this reset.
                                HighlightsFragment.getInstance().allhighLightsChallengesitems = new ArrayList<>();
                                HighlightsFragment.getInstance().setHighLightsChallenges(playerHighLightChallenges);

                                // A null body or a body with zero items shows the empty-state
                                // text.
                                if(playerHighLightChallenges == null || playerHighLightChallenges.getItems().size() == 0)
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                else
                                    mNoSkillsText.setVisibility(View.GONE);

                                // A new adapter is built for every load, and this fragment is
                                // passed in as its LoadMoreItemsInTheList.
                                mAdapter = new HighlightsAdapter2(getActivity(), HighlightsFragment2.this, playerHighLightChallenges);
                                lastHref = null;
                                mRecyclerView.setAdapter(mAdapter);
                                mProgressBar.setVisibility(View.GONE);
                            }catch (Exception e){

                            }
                        }
                    }
                    @Override public Object backgroundTask() throws Exception {
                        // Retrofit's execute() blocks until the response arrives; the Response
                        // goes to onComplete as an Object and is cast back there.
                        return api.getPlayerHighLightChallenges(PreferencesManager.getInstance(getActivity()).getUser().getUserId()).execute();
                    }
                });
            }
        });
    }

    /**
     * Loads the first page of a given href, such as a filter URL, replacing the current list the
     * same way refreshRecyclerView does.
     */
    public void putFilter(final String href){

        if (bgWorker != null)
            bgWorker.abort();

        thereIsRequestInBackground = false;
        if(mAdapter != null)
            mAdapter.clearItems();

        if(mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        if(mNoSkillsText != null)
            mNoSkillsText.setVisibility(View.GONE);

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            if (e.getMessage() != null && e.getMessage().contains("interrupted")) {
                                return;
                            } else {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e2) {

                        }

                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response<PlayerHighlightsChallenge> response = (Response<PlayerHighlightsChallenge>) object;
                            // Serializing the body and parsing it back yields a separate
                            // PlayerHighlightsChallenge; a null body becomes the JSON "null",
                            // parses back to null and reaches the empty-state branch.
                            Gson gson = new Gson();
                            String json = gson.toJson(response.body());
                            PlayerHighlightsChallenge playerHighLightChallenges = new Gson().fromJson(json, PlayerHighlightsChallenge.class);

                            HighlightsFragment.getInstance().allhighLightsChallengesitems = new ArrayList<>();

                            HighlightsFragment.getInstance().setHighLightsChallenges(playerHighLightChallenges);

                            // Same empty-state rule as refreshRecyclerView: null or zero items
                            // shows the text.
                            if (playerHighLightChallenges == null || playerHighLightChallenges.getItems().size() == 0) {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            } else{
                                mNoSkillsText.setVisibility(View.GONE);
                            }

                            mAdapter = new HighlightsAdapter2(getActivity(), HighlightsFragment2.this, playerHighLightChallenges);
                            mRecyclerView.setAdapter(mAdapter);
                            mProgressBar.setVisibility(View.GONE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Fetches the href exactly as passed, with its query string intact.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    /**
     * Appends the page at nextHref to the current list, with a retry footer on failure.
     */
    @Override public void loadMore(final String nextHref) {
        // Only one page request runs at a time; calls made while one is pending return
        // immediately.
        if (!this.thereIsRequestInBackground) {
            this.thereIsRequestInBackground = true;
            this.mAdapter.showLoading(true);
            if (nextHref != null) {
                this.bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // The flag stays true after an error, so the retry button must clear
                            // it before calling loadMore again, or the guard would reject the
                            // retry.
                            HighlightsFragment2.this.mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HighlightsFragment2.this.thereIsRequestInBackground = false;
                                    loadMore(nextHref);
                                }
                            });
                        } catch (Exception e2) {

                        }
                    }

                    @Override public void onComplete(Object object) {
                        if (object != null) {
                            try {
                                Response<PlayerHighlightsChallenge> response = (Response<PlayerHighlightsChallenge>) object;
                                PlayerHighlightsChallenge playerHighLightChallenges;
                                // Only status 200 appends items; any other status reads errorBody
                                // as JSON and shows its "message" field, or the generic error text
                                // when that field is absent.
                                if (response.code() == 200) {
                                    Gson gson = new Gson();
                                    String json = gson.toJson(response.body());
                                    playerHighLightChallenges = new Gson().fromJson(json, PlayerHighlightsChallenge.class);
                                    // Items are added through changeItems on the adapter currently
                                    // attached to the RecyclerView.
                                    HighlightsFragment.getInstance().setHighLightsChallenges(playerHighLightChallenges);
                                    ((HighlightsAdapter2)HighlightsFragment2.this.mRecyclerView.getAdapter()).changeItems(playerHighLightChallenges);
                                } else {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                    if (jsonObject.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                    }

                                }

                                // The loading footer is hidden after both the success branch and
                                // the error-dialog branch.
                                HighlightsFragment2.this.mAdapter.showLoading(false);

                            } catch (Exception e) {
                                // A failed cast, parse or errorBody read lands here; the dialog is
                                // shown only while the fragment is still attached.
                                e.printStackTrace();
                                HighlightsFragment2.this.mAdapter.showLoading(false);
                                if (getActivity() != null)
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                            // Released after success or failure so the next loadMore call can
                            // fetch; this runs only when a response object was delivered.
                            HighlightsFragment2.this.thereIsRequestInBackground = false;
                        }
                    }

                    @Override public Object backgroundTask() throws IOException {
                        // Uses the api instance created by the last full reload.
                        return HighlightsFragment2.this.api.getNextHref(nextHref).execute();
                    }
                });
            }
        }
    }

    /**
     * The worker is aborted before unbind() nulls the bound views that its callbacks use.
     */
    @Override public void onDestroyView() {
        if (bgWorker != null)
            bgWorker.abort();
        super.onDestroyView();
        this.unbinder.unbind();
    }
}
