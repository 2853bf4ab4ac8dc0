/*
 * Shows one row of a what's-next list: it inflates its own layout, binds the child views, and
 * fills them from a PathSkillsItem. The caller sets the source type with setViewType before
 * calling loadData, which then picks the skill or the path presentation. The text helpers hide a
 * view when given null. setImage loads a thumbnail with Picasso, and the path branch uses
 * showSuccessor to show either a locked, grayed state or a progress bar drawn by setAccomplished.
 */
package solderel.topya.views;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.Skills.Player.PathAvailability;
import solderel.topya.Model.Skills.Player.SkillResponseType;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.whatsNext.WhatsNextSourceTypes;
import solderel.topya.R;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.utils.MyGlobalFunctions;

public class WhatsNextChildRowView extends LinearLayout {
    @BindView(R.id.footer_text)
    public  TextView txtFooter;
    @BindView(R.id.footer_text_successor)
    public  TextView footerTextSuccessor;
    @BindView(R.id.txt_status)
    public  TextView txtStatus;
    @BindView(R.id.header_text)
    public  TextView txtHeader;
    @BindView(R.id.image)
    public PerfectBundleImageView image;
    @BindView(R.id.img_response_type)
    public ImageView imgResponseType;
    @BindView(R.id.layout_percentage)
    public  LinearLayout layPercentage;
    @BindView(R.id.view_percentage_left)
    public View viewPercentageLeft;
    @BindView(R.id.view_percentage_right)
    public View viewPercentageRight;
    @BindView(R.id.txt_percentage)
    public TextView txtPercentage;
    /**
     * Null until setViewType is called, and a switch on a null enum throws, so it must be set
     * before loadData.
     */
    private WhatsNextSourceTypes sourceType ;
    private Unbinder unbinder;
    private boolean isCompleted;
    private PathSkillsItem data;

    public void setViewType(WhatsNextSourceTypes sourceType) {
        this.sourceType = sourceType;
    }

    public WhatsNextChildRowView(Context context) {
        super(context);
        init();

    }

    public WhatsNextChildRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public WhatsNextChildRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public WhatsNextChildRowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void  init() {
        // Passing true attaches the inflated layout to this view; binding then fills the annotated
        // fields from it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.whats_next_child_item, this, true);
        ButterKnife.bind(this,view);


    }

    public void loadData(final PathSkillsItem data ) {
        this.data = data;

        if(data != null){
            // Null data leaves the row untouched, so it keeps whatever an earlier call showed.
            switch (sourceType) {
                case PlayerSkills:
                    setImage(data);
                    // Needs a non-null status, since toString is called on it directly.
                    setStatusTxt("STATUS: "+data.getStatus().toString());

                    setHeaderTxt((data.getPlayerPath() != null) ? data.getPlayerPath().getName() : "");
                    setFooterTxt((data.getSkill() != null) ? data.getSkill().getName() : "");
                    // Skill rows never look locked; these calls reset the progress bar, filter and
                    // successor text that a reused row may carry from the path branch.
                    setAccomplished( null);
                    setEnabled(true);
                    image.setColorFilter(null);
                    footerTextSuccessor.setVisibility(GONE);
                    imgResponseType.setVisibility(VISIBLE);
                    // Non-video response types show their own icon; a missing type or Video falls
                    // back to the Coached icon.
                    if(data.getSkill()!=null && data.getSkill().getResponseType()!=null && data.getSkill().getResponseType()!= SkillResponseType.Video){
                        imgResponseType.setImageResource(data.getSkill().getResponseType().getNormalResId());
                    }else {
                        imgResponseType.setImageResource(SkillResponseType.Coached.getNormalResId());
                    }
                    break;
                case PlayerPaths:
                    setImage(data);
                    setStatusTxt(null);
                    setFooterTxt(data.getName());
                    setHeaderTxt(null);
                    showSuccessor(data);
                    break;
            }
        }
    }

    private void setStatusTxt(String s) {

        // Null hides the status with GONE, which frees its space; any text makes it visible again.
        if(s==null) {
            txtStatus.setVisibility(GONE);
        }else {
            if (txtStatus.getVisibility()==GONE)
                txtStatus.setVisibility(VISIBLE);
            txtStatus.setText(s);
        }
    }


