/*
 * Shows a dropdown of sort and difficulty options, turns taps into a map of query fragments, and
 * reports them along with a running count. onCreate sizes the window and builds the expandable
 * list from the built-in two-group tree made by setData. When an href is given, getCategoryFilters
 * fetches a tree from the server and replaces the built-in one. Each child tap updates the items'
 * selected flags, filterHrefs and count together, then hands count and the map to the
 * FiltersChangedListener. The map and count are fields, so they carry over from tap to tap while
 * the dialog instance lives.
 */
package solderel.topya.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Filter.FilterCategoryChildren;
import solderel.topya.Model.Filter.FilterCategoryItem;
import solderel.topya.Model.Filter.FilterCategoryObject;
import solderel.topya.Model.SkillDifficulty;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.FiltersChangedListener;

public class FilterDialog extends Dialog {

    /**
     * The child click handler compares group names to this case-insensitively to pick the
     * single-choice branch; setData also uses it as the first group's title.
     */
    public static String FILTER_SORT_BY = "Sort by";
    /**
     * Title of the second built-in group in setData.
     */
    public static String FILTER_DIFF = "Difficulty Level";
    private FiltersChangedListener filtersChangedListener;
    /**
     * Selected query fragments, each stored as both key and value. The listener is handed this map
     * itself, not a copy.
     */
    private HashMap<String, String> filterHrefs = new HashMap<String, String>();
    private View filterButton;
    private final Activity context;
    private final String href;
    /**
     * When false, setData leaves out the two price sort options.
     */
    private boolean includePrice = true;
    private TextView resetButton;
    private ProgressBar progressBar;
    /**
     * Number of selected filters reported to the listener. Every decrement is guarded by count >
     * 0, so it never goes below zero.
     */
    public int count = 0;
    public String lastHref;

    private RestApi api;

    /**
     * Only stores its arguments. The views, the adapter and api stay null until onCreate runs.
     */
    public FilterDialog(final Activity context, View filterButton, FiltersChangedListener filtersChangedListener,
                        boolean includePrice, String href) {
        super(context, R.style.Theme_Transparent);
        this.filterButton = filterButton;
        this.filtersChangedListener = filtersChangedListener;
        this.includePrice = includePrice;
        this.href = href;
        this.context = context;
    }


