/*
 * Shows one skill path for editing in a RecyclerView made of a header row, one row per skill, and
 * a footer row. The header lets the coach edit the path's name and description, view or replace
 * its overview video, and open team assignment. Each edit updates the pending name or description
 * and the shared saveButtonState, then schedules a footer rebind so the save button's enabled
 * state follows. The footer opens the add-challenge screen or sends the pending name and
 * description to the server. setData supplies the path and triggers a full rebind.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.Skills.SkillUpdate;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToTeamFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PerfectThumbnailView;

/**
 * Position 0 is the header, positions 1..n are the path's n skills (list index position - 1), and
 * n + 1 is the footer; with 3 skills there are 5 rows and the footer sits at 4. Click handlers
 * cast the context to Activity and AppCompatActivity, so it must be an AppCompatActivity.
 */
public class EditPathAdapter extends RecyclerView.Adapter<EditPathAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    public PathSkillsItem pathSkillsItem;
    /**
     * Holds the last non-null video URI picked through the header's re-upload action. A pick that
     * returns null leaves the earlier value.
     */
    public Uri uriGlobal;
    public HashMap<Integer, Bitmap> bmpImages = new HashMap<>();
    Context context;
    private OnItemClickListener mItemClickListener;
    private Unbinder unbinder;
    private ImageDoneDownloadingListener mBrandImageListener;
    private ImageDoneDownloadingListener mPrivateImageProfileListener;
    private Dialog dialogCreate;
    private RestApi api;
    /**
     * Set by the title and description watchers and read when the footer is bound. Whichever
     * watcher fired last decides it: it is true only when that field differs from its stored
     * value.
     */
    private boolean saveButtonState = false;
    /**
     * This is the pending name sent by the save button. It starts as the constructor value and is
     * replaced with the title field's text on every title edit. pathDescription works the same way
     * for the description field.
     */
    private String pathName;
    private String pathDescription;
    /**
     * These are the request codes handed to the video picker for camera and gallery results.
     */
    private static final int CAMERA_REQUEST = 1000;
    private static final int GALLERY_REQUEST = 2000;
    /**
     * Runs after every picker callback, including one that returns no URI.
     */
    private Runnable overlayRun;
    private Fragment fragment;

    public EditPathAdapter(Fragment fragment, Context context, String pathName, String pathDescription, Runnable overlayRun) {
        this.context = context;
        this.fragment = fragment;
        this.pathName = pathName;
        this.pathDescription = pathDescription;
        this.overlayRun = overlayRun;
    }

    /**
     * Every row is rebound from the new object, so header texts, watchers and the footer state are
     * rebuilt. Item count and view types are also derived from this object.
     */
    public void setData(PathSkillsItem pathSkillsItem) {
        this.pathSkillsItem = pathSkillsItem;
        notifyDataSetChanged();
    }

    @Override
    public EditPathAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners that don't depend on position are attached once, at inflation. The header ones
        // read pathSkillsItem when clicked, so they see whatever setData supplied last.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_skills_save_new_path_row, parent, false);
            return new VHItem(view);
        } else if (viewType == TYPE_HEADER) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_skills_save_new_path_header, parent, false);
            LinearLayout addTeamsButton = (LinearLayout) view.findViewById(R.id.linearAddTeams);
            addTeamsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle EditBundle = new Bundle();
                    // Both extras are read from pathSkillsItem at click time, so a path must have
                    // been set before this button is tapped.
                    EditBundle.putString("EXTRA_PRODUCT", pathSkillsItem.getHrefId());
                    EditBundle.putSerializable("EXTRA_PATH", pathSkillsItem);
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    Fragment detail;
                    detail = RecommendPathToTeamFragment.newInstance(EditBundle);
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, detail);
                }
            });

            TextView video = view.findViewById(R.id.reupload_video);
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyGlobalFunctions.takeOrSelectVideoDialog(fragment, (Activity) context, GALLERY_REQUEST, CAMERA_REQUEST, new VideoURIListener() {
                        @Override
                        public void getVideoURI(Uri uri) {
                            // A null URI keeps the earlier uriGlobal, but overlayRun still runs,
                            // so the caller is notified either way.
                            if (uri != null) {
                                uriGlobal = uri;
                            }
                            overlayRun.run();
                        }
                    });
                }
            });
            return new VHHeader(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_skills_save_new_path_footer, parent, false);

            ImageView infoDialog = (ImageView) view.findViewById(R.id.info_dialog);
            infoDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the info dialog that shows a fixed video.
                    show_dialog();
                }
            });

            Button addSkillBtn = (Button) view.findViewById(R.id.button_add_skill_challenge);
            return new VHFooter(view);
        } else {
            // Only the three type constants are valid, and getItemViewType returns nothing else.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Dispatches on the holder's class. Items show a skill's name and status, and the header
     * rebinds its editable fields, watchers and media. Any other holder is treated as the footer.
     */
    @Override
    public void onBindViewHolder(final EditPathAdapter.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {

            final VHItem mHolder = (VHItem) holder;
            // The click reports the position captured at bind time to the listener set through
            // SetOnItemClickListener.
            mHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });

            try {
                // Skills are offset by one for the header, so row 1 shows item 0. Any failure in
                // the lookup chain leaves an empty title.
                mHolder.title.setText(pathSkillsItem.getSkills().getItems().get(position - 1).getName());
            } catch (Exception e) {
                mHolder.title.setText("");
            }
            try {
                PlayerSkillModel skillModel = pathSkillsItem.getSkills().getItems().get(position - 1);
                // Each status picks a label, a color and an icon. Any status other than the four
                // checked, including null, shows as saved but incomplete. A failed lookup clears
                // both the text and the icon.
                if (skillModel.getStatus() == SkillStatus.Ready) {
                    mHolder.subTitle.setText("Published");
                    mHolder.subTitle.setTextColor(context.getResources().getColor(R.color.green_dark));
                    mHolder.progressIcon.setImageResource(R.drawable.small_pending_published_green);
                } else if (skillModel.getStatus() == SkillStatus.PendingApproval) {
                    mHolder.subTitle.setText("Pending Approval.");
                    mHolder.subTitle.setTextColor(context.getResources().getColor(R.color.orange_dark));
                    mHolder.progressIcon.setImageResource(R.drawable.small_pending_pending_orange);
                } else if (skillModel.getStatus() == SkillStatus.Approved) {
                    mHolder.subTitle.setText("Your skill is now ready to publish to players.");
                    mHolder.subTitle.setTextColor(context.getResources().getColor(R.color.turquoise_light));
                    mHolder.progressIcon.setImageResource(R.drawable.small_pending_approval);
                } else if (skillModel.getStatus() == SkillStatus.EditsRequested) {
                    mHolder.subTitle.setText("Edits requested.");
                    mHolder.subTitle.setTextColor(context.getResources().getColor(R.color.red_dark));
                    mHolder.progressIcon.setImageResource(R.drawable.small_pending_delete);
                } else {
                    mHolder.subTitle.setText("Saved - Incomplete.");
                    mHolder.subTitle.setTextColor(context.getResources().getColor(R.color.primaryColor));
                    mHolder.progressIcon.setImageResource(R.drawable.small_pending_blue);
                }
            } catch (Exception e) {
                mHolder.subTitle.setText("");
                mHolder.progressIcon.setImageBitmap(null);
            }
        } else if (holder instanceof VHHeader) {
            //We are in Header

            if (pathSkillsItem != null && pathSkillsItem.getHref() != null) {
                // Watches upload status at the path's href with "/OverviewVideo" appended, driving
                // the upload progress bar and status view. This is skipped when there is no path
                // or href.
                MyGlobalFunctions.startStatusListener(context, pathSkillsItem.getHref() + "/OverviewVideo", ((VHHeader) holder).progressBarUploading, ((VHHeader) holder).videoUploadingStatus);
            }

            // The logo is cleared first so a recycled row doesn't keep another path's logo, and it
            // becomes visible only once Picasso loads the new one. With no logo URL it is hidden.
            if (pathSkillsItem != null && pathSkillsItem.getContentProvider() != null && pathSkillsItem.getContentProvider().getBrandedLogoUrl() != null) {
                ((VHHeader) holder).brandLogo.setImageBitmap(null);
                Picasso.get()
                        .load(pathSkillsItem.getContentProvider().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit().centerInside()
                        .into(((VHHeader) holder).brandLogo, new Callback() {
                            @Override
                            public void onSuccess() {
                                ((VHHeader) holder).brandLogo.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError(Exception e) {
                            }
                        });
            } else {
                ((VHHeader) holder).brandLogo.setVisibility(View.INVISIBLE);
            }

            ((VHHeader) holder).title.removeTextChangedListener(((VHHeader) holder).titleWatcher);
            // The previous title watcher was detached just above, so setting the text here neither
            // changes the save state nor schedules a refresh. It also keeps watchers from piling
            // up when this holder is rebound. A null path yields an empty field.
            try {
                ((VHHeader) holder).title.setText(pathSkillsItem.getName());
            } catch (Exception e) {
                ((VHHeader) holder).title.setText("");
            }
            ((VHHeader) holder).titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    // The stored name is compared with null treated as empty. With stored
                    // "Drills", typing "Drills" gives false and "Drills 2" gives true.
                    String storedName = pathSkillsItem == null || pathSkillsItem.getName() == null ? "" : pathSkillsItem.getName();
                    saveButtonState = !storedName.equals(editable.toString());
                    // The footer refresh is skipped while the list is computing layout, because
                    // RecyclerView rejects adapter notifications at that time; otherwise it runs
                    // after 1000 ms. This needs EditPathFragment.getInstance() to return the live
                    // fragment.
                    if (!EditPathFragment.getInstance().mRecyclerView.isComputingLayout()) {
                        // refresh the footer (save button state) after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // More than one row means the last row is the footer. With a count
                                // of 1 the only row is the header.
                                if (getItemCount() > 1)
                                    notifyItemChanged(getItemCount() - 1);
                            }
                        }, 1000);
                    }
                    // Keeps the pending name in step with the field, for the save button.
                    pathName = ((VHHeader) holder).title.getText().toString();
                }
            };
            ((VHHeader) holder).title.addTextChangedListener(((VHHeader) holder).titleWatcher);
            ((VHHeader) holder).description.removeTextChangedListener(((VHHeader) holder).descriptionWatcher);
            // The description field uses the same order as the title: detach the old watcher, set
            // the text, then attach a new watcher.
            try {
                ((VHHeader) holder).description.setText(pathSkillsItem.getDescription());
            } catch (Exception e) {
                ((VHHeader) holder).description.setText("");
            }

            ((VHHeader) holder).descriptionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(final Editable editable) {
                    // Any failure here, including a missing fragment instance, is caught and
                    // printed instead of reaching the text field.
                    try {
                        String storedDescription = pathSkillsItem == null || pathSkillsItem.getDescription() == null ? "" : pathSkillsItem.getDescription();
                        saveButtonState = !storedDescription.equals(editable.toString());
                        if (!EditPathFragment.getInstance().mRecyclerView.isComputingLayout()) {
                            // refresh the footer (save button state) after a short delay
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getItemCount() > 1)
                                        notifyItemChanged(getItemCount() - 1);
                                }
                            }, 1000);
                        }
                        pathDescription = ((VHHeader) holder).description.getText().toString();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            ((VHHeader) holder).description.addTextChangedListener(((VHHeader) holder).descriptionWatcher);
            // Shows the team count with a suffix, so a count of 3 gives "3 Teams Assigned". The
            // text is empty if the teams can't be read.
            try {
                ((VHHeader) holder).numberOfTeams.setText(pathSkillsItem.getTeams().getCount() + " Teams Assigned");
            } catch (Exception e) {
                ((VHHeader) holder).numberOfTeams.setText("");
            }


            String imageUrl;
            try {
                ArrayList<ThumbnailsClass> listThumb = pathSkillsItem.getOverviewVideo().thumbnails;
                imageUrl = listThumb.get(0).getImageName();

                for (int i1 = 0; i1 < listThumb.size(); i1++)
                    if (listThumb.get(i1).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                        imageUrl = listThumb.get(i1).getImageName();
                        break;
                    }

            } catch (Exception e) {
                Log.e("Exception ", e.toString());
            }
            // With a path, the image is cleared and the spinner shown until Picasso finishes.
            // Without a path the spinner is hidden and the image is left as it is.
            if (pathSkillsItem != null) {
                ((VHHeader) holder).image.setImageBitmap(null);
                ((VHHeader) holder).mProgressbar.setVisibility(View.VISIBLE);

                // A missing overview video or an empty thumbnail list throws into the catch below,
                // which hides the spinner.
                try {
                    int listSize = pathSkillsItem.getOverviewVideo().thumbnails.size();
                    Log.d("listSize Skills", listSize + "//" + listSize / 2);
                    ArrayList<ThumbnailsClass> listThumb = pathSkillsItem.getOverviewVideo().thumbnails;
                    // The first thumbnail is the default. It is replaced by the first entry whose
                    // aspectRatio matches MyGlobalFunctions.BUNDLE_SIZE, ignoring case. With three
                    // thumbnails where only the third matches, the third's mediaUrl is used.
                    imageUrl = listThumb.get(0).mediaUrl;
                    for (int i = 0; i < listThumb.size(); i++)
                        if (listThumb.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                            imageUrl = listThumb.get(i).mediaUrl;
                            break;
                        }
                    // let the fragment refresh again while the video is still processing
                    try {
                        // Passes the chosen URL so the fragment can decide to refresh again while
                        // the video is still processing. A failure here is printed and doesn't
                        // stop the image load.
                        EditPathFragment.getInstance().refreshAgainIfVideoIsProcessing(imageUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Picasso.get()
                            .load(imageUrl)
                            .placeholder(android.R.color.transparent)
                            .fit().centerInside()
                            .into(((VHHeader) holder).image, new Callback() {
                                // On load the spinner hides, and the play icon shows only when the
                                // overview video has media entries. If that check throws, the icon
                                // is shown.
                                @Override
                                public void onSuccess() {
                                    ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
                                    try {
                                        if (pathSkillsItem.getOverviewVideo().videoMedia == null || pathSkillsItem.getOverviewVideo().videoMedia.isEmpty()) {
                                            ((VHHeader) holder).playIcon.setVisibility(View.INVISIBLE);
                                        } else {
                                            ((VHHeader) holder).playIcon.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        ((VHHeader) holder).playIcon.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                }
                            });
                } catch (Exception e) {
                    ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
                }
            } else
                ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
            ((VHHeader) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Plays the first HLS entry if there is one, otherwise the first media
                        // entry. With no overview video or no media, the tap does nothing.
                        ArrayList<VideoMediaClass> listMedia = pathSkillsItem.getOverviewVideo().videoMedia;
                        String urlToPlay = listMedia.get(0).mediaUrl;

                        for (int i = 0; i < listMedia.size(); i++)
                            if (listMedia.get(i).type == VideoType.hls) {
                                urlToPlay = listMedia.get(i).mediaUrl;
                                break;
                            }
                        MyGlobalFunctions.playExoVideo(context, urlToPlay);
                    } catch (Exception e) {

                    }
                }
            });


        } else {
            /**
             *  Set new listener for footer button !
             */
            VHFooter footer = ((VHFooter) holder);

            // The add-challenge screen gets the path and this row's position. That position is the
            // footer's, i.e. the number of skills + 1 (4 for a path with 3 skills).
            footer.addSkillChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle EditBundle = new Bundle();
                    EditBundle.putSerializable("EXTRA_PATH", pathSkillsItem);
                    EditBundle.putInt("EXTRA_SKILL_POSITION", position);
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    Fragment detail;
                    detail = AddSkillsChallengeFragment.newInstance(EditBundle);
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, detail);
                }
            });

            // The enabled state is saveButtonState as it was when this footer was last bound. The
            // watchers' delayed notifyItemChanged calls bring it up to date.
            footer.saveEditedChanges.setEnabled(saveButtonState);
            footer.saveEditedChanges.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the pending name and description are sent.
                    SkillUpdate newSkillPathInfo = new SkillUpdate();
                    newSkillPathInfo.setName(pathName);
                    newSkillPathInfo.setDescription(pathDescription);

                    // A new RestApi is created on each click and stored in the field that the
                    // background task reads.
                    api = new RestApi(context);
                    api.checkInternet(new Runnable() {
                        @Override
                        public void run() {
                            // After the internet check passes, the update call is built and
                            // executed inside backgroundTask under a "Loading.." label. onComplete
                            // then refreshes the fragments and the list, and onError shows the
                            // exception message in an alert.
                            BackgroundWorker.run(context, "Loading..", new BackgroundWorker.TaskHandler() {
                                @Override
                                public Object backgroundTask() throws Exception {
                                    return api.updateSkillPathInfo(pathSkillsItem.getHref(), newSkillPathInfo).execute();
                                }

                                @Override
                                public void onComplete(Object result) {
                                    try {
                                        // Refreshes the fragments, then reloads the list with an
                                        // empty argument. A failure here is only printed.
                                        EditPathFragment.getInstance();
                                        EditPathFragment.refreshFragments();
                                        EditPathFragment.getInstance().refreshRecyclerView("");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(Exception e) {
                                    try {
                                        e.printStackTrace();
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(context, "" + e.getMessage());
                                        Log.d("comp", "err");
                                    } catch (Exception ex) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }, false);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        try {
            // n skills give n + 2 rows: header, items and footer. If the path or its skills list
            // is missing, the catch returns 1, so only the header shows.
            return pathSkillsItem.getSkills().getItems().size() + 2;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Builds a new untitled dialog on each call. Its image is filled from a thumbnail lookup for a
     * fixed video id, and tapping the image plays that same video.
     */
    private void show_dialog() {
        dialogCreate = new Dialog(context);
        dialogCreate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCreate.setContentView(R.layout.coach_skills_academy_dialog);
        dialogCreate.show();

        final ImageView imgVideo = (ImageView) dialogCreate.findViewById(R.id.video);
        imgVideo.setImageBitmap(null);

        // The thumbnail lookup calls this with an image URL, and Picasso loads it into the
        // dialog's image.
        VideoStatusListener videoStatusListener = new VideoStatusListener() {
            @Override
            public void onVideoStatusChange(String imgURL, Activity activity) {
                Picasso.get()
                        .load(imgURL)
                        .placeholder(android.R.color.transparent)
                        .fit().centerInside()
                        .into(imgVideo);
            }
        };
        MyGlobalFunctions.getImageFromVimeoVideo((Activity) context, "149680111", videoStatusListener);
        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyGlobalFunctions.playVimeoVideo((Activity) context, "149680111");
            }
        });
        dialogCreate.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("dialog", "onDismiss");
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first so position 0 never reaches isPositionFooter, which
        // dereferences pathSkillsItem. With no path the count is 1, so only position 0 is asked
        // for.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositionFooter(position))
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }


    /**
     * True only for the row right after the last skill, such as position 4 with 3 skills.
     */
    private boolean isPositionFooter(int position) {
        return position == pathSkillsItem.getSkills().getItems().size() + 1;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class VHHeader extends EditPathAdapter.ViewHolder {
        public @BindView(R.id.txtName)
        EditText title;
        public @BindView(R.id.txtDesc)
        EditText description;
        public @BindView(R.id.image)
        ImageView image;
        public @BindView(R.id.play_icon)
        ImageView playIcon;
        public @BindView(R.id.progressBar)
        ProgressBar mProgressbar;
        public @BindView(R.id.num_of_teams)
        TextView numberOfTeams;
        public @BindView(R.id.edit_path_title)
        TextView editBtn;
        public @BindView(R.id.branded_logo)
        ImageView brandLogo;
        public @BindView(R.id.videoUploadingStatus)
        PerfectThumbnailView videoUploadingStatus;
        public @BindView(R.id.progressBar1)
        ProgressBar progressBarUploading;
        /**
         * These are the watchers currently attached to the title and description fields. They are
         * kept so a rebind can detach them before attaching new ones.
         */
        TextWatcher titleWatcher;
        TextWatcher descriptionWatcher;

        public VHHeader(View itemView) {
            super(itemView);

            // Binding writes into the adapter's single unbinder field, so each new holder of any
            // type replaces the previous holder's Unbinder.
            unbinder = ButterKnife.bind(this, itemView);
        }
    }

    class VHItem extends EditPathAdapter.ViewHolder {
        public @BindView(R.id.txtName)
        TextView title;
        public @BindView(R.id.info_text)
        TextView subTitle;
        public @BindView(R.id.progress_icon)
        ImageView progressIcon;
        public @BindView(R.id.layot_container)
        LinearLayout container;

        public VHItem(View itemView) {

            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }
    }

    class VHFooter extends EditPathAdapter.ViewHolder {
        public @BindView(R.id.button_save_edited)
        Button saveEditedChanges;
        public @BindView(R.id.button_add_skill_challenge)
        Button addSkillChallenge;

        public VHFooter(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A tap anywhere on a row reports getAdapterPosition() to the item listener when one is set.
     * Skill rows also report their bound position through the container's own listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }

    }


}