    private void setFooterTxt(String s) {
        if(s==null) {
            // The footer uses INVISIBLE rather than GONE, so it keeps its space when empty.
            txtFooter.setVisibility(INVISIBLE);
        }else {
            if (txtFooter.getVisibility()==INVISIBLE)
                txtFooter.setVisibility(VISIBLE);
            txtFooter.setText(s);
        }
    }

    public void setHeaderTxt(String s) {
        if(s==null) {
            txtHeader.setVisibility(GONE);
        }else {
            if (txtHeader.getVisibility()==GONE)
                txtHeader.setVisibility(View.VISIBLE);
            txtHeader.setText(s);
        }
    }

    private void setImage(PathSkillsItem item) {
        // Clearing first stops a reused row from showing the previous item's image while the new
        // one loads or if the lookup fails.
        image.setImageBitmap(null);

        try {
            // Uses the path's overview video when there is a path, else the skill's instructional
            // video; a null along the way or an empty list throws and is caught below, leaving the
            // image blank.
            ArrayList<ThumbnailsClass> thumbnailsList = ((item.getPath() != null) ? item.getPath().getOverviewVideo() :  item.getSkill().getInstructionalVideo()).thumbnails;
            String url = thumbnailsList.get(0).mediaUrl;
            // Starts from the first thumbnail; the loop has no break, so the last thumbnail whose
            // aspect ratio matches BUNDLE_SIZE wins.
            for(int j=0;j<thumbnailsList.size();j++){
                if(thumbnailsList.get(j).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                    url = thumbnailsList.get(j).mediaUrl;
                }
            }
            try {
                Picasso.get().load(url).placeholder(android.R.color.transparent).fit().centerInside().into(image);
            } catch (Exception e) {
                image.setImageBitmap(null);
            }
        } catch(Exception e){

            e.printStackTrace();
        }


    }

    public void showSuccessor(PathSkillsItem item){
        // Locked only when the path has a required predecessor that has a path and the item's
        // availability is MissingDependency; otherwise the row is shown as open.
        if(item.getPath()!=null && item.getPath().getPathPredecessor()!=null &&item.getPath().getPathPredecessor().isRequiered() &&
                item.getPath().getPathPredecessor().getPath()!=null && item.getAvailability() == PathAvailability.MissingDependency ){
            footerTextSuccessor.setVisibility(VISIBLE);


            footerTextSuccessor.setText("Unlock by completing "+item.getPath().getPathPredecessor().getPath().getName());


            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 renders the image in grayscale.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            image.setColorFilter(filter);
            // A locked row is disabled, hides progress and shows the lock icon.
            setEnabled(false);
            setAccomplished(null);
            imgResponseType.setVisibility(VISIBLE);
            imgResponseType.setImageResource(R.drawable.coach_lock);
        } else{
            // Resets everything the locked branch changes, so a recycled row does not keep the
            // lock state.
            footerTextSuccessor.setText("");
            footerTextSuccessor.setVisibility(GONE);
            image.setColorFilter(null);
            setEnabled(true);
            setAccomplished(item);
            imgResponseType.setVisibility(GONE);
        }
    }
    public void setAccomplished(PathSkillsItem item) {
        // Null hides the progress bar.
        if(item==null){
            layPercentage.setVisibility(GONE);
        } else{
            if (layPercentage.getVisibility()==GONE)
                layPercentage.setVisibility(VISIBLE);
            LinearLayout.LayoutParams paramsLeft;
            LinearLayout.LayoutParams paramsRight;
            float left =0;
            float right =0;

            try{
                // Progress is the item's accomplished skill count against its total skill count.
                float accomplished = item.getSkills().getCounts().getAccomplished();
                right = item.getSkills().getCount();
                left = accomplished;
            }catch (Exception e){
                // both values stay at zero
                right = 0;
            }
            // The bars split the row by weight: with 3 of 10 skills accomplished, the weights are
            // 3 and 7 and the text reads 30%.
            paramsLeft = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, left );
            paramsRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, (right-left)  );
            // With both values at 0, 0/0 is NaN in float arithmetic and the int cast turns it into
            // 0, so the text reads 0%.
            txtPercentage.setText(((int)(100*(left/right)))+"%");
            // viewPercentageLeft receives the remaining weight, and viewPercentageRight the
            // accomplished weight.
            viewPercentageLeft.setLayoutParams(paramsRight);
            viewPercentageRight.setLayoutParams(paramsLeft);
        }

        // Redraws the row after its child views change.
        invalidate();
    }


}
