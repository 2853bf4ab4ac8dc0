/*
 * Backs an expandable filter list whose groups are FilterCategoryItem categories and whose
 * children are each category's paged child items, fetched lazily through RestApi on a
 * BackgroundWorker. A fetch starts when a group is expanded with no children yet and a next-page
 * link, or when the last child row is drawn while a next link remains. Each response is appended
 * to that group's children, the group's page is replaced, and the list is refreshed. One worker is
 * shared by all groups, and abort is called on it before each new fetch. Group headers summarize
 * which children are selected.
 */
package solderel.topya.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Filter.FilterCategoryItem;
import solderel.topya.Model.Filter.FilterCategoryObject;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;

class CustomExpandableListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * Starts as an empty object rather than null, so setFilters appends into it instead of
     * replacing it.
     */
    private FilterCategoryObject filters = new FilterCategoryObject();
    private LoadMoreItemsInTheList listener;
    public BackgroundWorker bgWorker;
    private RestApi api;

    CustomExpandableListAdapter(Activity context) {
        this.context = context;
        api = new RestApi(context);
        bgWorker = new BackgroundWorker(this.context, "");

    }

    public void setFilters(FilterCategoryObject filters) {
        if (this.filters == null) {
            this.filters = filters;
        } else {
            // New groups are appended, and the page object is taken from the newest response so
            // paging continues from the last loaded page.
            this.filters.getItems().addAll(filters.getItems());
            this.filters.setPage(filters.getPage());
        }
        notifyDataSetChanged();
    }

    public FilterCategoryObject getFilters() {
        return this.filters;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Only the first expansion fetches here: children must be null or empty and a next link
        // must exist; later pages are requested from getChildView. getChildren() itself is assumed
        // non-null.
        if((filters.getItems().get(groupPosition).getChildren().getItems() == null
                || filters.getItems().get(groupPosition).getChildren().getItems().isEmpty())
                && filters.getItems().get(groupPosition).getChildren().getPage().nextHref != null) {
            getCategoryChildrens(filters.getItems().get(groupPosition), groupPosition);
        }
    }

    private void getCategoryChildrens(final FilterCategoryItem item, final int position) {
        if (bgWorker != null) {
            // The same worker serves every group, so abort is called on it before starting another
            // child fetch.
            bgWorker.abort();
        }
        // The request only starts inside the Runnable handed to api.checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            // Errors whose message contains "interrupted" are dropped silently;
                            // any other error, including one with a null message, is printed and
                            // shown in a dialog.
                            if (e.getMessage() == null || !e.getMessage().contains("interrupted")) {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, "" + e.getMessage());
                            }

                        } catch (Exception e1) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object responseObject) {
                        try {
                            Response response = (Response) responseObject;
                            if (response.code() == 200 || response.code() == 201) {
                                // Round-trips the body through Gson so whatever type the call
                                // returns is rebuilt as a FilterCategoryObject.
                                String jsonStringResponse = new Gson().toJson(response.body());
                                FilterCategoryObject object = new Gson().fromJson(jsonStringResponse, FilterCategoryObject.class);
                                if (object != null) {
                                    if (object.getItems() != null) {
                                        for (int i = 0; i < object.getItems().size(); i++) {
                                            // Each child href gets the "Filter.CategoryHref="
                                            // prefix; for example "abc" becomes
                                            // "Filter.CategoryHref=abc".
                                            object.getItems().get(i).setHref("Filter.CategoryHref=" + object.getItems().get(i).getHref());
                                        }

                                        // On the first page (children list still null) a synthetic
                                        // "All" entry carrying the parent's prefixed href is put
                                        // at index 0 and the list is installed; later pages are
                                        // appended. If the list is non-null but empty, the else
                                        // branch runs and no "All" entry is added.
                                        if (filters.getItems().get(position).getChildren() != null
                                                && filters.getItems().get(position).getChildren().getItems() == null) {
                                            FilterCategoryItem allItem = new FilterCategoryItem("Filter.CategoryHref=" + item.getHref(), "All", null, false);
                                            object.getItems().add(0, allItem);
                                            filters.getItems().get(position).getChildren().setItems(object.getItems());

                                        } else {
                                            filters.getItems().get(position).getChildren().getItems().addAll(object.getItems());
                                        }

                                        // Replacing the page moves nextHref forward; once it is
                                        // null, neither onGroupExpanded nor getChildView fetches
                                        // for this group again.
                                        filters.getItems().get(position).getChildren().setPage(object.getPage());
                                    }
                                }

                                notifyDataSetChanged();

                            } else {
                                // Status codes other than 200 or 201 parse the error body as JSON;
                                // its "message" field is shown if present, otherwise the generic
                                // error string.
                                JSONObject jo = new JSONObject(response.errorBody().string());
                                if (jo.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, jo.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs Retrofit's blocking execute inside the worker's background task;
                        // the resulting Response reaches onComplete.
                        return api.getNextHref(item.getChildren().getPage().nextHref).execute();
                    }
                });
            }
        });
    }

    public void setLoadMoreListener(LoadMoreItemsInTheList listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        try {
            // Children display their toString; any failure, such as a null list or an index out of
            // range, yields the "Loading..." placeholder instead.
            return this.filters.getItems().get(listPosition).getChildren().getItems()
                    .get(expandedListPosition).toString();
        } catch (Exception e) {
            return "Loading...";
        }
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String expandedListText = (String) getChild(listPosition, expandedListPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandable_filter_item, null);
        }
        FilterCategoryItem categoryItem = filters.getItems().get(listPosition);
        TextView expandedListTextView = convertView.findViewById(R.id.expandedListItem);
        ImageView radio = convertView.findViewById(R.id.radio);
        ImageView checkbox = convertView.findViewById(R.id.checkbox);
        View footer = convertView.findViewById(R.id.footer_view);
        if (isLastChild) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
        // Reaching the last child loads the next page of children
        if (expandedListPosition >= getChildrenCount(listPosition) - 1
                && categoryItem.getChildren().getPage() != null
                && categoryItem.getChildren().getPage().nextHref != null) {
            getCategoryChildrens(categoryItem, listPosition);
        }
        // The placeholder row shows neither a radio nor a checkbox.
        if (expandedListText.equalsIgnoreCase("Loading...")) {
            radio.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);
        } else {
            // The sort-by group shows a radio indicator; every other group shows a checkbox.
            if (categoryItem.getName().equals(FilterDialog.FILTER_SORT_BY)) {
                radio.setVisibility(View.VISIBLE);
                checkbox.setVisibility(View.GONE);
            } else {
                radio.setVisibility(View.GONE);
                checkbox.setVisibility(View.VISIBLE);
            }
        }
        // Both images are set regardless of which one is visible, so a recycled view never keeps a
        // stale selected state.
        if (categoryItem.getChildren().getItems() != null &&
                categoryItem.getChildren().getItems().get(expandedListPosition).isSelected()) {
            radio.setImageResource(R.drawable.radio_on);
            checkbox.setImageResource(R.drawable.selected_coach);
        } else {
            radio.setImageResource(R.drawable.radio_off);
            checkbox.setImageResource(R.drawable.add_icon);
        }
        expandedListTextView.setText(expandedListText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        try {
            return this.filters.getItems().get(listPosition).getChildren().getItems()
                    .size();
        } catch (Exception e) {
            // Reporting one child when none are loaded lets the "Loading..." row appear under an
            // expanded group.
            return 1;
        }
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.filters.getItems().get(listPosition).toString();
    }

    @Override
    public int getGroupCount() {
        return this.filters.getItems().size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(listPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.expandable_group_header, null);
        }
        FilterCategoryItem item = filters.getItems().get(listPosition);
        TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
        TextView listSubCat = convertView.findViewById(R.id.listSubCat);
        listSubCat.setEllipsize(TextUtils.TruncateAt.END);
        listSubCat.setMaxLines(1);
        listSubCat.setMinLines(1);

        // count ends as the number of selected children. For the difficulty group, names collects
        // every selected name followed by ", "; for other groups it keeps only the last selected
        // name.
        int count = 0;
        String names = "";
        if (item.getChildren().getItems() != null) {
            for (int i = 0; i < item.getChildren().getItems().size(); i++) {
                FilterCategoryItem nestedItem = item.getChildren().getItems().get(i);
                if (nestedItem.isSelected()) {
                    if (item.getName().equalsIgnoreCase(FilterDialog.FILTER_DIFF)) {
                        names = names + nestedItem.getName() + ", ";
                    } else {
                        names = nestedItem.getName();
                    }
                    count += 1;
                }
            }
        }

        if (!names.toString().isEmpty()) {
            // After this decrement count is the number of other selections. Example: three
            // selected ending with "C" gives "C +2 more skills", two give "C +1 more skill", and
            // one gives just "C".
            count -= 1;
            String text = (count == 1) ? "skill" : "skills";
            if (item.getName().equalsIgnoreCase(FilterDialog.FILTER_DIFF)) {
                // Drops the trailing ", "; for example "A, B, " becomes "A, B".
                listSubCat.setText(names.substring(0, names.length() - 2));
            } else {
                if (count + 1 == 1) {
                    listSubCat.setText(names);
                } else {
                    listSubCat.setText(names + " +" + (count) + " more " + text);
                }
            }
        } else {
            listSubCat.setText("");
        }

        ImageView indicatorImageView = convertView.findViewById(R.id.expanded_indicator);
        indicatorImageView.setVisibility(View.VISIBLE);
        if (isExpanded) {
            indicatorImageView.setImageResource(R.drawable.up_arrow_blue_filter);
        } else {
            indicatorImageView.setImageResource(R.drawable.down_arrow_blue_filter);
        }
        listTitleTextView.setTypeface(null, Typeface.BOLD);
        listTitleTextView.setText(listTitle);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift as pages are appended, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
