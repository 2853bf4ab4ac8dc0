/*
 * Shows a coach's recommended skill products in a paged list with filter and search, loading each
 * page through RestApi on a BackgroundWorker. onCreateView picks where the first data comes from:
 * a path-specific URL from the parent CoachSkillsFragment, the active skills the parent already
 * holds, or the general recommendations URL. putFilter replaces the list from filterHref plus an
 * optional search term, and loadMore adds later pages while a flag blocks overlapping requests.
 * onFiltersChange rebuilds filterHref from initialHref, and swipe-to-refresh resets both filters
 * and search. Each result is pushed to the parent through setActivePaths, and checkPathMessage
 * handles arrivals from a deep link.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.RecommendationModel;
import solderel.topya.Modules.coach.skils_academy.add_challenge.CreateSkillPathFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.FiltersChangedListener;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnGetPathComplete;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FilterDialog;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * The adapter is given this fragment in onCreateView, FilterDialog reports selections through
 * onFiltersChange, and PathInfoFragment is given it in openProduct.
 */
public class CoachSkillsFragment1 extends Fragment implements FragmentCallback, LoadMoreItemsInTheList, FiltersChangedListener {
    private static final String ARG_POSITION = "position";
    public BackgroundWorker bgWorker;
    /**
     * Overwritten by each newInstance call, so getInstance returns the most recently created
     * fragment, not necessarily the one on screen.
     */
    private static CoachSkillsFragment1 instance;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.filter_container)
    public LinearLayout filter_container;
    @BindView(R.id.search_container)
    public FrameLayout searchContainer;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.buttonCreateNewChallenge)
    public Button mAddSkillsButton;
    @BindView(R.id.layoutNoChallengesYet)
    public RelativeLayout mNoSkillsText;
    @BindView(R.id.txtYellowMessage)
    public TextView txtYellowMessage;
    @BindView(R.id.recomendPathLabel)
    public TextView recommendPathLabel;
    @BindView(R.id.video)
    public ImageView imgVideo;
    @BindView(R.id.search_btn)
    public ImageView searchBtn;

    //Settings
    private RestApi api;
    /**
     * True while a loadMore page request runs, so repeated scroll triggers start nothing new;
     * cleared on completion, on retry, by putFilter and in onDestroyView.
     */
    private boolean thereIsRequestInBackground = false;

    //Load more Items
    public String lastHref;
    /**
     * Base URL that every filter rebuild starts from: the general recommendations URL from
     * resetFilterOptions, or the by-path URL set in onCreateView.
     */
    private String initialHref;
    /**
     * initialHref plus the selected filter parameters; putFilter requests it and appends the
     * search term only to the request, so this value never holds the search.
     */
    private String filterHref = "";
    /**
     * Kept so onResume can restore "FILTER (n)" after setFilterAutocompleteTextView has reset the
     * label to "FILTER".
     */
    private int filterCount = 0;
    /**
     * Last full result or the model built from the parent's data; openProduct looks items up in it
     * by adapter position, and its filters decide whether the filter dialog can open.
     */
    private RecommendationModel recommendedItems;
    private CoachSkillsAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * Created lazily on the first filter tap or the first response that carries filters, and
     * replaced on swipe-to-refresh; it lives as long as the fragment instance, across view
     * rebuilds.
     */
    FilterDialog filterDialog;

    /**
     * paramList values are appended as whole query pieces in HashMap iteration order, so their
     * order in the URL is not fixed. With initialHref "…/products" and values "a=1" and "b=2", the
     * result is "…/products?a=1&b=2".
     */
    @Override
    public void onFiltersChange(int filterCount, HashMap<String, String> paramList) {
        if (filterCount != 0) {
            filterTxt.setText("FILTER (" + filterCount + ")");
            this.filterCount = filterCount;
        } else {
            this.filterCount = 0;
            filterTxt.setText("FILTER");
        }

        // Build new GET method for filters
        if (!paramList.isEmpty()) {
            // always start the GET with the initial URI
            setFilterHref(initialHref);
            for (String key : paramList.keySet()) {
                // The first piece is joined with "?" and every later one with "&", since the check
                // looks at the href built so far.
                String operator = getFilterHref().toString().contains("?") ? "&" : "?";
                setFilterHref(getFilterHref() + operator + paramList.get(key));
            }
            // Collapses doubled separators, for example "?a=1&&b=2" becomes "?a=1&b=2" when a
            // value brings its own leading "&".
            setFilterHref(getFilterHref().replaceAll("&&", "&"));
            // Reloads with the current search term, so changing filters keeps the search active.
            putFilter(searchQuery);
        } else {
            // An empty selection resets everything, including the search term, through
            // refreshRecyclerView.
            refreshRecyclerView();
        }
    }

    /**
     * Clears only the search box text, not searchQuery; callers that also want the stored term
     * gone clear it themselves, as refreshRecyclerView does. This also replaces a by-path
     * initialHref with the general URL.
     */
    public void resetFilterOptions() {
        // restore full blank UI filters and search
        if (searchTxt != null)
            searchTxt.getText().clear();

        initialHref = Constants.COACH_RECOMMENDED_PRODUCTS;
        setFilterHref(initialHref);
    }

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return this.filterHref;
    }

    /**
     * The position goes into the arguments bundle, and the new fragment becomes the static
     * instance.
     */
    public static CoachSkillsFragment1 newInstance(int position) {
        instance = new CoachSkillsFragment1();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        instance.setArguments(b);
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call resets the label to "FILTER" and registers the click listener again, so the
        // count is written back right after it.
        setFilterAutocompleteTextView();
        if (filterCount != 0)
            filterTxt.setText("FILTER (" + filterCount + ")");
        else
            filterTxt.setText("FILTER");
    }

    public static CoachSkillsFragment1 getInstance() { return instance; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Last submitted search term; onFiltersChange and onCreateView pass it to putFilter so a
     * search survives filter changes and view rebuilds.
     */
    private String searchQuery = "";
    /**
     * Deep-link notice such as "<path name> is included in these Products"; kept as a field so
     * onCreateView can show it again when the view is rebuilt from the parent's data.
     */
    private String pathMessage = "";

    private void setFilterAutocompleteTextView() {
        // Made non-focusable so a tap runs the click listener below instead of opening the
        // keyboard.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        filterTxt.setText("FILTER");
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when a dialog already exists or the last result carried filters;
                // otherwise the tap does nothing.
                if (filterDialog != null || (recommendedItems != null && recommendedItems.getFilters() != null)) {
                    // change the compound drawable, set it up after request
                    Drawable upArrowDrawable = getResources().getDrawable(R.drawable.up_arrow_blue_filter);
                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrowDrawable, null);

                    // Built here with true as the fourth argument, while onComplete builds it with
                    // false; the category link comes from the last result's filters.
                    if (filterDialog == null) {
                        String filters = recommendedItems.getFilters().getLinks().getCategory();
                        filterDialog = new FilterDialog(getActivity(), filter_container, CoachSkillsFragment1.this, true, filters);
                    }
                    // Registered on every tap; dismissing the dialog turns the arrow back to
                    // pointing down.
                    filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // reset the filter arrow to normal down position
                            Drawable downArrowDrawable = getResources().getDrawable(R.drawable.down_arrow_blue_filter);
                            filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrowDrawable, null);
                        }
                    });
                    filterDialog.show();
                }
            }
        });
    }

    /**
     * Reloads the list from the current filter href, adding the search term when one is given
     */
    public void putFilter(String searchTerm) {
        // The progress bar stays visible until onComplete succeeds or onError hides it for a real
        // error.
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        if (bgWorker != null) {
            // Aborts any running request so a slower earlier response cannot land after this one;
            // the interrupted task reaches onError and is dropped there.
            bgWorker.abort();
        }
        // An aborted loadMore would never clear the guard itself, so it is cleared here to let
        // paging start again on the new list.
        thereIsRequestInBackground = false;
        // Old items are removed before the request so stale results are not shown while the new
        // list loads.
        mAdapter.clearItems();
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception mException) {
                        try {
                            // Aborted requests report an "interrupted" message and are dropped
                            // silently. A null message is treated as a real error.
                            if (mException.getMessage() == null || !mException.getMessage().contains("interrupted")) {
                                mException.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + mException.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            mException.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        // Responses can arrive after the fragment has detached; with no activity
                        // the result is ignored.
                        if (getActivity() != null) {
                            try {
                                Response<RecommendationModel> response = (Response<RecommendationModel>) result;
                                // Serialises the response body and parses it back, so
                                // recommendedItems is a new RecommendationModel object rather than
                                // the body itself.
                                recommendedItems = new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class);
                                // The parent receives every fresh full result through
                                // setActivePaths.
                                CoachSkillsFragment.getInstance().setActivePaths(recommendedItems);
                                if (filterDialog == null && recommendedItems != null && recommendedItems.getFilters() != null)
                                    filterDialog = new FilterDialog(getActivity(), filter_container, CoachSkillsFragment1.this, false, recommendedItems.getFilters().getLinks().getCategory());
                                // The empty state shows the no-challenges layout, the create
                                // button and a video thumbnail that plays the video on tap.
                                if (recommendedItems == null || recommendedItems.getItems().size() == 0) {
                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                    mAddSkillsButton.setVisibility(View.VISIBLE);
                                    imgVideo.setImageBitmap(null);
                                    VideoStatusListener listener = new VideoStatusListener() {
                                        @Override
                                        public void onVideoStatusChange(String message, Activity activity) {
                                            // The listener's message is loaded by Picasso as the
                                            // image path, fitted and centred inside imgVideo.
                                            Picasso.get().load(message).placeholder(android.R.color.transparent).fit().centerInside().into(imgVideo);
                                        }
                                    };
                                    // The same id is used here for the thumbnail and below for
                                    // playback.
                                    MyGlobalFunctions.getImageFromVimeoVideo(getActivity(), "149680111", listener);
                                    imgVideo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyGlobalFunctions.playVimeoVideo(getActivity(), "149680111");
                                        }
                                    });
                                } else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                    mAddSkillsButton.setVisibility(View.GONE);
                                }
                                // scroll to position 0
                                mRecyclerView.smoothScrollToPosition(0);
                                if (recommendedItems != null)
                                    mAdapter.setItems(recommendedItems);
                                // Runs after the adapter is filled because its single-item case
                                // calls openProduct(0), which reads recommendedItems.
                                checkPathMessage(recommendedItems);
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The search term is added only to this request and never stored in
                        // filterHref, so a filter change can rebuild the href and reapply it. For
                        // example, filterHref "…/products?cat=x" with searchTerm "a b" requests
                        // "…/products?cat=x&Filter.Search.Contains=a+b", since URLEncoder turns
                        // the space into "+".
                        if (searchTerm.isEmpty())
                            return api.getNextHref(getFilterHref()).execute();
                        else {
                            String operator = getFilterHref().toString().contains("?") ? "&" : "?";
                            return api.getNextHref(getFilterHref() + operator + "Filter.Search.Contains=" + URLEncoder.encode(searchTerm, "UTF-8")).execute();
                        }
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: views are bound first, bgWorker exists before any putFilter,
        // and the adapter is created before putFilter clears it.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);
        unbinder = ButterKnife.bind(this, view);
        mRecyclerView.setHasFixedSize(true);
        // One worker per view; putFilter and loadMore share it, and onDestroyView aborts it.
        bgWorker = new BackgroundWorker(getContext(), "");

        // Sets the general URL first; the by-path branch below overrides initialHref when the
        // parent holds a pathHref.
        resetFilterOptions();

        /* CREATE SKILLS BUTTON*/
        recommendPathLabel.setText("Recommend Skills to your Teams or Players");
        recommendPathLabel.setVisibility(View.VISIBLE);

        mAddSkillsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, CreateSkillPathFragment.newInstance(null));
            }
        });

        // Setup filter and search UI
        filterTxt.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
        // Keeps the keyboard hidden when the screen opens, even though the search box is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CoachSkillsAdapter(getActivity(), this, true);
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openProduct(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        //Get the data from the parent fragment
        if (CoachSkillsFragment.getInstance() != null && CoachSkillsFragment.getInstance().pathHref != null && !CoachSkillsFragment.getInstance().pathHref.equalsIgnoreCase("")) {
            // The parent's pathHref is appended to the by-path base URL; later filter rebuilds
            // start from this until resetFilterOptions restores the general URL.
            initialHref = Constants.COACH_RECOMMENDED_PRODUCTS_BY_PATH + CoachSkillsFragment.getInstance().pathHref;
            setFilterHref(initialHref);
            putFilter(searchQuery);
        } else if (CoachSkillsFragment.getInstance() != null && CoachSkillsFragment.getInstance().skillsModelActive != null) {
            // reuse the active skills already loaded by the parent fragment
            thereIsRequestInBackground = false;
            // No request runs on this branch, so api is set here for loadMore, which reads the
            // field.
            api = new RestApi(getActivity());
            // Only items and page are copied, not filters, so the filter tap stays inactive until
            // a request brings filters, unless a dialog already exists.
            RecommendationModel pathsModel = new RecommendationModel();
            pathsModel.setItems(CoachSkillsFragment.getInstance().skillsModelActive.getItems());
            pathsModel.setPage(CoachSkillsFragment.getInstance().skillsModelActive.getPage());
            if (pathsModel.getItems().size() == 0) {
                mNoSkillsText.setVisibility(View.VISIBLE);
                mAddSkillsButton.setVisibility(View.VISIBLE);
            } else {
                mNoSkillsText.setVisibility(View.GONE);
                mAddSkillsButton.setVisibility(View.GONE);
            }
            recommendedItems = pathsModel;
            mAdapter.setItems(pathsModel);
            mProgressBar.setVisibility(View.GONE);
            // pathMessage is a field, so a notice set before the view was destroyed is shown again
            // here.
            if (!pathMessage.isEmpty()) {
                txtYellowMessage.setVisibility(View.VISIBLE);
                txtYellowMessage.setText(pathMessage);
            }
        } else {
            putFilter(searchQuery);
        }

        // Setup Search
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchTxt.getText().length() > 0) {
                    // The assignment inside the call stores the term, so later filter changes
                    // reapply it.
                    putFilter(searchQuery = searchTxt.getText().toString()); // search is additional to the filters
                } else {
                    // no search needed and will bring you everything
                    putFilter(searchQuery = "");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; putFilter shows the progress bar while
                // loading instead.
                mSwipeRefreshLayout.setRefreshing(false);
                if(recommendedItems!=null && recommendedItems.getFilters() != null
                        && recommendedItems.getFilters().getLinks() != null
                        && recommendedItems.getFilters().getLinks().getCategory() != null) {
                    // Replaces the filter dialog with a new one built from the last result's
                    // category link before the filters are reset.
                    filterDialog = new FilterDialog(getActivity(), filter_container, CoachSkillsFragment1.this, true, recommendedItems.getFilters().getLinks().getCategory());
                }
                // A count of zero with an empty map sets the label to "FILTER" and goes through
                // refreshRecyclerView, clearing search and filters.
                onFiltersChange(0,new HashMap<String, String>());
            }
        });

        return view;
    }


    /**
     * Opens the product at an adapter position. A product whose counts report more than one path,
     * for example 3, opens as a bundle; a count of 1 or missing counts opens PathInfoFragment,
     * which gets this fragment as its callback.
     */
    private void openProduct(int position) {
        try {
            Bundle bundle = new Bundle();
            // A bad position or a null recommendedItems fails here and reaches the outer catch,
            // which shows the toast.
            bundle.putString("EXTRA_PRODUCT", recommendedItems.getItems().get(position).href);
            bundle.putInt("info", 1);
            bundle.putBoolean("PURCHASED_SKILL", false);
            bundle.putInt("REQUEST_CODE", 3000);

            // Errors while choosing or replacing the fragment, such as a null products field, are
            // only printed and show no toast.
            try {
                if (recommendedItems.getItems().get(position).products.getCounts() != null && recommendedItems.getItems().get(position).products.getCounts().paths > 1) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ProductBundleFragment.newInstance(bundle));
                } else {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(bundle, this));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

    public void refreshRecyclerView() {
        // putFilter builds a RestApi from the activity, so nothing runs once the fragment has
        // detached.
        if (getActivity() != null) {
            resetFilterOptions();
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * Three cases: from a deep link with more than one item, the path name is fetched and shown as
     * a notice; from a deep link with exactly one item, that product opens directly; otherwise a
     * visible notice is hidden. With no items from a deep link, the third case applies.
     */
    private void checkPathMessage(RecommendationModel items) {
        if (items != null && items.getItems() != null && items.getItems().size() > 1 && CoachSkillsFragment.getInstance() != null && CoachSkillsFragment.getInstance().isFromDeepLink && CoachSkillsFragment.getInstance().pathHref != null) {
            MyGlobalFunctions.getPathName(getActivity(), CoachSkillsFragment.getInstance().pathHref, new OnGetPathComplete() {
                @Override
                public void pathName(String result) {
                    if (result != null && !result.isEmpty() && !result.equalsIgnoreCase("")) {
                        pathMessage = result + " is included in these Products";
                        txtYellowMessage.setText(pathMessage);
                        txtYellowMessage.setVisibility(View.VISIBLE);
                        // The flag and pathHref are cleared only once a name arrives, so the
                        // notice is shown once per deep link.
                        CoachSkillsFragment.getInstance().isFromDeepLink = false;
                        CoachSkillsFragment.getInstance().pathHref = "";
                    }
                }
            });
        } else if (items != null && items.getItems() != null && items.getItems().size() == 1 && CoachSkillsFragment.getInstance().isFromDeepLink) {
            CoachSkillsFragment.getInstance().isFromDeepLink = false;
            // The parent reads the flag from its arguments again when its view is rebuilt on Back.
            if (CoachSkillsFragment.getInstance().getArguments() != null)
                CoachSkillsFragment.getInstance().getArguments().remove("fromDeepLink");
            openProduct(0);
        } else if (txtYellowMessage.getVisibility() == View.VISIBLE) {
            txtYellowMessage.setVisibility(View.GONE);
            pathMessage = "";
        }
    }

    @Override
    public void loadMore(final String nextHref) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if (nextHref != null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception mException) {
                        try {
                            mException.printStackTrace();
                            // On failure the adapter shows a timeout footer whose click clears the
                            // guard and retries the same href.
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
                        if (result != null) {
                            try {
                                Response<RecommendationModel> response = (Response<RecommendationModel>) result;
                                if (response.code() == 200) {
                                    // The parsed page goes to changeItems, and the parent then
                                    // receives the adapter's whole item list, not just this page.
                                    mAdapter.changeItems(new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class));
                                    CoachSkillsFragment.getInstance().setActivePaths(mAdapter.getItems());
                                } else {
                                    // A non-200 reply shows the "message" field of the JSON error
                                    // body, or the generic error string when that field is absent.
                                    JSONObject errorObject = new JSONObject(response.errorBody().string());
                                    if (errorObject.has("message")) {
                                        String erroMessage = errorObject.getString("message");
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), erroMessage);
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The guard is cleared only for a non-null result; a null result
                            // leaves further loadMore calls blocked.
                            thereIsRequestInBackground = false;
                        }
                    }

                    @Override
                    public Object backgroundTask() throws IOException {
                        // Uses the api field last set by putFilter or by the parent-data branch of
                        // onCreateView.
                        return api.getNextHref(nextHref).execute();
                    }
                });
            }
        }
    }

    @Override
    public void onDataSent(int requestCode, int result, Intent data) {
        Log.d("onDataSent", "Coach Skills Fragment");
        onActivityResult(requestCode, result, data); // forward to onActivityResult
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Aborting stops pending callbacks from touching views that unbind is about to release.
        if (bgWorker != null)
            bgWorker.abort();
        thereIsRequestInBackground = false;
        // ButterKnife sets the bound view fields to null, which is why putFilter and
        // resetFilterOptions check mProgressBar and searchTxt for null.
        unbinder.unbind();
    }
}
