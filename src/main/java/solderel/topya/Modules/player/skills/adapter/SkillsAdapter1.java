/*
 * Adapts a paged PathSkillsModel into RecyclerView rows, each drawn by a PathRowView, plus one
 * footer row after the items. setItems replaces the model, changeItems appends another page's
 * items and takes over its page cursor, and clearItems empties the list; each of these then
 * refreshes the whole list. Binding a row near the end hands the current page's next link to the
 * LoadMoreItemsInTheList callback, and the page a caller gets back can be passed to changeItems.
 * Row taps reach the registered OnItemClickListener with the row's adapter position.
 */
package solderel.topya.Modules.player.skills.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.heapanalytics.android.internal.HeapInternal;

import solderel.topya.Model.Skills.Player.PathAvailability;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.views.CircleImageView;
import solderel.topya.views.PathRowView;

public class SkillsAdapter1 extends TopYaFooterAdapter<SkillsAdapter1.ViewHolder> {

  private OnItemClickListener mItemClickListener;
  /**
   * Holds both the row items and the paging cursor; null until setItems, and while null
   * getItemCount reports zero rows.
   */
  private PathSkillsModel pathSkillsModel;

  public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
    this.mItemClickListener = itemClickListener;
  }

  /**
   * The position indexes the model's items directly, so the footer position, which equals the item
   * count, is out of range here.
   */
  public PathSkillsItem getItem(int position) {
    return pathSkillsModel.getItems().get(position);
  }

  public SkillsAdapter1(Context context, LoadMoreItemsInTheList loadMoreItems, boolean needToLoadMore) {
    super(context, loadMoreItems);
    this.context = context;
  }

  public void setItems(PathSkillsModel pathSkillsModel) {
    this.pathSkillsModel = pathSkillsModel;
    notifyDataSetChanged();
  }

  /**
   * Needs setItems to have run first so there is a model to append to. The incoming page replaces
   * the stored one, so the next load-more request uses its nextHref; a null argument only
   * refreshes the list.
   */
  public void changeItems(PathSkillsModel pathModel) {
    if (pathModel != null) {
      pathSkillsModel.getItems().addAll(pathModel.getItems());
      pathSkillsModel.setPage(pathModel.getPage());
    }
    notifyDataSetChanged();
  }

  public PathSkillsModel getItems() {
    return pathSkillsModel;
  }

  /**
   * Only the items are removed; the stored page and its nextHref stay, and getItemCount drops to
   * zero, so the footer disappears too.
   */
  public void clearItems() {
    if (pathSkillsModel != null) {
      pathSkillsModel.getItems().clear();
    }

    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    try {
      // One extra row for the footer when the list is not empty
      return pathSkillsModel.getItems().size() != 0 ? pathSkillsModel.getItems().size() + 1 : pathSkillsModel.getItems().size();
    } catch (Exception e) {
      // Reached when no model has been set, so the list shows no rows at all instead of failing.
      return 0;
    }
  }

  @Override
  public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
    // Every item row is a new PathRowView, which the ViewHolder constructor relies on when it
    // casts its root view.
    return new ViewHolder(new PathRowView(parent.getContext()));
  }

  @Override
  public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) {
      PathSkillsItem pathItem = pathSkillsModel.getItems().get(position);


      // A row gets the successor layout only when its path names a predecessor marked required and
      // the item is unavailable because of a missing dependency. Any other case, including a
      // missing path, falls back to the default layout. Both branches set the type, so a recycled
      // view never keeps the previous row's type.
      if(pathItem.getPath()!=null
              && pathItem.getPath().getPathPredecessor()!=null
              && pathItem.getPath().getPathPredecessor().isRequiered() && pathItem.getAvailability() == PathAvailability.MissingDependency){
        ((ViewHolder) holder).rowView.setPathType(PathRowView.PathType.SHOW_SUCCESSOR);
      }else{
        ((ViewHolder) holder).rowView.setPathType(PathRowView.PathType.DEFAULT);
      }
      ((ViewHolder) holder).rowView.loadData(pathItem);

      // With 10 items getItemCount is 11, so the check fires for positions 9 and up, which means
      // when the last item is bound. A page with no next link stops further requests.
      if (position >= getItemCount() - 2) {
        if (pathSkillsModel.getPage() != null && pathSkillsModel.getPage().nextHref != null) {
          loadMoreItems.loadMore(pathSkillsModel.getPage().nextHref);
        }
      }
    }

  }

  @Override
  public long getTopYaItemId(int position) {
    return 0;
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.txtTitle)
    public TextView txtTitle;

    @BindView(R.id.path_stats)
    public TextView txtPathStats;

    @BindView(R.id.txtCoachRecommends)
    public TextView txtCoachRecommends;

    @BindView(R.id.txtInfo)
    public TextView txtInfo;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.branded_logo_bottom)
    public ImageView brandLogo;

    @BindView(R.id.lock)
    public ImageView lockIcon;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressbar;

    @BindView(R.id.txtNoSkills)
    public TextView messageContainer;

    @BindView(R.id.mainRelativeLayout)
    public RelativeLayout mainRelativeLayout;

    @BindView(R.id.free_icon)
    public ImageView free_icon;

    @BindView(R.id.imageFrame)
    public ImageView imageFrame;

    @BindView(R.id.linearButtonView)
    public LinearLayout percentageView;

    @BindView(R.id.viewProsentageRight)
    public View viewPercentageRight;

    @BindView(R.id.viewProsentageleft)
    public View viewPercentageLeft;

    @BindView(R.id.textProsentage)
    public TextView textPercentage;

    @BindView(R.id.buttonSeeMore)
    public Button buttonSeeMore;

    @BindView(R.id.topLayoutCoach)
    public LinearLayout topLayoutCoach;

    @BindView(R.id.branded_logo_bottom_circle)
    public CircleImageView brandLogoCircle;

    @BindView(R.id.coachIcon)
    public ImageView coachIcon;

    @BindView(R.id.txtDifficulty)
    public TextView txtDifficulty;

    @BindView(R.id.count_goals)
    public TextView count_goals;

    @BindView(R.id.count_badges)
    public TextView count_badges;

    @BindView(R.id.difficultyIcon)
    public ImageView difficultyIcon;

    /**
     * Set from the root view in the constructor; each bind calls setPathType and loadData on it.
     */
    public PathRowView rowView;

    public ViewHolder(View itemView) {
      super(itemView);
      rowView = (PathRowView) itemView;
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The analytics call records the tap before it is forwarded; with no listener set, the tap
      // is only recorded. getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is
      // no longer attached to a position.
      HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
      if (mItemClickListener != null) {
        mItemClickListener.onItemClick(v, getAdapterPosition());
      }
    }
  }
}
