/*
 * Fills a RecyclerView with featured skill products from a RecommendationModel, drawing each as a
 * card with title, thumbnail, brand logo, coach header, difficulty, counts and a price or free
 * banner. setItems replaces the model and addItems appends a later page; both pass each product's
 * lowest purchase option to a Purchase object, whose skuDetails callback redraws the list. Binding
 * a row near the end asks the LoadMoreItemsInTheList listener for the page at the model's
 * nextHref. setItems must run before addItems or any bind, since those read pathSkillsModel
 * directly.
 */
package solderel.topya.Modules.player.skills.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Overrides the footer adapter's item hooks TopYaItemViewHolder, bindTopYaViewHolder and
 * getTopYaItemId, and serves as the PurchaseDone listener of its own Purchase instance.
 */
public class SkillsFeaturedAdapter extends TopYaFooterAdapter<SkillsFeaturedAdapter.ViewHolder> implements PurchaseDone {

    private final User userMain;
    private final Purchase purchase;
    /**
     * Read at the start of every bind to show or hide the coach header; the bind can still hide it
     * later when a product has neither an assignment nor a recommendation.
     */
    boolean coachRecommendsItemHeaderShow = true;
    /**
     * Holds every loaded item plus the paging state; null until setItems runs, and most methods
     * below assume it is set.
     */
    public RecommendationModel pathSkillsModel;
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    /**
     * The context is cast to Activity for Purchase, so passing any other Context type throws
     * ClassCastException here. The user is read from preferences once, at construction.
     */
    public SkillsFeaturedAdapter(Context context, LoadMoreItemsInTheList loadMoreItems) {
        super(context, loadMoreItems);
        purchase = new Purchase((Activity)context, this);
        userMain = PreferencesManager.getInstance(context).getUser();
    }

    @Override
    public void purchaseCompleted(boolean success, ReceiptData receiptData) {

    }

    @Override
    public void skuDetails(ArrayList<PurchaseOption> purchaseOptionArrayList) {
        // Called with purchase options after a skuDetail query; the list passed in is not used,
        // and rows are redrawn from each item's own lowestPurchaseOption.
        notifyDataSetChanged();
    }

    /**
     * Row holder for one product card; the whole row is the click target, and clicks are forwarded
     * with the holder's current adapter position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        public TextView txtTitle;
        @BindView(R.id.topLayoutCoach)
        public LinearLayout topLayoutCoach;
        @BindView(R.id.path_stats)
        public TextView txtPathStats;
        @BindView(R.id.txtCoachRecommends)
        public TextView txtCoachRecommends;
        @BindView(R.id.txtInfo)
        public TextView txtInfo;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.imageFrame)
        public ImageView imageFrame;
        @BindView(R.id.buttonSeeMore)
        public Button buttonSeeMore;
        @BindView(R.id.branded_logo_bottom)
        public ImageView brandLogo;
        @BindView(R.id.coachIcon)
        public ImageView coachIcon;
        @BindView(R.id.lock)
        public ImageView lockIcon;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.mainRelativeLayout)
        public RelativeLayout mainRelativeLayout;
        @BindView(R.id.txtNoSkills)
        public TextView messageContainer;
        @BindView(R.id.priceBannerText)
        public TextView priceBannerText;
        @BindView(R.id.priceLeftBannerText)
        public TextView priceLeftBannerText;
        @BindView(R.id.free_icon)
        public ImageView free_icon;
        @BindView(R.id.freeBannerMiddle)
        public ImageView freeBannerMiddle;
        @BindView(R.id.freeBannerTop)
        public ImageView freeBannerTop;
        @BindView(R.id.freeBannerLeft)
        public ImageView freeBannerLeft;
        @BindView(R.id.priceBannerTop)
        public ImageView priceBannerTop;
        @BindView(R.id.priceBannerBottom)
        public ImageView priceBannerBottom;
        @BindView(R.id.priceLeftBannerMiddle)
        public ImageView priceLeftBannerMiddle;
        @BindView(R.id.priceLeftBannerLeft)
        public ImageView priceLeftBannerLeft;
        @BindView(R.id.priceLeftBannerTop)
        public ImageView priceLeftBannerTop;
        @BindView(R.id.txtDifficulty)
        public TextView txtDifficulty;
        @BindView(R.id.count_goals)
        public TextView count_goals;
        @BindView(R.id.count_badges)
        public TextView count_badges;
        @BindView(R.id.difficultyIcon)
        public ImageView difficultyIcon;
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed, so listeners should check it before indexing.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first because the fields below stay null until ButterKnife assigns
            // them. The returned Unbinder overwrites the adapter-wide field each time a holder is
            // created.
            unbinder = ButterKnife.bind(this, itemView);
            // The stats line starts hidden, and bind hides it again after filling its text.
            txtPathStats.setVisibility(View.GONE);
            itemView.setOnClickListener(this);

        }

    }

    /**
     * The listener may be set or replaced at any time; holders read it at click time, and clicks
     * are ignored while it is null.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the whole model and queries purchase details for every item; a null argument makes
     * querySkuList throw.
     */
    public void setItems(RecommendationModel items) {

        pathSkillsModel = items;
        querySkuList(pathSkillsModel);
        notifyDataSetChanged();
    }

