/*
 * Shows a dialog with an optional title and a list that holds either FilterItem rows with
 * endless-scroll loading or plain strings. Setters must be called before the dialog is created,
 * because the title and filterList present at creation decide whether the title shows and which
 * adapter the ListView gets. With a non-null filterList, a progress footer is added, and scrolling
 * to the last row asks the LoadMoreItemsInTheList callback for more rows; the caller passes those
 * back through updateFilterList. Taps report the row position to OnListItemClickInterface, and
 * dismissal notifies OnDismissInterface.
 */
package solderel.topya.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Modules.coach.my_teams.info.playerInfo.CustomEndlessScrollAdapter;
import solderel.topya.R;
import solderel.topya.listeners.LoadMoreItemsInTheList;

public class ListDialogFragment extends DialogFragment
{
	public static final String TAG = ListDialogFragment.class.getSimpleName();

	private String title;
	private List<String> itemsList;
	private OnListItemClickInterface onListItemClickInterface;

    private ArrayList<FilterItem> filterList;
    private CustomEndlessScrollAdapter adapterFilter;
    private OnDismissInterface onDismissInterface;

    /**
     * Set only when onCreateDialog takes the filter branch, so setFooterVisibility does nothing
     * before then or in string mode.
     */
    private View footerView;

    private LoadMoreItemsInTheList loadMore;

    public void setOnDismissInterface(OnDismissInterface onDismissInterface) {
        this.onDismissInterface = onDismissInterface;
    }

    public void setFooterVisibility(boolean visibility){
        if(footerView != null) {
            footerView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoadMore(LoadMoreItemsInTheList loadMore) {
        this.loadMore = loadMore;
    }

    public void setOnListItemClickInterface(OnListItemClickInterface onListItemClickInterface) {
        this.onListItemClickInterface = onListItemClickInterface;
    }

    /**
     * Only the strings are set here; title, filter list and callbacks come from setters called
     * before the dialog is shown.
     */
    public static ListDialogFragment newInstance(List<String> itemsList)
	{
		ListDialogFragment listDialogFragment = new ListDialogFragment();

		// A null list becomes an empty one, so the ArrayAdapter built in onCreateDialog always
		// gets a list.
		if(itemsList == null)
			listDialogFragment.itemsList = new ArrayList<>();
		else
			listDialogFragment.itemsList = itemsList;
		
		return listDialogFragment;
	}

    public void setFilterList(ArrayList<FilterItem> list){
        filterList = list;
    }

    /**
     * Has an effect only after onCreateDialog has built adapterFilter; calls made earlier are
     * dropped.
     */
    public void updateFilterList(ArrayList<FilterItem> list) {
        if(adapterFilter != null){
            adapterFilter.addItems(list);
        }
    }

    /**
     * Once the dialog exists, the adapter's items are returned instead of the list given to
     * setFilterList.
     */
    public ArrayList<FilterItem> getFilterList() {
        if(adapterFilter != null){
            return adapterFilter.getItems();
        }
        return filterList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_list, null);

        TextView dialogListTitle = (TextView)dialogView.findViewById(R.id.dialogListTitle);

        // An empty or null title hides the title view entirely, so it takes no space.
        if(!TextUtils.isEmpty(title)){
            dialogListTitle.setText(title);
            dialogListTitle.setVisibility(View.VISIBLE);
        }else {
            dialogListTitle.setVisibility(View.GONE);
        }

        ListView dialogItemsList = (ListView)dialogView.findViewById(R.id.dialogItemsList);

        // Both adapters are built on every call, but only one is attached below, chosen by whether
        // filterList is null.
        adapterFilter = new CustomEndlessScrollAdapter(getActivity(),filterList);
        ArrayAdapter<String> adapterString = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item_styled,itemsList);
        if(filterList != null){

            LayoutInflater inflater1 = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView =  inflater1.inflate(R.layout.footer_progress_layout, null, false);
            // The footer is passed as not selectable, so taps on it are not reported as item
            // clicks.
            dialogItemsList.addFooterView(footerView, null,false);

            dialogItemsList.setAdapter(adapterFilter);
            dialogItemsList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // totalItemCount includes the footer. This fires on every scroll
                    // callback while the last row shows, so loadMore must tolerate repeated calls.
                    if (dialogItemsList.getLastVisiblePosition() == totalItemCount -1 ) {
                        // For example, with 10 filter rows plus the footer, totalItemCount is 11,
                        // so loading triggers once position 10, the footer itself, is visible.
                        if(loadMore != null){
                            loadMore.loadMore("");
                        }
                    }
                }
            });
        }else {
            dialogItemsList.setAdapter(adapterString);
        }
        dialogItemsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // With no header views, the position equals the index in the adapter's list, and
                // the footer cannot be clicked.
                if(onListItemClickInterface != null)
                    onListItemClickInterface.onItemClick(position);
            }
        });

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first; the callback is then optional and skipped when unset.
        super.onDismiss(dialog);

        if(onDismissInterface != null)
            onDismissInterface.onDismiss();
    }

    public interface OnListItemClickInterface
	{
		void onItemClick(int position);
	}
	public interface OnDismissInterface {
        void onDismiss();
    }
}
