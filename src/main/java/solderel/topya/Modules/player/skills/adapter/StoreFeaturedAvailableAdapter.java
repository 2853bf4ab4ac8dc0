/*
 * Feeds a RecyclerView with purchasable bundles, one row per bundle, styled by whether the viewer
 * is a player and by coach assignments or recommendations for the bundle. setItems replaces the
 * rows and changeItems appends a further page; both send each bundle's lowest purchase option to a
 * Purchase helper, whose skuDetails callback redraws the list. bindTopYaViewHolder fills a
 * recycled row step by step, each step in its own try block so a missing value falls back to a
 * blank text or the gray style, and asks the load-more listener for the next page when binding
 * nears the end. The isItPlayer flag, fixed at construction, also decides which views each
 * ViewHolder hides.
 */
package solderel.topya.Modules.player.skills.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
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

import androidx.core.content.ContextCompat;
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


public class StoreFeaturedAvailableAdapter extends TopYaFooterAdapter<StoreFeaturedAvailableAdapter.ViewHolder> implements PurchaseDone {
    private OnItemClickListener mItemClickListener;
    private Context context;
    /**
     * Assigned by every ViewHolder constructor, so it holds the Unbinder of the most recently
     * created row only.
     */
    private Unbinder unbinder;
    /**
     * Current page model: setItems replaces it, changeItems merges into it, and its page link
     * decides when more items are requested.
     */
    private RecommendationModel pathSkillsModel;
    /**
     * Rows shown, one per bundle. setItems fills it with its own copy of the model's items, so
     * clearItems can empty it without touching pathSkillsModel.
     */
    public ArrayList<ProductsAvailableModelClass> productBundleList = new ArrayList<>();
    /**
     * Player mode uses bordered drawable backgrounds, price banners and counts; other mode uses
     * flat colours and the stats text. Also read in each ViewHolder constructor.
     */
    private boolean isItPlayer = false;
    private boolean isFeatured = false;

    /**
     * Created once with this adapter as its PurchaseDone callback, so its results arrive in
     * skuDetails and purchaseCompleted below.
     */
    private final Purchase purchase;
    private final User userMain;

    /**
     * Redraws every row when the Purchase helper reports details; the options passed in are not
     * stored, so each row shows whatever its bundle's lowestPurchaseOption holds when it is bound.
     */
    @Override
    public void skuDetails(ArrayList<PurchaseOption> purchaseOptions) {
        notifyDataSetChanged();
    }

    /**
     * Purchase results arrive here but cause no change to the list.
     */
    @Override
    public void purchaseCompleted(boolean b, ReceiptData receiptData) {

    }