    /**
     * Appends one more page: its items join the existing list, its page (with nextHref) replaces
     * the old one, and only the new items go to querySkuList. setItems must have run first; a null
     * page just refreshes the list.
     */
    public void addItems(RecommendationModel items) {

        if (items != null) {
            pathSkillsModel.getItems().addAll(items.getItems());
            pathSkillsModel.setPage(items.getPage());
            querySkuList(items);
        }
        notifyDataSetChanged();

    }

    /**
     * Collects, in list order, the lowestPurchaseOption of each non-null item that has one. Each
     * element is cast to ProductsAvailableModelClass, so any other element type throws
     * ClassCastException. Example: three items where the second has no option send two options.
     */
    private void querySkuList(RecommendationModel items) {
        ArrayList<PurchaseOption> purchaseRefs = new ArrayList();
        for (int i = 0; i < items.getItems().size(); i++) {
            ProductsAvailableModelClass item = (ProductsAvailableModelClass) items.getItems().get(i);
            if (item != null && item.lowestPurchaseOption != null) {
                purchaseRefs.add(item.lowestPurchaseOption);
            }
        }
        purchase.skuDetail(null, purchaseRefs,false);
    }

    public RecommendationModel getItems() {
        return pathSkillsModel;
    }

    /**
     * Empties the item list in place and keeps the model and its page; when no model is set, the
     * NullPointerException is caught and only logged.
     */
    public void clearItems() {
        try {

            pathSkillsModel.getItems().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Example: 5 items give 6 rows, the last one the footer, while 0 items give 0 rows, so an
        // empty list shows no footer. With no model set, the exception path returns 0.
        try {
            // One extra row for the footer once there are items
            return pathSkillsModel.getItems().size() == 0 ? pathSkillsModel.getItems().size() : pathSkillsModel.getItems().size() + 1;

        } catch (Exception e) {
            return 0;
        }

    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are applied.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_row1, parent, false);
        ViewHolder skillRow = new ViewHolder(root);

        return skillRow;
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders of this class are filled; any other holder type is left untouched.
        if (holder instanceof ViewHolder) {
            ProductsAvailableModelClass pm;
            // Holders are recycled, so each view used below is set explicitly on every bind
            // instead of relying on layout defaults or the previous product's state.
            if (coachRecommendsItemHeaderShow) {
                ((ViewHolder) holder).topLayoutCoach.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).topLayoutCoach.setVisibility(View.GONE);
            }
            // position indexes the item list directly, so it must be below the list size.
            pm = pathSkillsModel.getItems().get(position);
            PurchaseOption purchaseOption = pm.lowestPurchaseOption;
            ((ViewHolder) holder).txtInfo.setVisibility(View.GONE);
            ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
            try {
                // Any failure in this block, such as a missing or empty forUsers list, hides the
                // coach header, and so does a recommendation count of 0. The text always names the
                // first recommender: count 1 gives "Coach A recommended this to you:", 2 gives
                // "Coach A and 1 other …", 4 gives "Coach A and 3 others …".
                RecommendationCountsModel recommendationCountsModel = pm.forUsers.getItems().get(0).getRecommendations();
                ((ViewHolder) holder).mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
                ((ViewHolder) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                // An assignment takes precedence over recommendations. The coach name is read
                // from the first assignment item.
                if (pm.forUsers.getItems().get(0).getAssignments() != null && pm.forUsers.getItems().get(0).getAssignments().getCount() > 0) {
                    ((ViewHolder) holder).txtCoachRecommends.setText("Coach " + pm.forUsers.getItems().get(0).getAssignments().getItems().get(0).assignedBy.getFirstName() + " assigned this to you:");
                    // The avatar comes from the assignments here and from the recommendations in
                    // the branch below, matching whichever source the header text names.
                    MyGlobalFunctions.showCoachAvatar(((ViewHolder) holder).coachIcon, pm.forUsers.getItems().get(0).getAssignments());
                } else {
                    if (recommendationCountsModel.getCount() > 0) {
                        MyGlobalFunctions.showCoachAvatar(((ViewHolder) holder).coachIcon, recommendationCountsModel);
                        ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                        if (recommendationCountsModel.getCount() == 1) {
                            ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s recommended this to you:", recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName()));
                        } else if (recommendationCountsModel.getCount() == 2) {
                            ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s and %s other recommended this to you:", recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName(), recommendationCountsModel.getCount() - 1));
                        } else {

                            ((ViewHolder) holder).txtCoachRecommends.setText(String.format("Coach %s and %s others recommended this to you:", recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName(), recommendationCountsModel.getCount() - 1));
                        }
                    } else {
                        ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                        ((ViewHolder) holder).topLayoutCoach.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                ((ViewHolder) holder).topLayoutCoach.setVisibility(View.GONE);
            }

            ((ViewHolder) holder).brandLogo.setImageBitmap(null);

            // The logo was cleared just above, so a recycled row never keeps the previous
            // product's logo when this product has none or the load fails.
            try {
                if (pm.contentProvider != null && pm.contentProvider.getBrandedLogoUrl() != null) {
                    try {
                        Picasso.get()
                                .load(pm.contentProvider.getBrandedLogoUrl())
                                .placeholder(android.R.color.transparent)
                                .fit()
                                .centerInside()
                                .into(((ViewHolder) holder).brandLogo);

                    } catch (Exception e) {
                        ((ViewHolder) holder).brandLogo.setImageBitmap(null);
                    }
                }
            } catch (Exception e) {
                ((ViewHolder) holder).brandLogo.setImageBitmap(null);
            }
            // A failure while reading the name leaves an empty title rather than the previous
            // row's text.
            try {
                ((ViewHolder) holder).txtTitle.setText(pm.name);
            } catch (Exception e) {
                ((ViewHolder) holder).txtTitle.setText("");
            }

            ((ViewHolder) holder).image.setImageBitmap(null);
            try {
                // Starts from an empty list, so a product without a bundle video or thumbnails
                // leaves the image cleared.
                ArrayList<ThumbnailsClass> thumbnailsClass = new ArrayList<>();
                if (pm.bundleVideo != null && pm.bundleVideo.thumbnails != null) {
                    thumbnailsClass = pm.bundleVideo.thumbnails;
                }
                if (!thumbnailsClass.isEmpty()) {
                    String url = thumbnailsClass.get(0).mediaUrl;
                    // The URL defaults to the first thumbnail, and the loop overwrites it with
                    // each thumbnail whose aspectRatio matches BUNDLE_SIZE, so the last match
                    // wins. Example: with thumbnails A, B, C where B and C match, C is loaded. A
                    // null aspectRatio throws, is caught below, and leaves the image blank.
                    for (int i = 0; i < thumbnailsClass.size(); i++) {
                        if (thumbnailsClass.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                            url = thumbnailsClass.get(i).mediaUrl;
                        }
                    }
                    try {
                        Picasso.get()
                                .load(url)
                                .placeholder(android.R.color.transparent)
                                .fit()
                                .centerInside()
                                .into(((ViewHolder) holder).image);
                    } catch (Exception e) {
                        ((ViewHolder) holder).image.setImageBitmap(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Request the next page when binding near the end of the list
            if ((position >= getItemCount() - 2) && (pathSkillsModel.getPage() != null && pathSkillsModel.getPage().nextHref != null)) {
                // getItemCount counts the footer, so with 10 items (11 rows) this fires when
                // position 9, the last item, is bound. It runs on every such bind while nextHref
                // is non-null.
                loadMoreItems.loadMore(pathSkillsModel.getPage().nextHref);
            }
            // Marks bundles with more than one path; further down it picks the top and bottom
            // price banner instead of the left one.
            Boolean isPath = false;

            try {
                // Counts are cast to int, which truncates any fraction. The stats text is filled
                // but hidden right after this block, so only isPath has a visible effect.
                if (pm.products.getCounts().paths > 1) {
                    ((ViewHolder) holder).txtPathStats.setText((int) pm.products.getCounts().paths + " Paths | " + (int) pm.products.getCounts().skills + " Skills ");
                    isPath = true;
                } else {
                    ((ViewHolder) holder).txtPathStats.setText((int) pm.products.getCounts().skills + " Skills ");
                }
            } catch (Exception e) {
                ((ViewHolder) holder).txtPathStats.setText("");
            }
            ((ViewHolder) holder).txtPathStats.setVisibility(View.GONE);
            try {

                // The discount is multiplied by 100 for the percent line: 0.25 becomes 25.0 before
                // MyGlobalFunctions.math, shown under the from-price as a small "SAVE …% ON
                // BUNDLE". A null purchase option throws and leaves the text empty.
                if (purchaseOption.getDiscountPercent() > 0) {
                    ((ViewHolder) holder).priceBannerText.setText(Html.fromHtml(purchaseOption.getFromPriceBlank() + "<br><small>SAVE " + MyGlobalFunctions.math(purchaseOption.getDiscountPercent() * 100) + "% ON BUNDLE</small>"));
                } else {
                    ((ViewHolder) holder).priceBannerText.setText(purchaseOption.getFromPrice());
                }
            } catch (Exception e) {
                ((ViewHolder) holder).priceBannerText.setText("");
            }
            // The left banner always shows the plain from-price, with no discount line.
            try {
                ((ViewHolder) holder).priceLeftBannerText.setText(purchaseOption.getFromPrice());
            } catch (Exception e) {
                ((ViewHolder) holder).priceLeftBannerText.setText("");
            }

            ((ViewHolder) holder).topLayoutCoach.setGravity(Gravity.CENTER);
            try {
                // Three banner layouts share the row. A price of exactly 0 shows the free banner;
                // otherwise path bundles get the top and bottom banner with the coach header moved
                // to the bottom, and other products get the left banner. Gravity was reset to
                // CENTER above so a recycled row does not keep BOTTOM. A null purchase option
                // hides every banner.
                if (purchaseOption.getPrice() == 0D) {
                    ((ViewHolder) holder).freeBannerLeft.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).freeBannerTop.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).freeBannerMiddle.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).priceBannerTop.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).priceBannerBottom.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).priceBannerText.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                    ((ViewHolder) holder).priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).priceLeftBannerTop.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).priceLeftBannerText.setVisibility(View.INVISIBLE);
                } else {
                    if (isPath) {
                        ((ViewHolder) holder).priceBannerTop.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).priceBannerBottom.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).priceBannerText.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).priceLeftBannerTop.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).priceLeftBannerText.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).topLayoutCoach.setGravity(Gravity.BOTTOM);
                    } else {
                        ((ViewHolder) holder).priceBannerTop.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).priceBannerBottom.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).priceBannerText.setVisibility(View.INVISIBLE);
                        ((ViewHolder) holder).priceLeftBannerLeft.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).priceLeftBannerTop.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).priceLeftBannerMiddle.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).priceLeftBannerText.setVisibility(View.VISIBLE);
                    }
                    ((ViewHolder) holder).freeBannerLeft.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).freeBannerTop.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).freeBannerMiddle.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ((ViewHolder) holder).priceBannerTop.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).priceBannerBottom.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).priceBannerText.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).freeBannerLeft.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).freeBannerTop.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).freeBannerMiddle.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).priceLeftBannerTop.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).priceLeftBannerText.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).free_icon.setVisibility(View.GONE);
            }

            try {
                // On failure only the text is cleared; the difficulty icon keeps whatever it
                // showed before.
                MyGlobalFunctions.setDifficulty(pm.difficulty, ((ViewHolder) holder).difficultyIcon, ((ViewHolder) holder).txtDifficulty);

            } catch (Exception e) {
                ((ViewHolder) holder).txtDifficulty.setText("");
            }

            // The goals count shows the skills count, the badges count below shows skillsSum, and
            // "/" marks a count that could not be read.
            try {
                ((ViewHolder) holder).count_goals.setText(((int) pm.products.getCounts().skills) + "");
            } catch (Exception e) {
                ((ViewHolder) holder).count_goals.setText("/");
            }

            try {
                ((ViewHolder) holder).count_badges.setText(((int) pm.products.getCounts().skillsSum) + "");
            } catch (Exception e) {
                ((ViewHolder) holder).count_badges.setText("/");
            }

        }
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }


}
