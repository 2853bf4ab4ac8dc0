/*
 * Connects one CoachSkillsAdapter.ViewHolder to the widgets inside its inflated row. The
 * constructor looks up each widget by resource id and stores it in the holder's public fields, and
 * unbind later sets those fields back to null. The constructor must run before the adapter reads
 * any holder field, and unbind may run only once per binding. The holder keeps view references
 * only between these two calls.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.CircleImageView;

/**
 * Implements ButterKnife's Unbinder, so the object returned from ButterKnife.bind can later drop
 * every view reference the constructor set.
 */
public class CoachSkillsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. The constructor sets it once and unbind clears it, and a null value
     * is how a second unbind is detected.
     */
    private CoachSkillsAdapter.ViewHolder target;

    /**
     * source is the row's root view and each lookup searches its descendants by id, so every id
     * used here must exist in whichever row layout was inflated.
     */
    public CoachSkillsAdapter$ViewHolder_ViewBinding(CoachSkillsAdapter.ViewHolder target, View source) {
        this.target = target;

        // A required lookup fails with an exception when the id is missing or the view is not of
        // the given class. The quoted field name is used only in that error message.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtPathStats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
        target.txtCoachRecommends = Utils.findRequiredViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
        target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.brandLogo = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
        target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
        // The only optional lookup: when the row has no txtNoSkills view, messageContainer is left
        // null instead of failing, so any code reading it must allow null.
        target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
        target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
        target.free_icon = Utils.findRequiredViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
        target.freeBannerMiddle = Utils.findRequiredViewAsType(source, R.id.freeBannerMiddle, "field 'freeBannerMiddle'", ImageView.class);
        target.freeBannerTop = Utils.findRequiredViewAsType(source, R.id.freeBannerTop, "field 'freeBannerTop'", ImageView.class);
        target.freeBannerLeft = Utils.findRequiredViewAsType(source, R.id.freeBannerLeft, "field 'freeBannerLeft'", ImageView.class);
        target.priceBannerTop = Utils.findRequiredViewAsType(source, R.id.priceBannerTop, "field 'priceBannerTop'", ImageView.class);
        target.priceBannerBottom = Utils.findRequiredViewAsType(source, R.id.priceBannerBottom, "field 'priceBannerBottom'", ImageView.class);
        target.priceLeftBannerMiddle = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerMiddle, "field 'priceLeftBannerMiddle'", ImageView.class);
        target.priceLeftBannerLeft = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerLeft, "field 'priceLeftBannerLeft'", ImageView.class);
        target.priceLeftBannerTop = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerTop, "field 'priceLeftBannerTop'", ImageView.class);
        target.priceLeftBannerText = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerText, "field 'priceLeftBannerText'", TextView.class);
        target.imageFrame = Utils.findRequiredViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
        target.percentageView = Utils.findRequiredViewAsType(source, R.id.linearButtonView, "field 'percentageView'", LinearLayout.class);
        // These two are bound as plain View with no class check, so a widget of any type with
        // these ids is accepted.
        target.viewPercentageRight = Utils.findRequiredView(source, R.id.viewProsentageRight, "field 'viewPercentageRight'");
        target.viewPercentageLeft = Utils.findRequiredView(source, R.id.viewProsentageleft, "field 'viewPercentageLeft'");
        target.textPercentage = Utils.findRequiredViewAsType(source, R.id.textProsentage, "field 'textPercentage'", TextView.class);
        target.priceBannerText = Utils.findRequiredViewAsType(source, R.id.priceBannerText, "field 'priceBannerText'", TextView.class);
        target.topLayoutCoach = Utils.findRequiredViewAsType(source, R.id.topLayoutCoach, "field 'topLayoutCoach'", LinearLayout.class);
        target.buttonSeeMore = Utils.findRequiredViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
        target.progressBarUploading = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBarUploading'", ProgressBar.class);
        // Typed as the app's CircleImageView, so the layout must use that class for this id or the
        // lookup fails.
        target.brandLogoCircle = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom_circle, "field 'brandLogoCircle'", CircleImageView.class);
        target.videoUploadingStatus = Utils.findRequiredViewAsType(source, R.id.videoUploadingStatus, "field 'videoUploadingStatus'", LinearLayout.class);
        target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
        target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
        target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
        // Once the constructor returns, every field except messageContainer holds a non-null view.
        target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the target into a local before the field is cleared, so the nulling below still
        // has a reference to work on.
        CoachSkillsAdapter.ViewHolder target = this.target;
        // A second call finds the field already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the holder's fields, which marks this binding as spent.
        this.target = null;

        // Each field set in the constructor is nulled here, including the optional
        // messageContainer, so the holder no longer reaches the row's views through them. A field
        // added to one list must also be added to the other.
        target.txtTitle = null;
        target.txtPathStats = null;
        target.txtCoachRecommends = null;
        target.txtInfo = null;
        target.image = null;
        target.brandLogo = null;
        target.lockIcon = null;
        target.mProgressbar = null;
        target.messageContainer = null;
        target.mainRelativeLayout = null;
        target.free_icon = null;
        target.freeBannerMiddle = null;
        target.freeBannerTop = null;
        target.freeBannerLeft = null;
        target.priceBannerTop = null;
        target.priceBannerBottom = null;
        target.priceLeftBannerMiddle = null;
        target.priceLeftBannerLeft = null;
        target.priceLeftBannerTop = null;
        target.priceLeftBannerText = null;
        target.imageFrame = null;
        target.percentageView = null;
        target.viewPercentageRight = null;
        target.viewPercentageLeft = null;
        target.textPercentage = null;
        target.priceBannerText = null;
        target.topLayoutCoach = null;
        target.buttonSeeMore = null;
        target.progressBarUploading = null;
        target.brandLogoCircle = null;
        target.videoUploadingStatus = null;
        target.txtDifficulty = null;
        target.count_goals = null;
        target.count_badges = null;
        target.difficultyIcon = null;
    }
}
