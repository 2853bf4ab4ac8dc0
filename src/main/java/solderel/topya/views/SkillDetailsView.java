/*
 * Renders one skill's detail screen for a player, coach or sponsor, and wires its call-to-action
 * (CTA) button to either a purchase flow or a video upload flow. The caller sets context through
 * the setters, and setSkillType inflates and binds a layout. loadData then fills the views.
 * setSkillType must run before loadData, because the @BindView fields are null until init binds
 * them. setCTAButton, setRole and, for the video path, setUserMain must also run before loadData.
 * Skill position, main product href and bundle product are read from the shared
 * SkillIDetailsFragment.getInstance() object rather than passed in.
 */
package solderel.topya.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.Skills.Player.PathAvailability;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.Player.SkillResponseType;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.skillsInfo.comments.SkillsInfoCommentsFragment;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillDetailsAdapter;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillIDetailsFragment;
import solderel.topya.Modules.store.adapter.AdapterPurchaseOptions;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.GetSkillDetails;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * The four constructors only pass through to LinearLayout and inflate nothing, so the view stays
 * empty until setSkillType or init runs.
 */
public class SkillDetailsView extends LinearLayout  {

    private Unbinder unbinder;

    @BindView(R.id.progressBar) public ProgressBar mProgressbar;
    /**
     * btnImage, buttonTakeOrUploadVideo and frameTakeOrUploadVideo are not bound from the layout;
     * they come from setCTAButton and must be set before loadData, because both load paths change
     * frameTakeOrUploadVideo's visibility.
     */
    public ImageView btnImage;
    public TextView buttonTakeOrUploadVideo;
    @BindView(R.id.txtPoints)   public TextView txtPoints;
    @BindView(R.id.image)   public ImageView image;
    @BindView(R.id.play_icon) public ImageView playIcon;
    @BindView(R.id.txtName) public TextView txtName;
    @BindView(R.id.txtDescription) public TextView txtDescription;
    @BindView(R.id.txtStatus) public TextView txtStatus;
    @BindView(R.id.txtCoachComments) public TextView txtCoachComments;
    @BindView(R.id.relativeCoachComments) public RelativeLayout relativeCoachComments;
    @BindView(R.id.txtResponseType) public TextView txtResponseType;
    @BindView(R.id.skillPosition) public TextView txtSkillPosition;
    @BindView(R.id.coach_avatar) public ImageView coachImage;
    @BindView(R.id.ball) public ImageView ballImage;
    @BindView(R.id.iconResponseType) public ImageView iconResponseType;
    @BindView(R.id.txtPrerequisite) public TextView txtPrerequisite;
    public FrameLayout frameTakeOrUploadVideo;
    private  SkillDetailsAdapter adapter;
    private Activity activity;
    private PlayerSkillModel data;
    /**
     * Defaults to Video; loadData sends only Video to loadVideoTypeSkill, so Coached shares the
     * Video layout in init but is filled by loadWatchOnlySkill.
     */
    private SkillResponseType skillType = SkillResponseType.Video;
    private  PlayerDetailsClass kid;
    /**
     * Read when the CTA is tapped, not when loadData runs: false leads to the purchase flow, true
     * to the video capture flow. Changing it after loadData changes what the next tap does.
     */
    private   boolean alreadyPurchased;
    private Fragment fragment;
    private User userMain;
    /**
     * When true, loadVideoTypeSkill hides the CTA and, if the path has a predecessor, shows the
     * unlock message instead.
     */
    private boolean hasPrerequisite;
    /**
     * Run right after the picked video URI is handed to the adapter, so both must be set before a
     * purchased skill's CTA is tapped.
     */
    private Runnable overlayRun;
    private String role;
    /**
     * Recomputed at the start of loadVideoTypeSkill and used outside the store to hide the CTA for
     * accomplished skills.
     */
    boolean isItAccomplished=false;
    /**
     * Selects the store branch of the CTA rules and is forwarded as "store" in the bundle opened
     * from the coach avatar.
     */
    boolean isFromStore;
    private AdapterPurchaseOptions adapterPurchaseOptions;
    /**
     * The first entry is used as the default option: its price decides whether a tap buys
     * directly, and its display price labels the Buy Now button.
     */
    private ArrayList<PurchaseOption> purchaseOptions;
    /**
     * Receives the bundle product and the chosen purchase option from every purchase path of the
     * CTA dialog; a null listener fails on the first such tap.
     */
    private ProductBuyClickListener productListener;
    @BindView(R.id.skillLvlTxt)public TextView skillLvlTxt;
    @BindView(R.id.pathName)public TextView txtPathName;
    @BindView(R.id.skillLvlTitle)public TextView skillLvlTitle;
    @BindView(R.id.statusTitle)public TextView statusTitle;