    public StoreFeaturedAvailableAdapter(Context context, LoadMoreItemsInTheList loadMoreItems, boolean isFeatured, boolean isItPlayer) {
        super(context, loadMoreItems);
        Log.d("" + MyGlobalFunctions.initialLog, "SkillsRecommendModelAdapter1");
        this.context = context;
        this.isFeatured = isFeatured;
        this.isItPlayer = isItPlayer;

        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // here.
        purchase = new Purchase((Activity) context, this);

        // Read once; later changes to the stored user are not seen through this field.
        userMain = PreferencesManager.getInstance(context).getUser();
    }


    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }



    /**
     * Adds one position past the products whenever there is at least one, and reports zero for an
     * empty list: 5 products give 6, none give 0. The extra position has no entry in
     * productBundleList.
     */
    @Override
    public int getItemCount() {
        try {
            int count = 0;
            if (productBundleList.size() != 0) {
                count = productBundleList.size() + 1;
            } else {
                count = productBundleList.size();
            }

            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Replaces the rows with a fresh copy of the model's items. A null model or null items leave
     * an empty list, an exception while copying or querying is swallowed, and the list is redrawn
     * in each case.
     */
    public void setItems(RecommendationModel pathSkillsModel) {

        this.pathSkillsModel = pathSkillsModel;
        productBundleList = new ArrayList<>();

        if (this.pathSkillsModel != null && this.pathSkillsModel.getItems() != null) {
            try {
                ArrayList<ProductsAvailableModelClass> bundles = this.pathSkillsModel.getItems();

                for (int i = 0; i < bundles.size(); i++) {
                    productBundleList.add(bundles.get(i));
                }
                // Price details are requested only after every bundle is in the list, for the new
                // bundles as given.
                querySkuList(bundles);
            } catch (Exception e) {

            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. Requires an earlier setItems with a non-null model whose items list
     * is non-null, since the new items are added to that list directly. They also go into
     * productBundleList, and the page is replaced so the next load-more uses the new page's link.
     */
    public void changeItems(RecommendationModel pathSkillsModel) {

        this.pathSkillsModel.getItems().addAll(pathSkillsModel.getItems());
        this.pathSkillsModel.setPage(pathSkillsModel.getPage());
        this.productBundleList.addAll(pathSkillsModel.getItems());
        querySkuList(pathSkillsModel.getItems());
        notifyDataSetChanged();
    }

    /**
     * Collects the lowestPurchaseOption of each bundle, skipping null bundles and bundles without
     * one: three bundles of which one lacks an option send a list of two. An empty list is still
     * passed to the helper.
     */
    private void querySkuList(ArrayList<ProductsAvailableModelClass> bundles) {

        ArrayList<PurchaseOption> productId = new ArrayList<>();

        for (int i = 0; i < bundles.size(); i++) {
            ProductsAvailableModelClass foo = bundles.get(i);
            if (foo != null && foo.lowestPurchaseOption != null) {
                productId.add(foo.lowestPurchaseOption);
            }
        }
        purchase.skuDetail(null, productId, false);

    }

    /**
     * Empties the rows only; pathSkillsModel and its page link stay, so a later changeItems still
     * appends to the old model.
     */
    public void clearItems() {
        try {

            productBundleList.clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 for every position, so rows carry no distinct ids.
     */
    @Override
    public long getTopYaItemId(int i) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.skills_row1, viewGroup, false);

        return new ViewHolder(v);
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        ViewHolder holder = (ViewHolder) viewHolder;
        // Rows are recycled and earlier binds may have hidden these two views (gray style, player
        // mode, holder setup), so both are shown again before this bind decides.
        holder.topLayoutCoach.setVisibility(View.VISIBLE);

        holder.txtPathStats.setVisibility(View.VISIBLE);

        // The bundle for this row; each later step reads from it and its lowestPurchaseOption.
        ProductsAvailableModelClass bundle = productBundleList.get(i);

        PurchaseOption purchaseOption = bundle.lowestPurchaseOption;
        // Any exception here, for example a null lowestPurchaseOption or forUsers, or an empty
        // forUsers list, jumps to the catch, which applies the gray style with no coach row and no
        // free icon.
        try {
            RecommendationCountsModel recommendationCountsModel = new RecommendationCountsModel();
            // Keeps the recommendations of the first forUsers entry with a positive count; if none
            // has one, the last entry's counts stay in the variable and the gray branch below is
            // reached.
            for (int j = 0; j < bundle.forUsers.getItems().size(); j++) {
                recommendationCountsModel = bundle.forUsers.getItems().get(j).getRecommendations();
                if (recommendationCountsModel.getCount() > 0) {
                    break;
                }
            }


            // Free icon for price 0; in player mode the banner code below hides it again in every
            // case, so it only stays visible outside player mode.
            if (purchaseOption.getPrice()==0) {
                holder.free_icon.setVisibility(View.VISIBLE);
            } else {
                holder.free_icon.setVisibility(View.GONE);
            }

            // Assignments take precedence over recommendations, and only the first forUsers
            // entry's assignments are checked; a match gives the blue style and the assigner's
            // name.
            if (bundle.forUsers.getItems().get(0).getAssignments() != null && bundle.forUsers.getItems().get(0).getAssignments().getCount() > 0) {

                if (isItPlayer) {
                    holder.mainRelativeLayout.setBackgroundResource(R.drawable.blue_light_with_black_border);
                }else{
                    holder.mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));
                }
                holder.imageFrame.setImageResource(R.drawable.rounded_imageview_blue_frame);
                MyGlobalFunctions.showCoachAvatar(holder.coachIcon, bundle.forUsers.getItems().get(0).getAssignments());
                if (PreferencesManager.getInstance(context).getUserRole().equals("Player")) {
                    // The coach named is the first assignment's assigner. An assignment without
                    // one throws, and the catch applies the gray style.
                    holder.txtCoachRecommends.setText("Coach " + bundle.forUsers.getItems().get(0).getAssignments().getItems().get(0).assignedBy.getFirstName() + " assigned this to you:");
                } else {
                    // Outside the Player role the text names both the assigner and the first
                    // forUsers user.
                    holder.txtCoachRecommends.setText(bundle.forUsers.getItems().get(0).getAssignments().getItems().get(0).assignedBy.getFirstName() + " assigned this to " + (bundle.forUsers.getItems().get(0).getUser().getFirstName()) + ":");

                }

            } else if (recommendationCountsModel.getCount() > 0) {
                if (isItPlayer) {
                    holder.mainRelativeLayout.setBackgroundResource(R.drawable.green_light_with_black_border);
                }else{
                    holder.mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.green_light));
                }
                holder.imageFrame.setImageResource(R.drawable.rounded_imageview_green_frame);
                MyGlobalFunctions.showCoachAvatar(holder.coachIcon, recommendationCountsModel);
                if (PreferencesManager.getInstance(context).getUserRole().equals("Player")) {
                    // The count, not the number of loaded recommenders, sets the wording: count 3
                    // gives "and 2 others", count 2 gives "and 1 other", count 1 names the first
                    // recommender alone.
                    if (recommendationCountsModel.getCount() > 2) {
                        holder.txtCoachRecommends.setText("Coach " + recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName() + " and " + (recommendationCountsModel.getCount() - 1) + " others recommended this to you:");
                    } else if (recommendationCountsModel.getCount() == 2) {

                        holder.txtCoachRecommends.setText("Coach " + recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName() + " and " + (recommendationCountsModel.getCount() - 1) + " other recommended this to you:");

                    } else {
                        holder.txtCoachRecommends.setText("Coach " + recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName() + " recommended this to you:");

                    }
                } else {

                    // Joins every forUsers username: all but the last two get ", ", the second to
                    // last gets " and ", the last gets nothing. Usernames a, b, c give "this to a,
                    // b and c"; a single user gives "this to a".
                    String namesList = "this to ";
                    for (int j = 0; j < bundle.forUsers.getItems().size(); j++) {
                        if (j < bundle.forUsers.getItems().size() - 2) {
                            namesList += (bundle.forUsers.getItems().get(j).getUser().getUsername()) + ", ";

                        } else if (j < bundle.forUsers.getItems().size() - 1) {
                            namesList += (bundle.forUsers.getItems().get(j).getUser().getUsername()) + " and ";

                        } else {
                            namesList += (bundle.forUsers.getItems().get(j).getUser().getUsername());

                        }
                    }
                    if (recommendationCountsModel.getCount() > 2) {
                        holder.txtCoachRecommends.setText("Coach " + recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName() + " and " + (recommendationCountsModel.getCount() - 1) + " others recommended " + namesList + ":");
                    } else if (recommendationCountsModel.getCount() == 2) {

                        holder.txtCoachRecommends.setText("Coach " + recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName() + " and " + (recommendationCountsModel.getCount() - 1) + " other recommended " + namesList + ":");

                    } else {
                        holder.txtCoachRecommends.setText("Coach " + recommendationCountsModel.getItems().get(0).recommendedBy.getFirstName() + " recommended " + namesList + ":");

                    }
                }
            } else {
                // No assignment and no positive recommendation count: gray style, and the coach
                // row is hidden.
                if (isItPlayer) {
                    holder.mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
                }else{
                    holder.mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
                holder.imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                holder.topLayoutCoach.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Same gray style as the last branch, and the free icon is hidden too since the price
            // check may not have run.
            if (isItPlayer) {
                holder.mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
            }
            else {
                    holder.mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

                }
                holder.imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                holder.free_icon.setVisibility(View.GONE);
                holder.topLayoutCoach.setVisibility(View.GONE);
        }

        //************  Setting the brand logo in the item row ***********
        try {
            // Cleared first so a recycled row never keeps the previous bundle's logo when this
            // bundle has none.
            holder.brandLogo.setImageBitmap(null);

            if (bundle.contentProvider != null && bundle.contentProvider.getBrandedLogoUrl() != null) {

                try {
                    // Picasso loads asynchronously, so the transparent placeholder shows until the
                    // logo arrives; fit waits for the view's size and centerInside keeps the whole
                    // logo visible.
                    Picasso.get().load(bundle.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.brandLogo);
                } catch (Exception e) {
                    holder.brandLogo.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
            holder.brandLogo.setImageBitmap(null);
        }

        //************  Setting the title of the bundle in the item row ***********
        try {
            // A null bundle name or other exception leaves the title empty rather than the
            // previous row's text.
            holder.txtTitle.setText(bundle.name);
        } catch (Exception e) {
            holder.txtTitle.setText("");
        }

        //************  Setting the Image in the item row ***********

        holder.image.setImageBitmap(null);
        try {

            // Starts from the first thumbnail, then takes the last one whose aspectRatio equals
            // MyGlobalFunctions.BUNDLE_SIZE ignoring case, since the loop does not stop at a
            // match. A null aspectRatio throws and the outer catch leaves the image blank.
            ArrayList<ThumbnailsClass> thumbnails = new ArrayList<>();
            if (bundle.bundleVideo != null && bundle.bundleVideo.thumbnails != null) {
                thumbnails = bundle.bundleVideo.thumbnails;
            }
            if (!thumbnails.isEmpty()) {

                String imgUrl = thumbnails.get(0).mediaUrl;

                for (int j = 0; j < thumbnails.size(); j++) {
                    if (thumbnails.get(j).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                        imgUrl = thumbnails.get(j).mediaUrl;
                    }
                }
                try {
                    Picasso.get().load(imgUrl).placeholder(android.R.color.transparent).fit().centerInside().into(holder.image);
                } catch (Exception e) {

                    holder.image.setImageBitmap(null);
                }
            }
        } catch (
                Exception e) {
            holder.image.setImageBitmap(null);
        }
        // Requests the next page when binding one of the last two positions and the page has a
        // next link: with 5 products getItemCount is 6, so positions 4 and 5 qualify and binding
        // the last product triggers it. Binding those rows again before the page arrives calls
        // loadMore again with the same link.
        if (i >= (getItemCount() - 2) && pathSkillsModel.getPage() != null && pathSkillsModel.getPage().nextHref != null) {

            loadMoreItems.loadMore(pathSkillsModel.getPage().nextHref);

        }
        // True only for bundles with more than one path; in player mode it picks the top and
        // bottom price banner over the left one.
        boolean showBundleStats = false;

        try {
            // Counts are cast to int, dropping any fraction: 3 paths and 12 skills read "3 Paths |
            // 12 Skills ", and a single path shows only the skill count.
            if (bundle.products.getCounts().paths > 1) {
                holder.txtPathStats.setText((int) bundle.products.getCounts().paths + " Paths | " + (int) bundle.products.getCounts().skills + " Skills ");
                showBundleStats = true;

            } else {
                holder.txtPathStats.setText((int) bundle.products.getCounts().skills + " Skills ");
            }
        } catch (Exception e) {
            holder.txtPathStats.setText("");

        }
        //************  Setting price if the user is a player ***********
        if (isItPlayer) {
            // In player mode the stats text set above is hidden; players see counts through
            // count_goals and count_badges instead.
            holder.txtPathStats.setVisibility(View.GONE);


            try {

                // With a discount the banner shows getFromPriceBlank and a smaller second line;
                // the stored value is multiplied by 100 before formatting, so 0.25 reaches
                // MyGlobalFunctions.math as 25.
                if (purchaseOption.getDiscountPercent() > 0) {
                    holder.priceBannerText.setText(Html.fromHtml(purchaseOption.getFromPriceBlank() + "<br><small>" + "SAVE " + MyGlobalFunctions.math(purchaseOption.getDiscountPercent() * 100) + "% ON BUNDLE</small>"));

                } else {

                    holder.priceBannerText.setText( purchaseOption.getFromPrice());

                }
            } catch (Exception e) {
                holder.priceBannerText.setText("");
            }

            try {
                // The left banner always shows the plain price, whichever banner ends up visible.
                holder.priceLeftBannerText.setText( purchaseOption.getFromPrice());
            } catch (Exception e) {

                holder.priceLeftBannerText.setText("");
            }

            // Default gravity for the coach row; only the top-and-bottom banner case below changes
            // it to bottom.
            holder.topLayoutCoach.setGravity(Gravity.CENTER);

            try {
                // Free bundles show only the three free banner pieces; paid bundles show exactly
                // one of the two price banners; the catch hides every banner.
                if ( purchaseOption.getPrice() == 0.000) {

                    holder.freeBannerLeft.setVisibility(View.VISIBLE);
                    holder.freeBannerTop.setVisibility(View.VISIBLE);
                    holder.freeBannerMiddle.setVisibility(View.VISIBLE);

                    holder.priceBannerTop.setVisibility(View.INVISIBLE);
                    holder.priceBannerBottom.setVisibility(View.INVISIBLE);
                    holder.priceBannerText.setVisibility(View.INVISIBLE);
                    holder.free_icon.setVisibility(View.GONE);
                    holder.priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerTop.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerText.setVisibility(View.INVISIBLE);

                } else {
                    if (showBundleStats) {
                        holder.priceBannerTop.setVisibility(View.VISIBLE);
                        holder.priceBannerBottom.setVisibility(View.VISIBLE);
                        holder.priceBannerText.setVisibility(View.VISIBLE);
                        holder.priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                        holder.priceLeftBannerTop.setVisibility(View.INVISIBLE);
                        holder.priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                        holder.priceLeftBannerText.setVisibility(View.INVISIBLE);

                        holder.topLayoutCoach.setGravity(Gravity.BOTTOM);

                    } else {
                        holder.priceBannerTop.setVisibility(View.INVISIBLE);
                        holder.priceBannerBottom.setVisibility(View.INVISIBLE);
                        holder.priceBannerText.setVisibility(View.INVISIBLE);
                        holder.priceLeftBannerLeft.setVisibility(View.VISIBLE);
                        holder.priceLeftBannerTop.setVisibility(View.VISIBLE);
                        holder.priceLeftBannerMiddle.setVisibility(View.VISIBLE);
                        holder.priceLeftBannerText.setVisibility(View.VISIBLE);
                    }
                    holder.freeBannerLeft.setVisibility(View.INVISIBLE);
                    holder.freeBannerTop.setVisibility(View.INVISIBLE);
                    holder.freeBannerMiddle.setVisibility(View.INVISIBLE);
                    holder.free_icon.setVisibility(View.GONE);

                }
            } catch (Exception e) {
                    holder.priceBannerTop.setVisibility(View.INVISIBLE);
                    holder.priceBannerBottom.setVisibility(View.INVISIBLE);
                    holder.priceBannerText.setVisibility(View.INVISIBLE);
                    holder.freeBannerLeft.setVisibility(View.INVISIBLE);
                    holder.freeBannerTop.setVisibility(View.INVISIBLE);
                    holder.freeBannerMiddle.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerTop.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerText.setVisibility(View.INVISIBLE);

                    holder.free_icon.setVisibility(View.GONE);
            }

            try {

                // A failure here blanks the difficulty text but leaves the icon as the recycled
                // row had it.
                MyGlobalFunctions.setDifficulty(bundle.difficulty, holder.difficultyIcon, holder.txtDifficulty);
            } catch (Exception e) {
                holder.txtDifficulty.setText("");
            }
            try {
                // Goals show the skill count and badges the skills sum, both truncated to int;
                // missing products or counts show "/".
                holder.count_goals.setText("" + (int) bundle.products.getCounts().skills);
            } catch (Exception e) {
                holder.count_goals.setText("/");
            }
            try {

                holder.count_badges.setText("" + (int) bundle.products.getCounts().skillsSum);
            } catch (Exception e) {
                holder.count_badges.setText("/");
            }
        }
    }



    /**
     * Inner class, so each holder reads the adapter's isItPlayer and mItemClickListener and writes
     * its unbinder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.topLayoutCoach)
        public LinearLayout topLayoutCoach;
        @BindView(R.id.badgesContainer)
        public LinearLayout badgesContainer;
        @BindView(R.id.bannerright)
        public ImageView bannerRight;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.txtNoSkills)
        public TextView messageContainer;
        @BindView(R.id.txtInfo)
        public TextView txtInfo;
        @BindView(R.id.priceBannerText)
        public TextView priceBannerText;
        @BindView(R.id.mainRelativeLayout)
        public RelativeLayout mainRelativeLayout;
        @BindView(R.id.imageFrame)
        public ImageView imageFrame;
        @BindView(R.id.free_icon)
        public ImageView free_icon;
        @BindView(R.id.txtTitle)
        public TextView txtTitle;
        @BindView(R.id.path_stats)
        public TextView txtPathStats;
        @BindView(R.id.txtCoachRecommends)
        public TextView txtCoachRecommends;
        @BindView(R.id.buttonSeeMore)
        public Button buttonSeeMore;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.branded_logo_bottom)
        public ImageView brandLogo;
        @BindView(R.id.lock)
        public ImageView lockIcon;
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
        @BindView(R.id.priceLeftBannerText)
        public TextView priceLeftBannerText;

        public ViewHolder(View v) {

            super(v);
            // Binding fills every @BindView field, so it has to run before the lines below touch
            // them.
            unbinder = ButterKnife.bind(this, v);
            txtInfo.setVisibility(View.GONE);
            txtPathStats.setVisibility(View.GONE);
            // Outside player mode the badges and two banner views are removed from layout once
            // here; bind never shows them again in that mode.
            if (!isItPlayer) {
                badgesContainer.setVisibility(View.GONE);
                freeBannerLeft.setVisibility(View.GONE);
                bannerRight.setVisibility(View.GONE);
            }
            // The whole row is the click target.
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Clicks are ignored until SetOnItemClickListener is called; the listener gets the
            // clicked row view and its current adapter position.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

}
