/*
 * Feeds a RecyclerView with one row per entry of a PathSkillsModel, on top of the
 * TopYaFooterAdapter base class. setItems, changeItems and clearItems replace or edit the shared
 * model and redraw the list. getItemCount reports one slot beyond the data whenever there is data.
 * bindTopYaViewHolder reads the first line item of the entry at a position and picks the product
 * to show. It then colours the row by assignment or recommendation, loads images with Picasso,
 * fills the texts, and calls loadMoreItems when the row is near the end. Clicks reach the listener
 * through ViewHolder, and most lookups sit in try/catch so missing data blanks a field instead of
 * crashing.
 */
package solderel.topya.Modules.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.CircleImageView;

public class StorePurchasedAdapter extends TopYaFooterAdapter<StorePurchasedAdapter.ViewHolder> {

    /**
     * The data behind every row. It is null until setItems runs; until then getItemCount gives 0
     * and getItem gives null through their catch blocks.
     */
    private PathSkillsModel pathSkillsModel;
    private OnItemClickListener mItemClickListener;
    private Context context;
    /**
     * Each new ViewHolder overwrites this with its own binding, so it refers only to the most
     * recently created holder.
     */
    private Unbinder unbinder;
    private boolean isFeatured = false;
    /**
     * Starts false; when true, bindTopYaViewHolder shows and sizes the progress bar on each row.
     */
    private boolean isCompleted = false;
    /**
     * Read once from the stored preferences when the adapter is created.
     */
    private final User userMain;

    /**
     * The context and the paging listener also go to the base adapter; the context is kept here
     * for colour lookups while binding.
     */
    public StorePurchasedAdapter(Context context, final LoadMoreItemsInTheList loadMoreItems) {
        super(context, loadMoreItems);
        this.context = context;
        userMain = PreferencesManager.getInstance(context).getUser();
    }

