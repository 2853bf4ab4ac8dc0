/*
 * Shows the signed-in user's purchased skills as a paged list, with a filter dialog and a text
 * search that both narrow one request URL. The URL starts from initialHref, and onFiltersChange
 * appends the filter values. putFilter sends that URL through the background worker with any
 * search term, then gives the parsed result to the adapter and to SkillsFragment. The adapter
 * calls loadMore for further pages, and thereIsRequestInBackground lets only one page request run
 * at a time. The first page may instead come from a model SkillsFragment already holds, and the
 * fragment is published through a static instance.
 */
package solderel.topya.Modules.player.skills;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.IOException;
import java.util.HashMap;
import java.net.URLEncoder;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.adapter.SkillsAdapter1;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.FiltersChangedListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FilterDialog;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class MySkillsFragment extends Fragment implements LoadMoreItemsInTheList, FiltersChangedListener {


    private static final String ARG_POSITION = "position";
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.filter_container)
    public LinearLayout filter_container;
    @BindView(R.id.search_edit_text)
    public EditText searchTxt;
    @BindView(R.id.search_container)
    public FrameLayout searchContainer;
    @BindView(R.id.search_btn)
    public ImageView searchBtn;

    public BackgroundWorker bgWorker;

    /**
     * Set by newInstance and read through getInstance; it holds the most recently created
     * fragment, not necessarily the one on screen.
     */
    private static MySkillsFragment instance;

    private SkillsAdapter1 mAdapter;

    private RecyclerView.LayoutManager mLayoutManager;

    FilterDialog filterDialog;
    /**
     * Last first-page response from putFilter. The filter dialog's category links are read from
     * it, so the filter button does nothing until such a response has arrived or a dialog exists.
     */
    private PathSkillsModel finalItem;
    private User user;
    /**
     * True while a loadMore page request is pending; loadMore ignores calls while it is set, and
     * putFilter and onDestroyView clear it.
     */
    private boolean thereIsRequestInBackground = false;

    private RestApi api;
    /**
     * Request path for the first page: initialHref plus any filter parameters, but without the
     * search term, which putFilter adds separately.
     */
    private String filterHref = "";
    /**
     * Number of active filters, kept so onResume can restore the "FILTER (n)" label after
     * setFilterAutocompleteTextView resets it.
     */
    private int filterCount = 0;
    boolean noItems = false;
    private String initialHref;
    private String searchQuery = "";

    /**
     * Updates the filter label, then rebuilds filterHref from initialHref with each filter value
     * joined by "&". For example, values "x=1" and "&y=2" give initialHref + "&x=1&&y=2", and the
     * replaceAll turns that into initialHref + "&x=1&y=2". An empty map instead resets everything
     * through refreshRecyclerView, which also clears the search text. A non-empty map keeps the
     * current search term. Values are appended in the HashMap's key order.
     */
    @Override
    public void onFiltersChange(int newFiltersCount, HashMap<String, String> filters) {

        if(newFiltersCount!=0)
        {
            HeapInternal.suppress_android_widget_TextView_setText(filterTxt,
                    "FILTER (" + newFiltersCount + ")");
            filterCount = newFiltersCount;
        }else{
            filterCount = 0;
            HeapInternal.suppress_android_widget_TextView_setText(filterTxt, "FILTER");
        }

        if(filters.isEmpty())
        {
            refreshRecyclerView();
        }else{
            // Starting again from initialHref drops the parameters added by the previous call, so
            // repeated filter changes do not stack.
            setFilterHref(initialHref);

            for(String key: filters.keySet())
            {
                setFilterHref(getFilterHref()+"&"+filters.get(key));
            }

            setFilterHref(getFilterHref().replaceAll("&&", "&"));

            putFilter(searchQuery);
        }
    }


    /**
     * Clears the search box and rebuilds initialHref from the stored user's id, so user must
     * already be loaded, as onCreateView does before calling this. The searchQuery field is not
     * cleared here.
     */
    public void resetFilterOptions()
    {
        if(searchTxt!=null)
        {
            searchTxt.getText().clear();
        }

        initialHref = "v2/Users/"+user.getUserId()+Constants.MY_SKILLS;
        setFilterHref(initialHref);

    }

    public void setFilterHref(String filterHref) {
        this.filterHref = filterHref;
    }

    public String getFilterHref() {
        return filterHref;
    }

    /**
     * The position goes into the arguments bundle; each call replaces the static instance.
     */
    public static MySkillsFragment newInstance(int position) {
        instance = new MySkillsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static MySkillsFragment getInstance() {

        return instance;

    }


    @Override
    public void onResume() {
        super.onResume();

        setFilterAutocompleteTextView();

        if(filterCount!=0)
        {
            HeapInternal.suppress_android_widget_TextView_setText(filterTxt,
                    "FILTER (" + filterCount + ")");
        }else{
            HeapInternal.suppress_android_widget_TextView_setText(filterTxt, "FILTER");
        }
    }

    /**
     * Makes the filter field behave as a button: with focus disabled it never takes text or opens
     * the keyboard, and a tap only opens the dialog.
     */
    private void setFilterAutocompleteTextView() {
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);

        HeapInternal.suppress_android_widget_TextView_setText(filterTxt, "FILTER");

        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens once the dialog exists or a response carrying filter links has arrived
                // (finalItem).
                if (filterDialog != null || (finalItem != null && finalItem.getFilters() != null
                        && finalItem.getFilters().getLinks() != null)) {
                    Drawable upArrow = getResources().getDrawable(R.drawable.up_arrow_blue_filter);
                    filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);

                    // The dialog is created once and then reused by later taps, so its categories
                    // stay those of the response that built it until swipe-to-refresh replaces it.
                    if (filterDialog == null)
                        filterDialog = new FilterDialog(getActivity(), filter_container, MySkillsFragment.this, false, finalItem.getFilters().getLinks().getCategory());

                    // Each tap registers the dismiss listener again; it swaps the arrow back to
                    // pointing down when the dialog closes.
                    filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            Drawable downArrow = getResources().getDrawable(R.drawable.down_arrow_blue_filter);
                            // The null check covers a dismiss after onDestroyView, when unbinding
                            // has set filterTxt to null.
                            if(filterTxt!=null)
                                filterTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
                        }
                    });

                    filterDialog.show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.global_recyclerview_simple, container, false);
        // Binding must come before any use of the view fields below; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);


        mRecyclerView.setHasFixedSize(true);
        bgWorker = new BackgroundWorker(getContext(), "");
        api = new RestApi(getActivity());

        this.user = PreferencesManager.getInstance(getActivity()).getUser();

        // Depends on user being set on the line above, since the request path is built from the
        // user id.
        resetFilterOptions();

        /*text appearance settings*/
        HeapInternal.suppress_android_widget_TextView_setText(mNoSkillsText,
                Html.fromHtml("You have no skills, visit our <b>" + "Skills Shop" + "</b> to get started!"));
        mNoSkillsText.setAllCaps(false);

        // Tapping the empty-state text reloads this list and asks SkillsFragment to show the shop;
        // nothing happens if no SkillsFragment instance exists.
        mNoSkillsText.setOnClickListener(v -> {
            if(SkillsFragment.getInstance()!=null)
            {
                refreshRecyclerView();
                SkillsFragment.getInstance().displaySkillShop();
            }

        });
        /*end text appearance settings*/

        filterTxt.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);


        // Keeps the keyboard hidden when the screen opens, even though a search field is present.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        PathSkillsModel skillsModelYourSkills = new PathSkillsModel();
        mAdapter = new SkillsAdapter1(getActivity(), this, true);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the path details screen for the tapped skill, marked as purchased. Any
                // exception, such as a position no longer in the list, is swallowed and the
                // current screen stays.
                try

                {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("PURCHASED_SKILL", true);
                    // The tapped position indexes the adapter's items, which include pages added
                    // by loadMore.
                    bundle.putString("EXTRA_PATH_HREF", mAdapter.getItems().getItems().get(position).getHref());
                    bundle.putInt("info", 1);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(bundle));


                } catch (Exception e) {

                }
            }
        });

        // Swipe-to-refresh stays off until the first data has been shown or has failed, so a pull
        // cannot start a second load during the initial one.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull replaces the filter dialog with one built from the latest categories. It
                // then resets filters and search through onFiltersChange with an empty map.
                if (finalItem != null) {
                    if (finalItem.getFilters() != null)
                        if (finalItem.getFilters().getLinks() != null)
                            if (finalItem.getFilters().getLinks().getCategory() != null) {
                                filterDialog = new FilterDialog(getActivity(), filter_container, MySkillsFragment.this, false, finalItem.getFilters().getLinks().getCategory());
                            }
                }

                onFiltersChange(0, new HashMap<>());
            }
        });

        // The list is filled in one of three ways on creation. After a bundle purchase it reloads.
        // If SkillsFragment holds a model and no refresh is pending, that model is shown without a
        // request. Otherwise the pending-refresh flag is cleared and the list is fetched.
        if (SkillsFragment.getInstance() != null && SkillsFragment.getInstance().bundleBought) {
            refreshRecyclerView();
        } else {
            if (SkillsFragment.getInstance() != null &&
                    SkillsFragment.getInstance().skillsModelYourSkills != null &&
                    !SkillsFragment.getInstance().shouldRefresh) {
                mSwipeRefreshLayout.setEnabled(true);
                skillsModelYourSkills = SkillsFragment.getInstance().skillsModelYourSkills;
                // A cached model with no items shows the empty-state text instead of an empty
                // list.
                if (skillsModelYourSkills.getItems().size() == 0) {
                    mNoSkillsText.setVisibility(View.VISIBLE);
                    noItems = true;
                } else {
                    mNoSkillsText.setVisibility(View.GONE);
                }
                mAdapter.setItems(skillsModelYourSkills);

                mProgressBar.setVisibility(View.GONE);

            } else {
                // Clearing shouldRefresh means a later creation takes the cached branch above,
                // provided SkillsFragment still holds a model.
                if (SkillsFragment.getInstance() != null && SkillsFragment.getInstance().shouldRefresh)
                    SkillsFragment.getInstance().shouldRefresh = false;

                putFilter(searchQuery);
            }
        }


        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        // Only the IME "done" action triggers a search; other actions return false so the system
        // handles them.
        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });

        return rootView;
    }

    /**
     * Searches with the box's text, or reloads the list without a search term when the box is
     * empty.
     */
    private void search() {

        if (searchTxt.getText().length() > 0) {
            searchQuery = searchTxt.getText().toString();
            putFilter(searchQuery);
        }else{
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * Full reset of filters and search. It does nothing unless the fragment is attached and
     * visible, so calls made while it is hidden leave the list unchanged.
     */
    public void refreshRecyclerView() {
        if (getActivity() != null && isVisible()) {
            resetFilterOptions();
            searchQuery = "";
            putFilter("");
        }
    }

    /**
     * Reloads the first page from scratch: it clears the adapter, checks connectivity, then
     * fetches getFilterHref() in the background. Inside this method the parameter shadows the
     * field, so backgroundTask uses the argument. refreshRecyclerView passes "" so that its
     * request carries no search term.
     */
    public void putFilter(String searchQuery) {
        KeyBoard.hide(getActivity());

        // A new first-page load supersedes any page request, so loadMore must not stay blocked by
        // one that belonged to the old list.
        thereIsRequestInBackground = false;

        if(mProgressBar!=null)
            mProgressBar.setVisibility(View.VISIBLE);
        if(mSwipeRefreshLayout!=null)
            mSwipeRefreshLayout.setRefreshing(false);
        if(mNoSkillsText!=null)
            mNoSkillsText.setVisibility(View.GONE);

        bgWorker.abort();
        mAdapter.clearItems();

        api = new RestApi(getActivity());

        api.checkInternet(new Runnable() {

            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        if (getActivity() != null) {

                            try {

                                mSwipeRefreshLayout.setEnabled(true);

                                // Errors whose message mentions "interrupted" are dropped without
                                // an alert and leave the progress bar shown; any other error is
                                // reported to the user.
                                if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                    e.printStackTrace();

                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());

                                    mProgressBar.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (getActivity() != null) {
                            try {

                                Response<PathSkillsModel> response = (Response<PathSkillsModel>) result;
                                // Serialising the body back to JSON and parsing it again yields a
                                // new PathSkillsModel, separate from the Retrofit response body.
                                finalItem = new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsModel.class);
                                // SkillsFragment receives the same object that the adapter shows.
                                SkillsFragment.getInstance().setAllChallenges(finalItem);

                                // A dialog is built here only if none exists yet; swipe-to-refresh
                                // is what replaces an existing one.
                                if (filterDialog == null && finalItem != null && finalItem.getFilters() != null
                                        && finalItem.getFilters().getLinks() != null)
                                    filterDialog = new FilterDialog(getActivity(), filter_container, MySkillsFragment.this, false, finalItem.getFilters().getLinks().getCategory());

                                // A null body and an empty item list both show the empty-state
                                // text.
                                if (finalItem == null || finalItem.getItems().size() == 0) {

                                    mNoSkillsText.setVisibility(View.VISIBLE);
                                    noItems = true;
                                } else {
                                    mNoSkillsText.setVisibility(View.GONE);
                                }

                                mRecyclerView.smoothScrollToPosition(0);
                                mAdapter.setItems(finalItem);
                                mSwipeRefreshLayout.setEnabled(true);

                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mProgressBar != null)
                                    mProgressBar.setVisibility(View.GONE);
                                if (mSwipeRefreshLayout != null)
                                    mSwipeRefreshLayout.setEnabled(true);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        // With a term, the request adds a Filter.Search.Contains parameter encoded
                        // as UTF-8 form data; for example "data science" becomes "data+science".
                        if (searchQuery.isEmpty())
                            return api.getNextHref(getFilterHref()).execute();
                        else {
                            return api.getNextHref(getFilterHref() + "&Filter.Search.Contains=" + URLEncoder.encode(searchQuery, "UTF-8")).execute();
                        }
                    }
                });

            }
        });
    }


    /**
     * Fetches the page at nextPageHref and passes it to the adapter's changeItems, then
     * republishes the adapter's whole item set to SkillsFragment. A non-200 reply shows the
     * "message" field of the JSON error body, or a generic error if that field is absent.
     */
    @Override
    public void loadMore(String nextPageHref) {
        if (!thereIsRequestInBackground) {
            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);
            if (nextPageHref!= null) {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // On failure the flag stays set. No other page request starts until
                            // the user taps retry in the footer, which clears the flag and calls
                            // loadMore again with the same href, or until putFilter resets it.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextPageHref, v-> {
                                thereIsRequestInBackground = false;
                                loadMore(nextPageHref);
                            });
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response<PathSkillsModel> response = (Response<PathSkillsModel>) result;
                                if(response.code() == 200) {
                                    mAdapter.changeItems(new Gson().fromJson(new Gson().toJson(response.body()), PathSkillsModel.class));
                                    SkillsFragment.getInstance().setAllChallenges(mAdapter.getItems());
                                } else {
                                    JSONObject jsonObj = new JSONObject(response.errorBody().string());
                                    if (jsonObj.has("message"))
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),jsonObj.getString("message"));
                                    else
                                    {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                    }
                                }

                                mAdapter.showLoading(false);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The flag is cleared after every completed request, including non-200
                        // replies and a null result, so the next scroll can try again.
                        thereIsRequestInBackground = false;
                    }


                    @Override
                    public Object backgroundTask() throws IOException {
                        return api.getNextHref(nextPageHref).execute();
                    }
                });
            }
        }
    }

    /**
     * Stops background work and releases the view bindings. After unbind every bound view field is
     * null, so any callback arriving later must check those fields for null.
     */
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        if(bgWorker!=null)bgWorker.abort();
        thereIsRequestInBackground = false;
        if (unbinder!=null) unbinder.unbind();
    }
}
