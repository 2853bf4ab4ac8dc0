/*
 * Shows one path of quick challenges in a RecyclerView as a header row, one row per loaded skill,
 * a footer row and a final row of view type 2. setData replaces the path and setSkills appends a
 * further page of skills, and both redraw the whole list. getItemCount and getItemViewType derive
 * the row layout from the skill list. Holders are created per type, then bound from
 * pathSkillsItem. Binding the footer asks the load-more listener for the next page when one is
 * advertised. Row clicks go to the listener set with SetOnItemClickListener, while the header and
 * footer buttons replace the fragment in R.id.container.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.app.Dialog;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToTeamFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PerfectThumbnailView;

/**
 * Positions are laid out as 0 header, 1..n skills, n+1 footer and n+2 the trailing type-2 row,
 * where n is the number of loaded skills.
 */
public class PreviewQuickChallengeAdapter extends TopYaFooterAdapter<PreviewQuickChallengeAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_ITEM = 1;
    private static final int CAMERA_REQUEST = 1000;
    private static final int GALLERY_REQUEST = 2000;
    public HashMap<Integer, Bitmap> bmpImages = new HashMap<>();
    private String pathDescription, pathName;
    public PathSkillsItem pathSkillsItem;
    private OnItemClickListener mItemClickListener;
    private RestApi api;

    /**
     * Shared by all holders: each holder constructor overwrites it, so it holds only the binding
     * of the most recently created holder.
     */
    private Unbinder unbinder;

    public Uri uriGlobal;
    private ImageDoneDownloadingListener mPrivateImageProfileListener;

    private boolean saveButtonState = false;
    private Dialog dialogCreate;
    Context context;
    private Runnable overlayRun;
    private Fragment fragment;
    private ImageDoneDownloadingListener mBrandImageListener;

    @Override
    public long getTopYaItemId(int i) {
        return 0;
    }

    public void setData(PathSkillsItem pathSkillsItem) {
        this.pathSkillsItem = pathSkillsItem;
        notifyDataSetChanged();
    }

    /**
     * pathSkillsItem must already be set, since it is dereferenced without a null check. When a
     * skill list exists, the new page's items are appended and its page info, which carries
     * nextHref, replaces the old one, so the footer's next load asks for the following page.
     * Otherwise the incoming object becomes the list.
     */
    public void setSkills(PathSkillsItem.SkillsObject skill) {
        if (pathSkillsItem.getSkills() != null && pathSkillsItem.getSkills().getItems() != null) {
            pathSkillsItem.getSkills().setPage(skill.getPage());
            pathSkillsItem.getSkills().getItems().addAll(skill.getItems());
        } else {
            pathSkillsItem.setSkills(skill);
        }
        notifyDataSetChanged();
    }

    /**
     * context is later cast to AppCompatActivity to reach its fragment manager, so callers must
     * pass an activity of that type. context and loadMoreItems are also handed to the base
     * adapter.
     */
    public PreviewQuickChallengeAdapter(Fragment fragment, Context context, LoadMoreItemsInTheList loadMoreItems, String pathName, String pathDescription, Runnable overlayRunnable) {
        super(context, loadMoreItems);
        this.context = context;
        this.fragment = fragment;
        this.pathName = pathName;
        this.pathDescription = pathDescription;
        this.overlayRun = overlayRunnable;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Three fixed rows: header, footer and the trailing type-2 row. If the path, its skills or
        // the item list is null, the exception is swallowed and the count stays 3; for example, 2
        // loaded skills give 5.
        int count = 3;
        try {
            if (pathSkillsItem.getSkills().getItems().size() != 0)
                count += pathSkillsItem.getSkills().getItems().size();
        } catch (Exception ex) { // Null pointer
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is checked first. With 2 skills (count 5), 0 is the header, 1 and 2
        // are items, 3 is the footer via isPositionFooter, and 4 is type 2. With no skill list
        // (count 3), 0 is the header, 1 the footer and 2 type 2.
        if (position != 0 && position == getItemCount() - 1) {
            return 2;
        } else if (isPositionHeader(position)) {
            return TYPE_HEADER;
        } else if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Builds holders for the header, item and footer types; any other viewType, including 2,
     * reaches the exception at the end.
     */
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_skills_save_new_path_row, parent, false);
            RecyclerView.ViewHolder vh = new PreviewQuickChallengeAdapter.VHItem(view);
            return vh;
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_quick_challenge_preview_header, parent, false);
            LinearLayout addTeams = v.findViewById(R.id.linearAddTeams);
            // pathSkillsItem is read at click time, so the current path is passed. The bundle
            // carries its href id and the serialized path to RecommendPathToTeamFragment, which
            // replaces the content of R.id.container.
            addTeams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_PRODUCT", pathSkillsItem.getHrefId());
                    bundle.putSerializable("EXTRA_PATH", pathSkillsItem);
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, RecommendPathToTeamFragment.newInstance(bundle));
                }
            });
            TextView textName = v.findViewById(R.id.txt_coach_name);
            // The coach name is set once, at creation, not in bindTopYaViewHolder. A header
            // created before setData therefore keeps the layout's own text, and getCreatedBy must
            // be non-null whenever a path is present.
            if (pathSkillsItem != null)
                textName.setText("Coach " + pathSkillsItem.getCreatedBy().getFirstName() + "'s Quick Challenges");
            RecyclerView.ViewHolder vhHeader = new VHHeader(v);
            return vhHeader;
        } else if (viewType == TYPE_FOOTER) {
            Log.d("FOOTER", "ok");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_skills_save_new_path_footer, parent, false);
            ImageView infoDialog = view.findViewById(R.id.info_dialog);
            // Only the add button stays visible: the info icon and the save button are hidden, and
            // the add button is relabelled.
            infoDialog.setVisibility(View.GONE);
            Button addSkill = view.findViewById(R.id.button_add_skill_challenge);
            addSkill.setText("Add Another Challenge");
            Button savePath = view.findViewById(R.id.button_save_edited);
            savePath.setVisibility(View.GONE);
            PreviewQuickChallengeAdapter.VHFooter vhfooter = new PreviewQuickChallengeAdapter.VHFooter(view);
            return vhfooter;
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item rows are offset by the header, so position p shows skill p-1; position 1 is the
        // first skill.
        if (holder instanceof VHItem) {
            PreviewQuickChallengeAdapter.VHItem vh = (PreviewQuickChallengeAdapter.VHItem) holder;
            // mItemClickListener is called without a null check here, so it has to be set before a
            // row's container is clicked.
            vh.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
            // Any failure, such as a null path, skills or list, or an index out of range, blanks
            // the title instead of crashing.
            try {
                vh.title.setText(pathSkillsItem.getSkills().getItems().get(position-1).getName());
            } catch (Exception ex) {
                vh.title.setText("");
            }
            try {
                PlayerSkillModel skill = pathSkillsItem.getSkills().getItems().get(position - 1);
                // Maps status to label, colour and icon: Ready is green Published, PendingApproval
                // orange, Approved turquoise and EditsRequested red. Any other status, null
                // included, gets the draft style.
                if (skill.getStatus() == SkillStatus.Ready) { // this is published
                    ((VHItem) holder).subTitle.setText("Published");
                    ((VHItem) holder).subTitle.setTextColor(context.getResources().getColor(R.color.green_dark));
                    ((VHItem) holder).progressIcon.setImageResource(R.drawable.small_pending_published_green);
                } else if (skill.getStatus() == SkillStatus.PendingApproval) {
                    ((VHItem) holder).subTitle.setText("Pending Approval.");
                    ((VHItem) holder).subTitle.setTextColor(context.getResources().getColor(R.color.orange_dark));
                    ((VHItem) holder).progressIcon.setImageResource(R.drawable.small_pending_pending_orange);
                } else if (skill.getStatus() == SkillStatus.Approved) {
                    ((VHItem) holder).subTitle.setText("Your skill is now ready to publish to players.");
                    ((VHItem) holder).subTitle.setTextColor(context.getResources().getColor(R.color.turquoise_light));
                    ((VHItem) holder).progressIcon.setImageResource(R.drawable.small_pending_approval);
                } else if (skill.getStatus() == SkillStatus.EditsRequested) {
                    ((VHItem) holder).subTitle.setText("Edits requested.");
                    ((VHItem) holder).subTitle.setTextColor(context.getResources().getColor(R.color.red_dark));
                    ((VHItem) holder).progressIcon.setImageResource(R.drawable.small_pending_delete);
                } else { // Draft State
                    ((VHItem) holder).subTitle.setText("Saved - Incomplete.");
                    ((VHItem) holder).subTitle.setTextColor(context.getResources().getColor(R.color.primaryColor));
                    ((VHItem) holder).progressIcon.setImageResource(R.drawable.small_pending_blue);
                }
            } catch (Exception ex) {
                // Clears the subtitle and icon, so a recycled row shows no state left over from an
                // earlier skill.
                vh.subTitle.setText("");
                vh.progressIcon.setImageBitmap(null);
            }
        } else if (holder instanceof VHHeader) {
            VHHeader vh = (VHHeader) holder;
            // INVISIBLE hides the logo but keeps its space in the layout.
            vh.brandLogo.setVisibility(View.INVISIBLE);
            try {
                vh.title.setText(pathSkillsItem.getName());
            } catch (Exception ex) {
                vh.title.setText("");
            }
            try {
                vh.description.setText(pathSkillsItem.getDescription());
            } catch (Exception ex) {
                vh.description.setText("");
            }
            try {
                vh.numberOfTeams.setText(pathSkillsItem.getTeams().getCount() + " Teams Assigned");
            } catch (Exception ex) {
                vh.numberOfTeams.setText("");
            }
        } else if (holder instanceof VHFooter) {
            VHFooter v = (VHFooter) holder;
            // Opens CreateQuickChallenge with the current path and an empty EXTRA_CREATE_SKILL
            // string, replacing the content of R.id.container.
            v.addSkillChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("EXTRA_PATH", pathSkillsItem);
                    bundle.putString("EXTRA_CREATE_SKILL", "");
                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, CreateQuickChallenge.newInstance(bundle));
                }
            });

            // Load the next page once the footer is reached
            if (position >= (getItemCount() - 2) && pathSkillsItem != null && pathSkillsItem.getSkills() != null
                    && pathSkillsItem.getSkills().getPage() != null && pathSkillsItem.getSkills().getPage().nextHref != null) {
                // The footer sits at getItemCount() - 2, so the position check passes for it; with
                // 2 skills, the footer at 3 meets 3 >= 3. A null page or nextHref means no request
                // is made, which stops loading after the last page.
                loadMoreItems.loadMore(pathSkillsItem.getSkills().getPage().nextHref);
            }
        }
    }

    /**
     * The footer is the row right after the last skill, n+1. If the skill list can't be read, the
     * fallback treats position 1 as the footer, matching a path with no skills.
     */
    private boolean isPositionFooter(int position) {
        try {
            if (position == pathSkillsItem.getSkills().getItems().size() + 1)
                return true;
            else
                return false;
        } catch (Exception ex) {
            if (position == 1) return true;
            else return false;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    class VHHeader extends ViewHolder {
        @BindView(R.id.edit_path_title)
        public TextView editBtn;
        @BindView(R.id.txtName)
        public EditText title;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;

        @BindView(R.id.branded_logo)
        public ImageView brandLogo;

        @BindView(R.id.txtDesc)
        public EditText description;
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.play_icon)
        public ImageView playIcon;
        @BindView(R.id.num_of_teams)
        public TextView numberOfTeams;
        @BindView(R.id.videoUploadingStatus)
        public PerfectThumbnailView videoUploadingStatus;
        @BindView(R.id.progressBar1)
        public ProgressBar progressBarUploading;

        public VHHeader(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);

        }
    }

    class VHItem extends ViewHolder {
        @BindView(R.id.txtName)
        public TextView title;

        @BindView(R.id.info_text)
        public TextView subTitle;

        @BindView(R.id.progress_icon)
        public ImageView progressIcon;

        @BindView(R.id.layot_container)
        public LinearLayout container;

        public VHItem(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);
        }
    }

    /**
     * Both buttons are required views, so the footer layout must contain them.
     */
    class VHFooter extends ViewHolder {
        @BindView(R.id.button_save_edited)
        public Button saveEditedChanges;
        @BindView(R.id.button_add_skill_challenge)
        public Button addSkillChallenge;

        public VHFooter(View v) {
            super(v);
            unbinder = ButterKnife.bind(this, v);
        }
    }

    /**
     * Base holder for all three row types. Each row's root view forwards clicks to
     * mItemClickListener with the current adapter position, and does nothing while no listener is
     * set.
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
                // getAdapterPosition returns NO_POSITION (-1) while the holder is being removed or
                // right after a data change; the listener receives that value unchanged.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
