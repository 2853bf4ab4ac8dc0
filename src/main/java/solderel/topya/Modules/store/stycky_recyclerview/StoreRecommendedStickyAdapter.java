/*
 * Adapts a sponsor's players and a single shared list of recommended products to an expandable
 * list. Each group is a player, sorted by username. Children appear only under the group whose
 * href ends the childExpanded filter string. Group rows show the avatar, a "Recommended for" title
 * with a count from userCounts, the expand arrow, and either a spinner or an empty message. Child
 * rows draw a product card with a coach header, logo, thumbnail, price banners, difficulty and
 * counts. setItems and changeItems load products and pass their lowest purchase options to
 * Purchase; skuDetails then redraws. ButterKnife binds the view fields onto the adapter itself for
 * each row it builds.
 */
package solderel.topya.Modules.store.stycky_recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.R;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.listeners.StatsChangedListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Implements PurchaseDone because the constructor passes this adapter to Purchase as its callback.
 */
public class StoreRecommendedStickyAdapter extends BaseExpandableListAdapter implements PurchaseDone {
    /**
     * Holds the children for whichever group is expanded. setItems replaces the whole model;
     * changeItems replaces only its items.
     */
    public RecommendationModel recommendationModel = new RecommendationModel();
    public UserSponsorModel userSponsorModel = new UserSponsorModel();
    private final LayoutInflater mLayoutInflater;
    /**
     * Filter string that getChildrenCount matches against each group's href. While it is empty, no
     * group has children.
     */
    String childExpanded = "";
    private final Context mContext;
    /**
     * Read at the start of every getChildView. Later branches there can still hide the header.
     */
    public boolean choachRecomendsItemHedaerShow = true;
    private final Purchase purchase;
    private User userMain;
    /**
     * Keyed as "products.user." plus the username; read only by getGroupView.
     */
    HashMap<String, Integer> userCounts = new HashMap<String, Integer>();
    /**
     * Reset to false in onGroupExpanded and set to true in setItems. It tells "still loading"
     * apart from "loaded but empty" for an expanded group with no children.
     */
    private boolean childExpandedSet = false;
    StatsChangedListener onExpandListener;
    /**
     * These fields are rebound to the current row each time a group or child view is built, so
     * they only point at that row's views until the next bind. The bindings are required, so every
     * layout passed to ButterKnife.bind must contain each of these ids.
     */
    @BindView(R.id.mainRelativeLayout)
    public RelativeLayout mainRelativeLayout;
    @BindView(R.id.count_goals)
    public TextView count_goals;
    @BindView(R.id.count_badges)
    public TextView count_badges;
    @BindView(R.id.txtDifficulty)
    public TextView txtDifficulty;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.free_icon)
    public ImageView free_icon;
    @BindView(R.id.branded_logo_bottom)
    public ImageView brandLogo;
    @BindView(R.id.lock)
    public ImageView lockIcon;
    @BindView(R.id.imageFrame)
    public ImageView imageFrame;
    @BindView(R.id.coachIcon)
    public ImageView coachIcon;
    @BindView(R.id.progressBarItem)
    public ProgressBar progressBarItem;
    @BindView(R.id.textNoItems)
    public TextView textNoItems;
    @BindView(R.id.txtNoSkills)
    public TextView messageContainer;
    @BindView(R.id.path_stats)
    public TextView txtPathStats;
    @BindView(R.id.buttonSeeMore)
    public Button buttonSeeMore;

    @BindView(R.id.badgesContainer)
    public LinearLayout badgesContainer;

    @BindView(R.id.progressBar)
    public ProgressBar mProgressbar;
    @BindView(R.id.txtCoachRecommends)
    public TextView txtCoachRecommends;

    @BindView(R.id.topLayoutCoach)
    public LinearLayout topLayoutCoach;
    @BindView(R.id.difficultyIcon)
    public ImageView difficultyIcon;
    @BindView(R.id.priceBannerText)
    public TextView priceBannerText;
    @BindView(R.id.priceLeftBannerText)
    public TextView priceLeftBannerText;
    @BindView(R.id.priceLeftBannerTop)
    public ImageView priceLeftBannerTop;
    @BindView(R.id.priceLeftBannerLeft)
    public ImageView priceLeftBannerLeft;
    @BindView(R.id.priceLeftBannerMiddle)
    public ImageView priceLeftBannerMiddle;
    @BindView(R.id.priceBannerTop)
    public ImageView priceBannerTop;
    @BindView(R.id.priceBannerBottom)
    public ImageView priceBannerBottom;
    @BindView(R.id.freeBannerTop)
    public ImageView freeBannerTop;
    @BindView(R.id.freeBannerLeft)
    public ImageView freeBannerLeft;
    @BindView(R.id.freeBannerMiddle)
    public ImageView freeBannerMiddle;
    @BindView(R.id.txtInfo)
    public TextView txtInfo;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.bannerright)
    public ImageView bannerright;


    /**
     * Replaced on every bind, so it refers only to the latest row.
     */
    private Unbinder unbinder;

    /**
     * mContext must be an Activity, because the Purchase constructor receives it cast to one.
     */
    public StoreRecommendedStickyAdapter(Context mContext, UserSponsorModel _userSponsorModel, StatsChangedListener _onExpandListener) {
        this.mContext = mContext;
        userSponsorModel = _userSponsorModel;
        onExpandListener = _onExpandListener;
        this.purchase = new Purchase((Activity) mContext, this);
        mLayoutInflater = (LayoutInflater) this.mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userMain = PreferencesManager.getInstance(mContext).getUser();

        // Sorting changes the caller's players list in place, so group positions follow the sorted
        // order.
        if (userSponsorModel != null && userSponsorModel.getPlayers() != null && userSponsorModel.getPlayers().getItems() != null) {
            try {
                Collections.sort(userSponsorModel.getPlayers().getItems(), new Comparator<PlayerDetailsClass>() {
                    @Override
                    public int compare(PlayerDetailsClass obj1, PlayerDetailsClass obj2) {
                        // Case-sensitive compare: "amy" and "Bob" sort as "Bob", "amy", because
                        // uppercase letters order first. A null username throws, and the catch
                        // below only prints it.
                        return obj1.getUsername().compareTo(obj2.getUsername());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // A newly expanded group shows its spinner rather than the empty message until setItems
        // delivers items again.
        childExpandedSet = false;
        super.onGroupExpanded(groupPosition);
    }

    /**
     * Returns null when the position is out of range or the model has no items, instead of
     * throwing.
     */
    public ProductsAvailableModelClass getItem(int position) {
        try {
            return recommendationModel.getItems().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        // Any missing link in the sponsor, players or items chain gives 0 groups.
        return userSponsorModel == null ? 0 : (userSponsorModel.getPlayers() == null ? 0 : (userSponsorModel.getPlayers().getItems() == null ? 0 : userSponsorModel.getPlayers().getItems().size()));
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Not null-guarded; the list only asks for positions below getGroupCount.
        return userSponsorModel.getPlayers().getItems().get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String username = "";
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.sample_recommended_list_group_item, parent, false);
        }
        // Must run before progressBarItem and textNoItems are touched below, so they refer to this
        // row's views.
        unbinder = ButterKnife.bind(this, convertView);
        // Get the PlayerDetailsClass instance
        PlayerDetailsClass pdc = userSponsorModel.getPlayers().getItems().get(groupPosition);
        // Picasso keeps only a weak reference to a Target. holdAvatarTarget therefore keeps it in
        // the view's tag so the load survives until it finishes.
        final ImageView groupImage = (ImageView) convertView.findViewById(R.id.sample_activity_list_group_item_image);
        try {
            Picasso.get()
                    .load(pdc.getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .into(holdAvatarTarget(groupImage, new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            groupImage.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDraw) {

                        }
                    }));
        } catch (Exception e) {
            // On any failure while starting the load, the recycled image is cleared so an old
            // avatar is not shown.
            groupImage.setImageBitmap(null);
        }

        final TextView groupTitle = (TextView) convertView.findViewById(R.id.sample_activity_list_group_item_text);
        try {
            // Leaves username as "" when pdc is null. The title set here is always replaced by the
            // count block below.
            username = pdc.getUsername();
            groupTitle.setText("Recommended for " + username);
        } catch (Exception e) {
            groupTitle.setText("");
        }

        // Example: for username "amy", the key "products.user.amy" mapped to 3 gives "Recommended
        // for amy (3)". A null map or a missing key gives "(0)".
        if (userCounts != null && userCounts.containsKey("products.user." + username)) {
            groupTitle.setText("Recommended for " + username + " (" + userCounts.get("products.user." + username) + ")");
        } else {
            groupTitle.setText("Recommended for " + username + " (0)");
        }

        final ImageView expandImage = (ImageView) convertView.findViewById(R.id.sample_activity_list_group_expanded_image);
        if (isExpanded) {
            // An expanded group with no children is treated as loading, so the spinner shows.
            if (getChildrenCount(groupPosition) > 0) {
                progressBarItem.setVisibility(View.GONE);
            } else {
                progressBarItem.setVisibility(View.VISIBLE);
            }
            expandImage.setImageResource(R.drawable.up_arrow_blue);
        } else {
            progressBarItem.setVisibility(View.GONE);
            expandImage.setImageResource(R.drawable.down_arrow_blue);
        }

        // Before setItems runs after an expand, the spinner stays and the message is hidden.
        // Afterwards, an empty result shows the message and hides the spinner.
        if (getChildrenCount(groupPosition) == 0 && isExpanded) {

            // the empty message only shows once items have been delivered for the expanded group
            textNoItems.setVisibility(childExpandedSet ? View.VISIBLE : View.GONE);
            textNoItems.setText(username + " doesn't have any current recommendations.");

            if (childExpandedSet) progressBarItem.setVisibility(View.GONE);
        } else {
            textNoItems.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Keeps the row's avatar target referenced by its view and cancels the one it replaces.
     */
    private static Target holdAvatarTarget(ImageView view, Target target) {
        // Cancelling the target left on a recycled view stops a late avatar from an earlier player
        // being painted into this row.
        Object previous = view.getTag();
        if (previous instanceof Target) {
            Picasso.get().cancelRequest((Target) previous);
        }
        // This view's tag is used only for the current target.
        view.setTag(target);
        return target;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            PlayerDetailsClass pdc = userSponsorModel.getPlayers().getItems().get(groupPosition);
            // All children come from the one shared recommendationModel, shown only under the
            // group whose href ends the filter href in childExpanded; every
            // other group, and any failure, reports 0 children.
            if (childExpanded.endsWith("=" + pdc.getHref()))
                return recommendationModel.getItems().size();
        } catch (Exception e) {

        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child data is read directly from recommendationModel in getChildView, not through this
        // method.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.skills_row1, parent, false);
        }
        // Rebinds the shared fields to this child row before any of them are set.
        unbinder = ButterKnife.bind(this, convertView);
        txtInfo.setVisibility(View.GONE);
        txtPathStats.setVisibility(View.GONE);
        // Starts from an empty product, so an out-of-range position draws a blank card instead of
        // throwing on pamc itself.
        ProductsAvailableModelClass pamc = new ProductsAvailableModelClass();
        if (choachRecomendsItemHedaerShow) {
            topLayoutCoach.setVisibility(View.VISIBLE);
        } else {
            topLayoutCoach.setVisibility(View.GONE);
        }

        txtPathStats.setVisibility(View.VISIBLE);

        try {
            pamc = recommendationModel.getItems().get(childPosition);
        } catch (Exception e) {
        }

        // Can be null. Each later block that reads it then fails into its own catch and falls back
        // to hidden or gray.
        PurchaseOption pco = pamc.lowestPurchaseOption;
        RecommendationCountsModel rcm = null, acm = null;
        PurchaseRef prm = null;
        try {
            // Assignments always come from the first forUsers entry. The loop below replaces only
            // the recommendations and the purchase ref with the entry for this group's player; if
            // several entries match, the last one wins. An empty list throws here and goes to the
            // gray fallback.
            rcm = pamc.forUsers.getItems().get(0).getRecommendations();
            acm = pamc.forUsers.getItems().get(0).getAssignments();
            prm = pamc.forUsers.getItems().get(0);

            for (int i = 0; i < pamc.forUsers.getItems().size(); i++) {
                if (pamc.forUsers.getItems().get(i).getUser().getUsername().equals(userSponsorModel.getPlayers().getItems().get(groupPosition).getUsername())) {
                    rcm = pamc.forUsers.getItems().get(i).getRecommendations();
                    prm = pamc.forUsers.getItems().get(i);
                }
            }

            if (pco.getPrice() == 0f) {
                free_icon.setVisibility(View.VISIBLE);
            } else {
                free_icon.setVisibility(View.GONE);
            }

            // Priority: an assignment gives the blue card, otherwise recommendations give the
            // green card, otherwise the card is gray with no coach header.
            if (acm != null && acm.getCount() > 0) {
                mainRelativeLayout.setBackgroundResource(R.drawable.blue_light_with_black_border);
                imageFrame.setImageResource(R.drawable.rounded_imageview_blue_frame);
                MyGlobalFunctions.showCoachAvatar(coachIcon, acm);
                //Coach
                if (PreferencesManager.getInstance(mContext).getUserRole().equals("Player")) {
                    txtCoachRecommends.setText("Coach " + acm.getItems().get(0).assignedBy.getFirstName() + " assigned this to you:");
                } else {
                    txtCoachRecommends.setText(acm.getItems().get(0).assignedBy.getFirstName() + " assigned this to " + prm.getUser().getFirstName() + ":");
                }
            } else if (rcm.getCount() > 0) {
                mainRelativeLayout.setBackgroundResource(R.drawable.green_light_with_black_border);
                imageFrame.setImageResource(R.drawable.rounded_imageview_green_frame);

                MyGlobalFunctions.showCoachAvatar(coachIcon, rcm);

                if (PreferencesManager.getInstance(mContext).getUserRole().equals("Player")) {
                    txtCoachRecommends.setText("Coach " + rcm.getItems().get(0).recommendedBy.getFirstName() + " recommended this to you:");
                } else {
                    // Example: a count of 3 reads "Coach <first name> and 2 others recommended
                    // this to <username>:". A count of 2 reads "and 1 other", and a count of 1
                    // drops the others part.
                    if (rcm.getCount() > 2) {
                        txtCoachRecommends.setText("Coach " + rcm.getItems().get(0).recommendedBy.getFirstName() + " and " + (rcm.getCount() - 1) + " others recommended this to " + prm.getUser().getUsername() + ":");
                    } else if (rcm.getCount() == 2) {
                        txtCoachRecommends.setText("Coach " + rcm.getItems().get(0).recommendedBy.getFirstName() + " and " + (rcm.getCount() - 1) + " other recommended this to " + prm.getUser().getUsername() + ":");
                    } else {
                        txtCoachRecommends.setText("Coach " + rcm.getItems().get(0).recommendedBy.getFirstName() + " recommended this to " + prm.getUser().getUsername() + ":");
                    }
                }
            } else {
                mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
                imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                topLayoutCoach.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Reached on a null price option, empty forUsers, a null nested user or null counts;
            // the card falls back to gray with no header.
            mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
            imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
            free_icon.setVisibility(View.GONE);
            topLayoutCoach.setVisibility(View.GONE);
        }

        try {
            // Cleared first so a recycled row does not keep the previous product's logo when this
            // product has none.
            brandLogo.setImageBitmap(null);
            if (pamc.contentProvider != null && pamc.contentProvider.getBrandedLogoUrl() != null) {
                try {
                    Picasso.get()
                            .load(pamc.contentProvider.getBrandedLogoUrl())
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(brandLogo);
                } catch (Exception e) {
                    brandLogo.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
            brandLogo.setImageBitmap(null);
        }

        // title
        try {
            txtTitle.setText(pamc.name);
        } catch (Exception e) {
            txtTitle.setText("");
        }

        lockIcon.setVisibility(View.GONE);

        // thumbnail
        image.setImageBitmap(null);
        try {
            // Without video thumbnails the list stays empty, so get(0) below throws and the image
            // stays blank.
            ArrayList<ThumbnailsClass> thumbnailsClasses = new ArrayList<ThumbnailsClass>();
            if (pamc.bundleVideo != null && pamc.bundleVideo.thumbnails != null) {
                thumbnailsClasses = pamc.bundleVideo.thumbnails;
            }

            // Defaults to the first thumbnail, then takes the last one whose aspect ratio matches
            // BUNDLE_SIZE. A null aspect ratio throws and leaves the image blank.
            String bundleMediaUrl = thumbnailsClasses.get(0).mediaUrl;

            for (int i = 0; i < thumbnailsClasses.size(); i++) {
                if (thumbnailsClasses.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                    bundleMediaUrl = thumbnailsClasses.get(i).mediaUrl;
                }
            }

            try {
                Picasso.get()
                        .load(bundleMediaUrl)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(image);
            } catch (Exception e) {
                image.setImageBitmap(null);
            }

        } catch (Exception e) {
            image.setImageBitmap(null);
        }

        // Set only when a product has more than one path; it selects the top price banner layout
        // further down.
        Boolean hasPaths = false;
        try {
            if (pamc.products.getCounts().paths > 1) {
                // Counts are truncated to int. Example: 3 paths and 12 skills read "3 Paths | 12
                // Skills ", while 1 path reads "12 Skills ".
                txtPathStats.setText((int) pamc.products.getCounts().paths + " Paths | " + (int) pamc.products.getCounts().skills + " Skills ");
                hasPaths = true;
            } else {
                txtPathStats.setText((int) pamc.products.getCounts().skills + " Skills ");
            }
        } catch (Exception e) {
            txtPathStats.setText("");
        }

        txtPathStats.setVisibility(View.GONE);


        try {
            // The discount is multiplied by 100 before formatting, so 0.25 passes 25.0 to
            // MyGlobalFunctions.math.
            if (pco.getDiscountPercent() > 0.0f) {
                priceBannerText.setText(Html.fromHtml(pco.getFromPriceBlank() + "<br><small>SAVE " + MyGlobalFunctions.math(pco.getDiscountPercent()*100) + "% ON BUNDLE</small>"));
            } else {
                priceBannerText.setText(pco.getFromPrice());
            }
        } catch (Exception e) {
            priceBannerText.setText("");
        }
        try {
            priceLeftBannerText.setText(pco.getFromPrice());
        } catch (Exception e) {
            priceLeftBannerText.setText("");
        }
        // Reset on every bind so a recycled row does not keep the BOTTOM gravity set for a
        // multi-path product.
        topLayoutCoach.setGravity(Gravity.CENTER);

        // Chooses one of three banner sets: free, price on top for multi-path products, or price
        // on the left. INVISIBLE keeps the hidden banners' layout space.
        try {
            if (pco.getPrice() == 0f) {
                freeBannerLeft.setVisibility(View.VISIBLE);
                freeBannerTop.setVisibility(View.VISIBLE);
                freeBannerMiddle.setVisibility(View.VISIBLE);
                priceBannerTop.setVisibility(View.INVISIBLE);
                priceBannerBottom.setVisibility(View.INVISIBLE);
                priceBannerText.setVisibility(View.INVISIBLE);
                free_icon.setVisibility(View.GONE);

                priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                priceLeftBannerTop.setVisibility(View.INVISIBLE);
                priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                priceLeftBannerText.setVisibility(View.INVISIBLE);
            } else {
                if (hasPaths) {//PRICE ON TOP
                    priceBannerTop.setVisibility(View.VISIBLE);
                    priceBannerBottom.setVisibility(View.VISIBLE);
                    priceBannerText.setVisibility(View.VISIBLE);
                    priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                    priceLeftBannerTop.setVisibility(View.INVISIBLE);
                    priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                    priceLeftBannerText.setVisibility(View.INVISIBLE);
                    topLayoutCoach.setGravity(Gravity.BOTTOM);
                } else {//single item price//PRICE ON LEFT
                    priceBannerTop.setVisibility(View.INVISIBLE);
                    priceBannerBottom.setVisibility(View.INVISIBLE);
                    priceBannerText.setVisibility(View.INVISIBLE);
                    priceLeftBannerLeft.setVisibility(View.VISIBLE);
                    priceLeftBannerTop.setVisibility(View.VISIBLE);
                    priceLeftBannerMiddle.setVisibility(View.VISIBLE);
                    priceLeftBannerText.setVisibility(View.VISIBLE);
                }

                freeBannerLeft.setVisibility(View.INVISIBLE);
                freeBannerTop.setVisibility(View.INVISIBLE);
                freeBannerMiddle.setVisibility(View.INVISIBLE);
                free_icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A null price option or any other failure hides all banner sets.
            priceBannerTop.setVisibility(View.INVISIBLE);
            priceBannerBottom.setVisibility(View.INVISIBLE);
            priceBannerText.setVisibility(View.INVISIBLE);
            freeBannerLeft.setVisibility(View.INVISIBLE);
            freeBannerTop.setVisibility(View.INVISIBLE);
            freeBannerMiddle.setVisibility(View.INVISIBLE);
            priceLeftBannerLeft.setVisibility(View.INVISIBLE);
            priceLeftBannerTop.setVisibility(View.INVISIBLE);
            priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
            priceLeftBannerText.setVisibility(View.INVISIBLE);
            free_icon.setVisibility(View.GONE);
        }

        // difficulty
        try {
            MyGlobalFunctions.setDifficulty(pamc.difficulty, difficultyIcon, txtDifficulty);
        } catch (Exception e) {
            // On failure only the text is cleared; the icon keeps whatever the recycled row last
            // showed.
            txtDifficulty.setText("");
        }

        // goals and badges count
        try {
            count_goals.setText((int) pamc.products.getCounts().skills + "");
        } catch (Exception e) {
            // "/" marks a product whose counts are missing.
            count_goals.setText("/");
        }
        try {
            count_badges.setText((int) pamc.products.getCounts().skillsSum + "");
        } catch (Exception e) {
            count_badges.setText("/");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when items change.
        return false;
    }

    /**
     * expandedGroup must end with "=" plus the href of the group that should show these items.
     * Setting the flag here is what lets an empty result show the "no recommendations" message.
     */
    public void setItems(RecommendationModel newRecommendationModel, String expandedGroup) {
        childExpanded = expandedGroup;
        recommendationModel = newRecommendationModel;
        childExpandedSet = true;
        querySkuList(recommendationModel);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's players list in place, then redraws.
     */
    public void clear() {
        if (userSponsorModel != null && userSponsorModel.getPlayers() != null && userSponsorModel.getPlayers().getItems() != null) {
            userSponsorModel.getPlayers().getItems().clear();
        }

        if (recommendationModel != null && recommendationModel.getItems() != null) {
            recommendationModel.setPage(null);
            recommendationModel.getItems().clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps childExpanded and childExpandedSet unchanged, so the items stay under the same group.
     * recommendationModel must be non-null.
     */
    public void changeItems(ArrayList<ProductsAvailableModelClass> loadedItems) {
        recommendationModel.setItems(loadedItems);
        querySkuList(recommendationModel);
        notifyDataSetChanged();
    }

    /**
     * A null map is allowed; getGroupView then shows "(0)" for every player.
     */
    public void fillUserCounts(HashMap<String, Integer> uc) {
        userCounts = uc;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null item list. Null items and items without a lowest purchase option are
     * skipped.
     */
    private void querySkuList(RecommendationModel _recommendationModel) {
        //get lowest prices list
        ArrayList<PurchaseOption> skuList = new ArrayList<PurchaseOption>();
        for (int i = 0; i < _recommendationModel.getItems().size(); i++) {
            final ProductsAvailableModelClass pamc = _recommendationModel.getItems().get(i);

            if (pamc != null && pamc.lowestPurchaseOption != null) {
                skuList.add(pamc.lowestPurchaseOption);
            }
        }
        // Hands the options to Purchase, which was built with this adapter as its PurchaseDone.
        purchase.skuDetail(null, skuList, false);
    }

    @Override
    public void purchaseCompleted(boolean succeeded, ReceiptData receiptData) {

    }

    @Override
    public void skuDetails(ArrayList<PurchaseOption> purchaseOptions) {
        notifyDataSetChanged();
    }
}
