/*
 * Renders one learning-path row as a LinearLayout that inflates its own layout and binds the child
 * views to public fields. Callers set the path type and bundle flag, call loadData with an item,
 * and may then call setRowNumber, setSeparateAvailability and setIsCompleted. loadData stores the
 * item and, depending on PathType, toggles which sections show and fills title, image, logo, coach
 * note and stats through private helpers. Those helpers catch their own exceptions and fall back
 * to empty or placeholder text or a cleared image, so a partly missing item still renders.
 * setIsCompleted reads the item kept by loadData to size a two-part progress bar.
 */
package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.Product.SeparateAvailability;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.utils.MyGlobalFunctions;

public class PathRowView extends LinearLayout {

    @BindView(R.id.play_icon)
    public SquareImageView playIcon;
    @BindView(R.id.txtSoldSeparately)
    public TextView txtSoldSeparately;
    @BindView(R.id.indicatorRight)
    public ImageView txtArrow;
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
    @BindView(R.id.difficultyIcon)
    public ImageView difficultyIcon;
    @BindView(R.id.squareViewImageLayout)
    public SquareLinearLayoutWidthDependency squareViewImageLayout;
    @BindView(R.id.txtBottom)
    public TextView txtBottom;
    @BindView(R.id.relativePartOne)
    public RelativeLayout relativePartOne;
    @BindView(R.id.relativePartTwo)
    public RelativeLayout relativePartTwo;
    @BindView(R.id.txtHeaderTitle)
    public TextView txtHeaderTitle;
    @BindView(R.id.txtNumberOfRow)
    public TextView txtNumberOfRow;
    /**
     * With this default type loadData stores the item but changes no view, because its case in the
     * switch is empty.
     */
    private PathType pathType = PathType.HIDE_SUCCESSOR_SHOW_DATE;

    public boolean isFromBundle() {
        return fromBundle;
    }

    public void setFromBundle(boolean fromBundle) {
        this.fromBundle = fromBundle;
    }

    /**
     * When true, loadData hides the header in HIDE_SUCCESSOR, hides the row number and
     * availability label in SHOW_SUCCESSOR, and suppresses coach notes while showing the play icon
     * in DEFAULT. Set it before loadData, which reads it only at call time.
     */
    private boolean fromBundle;

    private Unbinder unbinder;
    private boolean isCompleted;

    /**
     * Item from the last loadData call. It is null before the first call or after loading null,
     * and setIsCompleted then falls back to zero counts.
     */
    private PathSkillsItem data;

    /**
     * Every constructor calls init, so each way of creating the view inflates and binds the same
     * layout.
     */
    public PathRowView(Context context) {
        super(context);
        init();
    }

    public PathRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PathRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PathRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Read only inside loadData, so it must be set before loadData to take effect on the current
     * item.
     */
    public void setPathType(PathType pathType) {
        this.pathType = pathType;
    }

