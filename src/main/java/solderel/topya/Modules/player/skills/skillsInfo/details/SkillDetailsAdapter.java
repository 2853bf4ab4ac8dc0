/*
 * Shows one player skill as a fixed two-row list. Row 0 holds the skill title, the instructional
 * video thumbnail and, once the skill has a submitted video, the player's own video with its
 * upload status. Row 1 is a SkillDetailsView footer, which gets the adapter's shared state (role,
 * signed-in user, kid, purchase flag, listeners, call-to-action views) and draws the actions for
 * that skill. A thumbnail URL containing "video-processing" schedules a refetch ten seconds later;
 * the refetch replaces data and rebinds row 0. A capture result passed to onActivityResult hands
 * the video to VideoUploadsService for compression and upload to the skill.
 */
package solderel.topya.Modules.player.skills.skillsInfo.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Skills.Player.PathAvailability;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.Player.SkillResponseType;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.store.adapter.AdapterPurchaseOptions;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.GetSkillDetails;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.appboy.BrazeAppEventsUtil;
import solderel.topya.views.PerfectThumbnailView;
import solderel.topya.views.SkillDetailsView;

public class SkillDetailsAdapter extends RecyclerView.Adapter<SkillDetailsAdapter.ViewHolder> {
    /**
     * These match the platform Activity result codes. RESULT_FIRST_USER also serves as the request
     * code that onActivityResult accepts.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_FIRST_USER = 1;
    /**
     * getItemViewType returns these values, and onCreateViewHolder switches on them.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 0;
    /**
     * The skill shown by both rows. changeItemsInView replaces it after a refetch, and the footer
     * gets it through loadData on each bind.
     */
    public PlayerSkillModel data;
    /**
     * Call-to-action views supplied through setCTAButton. The adapter does not use them itself; it
     * passes them on to the footer.
     */
    public ImageView btnImage;
    public FrameLayout frameTakeOrUploadVideo;
    public TextView buttonTakeOrUploadVideo;
    private boolean alreadyPurchased;
    private Runnable overlayRun;
    private Fragment fragment;
    private ArrayList<PurchaseOption> purchaseOptions;
    private OnItemClickListener mItemClickListener;
    private Unbinder unbinder;
    private Context context;
    private Activity activity;
    /**
     * Fallback video location for onActivityResult when the result arrives without an intent.
     */
    private Uri uriGlobal;
    private AlertDialog alertDialog;
    private AdapterPurchaseOptions adapterPurchaseOptions;
    private RestApi api;
    private User userMain;
    private boolean isFromStore = false;
    private PlayerDetailsClass kid;
    /**
     * Role string read from preferences. It is compared with "Player", "Coach" and "Sponsor",
     * sometimes ignoring case and sometimes exactly.
     */
    private String role = "";
    private ProductBuyClickListener productListener;

