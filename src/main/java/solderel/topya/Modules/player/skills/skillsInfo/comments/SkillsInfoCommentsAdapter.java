/*
 * Shows one player skill as a header row, followed by one row per coach comment, in a
 * RecyclerView. Position 0 is always the header, and a comment row at position p reads comment
 * p-1. The constructor reads the current user and role once. onBindViewHolder then uses them to
 * decide whether coach avatars are shown. Nearly every model read is wrapped in try/catch and
 * falls back to empty text or a cleared image. Tapping the header badge plays the skill's
 * instructional video. onActivityResult passes a picked video to the upload service.
 */
package solderel.topya.Modules.player.skills.skillsInfo.comments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.MyGlobalFunctions;

class SkillsInfoCommentsAdapter extends RecyclerView.Adapter<SkillsInfoCommentsAdapter.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder: 0 is the
     * header and 1 is a comment row.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * These values equal Android's Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so
     * onActivityResult can compare result codes directly.
     */
    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;
    private static final int TYPE_HEADER = 0;
    PlayerSkillModel data;
    /**
     * Shared by all holders; each holder constructor overwrites it, so it only ever refers to the
     * most recently created holder's binding.
     */
    private Unbinder unbinder;
    private Context context;
    private Activity activity;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Both are read once in the constructor, so later changes to the stored user or role are not
     * seen until a new adapter is built; role is compared with "Sponsor" outside any try block in
     * onBindViewHolder.
     */
    private User userMain;
    private String role;


    SkillsInfoCommentsAdapter(Activity activity, Context context, PlayerSkillModel playerSkillModel) {
        this.data = playerSkillModel;
        this.context = context;
        this.activity = activity;
        userMain = PreferencesManager.getInstance(activity).getUser();
        role = PreferencesManager.getInstance(activity).getUserRole();

    }
    @NonNull
    @Override
    public SkillsInfoCommentsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SkillsInfoCommentsAdapter.ViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ITEM) {
            View view = layoutInflater.inflate(R.layout.coach_skills_comments_row, parent, false);
            holder = new VHItem(view);
            return holder;
        } else if (viewType == TYPE_HEADER) {
            View view = layoutInflater.inflate(R.layout.skills_info_comments_header, parent, false);
            holder = new VHHeader(view);
            return holder;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    /**
     * Stored for ViewHolder.onClick, which checks it for null, so a row tap without a listener
     * does nothing.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    //*-*-* Sets the Data to the ViewHolder *-*-*-*
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SkillsInfoCommentsAdapter.ViewHolder holder, final int position) {
        if (holder instanceof VHItem) {
            // The avatar is loaded for sponsors and for players who have a virtual coach; anyone
            // else gets INVISIBLE, which keeps the avatar's space in the row.
            if (role.equals("Sponsor") || (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().getVirtualCoach() != null)) {
                try {
                    // Any failure while building the request, such as a missing comment or coach,
                    // lands in the catch and leaves the avatar empty.
                    Picasso.get()
                            .load(data.getComments().getItems().get((position - 1)).getVirtualCoach().getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(((VHItem) holder).virtualCoachAvatar);
                } catch (Exception e) {
                    ((VHItem) holder).virtualCoachAvatar.setImageBitmap(null);
                }
                ((VHItem) holder).virtualCoachAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("coachImage","coachImage pressed");
                    }
                });
            } else if (!role.equals("Sponsor")) {
                ((VHItem) holder).virtualCoachAvatar.setVisibility(View.INVISIBLE);
            }

            //Set Message
            try {
                ((VHItem) holder).txtMessage.setText(data.getComments().getItems().get((position - 1)).getMessage() + "");
            } catch (Exception e) {
                ((VHItem) holder).txtMessage.setText("");
            }

            //Set Coach Name
            try {
                ((VHItem) holder).coach_name_txt_view.setText(data.getComments().getItems().get((position - 1)).getVirtualCoach().getName() + " says:");
            } catch (Exception e) {
                ((VHItem) holder).coach_name_txt_view.setText("");
            }

            //Set Date
            try {
                // The timestamp is parsed in the device's default time zone and locale; if it is
                // missing or malformed, the exception clears the date text.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS").parse(data.getComments().getItems().get((position - 1)).getDateEntered());
                ((VHItem) holder).txtDate.setText(getFormattedDate(date));
            } catch (Exception e) {
                ((VHItem) holder).txtDate.setText("");
            }

        } else if (holder instanceof VHHeader) {
            //Set Name
            try {
                ((VHHeader) holder).txtName.setText(data.getSkill().getName());
            } catch (Exception e) {
                ((VHHeader) holder).txtName.setText("");
            }
            //Set Status
            try {
                // Four statuses get custom labels and any other shows the enum name; a null status
                // fails every comparison and then throws at name(), so the catch shows an empty
                // label.
                if (data.getStatus() == SkillStatus.MakingProgress) {
                    ((VHHeader) holder).txtStatus.setText("Try Again");
                }
                else if (data.getStatus() == SkillStatus.NotStarted) {
                    ((VHHeader) holder).txtStatus.setText("Not Started");
                }
                else if (data.getStatus() == SkillStatus.InProgress) {
                    ((VHHeader) holder).txtStatus.setText("In Progress");
                } else if (data.getStatus() == SkillStatus.Submitted) {
                    ((VHHeader) holder).txtStatus.setText("Submitted for Review");
                } else {
                    ((VHHeader) holder).txtStatus.setText(data.getStatus().name());
                }
            } catch (Exception e) {
                ((VHHeader) holder).txtStatus.setText("");
            }

            //Set Points
            try {
                ((VHHeader) holder).txtPoints.setText(data.getSkill().getPoints() + " Points");
            } catch (Exception e) {
                ((VHHeader) holder).txtPoints.setText("");
            }
            //Description
            ((VHHeader) holder).txtDescription.setVisibility(View.GONE);
            ((VHHeader) holder).txtDescriptionLabel.setVisibility(View.GONE);
            // The header avatar always uses the first comment's coach; with no comments, get(0)
            // throws and the image stays cleared.
            if (role.equals("Sponsor") || (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().getVirtualCoach() != null)) {
                ((VHHeader) holder).coachImage.setImageBitmap(null);
                try {
                    Picasso.get()
                            .load(data.getComments().getItems().get(0).getVirtualCoach().getAvatarURL())
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(((VHHeader) holder).coachImage);
                } catch (Exception e) {
                    ((VHHeader) holder).coachImage.setImageBitmap(null);

                }
                ((VHHeader) holder).coachImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("coachImage","coachImage pressed");
                    }
                });
            } else if (!role.equals("Sponsor")) {
                ((VHHeader) holder).coachImage.setVisibility(View.INVISIBLE);
            }


            // If the comments object is missing, the exception makes the counter read "0" instead
            // of staying blank.
            try{
                ((VHHeader) holder).txtCoachComments.setText(data.getComments().getCount() +"");
            } catch (Exception e) {
                ((VHHeader) holder).txtCoachComments.setText("0");
            }
            try {
                data.getSkill().getImageName();
            } catch (Exception e) {
                Log.e("Exception ", e.toString());
            }
            // Accomplished and Submitted skills get the red ball and red points text; Submitted is
            // also faded further down, so it gets both effects.
            if (data.getStatus() == SkillStatus.Accomplished || data.getStatus() == SkillStatus.Submitted) {
                ((VHHeader) holder).ballImage.setImageResource(R.drawable.leaderboard_ball_red);
                ((VHHeader) holder).txtPoints.setTextColor(ContextCompat.getColor(context, R.color.red_dark));
            }

            // Saturation 0 turns the badge grayscale for a skill not yet started.
            if (data.getStatus() == SkillStatus.NotStarted) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                ((VHHeader) holder).image.setColorFilter(filter);
            } else if (data.getStatus() == SkillStatus.Submitted || data.getStatus() == SkillStatus.MakingProgress) {
                ((VHHeader) holder).image.setAlpha(0.3f);
                ((VHHeader) holder).ballImage.setAlpha(0.3f);
                ((VHHeader) holder).txtPoints.setAlpha(0.3f);
            }

            ((VHHeader) holder).image.setImageBitmap(null);
            // Picasso loads the badge into the view that was just cleared, and the catch leaves it
            // empty if the skill or URL cannot be read.
            try {
                Picasso.get()
                        .load(data.getSkill().getBadgeUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((VHHeader) holder).image);
            } catch (Exception e) {
                ((VHHeader) holder).image.setImageBitmap(null);
            }
            ((VHHeader) holder).mProgressbar.setVisibility(View.GONE);
            try {
                // The play icon shows only when the instructional video has at least one media
                // entry; a missing skill or video, or a null playIcon, throws and leaves the icon
                // unchanged.
                if (data.getSkill().getInstructionalVideo().videoMedia != null && !data.getSkill().getInstructionalVideo().videoMedia.isEmpty())
                    ((VHHeader) holder).playIcon.setVisibility(View.VISIBLE);
                else
                    ((VHHeader) holder).playIcon.setVisibility(View.INVISIBLE);
            } catch (Exception e) {

            }
            ((VHHeader) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL defaults to the second-to-last media entry and is replaced by the
                    // first HLS entry if one exists. With 3 entries the default is index 1. With
                    // a single entry the default is that entry. With no entries, get() throws and
                    // nothing plays.
                    try {
                        ArrayList<VideoMediaClass> videos = data.getSkill().getInstructionalVideo().videoMedia;
                        int SDVideoIndex = Math.max(0, videos.size() - 2);
                        String loadFromUrl = videos.get(SDVideoIndex).mediaUrl;
                        for (int i = 0; i < videos.size(); i++) {
                            // The loop takes the first HLS entry only; break keeps later HLS
                            // entries from replacing it.
                            if (videos.get(i).type == VideoType.hls) {
                                loadFromUrl = videos.get(i).mediaUrl;
                                break;
                            }
                        }
                        // Any failure before this call, including an empty media list, is
                        // swallowed, so the tap does nothing.
                        MyGlobalFunctions.playExoVideo(context, loadFromUrl);
                    } catch (Exception e) {

                    }
                }
            });
            // The take-or-upload frame is always hidden on this screen.
            try {
                ((VHHeader) holder).frameTakeOrUploadVideo.setVisibility(View.GONE);
            } catch (Exception e) {
                String msg = e.getLocalizedMessage();
            }
        }
    }

    void isFromStore(boolean isFromStore) {

    }

    //***********Activity or Fragment Result *********
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The Intent parameter hides the model field of the same name, which is why the skill
            // model is reached below through this.data.
            Uri pickedVideoUri = data.getData();
            String skillName = "";
            try {
                // The skill name defaults to an empty string when the skill cannot be read, so the
                // upload still starts.
                skillName = this.data.getSkill().getName();
            } catch (Exception e) {

            }
            // The status listener ignores every update, so this adapter shows no upload progress;
            // the skill's href says where the video belongs.
            VideoUploadsService.saveAndCompress(new VideoStatusListener() {
                @Override
                public void onVideoStatusChange(String status, Activity activity) {
                }
            }, this.data.getHref(), activity, pickedVideoUri, new Intent(), skillName, null);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // One extra row is added for the header; if the comments or their list are missing,
            // only the header is shown.
            return data.getComments().getItems().size() + 1;
        } catch (Exception e) {
            return 1;
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        return TYPE_ITEM;
    }

    //header
    private boolean isPositionHeader(int position) {
        // Only the first row is the header, matching the position-1 offset used for comment rows.
        return position == 0;
    }



    /**
     * Adds an English ordinal suffix to the day, then prints the full month name, the year and a
     * 12-hour time with a dot between hour and minute.
     */
    private String getFormattedDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        // Days 11 to 13 take "th" even though they end in 1 to 3, so day 12 gives "12th" rather
        // than "12nd".
        if (dayOfMonth >= 11 && dayOfMonth <= 13) {
            return new SimpleDateFormat("MMMM d'th', yyyy h.mm a").format(date);
        }
        // Otherwise the last digit chooses the suffix: 21 % 10 = 1 gives "21st", 22 gives "22nd",
        // 23 gives "23rd", and 30 falls to the default "30th".
        switch (dayOfMonth % 10) {
            case 1:
                return new SimpleDateFormat("MMMM d'st', yyyy h.mm a").format(date);
            case 2:
                return new SimpleDateFormat("MMMM d'nd', yyyy h.mm a").format(date);
            case 3:
                return new SimpleDateFormat("MMMM d'rd', yyyy h.mm a").format(date);
            default:
                return new SimpleDateFormat("MMMM d'th', yyyy h.mm a").format(date);
        }
    }


    /**
     * Base holder for both row types; it makes the whole row clickable and reports taps through
     * the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtHeader;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The position passed on includes the header offset, so a listener must subtract
                // one to find a comment index.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Holds one comment row; ButterKnife fills its fields through the matching VHItem binding
     * class.
     */
    public class VHItem extends SkillsInfoCommentsAdapter.ViewHolder {
        @BindView(R.id.coach_name_txt_view)
        public TextView coach_name_txt_view;
        @BindView(R.id.txtMessage)
        public TextView txtMessage;
        @BindView(R.id.coach_date_txt_view)
        public TextView txtDate;
        @BindView(R.id.virtualCoachAvatar)
        public ImageView virtualCoachAvatar;
        
        private VHItem(View view) {
            super(view);
            // bind overwrites the adapter's shared unbinder with this row's binding.
            unbinder = ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }
    }

    /**
     * Holds the single skill header; all of its fields are set in the VHHeader branch of
     * onBindViewHolder.
     */
    public class VHHeader extends SkillsInfoCommentsAdapter.ViewHolder {
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.txtStatus)
        public TextView txtStatus;
        @BindView(R.id.txtPoints)
        public TextView txtPoints;
        @BindView(R.id.txtDescription)
        public TextView txtDescription;
        @BindView(R.id.txtDescriptionLabel)
        public TextView txtDescriptionLabel;
        @BindView(R.id.separator)
        public View separator;
        @BindView(R.id.image)
        public
        ImageView image;
        @BindView(R.id.play_icon)
        public ImageView playIcon;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.txtCoachComments)
        public TextView txtCoachComments;
        @BindView(R.id.ball)
        public ImageView ballImage;
        @BindView(R.id.coach_avatar)
        public ImageView coachImage;
        @BindView(R.id.frameTakeOrUploadVideo)
        public FrameLayout frameTakeOrUploadVideo;

        private VHHeader(View view) {
            super(view);
            // As with comment rows, this replaces the shared unbinder, so which binding it refers
            // to depends on the order in which holders are created.
            unbinder = ButterKnife.bind(this, view);
        }
    }

}
