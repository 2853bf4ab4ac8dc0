/*
 * Shows the What's Next feed as a vertical list of sections and asks for the next feed page as the
 * last rows bind. setData merges pages into one WhatsNextData, and bindTopYaViewHolder fills each
 * row, creating or reusing that section's child adapter. clearItems resets the sections and the
 * cached child adapters. The next feed page is requested through loadMoreItems, while each child
 * adapter gets loadMoreItemsAcademy for its own items, and it takes whatever value is set when its
 * row first binds.
 */
package solderel.topya.Modules.WhatsNext;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import solderel.topya.Model.whatsNext.WhatsNextData;
import solderel.topya.Model.whatsNext.WhatsNextItem;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsAcademy;
import solderel.topya.listeners.LoadMoreItemsInTheList;

/**
 * One row per What's Next section: its title and a horizontal list of its items. A section's
 * items are loaded from its source page's nextHref through a WhatsNextChildAdapter, which is kept
 * per section so scrolling back does not load it again.
 */
public class WhatsNextAdapter extends TopYaFooterAdapter<WhatsNextAdapter.ViewHolder> {

    private Activity activity;
    private WhatsNextData data;
    /**
     * Entries live until clearItems; a row that rebinds after scrolling finds its section's
     * adapter here by its item key.
     */
    private HashMap<WhatsNextItem, WhatsNextChildAdapter> childAdapters = new HashMap<>();

    public WhatsNextAdapter(Activity activity, WhatsNextFragment fragment) {
        // The fragment is cast to LoadMoreItemsInTheList, so a fragment that does not implement it
        // throws ClassCastException here.
        super(activity, (LoadMoreItemsInTheList) fragment);
        this.activity = activity;
    }

    public void setLoadMoreItemsAcademy(LoadMoreItemsAcademy loadMoreItemsAcademy) {
        this.loadMoreItemsAcademy = loadMoreItemsAcademy;
    }

    /**
     * The first page becomes the list; later pages are appended and bring the next page's href.
     */
    public void setData(WhatsNextData newData) {
        // With no list yet, the incoming page object is kept as it is. Otherwise its items are
        // appended and only its page link is taken, so the first page's other fields stay.
        if (data == null || data.getItems() == null) {
            data = newData;
        } else {
            data.getItems().addAll(newData.getItems());
            // The next loadMore asks for the page after this one; a null link stops further
            // loading.
            data.setPage(newData.getPage());
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (data != null && data.getItems() != null)
            data.getItems().clear();
        // Child adapters are dropped too, so sections bound after a refresh load their items
        // again.
        childAdapters.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        try {
            // A null data or a null list throws here and is reported as zero rows.
            int size = data.getItems().size();
            // A non-empty feed reports one extra position, so 3 sections give 4; an empty list
            // gives 0.
            return size == 0 ? 0 : size + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_next_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position) {
        WhatsNextItem item = data.getItems().get(position);
        ViewHolder row = (ViewHolder) holder;
        row.txtSectionTitle.setText(item.getTitle());
        // Hidden on each bind; only a newly created child adapter whose section has a next href
        // gets this bar to show while it loads.
        row.progressBarSection.setVisibility(View.GONE);

        WhatsNextChildAdapter child = childAdapters.get(item);
        if (child == null) {
            child = new WhatsNextChildAdapter(activity, loadMoreItemsAcademy);
            child.setSourceType(item.getSourceType());
            childAdapters.put(item, child);
            // A section with no source page link gets an empty child adapter and no progress bar.
            if (item.getSource() != null && item.getSource().getPage() != null && item.getSource().getPage().nextHref != null) {
                child.setProgressBar(row.progressBarSection);
                child.setHref(item.getSource().getPage().nextHref);
            }
        }
        // Each bind sets a new horizontal layout manager and the section's own adapter on the
        // recycled child list.
        row.childRecyclerview.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        row.childRecyclerview.setAdapter(child);

        // With 3 sections getItemCount is 4, so binding position 2 or later (the last section)
        // requests the next page while a nextHref exists.
        if (position >= getItemCount() - 2 && data.getPage() != null && data.getPage().nextHref != null) {
            loadMoreItems.loadMore(data.getPage().nextHref);
        }
    }

    @Override
    public long getTopYaItemId(int position) {
        // All rows report the same id, 0.
        return 0;
    }

    /**
     * Its fields are public so the generated binding can assign and clear them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtSectionTitle)
        public TextView txtSectionTitle;

        @BindView(R.id.child_recyclerview)
        public RecyclerView childRecyclerview;

        @BindView(R.id.progressBarSection)
        public ProgressBar progressBarSection;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
