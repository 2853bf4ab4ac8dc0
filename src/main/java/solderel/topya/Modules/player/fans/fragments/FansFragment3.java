/*
 * Shows the list of players someone is a fan of in a RecyclerView, with a sort and filter dropdown
 * and a search box. Every filter choice, search edit, swipe refresh or uncached resume goes
 * through putFilter, which aborts any running request, clears the list and fetches the chosen href
 * on the shared BackgroundWorker. The adapter calls loadMore to page further, and
 * thereIsRequestInBackground lets only one page request run at a time. Loaded items are handed to
 * the FansFragment instance, whose allFansOfItems and fansOf are reused on resume. onCreateView
 * must run before onResume, because it creates the worker, the text watcher and the item click
 * listener.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FansOfModel;
import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.fans.FansFragment;
import solderel.topya.Modules.player.fans.FansUserInfoFragment;
import solderel.topya.Modules.player.fans.adapter.FansAdapter2;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.KeyBoard;
import solderel.topya.utils.MyGlobalFunctions;

public class FansFragment3 extends Fragment implements LoadMoreItemsInTheList {
    private static final String ARG_POSITION = "position";
    private Unbinder unbinder;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.filterTxt)
    public AutoCompleteTextView filterTxt;
    @BindView(R.id.editSearchActivity)
     public EditText txtSearch;
    private FansAdapter2 mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnItemClickListener onItemClick;
    public String lastHref;
    private BackgroundWorker bgWorker;
    private RestApi api;
    /**
     * Request hrefs kept in the same order as the dropdown titles, so a dropdown index picks its
     * href from this list.
     */
    private ArrayList<String> filterItemsValue;
    /**
     * Static, so the chosen filter index is shared by every instance and survives the fragment
     * being recreated; refreshRecyclerView reloads with it.
     */
    private static int filterPosition = 0;
    private String role;
    private User userMain;
    private TextWatcher textWatcher;
    /**
     * Set while a loadMore page request runs. It is cleared when that request completes, by the
     * retry button, in putFilter and in onDestroyView.
     */
    private boolean thereIsRequestInBackground = false;


    public static FansFragment3 newInstance(int position) {
        FansFragment3 f = new FansFragment3();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is attached only while resumed, so text changes made while paused start no
        // search.
        txtSearch.addTextChangedListener(textWatcher);
        // Rebuilds filterItemsValue before refreshRecyclerView reads it below.
        setFilterAutocompleteTextView();
        // The cached list is reused only when FansFragment holds a first page with items and more
        // than four accumulated items; with, say, three cached items a fresh request is made.
        if (FansFragment.getInstance() != null
                && FansFragment.getInstance().fansOf != null
                && FansFragment.getInstance().fansOf.getItems() != null
                && FansFragment.getInstance().fansOf.getItems().size() > 0
                && FansFragment.getInstance().allFansOfItems.size() > 4
        ) {
            FansOfModel fansOfModel = new FansOfModel();
            // The adapter gets its own copy, so later changes to the shared allFansOfItems list do
            // not change the shown list.
            fansOfModel.setItems(new ArrayList<>(FansFragment.getInstance().allFansOfItems));
            fansOfModel.setPage(FansFragment.getInstance().fansOf.getPage());
            mAdapter = new FansAdapter2(getActivity(), this, fansOfModel, false);
            mAdapter.SetOnItemClickListener(onItemClick);
            mRecyclerView.setAdapter(mAdapter);
            mProgressBar.setVisibility(View.GONE);
        } else {
            refreshRecyclerView();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        txtSearch.removeTextChangedListener(textWatcher);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a pending request before the views are unbound below.
        if (bgWorker != null)
            this.bgWorker.abort();
        thereIsRequestInBackground = false;
        // Sets every bound view field to null, so these fields must not be used after this point.
        unbinder.unbind();
    }

    private void setFilterAutocompleteTextView() {
        // Role and user are read from preferences once and kept for later resumes.
        if (role == null || userMain == null) {
            role = PreferencesManager.getInstance(getActivity()).getUserRole();
            userMain = PreferencesManager.getInstance(getActivity()).getUser();
        }
        filterTxt.setVisibility(View.VISIBLE);
        // Not focusable, so the field opens no keyboard and works only as a tap-to-open list.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);
        ArrayList<String> filterItemsTitle = new ArrayList<>();
        filterItemsValue = new ArrayList<>();
        filterItemsTitle.add("All");
        filterItemsTitle.add("A-Z");
        filterItemsTitle.add("Z-A");

        filterItemsTitle.add("Newest");
        filterItemsTitle.add("Oldest");

        // Five fixed entries matching the titles above: All, name ascending, name descending,
        // newest first ("-DateAdded") and oldest first ("DateAdded").
        filterItemsValue.add(Constants.FAN_OF_PLAYERS);
        filterItemsValue.add(Constants.FAN_OF_PLAYERS_FILTER + "Name");
        filterItemsValue.add(Constants.FAN_OF_PLAYERS_FILTER + "-Name");
        filterItemsValue.add(Constants.FAN_OF_PLAYERS_FILTER + "-DateAdded");
        filterItemsValue.add(Constants.FAN_OF_PLAYERS_FILTER + "DateAdded");

        try {
            boolean isPlayer = false;
            // A null role throws here, and the outer catch then leaves just the five fixed
            // entries.
            if (role.equalsIgnoreCase("Player")) {
                isPlayer = true;
            }
            if (isPlayer) {
                try {
                    // Each organization adds one title and one href together, so both lists stay
                    // the same length. Entries missing a name or href are skipped, and a failure
                    // here does not stop the team entries below.
                    ArrayList<FilterItem> organizations = userMain.getPlayerDetail().getOrganizations().getItems();
                    for (int o = 0; o < organizations.size(); o++) {
                        if (organizations.get(o).getName() != null && organizations.get(o).getHref() != null) {
                            filterItemsTitle.add(organizations.get(o).getName());
                            // For an organization href "abc" the value becomes FAN_OF_PLAYERS +
                            // "?Filter.OrganizationHref=abc".
                            filterItemsValue.add(Constants.FAN_OF_PLAYERS + "?Filter.OrganizationHref=" + organizations.get(o).getHref());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    ArrayList<FilterItem> teams = userMain.getPlayerDetail().getTeams().getItems();
                    for (int o = 0; o < teams.size(); o++) {
                        if (teams.get(o).getName() != null && teams.get(o).getHref() != null) {
                            filterItemsTitle.add(teams.get(o).getName());
                            filterItemsValue.add(Constants.FAN_OF_PLAYERS + "?Filter.TeamHref=" + teams.get(o).getHref());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, filterItemsTitle);
        filterTxt.setAdapter(adapter);
        filterTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterTxt.showDropDown();
            }
        });
        filterTxt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The clicked index i indexes both lists, because titles and values were added
                    // in pairs.
                    putFilter(filterItemsValue.get(i));
                    filterPosition = i;

                } catch (Exception e) {
                }
            }
        });
        // Matches the field's current text against the titles, ignoring case; if nothing matches,
        // filterPosition keeps its earlier value.
        for (int s = 0; s < filterItemsTitle.size(); s++) {
            if (filterTxt.getText().toString().equalsIgnoreCase(filterItemsTitle.get(s).toUpperCase())) {
                filterPosition = s;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fans_fragment1, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // One worker per view, shared by putFilter and loadMore, so aborting it cancels whichever
        // request is running.
        bgWorker = new BackgroundWorker(getContext(), "");
        mRecyclerView.setHasFixedSize(true);
        mNoSkillsText.setText("");
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        txtSearch.setCursorVisible(true);

        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, because the watcher already starts a
                // search on every edit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoard.hide(getActivity());
                    return true;
                }
                return false;
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit starts a new request, and putFilter aborts the previous one, so only
                // the latest query's result is shown.
                filterFans(txtSearch.getText().toString());
            }
        };

        //itemclick
        onItemClick = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the fan's detail screen in R.id.container, passing the fan's id and
                // username.
                User fan = mAdapter.getFan(position);
                Bundle args = new Bundle();
                args.putString("userid", fan.getUserId());
                args.putString("username", fan.getUsername());
                args.putString("EXTRA_MODE", "notsearch");
                FragmentManager fm = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fm, FansUserInfoFragment.newInstance(args));

            }
        };

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The swipe spinner is hidden at once, and mProgressBar shows the loading
                        // state instead.
                        mSwipeRefreshLayout.setRefreshing(false);
                        refreshRecyclerView();
                    }
                }
        );
        return rootView;
    }

    /**
     * Reloads with the current filter. Nothing happens before setFilterAutocompleteTextView has
     * built the href list.
     */
    private void refreshRecyclerView() {
        if (filterItemsValue != null) {
            putFilter(filterItemsValue.get(filterPosition));
        }
    }

    /**
     * The filter is a full request href passed to getNextHref. The earlier request is aborted, the
     * guard is reset and the list is emptied before the network check, so results from an older
     * filter cannot be mixed into the new list.
     */
    public void putFilter(String filter) {
        if (bgWorker != null)
            this.bgWorker.abort();
        thereIsRequestInBackground = false;
        if (mAdapter != null)
            mAdapter.clearItems();
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted" are skipped silently.
                            // Any other error is logged and shown in a dialog, and it ends the
                            // progress spinner.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + e.getMessage());
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e2) {
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            Response<Object> response = (Response<Object>) o;
                            // The adapter is given a copy of allFansOfItems after
                            // setMyFansOfItems. The list is emptied first so items from an
                            // earlier filter are not carried over.
                            FansFragment.getInstance().allFansOfItems = new ArrayList<>();
                            // The untyped body is turned into a FansOfModel by writing it to JSON
                            // with Gson and parsing it back.
                            FansFragment.getInstance().setMyFansOfItems(new Gson().fromJson(new Gson().toJson(response.body()), FansOfModel.class));
                            FansOfModel fansOfModel = new FansOfModel();
                            if (FansFragment.getInstance() != null
                                    && FansFragment.getInstance().fansOf != null
                            ) {
                                // Keeps FansFragment's fansOf, including its page data, but gives
                                // it a copy of the accumulated items.
                                fansOfModel = FansFragment.getInstance().fansOf;
                                fansOfModel.setItems(new ArrayList<>(FansFragment.getInstance().allFansOfItems));
                            }
                            // The empty-list text is shown when there are no items.
                            if (fansOfModel.getItems() != null && fansOfModel.getItems().size() != 0) {
                                mNoSkillsText.setVisibility(View.GONE);
                            } else {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            }
                            // A new adapter is built for each filter result instead of updating
                            // the old one.
                            mAdapter = new FansAdapter2(getActivity(), FansFragment3.this, fansOfModel, false);
                            mAdapter.SetOnItemClickListener(onItemClick);
                            mRecyclerView.setAdapter(mAdapter);
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(filter).execute();
                    }
                });
            }
        });
    }

    private void filterFans(String query) {
        // The query is URL-encoded and appended to the search href, so "john smith" becomes
        // FAN_OF_PLAYERS_SEARCH + "john%20smith".
        putFilter(Constants.FAN_OF_PLAYERS_SEARCH + Uri.encode(query));
    }

    @Override
    public void loadMore(String nextHref) {
        // While a page request is running, further calls are dropped.
        if (thereIsRequestInBackground)
            return;
        thereIsRequestInBackground = true;
        // Requires mAdapter to exist, which holds because the adapter is what calls loadMore.
        mAdapter.showLoading(true);
        if (nextHref != null) {

            bgWorker.run(new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        e.printStackTrace();
                        // Replaces the loading footer with a timeout message. Its retry button
                        // clears the guard and asks for the same href again.
                        mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            }
                        });
                    } catch (Exception e2) {
                    }
                }

                @Override
                public void onComplete(Object o) {
                    if (o != null) {
                        try {
                            Response<Object> response = (Response<Object>) o;
                            // On HTTP 200 the page is parsed, handed to FansFragment and passed to
                            // changeItems on the adapter now attached. Any other code shows the
                            // error body's "message" field, or a generic text if that field is
                            // missing.
                            if (response.code() == 200) {
                                FansOfModel fansOfModel = new Gson().fromJson(new Gson().toJson(response.body()), FansOfModel.class);
                                FansFragment.getInstance().setMyFansOfItems(fansOfModel);
                                ((FansAdapter2) mRecyclerView.getAdapter()).changeItems(fansOfModel);
                            } else {
                                JSONObject messageJson = new JSONObject(response.errorBody().string());
                                if (messageJson.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), messageJson.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                }

                            }
                            mAdapter.showLoading(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sits outside the try, so the guard is cleared even when handling the
                        // response throws.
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
