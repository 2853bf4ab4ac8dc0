/*
 * Shows the user's fans in a searchable, filterable RecyclerView, fetching each page through
 * RestApi on a BackgroundWorker and appending later pages through loadMore. Results are shared
 * with the FansFragment singleton: each response is stored there with setMyFansItems and
 * allFansItems, then read back to build the adapter. onResume reuses those cached items instead of
 * fetching when more than four are present. Choosing a dropdown filter, typing in the search box
 * and swiping to refresh all go through putFilter, which aborts any running request first.
 * onCreateView must run before onResume, because it creates bgWorker, txtWatcher and onItemClick.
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

/**
 * Each FansAdapter2 is built with this fragment as its LoadMoreItemsInTheList, so paging requests
 * come back to loadMore.
 */
public class FansFragment2 extends Fragment implements LoadMoreItemsInTheList {

    private static final String ARG_POSITION = "position";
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
    private TextWatcher txtWatcher;
    private FansAdapter2 mAdapter;
    private Unbinder unbinder;
    private RestApi api;
    /**
     * Replaced on every newInstance call, so getInstance returns the most recently created
     * fragment, not necessarily the one on screen.
     */
    private static FansFragment2 instance;
    /**
     * Lets only one loadMore request run at a time. It is cleared by putFilter, by onDestroyView
     * and when a non-null loadMore result arrives.
     */
    private boolean thereIsRequestInBackground = false;
    /**
     * Static index into filterItemsValue, so it outlives a single fragment instance;
     * refreshRecyclerView refetches with it.
     */
    private static int filterPosition;
    public String lastHref;
    /**
     * Request hrefs kept parallel to the dropdown labels, so a dropdown position selects the href
     * at the same index.
     */
    private ArrayList<String> filterItemsValue;
    private String role;
    private User userMain;
    public FansOfModel list;
    private OnItemClickListener onItemClick;
    private BackgroundWorker bgWorker;

    @Override
    public void onResume() {
        super.onResume();
        txtSearch.addTextChangedListener(txtWatcher);
        // Any exception while reading the count, such as a missing FansFragment or myFans, falls
        // back to 0, so the label reads "All(0)".
        try {
            int count = FansFragment.getInstance().myFans.getCount();
            setFilterAutocompleteTextView(count);
        } catch (Exception e) {
            setFilterAutocompleteTextView(0);
        }

        // The cached items are reused only when there are more than four. Otherwise the current
        // filter is fetched again.
        if (FansFragment.getInstance() != null
                && FansFragment.getInstance().myFans != null
                && FansFragment.getInstance().myFans.getItems() != null
                && FansFragment.getInstance().myFans.getItems().size() > 0
                && FansFragment.getInstance().allFansItems.size() > 4) {
            try {
                api = new RestApi(getActivity());
                list = new FansOfModel();
                // The items are copied into a new list, so the adapter does not share the list
                // object stored in allFansItems.
                list.setItems(new ArrayList<>(FansFragment.getInstance().allFansItems));
                list.setPage(FansFragment.getInstance().myFans.getPage());
                mAdapter = new FansAdapter2(getActivity(), this, list, false);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.SetOnItemClickListener(onItemClick);
                mProgressBar.setVisibility(View.GONE);
            } catch (Exception e) {
            }

        } else {
            // Works here because setFilterAutocompleteTextView has just filled filterItemsValue,
            // so the href at filterPosition is fetched.
            refreshRecyclerView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the watcher stops text changes made while paused from starting searches;
        // onResume adds it back.
        txtSearch.removeTextChangedListener(txtWatcher);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The running request is aborted before unbind, so its callbacks do not reach views whose
        // fields are about to be nulled.
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        unbinder.unbind();
    }

    /**
     * Rebuilds the dropdown labels and the hrefs that match them, then resyncs filterPosition with
     * the displayed text.
     */
    private void setFilterAutocompleteTextView(int count) {

        // Role and user are read from preferences only while either one is still null.
        if (role == null || userMain == null) {
            role = PreferencesManager.getInstance(getActivity()).getUserRole();
            userMain = PreferencesManager.getInstance(getActivity()).getUser();
        }
        filterTxt.setVisibility(View.VISIBLE);
        // Not focusable, so a tap opens the dropdown through the click listener instead of the
        // keyboard.
        filterTxt.setFocusable(false);
        filterTxt.setFocusableInTouchMode(false);

        try {
            filterTxt.setText("All" + "(" + count + ")");
        } catch (Exception e) {
            filterTxt.setText("All");
        }

        ArrayList<String> list = new ArrayList<>();
        filterItemsValue = new ArrayList<>();
        try {
            list.add("All" + "(" + count + ")");
        } catch (Exception e) {
            list.add("All");
        }

        list.add("A-Z");
        list.add("Z-A");
        list.add("Newest");
        list.add("Oldest");

        // The first five hrefs match the labels by index: All, A-Z (Name), Z-A (-Name), Newest
        // (-DateAdded), Oldest (DateAdded).
        filterItemsValue.add(Constants.MY_FANS);
        filterItemsValue.add(Constants.MY_FANS_FILTER + "Name");
        filterItemsValue.add(Constants.MY_FANS_FILTER + "-Name");
        filterItemsValue.add(Constants.MY_FANS_FILTER + "-DateAdded");
        filterItemsValue.add(Constants.MY_FANS_FILTER + "DateAdded");

        try {
            // Only the Player role gets organization entries and then team entries. Items without
            // a name or href are skipped for both lists, so labels and hrefs stay aligned. For
            // example, one organization and one team land at positions 5 and 6.
            if (role.equalsIgnoreCase("Player")) {

                try {
                    ArrayList<FilterItem> items = userMain.getPlayerDetail().getOrganizations().getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getName() != null && items.get(i).getHref() != null) {
                            list.add(items.get(i).getName());
                            filterItemsValue.add(Constants.MY_FANS + "?Filter.OrganizationHref=" + items.get(i).getHref());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    ArrayList<FilterItem> items = userMain.getPlayerDetail().getTeams().getItems();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).getName() != null && items.get(i).getHref() != null) {
                            list.add(items.get(i).getName());
                            filterItemsValue.add(Constants.MY_FANS + "?Filter.TeamHref=" + items.get(i).getHref());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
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

                try {
                    // filterPosition is stored only if putFilter returns without throwing.
                    putFilter(filterItemsValue.get(position));
                    filterPosition = position;
                } catch (Exception e) {
                }

            }
        });
        // The text was just set to the All label, so index 0 matches and filterPosition goes back
        // to 0. A later label with the same text would win, because the last match is kept.
        // Upper-casing makes no difference under equalsIgnoreCase.
        for (int i = 0; i < list.size(); i++) {

            if (filterTxt.getText().toString().equalsIgnoreCase(list.get(i).toUpperCase())) {
                filterPosition = i;
            }

        }
    }

