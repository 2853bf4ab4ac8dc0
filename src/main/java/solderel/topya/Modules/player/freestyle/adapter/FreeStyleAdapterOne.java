/*
 * RecyclerView adapter that shows a paged list of challenges held in a FreeStyleJoinModel,
 * inflating each row from freestyle_row1. bindTopYaViewHolder fills a row with the challenge name,
 * a header that is either a start date or the home team's name, a thumbnail that prefers the 1:1
 * image, and a play icon when video media exists. Binding a row near the end asks the inherited
 * loadMoreItems listener for the model's next page URL, and the caller feeds the result back
 * through addItemsToAdapter. Tapping the thumbnail plays the home team's video, preferring HLS,
 * while tapping elsewhere on the row reports the adapter position to the registered
 * OnItemClickListener.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.DatePickerUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class FreeStyleAdapterOne extends TopYaFooterAdapter<FreeStyleAdapterOne.ViewHolder> {

    /**
     * Holds both the item list and the paging info. setItemsToAdapter replaces it, while
     * addItemsToAdapter and changeItems change it in place and dereference it directly, so a model
     * must be set before those two are called.
     */
    public FreeStyleJoinModel freeStyleJoinModel;
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    private Context context;
    /**
     * When true, binding makes each row's arrow visible; when false, binding leaves the arrow's
     * visibility as it was.
     */
    public boolean visibleRightArrow = true;

    /**
     * Returns null when the model or its list is missing; a position outside the list still throws
     * from get.
     */
    public ChallengeClass getChallenge(int position) {

        if (freeStyleJoinModel != null) {
            if (freeStyleJoinModel.getItems() != null)
                return freeStyleJoinModel.getItems().get(position);
        }

        return null;
    }

    public FreeStyleAdapterOne(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList, FreeStyleJoinModel freeStyleJoinModel) {
        super(context, loadMoreItemsInTheList);
        this.freeStyleJoinModel = freeStyleJoinModel;
        this.context = context;
    }

    public void SetOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    public void setItemsToAdapter(FreeStyleJoinModel freeStyleJoinModel) {
        this.freeStyleJoinModel = freeStyleJoinModel;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page's items to the current list and takes over its page info, which moves
     * nextHref forward for the next load; a null argument only refreshes the view.
     */
    public void addItemsToAdapter(FreeStyleJoinModel freeStyleJoinModelNext) {

        if (freeStyleJoinModelNext != null) {
            freeStyleJoinModel.getItems().addAll(freeStyleJoinModelNext.getItems());
            freeStyleJoinModel.setPage(freeStyleJoinModelNext.getPage());
        }
        notifyDataSetChanged();
    }

    public void changeItems(ArrayList<ChallengeClass> challengeClass) {
        freeStyleJoinModel.setItems(challengeClass);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null model or list throws inside the try and falls through to 0. For example, 10 items
        // give 11 and an empty list gives 0.
        try {
            // one extra row for the footer when there are items
            return freeStyleJoinModel.getItems().size() == 0 ? freeStyleJoinModel.getItems().size() : freeStyleJoinModel.getItems().size() + 1;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Empties the existing list in place rather than replacing it; a null model or list only
     * prints a stack trace.
     */
    public void clearItems() {
        try {
            freeStyleJoinModel.getItems().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.freestyle_row1, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        unbinder = ButterKnife.bind(this, itemView);
        return viewHolder;
    }


    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (visibleRightArrow)
            ((ViewHolder) holder).txtArrow.setVisibility(View.VISIBLE);

        // cc stays null if the lookup below fails; each later block then throws inside its own try
        // and falls back to blank text or no image, so one bad field does not stop the rest of the
        // row from binding.
        ChallengeClass cc = null;

        try {

            cc = freeStyleJoinModel.getItems().get(position);

            HeapInternal.suppress_android_widget_TextView_setText(((ViewHolder) holder).txtDescription, cc.getName());

        } catch (Exception e) {
            e.printStackTrace();
            HeapInternal.suppress_android_widget_TextView_setText(((ViewHolder) holder).txtDescription, "");
        }
        try {

            // Both branches set the text colour because recycled rows keep the previous row's
            // colour. The pattern "MMM d yyyy" gives an abbreviated month, an unpadded day and a
            // four-digit year.
            if (cc.getPublishOn() != null) {

                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MMM d yyyy");
                HeapInternal.suppress_android_widget_TextView_setText(((ViewHolder) holder).txtHeader, "Your challenge starts\non " + DatePickerUtil.formatContestDate(cc.getPublishOn(), simpleDateFormat));
                ((ViewHolder) holder).txtHeader.setTextColor(context.getResources().getColor(R.color.primaryColor));
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(((ViewHolder) holder).txtHeader, cc.getHomeTeam().teamName);
                ((ViewHolder) holder).txtHeader.setTextColor(context.getResources().getColor(R.color.darker_gray));
            }

        } catch (Exception e) {
            e.printStackTrace();
            HeapInternal.suppress_android_widget_TextView_setText(((ViewHolder) holder).txtHeader, "");
        }

        ((ViewHolder) holder).imageThumbnail.setImageBitmap(null);

        // A separate final copy is needed for the click listener below, because cc is assigned
        // twice and so cannot be captured.
        final ChallengeClass challenge = cc;
        try {

            // prefer the square (1:1) thumbnail, fall back to the first one
            ArrayList<ThumbnailsClass> thumbnailsClasses = cc.getHomeTeam().video.thumbnails;
            // The first thumbnail is the default; an empty list throws here and is caught below,
            // leaving the image blank. For example, with thumbnails [16:9, 1:1] the loop picks the
            // second one.
            String thumbNailSelectedUrl = thumbnailsClasses.get(0).mediaUrl;
            for (int i = 0; i < thumbnailsClasses.size(); i++) {
                ThumbnailsClass thumbnailsClass = thumbnailsClasses.get(i);
                if (thumbnailsClass.aspectRatio.equalsIgnoreCase("1:1")) {
                    thumbNailSelectedUrl = thumbnailsClass.mediaUrl;
                    break;

                }
            }


            try {

                // The transparent placeholder avoids showing a stale image, and
                // fit().centerInside() scales the image to the view's measured size while keeping
                // its aspect ratio.
                Picasso.get()
                        .load(thumbNailSelectedUrl)
                        .placeholder(android.R.color.transparent)
                        .fit().centerInside().into(((ViewHolder) holder).imageThumbnail);


            } catch (Exception e) {

                ((ViewHolder) holder).imageThumbnail.setImageBitmap(null);

            }
        } catch (Exception e) {

            e.printStackTrace();

            ((ViewHolder) holder).imageThumbnail.setImageBitmap(null);
        }

        try {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            if (cc.getHomeTeam().video.videoMedia != null && !cc.getHomeTeam().video.videoMedia.isEmpty()) {
                ((ViewHolder) holder).playIcon.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).playIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        /*********************loading more items scrolling down recycler view *******************/
        if (position >= getItemCount() - 2 && freeStyleJoinModel.getPage() != null && freeStyleJoinModel.getPage().nextHref != null) {

            // With 10 items getItemCount is 11, so binding position 9 or later requests the next
            // page. The request fires on every such bind while nextHref is non-null, until new
            // page info replaces it.
            loadMoreItems.loadMore(freeStyleJoinModel.getPage().nextHref);
        }


        ((ViewHolder) holder).imageThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the analytics library before handling it.
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);

                try {
                    if (challenge.getHomeTeam().video != null) {

                        // prefer the HLS stream, fall back to the first media entry
                        ArrayList<VideoMediaClass> videoMedia = challenge.getHomeTeam().video.videoMedia;
                        // The first media entry is the default; an empty list throws here and the
                        // catch turns the tap into a no-op. For example, with [mp4, hls] the loop
                        // picks the second one.
                        String mediaUrlSelected = videoMedia.get(0).mediaUrl;
                        for (int i = 0; i < videoMedia.size(); i++) {
                            VideoMediaClass videoMediaClass = videoMedia.get(i);
                            if (videoMediaClass.type == VideoType.hls) {
                                mediaUrlSelected = videoMediaClass.mediaUrl;
                                break;
                            }
                        }

                        MyGlobalFunctions.playExoVideo(context, mediaUrlSelected);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }


    /**
     * An inner class so that onClick can read the adapter's mItemClickListener; the whole row view
     * is its click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.info_text)
        public TextView txtHeader;
        @BindView(R.id.txtChallengeName)
        public TextView txtChallengeName;
        @BindView(R.id.txtDescription)
        public TextView txtDescription;
        @BindView(R.id.imageTumbnail)
        public ImageView imageThumbnail;
        @BindView(R.id.play_icon2)
        public ImageView playIcon;
        @BindView(R.id.txtArrow)
        public ImageView txtArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            // The adapter-wide unbinder field keeps only the most recently created binding.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            if (mItemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
                // attached to a current adapter position, and that value is passed on unchecked.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }


}
