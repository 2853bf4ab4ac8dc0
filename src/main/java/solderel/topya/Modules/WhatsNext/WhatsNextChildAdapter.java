/*
 * Lists the PathSkillsItem rows of one PathSkillsModel, plus a trailing footer from the
 * TopYaFooterAdapter base, and pages through them. Binding a row near the end hands the model's
 * next href to the LoadMoreItemsAcademy listener, whose result comes back through changeItems and
 * is appended to the same model. Tapping a row opens either skill details or path info in
 * R.id.container, chosen by the sourceType set beforehand. setItems replaces the model,
 * changeItems appends to it, clearItems empties it in place, and each of them refreshes the whole
 * list.
 */
package solderel.topya.Modules.WhatsNext;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.heapanalytics.android.internal.HeapInternal;

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.whatsNext.WhatsNextSourceTypes;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillIDetailsFragment;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsAcademy;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.WhatsNextChildRowView;

public class WhatsNextChildAdapter extends TopYaFooterAdapter<WhatsNextChildAdapter.ViewHolder> {

    /**
     * Backing model; null until setItems or changeItems supplies one, and while it is null
     * getItemCount reports 0.
     */
    private PathSkillsModel pathSkillsModel;
    private OnItemClickListener mItemClickListener;
    private WhatsNextSourceTypes sourceType;
    private ProgressBar progressBar;
    private String nextHref;

    /**
     * The bar is shown as soon as it is set, and hidden by the first changeItems call that
     * installs a model rather than appending to one.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void setSourceType(WhatsNextSourceTypes sourceType) {
        this.sourceType = sourceType;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Indexes the model's list directly, so it throws for the footer position or before a model is
     * set.
     */
    public PathSkillsItem getItem(int position) {
        return pathSkillsModel.getItems().get(position);
    }

    /**
     * The context must be an AppCompatActivity, because row clicks cast it to reach the support
     * fragment manager.
     */
    public WhatsNextChildAdapter(Context context, LoadMoreItemsAcademy loadMoreItemsAcademy) {
        super(context, loadMoreItemsAcademy);
        this.context = context;
    }

    public void setItems(PathSkillsModel model) {
        this.pathSkillsModel = model;
        notifyDataSetChanged();
    }

    /**
     * Requests the page at href through the inherited load-more listener with this adapter as the
     * target, so the rows arrive later through changeItems; the refresh here shows no new rows
     * yet.
     */
    public void setHref(String href) {
        if (loadMoreItemsAcademy != null) {
            loadMoreItemsAcademy.loadMore(href, this);
        }
        notifyDataSetChanged();
    }

    /**
     * Remembers the href of the last page requested from bind, so a failed request can retry it
     * through getNextHref.
     */
    public void setNextHref(String nextHref) {
        this.nextHref = nextHref;
    }

    public String getNextHref() {
        return this.nextHref;
    }

    /**
     * Appends when both the current and the new model exist, keeping the new page info so the next
     * load-more uses its nextHref. Otherwise the new model replaces the current one (a null model
     * empties the list) and the progress bar is hidden.
     */
    public void changeItems(PathSkillsModel model) {
        if (this.pathSkillsModel != null && model != null) {
            this.pathSkillsModel.getItems().addAll(model.getItems());
            this.pathSkillsModel.setPage(model.getPage());
        } else {
            this.pathSkillsModel = model;

            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    public PathSkillsModel getItems() {
        return pathSkillsModel;
    }

    /**
     * Empties the list in place but keeps the model and its page info.
     */
    public void clearItems() {
        if (this.pathSkillsModel != null) {
            this.pathSkillsModel.getItems().clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one slot for the footer only when there are items: 5 items give 6, an empty list gives
     * 0, and a null model throws inside the try and also gives 0.
     */
    @Override
    public int getItemCount() {
        try {
            return pathSkillsModel.getItems().size() == 0 ? pathSkillsModel.getItems().size() :
                    pathSkillsModel.getItems().size() + 1;
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }

    /**
     * Each row is a WhatsNextChildRowView built in code, which the ViewHolder constructor casts
     * its item view to.
     */
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(final ViewGroup parent, int viewType) {
        WhatsNextChildRowView rowView = new WhatsNextChildRowView(parent.getContext());
        ViewHolder viewHolder = new ViewHolder(rowView);

        return viewHolder;
    }

    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            PathSkillsItem item = null;

            try {
                // At the footer position this throws and leaves item null, so the footer gets no
                // item binding.
                item = pathSkillsModel.getItems().get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The click listener set below replaces the one the ViewHolder set on the same view in
            // its constructor, so bound rows open a fragment instead of calling
            // mItemClickListener.
            if (item != null) {
                final PathSkillsItem finalData = item;

                final Bundle args = new Bundle();

                ((ViewHolder) holder).rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);

                        // PlayerSkills rows open skill details keyed by EXTRA_SKILL_HREF; every
                        // other source type opens path info keyed by EXTRA_PATH_HREF. Both mark
                        // PURCHASED_SKILL true.
                        if (sourceType == WhatsNextSourceTypes.PlayerSkills) {
                            args.putString("EXTRA_SKILL_HREF", finalData.getHref());
                            args.putBoolean("PURCHASED_SKILL", true);

                            BaseFragmentUtil.addFragment(
                                    R.id.container,
                                    ((AppCompatActivity) context).getSupportFragmentManager(),
                                    SkillIDetailsFragment.newInstance(args));
                        } else {
                            final Bundle args = new Bundle();
                            args.putString("EXTRA_PATH_HREF", finalData.getHref());
                            args.putBoolean("PURCHASED_SKILL", true);

                            BaseFragmentUtil.addFragment(
                                    R.id.container,
                                    ((AppCompatActivity) context).getSupportFragmentManager(),
                                    PathInfoFragment.newInstance(args));
                        }
                    }
                });

                ((ViewHolder) holder).rowView.setViewType(sourceType);
                ((ViewHolder) holder).rowView.loadData(item);

                // Request the next page when the list is close to its end
                if (position >= (getItemCount() - 2)) {
                    // With 5 items getItemCount is 6, so only position 4, the last item, passes
                    // the check; the footer at position 5 never reaches it because its item is
                    // null. When the listener is WhatsNextFragment, binding the last row again
                    // sends the same href, which its lastChildHref check drops.
                    if (pathSkillsModel.getPage() != null) {
                        if (pathSkillsModel.getPage().nextHref != null) {
                            this.loadMoreItemsAcademy.loadMore(pathSkillsModel.getPage().nextHref, this);
                            setNextHref(pathSkillsModel.getPage().nextHref);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the row view; its own click handler passes the adapter position to mItemClickListener
     * when one is set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public WhatsNextChildRowView rowView;

        @BindView(R.id.txtTitle)
        public TextView txtTitle;

        public ViewHolder(View v) {
            super(v);

            rowView = (WhatsNextChildRowView) v;

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