    /**
     * Preview starts out equal to alreadyPurchased. Below, a fragment check can turn it on as
     * well.
     */
    public SkillDetailsAdapter(Fragment fragment, Activity activity, Context context, PlayerSkillModel data, PlayerDetailsClass kid, boolean alreadyPurchased, Runnable overlayRun) {
        this.data = data;
        this.data.setAllowPreview(alreadyPurchased);
        this.alreadyPurchased = alreadyPurchased;
        this.overlayRun = overlayRun;
        this.fragment = fragment;

        // With no kid given, the kid comes from the skill's player path. If that path is also
        // null, kid stays null: the "'s Video" label is then hidden, and the status listener uses
        // the signed-in user.
        if (kid == null && data.getPlayerPath() != null) {
            this.kid = data.getPlayerPath()
                    .getPlayer()
                    .getPlayerDetail();
        } else {
            this.kid = kid;

        }
        this.context = context;
        this.activity = activity;
        this.api = new RestApi(activity);
        this.role = PreferencesManager.getInstance(context).getUserRole();
        this.userMain = PreferencesManager.getInstance(activity).getUser();

        // Preview is always allowed when the fragment's skillPosition is 1. If getInstance returns
        // null, the resulting exception is caught and printed, and the preview state stays as set
        // above.
        try {
            if (SkillIDetailsFragment.getInstance().skillPosition == 1)
                data.setAllowPreview(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setOnItemBuyClickListener(ProductBuyClickListener productListener) {
        this.productListener = productListener;
    }

    public void setUriGlobal(Uri uriGlobal) {
        this.uriGlobal = uriGlobal;
    }

    /**
     * Items come from the row layout inflated into VHItem. The footer is a SkillDetailsView built
     * in code and wrapped in VHFooter. Any other type throws.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_info_activity2_row, parent, false);
            return new VHItem(itemView);
        } else if (viewType == TYPE_FOOTER) {
            SkillDetailsView footerView = new SkillDetailsView(parent.getContext());
            return new VHFooter(footerView);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    public void isFromStore(boolean isFromStore) {
        this.isFromStore = isFromStore;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Must be called before row 1 binds, or the footer gets null views.
     */
    public void setCTAButton(FrameLayout frameTakeOrUploadVideo, TextView buttonTakeOrUploadVideo, ImageView btnImage) {
        this.frameTakeOrUploadVideo = frameTakeOrUploadVideo;
        this.buttonTakeOrUploadVideo = buttonTakeOrUploadVideo;
        this.btnImage = btnImage;
    }

    /**
     * Rebinds every row so that the footer receives the new options.
     */
    public void setPurchaseOptions(ArrayList<PurchaseOption> purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
        notifyDataSetChanged();
    }


    /**
     * Binds row 0 in this order: the player's own video, the upload status listener, the title,
     * the instructional thumbnail, and finally the lock or unlock state. The holder must be a
     * VHItem.
     */
    public void setVHItemHolder(final ViewHolder holder, final int position, boolean hasVideo) {

        // hasVideo comes from the skill status in onBindViewHolder. The block also needs a video
        // object on data.
        if (hasVideo && data.getVideo() != null) {
            ((VHItem) holder).topLayout.setVisibility(View.VISIBLE);
            if (this.kid != null) {
                ((VHItem) holder).txtTitle2.setVisibility(View.VISIBLE);
                // The label compares usernames ignoring case. If the kid's username is "p1" and
                // the user's is "p2", it reads "p1's Video"; with equal names it reads "My Video".
                if (!this.userMain.getUsername().equalsIgnoreCase(kid.getUsername())) {

                    HeapInternal.suppress_android_widget_TextView_setText(((VHItem) holder).txtTitle2, kid.getUsername() + "'s Video");
                } else
                    HeapInternal.suppress_android_widget_TextView_setText(((VHItem) holder).txtTitle2, "My Video");
            } else
                ((VHItem) holder).txtTitle2.setVisibility(View.GONE);
            ((VHItem) holder).mProgressbar.setVisibility(View.GONE);
            try {
                // The thumbnail is the first entry by default, then the last entry whose aspect
                // ratio is "16:9". With ratios "4:3", "16:9", "1:1", index 1 is used. An empty
                // list or null field throws, and the catch clears the image.
                ArrayList<ThumbnailsClass> img = data.getVideo().thumbnails;
                String thumbs = img.get(0).mediaUrl;
                for (int i = 0; i < img.size(); i++) {
                    if (img.get(i).aspectRatio.equalsIgnoreCase("16:9")) {
                        thumbs = img.get(i).mediaUrl;
                    }
                }
                try {
                    // The processing check runs before the load, so even a placeholder thumbnail
                    // triggers the delayed refetch.
                    refreshAgainIfVideoIsProcessing(thumbs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Picasso.get().load(thumbs).placeholder(android.R.color.transparent).fit().centerInside().into(((VHItem) holder).image2);
            } catch (Exception e) {
                ((VHItem) holder).image2.setImageBitmap(null);
            }
            ((VHItem) holder).image2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ArrayList<VideoMediaClass> videoMedia = data.getVideo().videoMedia;
                        // The default is the middle entry: size 5 gives index 2, and size 1 gives
                        // index 0. The first HLS entry then replaces it, and the loop stops there.
                        String exoVideoLink = videoMedia.get(videoMedia.size() / 2).mediaUrl;
                        for (int i = 0; i < videoMedia.size(); i++) {
                            if (videoMedia.get(i).type == VideoType.hls) {
                                exoVideoLink = videoMedia.get(i).mediaUrl;
                                break;
                            }
                        }

                        // For a Player whose WatchOnly skill is not yet Accomplished, watching
                        // marks it complete. The callback refreshes the fragment only if one
                        // exists, and playback starts without waiting for it.
                        if (role.equalsIgnoreCase("Player") && data.getStatus() != null && data.getStatus() != SkillStatus.Accomplished
                                && data.getSkill() != null && data.getSkill().getResponseType() != null && data.getSkill().getResponseType() == SkillResponseType.WatchOnly) {
                            MyGlobalFunctions.markSkillCompleted(context, "", data.getHref(), new GetSkillDetails() {
                                @Override
                                public void onSkillDetailsReceived(PlayerSkillModel skillDetailsVO) {

                                    if (SkillIDetailsFragment.getInstance() != null)
                                        SkillIDetailsFragment.getInstance().refreshLayout();

                                }
                            });
                        }

                        MyGlobalFunctions.playExoVideo(context, exoVideoLink);

                    } catch (Exception e) {
                    }

                }
            });
        } else {
            ((VHItem) holder).topLayout.setVisibility(View.GONE);
        }


        // Builds the status path. For example, playerID "42" and href "/v2/Skills/7" give
        // "/v2/Users/42/Player/Skills/7/SkillsVideo". A Coach or a Sponsor with a kid watches
        // the kid's uploads; anyone else watches their own.
        if (data != null && data.getSkill() != null && data.getSkill().getHref() != null) {
            String playerID = "";
            // Only Coach and Sponsor use the kid's id, and only when kid is set. Every other case,
            // including a Player viewing a kid, uses the signed-in user's id.
            if ((role.equalsIgnoreCase("Coach")
                    || role.equalsIgnoreCase("Sponsor")) && kid != null)
                playerID = kid.getUserId();
            else {
                playerID = userMain.getUserId();
            }
            MyGlobalFunctions.startStatusListenerForPlayer(fragment,
                    context, "/v2/Users/" + playerID + data.getSkill().getHref().replace("/v2", "/Player") + "/SkillsVideo",
                    ((VHItem) holder).progressBarUploading, ((VHItem) holder).videoUploadingStatus);
        }
        // This reads the status view's visibility right after the listener starts. If it is
        // visible, the activity result is set to RESULT_OK 400 ms later, and any exception is
        // printed.
        if (((VHItem) holder).videoUploadingStatus.getVisibility() == View.VISIBLE) {

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        activity.setResult(RESULT_OK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 400);


        }

        try {
            ((VHItem) holder).txtTitle.setVisibility(View.GONE);
            if (data.getSkill() != null) {

                HeapInternal.suppress_android_widget_TextView_setText(((VHItem) holder).txtTitle, data.getSkill().getName());
            } else {

                HeapInternal.suppress_android_widget_TextView_setText(((VHItem) holder).txtTitle, data.getName());
            }
        } catch (Exception e) {
            HeapInternal.suppress_android_widget_TextView_setText(((VHItem) holder).txtTitle, "");
        }
        try {
            // The instructional thumbnail comes from the skill, or from data itself when there is
            // no skill. The 16:9 choice and the processing check work as for the player's video
            // above.
            ArrayList<ThumbnailsClass> img = new ArrayList<>();
            if (data.getSkill() != null)
                img = data.getSkill().getInstructionalVideo().thumbnails;
            else
                img = data.getInstructionalVideo().thumbnails;

            String thumbs = img.get(0).mediaUrl;
            for (int i = 0; i < img.size(); i++) {
                if (img.get(i).aspectRatio.equalsIgnoreCase("16:9")) {
                    thumbs = img.get(i).mediaUrl;
                }
            }
            try {
                refreshAgainIfVideoIsProcessing(thumbs);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Picasso.get().load(thumbs).placeholder(android.R.color.transparent).fit().centerInside().into(((VHItem) holder).image);
        } catch (Exception e) {
            ((VHItem) holder).image.setImageBitmap(null);
        }
        try {
            // The icon is visible only when the skill's instructional video has media. With no
            // skill, the exception is swallowed and the icon keeps its current state; the access
            // check below can override either result.
            if (data.getSkill().getInstructionalVideo().videoMedia == null || data.getSkill().getInstructionalVideo().videoMedia.isEmpty())
                ((VHItem) holder).playIcon.setVisibility(View.INVISIBLE);
            else
                ((VHItem) holder).playIcon.setVisibility(View.VISIBLE);

        } catch (Exception e) {

        }
        // The row unlocks for any role other than an exact "Player" or "Sponsor", or when preview
        // is allowed, or when availability is non-null. For example, "Coach" always unlocks. A
        // "Player" with preview off and null availability gets the lock icon and no new click
        // listener.
        if (!(role.equals("Player") || role.equals("Sponsor")) || data.isAllowPreview() || data.getAvailability() != null) {
            ((VHItem) holder).playIcon.setVisibility(View.VISIBLE);
            ((VHItem) holder).videoLock.setVisibility(View.INVISIBLE);

            ((VHItem) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        ArrayList<VideoMediaClass> videoMedia = new ArrayList<>();
                        if (data.getSkill() != null)
                            videoMedia = data.getSkill().getInstructionalVideo().videoMedia;
                        else
                            videoMedia = data.getInstructionalVideo().videoMedia;
                        // Unlike the player's own video, the default here is the first entry,
                        // still replaced by the first HLS entry.
                        String exoVideoLink = videoMedia.get(0).mediaUrl;
                        for (int i = 0; i < videoMedia.size(); i++) {
                            if (videoMedia.get(i).type == VideoType.hls) {
                                exoVideoLink = videoMedia.get(i).mediaUrl;
                                break;
                            }
                        }

                        if (role.equalsIgnoreCase("Player") && data.getStatus() != null && data.getStatus() != SkillStatus.Accomplished
                                && data.getSkill() != null && data.getSkill().getResponseType() != null && data.getSkill().getResponseType() == SkillResponseType.WatchOnly) {
                            MyGlobalFunctions.markSkillCompleted(context, "", data.getHref(), new GetSkillDetails() {
                                @Override
                                public void onSkillDetailsReceived(PlayerSkillModel skillDetailsVO) {

                                    if (SkillIDetailsFragment.getInstance() != null)
                                        SkillIDetailsFragment.getInstance().refreshLayout();

                                }
                            });
                        } //mark action as completed if watch only
                        MyGlobalFunctions.playExoVideo(context, exoVideoLink);
                    } catch (Exception e) {
                    }
                }
            });

        } else {
            ((VHItem) holder).playIcon.setVisibility(View.INVISIBLE);
            ((VHItem) holder).videoLock.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Posts through a Handler on the calling thread. Each call with a processing thumbnail posts
     * its own delayed refetch, so two processing thumbnails in one bind cause two refetches.
     */
    void refreshAgainIfVideoIsProcessing(String thumbnailLink) {
        try {
            if (thumbnailLink.contains("video-processing")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        changeItemsInView();
                    }
                }, 10 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A video exists only for Submitted, Accomplished or MakingProgress. A null status throws
        // in the log line, the catch swallows it, and hasVideo stays false.
        boolean hasVideo = false;
        try {
            Log.d("DataStatus", data.getStatus().name() + "");
            if (data.getStatus() == SkillStatus.Submitted || data.getStatus() == SkillStatus.Accomplished
                    || data.getStatus() == SkillStatus.MakingProgress) {
                hasVideo = true;
            }
        } catch (Exception e) {
        }
        // A new dialog is built on every bind of either row.
        alertDialog = new AlertDialog.Builder(activity).create();
        if (holder instanceof VHItem) {
            setVHItemHolder(holder, position, hasVideo);
        } else if (holder instanceof VHFooter) {
            final VHFooter vhFooter = (VHFooter) holder;
            vhFooter.skillDetailsView.setCTAButton(frameTakeOrUploadVideo, buttonTakeOrUploadVideo, btnImage);
            // The footer has three setups. WatchOnly and SelfReport skills get only type, role and
            // data. A missing dependency on the skill or its path gets prerequisite mode.
            // Everything else gets the full video flow with purchase state, listeners and a
            // reference to this adapter.
            if(data.getSkill()!=null && data.getSkill().getResponseType()!=null && (data.getSkill().getResponseType()==SkillResponseType.WatchOnly
                    || data.getSkill().getResponseType()==SkillResponseType.SelfReport)){
                vhFooter.skillDetailsView.setSkillType(data.getSkill().getResponseType());
                vhFooter.skillDetailsView.setRole(role);

                vhFooter.skillDetailsView.loadData(data);
            }

            else if (data.getAvailability() == PathAvailability.MissingDependency || (data.getPlayerPath() != null && data.getPlayerPath().getAvailability() == PathAvailability.MissingDependency)) {
                vhFooter.skillDetailsView.setSkillType(SkillResponseType.Video);
                vhFooter.skillDetailsView.setHasPrerequisite(true);
                vhFooter.skillDetailsView.setUserMain(userMain);
                vhFooter.skillDetailsView.setRole(role);
                vhFooter.skillDetailsView.setActivity(activity);
                vhFooter.skillDetailsView.setFragment(fragment);
                vhFooter.skillDetailsView.loadData(data);

            } else {
                vhFooter.skillDetailsView.setSkillType(SkillResponseType.Video);
                vhFooter.skillDetailsView.setFromStore(isFromStore);
                vhFooter.skillDetailsView.setUserMain(userMain);
                vhFooter.skillDetailsView.setActivity(activity);
                vhFooter.skillDetailsView.setAlreadyPurchased(alreadyPurchased);
                vhFooter.skillDetailsView.setFragment(fragment);
                vhFooter.skillDetailsView.setKid(kid);
                vhFooter.skillDetailsView.setOverlayRun(overlayRun);
                vhFooter.skillDetailsView.setProductListener(productListener);
                vhFooter.skillDetailsView.setRole(role);
                vhFooter.skillDetailsView.setPurchaseOptions(purchaseOptions);
                
                vhFooter.skillDetailsView.setAdapter(this);
                vhFooter.skillDetailsView.loadData(data);
            }

        }
    }


    /**
     * Acts only for request code 1 with result -1. The video location comes from the intent's
     * data, or from uriGlobal when there is no intent. The post message is the skill name, or
     * empty if the lookup throws.
     */
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        if (requestCode == RESULT_FIRST_USER && resultCode == RESULT_OK) {
            Uri uri = uriGlobal;
            if (data != null) {
                uri = data.getData();

            }
            String messageForPost = "";
            try {
                messageForPost = this.data.getSkill().getName();
            } catch (Exception e) {

            }
            // The upload goes to the skill href plus "/SkillsVideo". On "COMPRESS_DONE" it logs
            // the parent submit event when a kid is set, otherwise the player event.
            VideoUploadsService.saveAndCompress(new VideoStatusListener() {
                @Override
                public void onVideoStatusChange(String Status, Activity activity) {
                    if (Status != null && Status.equalsIgnoreCase("COMPRESS_DONE")) {
                        BrazeAppEventsUtil.logCustomEventWithProperties(activity, kid != null ? BrazeAppEventsUtil.EVENT_SUBMIT_SKILL_PARENT :
                                BrazeAppEventsUtil.EVENT_SUBMIT_SKILL, userMain, kid, SkillDetailsAdapter.this.data);
                    }
                }
            }, this.data.getHref() + "/SkillsVideo", activity, uri, new Intent(), messageForPost, null);

        }
    }

