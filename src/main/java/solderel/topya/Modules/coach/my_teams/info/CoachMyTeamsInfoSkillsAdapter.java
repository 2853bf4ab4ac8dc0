/*
 * Shows a team's skill paths as a RecyclerView list with one header row, one row per path and a
 * trailing footer row. setItems installs the first PathSkillsModel page and changeItems appends
 * later ones. getItemCount, getItemViewType and the holders share one layout: position 0 is the
 * header, positions 1 to n map to list index position - 1, and position n + 1 is the footer.
 * bindTopYaViewHolder fills each row from its PathSkillsItem and asks loadMoreItems for the next
 * page when the last path row binds. The header reads the team from
 * MyTeamInfoFragment.getInstance().
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.Context;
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

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.CircleImageView;

public class CoachMyTeamsInfoSkillsAdapter extends TopYaFooterAdapter<CoachMyTeamsInfoSkillsAdapter.ViewHolder> {
    /**
     * Null until setItems runs; while null, getItemCount reports 0, and changeItems with a
     * non-null page would fail, so setItems must come first.
     */
    private PathSkillsModel pathSkillsModel;
    private OnItemClickListener mItemClickListener;
    private LoadMoreItemsInTheList loadMoreItemsInTheList;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Shared by all holders: each VHItem or VHHeader constructor overwrites it, so it holds only
     * the binding of the most recently created holder.
     */
    private Unbinder unbinder;
    private Context context;
    private final User userMain;
    private boolean isFeatured = false;

    /**
     * When true, each path row shows the accomplished-versus-total progress bar and its percentage
     * text.
     */
    private boolean isCompleted = false;

    public CoachMyTeamsInfoSkillsAdapter(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList, boolean isFeatured, boolean isCompleted) {
        super(context, loadMoreItemsInTheList);
        this.context = context;
        this.isFeatured = isFeatured;
        this.isCompleted = isCompleted;
        // The user is read once here, and every row's challenge-credit badge depends on this
        // snapshot's player detail.
        this.userMain = PreferencesManager.getInstance(context).getUser();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Takes a list index, not an adapter position; VHItem.onClick already subtracts the header, so
     * its position can be passed straight here.
     */
    public PathSkillsItem getItem(int position) {
        return pathSkillsModel.getItems().get(position);
    }

    public void setItems(PathSkillsModel pathSkillsModel) {
        this.pathSkillsModel = pathSkillsModel;
        // Replaces the whole model, discarding any pages that changeItems appended.
        notifyDataSetChanged();
    }

    /**
     * Example with 5 paths: getItemCount is 7, so position 0 is TYPE_HEADER, positions 1 to 5 are
     * TYPE_ITEM and position 6 is the footer type 2. The position != 0 test keeps position 0 a
     * header even when it is also the last row.
     */
    @Override
    public int getItemViewType(int position) {
        // The last position holds the footer
        if (position != 0 && position == (getItemCount() - 1))
            return 2;
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates either the path row or the team header; any other view type reaches the throw.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_row_new_design, parent, false);
            return new VHItem(view);

        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_myteams_skills_header, parent, false);
            return new VHHeader(view);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

    }

    @Override
    public long getTopYaItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Path rows: every view whose state depends on the item is reset or set on each bind,
        // because holders are recycled between paths.
        if (holder instanceof VHItem) {
            VHItem vhItem = (VHItem) holder;
            // The item for adapter position p is at list index p - 1, because position 0 is the
            // header.
            PathSkillsItem pathSkills;

            ((VHItem) holder).topLayoutCoach.setVisibility(View.VISIBLE);
            ((VHItem) holder).txtPathStats.setVisibility(View.GONE);
            ((VHItem) holder).txtInfo.setVisibility(View.GONE);

            // Position 0 is the header
            pathSkills = pathSkillsModel.getItems().get(position - 1);

            ((VHItem) holder).brandLogoCircle.setVisibility(View.GONE);
            ((VHItem) holder).brandLogo.setVisibility(View.VISIBLE);

            // Coloring follows a priority. A recommended path turns green and shows the coach's
            // avatar; otherwise the row is white and the coach strip is hidden. An assignment,
            // checked afterwards, overrides both to blue. Any exception in this block falls back
            // to the plain white styling.
            try {
                if (pathSkills != null && pathSkills.getRecommendations() != null && pathSkills.getRecommendations().getCount() > 0) {
                    ((VHItem) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.green_light));
                    ((VHItem) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_green_frame);
                    ((VHItem) holder).coachIcon.setImageBitmap(null);
                    try {
                        // Uses the avatar of the first recommender; a missing entry throws and
                        // leaves the icon empty.
                        Picasso.get().load(pathSkills.getRecommendations().getItems().get(0).recommendedBy.getAvatarURL()).
                                placeholder(android.R.color.transparent).fit().centerInside().into(((VHItem) holder).coachIcon);
                    } catch (Exception e) {
                        ((VHItem) holder).coachIcon.setImageBitmap(null);
                    }
                    ((VHItem) holder).free_icon.setVisibility(View.GONE);
                    try {
                        // Example: count 1 gives "Coach X recommended this to you:", count 2 gives
                        // "Coach X and 1 other ...", and count 4 gives "Coach X and 3 others ...",
                        // where the number is count - 1.
                        if (pathSkills.getRecommendations().getCount() == 1) {
                            ((VHItem) holder).txtCoachRecommends.setText(String.format("Coach %s recommended this to you:", pathSkills.getRecommendations().getItems().get(0).recommendedBy.getFirstName()));
                        } else if (pathSkills.getRecommendations().getCount() == 2) {
                            ((VHItem) holder).txtCoachRecommends.setText(String.format("Coach %s and %s other recommended this to you:", pathSkills.getRecommendations().getItems().get(0).recommendedBy.getFirstName(),
                                    pathSkills.getRecommendations().getCount() - 1));
                        } else {
                            ((VHItem) holder).txtCoachRecommends.setText(String.format("Coach %s and %s others recommended this to you:", pathSkills.getRecommendations().getItems().get(0).recommendedBy.getFirstName(),
                                    pathSkills.getRecommendations().getCount() - 1));
                        }
                    } catch (Exception ex) {
                        ((VHItem) holder).txtCoachRecommends.setText("");
                    }
                } else {
                    ((VHItem) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    ((VHItem) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                    ((VHItem) holder).free_icon.setVisibility(View.GONE);
                    ((VHItem) holder).topLayoutCoach.setVisibility(View.GONE);
                }

                // Runs even when the path is also recommended, so an assignment wins. The
                // background, frame, avatar and text switch to the first assigner, and the coach
                // strip is shown again even if the branch above hid it.
                if (pathSkills.getAssignments() != null && pathSkills.getAssignments().getCount() > 0) {
                    ((VHItem) holder).coachIcon.setImageBitmap(null);
                    try {
                        Picasso.get().load(pathSkills.getAssignments().getItems().get(0).assignedBy.getAvatarURL()).
                                placeholder(android.R.color.transparent).fit().centerInside().into(((VHItem) holder).coachIcon);
                    } catch (Exception e) {
                        ((VHItem) holder).coachIcon.setImageBitmap(null);
                    }

                    ((VHItem) holder).mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_light));
                    ((VHItem) holder).imageFrame.setImageResource(R.drawable.rounded_imageview_blue_frame);
                    ((VHItem) holder).free_icon.setVisibility(View.GONE);
                    try {
                        ((VHItem) holder).txtCoachRecommends.setText(String.format("Coach %s assigned this to you:", pathSkills.getAssignments().getItems().get(0).assignedBy.getFirstName()));
                        ((VHItem) holder).topLayoutCoach.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ((VHItem) holder).txtCoachRecommends.setText("");
                    }
                }
            } catch (Exception ex) {
                // Reached when pathSkills is null or a getter throws outside the inner try blocks;
                // resets the row to the plain white style.
                ex.printStackTrace();
                vhItem.mainRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                vhItem.imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                vhItem.free_icon.setVisibility(View.GONE);
                vhItem.topLayoutCoach.setVisibility(View.GONE);
            }

            // Both logo views are cleared and loaded from the same branded URL, and the type check
            // below decides which one is visible.
            vhItem.brandLogo.setImageBitmap(null);
            if (pathSkills.getPath().getContentProvider() != null && pathSkills.getPath().getContentProvider().getBrandedLogoUrl() != null) {
                try {
                    Picasso.get().load(pathSkills.getPath().getContentProvider().getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside()
                            .into(((VHItem) holder).brandLogo);
                } catch (Exception e) {
                    ((VHItem) holder).brandLogo.setImageBitmap(null);
                }
            }
            vhItem.brandLogoCircle.setImageBitmap(null);
            if (pathSkills.getPath().getContentProvider() != null && pathSkills.getPath().getContentProvider().getBrandedLogoUrl() != null) {
                try {
                    Picasso.get().load(pathSkills.getPath().getContentProvider().getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside()
                            .into(((VHItem) holder).brandLogoCircle);
                } catch (Exception e) {
                    ((VHItem) holder).brandLogoCircle.setImageBitmap(null);
                }
            }
            // A provider of type "ContentProvider" shows the round logo; any other provider, or
            // none, shows the square one.
            if (pathSkills.getPath().getContentProvider() != null && "ContentProvider".equals(pathSkills.getPath().getContentProvider().getType())) {
                vhItem.brandLogoCircle.setVisibility(View.VISIBLE);
                vhItem.brandLogo.setVisibility(View.GONE);
            } else {
                vhItem.brandLogoCircle.setVisibility(View.GONE);
                vhItem.brandLogo.setVisibility(View.VISIBLE);
            }

            try {
                ((VHItem) holder).txtTitle.setText(pathSkills.getPath().getName());
            } catch (Exception e) {
                vhItem.txtTitle.setText("");
            }

            if (isCompleted) {
                vhItem.percentageView.setVisibility(View.VISIBLE);

                // These become the weights of the two bar segments. Example: 3 of 4 skills
                // accomplished gives weights 3 and 1 and the text "75%". If the counts throw, both
                // values stay 0, 0/0 is NaN and (int) NaN is 0, so the text reads "0%".
                float accomplishedSkills = 0;
                float readySkills;
                try {
                    float accomplished = pathSkills.getSkills().getCounts().getAccomplished();
                    readySkills = pathSkills.getSkills().getCount();
                    accomplishedSkills = accomplished;
                } catch (Exception ex) {
                    readySkills = 0;
                }
                LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, accomplishedSkills);
                LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, readySkills - accomplishedSkills);
                float procent = (accomplishedSkills / readySkills) * 100;

                vhItem.textPercentage.setText((int) procent + "%");
                // viewPercentageLeft takes the remainder weight and viewPercentageRight the
                // accomplished weight.
                vhItem.viewPercentageLeft.setLayoutParams(paramsRight);
                vhItem.viewPercentageRight.setLayoutParams(paramsLeft);

                // The rounded backgrounds are chosen by comparing the rendered text with exactly
                // "100%" or "0%".
                if (vhItem.textPercentage.getText().toString().equals("100%")) {
                    vhItem.viewPercentageLeft.setBackgroundResource(R.drawable.rounded_full_percentage_view);
                } else if (vhItem.textPercentage.getText().toString().equals("0%")) {
                    vhItem.viewPercentageRight.setBackgroundResource(R.drawable.rounded_empty_percentage_view);
                }
            }

            // Cleared first so a recycled row does not keep another path's image when no thumbnail
            // URL is found.
            vhItem.image.setImageBitmap(null);
            try {
                ArrayList<ThumbnailsClass> thumbnailsClasses = pathSkills.getPath().getOverviewVideo().thumbnails;
                String mediaUrl = thumbnailsClasses.get(0).mediaUrl;
                // Prefer the last square thumbnail, fall back to the first one
                for (int v = 0; v < thumbnailsClasses.size(); v++) {
                    // Example: thumbnails 16:9 A, 1:1 B, 1:1 C give C; with no 1:1 entry the first
                    // one, A, is kept. An empty list or a null aspect ratio throws to the outer
                    // catch, which hides the progress bar and leaves the image blank.
                    if (thumbnailsClasses.get(v).aspectRatio.equalsIgnoreCase("1:1")) {
                        mediaUrl = thumbnailsClasses.get(v).mediaUrl;
                    }
                }
                try {
                    Picasso.get().load(mediaUrl).placeholder(android.R.color.transparent).fit().centerInside()
                            .into(vhItem.image);
                } catch (Exception e) {
                    vhItem.image.setImageBitmap(null);
                }
            } catch (Exception ex) {
                vhItem.mProgressbar.setVisibility(View.GONE);
            }

            try {
                // MyGlobalFunctions.setDifficulty fills both the icon and the text from the path's
                // difficulty.
                MyGlobalFunctions.setDifficulty(pathSkills.getPath().getDifficulty(), vhItem.difficultyIcon, vhItem.txtDifficulty);
            } catch (Exception ex) {
                vhItem.txtDifficulty.setText("");
            }

            try {
                // The goal and badge counts show "/" when any part of the counts chain is missing,
                // and the badge sum is truncated to an int.
                vhItem.count_goals.setText("" + pathSkills.getPath().getSkills().getCounts().getReady());
            } catch (Exception e) {
                vhItem.count_goals.setText("/");
            }
            try {
                vhItem.count_badges.setText(""+(int)pathSkills.getPath().getSkills().getCounts().getSkillsSum());
            } catch (Exception e) {
                vhItem.count_badges.setText("/");
            }

            // The free-challenge badge needs the logged-in user's remaining challenges to be
            // known; without them, both badge views are hidden.
            if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().getChallengesRemaining() != null) {
                // Credits of -1 show the infinity sign, any other nonzero value shows its int, and
                // 0 hides the badge. INVISIBLE keeps the views' space, so the row layout does not
                // shift.
                try {
                    // -1 challenge credits means unlimited
                    if ((int) pathSkills.getPath().getSkills().getCounts().getChallengeCredits() == -1) {
                        vhItem.count_freestyle.setVisibility(View.VISIBLE);
                        vhItem.imgFreestyle.setVisibility(View.VISIBLE);
                        vhItem.count_freestyle.setText("\u221E");
                    } else if ((int) pathSkills.getPath().getSkills().getCounts().getChallengeCredits() != 0) {
                        vhItem.count_freestyle.setVisibility(View.VISIBLE);
                        vhItem.imgFreestyle.setVisibility(View.VISIBLE);
                        vhItem.count_freestyle.setText("" + (int) pathSkills.getPath().getSkills().getCounts().getChallengeCredits());
                    } else {
                        vhItem.count_freestyle.setVisibility(View.INVISIBLE);
                        vhItem.imgFreestyle.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    vhItem.count_freestyle.setVisibility(View.INVISIBLE);
                    vhItem.imgFreestyle.setVisibility(View.INVISIBLE);
                }

                if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().getChallengesRemaining() == null) {
                    vhItem.count_freestyle.setVisibility(View.INVISIBLE);
                    vhItem.imgFreestyle.setVisibility(View.INVISIBLE);
                }
            } else {
                vhItem.count_freestyle.setVisibility(View.INVISIBLE);
                vhItem.imgFreestyle.setVisibility(View.INVISIBLE);
            }

            // Fires when the last path row binds. With 5 paths getItemCount is 7, so positions 5
            // and up qualify, and position 5 is the only path row among them. A null nextHref
            // means there is no further page to request.
            if (position >= getItemCount() - 2) {
                if (pathSkillsModel.getPage() != null && pathSkillsModel.getPage().nextHref != null)
                    loadMoreItems.loadMore(pathSkillsModel.getPage().nextHref);
            }

            // Shows the item's own skill count, unlike the goal count above, which reads the
            // path's counts; blank if missing.
            try {
                ((VHItem) holder).txtPathStats.setText(pathSkills.getSkills().getCount() + " Skills ");
            }catch (Exception ex){
                vhItem.txtPathStats.setText("");
            }

        } else if (holder instanceof VHHeader) {
            // The header text comes from the static MyTeamInfoFragment instance, not from
            // pathSkillsModel. Only NullPointerException is caught, so other failures propagate.
            try {
                ((VHHeader) holder).txtHeader.setText(MyTeamInfoFragment.getInstance().myTeamItems.getName());
            } catch (NullPointerException e) {
                ((VHHeader) holder).txtHeader.setText("");
            }
            try {
                // Example: age "U12" with gender "Boy" gives "U12 | Boys"; "CoEd", in any letter
                // case, is left without the plural.
                String genderString = MyTeamInfoFragment.getInstance().myTeamItems.getGender().toString();
                if (!genderString.equalsIgnoreCase("CoEd"))
                    genderString += "s";
                ((VHHeader) holder).txtSubHeader.setText(MyTeamInfoFragment.getInstance().myTeamItems.getAge() + " | " + genderString);
            } catch (NullPointerException e) {
                ((VHHeader) holder).txtSubHeader.setText("");
            }
        }
    }

    /**
     * Appends the next page's items to the current list and takes its page info, so the next load
     * uses the new nextHref. A null page only refreshes the list.
     */
    public void changeItems(PathSkillsModel pathSkillsModel) {
        if (pathSkillsModel != null) {
            this.pathSkillsModel.getItems().addAll(pathSkillsModel.getItems());
            this.pathSkillsModel.setPage(pathSkillsModel.getPage());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        try {
            // n paths give n + 2 rows for header and footer. An empty list gives 0 rows, so
            // neither header nor footer shows, and a null model throws into the catch, which also
            // gives 0.
            return pathSkillsModel.getItems().size() != 0 ? pathSkillsModel.getItems().size() + 2 : pathSkillsModel.getItems().size();
        } catch (Exception ex) {
            return 0;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Base holder: the whole row is clickable and reports its raw adapter position to
     * mItemClickListener, which may be null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
     * Path row holder; ButterKnife fills the annotated fields by ID when the constructor binds,
     * and bindTopYaViewHolder writes to them.
     */
    public class VHItem extends ViewHolder {

        @BindView(R.id.txtTitle)
        public TextView txtTitle;
        @BindView(R.id.path_stats)
        public TextView txtPathStats;
        @BindView(R.id.txtCoachRecommends)
        public TextView txtCoachRecommends;
        @BindView(R.id.txtInfo)
        public TextView txtInfo;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.branded_logo_bottom)
        public ImageView brandLogo;
        @BindView(R.id.lock)
        public ImageView lockIcon;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.txtNoSkills)
        public TextView messageContainer;
        @BindView(R.id.mainRelativeLayout)
        public RelativeLayout mainRelativeLayout;
        @BindView(R.id.free_icon)
        public ImageView free_icon;
        @BindView(R.id.imageFrame)
        public ImageView imageFrame;
        @BindView(R.id.linearButtonView)
        public LinearLayout percentageView;
        @BindView(R.id.viewProsentageRight)
        public View viewPercentageRight;
        @BindView(R.id.viewProsentageleft)
        public View viewPercentageLeft;
        @BindView(R.id.textProsentage)
        public TextView textPercentage;
        @BindView(R.id.buttonSeeMore)
        public Button buttonSeeMore;
        @BindView(R.id.topLayoutCoach)
        public LinearLayout topLayoutCoach;
        @BindView(R.id.branded_logo_bottom_circle)
        public CircleImageView brandLogoCircle;
        @BindView(R.id.coachIcon)
        public ImageView coachIcon;
        @BindView(R.id.txtDifficulty)
        public TextView txtDifficulty;
        @BindView(R.id.count_goals)
        public TextView count_goals;
        @BindView(R.id.count_badges)
        public TextView count_badges;
        @BindView(R.id.count_freestyle)
        public TextView count_freestyle;
        @BindView(R.id.difficultyIcon)
        public ImageView difficultyIcon;
        @BindView(R.id.imgFreestyle)
        public ImageView imgFreestyle;

        public VHItem(View itemView) {
            super(itemView);
            // Binding must happen before any bind call touches the fields, and the returned
            // Unbinder replaces the adapter's shared one.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Item positions are shifted by the header
            if (mItemClickListener != null) {
                // Subtracting the header gives the listener the list index that getItem expects;
                // for example, adapter position 3 becomes index 2.
                mItemClickListener.onItemClick(v, getAdapterPosition() - 1);
            }
        }
    }

    /**
     * Team header holder showing the team name and a line with age and gender.
     */
    public class VHHeader extends ViewHolder {

        @BindView(R.id.txtName)
        public TextView txtHeader;
        @BindView(R.id.txtAge)
        public TextView txtSubHeader;

        VHHeader(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            // Header clicks are not forwarded to the listener
        }
    }
}