    // Sets the listener notified when a row is clicked
    public void SetOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Returns the raw product of the entry's first line item, not the morphed copy that binding
     * may display. A null model, a missing link in the chain or an out-of-range position prints
     * the stack trace and returns null.
     */
    public ProductsAvailableModelClass getItem(int position) {
        try {
            return pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the whole model, including the page info that drives paging, and redraws every row.
     */
    public void setItems(PathSkillsModel pathSkillsModel) {
        this.pathSkillsModel = pathSkillsModel;
        this.notifyDataSetChanged();
    }

    /**
     * Swaps only the item list inside the current model and keeps its page info. setItems must
     * have run first, because pathSkillsModel is dereferenced here without a null check.
     */
    public void changeItems(ArrayList<PathSkillsItem> list) {
        pathSkillsModel.setItems(list);
        this.notifyDataSetChanged();
    }

    /**
     * Empties the existing list in place and keeps the model. The redraw runs even when there was
     * nothing to clear.
     */
    public void clearItems() {
        if (pathSkillsModel != null && pathSkillsModel.getItems() != null) {
            pathSkillsModel.getItems().clear();
        }
        this.notifyDataSetChanged();
    }

    // Returns the number of items in the adapter
    @Override
    public int getItemCount() {
        try {
            // With 5 entries this returns 6, leaving one slot beyond the data; with 0 entries it
            // returns 0, so no extra slot appears. A null model or list throws into the catch and
            // yields 0.
            return pathSkillsModel.getItems().size() != 0 ? pathSkillsModel.getItems().size() + 1 : pathSkillsModel.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params come from the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skills_row_new_design, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Stays null if the lookup below fails, and every later step either null-checks it or runs
        // inside a try. The unnumbered lines after it reset visibilities, because a recycled
        // holder keeps whatever state an earlier row left.
        ProductsAvailableModelClass itemContent = null;

        ((ViewHolder) holder).topLayoutCoach.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).txtPathStats.setVisibility(View.GONE);
        ((ViewHolder) holder).txtInfo.setVisibility(View.GONE);
        ((ViewHolder) holder).brandLogoCircle.setVisibility(View.GONE);
        ((ViewHolder) holder).brandLogo.setVisibility(View.VISIBLE);


        try {
            RecommendationCountsModel recommends, assignments;
            // A product without bundleVideo is not shown directly. Its first nested product is
            // copied into a new model through morphObject, and that copy is displayed instead.
            if (pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct().bundleVideo == null) {
                itemContent = new ProductsAvailableModelClass();
                itemContent.morphObject(pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct().products.getItems().get(0));

            } else {
                itemContent = pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct();
            }
            // recommends is used without a null check, so a null value jumps to the outer catch
            // and gives the plain white row. assignments is checked below.
            recommends = pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getRecommendations();
            assignments = pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getAssignments();
            // One or more recommendations give a green background and frame, the first
            // recommender's avatar, and the sentence. Otherwise the row is white with a gray frame
            // and the coach strip is hidden.
            if (recommends.getCount() > 0) {
                ((ViewHolder) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.green_light));
                ((ViewHolder) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_green_frame);
                ((ViewHolder) holder).coachIcon.setImageBitmap(null);
                try {
                    Picasso.get().load(recommends.getItems().get(0).recommendedBy.getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit().centerInside()
                            .into(((ViewHolder) holder).coachIcon);
                } catch (Exception e) {
                    ((ViewHolder) holder).coachIcon.setImageBitmap(null);
                }

                ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                try {
                    // Worked example with first name Ann: count 1 gives "Coach Ann recommended
                    // this to you:", count 2 gives "Coach Ann and 1 other recommended…", and count
                    // 5 gives "Coach Ann and 4 others recommended…".
                    if (recommends.getCount() == 1) {
                        ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s recommended this to you:", recommends.getItems().get(0).recommendedBy.getFirstName()));
                    } else if (recommends.getCount() == 2) {
                        ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s and %s other recommended this to you:", recommends.getItems().get(0).recommendedBy.getFirstName(), recommends.getCount() - 1));
                    } else {
                        ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s and %s others recommended this to you:", recommends.getItems().get(0).recommendedBy.getFirstName(), recommends.getCount() - 1));
                    }
                } catch (Exception e) {
                    ((ViewHolder) holder).txtCoachRecommends.setText("");
                }

            } else {
                ((ViewHolder) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                ((ViewHolder) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                ((ViewHolder) holder).topLayoutCoach.setVisibility(View.GONE);
            }
            // Runs after the recommendation branch and overwrites its background, frame, avatar
            // and text, so an assigned item shows blue even when it is also recommended. It also
            // shows the coach strip again, but only if setting the text succeeded.
            if (assignments != null && assignments.getCount() > 0) {
                ((ViewHolder) holder).coachIcon.setImageBitmap(null);
                try {
                    Picasso.get().load(assignments.getItems().get(0).assignedBy.getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit().centerInside()
                            .into(((ViewHolder) holder).coachIcon);
                } catch (Exception e) {
                    ((ViewHolder) holder).coachIcon.setImageBitmap(null);
                }
                ((ViewHolder) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));
                ((ViewHolder) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_blue_frame);

                ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                try {
                    ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s assigned this to you:", assignments.getItems().get(0).assignedBy.getFirstName()));
                    ((ViewHolder) holder).topLayoutCoach.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    ((ViewHolder) holder).txtCoachRecommends.setText("");
                }
            }
        } catch (Exception e) {
            // Any failure above (missing line item, null recommends, bad position) falls back to
            // the plain white row. itemContent may already be set if the failure came after it was
            // chosen.
            e.printStackTrace();
            ((ViewHolder) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            ((ViewHolder) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
            ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
            ((ViewHolder) holder).topLayoutCoach.setVisibility(View.GONE);
        }


        ((ViewHolder) holder).brandLogo.setImageBitmap(null);
        // The branded logo is loaded into both the square view and the circle view. The check
        // further down decides which of the two is visible.
        if (itemContent != null && itemContent.path != null && itemContent.path.getContentProvider() != null && itemContent.path.getContentProvider().getBrandedLogoUrl() != null) {
            try {
                Picasso.get().load(itemContent.path.getContentProvider().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit().centerInside()
                        .into(((ViewHolder) holder).brandLogo);
            } catch (Exception e) {
                ((ViewHolder) holder).brandLogo.setImageBitmap(null);
            }
        }

        ((ViewHolder) holder).brandLogoCircle.setImageBitmap(null);
        if (itemContent != null && itemContent.path != null && itemContent.path.getContentProvider() != null && itemContent.path.getContentProvider().getBrandedLogoUrl() != null) {
            try {
                Picasso.get().load(itemContent.path.getContentProvider().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit().centerInside()
                        .into(((ViewHolder) holder).brandLogoCircle);
            } catch (Exception e) {
                ((ViewHolder) holder).brandLogoCircle.setImageBitmap(null);
            }
        }

        // The circle logo shows only when the provider's type equals "ContentProvider". The square
        // logo shows in every other case, including a null itemContent.
        if (itemContent != null && itemContent.path != null && itemContent.path.getContentProvider() != null && itemContent.path.getContentProvider().getType() != null && itemContent.path.getContentProvider().getType().equals("ContentProvider")) {
            ((ViewHolder) holder).brandLogoCircle.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).brandLogo.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).brandLogoCircle.setVisibility(View.GONE);
            ((ViewHolder) holder).brandLogo.setVisibility(View.VISIBLE);
        }


        //-------------title
        try {
            ((ViewHolder) holder).txtTitle.setText(pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct().name);
        } catch (Exception e) {
            ((ViewHolder) holder).txtTitle.setText("");
        }

        // The text shows the accomplished share of the item's skills, and the two weighted views
        // draw it as a bar.
        if (isCompleted) {

            ((ViewHolder) holder).percentageView.setVisibility(View.VISIBLE);
            //--------------Percentage
            float part = 0;
            float whole = 0;
            try {
                // If skills or its counts are missing, the catch leaves part at 0 and sets whole
                // to 0.
                float accomplished = itemContent.skills.getCounts().getAccomplished();
                whole = itemContent.skills.getCount();
                part = accomplished;
            } catch (Exception e) {
                whole = 0;
            }

            // The right view gets weight part and the left view gets whole − part. Example: 3 of
            // 12 accomplished gives weights 3 and 9 and the text "25%". When whole and part are
            // both 0, 0/0 is NaN and (int) NaN is 0, so the text reads "0%".
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    part);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (whole - part));

            ((ViewHolder) holder).textPercentage.setText(((int) ((part / whole) * 100)) + "%");
            ((ViewHolder) holder).viewPercentageLeft.setLayoutParams(lp2);
            ((ViewHolder) holder).viewPercentageRight.setLayoutParams(lp1);

            // The choice matches on the rendered text. Exactly "100%" gives the left view the full
            // background, and "0%" gives the right view the empty background.
            if (((ViewHolder) holder).textPercentage.getText().toString().equals("100%")) {
                ((ViewHolder) holder).viewPercentageLeft.setBackgroundResource(R.drawable.rounded_full_percentage_view);
            } else if (((ViewHolder) holder).textPercentage.getText().toString().equals("0%")) {
                ((ViewHolder) holder).viewPercentageRight.setBackgroundResource(R.drawable.rounded_empty_percentage_view);
            }
        }

        ((ViewHolder) holder).image.setImageBitmap(null);

        // Stays empty when itemContent is null or the lookups below throw. get(0) then throws, and
        // the outer catch hides the progress bar.
        ArrayList<ThumbnailsClass> thumbnails = new ArrayList<>();

        if (itemContent != null) {
            try {
                if (itemContent.bundleVideo != null) {
                    thumbnails = itemContent.bundleVideo.thumbnails;
                } else if (itemContent.path != null) {
                    thumbnails = itemContent.path.getOverviewVideo().thumbnails;
                }
            } catch (Exception e) {

            }
        }
        try {
            // The first thumbnail is the default. The loop keeps the last "1:1" match, compared
            // without regard to case, so ratios [16:9, 1:1, 1:1] pick the third URL. A null
            // aspectRatio throws and skips the image load.
            String imageUrl = thumbnails.get(0).mediaUrl;

            // prefer the square thumbnail when one exists
            for (int i = 0; i < thumbnails.size(); i++) {
                if (thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                    imageUrl = thumbnails.get(i).mediaUrl;
                }
            }
            try {
                Picasso.get().load(imageUrl)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((ViewHolder) holder).image);
            } catch (Exception e) {
                ((ViewHolder) holder).image.setImageBitmap(null);
            }
        } catch (Exception e) {
            ((ViewHolder) holder).mProgressbar.setVisibility(View.GONE);
        }

        try {
            // Bundle videos use the item's own difficulty, and everything else uses its path's. A
            // null itemContent or path throws, which blanks the difficulty text and leaves the
            // icon as it was.
            MyGlobalFunctions.setDifficulty(itemContent.bundleVideo != null ? itemContent.difficulty : itemContent.path.getDifficulty(), ((ViewHolder) holder).difficultyIcon, ((ViewHolder) holder).txtDifficulty);
        } catch (Exception e) {
            ((ViewHolder) holder).txtDifficulty.setText("");
        }


        // Reads the raw product's nested counts and casts them to int. A missing link shows "/"
        // instead.
        try {
            ((ViewHolder) holder).count_goals.setText("" + (int) pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct().products.getCounts().skills);
        } catch (Exception e) {
            ((ViewHolder) holder).count_goals.setText("/");
        }
        try {
            ((ViewHolder) holder).count_badges.setText("" + (int) pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct().products.getCounts().skillsSum);
        } catch (Exception e) {
            ((ViewHolder) holder).count_badges.setText("/");
        }

//        FOR THE CONDITION TO LOAD MORE ITEMS
//         enables loading of more items when the the last element is displayed
        if ((position >= getItemCount() - 2) && pathSkillsModel.getPage() != null && pathSkillsModel.getPage().nextHref != null) {
            // Reached when position is within the last two slots of getItemCount(). Example: 10
            // entries give a count of 11, so positions 9 and up request the page at nextHref. With
            // no page or no nextHref, nothing more is requested.
            loadMoreItems.loadMore(pathSkillsModel.getPage().nextHref);
        }

        try {
            // Produces text such as "12 Skills ", from the item's own skills or else its path's. A
            // null itemContent or path blanks the text.
            if (itemContent.skills != null) {
                ((ViewHolder) holder).txtPathStats.setText(itemContent.skills.getCount() + " Skills ");
            } else {
                ((ViewHolder) holder).txtPathStats.setText(itemContent.path.getSkills().getCount() + " Skills ");
            }
        } catch (Exception e) {
            ((ViewHolder) holder).txtPathStats.setText("");
        }

    }

    @Override
    public long getTopYaItemId(int position) {
        // Returns 0 for every position.
        return 0;
    }

    // innerclass View.OnClickListener
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        /**
         * The generated binding fills these by id when the holder is built. All are required
         * except messageContainer, which may stay null.
         */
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
         * Binds the fields before the click listener is attached, and stores the binding in the
         * adapter's shared unbinder field.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);

            // The whole row is the click target, not any single child view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until SetOnItemClickListener is called. getAdapterPosition
            // returns RecyclerView.NO_POSITION (-1) for a holder no longer in the adapter, and
            // that value is passed on unchanged.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    }
}