    /**
     * Only the last position is the footer. With two items, position 0 is the VHItem and position
     * 1 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionFooter(position)) {

            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }

    private void changeItemsInView() {


        // Builds a new RestApi from the context before each refetch.
        api = new RestApi(context);
        BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object result) {
                try {
                    // The response body is turned into JSON and parsed back as PlayerSkillModel. A
                    // null result or body throws here and is printed, which leaves data unchanged.
                    Response responseGeneral = (Response) result;

                    PlayerSkillModel responseModel = null;
                    String json = new Gson().toJson(responseGeneral.body());
                    responseModel = new Gson().fromJson(json, PlayerSkillModel.class);

                    if (responseModel != null)
                        data = responseModel;
                    // Only row 0 is rebound, so the footer keeps the skill it loaded before.
                    notifyItemChanged(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                try {
                    // Fetches the skill again from its own href. A failure is printed and gives
                    // null to the worker.
                    return api.getNextHref(data.getHref()).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Always two rows: one item and one footer.
        return 2;
    }

    /**
     * Base holder that binds its views and forwards a click anywhere on the row to the item
     * listener, with the row's adapter position. The adapter's unbinder field is overwritten by
     * each holder that binds, so it holds only the most recent binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }

    /**
     * These fields are filled by the matching ViewBinding class through the ids below.
     */
    public class VHItem extends ViewHolder {
        @BindView(R.id.txtTitle)
        public TextView txtTitle;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.play_icon)
        public ImageView playIcon;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.txtTitle2)
        public TextView txtTitle2;
        @BindView(R.id.image2)
        public ImageView image2;
        @BindView(R.id.progressBar2)
        public ProgressBar mProgressbar2;
        @BindView(R.id.topLayout2)
        public FrameLayout topLayout;
        @BindView(R.id.videoUploadingStatus)
        public PerfectThumbnailView videoUploadingStatus;
        @BindView(R.id.progressBar1)
        public ProgressBar progressBarUploading;
        @BindView(R.id.videoLock)
        public ImageView videoLock;


        private VHItem(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }
    }

    public class VHFooter extends ViewHolder {
        public SkillDetailsView skillDetailsView;

        /**
         * The item view must be a SkillDetailsView, as onCreateViewHolder creates it; any other
         * view fails the cast.
         */
        private VHFooter(View itemView) {
            super(itemView);
            skillDetailsView = (SkillDetailsView) itemView;

        }
    }

}