    public  SkillDetailsView(Context context) {
        super(context);
    }

    public  SkillDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public  SkillDetailsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public  SkillDetailsView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public void setHasPrerequisite(boolean hasPrerequisite) {
        this.hasPrerequisite = hasPrerequisite;
    }

    /**
     * These views are passed in rather than bound, so init's rebinding never reassigns them and
     * they keep what the caller supplied.
     */
    public void setCTAButton(FrameLayout frameTakeOrUploadVideo,TextView btn,ImageView btnImage){
        this.frameTakeOrUploadVideo=frameTakeOrUploadVideo;
        this.buttonTakeOrUploadVideo=btn;
        this.btnImage=btnImage;
    }

    public  boolean hasPrerequisite() {
        return hasPrerequisite;
    }

    public  void setAdapter(SkillDetailsAdapter adapter) {
        this.adapter = adapter;
    }
    public void setProductListener(ProductBuyClickListener productListener) {
        this.productListener = productListener;
    }
    public void setFromStore(boolean fromStore) {
      isFromStore = fromStore;
    }

    /**
     * The adapter is built over the same list stored in purchaseOptions, so positions in the
     * dialog's option list match indexes in purchaseOptions.
     */
    public void setPurchaseOptions(ArrayList<PurchaseOption> purchaseOptionList) {
        this.purchaseOptions = purchaseOptionList;
        adapterPurchaseOptions = new AdapterPurchaseOptions(getContext(),purchaseOptionList);
    }

    public void setOverlayRun(Runnable overlayRun) {
        this.overlayRun = overlayRun;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setKid(PlayerDetailsClass kid) {
        this.kid = kid;
    }

    public void setAlreadyPurchased(boolean alreadyPurchased) {
        this.alreadyPurchased = alreadyPurchased;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setUserMain(User userMain) {
        this.userMain = userMain;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSkillType(SkillResponseType skillType) {
        this.skillType = skillType;
        // Each call replaces the layout inflated before. A type other than the four handled in
        // init binds nothing, and the bound fields stay null.
        init();
    }

    /**
     * Removing all children first keeps repeated calls from stacking layouts. Binding after
     * inflating points the fields at the new views. Video and Coached share skills_info_activity2,
     * and WatchOnly and SelfReport share skills_info_details_watch_or_report.
     */
    public  void init() {
        removeAllViews();
        if(skillType == SkillResponseType.Video || skillType == SkillResponseType.Coached) {
            LayoutInflater.from(getContext()).inflate(R.layout.skills_info_activity2, this,true);
            ButterKnife.bind(this);
        } else if(skillType == SkillResponseType.WatchOnly || skillType == SkillResponseType.SelfReport) {
            LayoutInflater.from(getContext()).inflate(R.layout.skills_info_details_watch_or_report, this,true);
            ButterKnife.bind(this);
        }
    }

    /**
     * A null item is stored but nothing is redrawn, so the views keep whatever an earlier call
     * drew.
     */
    public  void loadData(PlayerSkillModel item) {
        this.data = item;
        if(this.data != null) {
            if(skillType == SkillResponseType.Video)
                loadVideoTypeSkill();
            else
                loadWatchOnlySkill();
        }
    }

    /**
     * Fills the watch-only or self-report layout: position, name, description, the status enum's
     * text, and the response type name and icon taken from the skill's own response type.
     */
    private void loadWatchOnlySkill() {
        setSkillPosition();
        setSkillName(data);
        setSkillDescription(data);
        HeapInternal.suppress_android_widget_TextView_setText(txtStatus,data.getStatus().toString());
        // Only Accomplished changes the response type colour; other statuses keep the colour from
        // the layout.
        if(data.getStatus() == SkillStatus.Accomplished) {
            txtResponseType.setTextColor(Color.BLACK);
        }
        HeapInternal.suppress_android_widget_TextView_setText(txtResponseType,data.getSkill().getResponseType().getName());
        // Picks the response type's accomplished drawable for Accomplished skills and its normal
        // drawable otherwise.
        iconResponseType.setImageResource(data.getStatus() == SkillStatus.Accomplished ?
                data.getSkill().getResponseType().getAccomplishedResId() : data.getSkill().getResponseType().getNormalResId());
          //allow player to report directly("I did this")
          //not shown once the self-report skill is Accomplished
          if(role.equalsIgnoreCase("Player") && data.getStatus()!=null && data.getStatus()!= SkillStatus.Accomplished && skillType==SkillResponseType.SelfReport) {
              // Reached only for a Player (any letter case) viewing a SelfReport skill whose
              // status is set and not Accomplished; the button image is hidden so only the label
              // shows.
              frameTakeOrUploadVideo.setVisibility(VISIBLE);
              btnImage.setVisibility(GONE);
              HeapInternal.suppress_android_widget_TextView_setText(buttonTakeOrUploadVideo, "I Did This!");
              frameTakeOrUploadVideo.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // The skill's href identifies what to mark completed, and the updated model
                      // comes back through the GetSkillDetails callback instead of a return value.
                      MyGlobalFunctions.markSkillCompleted(getContext(), "Loading...",data.getHref(), new GetSkillDetails() {
                          @Override
                          public void onSkillDetailsReceived(PlayerSkillModel model) {
                              // Redraws with the model returned after marking the skill done. Its
                              // Accomplished status hides the button, and a null model (a failed
                              // request) leaves the views and the tapped skill untouched.
                              if (model != null) loadData(model);
                          }
                      });
                  }
              });
          } else {
              // Every other case hides the button, including Coached and WatchOnly skills,
              // non-Player roles and a null status.
              frameTakeOrUploadVideo.setVisibility(GONE);
          }

        // The difficulty name and path name need the full chain from player path to difficulty.
        // Otherwise only the path name and the level title are hidden.
        if(data!=null && data.getPlayerPath()!=null && data.getPlayerPath().getPath()!=null && data.getPlayerPath().getPath().getDifficulty()!=null ) {

            HeapInternal.suppress_android_widget_TextView_setText(skillLvlTxt,data.getPlayerPath().getPath().getDifficulty().name());
            HeapInternal.suppress_android_widget_TextView_setText(txtPathName,data.getPlayerPath().getPath().getName());
            txtPathName.setVisibility(VISIBLE);
            skillLvlTitle.setVisibility(VISIBLE);
        }
        else {
            txtPathName.setVisibility(GONE);
            skillLvlTitle.setVisibility(GONE);
        }
    }