    public void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's children are added to this LinearLayout and
        // inflate returns this view; binding therefore searches this view's own tree.
        View mView = mInflater.inflate(R.layout.skills_row_new_design, this, true);
        ButterKnife.bind(this, mView);

    }

    public void loadData(PathSkillsItem pathSkillsItem) {
        // Stored before the null check, so loading null also clears the kept item and a later
        // setIsCompleted shows "0%".
        this.data = pathSkillsItem;
        if (pathSkillsItem == null)
            return;

        switch (pathType) {
            // Locked row: image area, both body parts and coach bar are hidden; only the header
            // (unless in a bundle), stats and a fixed unlock message in txtBottom remain.
            case HIDE_SUCCESSOR:
                this.squareViewImageLayout.setVisibility(GONE);
                this.txtBottom.setVisibility(VISIBLE);
                this.relativePartOne.setVisibility(GONE);
                this.relativePartTwo.setVisibility(GONE);
                this.topLayoutCoach.setVisibility(GONE);
                this.txtHeaderTitle.setVisibility(isFromBundle() ? GONE : VISIBLE);
                setHeaderTitle(pathSkillsItem);
                setStats(pathSkillsItem);
                setBottomTxt("Unlock this Path by completing the others in the sequence.");
                break;
            case SHOW_SUCCESSOR:
                this.txtPathStats.setVisibility(GONE);
                this.txtInfo.setVisibility(GONE);
                this.brandLogoCircle.setVisibility(GONE);
                this.squareViewImageLayout.setVisibility(VISIBLE);
                this.txtBottom.setVisibility(GONE);
                this.relativePartOne.setVisibility(VISIBLE);
                this.relativePartTwo.setVisibility(VISIBLE);
                // Null makes showRecommendations hide the coach bar and makes showAssignments
                // return at once, so a successor row never shows a coach note.
                showRecommendations(null);
                showAssignments(null);
                setBrandedLogo(pathSkillsItem);
                setTitle(pathSkillsItem);
                setImage(pathSkillsItem);
                setStats(pathSkillsItem);
                // A later setRowNumber call makes the row number visible again, so the caller's
                // call order decides whether it stays hidden.
                if (isFromBundle()) {
                    txtNumberOfRow.setVisibility(GONE);
                    txtSoldSeparately.setVisibility(GONE);
                    txtArrow.setVisibility(VISIBLE);
                }
                txtHeaderTitle.setVisibility(VISIBLE);
                this.txtHeaderTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.primaryColor));
                // Every link of the predecessor chain is checked; if any is missing the header
                // keeps whatever text it already had.
                if(data.getPath() != null && data.getPath().getPathPredecessor() != null && data.getPath().getPathPredecessor().getPath() != null ){
                    setCustomHeaderTitle("Unlock by completing "+data.getPath().getPathPredecessor().getPath().getName());
                }
                break;
            // Both date types share an empty case, leaving every view exactly as it was before
            // this call.
            case HIDE_SUCCESSOR_SHOW_DATE:
            case SHOW_SUCCESSOR_SHOW_DATE:

                break;
            case DEFAULT:
                txtPathStats.setVisibility(GONE);
                this.txtInfo.setVisibility(GONE);
                this.brandLogoCircle.setVisibility(GONE);
                this.squareViewImageLayout.setVisibility(VISIBLE);
                this.txtBottom.setVisibility(GONE);
                relativePartOne.setVisibility(VISIBLE);
                relativePartTwo.setVisibility(VISIBLE);
                this.txtHeaderTitle.setVisibility(GONE);

                // showAssignments runs after showRecommendations, so when an item has both, the
                // assignment's avatar and text replace the recommendation's.
                showRecommendations(isFromBundle() ? null : pathSkillsItem);
                showAssignments(isFromBundle() ? null : pathSkillsItem);

                // The play icon is only updated for bundle rows; otherwise its visibility stays as
                // inflated or as last set.
                if (isFromBundle()) {
                    showPlayIcon(pathSkillsItem);
                }

                setBrandedLogo(pathSkillsItem);
                setTitle(pathSkillsItem);
                setImage(pathSkillsItem);
                setStats(pathSkillsItem);
                break;
        }
    }


    /**
     * Shows the coach bar with the first recommender's avatar and a sentence built from the
     * recommendation count, or hides it for a null item or a count of zero or less.
     */
    private void showRecommendations(PathSkillsItem pathSkillsItem) {
        try {
            // A null recommendations object throws here and lands in the outer catch, which hides
            // the same views as the empty case.
            if (pathSkillsItem == null || pathSkillsItem.getRecommendations().getCount() <= 0) {
                free_icon.setVisibility(View.GONE);
                topLayoutCoach.setVisibility(GONE);
                return;
            }
            coachIcon.setImageBitmap(null);
            topLayoutCoach.setVisibility(VISIBLE);
            free_icon.setVisibility(View.GONE);

            User user = pathSkillsItem.getRecommendations().getItems().get(0).recommendedBy;
            try {
                // A failed image request only clears the avatar; the sentence below is still set.
                Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(coachIcon);
            } catch (Exception e) {
                coachIcon.setImageBitmap(null);
            }

            try {
                // The first recommender is named and the rest are counted: 1 gives "Coach <name>
                // recommended…", 2 gives "…and 1 other…", 3 gives "…and 2 others…".
                if (pathSkillsItem.getRecommendations().getCount() == 1) {
                    this.txtCoachRecommends.setText(String.format("Coach %s recommended this to you:", user.getFirstName()));
                } else if (pathSkillsItem.getRecommendations().getCount() == 2) {
                    this.txtCoachRecommends.setText(String.format("Coach %s and %s other recommended this to you:", user.getFirstName(), (pathSkillsItem.getRecommendations().getCount() - 1)));
                } else {
                    this.txtCoachRecommends.setText(String.format("Coach %s and %s others recommended this to you:", user.getFirstName(), (pathSkillsItem.getRecommendations().getCount() - 1)));
                }
            } catch (Exception e) {
                // Reached when the first recommendation has no user, so no half-filled sentence is
                // left visible.
                this.txtCoachRecommends.setText("");
                topLayoutCoach.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            free_icon.setVisibility(View.GONE);
            topLayoutCoach.setVisibility(GONE);
        }
    }

    /**
     * Unlike showRecommendations, an empty or missing assignment list leaves every view untouched,
     * so this can only override a recommendation, never hide it.
     */
    private void showAssignments(PathSkillsItem pathSkillsItem) {
        if (pathSkillsItem == null || pathSkillsItem.getAssignments() == null || pathSkillsItem.getAssignments().getCount() <= 0) {
            return;
        }

        coachIcon.setImageBitmap(null);

        User user = pathSkillsItem.getAssignments().getItems().get(0).assignedBy;
        try {
            Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(coachIcon);
        } catch (Exception e) {
            coachIcon.setImageBitmap(null);
        }
        free_icon.setVisibility(View.GONE);
        try {
            this.txtCoachRecommends.setText(String.format("Coach %s assigned this to you:", user.getFirstName()));
            // The bar is made visible only after the sentence was set without an exception.
            topLayoutCoach.setVisibility(VISIBLE);
        } catch (Exception e) {
            this.txtCoachRecommends.setText("");
            topLayoutCoach.setVisibility(GONE);
        }
    }

    /**
     * Each statistic has its own try, so one missing value does not blank the others: difficulty
     * falls back to empty text, the two counts to "/".
     */
    private void setStats(PathSkillsItem pathSkillsItem) {
        try {
            MyGlobalFunctions.setDifficulty(pathSkillsItem.getPath().getDifficulty(), difficultyIcon, txtDifficulty);
        } catch (Exception e) {
            this.txtDifficulty.setText("");
        }

        try {
            this.count_goals.setText("" + pathSkillsItem.getPath().getSkills().getCounts().getReady());
        } catch (Exception e) {
            this.count_goals.setText("/");
        }

        try {
            // The (int) cast drops any fractional part of the skills sum before display.
            this.count_badges.setText("" + (int) pathSkillsItem.getPath().getSkills().getCounts().getSkillsSum());
        } catch (Exception e) {
            this.count_badges.setText("/");
        }

    }


    private void setBottomTxt(String s) {
        try {
            this.txtBottom.setText(s);
        } catch (Exception e) {
            this.txtBottom.setText("");
        }
    }

    private void setTitle(PathSkillsItem pathSkillsItem) {
        try {
            this.txtTitle.setText(pathSkillsItem.getName());
        } catch (Exception e) {
            this.txtTitle.setText("");
        }
    }

    /**
     * INVISIBLE keeps the icon's space in the layout. The icon shows whenever the path has an
     * overview video with a thumbnail list, even if that list is empty.
     */
    private void showPlayIcon(PathSkillsItem pathSkillsItem) {
        if (pathSkillsItem.getPath() == null || pathSkillsItem.getPath().getOverviewVideo() == null || pathSkillsItem.getPath().getOverviewVideo().thumbnails == null) {
            playIcon.setVisibility(INVISIBLE);
        } else {
            playIcon.setVisibility(VISIBLE);
        }
    }


    /**
     * Any value other than Available or Purchased is shown as "Not Sold Separately"; null hides
     * both the label and the arrow.
     */
    public void setSeparateAvailability(SeparateAvailability separateAvailability) {
        if (separateAvailability != null) {
            if (separateAvailability == SeparateAvailability.Available) {
                txtSoldSeparately.setVisibility(VISIBLE);
                txtArrow.setVisibility(VISIBLE);
                this.txtSoldSeparately.setText("Buy Separately");
            } else if (separateAvailability == SeparateAvailability.Purchased) {
                txtSoldSeparately.setVisibility(VISIBLE);
                txtArrow.setVisibility(GONE);
                this.txtSoldSeparately.setText("Already \nPurchased");
            } else {
                txtSoldSeparately.setVisibility(VISIBLE);
                this.txtSoldSeparately.setText("Not Sold Separately");
                txtArrow.setVisibility(GONE);
            }
        } else {
            txtArrow.setVisibility(GONE);
            txtSoldSeparately.setVisibility(GONE);
        }
    }

    /**
     * Forces the number visible even if loadData hid it, so calling this after loadData decides
     * its final visibility.
     */
    public void setRowNumber(String number) {
        if (txtNumberOfRow.getVisibility() == GONE)
            txtNumberOfRow.setVisibility(VISIBLE);
        this.txtNumberOfRow.setText(number);
    }

    /**
     * Selects which branch of loadData runs; the two SHOW_DATE values share one empty case.
     */
    public enum PathType {
        DEFAULT,
        HIDE_SUCCESSOR,
        HIDE_SUCCESSOR_SHOW_DATE,
        SHOW_SUCCESSOR,
        SHOW_SUCCESSOR_SHOW_DATE
    }

    private void setHeaderTitle(PathSkillsItem pathSkillsItem) {
        try {
            this.txtHeaderTitle.setText(pathSkillsItem.getName());
        } catch (Exception e) {
            this.txtHeaderTitle.setText("");
        }
    }

    private void setCustomHeaderTitle(String title) {
        try {
            this.txtHeaderTitle.setText(title);
        } catch (Exception e) {
            this.txtHeaderTitle.setText("");
        }
    }

    private void setCustomTitle(PathSkillsItem pathSkillsItem) {
        try {
            this.txtTitle.setText(pathSkillsItem.getName());
        } catch (Exception e) {
            this.txtTitle.setText("");
        }
    }

    private void setInfo(PathSkillsItem pathSkillsItem) {
        try {
            this.txtInfo.setText(pathSkillsItem.getName());
        } catch (Exception e) {
            this.txtInfo.setText("");
        }
    }

    /**
     * The image is cleared first so a reused row does not keep showing the previous item's picture
     * while the new one loads.
     */
    private void setImage(PathSkillsItem pathSkillsItem) {
        image.setImageBitmap(null);
        try {
            ArrayList<ThumbnailsClass> thumbnails = pathSkillsItem.getPath().getOverviewVideo().thumbnails;

            // The first thumbnail is the default; an empty list throws here and goes to the outer
            // catch.
            String imageURL = thumbnails.get(0).mediaUrl;

            // There is no break, so the last 1:1 thumbnail wins: for ratios [16:9, 1:1, 1:1] the
            // third URL is used. A null ratio throws and abandons the image entirely.
            for (int i = 0; i < thumbnails.size(); i++) {
                if (thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                    imageURL = thumbnails.get(i).mediaUrl;
                }
            }
            try {
                Picasso.get().load(imageURL).placeholder(android.R.color.transparent).fit().centerInside().into(image);
            } catch (Exception e) {
                image.setImageBitmap(null);
            }
        } catch (Exception e) {
            // The progress bar is hidden only when no thumbnail URL could be chosen; a successful
            // request leaves it as it was.
            mProgressbar.setVisibility(GONE);
        }
    }

    /**
     * Clears the logo, then loads the content provider's branded logo when both provider and URL
     * exist.
     */
    private void setBrandedLogo(PathSkillsItem pathSkillsItem) {
        brandLogo.setImageBitmap(null);
        try {
            if (pathSkillsItem.getPath().getContentProvider() != null) {
                String urlLogo = pathSkillsItem.getPath().getContentProvider().getBrandedLogoUrl();
                if (urlLogo != null) {
                    try {
                        Picasso.get().load(urlLogo).placeholder(android.R.color.transparent).fit().centerInside().into(brandLogo);
                    } catch (Exception e) {
                        brandLogo.setImageBitmap(null);
                    }
                }
            }
            // Made visible whenever getPath() does not throw, even without a provider or URL,
            // which leaves a blank logo slot. A null path throws earlier, gets logged, and leaves
            // visibility unchanged.
            brandLogo.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Depends on the item kept by loadData, so call it after loadData. With false it only stores
     * the flag and requests a redraw.
     */
    public void setIsCompleted(boolean isCompleted) {
        this.isCompleted = isCompleted;
        if (this.isCompleted) {
            percentageView.setVisibility(VISIBLE);
            float numerator = 0f, denominator = 0f;
            try {
                // Accomplished skills over total skill count; any missing level throws and leaves
                // both values at zero.
                float accomplished = data.getSkills().getCounts().getAccomplished();
                denominator = data.getSkills().getCount();
                numerator = accomplished;
            } catch (Exception e) {
                // counts unavailable: both stay at zero
            }

            // Both halves use the match_parent size with a layout weight, so their widths split in
            // proportion to the weights.
            LinearLayout.LayoutParams layoutLeftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, numerator);

            LinearLayout.LayoutParams layoutRightParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, denominator - numerator);

            // Truncates toward zero: 3 of 4 gives 75, 1 of 3 gives 33. With both at zero, 0f/0f is
            // NaN and (int) NaN is 0, so the text reads "0%".
            int percentage = (int) ((numerator / denominator) * 100);
            textPercentage.setText(percentage + "%");

            // The left view takes the remaining weight and the right view the accomplished weight:
            // for 3 of 4, left weight 1 and right weight 3.
            viewPercentageLeft.setLayoutParams(layoutRightParams);
            viewPercentageRight.setLayoutParams(layoutLeftParams);
            // The rounded backgrounds are chosen by comparing the displayed text, so only exact
            // "100%" or "0%" changes a background.
            if (textPercentage.getText().toString().equals("100%")) {
                viewPercentageLeft.setBackgroundResource(R.drawable.rounded_full_percentage_view);
            } else if (textPercentage.getText().toString().equals("0%")) {
                viewPercentageRight.setBackgroundResource(R.drawable.rounded_empty_percentage_view);
            }
        }
        invalidate();
    }
}
