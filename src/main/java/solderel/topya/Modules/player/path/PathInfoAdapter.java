/*
 * Feeds a RecyclerView that shows one path. Position 0 is a header with the path name,
 * description, overview video thumbnail, prices or purchase options, a coach recommend button and
 * an optional related-products banner. Positions 1 to n are skill rows from pathSkillsItem's skill
 * list, and the last position gets view type 2. Skill pages arrive through addItems, and binding
 * the last skill row passes the page's next href to the LoadMoreItemsInTheList callback. The
 * header reads purchase state from PathInfoFragment.getInstance() and values pushed in through the
 * package setters, so those setters should run before the header binds. The banner's related
 * products are fetched in the background and cached once a response body arrives.
 */
package solderel.topya.Modules.player.path;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModel;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Skills.Player.PathAvailability;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.Player.SkillResponseType;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.SkillSequenceTypes;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsAddNewTeam;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToTeamFragment;
import solderel.topya.Modules.store.adapter.AdapterPurchaseOptions;
import solderel.topya.Modules.store.adapter.StoreRecommendPathsBannerAdapter;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class PathInfoAdapter extends TopYaFooterAdapter<PathInfoAdapter.ViewHolder>  {


    /**
     * Kept as an Activity, not a plain Context, because the create-team dialog calls
     * startActivityForResult. The banner and recommend actions also cast it to AppCompatActivity
     * to reach its FragmentManager.
     */
    private Activity context;
    /**
     * Holds the header data and the growing skill list. clearItems sets it to null, after which
     * getItemCount returns 0.
     */
    public PathSkillsItem pathSkillsItem;
    /**
     * View types returned by getItemViewType. The last position returns 2, which has no constant
     * here and which TopYaItemViewHolder does not create.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private OnItemClickListener mItemClickListener;
    /**
     * Shared by all holders, and each holder constructor overwrites it. It therefore keeps only
     * the Unbinder of the most recently created holder.
     */
    private Unbinder unbinder;
    /**
     * Set by setPurchaseOptions. The first entry supplies the displayed price and the
     * single-option tap. More than one entry switches the header to a horizontal option list.
     */
    private ArrayList<PurchaseOption> purchaseOptions;
    private ProductBuyClickListener productListener;
    private AdapterPurchaseOptions adapterPurchaseOptions;
    private String containerBannerHrefId;
    /**
     * productId and path are only passed on by callCoachSkillsAddTeamsChallengeActivity. Their
     * setters do not refresh the list.
     */
    private String productId;
    private PathSkillsItem path;
    /**
     * Recomputed on every header bind. When true, the video, thumbnail and counters read from the
     * nested path instead of from pathSkillsItem itself.
     */
    private boolean pathIsNotNull=false;
    private StoreRecommendPathsBannerAdapter mAdapterBanner;
    /**
     * Related-products result cached by initializeBanner. While it is null, each header bind with
     * a banner href fetches again. Once it is set, later binds rebuild the banner from it without
     * a request.
     */
    private ProductsAvailableModel bannerItem;
    /**
     * Read once in the constructor from the stored user role, so a later role change is not seen
     * by this adapter.
     */
    private boolean isCoach=false;

    public User userMain;








    public PathInfoAdapter(Activity context,PathSkillsItem pathSkillsItem,LoadMoreItemsInTheList loadmore) {
        super(context,loadmore);
        // The user is also a one-time snapshot. The recommend button later checks the coach's team
        // count on this object.
        this.userMain= PreferencesManager.getInstance(context).getUser();
        this.pathSkillsItem = pathSkillsItem;
        this.context=context;

        isCoach= PreferencesManager.getInstance(context).getUserRole().equals("Coach");

    }


    public void setOnItemBuyClickListener(ProductBuyClickListener listener)
    {
        this.productListener=listener;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

	/**
	 * Empties the skill list in place, so any other holder of the same PathSkillsItem sees it
	 * emptied too, then drops the reference. getItemCount then returns 0. When any link of the
	 * chain is null, nothing is cleared but the list is still refreshed.
	 */
	public void clearItems()
	{
        if(pathSkillsItem!=null && pathSkillsItem.getSkills()!=null && pathSkillsItem.getSkills().getItems()!=null) {
            pathSkillsItem.getSkills().getItems().clear();
            this.pathSkillsItem = null;
        }
        notifyDataSetChanged();

	}

    /**
     * Appends one page of skills and stores that page, so the next loadMore uses the following
     * nextHref. A null page only refreshes. pathSkillsItem and its skills object must not be null
     * here.
     */
    public void addItems(PathSkillsItem.SkillsObject skillsObject )
    {
        if(skillsObject!=null){
            pathSkillsItem.getSkills().getItems().addAll(skillsObject.getItems());
            pathSkillsItem.getSkills().setPage(skillsObject.getPage());
        }
        notifyDataSetChanged();
    }


    /**
     * position is an index into the skill list, not an adapter position: adapter position 1 is
     * list index 0. Callers holding adapter positions must subtract one. Out-of-range indexes
     * throw.
     */
    public PlayerSkillModel getItem(int position) throws Exception {
        return pathSkillsItem.getSkills().getItems().get(position);
    }

    /**
     * Builds the option adapter at once and refreshes, so the next header bind chooses between the
     * option list and the single top price.
     */
    void setPurchaseOptions(ArrayList<PurchaseOption> purchaseOptions){
        this.purchaseOptions=purchaseOptions;
        adapterPurchaseOptions=new AdapterPurchaseOptions(context,purchaseOptions);
        notifyDataSetChanged();
    }
    /**
     * Only stores the href. The header bind starts the banner load when the href is non-empty.
     */
    void setBannerOnTop(String containerBannerHrefId){this.containerBannerHrefId=containerBannerHrefId;notifyDataSetChanged();}
    void setProductHrefId(String productId){this.productId=productId;}
    void setPath(PathSkillsItem path){this.path=path;}

    /**
     * Shows the banner strip at a fixed 120dp height, converted to pixels for the display density
     * (for example 240 px at density 2.0), and gives it a horizontal list. The callbacks below
     * always write to the holder passed in here.
     */
    private void initializeBanner(final RecyclerView.ViewHolder holder, final String hrefId) {
        ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.VISIBLE);
        ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
        ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerViewBanner.setHasFixedSize(true);
        ((PathInfoAdapter.ViewHolderHeader)holder).progressBarBanner.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerViewBanner.setLayoutManager(mLayoutManager);

        // With no cached result and a non-empty href, RestApi checks connectivity first, then
        // BackgroundWorker runs the request. onComplete and onError update the views afterwards.
        if(bannerItem==null) {
            final RestApi api = new RestApi(context);
            if(hrefId!=null && !hrefId.equals(""))
                api.checkInternet(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundWorker.run(context,"",new BackgroundWorker.TaskHandler() {
                            // A failed request hides both the spinner and the banner and shows the
                            // message in an alert. Appending "" turns a null message into the text
                            // null instead of failing.
                            @Override
                            public void onError(Exception error) {

                                ((PathInfoAdapter.ViewHolderHeader)holder).progressBarBanner.setVisibility(View.GONE);
                                ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.GONE);
                                try {
                                    error.printStackTrace();
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(context, error.getMessage() + "");
                                    Log.d("comp","err");
                                } catch (Exception e) {
                                    error.printStackTrace();
                                }
                            }
                            @SuppressWarnings("unchecked")
                            @Override
                            public void onComplete(Object result) {

                                try {
                                    // The unchecked cast matches what backgroundTask returns.
                                    // Retrofit's body() is null for an unsuccessful HTTP response.
                                    // That leaves bannerItem null and hides the banner, so the
                                    // next header bind requests it again.
                                    Response<ProductsAvailableModel> response = (Response<ProductsAvailableModel>) result;
                                    bannerItem = response.body();
                                    if (bannerItem != null &&bannerItem.getItems()!=null&& bannerItem.getItems().size()!=0) {
                                        ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.VISIBLE);
                                        mAdapterBanner = new StoreRecommendPathsBannerAdapter(context, bannerItem);
                                        ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerViewBanner.setAdapter(mAdapterBanner);
                                        // A banner tap opens the tapped product. A product
                                        // covering more than one path goes to
                                        // ProductBundleFragment with info set to 1. Otherwise a
                                        // new PathInfoFragment for that product replaces the
                                        // current one. The purchased flag is copied from the
                                        // current PathInfoFragment instance.
                                        mAdapterBanner.SetOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {


                                            try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EXTRA_PRODUCT", bannerItem.getItems().get(position).href);
                                            bundle.putBoolean("PURCHASED_SKILL", PathInfoFragment.getInstance().alreadyPurchased);

                                                try{
                                                    if(bannerItem.getItems().get(position).products.getCounts().paths > 1)
                                                    {
                                                        bundle.putInt("info", 1);
                                                        FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ProductBundleFragment.newInstance(bundle));
                                                    }
                                                    else
                                                    {

                                                        FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance( bundle), true);
                                                    }
                                                }catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                MyGlobalFunctions.showAlertDialogWithTwoButton(context, "server error");
                                            }

                                            }
                                        });

                                    }
                                    else {
                                        ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Hides the spinner in its own try block, so it still runs when
                                // building the banner failed.
                                try{
                                    ((PathInfoAdapter.ViewHolderHeader)holder).progressBarBanner.setVisibility(View.GONE);
                                } catch (Exception error) {
                                    error.printStackTrace();
                                }


                            }
                            @Override
                            public Object backgroundTask() throws Exception {
                                // Runs off the main thread. execute() is Retrofit's synchronous
                                // call, and its Response reaches onComplete as a plain Object.
                                return api.getProductsRelated(hrefId).execute();

                            }

                        });
                    }
                },false);
            else
            {
                ((PathInfoAdapter.ViewHolderHeader)holder).progressBarBanner.setVisibility(View.GONE);
                ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.GONE);
            }


        } else {
            // Reuses the cached result, so no request is sent. The container is shown only for a
            // non-empty item list, and a fresh banner adapter is attached to this holder.
            try{
                if (bannerItem.getItems() != null && bannerItem.getItems().size()!=0)  {
                    ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.VISIBLE);
                }else {
                    ((PathInfoAdapter.ViewHolderHeader)holder).containerBanner.setVisibility(View.GONE);
                }
                mAdapterBanner = new StoreRecommendPathsBannerAdapter(context, bannerItem);
                ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerViewBanner.setAdapter(mAdapterBanner);
                // Same tap handling as in the fetch path above: bundle products open
                // ProductBundleFragment, single paths open PathInfoFragment.
                mAdapterBanner.SetOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {


                        try {
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_PRODUCT", bannerItem.getItems().get(position).href);
                        bundle.putBoolean("PURCHASED_SKILL", PathInfoFragment.getInstance().alreadyPurchased);
                        try{
                            if(bannerItem.getItems().get(position).products.getCounts().paths > 1)
                            {
                                bundle.putInt("info", 1);
                                FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ProductBundleFragment.newInstance(bundle));
                            }
                            else
                            {

                                FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance( bundle), true);
                            }
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, "server error");
                        }
                    }
                });
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            try {
                ((PathInfoAdapter.ViewHolderHeader)holder).progressBarBanner.setVisibility(View.GONE);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example with three skills: getItemCount is 5, so position 0 is the header, positions 1
        // to 3 are TYPE_ITEM and position 4 returns 2. With no skills the count is 1, so position
        // 0 is both first and last, and the header check wins.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        // the last row (after the header) is the footer
        else if(position==getItemCount()-1)
        {
            return 2;
        }

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // Creates only header and skill-row holders. Any other view type reaching this method
        // throws RuntimeException.
        if (viewType == TYPE_HEADER){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.path_info_header, parent, false);
            return new ViewHolderHeader(itemView);
        }
            
        else if (viewType == TYPE_ITEM) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.skills_info_row1, parent, false);
            return new ViewHolderItem(item);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }


    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder,final int position) {

        // model starts as an empty PlayerSkillModel, so the checks below have an object to read
        // even if the lookup fails; the name then stays empty.
        PlayerSkillModel model = new PlayerSkillModel();
        String nameOfSkill = "";
        Integer point = 0;

        if(holder instanceof ViewHolderItem){

            try{
                // Skill rows use list index position - 1 because the header takes position 0.
                model =pathSkillsItem.getSkills().getItems().get(position- 1);
                // A row that wraps a skill takes its name and points from the nested skill,
                // otherwise from its own fields.
                nameOfSkill= model.getSkill() == null ?  model.getName() : model.getSkill().getName();

            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                point= model.getSkill() == null ? model.getPoints() : model.getSkill().getPoints();
                ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setText(Integer.toString(point));
            } catch (Exception e) {
                ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setText(Integer.toString(point));
            }
            // The adapter position is already one-based for skills, so the first skill row, at
            // position 1, shows SKILL 1.
            try{
                ((PathInfoAdapter.ViewHolderItem)holder).txtSkill.setText("SKILL "+Integer.toString(position));
            } catch (Exception e) {
                ((PathInfoAdapter.ViewHolderItem)holder).txtSkill.setText("");
            }

            // The row is disabled when the path's own predecessor hides its successors, or when
            // the predecessor of the path in this skill's player path does. Enabled state is set
            // both ways because holders are reused.
            if(( pathSkillsItem.getPathPredecessor()!=null && !pathSkillsItem.getPathPredecessor().isSuccessorVisible()) || (model.getPlayerPath()!=null && model.getPlayerPath().getPath()!=null && model.getPlayerPath().getPath().getPathPredecessor()!=null && !model.getPlayerPath().getPath().getPathPredecessor().isSuccessorVisible()) )
                holder.itemView.setEnabled(false);
            else
                holder.itemView.setEnabled(true);

            // Two cases switch the name to an availability sentence and hide badge and arrow: an
            // approved skill with its own publish time, or a coming-soon skill whose nested skill
            // has one. The stamp is parsed as yyyy-MM-dd'T'HH:mm:ss and printed as month
            // abbreviation, day and year, both in the default locale and time zone. On a parse
            // failure the skill name stays.
            if((model.getPublishOn()!=null && model.getStatus()==SkillStatus.Approved)||(model.getSkill()!=null &&model.getSkill().getPublishOn()!=null && model.getStatus()==SkillStatus.ComingSoon)){
                ((PathInfoAdapter.ViewHolderItem)holder).layImage.setVisibility(View.GONE);
                ((PathInfoAdapter.ViewHolderItem)holder).txtArrow.setVisibility(View.GONE);
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                try{
                    Date date=fmt.parse(model.getPublishOn()!=null?model.getPublishOn():model.getSkill().getPublishOn());
                    SimpleDateFormat fmtOut = new SimpleDateFormat("MMM d, yyyy");
                    nameOfSkill="This Skill will be available on " + fmtOut.format(date)+ ".";
                }
                catch (ParseException ex)
                {
                    ex.printStackTrace();
                }


            }else {
                // Otherwise, a path with any skill sequence other than None, or a skill that is
                // missing a dependency, shows the unlock message instead of the badge.
                if((pathSkillsItem!=null && pathSkillsItem.getSkillSequence()!=null && pathSkillsItem.getSkillSequence()!= SkillSequenceTypes.None) || (model.getAvailability()!=null && model.getAvailability()==PathAvailability.MissingDependency)){
                    ((PathInfoAdapter.ViewHolderItem)holder).layImage.setVisibility(View.GONE);
                    ((PathInfoAdapter.ViewHolderItem)holder).txtArrow.setVisibility(View.GONE);
                    nameOfSkill="Unlock this Skill by completing the others\nin the sequence.";

                }else {
                    ((PathInfoAdapter.ViewHolderItem)holder).profileImage.setImageBitmap(null);
                    ((PathInfoAdapter.ViewHolderItem)holder).mProgressbar.setVisibility(View.GONE);
                    ((PathInfoAdapter.ViewHolderItem)holder).txtArrow.setVisibility(View.VISIBLE);
                    ((PathInfoAdapter.ViewHolderItem)holder).layImage.setVisibility(View.VISIBLE);
                    try{
                        Picasso.get().load(model.getSkill() == null ? model.getBadgeUrl() : model.getSkill().getBadgeUrl())
                                .placeholder(android.R.color.transparent)
                                .fit().centerInside()
                                .into(((PathInfoAdapter.ViewHolderItem)holder).profileImage);
                    }catch (Exception ex){
                        ((PathInfoAdapter.ViewHolderItem)holder).profileImage.setImageBitmap(null);
                    }
                }

            }

            ((PathInfoAdapter.ViewHolderItem)holder).txtNameOfSkill.setText(nameOfSkill);

            // Accomplished rows get black text; every other status gets dark gray.
            if(model.getStatus() == SkillStatus.Accomplished ){
                ((PathInfoAdapter.ViewHolderItem)holder).txtNumberOfRow.setTextColor(Color.BLACK);
                ((PathInfoAdapter.ViewHolderItem)holder).txtNameOfSkill.setTextColor(Color.BLACK);
            }
            else {
                ((PathInfoAdapter.ViewHolderItem)holder).txtNumberOfRow.setTextColor(Color.DKGRAY);
                ((PathInfoAdapter.ViewHolderItem)holder).txtNameOfSkill.setTextColor(Color.DKGRAY);
            }
            // Submitted and in-progress rows fade to 30% opacity. Other statuses are reset to full
            // opacity because holders are reused.
            if (model.getStatus() == SkillStatus.Submitted || model.getStatus() == SkillStatus.MakingProgress) {
                ((PathInfoAdapter.ViewHolderItem)holder).mRowContainer.setAlpha(0.3f);
            } else {
                ((PathInfoAdapter.ViewHolderItem)holder).mRowContainer.setAlpha(1f);
            }

            // Applies only when a skill with a response type is present. Non-video skills hide the
            // points with INVISIBLE, which keeps their space, and set them to 0. Video skills show
            // the points, black when accomplished and dark gray otherwise. The ball icon uses the
            // response type's accomplished or normal resource.
            if(model.getSkill()!=null && model.getSkill().getResponseType()!=null) {
                if(model.getStatus()==SkillStatus.Accomplished) {
                    if(model.getSkill().getResponseType() != SkillResponseType.Video) {
                        ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setVisibility(View.INVISIBLE);
                        ((PathInfoAdapter.ViewHolderItem) holder).txtPoints.setText(Integer.toString(0));
                        ((PathInfoAdapter.ViewHolderItem)holder).profileImage.setColorFilter(null);
                    }
                    else {
                        ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setVisibility(View.VISIBLE);
                        ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setTextColor(ContextCompat.getColor(context, R.color.black));
                        ((PathInfoAdapter.ViewHolderItem)holder).profileImage.setColorFilter(null);
                    }

                    ((PathInfoAdapter.ViewHolderItem)holder).ballImage.setImageResource(model.getSkill().getResponseType().getAccomplishedResId());
                }
                else {
                    if(model.getSkill().getResponseType() != SkillResponseType.Video) {
                        ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setVisibility(View.INVISIBLE);
                        ((PathInfoAdapter.ViewHolderItem) holder).txtPoints.setText(Integer.toString(0));
                    }
                    else {
                        ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setVisibility(View.VISIBLE);
                        ((PathInfoAdapter.ViewHolderItem)holder).txtPoints.setTextColor(Color.DKGRAY);
                    }

                    ((PathInfoAdapter.ViewHolderItem)holder).ballImage.setImageResource(model.getSkill().getResponseType().getNormalResId());
                    // For a skill not yet accomplished, saturation 0 turns the badge grayscale.
                    // The accomplished branch above removes the filter again on reused holders.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                    ((PathInfoAdapter.ViewHolderItem)holder).profileImage.setColorFilter(filter);
                }
            }

            // Requests the next page when binding reaches the last skill row. With 10 skills
            // getItemCount is 12 and the skill rows are positions 1 to 10. Only position 10 meets
            // position >= 10 while still being a skill row. New items then come back through
            // addItems.
            if (position >= getItemCount() - 2  && pathSkillsItem.getSkills().getPage()!=null && pathSkillsItem.getSkills().getPage().nextHref != null) {
                loadMoreItems.loadMore(pathSkillsItem.getSkills().getPage().nextHref);
            }
        }else if(holder instanceof ViewHolderHeader){

            // Decides, for this bind, whether the video, thumbnail and counters below use the
            // nested path or the item itself.
            pathIsNotNull=(this.pathSkillsItem.getPath()!=null);

            // The banner loads only after setBannerOnTop has supplied a non-empty href. Setup
            // failures are logged and the header bind continues.
            if(containerBannerHrefId!=null && !containerBannerHrefId.equals(""))
                try {
                    initializeBanner(holder, containerBannerHrefId);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            // Once purchased, or when opened from a notification, the prices and the recommend
            // header are hidden. Otherwise, more than one purchase option shows a horizontal
            // option list in place of the top price, and one or no option shows the top price.
            if(((PathInfoFragment.getInstance()!=null &&PathInfoFragment.getInstance().alreadyPurchased) ||
                    (PathInfoFragment.getInstance()!=null && PathInfoFragment.getInstance().fromNotifications) )) {
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBox.setVisibility(View.GONE);
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setVisibility(View.GONE);
                ((PathInfoAdapter.ViewHolderHeader)holder).headerRecommendCoach.setVisibility(View.GONE);
                ((PathInfoAdapter.ViewHolderHeader)holder).branded_logo_bottom_not_coach.setVisibility(View.VISIBLE);
            }else {
                if (adapterPurchaseOptions != null && purchaseOptions.size() > 1 ) {
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setVisibility(View.GONE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerView.setVisibility(View.VISIBLE);
                ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerView.setLayoutManager(mLayoutManager);
                ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerView.setHasFixedSize(true);
                ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerView.setAdapter(adapterPurchaseOptions);
                // Tapping an option hands that option to productListener, so
                // setOnItemBuyClickListener must have been called before any tap.
                adapterPurchaseOptions.SetOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        productListener.setProduct(null, adapterPurchaseOptions.getItem(position), false);

                    }
                });
                adapterPurchaseOptions.notifyDataSetChanged();
            }  else {

                    ((PathInfoAdapter.ViewHolderHeader)holder).mRecyclerView.setVisibility(View.GONE);
                    ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setVisibility(View.VISIBLE);
                }
            }

            // Runs after the purchase block. For coaches, the per-player price and recommend
            // button are shown and the top price hidden, whatever the purchase state.
            if (isCoach) {
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBox.setVisibility(View.VISIBLE);
                ((PathInfoAdapter.ViewHolderHeader)holder).recommendButton.setVisibility(View.VISIBLE);
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setVisibility(View.GONE);
            } else {
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBox.setVisibility(View.GONE);
                ((PathInfoAdapter.ViewHolderHeader)holder).recommendButton.setVisibility(View.GONE);
            }

            ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The single top price buys the first purchase option. With no options the tap
                    // does nothing.
                    if(purchaseOptions != null && !purchaseOptions.isEmpty())
                    productListener.setProduct(null,purchaseOptions.get(0),false);
                }
            });

            ((PathInfoAdapter.ViewHolderHeader)holder).recommendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // A coach whose team count is 0 is first offered to create a team. A null
                        // coach detail or team list goes straight to the recommend screen.
                        if(userMain.getCoachDetail()!=null && userMain.getCoachDetail().getTeams()!=null && userMain.getCoachDetail().getTeams().getCount()==0) {
                            showCreateTeamDialog();
                        } else {
                            callCoachSkillsAddTeamsChallengeActivity();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

            ((PathInfoAdapter.ViewHolderHeader)holder).txtTitle.setVisibility(View.GONE);
            ((PathInfoAdapter.ViewHolderHeader)holder).txtDescription.setVisibility(View.GONE);

            // Title and description start hidden. The description comes from the item, or from the
            // nested path when the item's is null or empty. The path name is wrapped in bold HTML
            // markup.
            try{
                ((PathInfoAdapter.ViewHolderHeader)holder).pathName.setText(Html.fromHtml("<b>" +this.pathSkillsItem.getName()+"</b> "));
                if(this.pathSkillsItem.getDescription()!=null && !this.pathSkillsItem.getDescription().equalsIgnoreCase("")) {
                    ((PathInfoAdapter.ViewHolderHeader)holder).txtDescription.setText(this.pathSkillsItem.getDescription());
                    ((PathInfoAdapter.ViewHolderHeader)holder).txtDescription.setVisibility(View.VISIBLE);
                }else if(pathIsNotNull){
                    ((PathInfoAdapter.ViewHolderHeader)holder).txtDescription.setText(this.pathSkillsItem.getPath().getDescription());
                    ((PathInfoAdapter.ViewHolderHeader)holder).txtDescription.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception ex){
                // On failure, the name is blanked unless the current fragment reports the path as
                // already purchased.
                if(!PathInfoFragment.getInstance().alreadyPurchased)
                    ((PathInfoAdapter.ViewHolderHeader) holder).pathName.setText("");
            }
            try {
                    // Shows an unlock message naming the predecessor path in two cases: the
                    // predecessor is required and hides its successors, or the nested path has a
                    // predecessor and this item is missing a dependency. The name comes from the
                    // item's predecessor when set, else from the nested path's. Any failure hides
                    // the line.
                    if((this.pathSkillsItem.getPathPredecessor()!=null && this.pathSkillsItem.getPathPredecessor().isRequiered() && !this.pathSkillsItem.getPathPredecessor().isSuccessorVisible()) || (this.pathSkillsItem.getPath()!=null &&  this.pathSkillsItem.getPath().getPathPredecessor()!=null &&
                            this.pathSkillsItem.getAvailability()==PathAvailability.MissingDependency)){
                        ((PathInfoAdapter.ViewHolderHeader)holder).skillsCount.setVisibility(View.VISIBLE);
                        ((PathInfoAdapter.ViewHolderHeader)holder).skillsCount.setText("Unlock these skills by completing\n" + (this.pathSkillsItem.getPathPredecessor()!=null? this.pathSkillsItem.getPathPredecessor().getPath().getName():this.pathSkillsItem.getPath().getPathPredecessor().getPath().getName()) );
                    }else
                        ((PathInfoAdapter.ViewHolderHeader)holder).skillsCount.setVisibility(View.GONE);
            } catch (Exception ex)
            {
                ((PathInfoAdapter.ViewHolderHeader)holder).skillsCount.setVisibility(View.GONE);
            }
            // Builds the text as provider name, a bar and the skill count. The view is set
            // INVISIBLE right after, so it only holds its layout space.
            try {
                ((PathInfoAdapter.ViewHolderHeader)holder).numOfSkills.setText(this.pathSkillsItem.getContentProvider().getName() +" | "+ this.pathSkillsItem.getSkills().getCount()+" Skills");
            }catch (Exception ex)
            {
                ((PathInfoAdapter.ViewHolderHeader)holder).numOfSkills.setText("");
            }
            ((PathInfoAdapter.ViewHolderHeader)holder).numOfSkills.setVisibility(View.INVISIBLE);
            // Both price boxes show the first option's display price, with PER PLAYER appended in
            // the coach box. A null or empty option list blanks both.
            try {
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBox.setText(purchaseOptions.get(0).getDisplayPrice() + " PER PLAYER");
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setText(purchaseOptions.get(0).getDisplayPrice());
            }catch (Exception ex)
            {
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBox.setText("");
                ((PathInfoAdapter.ViewHolderHeader)holder).priceTextBoxTop.setText("");
            }

            try {

                    // The play icon depends only on the nested path's overview video media. When
                    // reading it throws, for example with no nested path, the icon keeps its
                    // previous visibility.
                    if((this.pathSkillsItem.getPath().getOverviewVideo().videoMedia!= null && !this.pathSkillsItem.getPath().getOverviewVideo().videoMedia.isEmpty()))
                        ((PathInfoAdapter.ViewHolderHeader)holder).playIcon.setVisibility(View.VISIBLE);
                    else
                        ((PathInfoAdapter.ViewHolderHeader)holder).playIcon.setVisibility(View.INVISIBLE);
            }catch (Exception ex){}
            ((PathInfoAdapter.ViewHolderHeader)holder).video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plays the first media URL unless some entry is HLS, in which case the first
                    // HLS entry wins. An empty or missing list throws at get(0), and the tap does
                    // nothing.
                    try{
                    String urlVideo="";
                    ArrayList<VideoMediaClass> list=(!pathIsNotNull?pathSkillsItem.getOverviewVideo().videoMedia:pathSkillsItem.getPath().getOverviewVideo().videoMedia);
                    urlVideo=list.get(0).mediaUrl;
                    // prefer the HLS stream when one is available
                    for(int i=0; i<list.size() ;i++)
                        if(list.get(i).type== VideoType.hls){
                            urlVideo=list.get(i).mediaUrl;
                            break;
                        }

                    MyGlobalFunctions.playExoVideo(context, urlVideo);
                    }
                    catch (Exception e)
                    {
                    }
                }
            });

            // Picks the thumbnail: it starts from the first entry and, since there is no break,
            // ends on the last entry whose aspect ratio matches MyGlobalFunctions.IMAGE_SIZE. Any
            // failure leaves the image empty.
            try{
                String urlImage="";
                ArrayList<ThumbnailsClass> list=(!pathIsNotNull?pathSkillsItem.getOverviewVideo().thumbnails:pathSkillsItem.getPath().getOverviewVideo().thumbnails);
                urlImage=list.get(0).mediaUrl;
                for(int i=0; i<list.size() ;i++)
                    if(list.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.IMAGE_SIZE) )
                        urlImage=list.get(i).mediaUrl;
                try{
                    Picasso.get().load(urlImage).placeholder(android.R.color.transparent)
                            .fit().centerInside()
                            .into(((PathInfoAdapter.ViewHolderHeader)holder).video);
                }catch (Exception ex){
                    ((PathInfoAdapter.ViewHolderHeader)holder).video.setImageBitmap(null);
                }

            }catch (Exception ex){
                ((PathInfoAdapter.ViewHolderHeader)holder).video.setImageBitmap(null);
            }
            ((PathInfoAdapter.ViewHolderHeader)holder).circleImage.setVisibility(View.GONE);
            ((PathInfoAdapter.ViewHolderHeader)holder).branded_logo_bottom_not_coach.setVisibility(View.GONE);
            ((PathInfoAdapter.ViewHolderHeader)holder).branded_logo_bottom.setVisibility(View.GONE);

            ((PathInfoAdapter.ViewHolderHeader)holder).difficultyIcon.setVisibility(View.GONE);
            ((PathInfoAdapter.ViewHolderHeader)holder).txtDifficulty.setVisibility(View.GONE);
            // The ready count and the skill sum come from the item's own skills, or from the
            // nested path's when one is present. A failed lookup shows a slash instead.
            try{
                if(!this.pathIsNotNull) ((PathInfoAdapter.ViewHolderHeader)holder).count_goals.setText(""+this.pathSkillsItem.getSkills().getCounts().getReady());
                else ((PathInfoAdapter.ViewHolderHeader)holder).count_goals.setText(""+this.pathSkillsItem.getPath().getSkills().getCounts().getReady());
            }catch (Exception e){
                ((PathInfoAdapter.ViewHolderHeader)holder).count_goals.setText("/");
            }try{
                if(!this.pathIsNotNull) ((PathInfoAdapter.ViewHolderHeader)holder).count_badges.setText(""+(int)this.pathSkillsItem.getSkills().getCounts().getSkillsSum());
                else ((PathInfoAdapter.ViewHolderHeader)holder).count_badges.setText(""+(int)this.pathSkillsItem.getPath().getSkills().getCounts().getSkillsSum());
            }catch (Exception e){
                ((PathInfoAdapter.ViewHolderHeader)holder).count_badges.setText("/");
            }

        }



    }

    /**
     * Coach mode shows the per-player price and recommend button and hides the top price; any
     * other user gets the reverse.
     */
    private void displayRecommendCoach(boolean isCoach, ViewHolderHeader holder) {
        int visible = isCoach ? View.GONE : View.VISIBLE;
        int visible2 = isCoach ? View.VISIBLE : View.GONE;
        holder.priceTextBox.setVisibility(visible2);
        holder.recommendButton.setVisibility(visible2);
        holder.priceTextBoxTop.setVisibility(visible);

    }

    /**
     * Offers a coach without teams the chance to create one. The create button starts
     * CoachMyTeamsAddNewTeam with request code 1000, so its result goes to the hosting activity's
     * onActivityResult, and closes the dialog. Cancel only closes it.
     */
    private void showCreateTeamDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.coach_skills_academy_recommend_dialog);

        Button createNewTeam = dialog.findViewById(R.id.create_new_team_button);
        createNewTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivityForResult(new Intent(context, CoachMyTeamsAddNewTeam.class), 1000);
                dialog.dismiss();
            }
        });

        Button cancel = dialog.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Passes the product href and path set through setProductHrefId and setPath, plus the origin
     * Recommend. It then adds RecommendPathToTeamFragment to R.id.container through
     * BaseFragmentUtil.addFragment.
     */
    private void callCoachSkillsAddTeamsChallengeActivity() {
        Bundle newbundle = new Bundle();

        try {
            newbundle.putString("EXTRA_PRODUCT", productId);
            newbundle.putSerializable("EXTRA_PATH", path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        newbundle.putString("EXTRA_FROM_WHERE", "Recommend");

        FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
        BaseFragmentUtil.addFragment(R.id.container, fragmentManager, RecommendPathToTeamFragment.newInstance(newbundle));




    }


    @Override
    public long getTopYaItemId(int position) {

        // Every position reports id 0.
        return 0;
    }

    @Override
    public int getItemCount() {
        try{
            // Counts the header, the skills and, when skills exist, the last row: 3 skills give 5
            // and none give 1. A null item or list makes the count 0, as after clearItems.
            return pathSkillsItem.getSkills().getItems().size()!=0?pathSkillsItem.getSkills().getItems().size()+2:pathSkillsItem.getSkills().getItems().size()+1;
        }catch (Exception e){
            return 0;
        }

    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Base holder. A tap on the row reports its adapter position to the listener from
     * SetOnItemClickListener, if one is set. In that position the header is 0 and skill rows start
     * at 1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtHeader;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


    public class ViewHolderHeader extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.headerRecommendCoach) public LinearLayout headerRecommendCoach;
        @BindView(R.id.play_icon) public ImageView playIcon;
        @BindView(R.id.imageVideo) public ImageView video;
        @BindView(R.id.pathName) public TextView pathName;
        @BindView(R.id.skills_count) public TextView skillsCount;
        @BindView(R.id.path_stats) public TextView numOfSkills;
        @BindView(R.id.price_text_box) public TextView priceTextBox;
        @BindView(R.id.txtInfo) public TextView txtInfo;
        @BindView(R.id.price_text_box_top) public TextView priceTextBoxTop;
        @BindView(R.id.my_recycler_view) public RecyclerView mRecyclerView;
        @BindView(R.id.button) public Button recommendButton;
        @BindView(R.id.txtNameOfChallenge) public TextView txtNameOfChallenge;
        @BindView(R.id.txtTitle) public TextView txtTitle;
        @BindView(R.id.txtDifficulty) public TextView txtDifficulty;
        @BindView(R.id.count_goals) public TextView count_goals;
        @BindView(R.id.count_badges) public TextView count_badges;
        @BindView(R.id.txtDescription) public TextView txtDescription;
        @BindView(R.id.difficultyIcon) public ImageView difficultyIcon;
        @BindView(R.id.branded_logo_bottom) public ImageView branded_logo_bottom;
        @BindView(R.id.branded_logo_bottom1) public ImageView branded_logo_bottom_not_coach;
        @BindView(R.id.circle_image_profile) public ImageView circleImage;
        @BindView(R.id.my_recycler_container_banner) public RelativeLayout containerBanner;
        @BindView(R.id.my_recycler_view_banner) public RecyclerView mRecyclerViewBanner;
        @BindView(R.id.progressBarBanner) public ProgressBar progressBarBanner;

        ViewHolderHeader(View itemView) {
            super(itemView);
            // Binding must come first because the following lines use the bound views. The banner
            // stays hidden until initializeBanner shows it.
            unbinder = ButterKnife.bind(this, itemView);
            txtNameOfChallenge.setVisibility(View.GONE);
            containerBanner.setVisibility(View.GONE);

        }
    }

    public class ViewHolderItem extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtPoints) public TextView txtPoints;
        @BindView(R.id.txtSkill) public TextView txtSkill;
        @BindView(R.id.txtNameOfSkill) public TextView txtNameOfSkill;
        @BindView(R.id.ball) public ImageView ballImage;
        @BindView(R.id.txtRowNumber) public TextView txtNumberOfRow;
        @BindView(R.id.imageBadge) public ImageView profileImage;
        @BindView(R.id.progressBar) public ProgressBar mProgressbar;
        @BindView(R.id.row_container) public LinearLayout mRowContainer;
        @BindView(R.id.layImage) public FrameLayout layImage;
        @BindView(R.id.txtArrow) public TextView txtArrow;

        ViewHolderItem(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            // Hides the row number, then registers the row tap again on the same view, replacing
            // the base listener with the same handler.
            txtNumberOfRow.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


}
