/*
 * Shows a fixed two-row list for a path or skill: a header row at position 0 and a footer row at
 * position 1. The header shows a skill's details when skillItem is set and falls back to pathItem
 * otherwise: name, description, team count, thumbnail, upload status and a tap-to-play video. It
 * also offers re-uploading a video and moving to the recommend-to-team screen. The footer's submit
 * button forwards its click, with the bound position, to the listener set through
 * SetOnItemClickListener. setData must supply the items before the header is created, because
 * building the header reads the creator's name from them.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToTeamFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PerfectThumbnailView;

public class SubmitQuickChallengeAdapter extends RecyclerView.Adapter<SubmitQuickChallengeAdapter.ViewHolder> {

    /**
     * These request codes are handed to the video chooser dialog, one for the camera and one for
     * the gallery.
     */
    private static final int CAMERA_REQUEST = 1000;
    private static final int GALLERY_REQUEST = 2000;
    private Activity context;
    private RestApi api;

    public HashMap<Integer, Bitmap> bmpImages = new HashMap<>();

    private ImageDoneDownloadingListener mPrivateImageProfileListener;
    // header and footer tags
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    /**
     * getItemViewType returns this for every position except 0.
     */
    private static final int TYPE_FOOTER = 2;
    /**
     * Set through SetOnItemClickListener. Both the footer submit button and a tap on any holder's
     * row report through it, and each checks it for null first.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * Each VHHeader and VHFooter constructor overwrites this, so it holds only the binder of the
     * most recently created holder.
     */
    private Unbinder unbinder;

    private Dialog dialogCreate;
    public PathSkillsItem pathItem;
    public SkillClass skillItem;
    private Fragment fragment;
    private String pathName;
    private String pathDescription;

    private Runnable overlayRun; // show video uploading progress overlay


    /**
     * fragment receives the chooser results. context must be an AppCompatActivity, because the
     * add-teams click casts it to get the support fragment manager.
     */
    public SubmitQuickChallengeAdapter(Fragment fragment, Activity context, Runnable overlayRun) {
        this.context = context;
        this.fragment = fragment;
        this.overlayRun = overlayRun;

    }


    /**
     * Replaces both items and redraws both rows. A non-null skillItem takes priority over pathItem
     * for most header content.
     */
    public void setData(PathSkillsItem item, SkillClass skillItem) {
        this.pathItem = item;
        this.skillItem = skillItem;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case TYPE_HEADER:
                // The listeners attached here are set once, when the holder is created, not on
                // each bind.
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_quick_skills_save_new_path_header, parent, false);
                TextView re_uploder = v.findViewById(R.id.reupload_video);
                LinearLayout linear = v.findViewById(R.id.linearAddTeams);
                linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Does nothing until a path is set. The bundle carries the path's href id
                        // and the path itself to the recommend fragment, which replaces whatever
                        // is in R.id.container.
                        if (pathItem != null) {
                            Bundle data = new Bundle();
                            data.putString("EXTRA_PRODUCT", pathItem.getHrefId());
                            data.putSerializable("EXTRA_PATH", pathItem);
                            FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, manager, RecommendPathToTeamFragment.newInstance(data));
                        }
                    }
                });


                TextView txt_coach_name = v.findViewById(R.id.txt_coach_name);
                // Reads the creator's first name from the skill if one is set, else from the path.
                // pathItem must therefore be non-null whenever skillItem is null at this point.
                txt_coach_name.setText("Coach " + (skillItem == null ? pathItem.getCreatedBy().getFirstName() : skillItem.getCreatedBy().getFirstName()) + "'s Quick Challenges");
                re_uploder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback keeps the previous uriGlobal when the picked uri is null,
                        // but it still runs overlayRun in either case.
                        MyGlobalFunctions.takeOrSelectVideoDialog(fragment, context, GALLERY_REQUEST, CAMERA_REQUEST, new VideoURIListener() {
                            @Override
                            public void getVideoURI(Uri uri) {
                                if (uri != null) {
                                    uriGlobal = uri;
                                }
                                overlayRun.run(); // show video progress bar
                            }
                        });

                    }
                });

                // VHHeader's constructor binds its fields with ButterKnife.
                VHHeader vhHeader = new VHHeader(v);
                return vhHeader;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_skills_save_new_path_footer, parent, false);
                ImageView infoDialog = v.findViewById(R.id.info_dialog);
                // The footer layout is shared with another screen. Here the info icon and the
                // save-edited button are hidden, and the add button is relabelled for submitting.
                infoDialog.setVisibility(View.GONE);
                Button buttonAddChallenge = v.findViewById(R.id.button_add_skill_challenge);
                buttonAddChallenge.setText("Save and Submit for Approval");
                Button buttonSaveEdit = v.findViewById(R.id.button_save_edited);
                buttonSaveEdit.setVisibility(View.GONE);

                VHFooter vhFooter = new VHFooter(v);
                return vhFooter;
            default:
                // getItemViewType only ever returns TYPE_HEADER or TYPE_FOOTER, so only an
                // unexpected type reaches this throw.
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private ImageDoneDownloadingListener mBrandImageListener;

    /**
     * Stays null until a video is picked through the re-upload control.
     */
    public Uri uriGlobal;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Position 0 always yields a VHHeader. Any other holder is cast as a VHFooter.
        if (holder instanceof VHHeader) {


            // Watches upload status at the href plus a suffix. With no skill it uses the path's
            // href and "/OverviewVideo" (for example "…/paths/7" becomes
            // "…/paths/7/OverviewVideo"). With a skill it uses the skill's href and
            // "/InstructionalVideo". When the chosen href is null, no listener starts.
            if (skillItem == null && pathItem != null && pathItem.getHref() != null) {
                MyGlobalFunctions.startStatusListener(context, pathItem.getHref() + "/OverviewVideo", ((VHHeader) holder).progressBarUploading, ((VHHeader) holder).videoUploadingStatus);
            } else if (skillItem != null && skillItem.getHref() != null) {
                MyGlobalFunctions.startStatusListener(context, skillItem.getHref() + "/InstructionalVideo", ((VHHeader) holder).progressBarUploading, ((VHHeader) holder).videoUploadingStatus);
            }

            ((VHHeader) holder).brandLogo.setVisibility(View.INVISIBLE);
            // Each of these try blocks falls back to empty text when an item or a nested getter is
            // null. The text fields are then disabled, so the header cannot be edited here.
            try {
                ((VHHeader) holder).title.setText(skillItem == null ? pathItem.getName() : skillItem.getName());
            } catch (Exception e) {
                ((VHHeader) holder).title.setText("");
            }
            ((VHHeader) holder).title.setEnabled(false);


            try {
                ((VHHeader) holder).description.setText(skillItem == null ? pathItem.getDescription() : skillItem.getDescription());
            } catch (Exception e) {
                ((VHHeader) holder).description.setText("");
            }
            ((VHHeader) holder).description.setEnabled(false);

            // The team count always comes from pathItem, even while a skill is shown. For example,
            // a count of 3 shows "3 Teams Assigned".
            try {
                ((VHHeader) holder).numberOfTeams.setText(pathItem.getTeams().getCount() + " Teams Assigned");
            } catch (Exception e) {
                ((VHHeader) holder).numberOfTeams.setText("");
            }
            ((VHHeader) holder).image.setImageBitmap(null);

            ((VHHeader) holder).mProgressbar.setVisibility(View.VISIBLE);
            // The spinner is hidden on load success or error, or in the catch below when the video or
            // thumbnail list is missing or empty.
            try {
                // This list is only logged, together with half its size. The thumbnail choice
                // below reads the same list again.
                List<ThumbnailsClass> thumbnailList = skillItem == null ? pathItem.getOverviewVideo().thumbnails : skillItem.getInstructionalVideo().thumbnails;
                Log.d("listSize Skills", thumbnailList.size() + "//" + thumbnailList.size() / 2);

                // Starts from the first thumbnail, then switches to the first one whose
                // aspectRatio matches BUNDLE_SIZE, ignoring case. With three thumbnails where only
                // the third matches, the third one's url is used. An empty list throws at get(0)
                // and lands in the outer catch, which hides the spinner.
                int pivotPoint = 0;
                ArrayList<ThumbnailsClass> listURl = skillItem == null ? pathItem.getOverviewVideo().thumbnails : skillItem.getInstructionalVideo().thumbnails;
                String url = listURl.get(pivotPoint).mediaUrl;
                for (int i = 0; i < listURl.size(); i++) {
                    if (listURl.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                        url = listURl.get(i).mediaUrl;
                        break;
                    }
                }

                try {
                    // Any exception from the fragment singleton is printed and swallowed, so the
                    // thumbnail still loads.
                    SubmitQuickChallengeFragment.getInstance().refreshAgainIfVideoIsProcessing(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The transparent placeholder keeps the cleared image blank while loading. fit()
                // with centerInside() scales the picture to the ImageView's bounds without
                // cropping.
                Picasso.get().load(url).placeholder(android.R.color.transparent).fit().centerInside().into(((VHHeader) holder).image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
                        try {
                            // The play icon shows only when the displayed item's video has at
                            // least one media entry. If that lookup itself throws, the icon is
                            // shown anyway.
                            if (skillItem != null ? (skillItem.getInstructionalVideo().videoMedia == null || skillItem.getInstructionalVideo().videoMedia.isEmpty()) :
                                    (pathItem.getOverviewVideo().videoMedia == null || pathItem.getOverviewVideo().videoMedia.isEmpty())) {
                                ((VHHeader) holder).playIcon.setVisibility(View.INVISIBLE);
                            } else {
                                ((VHHeader) holder).playIcon.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception ex) {
                            ((VHHeader) holder).playIcon.setVisibility(View.VISIBLE);
                        }

                    }

                    // A failed load only hides the spinner, leaving the image blank.
                    @Override
                    public void onError(Exception e) {
                        ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
            }

            ((VHHeader) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ArrayList<VideoMediaClass> videoMediaClasses;

                        // Plays the first media url unless an HLS entry exists, in which case the
                        // first HLS entry wins. A missing video or an empty media list throws, and
                        // the tap does nothing.
                        videoMediaClasses = skillItem == null ? pathItem.getOverviewVideo().videoMedia : skillItem.getInstructionalVideo().videoMedia;
                        String url = videoMediaClasses.get(0).mediaUrl;
                        for (int i = 0; i < videoMediaClasses.size(); i++) {
                            if (videoMediaClasses.get(i).type == VideoType.hls) {
                                url = videoMediaClasses.get(i).mediaUrl;
                                break;
                            }
                        }

                        MyGlobalFunctions.playExoVideo(context, url);
                    } catch (Exception e) {


                    }
                }
            });
        } else {
            ((VHFooter) holder).saveAndSubmitButton.setOnClickListener(new View.OnClickListener() {
                // position is captured at bind time, so the footer always reports 1.
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position other than 0 maps to the footer, so TYPE_ITEM is never produced.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_FOOTER;
    }


    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two rows regardless of the data, so binding runs even before
        // setData. The header's try blocks absorb the null items at that point.
        return 2;
    }

    /**
     * Base for both row types. A tap anywhere on the row reports the holder's current adapter
     * position to mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Its fields are filled through the header binding class, whose optional lookups leave a field
     * null when its id is missing from the row.
     */
    class VHHeader extends ViewHolder {
        @BindView(R.id.txtName)
        public EditText title;
        @BindView(R.id.txtDesc)
        public EditText description;

        @BindView(R.id.image)
        public ImageView image;

        @BindView(R.id.play_icon)
        public ImageView playIcon;

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.num_of_teams)
        public TextView numberOfTeams;

        @BindView(R.id.edit_path_title)
        public TextView editBtn;

        @BindView(R.id.branded_logo)
        public ImageView brandLogo;

        @BindView(R.id.videoUploadingStatus)
        public PerfectThumbnailView videoUploadingStatus;

        @BindView(R.id.progressBar1)
        public ProgressBar progressBarUploading;

        public VHHeader(@NonNull View itemView) {
            super(itemView);
            // This replaces the adapter-wide unbinder, so only the latest holder's bindings can be
            // released through it.
            unbinder = ButterKnife.bind(this, itemView);


        }

    }


    /**
     * Both buttons are required bindings, so a row without either id fails when this holder is
     * constructed.
     */
    class VHFooter extends ViewHolder {

        @BindView(R.id.button_save_edited)
        public Button saveEditedChanges;
        @BindView(R.id.button_add_skill_challenge)
        public Button saveAndSubmitButton;


        public VHFooter(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);

        }

    }

}