    /**
     * The position argument is stored in the arguments Bundle under "position".
     */
    public static FansFragment2 newInstance(int position) {
        instance = new FansFragment2();

        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static FansFragment2 getInstance() {
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fans_fragment1, container, false);

        // The bind must come before any use of the annotated view fields.
        unbinder = ButterKnife.bind(this, view);

        // bgWorker is created only here, so putFilter and loadMore depend on onCreateView having
        // run.
        bgWorker = new BackgroundWorker(getContext(), "");

        mRecyclerView.setHasFixedSize(true);
        txtSearch.setCursorVisible(true);

        // The search key only hides the keyboard; the search itself is driven by txtWatcher.
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    KeyBoard.hide(getActivity());
                    return true;
                }
                return false;
            }
        });

        txtWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit calls filterFans, so every keystroke aborts the previous request and
            // starts a new search.
            @Override
            public void afterTextChanged(Editable s) {
                filterFans(txtSearch.getText().toString());
            }
        };

        String loadingMessage = "";
        mNoSkillsText.setText(loadingMessage);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Opens FansUserInfoFragment in R.id.container for the tapped fan, passing userid,
        // username and EXTRA_MODE "myfans".
        onItemClick = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                User fan = mAdapter.getFan(position);
                Bundle args = new Bundle();
                args.putString("userid", fan.getUserId());
                args.putString("username", fan.getUsername());
                args.putString("EXTRA_MODE", "myfans");

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, FansUserInfoFragment.newInstance(args));
            }
        };

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; putFilter shows mProgressBar as the loading
                // indicator instead.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshRecyclerView();
            }
        });

        return view;
    }

    /**
     * Refetches with the last selected filter. It does nothing until setFilterAutocompleteTextView
     * has filled filterItemsValue.
     */
    public void refreshRecyclerView() {
        if (filterItemsValue != null) {
            putFilter(filterItemsValue.get(filterPosition));
        }
    }

    /**
     * Order matters: abort the previous request, clear the paging flag so loadMore can run again,
     * empty the list, then show progress before the new fetch.
     */
    public void putFilter(final String href) {
        if (bgWorker != null) {
            bgWorker.abort();
        }
        thereIsRequestInBackground = false;
        if (mAdapter != null) {
            mAdapter.clearItems();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // api is created here and when onResume reuses cached items; loadMore uses it.
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // backgroundTask runs the request synchronously inside the worker. onComplete or
                // onError then receives the Response or the exception.
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {
                        try {
                            // Errors whose message contains "interrupted" get no dialog and the
                            // spinner stays. A null message is reported like any other error.
                            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")) {
                                ex.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), ex.getMessage() + "");
                                mProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<FansOfModel> response = (Response<FansOfModel>) result;

                        try {
                            // A response without a body shows an error dialog and hides the
                            // spinner, leaving the list already cleared.
                            if (response.body() == null) {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                mProgressBar.setVisibility(View.GONE);
                                return;
                            }
                            // allFansItems is emptied before setMyFansItems; the adapter's items
                            // are then copied from it.
                            FansFragment.getInstance().allFansItems = new ArrayList<>();
                            // The Gson round trip yields a separate FansOfModel instance, built
                            // from the serialized response body.
                            String json = new Gson().toJson(response.body());
                            FansOfModel myFans = new Gson().fromJson(json, FansOfModel.class);
                            FansFragment.getInstance().setMyFansItems(myFans);

                            FansOfModel list = new FansOfModel();
                            if (FansFragment.getInstance().myFans != null) {
                                list = FansFragment.getInstance().myFans;
                                list.setItems(new ArrayList<>(FansFragment.getInstance().allFansItems));
                            }

                            // The empty-state text shows when the resulting list has no items.
                            if (list == null || list.getItems().size() == 0) {
                                mNoSkillsText.setVisibility(View.VISIBLE);
                            } else {
                                mNoSkillsText.setVisibility(View.GONE);
                            }
                            mAdapter = new FansAdapter2(getActivity(), FansFragment2.this, list, false);
                            mAdapter.SetOnItemClickListener(onItemClick);
                            mRecyclerView.setAdapter(mAdapter);
                            // The count label and dropdown lists are rebuilt only while the field
                            // shows the All label, and that rebuild also resets filterPosition.
                            if (filterTxt.getText().toString().contains("All")) {
                                int count = FansFragment.getInstance().myFans.getCount();
                                setFilterAutocompleteTextView(count);
                            }
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });
    }

    private void filterFans(String query) {
        // Uri.encode escapes the query, so "a b" is appended as "a%20b"; an empty query adds
        // nothing to MY_FANS_SEARCH.
        putFilter(Constants.MY_FANS_SEARCH + Uri.encode(query));
    }


    @Override
    public void loadMore(final String nextHref) {

        // Calls made while a page request is in flight are ignored.
        if (!thereIsRequestInBackground) {

            thereIsRequestInBackground = true;
            mAdapter.showLoading(true);

            if (nextHref != null) {

                bgWorker.run(new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception ex) {
                        try {
                            ex.printStackTrace();
                            // After an error the flag stays set. The timeout footer's click clears
                            // it and retries with the same href.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    thereIsRequestInBackground = false;
                                    loadMore(nextHref);

                                }
                            });
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onComplete(Object result) {

                        if (result != null) {
                            Response<FansOfModel> response = null;
                            try {

                                response = (Response<FansOfModel>) result;

                                // Only HTTP 200 counts as success. Any other code shows the
                                // "message" field from the error body's JSON, or a generic error
                                // if the body cannot be parsed or has no message.
                                if (response.code() == 200) {

                                    String json = new Gson().toJson(response.body());
                                    FansOfModel model = new Gson().fromJson(json, FansOfModel.class);
                                    FansFragment.getInstance().setMyFansItems(model);

                                    if (filterTxt.getText().toString().contains("All")) {
                                        int count = FansFragment.getInstance().myFans.getCount();
                                        setFilterAutocompleteTextView(count);
                                    }

                                    // New items go to the adapter currently attached to the
                                    // RecyclerView.
                                    FansAdapter2 adapter = (FansAdapter2) mRecyclerView.getAdapter();
                                    adapter.changeItems(model);

                                } else {
                                    JSONObject obj;
                                    try {
                                        obj = new JSONObject(response.errorBody().string());
                                    } catch (Exception e) {
                                        obj = new JSONObject();
                                    }
                                    if (obj.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), obj.getString("message") + "");
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                                    }
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Cleared only when the result is non-null.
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
}
