/*
 * Shows a scrolling list of purchasable product bundles held in one RecommendationModel, with a
 * footer row and page-by-page loading supplied through TopYaFooterAdapter. setItems, changeItems
 * and clearItems replace, extend or empty the shared model and then refresh the list. getItemCount
 * adds one footer row whenever items exist. TopYaItemViewHolder inflates one of two row layouts,
 * and bindTopYaViewHolder paints a row from its item: the card color, info text, logos, thumbnail,
 * price banner, difficulty and counts. Binding the last item asks the load-more listener for the
 * next page, and row clicks are passed to the listener set through SetOnItemClickListener.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOptionsPriceType;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.CircleImageView;

class CoachSkillsAdapter extends TopYaFooterAdapter<CoachSkillsAdapter.ViewHolder> {

    /**
     * May stay null, in which case row clicks are ignored.
     */
    private OnItemClickListener mItemClickListener;
    private Context context;

    /**
     * Null until setItems or changeItems is called. getItems hands out this same object, so
     * changes made through it or through clearItems are seen on both sides.
     */
    RecommendationModel pathSkillsModel;
    /**
     * Each new ViewHolder overwrites this, so it holds only the binding of the most recently
     * created holder.
     */
    private Unbinder unbinder;
    /**
     * Fixed at construction. It picks the row layout, the gray card style and the thumbnail aspect
     * ratio.
     */
    private boolean fromRecommendedFrag = false;


    public CoachSkillsAdapter(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList, boolean fromRecommendedFrag) {
        super(context, loadMoreItemsInTheList);
        this.context = context;
        this.fromRecommendedFrag = fromRecommendedFrag;
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the whole model, page cursor included, without copying it.
     */
    public void setItems(RecommendationModel recommendationModel) {
        this.pathSkillsModel = recommendationModel;
        notifyDataSetChanged();
    }

    /**
     * Empties the model's item list in place, so a caller holding the list sees it emptied too.
     * With no model it only refreshes. An empty list makes getItemCount return 0, which also drops
     * the footer.
     */
    public void clearItems() {
        if (pathSkillsModel != null)
            this.pathSkillsModel.getItems().clear();
        notifyDataSetChanged();
    }

    /**
     * Paging merge: the first page is adopted as the model itself, and later pages append their
     * items. A later page takes over the page cursor only when it carries one; otherwise the
     * previous cursor stays.
     */
    public void changeItems(RecommendationModel pathSkillsModel) {
        if (this.pathSkillsModel == null) {
            this.pathSkillsModel = pathSkillsModel;
        } else {
            this.pathSkillsModel.getItems().addAll(pathSkillsModel.getItems());
            if (pathSkillsModel.getPage() != null)
                this.pathSkillsModel.setPage(pathSkillsModel.getPage());
        }
        notifyDataSetChanged();
    }

    public RecommendationModel getItems() {
        return pathSkillsModel;
    }

    /**
     * Adds one slot for the footer only when there are items: 5 items give 6 rows and 0 items give
     * 0. A null model or item list throws inside the try and yields 0.
     */
    @Override
    public int getItemCount() {
        try {
            // one extra row for the footer when the list is not empty
            return pathSkillsModel.getItems().size() != 0 ? ((pathSkillsModel.getItems().size()) + 1) : pathSkillsModel.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns 0 for every position.
     */
    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }


    /**
     * The default layout is always inflated first. For the recommended variant a second layout is
     * inflated and replaces it.
     */
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_row_new_design, parent, false);
        if (fromRecommendedFrag)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_row1, parent, false);
        return new ViewHolder(view);
    }

    /**
     * position indexes the item list directly, so it must be below the item count, which excludes
     * the footer slot.
     */
    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final ProductsAvailableModelClass pamc = pathSkillsModel.getItems().get(position);
        final PurchaseOptionsPriceType retailPriceType = pamc.retailPriceType;
        final ViewHolder holder = (ViewHolder) viewHolder;

        // Holders are recycled, so every bind first resets the logo, top layout and recommendation
        // text to their default state before the item decides what to show.
        holder.brandLogoCircle.setVisibility(View.GONE);
        holder.brandLogo.setVisibility(View.VISIBLE);

        holder.topLayoutCoach.setVisibility(View.GONE);

        holder.txtCoachRecommends.setVisibility(View.GONE);

        // showMultipleTextView is set only when the item has more than one path. It later chooses
        // the top/bottom price banner over the left one.
        Boolean showMultipleTextView = false;
        int multipleCount = 0;
        try {
            if (pamc.retailPrice == 0) {
                holder.free_icon.setVisibility(View.VISIBLE);
            } else {
                holder.free_icon.setVisibility(View.GONE);
            }
            // Cleared before loading so a recycled row never keeps the previous item's logo while
            // the new one loads or when there is no URL.
            holder.brandLogoCircle.setImageBitmap(null);
            if (pamc.contentProvider != null && pamc.contentProvider.getBrandedLogoUrl() != null) {
                try {
                    Picasso.get().load(pamc.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerCrop().into(holder.brandLogoCircle);
                } catch (Exception e) {
                    holder.brandLogoCircle.setImageBitmap(null);
                }
            }

            // Card style: the recommended variant is always gray. Otherwise editable products give
            // blue with a team count, any recommendations give green with team and player counts,
            // and anything else gives gray. Any exception, such as missing products or counts,
            // falls to the gray style in the catch below.
            if (fromRecommendedFrag) {
                holder.mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
                holder.imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                holder.txtInfo.setVisibility(View.GONE);
            } else {
                if (pamc.products.getCounts().editable > 0) {
                    holder.mainRelativeLayout.setBackgroundResource(R.drawable.blue_light_with_black_border);
                    holder.imageFrame.setImageResource(R.drawable.rounded_imageview_blue_frame);
                    try {
                        multipleCount = (int) pamc.products.getCounts().teams;
                        holder.txtInfo.setVisibility(View.VISIBLE);
                        // 1 team gives "Assigned to: 1 Team" and 3 give "Assigned to: 3 Teams".
                        // Only counts above 1 use the plural, so 0 reads "0 Team".
                        holder.txtInfo.setText("Assigned to: " + multipleCount + ((multipleCount > 1) ? " Teams" : " Team"));
                    } catch (Exception e) {
                        holder.txtInfo.setText("");
                    }

                    try {
                        // Editable items use the round logo: it is loaded again here, then shown
                        // in place of the square one.
                        holder.brandLogoCircle.setImageBitmap(null);
                        if (pamc.contentProvider != null && pamc.contentProvider.getBrandedLogoUrl() != null) {
                            try {
                                Picasso.get().load(pamc.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerCrop().into(holder.brandLogoCircle);
                            } catch (Exception e) {
                                holder.brandLogoCircle.setImageBitmap(null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    holder.brandLogoCircle.setVisibility(View.VISIBLE);
                    holder.brandLogo.setVisibility(View.GONE);

                } else if (pamc.recommendations.getCount() > 0) {
                    holder.mainRelativeLayout.setBackgroundResource(R.drawable.green_light_with_black_border);
                    holder.imageFrame.setImageResource(R.drawable.rounded_imageview_green_frame);
                    try {
                        int teamsCount = (int) pamc.recommendations.getCounts().recommendedOrganizedTeams;
                        int playersCount = (int) pamc.recommendations.getCounts().recommendedPlayers;
                        holder.txtInfo.setVisibility(View.VISIBLE);
                        // With 2 teams and 1 player the text is "Recommended to: 2 Teams | 1
                        // Player". When there are no teams it is replaced below with the players
                        // part alone, for example "Recommended to: 5 Players".
                        holder.txtInfo.setText("Recommended to: " + teamsCount + ((teamsCount > 1) ? " Teams | " : " Team | ") + playersCount + ((playersCount > 1) ? " Players" : " Player"));
                        if (teamsCount == 0)
                            holder.txtInfo.setText("Recommended to: " + playersCount + ((playersCount > 1) ? " Players" : " Player"));
                    } catch (Exception e) {
                        holder.txtInfo.setText("");
                    }

                } else {
                    holder.mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
                    holder.imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
                    holder.txtInfo.setVisibility(View.GONE);
                    holder.free_icon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // fall back to the plain gray style
            holder.mainRelativeLayout.setBackgroundResource(R.drawable.light_gray_with_black_border);
            holder.imageFrame.setImageResource(R.drawable.rounded_imageview_gray_frame);
            holder.txtInfo.setVisibility(View.GONE);
            holder.free_icon.setVisibility(View.GONE);
        }

        // The square logo is loaded on every path with centerInside, whereas the round one uses
        // centerCrop. For editable items it is loaded even though it is hidden.
        holder.brandLogo.setImageBitmap(null);
        if (pamc.contentProvider != null && pamc.contentProvider.getBrandedLogoUrl() != null) {
            try {
                Picasso.get().load(pamc.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.brandLogo);
            } catch (Exception e) {
                holder.brandLogo.setImageBitmap(null);
            }
        }

        try {
            holder.txtTitle.setText(pamc.name);
        } catch (Exception e) {
            holder.txtTitle.setText("");
        }

        try {
            // For example, 3 paths and 12 skills give "3 Paths | 12 Skills" and switch to the
            // top/bottom banner. One path or fewer shows only "12 Skills". The view is hidden
            // right after in either case.
            if (pamc.products.getCounts().paths > 1) {
                holder.txtPathStats.setText((int) pamc.products.getCounts().paths + " Paths | " + (int) pamc.products.getCounts().skills + " Skills");
                showMultipleTextView = true;
            } else {
                holder.txtPathStats.setText((int) pamc.products.getCounts().skills + " Skills");
            }
        } catch (Exception e) {
            holder.txtPathStats.setText("");
        }
        holder.txtPathStats.setVisibility(View.GONE);

        holder.image.setImageBitmap(null);
        try {
            // Starts from the first thumbnail, then takes the last one whose aspect ratio matches
            // the wanted one. An empty list fails at get(0), and a null ratio fails inside the
            // loop. In both cases the catch leaves the image blank and nothing is loaded.
            ArrayList<ThumbnailsClass> thumbnails = pamc.bundleVideo.thumbnails;
            String thumbURL = thumbnails.get(0).mediaUrl;
            for (int i = 0; i < thumbnails.size(); i++) {
                if (thumbnails.get(i).aspectRatio.equalsIgnoreCase(fromRecommendedFrag ? MyGlobalFunctions.BUNDLE_SIZE : "1:1"))
                    thumbURL = thumbnails.get(i).mediaUrl;
            }
            try {
                Picasso.get().load(thumbURL).placeholder(android.R.color.transparent).fit().centerInside().into(holder.image);
            } catch (Exception e) {
                holder.image.setImageBitmap(null);
            }
        } catch (Exception e) {
            holder.image.setImageBitmap(null);
        }

        // Since the item count includes the footer, 10 items give a count of 11, so only position
        // 9, the last item, fires the load. It fires again on each rebind of that row for as long
        // as the cursor still has the same next link.
        if (position >= getItemCount() - 2 && pathSkillsModel.getPage() != null
                && pathSkillsModel.getPage().nextHref != null) {
            loadMoreItems.loadMore(pathSkillsModel.getPage().nextHref);
        }

        try {
            // Uses the price exactly as stored. A null price type throws and the text is left
            // empty.
            holder.priceBannerText.setText(Html.fromHtml("<b>FROM $" + pamc.retailPrice + "</b> <small>" + retailPriceType.getSubscriptionUnitString() + "</small>"));
        } catch (Exception e) {
            holder.priceBannerText.setText("");
        }
        try {
            // US symbols fix the decimal separator as '.', so Float.valueOf can parse the
            // formatted text. For example, 19.999 formats to "20" and is printed as "FROM $20.0".
            // The rounded value is written back into the item, so later binds of the same item
            // show it in the top banner as well.
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            pamc.retailPrice = Float.valueOf(df.format(pamc.retailPrice));
            holder.priceLeftBannerText.setText(Html.fromHtml("FROM $" + pamc.retailPrice + "<small>" + retailPriceType.getSubscriptionUnitString() + "</small>"));
        } catch (Exception e) {
            holder.priceLeftBannerText.setText("");

        }

        // Reset to center on every bind, because the multi-path branch below switches a recycled
        // row to bottom.
        holder.topLayoutCoach.setGravity(Gravity.CENTER);
        // A price of 0 shows the free banners. A paid item with several paths shows the top/bottom
        // price banner, and any other paid item shows the left price banner. Unused banners become
        // INVISIBLE, so they keep their space, and free_icon ends up GONE on every path, the catch
        // included.
        try {
            if (pamc.retailPrice == 0) {
                holder.freeBannerLeft.setVisibility(View.VISIBLE);
                holder.freeBannerTop.setVisibility(View.VISIBLE);
                holder.freeBannerMiddle.setVisibility(View.VISIBLE);
                holder.priceBannerTop.setVisibility(View.INVISIBLE);
                holder.priceBannerBottom.setVisibility(View.INVISIBLE);
                holder.priceBannerText.setVisibility(View.INVISIBLE);
                holder.free_icon.setVisibility(View.GONE);
                holder.priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                holder.priceLeftBannerTop.setVisibility(View.INVISIBLE);
                holder.priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                holder.priceLeftBannerText.setVisibility(View.INVISIBLE);
            } else {
                if (showMultipleTextView) {
                    holder.priceBannerTop.setVisibility(View.VISIBLE);
                    holder.priceBannerBottom.setVisibility(View.VISIBLE);
                    holder.priceBannerText.setVisibility(View.VISIBLE);
                    holder.priceLeftBannerLeft.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerTop.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerText.setVisibility(View.INVISIBLE);
                    holder.topLayoutCoach.setGravity(Gravity.BOTTOM);
                } else {
                    holder.priceBannerTop.setVisibility(View.INVISIBLE);
                    holder.priceBannerBottom.setVisibility(View.INVISIBLE);
                    holder.priceBannerText.setVisibility(View.INVISIBLE);
                    holder.priceLeftBannerLeft.setVisibility(View.VISIBLE);
                    holder.priceLeftBannerTop.setVisibility(View.VISIBLE);
                    holder.priceLeftBannerMiddle.setVisibility(View.VISIBLE);
                    holder.priceLeftBannerText.setVisibility(View.VISIBLE);
                }
                holder.freeBannerLeft.setVisibility(View.INVISIBLE);
                holder.freeBannerTop.setVisibility(View.INVISIBLE);
                holder.freeBannerMiddle.setVisibility(View.INVISIBLE);
                holder.free_icon.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // If anything above fails, all banners are hidden so the row shows no price at all.
            holder.priceBannerTop.setVisibility(View.INVISIBLE);
            holder.priceBannerBottom.setVisibility(View.INVISIBLE);
            holder.priceBannerText.setVisibility(View.INVISIBLE);
            holder.freeBannerLeft.setVisibility(View.INVISIBLE);
            holder.freeBannerTop.setVisibility(View.INVISIBLE);
            holder.freeBannerMiddle.setVisibility(View.INVISIBLE);
            holder.priceLeftBannerLeft.setVisibility(View.INVISIBLE);
            holder.priceLeftBannerTop.setVisibility(View.INVISIBLE);
            holder.priceLeftBannerMiddle.setVisibility(View.INVISIBLE);
            holder.priceLeftBannerText.setVisibility(View.INVISIBLE);
            holder.free_icon.setVisibility(View.GONE);

        }
        try {
            // A failure here only blanks the difficulty text and leaves the icon as it was.
            MyGlobalFunctions.setDifficulty(pamc.difficulty, holder.difficultyIcon, holder.txtDifficulty);
        } catch (Exception e) {
            holder.txtDifficulty.setText("");
        }

        try {
            // A count of 8.0 is shown as "8". The "/" is shown when the products or counts are
            // missing.
            holder.count_goals.setText((int) pamc.products.getCounts().skills + "");
        } catch (Exception e) {
            holder.count_goals.setText("/");
        }
        try {
            holder.count_badges.setText((int) pamc.products.getCounts().skillsSum + "");
        } catch (Exception e) {
            holder.count_badges.setText("/");
        }
    }

    /**
     * Inner non-static class, so it reads the adapter's click listener and writes the adapter's
     * unbinder field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
        @BindView(R.id.freeBannerMiddle)
        public ImageView freeBannerMiddle;
        @BindView(R.id.freeBannerTop)
        public ImageView freeBannerTop;
        @BindView(R.id.freeBannerLeft)
        public ImageView freeBannerLeft;
        @BindView(R.id.priceBannerTop)
        public ImageView priceBannerTop;
        @BindView(R.id.priceBannerBottom)
        public ImageView priceBannerBottom;
        @BindView(R.id.priceLeftBannerMiddle)
        public ImageView priceLeftBannerMiddle;
        @BindView(R.id.priceLeftBannerLeft)
        public ImageView priceLeftBannerLeft;
        @BindView(R.id.priceLeftBannerTop)
        public ImageView priceLeftBannerTop;
        @BindView(R.id.priceLeftBannerText)
        public TextView priceLeftBannerText;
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
        @BindView(R.id.priceBannerText)
        public TextView priceBannerText;
        @BindView(R.id.topLayoutCoach)
        public LinearLayout topLayoutCoach;
        @BindView(R.id.buttonSeeMore)
        public Button buttonSeeMore;
        @BindView(R.id.progressBar1)
        public ProgressBar progressBarUploading;
        @BindView(R.id.branded_logo_bottom_circle)
        public CircleImageView brandLogoCircle;

        @BindView(R.id.videoUploadingStatus)
        public LinearLayout videoUploadingStatus;

        @BindView(R.id.txtDifficulty)
        public TextView txtDifficulty;

        @BindView(R.id.count_goals)
        public TextView count_goals;

        @BindView(R.id.count_badges)
        public TextView count_badges;

        @BindView(R.id.difficultyIcon)
        public ImageView difficultyIcon;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the row; a required id missing from the inflated
            // layout fails here.
            unbinder = ButterKnife.bind(this, view);
            // Hidden from the moment the holder is created; the bind step hides it again after
            // setting its text.
            txtPathStats.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Passes the row's adapter position, which RecyclerView gives as NO_POSITION (-1)
                // while the holder is not attached to an item.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
