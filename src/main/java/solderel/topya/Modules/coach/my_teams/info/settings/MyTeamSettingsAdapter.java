/*
 * Fills a RecyclerView list for one player. Position 0 is a header with the player's name, avatar
 * and period statistics, positions 1 to n show one path's progress each, and the last position is
 * a footer row. The constructor normalises the model and the starting period. bindTopYaViewHolder
 * fills the rows and wires their clicks, and initiateCounts rewrites the header numbers from the
 * shared statsState field each time a period button is tapped. When the last rows are bound,
 * further pages are requested through loadMoreItems and appended by addItemsToAdapter. Row taps
 * open a path detail fragment, and other clicks go to the registered OnItemClickListener.
 */
package solderel.topya.Modules.coach.my_teams.info.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.path.PathSkillsModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class MyTeamSettingsAdapter extends TopYaFooterAdapter<MyTeamSettingsAdapter.ViewHolder> {

    /**
     * Used to read colours, and cast to AppCompatActivity when a row is tapped, so it must be an
     * AppCompatActivity.
     */
    Context context;
    private MyGlobalFunctions myGlobalFunctions;
    private Unbinder unbinder;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private OnItemClickListener mItemClickListener;
    PathSkillsModel data;
    private final User kidDetails;
    private PlayerDetailsClass currentKid;
    /**
     * Holds the name of one StatsState value. The constructor, the header's period buttons and
     * every header bind all share this field.
     */
    String statsState = StatsState.THISWEEK.toString();
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    private int maxImageHeight = 100;



    /**
     * state must be non-null because equals is called on it. A value other than the three names
     * leaves the default, THISWEEK.
     */
    public MyTeamSettingsAdapter(Context context, PathSkillsModel data, User kidDetails, PlayerDetailsClass currentKid, LoadMoreItemsInTheList loadMoreItems, String state) {
        super(context, loadMoreItems);
        // An empty model replaces a missing one so that getItemCount, getPathId and
        // addItemsToAdapter can use the item list right away.
        if (data == null || data.getItems()== null) {
            data = new PathSkillsModel();
            data.setItems(new ArrayList<>());
        }
        if (state.equals("THISWEEK")) {
            statsState = StatsState.THISWEEK.toString();
        } else if (state.equals("THISMONTH")) {
            statsState = StatsState.THISMONTH.toString();
        } else if (state.equals("ALLTIME")) {
            statsState = StatsState.ALLTIME.toString();
        }

        this.context = context;
        this.data = data;
        this.currentKid = currentKid;
        this.kidDetails = kidDetails;
    }

    /**
     * Appends the new page's items to the existing list and takes over its page info, so the next
     * nextHref comes from the latest page. It relies on this.data being non-null, which holds from
     * construction until clearItems.
     */
    public void addItemsToAdapter(PathSkillsModel data){
        this.data.getItems().addAll(data.getItems());
        this.data.setPage(data.getPage());
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Scans the items in order and returns the first one whose hrefId equals pathId, or null if
     * none does. It calls equals on each item's hrefId.
     */
    public PathSkillsItem getPathId(String pathId) {
        for (int i = 0; i < data.getItems().size(); i++) {
            if (data.getItems().get(i).getHrefId().equals(pathId)) {
                return data.getItems().get(i);
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // The count is the items plus two, for example 5 items give 7 rows. When data is null
        // after clearItems, the exception is caught and the list reports 0 rows.
        try {//to not crash if objects ins not set in the server side
            return data.getItems().size() + 1 + 1; // + 1 for the header + 1 for the footer
        }catch (Exception e){
            return 0;
        }
    }
    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 5. Position 0 is the header, positions 1 to 3 are items, and
        // position 4 gets type 2 for the footer.
        if(position == 0){
            return TYPE_HEADER;
        }else if(position == (getItemCount() -1)){
            return 2;
        }else if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
    //clear the items in the adapter for re use.
    public void clearItems(){
        if(data != null) {
            data.getItems().clear();
            // After this, getItemCount reaches its catch and returns 0 until a new model is set.
            data = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_ITEM and TYPE_HEADER are inflated here. Any other viewType, such as 2, reaches
        // the throw below.
        if (viewType == TYPE_ITEM) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_my_teams_info_profile_row, parent, false);
            return new VHItem(inflatedView);

        } else if (viewType == TYPE_HEADER) {
            View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_my_team_info_profile_header, parent, false);
            return new VHHeader(inflatedView);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHItem) {
                // Rows are shifted by one for the header, so position 1 reads item index 0.
                final PathSkillsItem pathSkillsItem = data.getItems().get(position - 1);

                try {
                    ((VHItem) holder).pathName.setText(pathSkillsItem.getName()); //set path name
                } catch (Exception e) {

                }
            float accomplished;
            float full;

            // If any part of the skills chain is missing, both values fall back to 0.
            try {
                accomplished = pathSkillsItem.getSkills().getCounts().getAccomplished();
            full = pathSkillsItem.getSkills().getCount();
            Log.d("full", full+"..");
            }catch (Exception e) {
                accomplished = 0;
                full = 0;
            }
            // The right segment's weight is the accomplished count and the left segment's weight
            // is the remainder. For example, accomplished 1 and full 4 give weights 1 and 3 and
            // the text "25%". When both are 0, 0/0 is NaN, and the int cast turns it into 0, shown
            // as "0%".
            LinearLayout.LayoutParams paramsR2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, accomplished);

            LinearLayout.LayoutParams paramsL2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, full - accomplished);

            ((VHItem)holder).textPercentage.setText(""+(int)((accomplished/full)*100)+"%");
            ((VHItem)holder).viewPercentageLeft.setLayoutParams(paramsL2);
            ((VHItem)holder).viewPercentageRight.setLayoutParams(paramsR2);
            // A missing path or description empties the text, so a recycled row does not keep a
            // previous row's description.
            try{
                ((VHItem)holder).infoText.setText(pathSkillsItem.getPath().getDescription());
            }catch (Exception e){
                ((VHItem)holder).infoText.setText("");
            }
                ((VHItem) holder).rowContainer.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // The item is read again at click time, using the position this row was
                        // bound with.
                        PathSkillsItem pathData = data.getItems().get(position - 1);

                        //send the kid and the selected path
                        Bundle bundle = new Bundle();
                        // Passes the player, the selected path's href and fixed flags to
                        // PathInfoFragment under these keys.
                        bundle.putSerializable("EXTRA_KID", currentKid);
                        bundle.putString("EXTRA_PATH_HREF", pathData.getHref());
                        bundle.putInt("info", 1);
                        bundle.putBoolean("PURCHASED_SKILL", true);
                        // Replaces whatever is in R.id.container through the activity's support
                        // fragment manager.
                        BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity) context).getSupportFragmentManager(), new PathInfoFragment().newInstance(bundle));

                    }
                });

                ((VHItem)holder).viewPercentageLeft.setBackground(((VHItem)holder).defaultLeftBackground);
                ((VHItem)holder).viewPercentageRight.setBackground(((VHItem)holder).defaultRightBackground);
                // Just above, both segments were reset to the backgrounds saved when the holder
                // was built, because a recycled holder keeps any drawable a previous row set. The
                // check reads the displayed text, so only exactly "100%" or "0%" switches a
                // drawable.
                if(((VHItem)holder).textPercentage.getText().toString().equals("100%")){
                    ((VHItem)holder).viewPercentageLeft.setBackgroundResource(R.drawable.rounded_full_percentage_view);
                }else if(((VHItem)holder).textPercentage.getText().toString().equals("0%")){
                    ((VHItem)holder).viewPercentageRight.setBackgroundResource(R.drawable.rounded_empty_gray_percentage_view);

                }

        } else if (holder instanceof VHHeader) {

            // The counts are filled for the current statsState before the period buttons are
            // coloured to match it.
            initiateCounts((VHHeader) holder);
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
            }

            ((VHHeader) holder).thisWeekBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                    ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));

                    // Each period button updates the shared statsState and refills this holder's
                    // counts directly, without notifying the adapter. Later rebinds of the header
                    // read the same state, so the chosen period persists.
                    statsState = StatsState.THISWEEK.toString();
                    initiateCounts((VHHeader) holder);
                }
            });
            ((VHHeader) holder).thisMonthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
                    ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));

                    statsState = StatsState.THISMONTH.toString();
                    initiateCounts((VHHeader) holder);

                }
            });
            ((VHHeader) holder).allTimeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VHHeader) holder).thisWeekBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).thisMonthBtn.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    ((VHHeader) holder).allTimeBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));

                    statsState = StatsState.ALLTIME.toString();
                    initiateCounts((VHHeader) holder);
                }
            });

            // String concatenation turns a null name part into "null", which replace then removes,
            // so first name "Ana" and a null last name give "Ana ". A null kidDetails throws, and
            // the name is left empty.
            try {
                ((VHHeader) holder).kidsName.setText((kidDetails.getFirstName() + " " + kidDetails.getLastName()).replace("null", ""));
            } catch (NullPointerException e) {
                ((VHHeader) holder).kidsName.setText("");
            }

            // A null kidDetails falls back to an empty username instead of failing the bind.
            try {
                ((VHHeader) holder).kidsUsername.setText(kidDetails.getUsername());
            } catch (NullPointerException e) {
                ((VHHeader) holder).kidsUsername.setText("");
            }

            //set settings button click listener

            ((VHHeader) holder).settingsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the position captured at bind time, which is 0 for the
                    // header.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
            ((VHHeader) holder).profileImage.setImageBitmap(null);
            // The bitmap is cleared just above, so a header without an avatar URL shows no image
            // instead of an earlier one. Picasso fits the image inside the view with a transparent
            // placeholder.
            if(kidDetails != null && kidDetails.getAvatarURL() != null) {
                Picasso.get().load(kidDetails.getAvatarURL())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((VHHeader) holder).profileImage);
            }

        }

        // Asks for the next page once the last item or the footer is bound, and only while the
        // current page has a nextHref. For example, with 10 items the count is 12, so binding
        // position 10 or 11 triggers the request.
        if(position >= getItemCount() -2
                && data.getPage() != null && data.getPage().nextHref != null){
            loadMoreItems.loadMore(data.getPage().nextHref);
        }
    }

    /**
     * Writes the four header counters for the selected period. Each counter has its own try, so a
     * missing branch in the stats tree zeroes only that counter. holder must be a VHHeader because
     * it is cast without a check.
     */
    private void initiateCounts(ViewHolder holder) {

        try {
            // Goals are skill points plus points from all challenges. For example, 30 and 15 show
            // "45".
            if (statsState.equals(StatsState.THISWEEK.toString())) {
                ((VHHeader) holder).countGoals.setText("" + (currentKid.getStatsByPeriod().stats.thisWeek.skills.points + currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.points));
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                ((VHHeader) holder).countGoals.setText("" + (currentKid.getStatsByPeriod().stats.thisMonth.skills.points + currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.points));
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                ((VHHeader) holder).countGoals.setText("" + (currentKid.getStatsByPeriod().stats.allTime.skills.points + currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points));
            }
        } catch (NullPointerException e) {
            ((VHHeader) holder).countGoals.setText("0");
        }

        // Cups are the count of international challenges for the period.
        try {
            if (statsState.equals(StatsState.THISWEEK.toString())) {

                ((VHHeader) holder).countCups.setText("" + currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.international.count);
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                ((VHHeader) holder).countCups.setText("" + currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.international.count);

            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                ((VHHeader) holder).countCups.setText("" + currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.international.count);
            }
        } catch (NullPointerException e) {
            ((VHHeader) holder).countCups.setText("0");
        }
        // Badges are the skill count for the period.
        try {
            if (statsState.equals(StatsState.THISWEEK.toString())) {

                ((VHHeader) holder).countBadges.setText("" + currentKid.getStatsByPeriod().stats.thisWeek.skills.count);
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                ((VHHeader) holder).countBadges.setText("" + currentKid.getStatsByPeriod().stats.thisMonth.skills.count);

            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                ((VHHeader) holder).countBadges.setText("" + currentKid.getStatsByPeriod().stats.allTime.skills.count);
            }
        } catch (NullPointerException e) {
            ((VHHeader) holder).countBadges.setText("0");
        }


        // Shows win-draw-loss across all challenges, for example "3-1-2". It falls back to "0-0-0"
        // when the stats are missing.
        try {
            if (statsState.equals(StatsState.THISWEEK.toString())) {

                ((VHHeader) holder).countFreestyle.setText(currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.win + "-" +
                        currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.draw + "-" +
                        currentKid.getStatsByPeriod().stats.thisWeek.challengeStatsByPopulation.stats.all.loss);
            } else if (statsState.equals(StatsState.THISMONTH.toString())) {
                ((VHHeader) holder).countFreestyle.setText(currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.win + "-" +
                        currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.draw + "-" +
                        currentKid.getStatsByPeriod().stats.thisMonth.challengeStatsByPopulation.stats.all.loss);
            } else if (statsState.equals(StatsState.ALLTIME.toString())) {
                ((VHHeader) holder).countFreestyle.setText(currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.win + "-" +
                        currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.draw + "-" +
                        currentKid.getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.loss);
            }
        } catch (NullPointerException e) {
            ((VHHeader) holder).countFreestyle.setText("0-0-0");

        }
    }


    /**
     * Holder for one path row. Its annotated fields are filled by ButterKnife.bind in the
     * constructor.
     */
    public class VHItem extends ViewHolder {
        @BindView(R.id.textProsentage)
        public TextView textPercentage;

        @BindView(R.id.viewProsentageleft)
        public View viewPercentageLeft;

        @BindView(R.id.viewProsentageRight)
        public View viewPercentageRight;

        @BindView(R.id.path_name)
        public TextView pathName;

        @BindView(R.id.info_text)
        public TextView infoText;

        @BindView(R.id.coach_my_teams_linear_layout)
        public LinearLayout rowContainer;

        /**
         * Captured once, right after binding, so that each bind can undo the full or empty
         * drawables set for an earlier row.
         */
        Drawable defaultLeftBackground;
        Drawable defaultRightBackground;

        VHItem(View itemView) {
            super(itemView);
            // Binding must come before getBackground below, because the view fields are null until
            // bind fills them.
            unbinder = ButterKnife.bind(this, itemView);
            defaultLeftBackground = viewPercentageLeft.getBackground();
            defaultRightBackground = viewPercentageRight.getBackground();
            // A tap anywhere on the row goes to ViewHolder.onClick. The row container gets its own
            // listener during bind.
            itemView.setOnClickListener(this);
        }
    }

    /**
     * Holder for the header row: player identity, avatar, settings button, period buttons and the
     * four counters.
     */
    public class VHHeader extends ViewHolder {

        @BindView(R.id.kids_name)
        public TextView kidsName;

        @BindView(R.id.kids_username)
        public TextView kidsUsername;

        @BindView(R.id.this_week)
        public TextView thisWeekBtn;

        @BindView(R.id.this_month)
        public TextView thisMonthBtn;

        @BindView(R.id.all_time)
        public TextView allTimeBtn;

        @BindView(R.id.count_goals)
        public TextView countGoals;

        @BindView(R.id.count_cups)
        public TextView countCups;

        @BindView(R.id.count_badges)
        public TextView countBadges;

        @BindView(R.id.count_freestyle)
        public TextView countFreestyle;

        @BindView(R.id.settings_btn)
        public ImageView settingsBtn;

        @BindView(R.id.profile_image)
        public ImageView profileImage;

        @BindView(R.id.clickableHeaderLayout)
        public LinearLayout clickableHeaderLayout;


        VHHeader(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            // Starts with the week button highlighted, and bind recolours the buttons to match
            // statsState.
            thisWeekBtn.setTextColor(context.getResources().getColor(R.color.primaryColor));
            // A tap on the header area goes to ViewHolder.onClick, which reports the header's
            // adapter position.
            clickableHeaderLayout.setOnClickListener(this);
        }
    }

    /**
     * Base holder for both row kinds. Its click handler forwards the holder's current adapter
     * position to mItemClickListener when one is set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION once the holder has been
                // removed from the adapter.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * These names are stored as strings in statsState and compared against the state string passed
     * to the constructor.
     */
    public enum StatsState {
        THISWEEK,
        THISMONTH,
        ALLTIME
    }
}