    private CustomExpandableListAdapter expandableListAdapter;
    private ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_dropdown_dialog);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        LinearLayout ll = findViewById(R.id.linear_container);
        // The inner container gets 60% of the screen width, for example 648 px on a 1080 px
        // screen, while the window spans the full width.
        int widthlay = (int) (metrics.widthPixels * 0.6);
        getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ll.getLayoutParams();

        lp.width = widthlay;
        ll.setLayoutParams(lp);

        // Kept in a final local so the delayed Runnable below can reach it.
        final Window window = getWindow();

        api = new RestApi(context);


        resetButton = findViewById(R.id.reset_button);
        resetButton.setClickable(false);

        progressBar = findViewById(R.id.progress_bar);

        RelativeLayout global = findViewById(R.id.global_container);



        // Taps that land on the global container, rather than on the list, dismiss the dialog.
        global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                dismiss();
            }
        });

        View top = findViewById(R.id.top_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) top.getLayoutParams();
        // Converts 64 dp to pixels for the current density, for example 192 px at density 3, and
        // adds that to the top layout's height.
        float res = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getContext().getResources().getDisplayMetrics());
        layoutParams.height = (int) (layoutParams.height + res);
        top.setLayoutParams(layoutParams);

        expandableListView = findViewById(R.id.sortByCat);
        expandableListAdapter = new CustomExpandableListAdapter(context);
        expandableListView.setAdapter(expandableListAdapter);

        // Hidden at first because the built-in options are shown at once; getCategoryFilters shows
        // it while a fetch runs.
        progressBar.setVisibility(View.GONE);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the open group, with -1 meaning none yet, so expanding another group
            // collapses it and at most one stays open.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (previousGroup != -1 && groupPosition != previousGroup)
                    expandableListView.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Must come after the adapter is created above, since it writes the built-in tree into
        // expandableListAdapter.
        setData();

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // Returns early without touching the map or count when there are no groups or the
                // tapped group has no children. Returning false leaves the click unconsumed.
                FilterCategoryObject filters = expandableListAdapter.getFilters();
                if (filters.getItems() == null) {
                    return false;
                }
                FilterCategoryItem filterCategoryItem = filters.getItems().get(groupPosition);
                if (filterCategoryItem.getChildren().getItems() == null) {
                    return false;
                }

                FilterCategoryItem filter = filters.getItems()
                        .get(groupPosition).getChildren().getItems().get(childPosition);

                // Sort by is single choice: all siblings are cleared and their hrefs removed
                // before the tapped one is selected. A sort that was counted is uncounted, so the
                // increment below leaves one sort counted.
                if (filterCategoryItem.getName().equalsIgnoreCase(FILTER_SORT_BY)) {
                    for (int i=0; i < filterCategoryItem.getChildren().getItems().size(); i++) {
                        filterCategoryItem.getChildren().getItems().get(i).setSelected(false);
                        if (filterHrefs.remove(filterCategoryItem.getChildren().getItems().get(i).getHref()) != null && count > 0)
                            count--;
                    }
                    // Because siblings are cleared first, tapping the current sort again leaves it
                    // selected rather than toggling it off.
                    filter.setSelected(true);
                } else if (filter.getName().equalsIgnoreCase("All") && !filter.isSelected()) {
                    for (int i = 0; i < filterCategoryItem.getChildren().getItems().size(); i++) {
                        if (filterHrefs.containsKey(filterCategoryItem.getChildren().getItems().get(i).getHref()) && count > 0)
                            count--;
                        filterCategoryItem.getChildren().getItems().get(i).setSelected(false);
                        filterHrefs.remove(filterCategoryItem.getChildren().getItems().get(i).getHref());
                    }
                    filter.setSelected(true);
                } else {
                    // Any other option toggles, and a selected All in the same group is cleared.
                    // Example: with All preselected but not in the map and count 0, tapping
                    // Starter clears All with no decrement, then adds Starter's href, and count
                    // becomes 1.
                    filter.setSelected(!filter.isSelected());
                    for (int i = 0; i < filterCategoryItem.getChildren().getItems().size(); i++) {
                        if (filterCategoryItem.getChildren().getItems().get(i).getName().equalsIgnoreCase("All") &&
                                filterCategoryItem.getChildren().getItems().get(i).isSelected()) {
                            filterCategoryItem.getChildren().getItems().get(i).setSelected(false);
                            if (filterHrefs.remove(filterCategoryItem.getChildren().getItems().get(i).getHref()) != null && count > 0)
                                count--;
                        }
                    }
                }

                // The tapped option's final selected state decides whether its href enters or
                // leaves the map, with count moving in step.
                if (filter.isSelected()) {
                    filterHrefs.put(filter.getHref(), filter.getHref());
                    ++count;
                } else {
                    filterHrefs.remove(filter.getHref());
                    if (count > 0)
                        count--;
                }
                // The selected flags were changed on the items returned by getFilters, so the rows
                // must be redrawn to show them.
                expandableListAdapter.notifyDataSetChanged();

                // Sent after every handled tap, deselections included.
                filtersChangedListener.onFiltersChange(count, filterHrefs);

                return false;
            }
        });

        // Align the dialog with the filter button once the layout is in place
        Handler handler = new Handler();
        // The x offset is the filter button's right edge in its parent's coordinates, and it is
        // applied after a fixed one-second delay.
        handler.postDelayed(new Runnable() {
            public void run() {
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.x = filterButton.getRight();
                window.setAttributes(wl);
            }
        }, 1000);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // The server is only asked when href is non-empty; otherwise the options from setData
        // stay.
        if (href != null && !href.isEmpty()) {
            getCategoryFilters(href);
        }
    }

    /**
     * Builds the Sort by group with Popular preselected and the Difficulty Level group with All
     * preselected plus one option per listed SkillDifficulty value. Each option's href is the
     * fragment that later goes into filterHrefs. These preselected flags are not added to
     * filterHrefs or count, which start empty and at zero.
     */
    private void setData() {
        ArrayList<FilterCategoryItem> wholeList = new ArrayList<>();

        ArrayList<FilterCategoryItem> sortByItems = new ArrayList<>();
        sortByItems.add(new FilterCategoryItem("Filter.Recommended=true", "Popular", null, true));
        if (includePrice) {
            sortByItems.add(new FilterCategoryItem("OrderBy=Price", "Price: Low to High", null, false));
            sortByItems.add(new FilterCategoryItem("OrderBy=-Price", "Price: High to Low", null, false));
        }
        sortByItems.add(new FilterCategoryItem("OrderBy=Points", "Points: Low to High", null, false));
        sortByItems.add(new FilterCategoryItem("OrderBy=-Points", "Points: High to Low", null, false));
        sortByItems.add(new FilterCategoryItem("OrderBy=Name", "A to Z", null, false));
        sortByItems.add(new FilterCategoryItem("OrderBy=-Name", "Z to A", null, false));

        ArrayList<FilterCategoryItem> difficultyItems = new ArrayList<>();
        difficultyItems.add(new FilterCategoryItem("", "All", null, true));
        difficultyItems.add(new FilterCategoryItem("Filter.Difficulty=Starter",SkillDifficulty.Starter.name(), null,false));
        difficultyItems.add(new FilterCategoryItem("Filter.Difficulty=Intermediate",SkillDifficulty.Intermediate.name(), null,false));
        difficultyItems.add(new FilterCategoryItem("Filter.Difficulty=Advanced",SkillDifficulty.Advanced.name(),null,false));
        difficultyItems.add(new FilterCategoryItem("Filter.Difficulty=Mastery",SkillDifficulty.Mastery.name(), null,false));

        wholeList.add(new FilterCategoryItem("", FILTER_SORT_BY, new FilterCategoryChildren(sortByItems), false));
        wholeList.add(new FilterCategoryItem("", FILTER_DIFF, new FilterCategoryChildren(difficultyItems), false));
        FilterCategoryObject filterCategoryObject = new FilterCategoryObject();
        filterCategoryObject.setItems(wholeList);
        expandableListAdapter.setFilters(filterCategoryObject);
    }

    /**
     * Fetches filter categories for href and, on success, swaps the adapter's tree for the
     * server's. The request runs only through checkInternet's callback. backgroundTask builds and
     * runs the call, onComplete handles the Response, and onError handles a thrown exception.
     */
    private void getCategoryFilters(String href) {
        progressBar.setVisibility(View.VISIBLE);

        // Final copy that the anonymous task can capture.
        final String nextHref = href;

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onComplete(Object response) {

                        try {
                            Response<FilterCategoryObject> filterCategoryResponse = (Response<FilterCategoryObject>) response;
                            // Only 200 and 201 count as success. Other codes show the error body's
                            // message field when it has one, or a generic error otherwise. A body
                            // that is not JSON throws and ends up in the catch below.
                            if (filterCategoryResponse.code() != 200 && filterCategoryResponse.code() != 201) {
                                JSONObject json = new JSONObject(filterCategoryResponse.errorBody().string());
                                if (json.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, json.getString("message"));
                                } else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                            } else {
                                // Round-trips the body through Gson to get a new
                                // FilterCategoryObject for the adapter. Earlier selections,
                                // filterHrefs and count are not changed here.
                                FilterCategoryObject filterCategoryObject =
                                        new Gson().fromJson(new Gson().toJson(filterCategoryResponse.body()), FilterCategoryObject.class);
                                expandableListAdapter.setFilters(filterCategoryObject);
                            }
                            // The progress bar is hidden on both the success and error-response
                            // paths, and the catch hides it as well.
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {
                            progressBar.setVisibility(View.GONE);
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        try {
                            // Errors whose message contains "interrupted" show nothing and leave
                            // the progress bar visible. A null message is treated like any other
                            // error.
                            if (ex.getMessage() == null || !ex.getMessage().contains("interrupted")) {
                                ex.printStackTrace();
                                progressBar.setVisibility(View.GONE);
                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, ex.getMessage() + "");
                            }
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        String and = "";
                        // Picks the separator before the depth parameter. An href ending in
                        // neither ? nor & gets ?, so items becomes items?filter.depth.equal=1,
                        // while items? and items?a=1& get the parameter appended directly.
                        if (!(nextHref.endsWith("?") || nextHref.endsWith("&"))) {
                            and = "?";
                        }

                        // execute() runs the call synchronously inside the background task, and
                        // its Response is what onComplete casts.
                        return api.getNextHref(nextHref + and + "filter.depth.equal=1").execute();
                    }
                });
            }
        });
    }
}