    /**
     * Fills the video layout in a fixed order: header texts, points, coach avatar, comment badge,
     * status styling, badge image and play icon, then the CTA rules and its click handler.
     */
    private void loadVideoTypeSkill() {
        // Computed before the CTA rules below, which read it to hide the button for accomplished
        // skills.
        isItAccomplished = (data.getStatus() == SkillStatus.Accomplished);
        setSkillPosition();
        setSkillName(data);
        setSkillStatus(data);

        setSkillDescription(data);
        if(data.getStatus() == SkillStatus.Accomplished) {
            txtResponseType.setTextColor(Color.BLACK);
        }

        // This layout always labels the response type "Coach Feedback" and uses the Coached icons,
        // whatever response type the skill itself has.
        HeapInternal.suppress_android_widget_TextView_setText(txtResponseType,"Coach Feedback");
        iconResponseType.setImageResource(data.getStatus() == SkillStatus.Accomplished ?
                SkillResponseType.Coached.getAccomplishedResId() : SkillResponseType.Coached.getNormalResId());

        // Unlike the watch-only path, the path name here needs no difficulty, and no level is
        // shown.
        if(data!=null && data.getPlayerPath()!=null && data.getPlayerPath().getPath()!=null ) {

            HeapInternal.suppress_android_widget_TextView_setText(txtPathName,data.getPlayerPath().getPath().getName());
            txtPathName.setVisibility(VISIBLE);
        }
        else {
            txtPathName.setVisibility(GONE);
        }

        // Points prefer the nested skill's value and fall back to the item's own, so 50 becomes
        // "50 Points"; any exception leaves the text blank.
        try{
            if(data.getSkill()!=null)
                HeapInternal.suppress_android_widget_TextView_setText(txtPoints,data.getSkill().getPoints()+" Points");
            else
                HeapInternal.suppress_android_widget_TextView_setText(txtPoints,data.getPoints()+" Points");
        }
        catch (Exception e){
            HeapInternal.suppress_android_widget_TextView_setText(txtPoints,"");
        }
        // Sponsor, ClubAdmin and Coach are matched with exact case here, unlike the
        // equalsIgnoreCase checks elsewhere. A player whose detail has a virtual coach also
        // qualifies, and everyone else gets an INVISIBLE avatar that still takes up its space.
        if(role.equals("Sponsor")
                || role.equals("ClubAdmin")
                    || role.equals("Coach")
                        || ((userMain.getPlayerDetail() != null) && (userMain.getPlayerDetail().getVirtualCoach() != null))) {
            // Cleared first so an earlier avatar does not show while Picasso loads the new one.
            coachImage.setImageBitmap(null);
            try {
               // With no comments, the user's own virtual coach avatar is shown; otherwise the
               // avatar of the first comment's virtual coach. A staff role whose user has no
               // player detail throws here and ends with a cleared avatar.
               if( data.getComments()==null || data.getComments().getCount()==0) {
                   Picasso.get().load(userMain.getPlayerDetail().getVirtualCoach().avatarURL)
                            .placeholder(android.R.color.transparent).fit().centerInside().into(coachImage);
               } else {
                   Picasso.get()
                        .load(data.getComments().getItems().get(0).getVirtualCoach().getAvatarURL())
                           .placeholder(android.R.color.transparent).fit().centerInside().into(coachImage);
               }
            } catch (Exception ex) {
                coachImage.setImageBitmap(null);
            }
            // A tap opens the comments fragment only when there is at least one comment, passing
            // info=2, the store flag, the skill and the kid. Any exception, such as a context that
            // is not an AppCompatActivity, is swallowed, so the tap then does nothing.
            coachImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data.getComments().getCount() > 0) {
                            Bundle bundle=new Bundle();
                            bundle.putInt("info",2);
                            bundle.putBoolean("store",isFromStore);
                            try {
                                bundle.putSerializable("item", data);
                            } catch (Exception e){
                                bundle.putSerializable("item", new PlayerSkillModel());
                            }
                            bundle.putSerializable("EXTRA_KID", kid);
                            FragmentManager supportFragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, supportFragmentManager, new SkillsInfoCommentsFragment().newInstance(bundle));
                        }
                        Log.d("coachImage","coachImage pressed");
                    } catch(Exception e){}

                }
            });
        } else {
            coachImage.setVisibility(INVISIBLE);
        }

        // Shows the comment count badge for a count above zero. A zero count hides it, and missing
        // comments throw and land in the catch, which writes "0" and hides it.
        try{
            if(data.getComments().getCount()>0) {
                HeapInternal.suppress_android_widget_TextView_setText(txtCoachComments,""+data.getComments().getCount());
                relativeCoachComments.setVisibility(VISIBLE);
            }
            else {

                relativeCoachComments.setVisibility(GONE);

            }
        }
        catch (Exception e){
            HeapInternal.suppress_android_widget_TextView_setText(txtCoachComments,"0");
            relativeCoachComments.setVisibility(GONE);
        }
        try {
            if (data.getSkill()!=null) {
                String imageName = data.getSkill().getImageName();
            } else {
                String imageName =  data.getImageName();
            }
        }
        catch (Exception e){
            Log.e("Exception ",e.toString());
        }
        try {
            // Accomplished gets the completed ball icon and black points, and NotStarted turns the
            // badge grey by setting saturation 0. Submitted and MakingProgress dim badge, ball and
            // points to 30% alpha, and other statuses keep the current styling.
            if (data.getStatus() == SkillStatus.Accomplished) {
                ballImage.setImageResource(R.drawable.ic_points_completed);
                txtPoints.setTextColor(ContextCompat.getColor(getContext(),R.color.black));
            }
            else if (data.getStatus() == SkillStatus.NotStarted) {

                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);

                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                image.setColorFilter(filter);
            } else if (data.getStatus() == SkillStatus.Submitted || data.getStatus() == SkillStatus.MakingProgress) {
                image.setAlpha(0.3f);
                ballImage.setAlpha(0.3f);
                txtPoints.setAlpha(0.3f);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // The badge is cleared and the progress bar hidden before loading. The URL comes from the
        // nested skill when present, otherwise from the item, and a failure leaves the badge
        // empty.
        image.setImageBitmap(null);
        mProgressbar.setVisibility(View.GONE);
        try {
            if(data.getSkill()!=null)
                Picasso.get().load(data.getSkill().getBadgeUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(image);
            else
                Picasso.get().load(data.getBadgeUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(image);
        } catch(Exception ex) {
            image.setImageBitmap(null);
        }
        //show the play icon only if the instructional video has media
        try{
            // A missing skill or instructional video throws and is swallowed, leaving the play
            // icon as the layout set it.
            if(data.getSkill().getInstructionalVideo().videoMedia!=null&&!data.getSkill().getInstructionalVideo().videoMedia.isEmpty())
                playIcon.setVisibility(View.VISIBLE);
            else
                playIcon.setVisibility(View.INVISIBLE);
        }
        catch (Exception e){
        }
        // Prepare the CTA button:
        //  if(1) skill isItAccomplished - no need for CTA button to be visible
        // if(2) skill  needs Prerequisite- no need for CTA button to be visible
        //  if skill is purchased - show CTA in context of coach or player
        if(  hasPrerequisite() ||data.getStatus()==SkillStatus.ComingSoon     || ( (data.getPlayerPath()!=null && data.getPlayerPath().getPath()!=null
                                && data.getPlayerPath().getPath().getPathPredecessor()!=null
                            && (!data.getPlayerPath().getPath().getPathPredecessor().isSuccessorVisible()
                            && data.getAvailability()== PathAvailability.MissingDependency))  ) ) {
            // The CTA is hidden for three cases. One is a required prerequisite and another is a
            // ComingSoon skill. The third is a predecessor path that hides its successors while
            // the skill's availability is MissingDependency.
            frameTakeOrUploadVideo.setVisibility(GONE);
            //Only show when a prerequisite is required
            if(data.getPlayerPath()!=null && data.getPlayerPath().getPath()!=null && data.getPlayerPath().getPath().getPathPredecessor()!=null && hasPrerequisite() ) {
                // Names the predecessor path, so a predecessor named Level 1 gives "Unlock this
                // skill by completing" and "Level 1" on the next line.
                txtPrerequisite.setVisibility(VISIBLE);
                HeapInternal.suppress_android_widget_TextView_setText(txtPrerequisite,"Unlock this skill by completing\n" + data.getPlayerPath().getPath().getPathPredecessor().getPath().getName());
            }
        } else {
            try {
                // Outside the store, an accomplished skill, or a Coach or Sponsor without submit
                // access, hides the CTA. A purchased skill shows it with its existing label and
                // image. An unpurchased one shows it only when the shared fragment has a main
                // product href.
                if (!isFromStore) {
                    //dont show buttons for already accomplished skills
                    if (isItAccomplished || (    (role.equalsIgnoreCase("Coach") || role.equalsIgnoreCase("Sponsor"))      &&    !data.getAccess().submit) ) {
                        frameTakeOrUploadVideo.setVisibility(GONE);
                    } else {
                        frameTakeOrUploadVideo.setVisibility(VISIBLE);

                        if (!alreadyPurchased) {
                            // The free label comes from the first purchase option of the first
                            // forUsers entry of the fragment's bundle product. The purchaseOptions
                            // field is not consulted here, though the tap reads it. A price of 0
                            // gives "Get Started for FREE", and anything else gives "Get Started".
                            if (SkillIDetailsFragment.getInstance().mainProductHref != null) {
                                frameTakeOrUploadVideo.setVisibility(VISIBLE);
                                btnImage.setVisibility(GONE);
                                Log.d("FIRST","Outside");
                                if( ((PurchaseOption) ((PurchaseRef) SkillIDetailsFragment.getInstance().bundleProduct.forUsers.getItems().get(0)).getPurchaseOptions().getItems().get(0)).getPrice()==0) {
                                    HeapInternal.suppress_android_widget_TextView_setText(buttonTakeOrUploadVideo, "Get Started for FREE");
                                    Log.d("FIRST","Get Started for FREE");
                                } else {
                                    HeapInternal.suppress_android_widget_TextView_setText(buttonTakeOrUploadVideo, "Get Started");
                                    Log.d("FIRST","Get Started");
                                }
                            } else
                                frameTakeOrUploadVideo.setVisibility(GONE);
                        }
                    }
                } else {
                    //store: we don't want to offer the CTA to Coach and Sponsor
                    if(role.equalsIgnoreCase("Coach") || role.equalsIgnoreCase("Sponsor")) {
                        // In the store, Coach and Sponsor never get the CTA. Other roles follow
                        // the same main product href rule as above, without checking
                        // isItAccomplished or alreadyPurchased.
                        frameTakeOrUploadVideo.setVisibility(GONE);
                    } else {
                        if (SkillIDetailsFragment.getInstance().mainProductHref != null) {
                            frameTakeOrUploadVideo.setVisibility(VISIBLE);
                            btnImage.setVisibility(GONE);
                            Log.d("FIRST_1","Outside");
                            if( ((PurchaseOption) ((PurchaseRef) SkillIDetailsFragment.getInstance().bundleProduct.forUsers.getItems().get(0)).getPurchaseOptions().getItems().get(0)).getPrice()==0) {
                                HeapInternal.suppress_android_widget_TextView_setText(buttonTakeOrUploadVideo, "Get Started for FREE");
                                Log.d("FIRST_1","Get Started for FREE");
                            } else {
                                HeapInternal.suppress_android_widget_TextView_setText(buttonTakeOrUploadVideo, "Get Started");
                                Log.d("FIRST_1","Get Started");
                            }
                        } else
                            frameTakeOrUploadVideo.setVisibility(GONE);
                    }
                }

                // The click handler is attached whatever visibility was chosen above and decides
                // between buying and uploading only at tap time.
                frameTakeOrUploadVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // player has not purchased
                        if (!alreadyPurchased) {
                            if (SkillIDetailsFragment.getInstance().mainProductHref != null) {

                                final ProductsAvailableModelClass bundleProduct = SkillIDetailsFragment.getInstance().bundleProduct;
                                // A free first option is bought straight through the listener with
                                // no dialog; a null options list always opens the dialog.
                                if (purchaseOptions != null && purchaseOptions.get(0).getPrice() == 0) {
                                    productListener.setProduct( bundleProduct, purchaseOptions.get(0), false);
                                } else {
                                    // Builds a title-less purchase popup from
                                    // skill_buy_bundle_pop_up; every view it uses is looked up
                                    // inside the dialog.
                                    final Dialog dialog = new Dialog(getContext());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.skill_buy_bundle_pop_up);
                                    RecyclerView my_recycler_view=(RecyclerView) dialog.findViewById(R.id.my_recycler_view);
                                    LinearLayout my_recycler_view_layout=(LinearLayout) dialog.findViewById(R.id.my_recycler_view_layout);

                                    TextView description = (TextView) dialog.findViewById(R.id.txtDescription);
                                    TextView pathName = (TextView) dialog.findViewById(R.id.pathName);
                                    ImageView videoImage = (ImageView) dialog.findViewById(R.id.imageVideo);
                                    ImageView brandedLogo=(ImageView) dialog.findViewById(R.id.branded_logo_bottom);
                                    videoImage.setImageBitmap(null);
                                    TextView difficultyText = (TextView) dialog.findViewById(R.id.txtDifficulty);
                                    TextView skillCount = (TextView) dialog.findViewById(R.id.count_goals);
                                    TextView skillSumCount = (TextView) dialog.findViewById(R.id.count_badges);
                                    ImageView difficultyIcon = (ImageView) dialog.findViewById(R.id.difficultyIcon);
                                    TextView close_btn = (TextView) dialog.findViewById(R.id.close_btn);
                                    Button buy_btn = (Button) dialog.findViewById(R.id.buy_btn);
                                    Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
                                    TextView more_details = (TextView) dialog.findViewById(R.id.more_details);
                                    // With more than one option, a horizontal list replaces the
                                    // Buy Now button, and tapping an item sends that option
                                    // without closing the dialog. With a null adapter or one
                                    // option, the single Buy Now button is shown instead.
                                    if(adapterPurchaseOptions !=null && purchaseOptions.size()>1) {
                                        buy_btn.setVisibility(GONE);
                                        my_recycler_view_layout.setVisibility(VISIBLE);
                                        LinearLayoutManager llm = new LinearLayoutManager(getContext());
                                        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                                        my_recycler_view.setLayoutManager(llm);
                                        my_recycler_view.setHasFixedSize(true);
                                        my_recycler_view.setAdapter(adapterPurchaseOptions);

                                        adapterPurchaseOptions.SetOnItemClickListener(new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View v, int position) {
                                                productListener.setProduct( bundleProduct, adapterPurchaseOptions.getItem(position), false);
                                            }
                                        });
                                    } else{
                                        buy_btn.setVisibility(VISIBLE);
                                        my_recycler_view_layout.setVisibility(GONE);
                                    }

                                    // More details opens ProductBundleFragment when the bundle
                                    // holds more than one path, and otherwise PathInfoFragment.
                                    // The product href and request code 1002 go in the bundle, and
                                    // the dialog is dismissed in every case.
                                    more_details.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("EXTRA_PRODUCT",  bundleProduct.href);
                                                bundle.putInt("REQUEST_CODE", 1002);
                                                try{
                                                    if(bundleProduct.products.getCounts().paths>1){
                                                        BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity)getContext()).getSupportFragmentManager(), new ProductBundleFragment().newInstance(bundle));
                                                    } else {
                                                        BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity)getContext()).getSupportFragmentManager(), new PathInfoFragment().newInstance(bundle));
                                                    }

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getContext(), "server error", Toast.LENGTH_SHORT).show();
                                            }
                                            dialog.dismiss();
                                        }
                                    });
                                    brandedLogo.setImageBitmap(null);
                                    try {
                                        Picasso.get().load(bundleProduct.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(brandedLogo);
                                    } catch (Exception e) {
                                       e.printStackTrace();
                                    }

                                    try {
                                        // The bundle name is parsed as HTML. The description keeps
                                        // the layout's text when it is null or empty.
                                        HeapInternal.suppress_android_widget_TextView_setText(pathName,Html.fromHtml( bundleProduct.name));
                                        if(bundleProduct.description!=null&&!bundleProduct.description.equalsIgnoreCase(""))
                                            HeapInternal.suppress_android_widget_TextView_setText(description,bundleProduct.description);
                                    } catch (Exception e) {
                                        HeapInternal.suppress_android_widget_TextView_setText(pathName,"");
                                    }
                                    try {
                                        // Labels the button with the first option's display price;
                                        // with no options the label is blank.
                                        HeapInternal.suppress_android_widget_TextView_setText(buy_btn, "Buy Now for "+purchaseOptions.get(0).getDisplayPrice());
                                    } catch (Exception e) {
                                        HeapInternal.suppress_android_widget_TextView_setText(buy_btn, "");
                                    }
                                    buy_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            productListener.setProduct( bundleProduct, purchaseOptions.get(0), false);
                                            dialog.dismiss();
                                        }
                                    });

                                    try {
                                        MyGlobalFunctions.setDifficulty(bundleProduct.difficulty, difficultyIcon, difficultyText);
                                    } catch (Exception e) {
                                        HeapInternal.suppress_android_widget_TextView_setText(difficultyText, "");
                                    }
                                    try {
                                        // The skill count and skill sum are cast to int before
                                        // display; a missing products or counts object shows "/".
                                        HeapInternal.suppress_android_widget_TextView_setText(skillCount,(int) bundleProduct.products.getCounts().skills+"");
                                    } catch (Exception e) {
                                        HeapInternal.suppress_android_widget_TextView_setText(skillCount, "/");
                                    }
                                    try {
                                        HeapInternal.suppress_android_widget_TextView_setText(skillSumCount,(int) bundleProduct.products.getCounts().skillsSum+"");
                                    } catch (Exception e) {
                                        HeapInternal.suppress_android_widget_TextView_setText(skillSumCount, "/");
                                    }

                                    videoImage.setImageBitmap(null);
                                    try {
                                        // The first thumbnail's URL is the default, and the loop
                                        // has no break, so the last thumbnail whose aspect ratio
                                        // matches IMAGE_SIZE wins. With thumbnails A, B, C where B
                                        // and C match, C is loaded. This also toggles this view's
                                        // play icon, not one in the dialog.
                                        ArrayList<ThumbnailsClass> thumbnailsClasses = new ArrayList<>();
                                        if (bundleProduct.bundleVideo!=null&&bundleProduct.bundleVideo.thumbnails != null) {
                                            thumbnailsClasses = bundleProduct.bundleVideo.thumbnails;
                                            String imageUrl = thumbnailsClasses.get(0).mediaUrl;
                                            for (int i = 0; i < thumbnailsClasses.size(); i++) {
                                                if (thumbnailsClasses.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.IMAGE_SIZE)){
                                                    imageUrl= thumbnailsClasses.get(i).mediaUrl;
                                                }

                                            }

                                            try {
                                                Picasso.get().load(imageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(videoImage);
                                            } catch (Exception ex) {
                                                videoImage.setImageBitmap(null);
                                            }
                                            playIcon.setVisibility(View.VISIBLE);
                                        } else {
                                            playIcon.setVisibility(View.INVISIBLE);
                                        }
                                    } catch (Exception e) {
                                    }

                                    videoImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The first media URL is the default, and the loop
                                            // stops at the first hls entry. With media mp4, hls1,
                                            // hls2, hls1 is played. No media, or any exception,
                                            // means the tap does nothing.
                                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                                            try {
                                                if (bundleProduct.bundleVideo!=null&&!bundleProduct.bundleVideo.videoMedia.isEmpty()) {
                                                    ArrayList<VideoMediaClass> videoMediaClassList = bundleProduct.bundleVideo.videoMedia;
                                                    String videoUrl = videoMediaClassList.get(0).mediaUrl;


                                                    for (int i = 0; i < videoMediaClassList.size(); i++) {
                                                        if (videoMediaClassList.get(i).type == VideoType.hls) {
                                                            videoUrl = videoMediaClassList.get(i).mediaUrl;
                                                            break;
                                                        }
                                                    }

                                                    MyGlobalFunctions.playExoVideo(getContext(), videoUrl);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                    // Close and Cancel both just dismiss the dialog.
                                    close_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    cancel_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    dialog.show();
                                }
                            }
                        } else {
                            // For a purchased skill, user details are refreshed first, and the
                            // checks run only in the callback, after the fresh user has been read
                            // back from preferences.
                            MyGlobalFunctions.getUserDetailRunnable((Activity)getContext(), new Runnable() {
                                @Override
                                public void run() {
                                    userMain = PreferencesManager.getInstance(getContext()).getUser();

                                    // A player path that requires purchase or has expired only
                                    // gets an alert, before any role or permission check.
                                    if(data.getPlayerPath()!= null && (data.getPlayerPath().getAvailability() == PathAvailability.RequiresPurchase ||
                                                data.getPlayerPath().getAvailability() == PathAvailability.Expired)) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton((Activity) getContext(), "You don't have Virtual Coaching available for this skill");
                                    }
                                    else if ((role.equalsIgnoreCase("Coach") || role.equalsIgnoreCase("Sponsor") ) || (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanPostVideos())) {
                                        // Coaches, sponsors and players allowed to post videos get
                                        // the take-or-select video dialog; the chosen URI goes to
                                        // the adapter before overlayRun, so both must be non-null.
                                        MyGlobalFunctions.takeOrSelectVideoDialog(fragment, (Activity) getContext(), 1, 1, new VideoURIListener() {
                                            @Override
                                            public void getVideoURI(Uri uri) {
                                                adapter.setUriGlobal(uri);
                                                overlayRun.run();
                                            }
                                        });
                                    } else if(userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
                                        // A player whose sponsor is inactive is sent to the
                                        // sponsor invite screen through the activity field, which
                                        // must have been set.
                                        activity.startActivity(new Intent(getContext(), InviteSponsorActivity.class));
                                    } else {
                                        {
                                            // Any remaining case, including a user with no player
                                            // detail, gets the upload permission error with a
                                            // single OK button.
                                            final AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                                            alertDialog.setTitle("Error");
                                            alertDialog.setMessage("Your parent has turned off permission for you to upload videos");
                                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            alertDialog.show();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            } catch (Exception exception) {
                // Any exception while setting up the CTA rules hides the button rather than
                // leaving it half configured.
                exception.getLocalizedMessage();
                frameTakeOrUploadVideo.setVisibility(GONE);
            }

        }
    }

    /**
     * The number comes from the shared fragment, so a position of 3 shows "SKILL 3".
     */
    private  void setSkillPosition() {
        HeapInternal.suppress_android_widget_TextView_setText(txtSkillPosition,"SKILL "+SkillIDetailsFragment.getInstance().skillPosition);
    }

    /**
     * Prefers the nested skill's name, falls back to the item's own, and blanks the text on any
     * exception.
     */
    private  void setSkillName(PlayerSkillModel item) {
        try {
            if(item.getSkill()!=null)
                HeapInternal.suppress_android_widget_TextView_setText(txtName,item.getSkill().getName());
            else
                HeapInternal.suppress_android_widget_TextView_setText(txtName,item.getName());
        }
        catch (Exception e){
            HeapInternal.suppress_android_widget_TextView_setText(txtName,"");
        }
    }

    /**
     * The status shows only when availability is Available. MakingProgress maps to "Try Again",
     * NotStarted to "Not Started", InProgress to "In Progress" and Submitted to "Submitted for
     * Review". Any other status shows its enum name, such as "Accomplished", and otherwise both
     * the status and its title are hidden.
     */
    private void setSkillStatus(PlayerSkillModel data) {
        if(data.getAvailability()!=null && data.getAvailability()== PathAvailability.Available) {
            try {
                if (data.getStatus() == SkillStatus.MakingProgress)
                    HeapInternal.suppress_android_widget_TextView_setText(txtStatus, "Try Again");
                else if (data.getStatus() == SkillStatus.NotStarted)
                    HeapInternal.suppress_android_widget_TextView_setText(txtStatus, "Not Started");
                else if (data.getStatus() == SkillStatus.InProgress)
                    HeapInternal.suppress_android_widget_TextView_setText(txtStatus, "In Progress");
                else if (data.getStatus() == SkillStatus.Submitted)
                    HeapInternal.suppress_android_widget_TextView_setText(txtStatus, "Submitted for Review");
                else
                    HeapInternal.suppress_android_widget_TextView_setText(txtStatus, data.getStatus().name());
            } catch (Exception e) {
                HeapInternal.suppress_android_widget_TextView_setText(txtStatus, "");
            } } else{
            txtStatus.setVisibility(GONE);
            statusTitle.setVisibility(GONE);

        }
    }

    /**
     * Prefers the nested skill's description, falls back to the item's own, and blanks the text on
     * any exception.
     */
    private  void setSkillDescription(PlayerSkillModel item) {
        try {
            if(item.getSkill()!=null)
               HeapInternal.suppress_android_widget_TextView_setText(txtDescription, item.getSkill().getDescription());
            else  HeapInternal.suppress_android_widget_TextView_setText(txtDescription, item.getDescription());
        }
        catch (Exception e){
            HeapInternal.suppress_android_widget_TextView_setText(txtDescription, "");
        }
    }


    /**
     * Takes thumbnails from the path's overview video, defaulting to the first and letting the
     * last "1:1" match win. A missing path, video or thumbnail only hides the progress bar, and a
     * Picasso failure clears the image.
     */
    private  void setImage(PathSkillsItem item) {
        image.setImageBitmap(null);
        try {
            ArrayList<ThumbnailsClass> thumbnailsClasses = item.getPath().getOverviewVideo().thumbnails;
            String imageUrl = thumbnailsClasses.get(0).mediaUrl;
            for (int i = 0; i <  thumbnailsClasses.size(); i++) {
                if (thumbnailsClasses.get(i).aspectRatio.equalsIgnoreCase("1:1"))
                    imageUrl=  thumbnailsClasses.get(i).mediaUrl;
            }

            try {
                Picasso.get().load(imageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(image);
            } catch(Exception ex) {
                image.setImageBitmap(null);
            }
        } 
        catch(Exception e){
            mProgressbar.setVisibility(View.GONE);
        }
    }
}
