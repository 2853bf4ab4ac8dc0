/*
 * Shows a sponsor's players as the groups of an expandable list and one player's purchased items
 * as that group's child rows. The constructor sorts the players by username. Each group header
 * shows the player's avatar and a purchase count looked up in userCounts, which fillUserCounts
 * supplies. Children come from the single pathSkillsModel given to setItems, and only the group
 * whose href appears in the accompanying userHref gets them. Both row kinds re-bind the same
 * ButterKnife fields to the row being built, so each view method must finish with its fields
 * before another row is bound. Expanding a group resets childExpandedSet until setItems is called
 * again.
 */
package solderel.topya.Modules.store.stycky_recyclerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.ProductObject;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.StatsChangedListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.CircleImageView;

/**
 * Adapter whose groups are players and whose children are path-skill items. All row views are
 * reached through fields that ButterKnife re-binds for every row.
 */
public class StorePurchasedStickyAdapter extends BaseExpandableListAdapter {

    /**
     * Source of the group list; getGroupCount, getGroupView and the recommendation text all index
     * its players list by group position.
     */
    public UserSponsorModel userSponsorModel = new UserSponsorModel();
    /**
     * Layout weights for the two halves of the progress bar, rebuilt for each completed child row.
     */
    LinearLayout.LayoutParams param,param2;
    /**
     * The item click listener.
     */
    private OnItemClickListener mItemClickListener;
    private LoadMoreItemsInTheList loadMoreItemsInTheList;
    /**
     * Raw href string from setItems; getChildrenCount checks whether it contains "=" + a player's
     * href + "&" to decide which group owns the children.
     */
    String childExpanded="";
    private Context context;
    /**
     * These view fields are valid only for the row most recently passed to ButterKnife.bind, and
     * each bind replaces them with views from a new row.
     */
    @BindView(R.id.free_icon)
    public ImageView free_icon;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.branded_logo_bottom)
    public ImageView brandLogo;

    @BindView(R.id.branded_logo_bottom_circle)
    public CircleImageView brandLogoCircle;

    @BindView(R.id.lock)
    public ImageView lockIcon;

    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.path_stats)
    public TextView txtPathStats;
    @BindView(R.id.mainRelativeLayout)
    public RelativeLayout mainRelativeLayout;
    @BindView(R.id.sample_activity_list_group_item_text)
    public TextView text;
    @BindView(R.id.sample_activity_list_group_item_image)
    public ImageView imageGroupUser;
    @BindView(R.id.sample_activity_list_group_expanded_image)
    public ImageView expandedImage;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressbar;

    @BindView(R.id.txtDifficulty)
    public TextView txtDifficulty;

    @BindView(R.id.difficultyIcon)
    public ImageView difficultyIcon;

    @BindView(R.id.count_goals)
    public TextView count_goals;

    @BindView(R.id.linearButtonView)
    public LinearLayout percentageView;

    @BindView(R.id.textProsentage)
    public TextView textPercentage;

    @BindView(R.id.viewProsentageleft)
    public View viewPercentageLeft;


    @BindView(R.id.viewProsentageRight)
    public View viewPercentageRight;

    @BindView(R.id.count_badges)
    public TextView count_badges;

    @BindView(R.id.textNoItems)
    public TextView textNoItems;

    @BindView(R.id.imageFrame)
    public ImageView imageFrame;

    @BindView(R.id.progressBarItem)
    public ProgressBar progressBarItem;

    private boolean isFeatured=false;
    private boolean isCompleted=false;

    @BindView(R.id.buttonSeeMore)
    public Button buttonSeeMore;

    /**
     * Purchase counts keyed as "ordersItems.user." + username, replaced wholesale by
     * fillUserCounts.
     */
    HashMap<String, Integer> userCounts = new HashMap<>();
    /**
     * Decides whether the coach header starts visible in a child row; the recommendation and
     * assignment branches below can still hide or show it.
     */
    public boolean coachRecommendsItemHeaderShow=true;

    @BindView(R.id.txtNoSkills)
    public TextView messageContainer;

    /**
     * False from the moment a group expands until setItems delivers data. While false, an expanded
     * empty group shows the spinner rather than the no-items text.
     */
    private boolean childExpandedSet=false;
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Resetting here makes the next getGroupView for this group show loading rather than "no
        // items" until fresh data arrives.
        childExpandedSet=false;
        super.onGroupExpanded(groupPosition);

    }

    /**
     * Returns the product of the first line item of the skill at position, or null if any link in
     * that chain is missing or the index is out of range.
     */
    public ProductsAvailableModelClass getItem(int position) {
        try{
            return pathSkillsModel.getItems().get(position).getLineItems().getItems().get(0).getProduct();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the skill at position, or null when there is no model yet or the index is out of
     * range.
     */
    public PathSkillsItem getPathSkill(int position) {
        try{
            return pathSkillsModel.getItems().get(position);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    private final LayoutInflater mLayoutInflater;
    /**
     * Children shared by whichever group currently matches childExpanded; it is set only through
     * setItems and changed through changeItems.
     */
    private PathSkillsModel pathSkillsModel;
    /**
     * Replaced on every bind, so it holds only the binding of the most recent row.
     */
    private Unbinder unbinder;
    @BindView(R.id.topLayoutCoach)
    public LinearLayout topLayoutCoach;
    @BindView(R.id.coachIcon)
    public ImageView coachIcon;
    @BindView(R.id.txtCoachRecommends)
    public TextView txtCoachRecommends;

    @BindView(R.id.txtInfo)
    public TextView txtInfo;


    /**
     * User read from PreferencesManager when the adapter is built.
     */
    private User userMain;
    /**
     * Instantiates a new Sticky headers adapter.
     * @param activity         the activity
     * @param userSponsorModel the sponsor model whose players form the groups
     * @param onExpandListener the expand listener
     */
    public StorePurchasedStickyAdapter(Context activity, UserSponsorModel userSponsorModel, StatsChangedListener onExpandListener) {
        this.context=activity;
        this.userSponsorModel=userSponsorModel;
        this.onExpandListener = onExpandListener;
        // Inflater used by both getGroupView and getChildView when no recycled view is given.
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userMain=PreferencesManager.getInstance(activity).getUser();

        // The sort runs only when the player list exists. It reorders the caller's list in place,
        // so group positions follow alphabetical username order.
        if(this.userSponsorModel!=null && this.userSponsorModel.getPlayers()!=null&& this.userSponsorModel.getPlayers().getItems() !=null){
            try{
                Collections.sort(this.userSponsorModel.getPlayers().getItems(), new Comparator<PlayerDetailsClass>() {
                    public int compare(PlayerDetailsClass one, PlayerDetailsClass other) {
                        // A null username throws here; the catch prints it and construction still
                        // completes.
                        return one.getUsername().compareTo(other.getUsername());
                    }
                });

            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }

    @Override
    public int getGroupCount() {
        // A missing sponsor model, players object or item list each count as zero groups.
        if (userSponsorModel!=null&&userSponsorModel.getPlayers()!=null) {
            return userSponsorModel.getPlayers().getItems()==null?0:userSponsorModel.getPlayers().getItems().size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try{
            // Only the group whose href is the ForUserHref of the filter passed to setItems has children,
            // and all of them come from the single pathSkillsModel. Any failure, such as no model
            // yet or a bad position, counts as zero children.
            if(childExpanded.contains("=" + userSponsorModel.getPlayers().getItems().get(groupPosition).getHref() + "&")){
                return pathSkillsModel.getItems().size();
            }else{
                return 0;
            }

        }catch (Exception e){

        }

        return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // Throws on a bad position or missing list, unlike getGroupCount, which guards against
        // them.
        return userSponsorModel.getPlayers().getItems().get(groupPosition);
    }



    @Override
    public Object getChild(int groupPosition, int childPosition) {
       return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        String groupName="";
        // Group rows are reused, so every view set below must be reset in each branch to avoid
        // showing the previous player's state.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.sample_recommended_list_group_item, parent, false);
        }
        // Points the adapter's fields at this header's views before anything is written to them.
        this.unbinder = ButterKnife.bind(this, convertView);

        PlayerDetailsClass playerDetailsClass=userSponsorModel.getPlayers().getItems().get(groupPosition);

            try{
                final ImageView groupImage=imageGroupUser;
                // The tag holds the Target of the last avatar load for this view, so it can be
                // cancelled when the row is reused for another player.
                Object previousTarget=groupImage.getTag(R.id.sample_activity_list_group_item_image);
                if(previousTarget instanceof Target){
                    Picasso.get().cancelRequest((Target) previousTarget);
                }
                groupImage.setImageBitmap(null);
                Target avatarTarget=new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // A reused view may have been given a newer Target by then; the
                                // identity check stops a late bitmap from an earlier player
                                // replacing the current avatar.
                                if(groupImage.getTag(R.id.sample_activity_list_group_item_image)==this){
                                    groupImage.setImageBitmap(bitmap);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                // Storing the Target in the view's tag also keeps a strong reference to it while
                // Picasso loads.
                groupImage.setTag(R.id.sample_activity_list_group_item_image, avatarTarget);
                Picasso.get()
                        .load(playerDetailsClass.getAvatarURL())
                        .placeholder(android.R.color.transparent)
                        .into(avatarTarget);
            }catch (Exception e){
                imageGroupUser.setImageBitmap(null);
            }

        // If the username lookup throws, groupName stays empty, so the count below is looked up
        // under "ordersItems.user." alone.
        try{
            groupName=playerDetailsClass.getUsername();
            text.setText("Recommended for "+groupName);
        }catch (Exception e){
            text.setText("");
        }

        // This overwrites the text set above. For example, with userCounts holding
        // "ordersItems.user.player1" → 3, the header reads "Purchased for player1 (3)"; a missing
        // key gives "(0)".
        if(userCounts !=null &&userCounts.containsKey("ordersItems.user."+groupName)){
            text.setText("Purchased for "+groupName +" (" +String.valueOf(userCounts.get("ordersItems.user."+groupName))+")");
        }else{
            text.setText("Purchased for "+groupName +" ("+0+")");
        }
        // Expanded with no children means data is still loading, so the spinner shows; collapsed
        // headers never show it.
        if(isExpanded) {

            if(getChildrenCount(groupPosition)>0){
                progressBarItem.setVisibility(View.GONE);
            }else{
                progressBarItem.setVisibility(View.VISIBLE);
            }
            expandedImage.setImageResource(R.drawable.up_arrow_blue);
        } else {

            progressBarItem.setVisibility(View.GONE);
            expandedImage.setImageResource(R.drawable.down_arrow_blue);
        }

        /*if the expanded group has no children, the "no items" text is shown
         * once the items for it have been set, otherwise it stays hidden
         * */
        if(getChildrenCount(groupPosition)==0&&isExpanded){
            if(textNoItems!=null){
                textNoItems.setVisibility(childExpandedSet?View.VISIBLE:View.GONE);
            }
            // Once setItems has delivered data and the group still has no children, the spinner
            // gives way to the no-items text.
            if(childExpandedSet){
                progressBarItem.setVisibility(View.GONE);
            }
        }else{
            if(textNoItems!=null)
                textNoItems.setVisibility(View.GONE);
        }



        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child rows use a different layout from headers, so the next bind re-targets the
            // fields to the skill-row views.
            convertView = mLayoutInflater.inflate(R.layout.skills_row_new_design, parent, false);
        }
        this.unbinder = ButterKnife.bind(this, convertView);

        // Starts from an empty item so a failed lookup still lets the later try blocks run and
        // fall back to their defaults.
        PathSkillsItem pathSkillsItem=new PathSkillsItem();
        try{
            pathSkillsItem=pathSkillsModel.getItems().get(childPosition);
        }catch (Exception e){
            e.printStackTrace();
        }

        ProductObject product = null;

        if(coachRecommendsItemHeaderShow){
            topLayoutCoach.setVisibility(View.VISIBLE);
        }else{
            topLayoutCoach.setVisibility(View.GONE);
        }
        txtPathStats.setVisibility(View.GONE);
        txtInfo.setVisibility(View.GONE);

        brandLogoCircle.setVisibility(View.GONE);
        brandLogo.setVisibility(View.VISIBLE);
        try{
            // Throws if any part of the first line item is missing; the outer catch then draws the
            // plain white, gray-framed card with no coach header.
            product = pathSkillsItem.getLineItems().getItems().get(0).getProduct().products.getItems().get(0);
            RecommendationCountsModel recommendations= pathSkillsItem.getLineItems().getItems().get(0).getRecommendations();
            RecommendationCountsModel assignments= pathSkillsItem.getLineItems().getItems().get(0).getAssignments();


            // Recommended items get a green card and the first recommender's avatar. A null
            // recommendations object throws into the outer catch.
            if(recommendations.getCount() > 0){
                mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.green_light));
                imageFrame.setImageResource(R.drawable.rounded_imageview_green_frame);
                coachIcon.setImageBitmap(null);
                try{
                    Picasso.get()
                            .load(recommendations.getItems().get(0).recommendedBy.getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(coachIcon);
                }catch (Exception e){
                    coachIcon.setImageBitmap(null);
                }

                free_icon.setVisibility(View.GONE);

                try{
                    // The phrase counts everyone but the first recommender. For example, a count
                    // of 3 gives "Coach <first name> and 2 others recommended this to
                    // <username>:", and a count of 2 gives "and 1 other".
                    if(recommendations.getCount() > 2){
                        txtCoachRecommends.setText("Coach "+recommendations.getItems().get(0).recommendedBy.getFirstName()+" and "+(recommendations.getCount() - 1)+" others recommended this to "+userSponsorModel.getPlayers().getItems().get(groupPosition).getUsername()+":");
                    }else if(recommendations.getCount() == 2){
                        txtCoachRecommends.setText("Coach "+recommendations.getItems().get(0).recommendedBy.getFirstName()+" and "+(recommendations.getCount() - 1)+" other recommended this to "+userSponsorModel.getPlayers().getItems().get(groupPosition).getUsername()+":");
                    }else{
                        txtCoachRecommends.setText("Coach "+recommendations.getItems().get(0).recommendedBy.getFirstName()+" recommended this to "+userSponsorModel.getPlayers().getItems().get(groupPosition).getUsername()+":");
                    }
                }catch (Exception e){
                    txtCoachRecommends.setText("");
                }

            }else{
                mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                free_icon.setVisibility(View.GONE);
                topLayoutCoach.setVisibility(View.GONE);
            }

            // Runs after the recommendation branch, so an assignment overrides it: blue card,
            // assigner's avatar and assignment text, with the header shown again.
            if(assignments!=null && assignments.getCount() > 0){
                coachIcon.setImageBitmap(null);
                try{
                    Picasso.get()
                            .load(assignments.getItems().get(0).assignedBy.getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(coachIcon);
                }catch (Exception e){
                    coachIcon.setImageBitmap(null);
                }

                mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));
                imageFrame.setImageResource(R.drawable.rounded_imageview_blue_frame);
                free_icon.setVisibility(View.GONE);
                try{
                    txtCoachRecommends.setText(String.format("Coach %s assigned this to you:",assignments.getItems().get(0).assignedBy.getFirstName()));
                    topLayoutCoach.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    txtCoachRecommends.setText("");
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
            mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
            free_icon.setVisibility(View.GONE);
            topLayoutCoach.setVisibility(View.GONE);
        }
        // Cleared first so a recycled row never keeps a previous product's logo when this product
        // has none.
        brandLogo.setImageBitmap(null);
        if (product!=null&&product.getPath()!=null&&product.getPath().getContentProvider()!=null&&product.getPath().getContentProvider().getBrandedLogoUrl()!=null){
            try{
                Picasso.get()
                        .load(product.getPath().getContentProvider().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(brandLogo);
            }catch (Exception e){
                brandLogo.setImageBitmap(null);
            }
        }

        // The same logo is loaded into both the square and the circular view; the type check below
        // decides which one is visible.
        brandLogoCircle.setImageBitmap(null);
        if (product!=null&&product.getPath()!=null&&product.getPath().getContentProvider()!=null&&product.getPath().getContentProvider().getBrandedLogoUrl()!=null){
            try{
                Picasso.get()
                        .load(product.getPath().getContentProvider().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(brandLogoCircle);
            }catch (Exception e){
                brandLogoCircle.setImageBitmap(null);
            }
        }
        // A content-provider type of exactly "ContentProvider" shows the circular logo; every
        // other case, including missing data, shows the square one.
        if(product!=null&&product.getPath()!=null&&product.getPath().getContentProvider()!=null&&product.getPath().getContentProvider().getType()!=null&&product.getPath().getContentProvider().getType().equals("ContentProvider")){
            brandLogoCircle.setVisibility(View.VISIBLE);
            brandLogo.setVisibility(View.GONE);
        }else{
            brandLogoCircle.setVisibility(View.GONE);
            brandLogo.setVisibility(View.VISIBLE);
        }

        try{
            txtTitle.setText(pathSkillsItem.getLineItems().getItems().get(0).getProduct().name);
        }catch (Exception e){
            txtTitle.setText("");
        }


        // The progress bar is filled only when isCompleted is set.
        if(isCompleted){
            percentageView.setVisibility(View.VISIBLE);

            // The values are floats so the division and the layout weights below keep fractions.
            float count=0,total=0;

            try{
                count=product.getSkills().getCounts().getAccomplished();
                total=product.getSkills().getCount();
            }catch (Exception e){
                count=0;
                total=0;
            }

            // Weights split the bar in proportion: with 3 of 4 skills accomplished, the right view
            // gets weight 3 and the left gets 1.
            param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,count);
            param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,(total-count));

            // With count 3 and total 4 this gives 75.0, shown as "75%". When both are 0, 0/0 is
            // NaN and casting NaN to int gives 0, so the text reads "0%".
            float prosentage=(count/total)*100;
            String prosentageString = String.valueOf((int) prosentage)+"%";
            textPercentage.setText(prosentageString);

            viewPercentageLeft.setLayoutParams(param2);
            viewPercentageRight.setLayoutParams(param);

            // The extreme values swap in rounded end drawables so the bar's filled or empty side
            // keeps rounded corners.
            if(textPercentage.getText().toString().equals("100%")){
                viewPercentageLeft.setBackgroundResource(R.drawable.rounded_full_percentage_view);
            }else if(textPercentage.getText().toString().equals("0%")){
                viewPercentageRight.setBackgroundResource(R.drawable.rounded_empty_percentage_view);
            }
        }

        // Cleared before loading so a recycled row shows nothing until the new thumbnail arrives.
        image.setImageBitmap(null);
        try
        {
            ArrayList<ThumbnailsClass> thumbnails=product.getPath().getOverviewVideo().thumbnails;

            // Bundle video thumbnails, when present, replace the path's overview thumbnails.
            if(pathSkillsItem.getLineItems().getItems().get(0).getProduct().bundleVideo!=null){
                thumbnails=pathSkillsItem.getLineItems().getItems().get(0).getProduct().bundleVideo.thumbnails;
            }
            // The first thumbnail is the default; the loop lets the last "1:1" entry replace it.
            // An empty list or a null aspect ratio throws into the outer catch.
            String mediaUrl=thumbnails.get(0).mediaUrl;
            // prefer a square thumbnail when one exists
            for(int i = 0; i<thumbnails.size(); i++){
                if(thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")){
                    mediaUrl=thumbnails.get(i).mediaUrl;
                }
            }
            try{
                Picasso.get()
                        .load(mediaUrl)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(image);
            }catch (Exception e){
                image.setImageBitmap(null);
            }

        } catch (Exception ex)
        {
            // When no thumbnail URL can be resolved, the image stays empty and the spinner is
            // hidden.
            mProgressbar.setVisibility(View.GONE);
        }


        try {
            // Any missing part of the path leaves the difficulty label empty; the icon is left as
            // set for the previous row.
            MyGlobalFunctions.setDifficulty(product.getPath().getDifficulty(),difficultyIcon,txtDifficulty);
        }catch (Exception e){
            txtDifficulty.setText("");
        }

        try{
            // The count is cast to int before display; a missing count shows "/" instead.
            count_goals.setText(""+(int) pathSkillsItem.getLineItems().getItems().get(0).getProduct().products.getCounts().skills);
        }catch (Exception e){
            count_goals.setText("/");
        }

        try{
            count_badges.setText(""+(int)  pathSkillsItem.getLineItems().getItems().get(0).getProduct().products.getCounts().skillsSum);
        }catch (Exception e){
            count_badges.setText("/");
        }

        try{
            // Computed even though the stats label was hidden near the top of this method.
            txtPathStats.setText(product.getSkills().getCount()+" Skills ");
        }catch (Exception e){
            txtPathStats.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }


    /**
     * Expand listener passed in through the constructor.
     */
    StatsChangedListener onExpandListener;
    /**
     * userHref must contain "=" + the target player's href + "&" for that group to receive
     * children. Setting childExpandedSet lets an empty result show "no items" rather than the
     * spinner.
     */
    public void setItems(PathSkillsModel pis,String userHref)
    {
        this.childExpanded=userHref;
        pathSkillsModel = pis;
        this.childExpandedSet=true;
        // Makes the list redraw headers and children against the new model.
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's player list and the child items in place, and clears the page so paging
     * starts over.
     */
    public void clear()
    {

        if(userSponsorModel!=null&&userSponsorModel.getPlayers()!=null&& userSponsorModel.getPlayers().getItems()!=null){
            userSponsorModel.getPlayers().getItems().clear();
        }
        if(pathSkillsModel!=null&&pathSkillsModel.getItems()!=null){
            pathSkillsModel.setPage(null);
            pathSkillsModel.getItems().clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the children of the current model without changing which group owns them; a model
     * must already have been set through setItems.
     */
    public void changeItems(ArrayList<PathSkillsItem> items)
    {
        pathSkillsModel.setItems(items);
        notifyDataSetChanged();
    }


    /**
     * Expects keys in the form "ordersItems.user." + username, which getGroupView reads for each
     * header's count.
     */
    public void
    fillUserCounts(HashMap<String, Integer> userCounts)
    {
        this.userCounts = userCounts;
        notifyDataSetChanged();
    }




}
