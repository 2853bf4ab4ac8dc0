/*
 * Shows a paged list of player highlight challenges in a RecyclerView, one row per challenge. Each
 * row shows the challenge name, a reformatted date, both teams' images, names and thumbnails, a
 * trophy for the winner, view and high-five counts, and a lock icon for fan visibility. The base
 * TopYaFooterAdapter calls TopYaItemViewHolder to create rows and bindTopYaViewHolder to fill
 * them. Binding near the end of the list asks the load-more listener for the next page, which
 * changeItems then appends to the shared highlightsData. Clicks change the item in place first,
 * then send the request to the server through api.checkInternet and BackgroundWorker; only the
 * lock toggle is undone when that request fails.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import solderel.topya.Model.PlayerHighlightsChallenge;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.fans.adapter.FeedAdapterHighFivesAdapter;
import solderel.topya.Modules.player.highlights.highfive.HighlightsHighFivesAndShareDialogFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.PlayerHighlightsChallengeData;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.MenageBitmapHashListFromadapter;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Also serves as the image-download listener and bitmap cache for the high-five strip adapters it
 * creates, and keeps everything in bmpImages.
 */
public class HighlightsAdapter2 extends TopYaFooterAdapter<HighlightsAdapter2.ViewHolder>implements
        ImageDoneDownloadingListener,
        MenageBitmapHashListFromadapter {

    private Context context;
    /**
     * Bitmaps keyed by image url; both onImageDownloaded and putBitmapItTheList write here, and
     * nothing in this class removes entries.
     */
    private HashMap<String, Bitmap> bmpImages = new HashMap<>();
    private OnItemClickListener mItemClickListener;
    /**
     * Replaced every time a row is created, so it only refers to the most recently created row's
     * layout manager.
     */
    public LinearLayoutManager mLayoutManager;
    /**
     * The one list shared by binding, counting, paging and the server calls; clearItems empties it
     * and changeItems appends to it, so it must be non-null before rows are bound.
     */
    private PlayerHighlightsChallenge highlightsData;
    private RestApi api;
    /**
     * Filled by each ViewHolder constructor from PreferencesManager, so it is set once the first
     * row exists; binding and every request read its username or id.
     */
    private User localUser;
    /**
     * Overwritten by each new holder, so it only holds the last row's binding.
     */
    private Unbinder unbinder;
    private ArrayList<ImageView> highFivesPicturesList;


    // Provide a suitable constructor (depends on the kind of dataset)
    public HighlightsAdapter2(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList,
                              PlayerHighlightsChallenge highlightsData) {
        // The load-more listener goes to the base class; binding later calls loadMore on the
        // inherited loadMoreItems.
        super(context, loadMoreItemsInTheList);
        this.highlightsData = highlightsData;
        this.context = context;
        // One RestApi instance is built from the context and reused for every request this adapter
        // sends.
        api = new RestApi(context);
    }


    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View MainView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.highlights_row2, parent, false);
        // The ViewHolder constructor binds the views and also loads localUser.
        ViewHolder mainViewHolder = new ViewHolder(MainView);
        // The high-five friends strip starts hidden and is only shown by a click on
        // openFriendsLinearView.
        mainViewHolder.friendsLinearView.setVisibility(View.GONE);

        mainViewHolder.friendsLinearView.setVisibility(View.GONE);
        // The strip's size does not depend on its adapter contents, so changing the adapter does
        // not re-measure it.
        mainViewHolder.mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false){
            @Override
            public boolean canScrollHorizontally() {
                // Horizontal scrolling is turned off, so the strip never scrolls. Its touches go
                // to the touch listener set during binding, which opens the high-five dialog.
                return false;
            }
        };
        // A fresh manager per row is needed because a RecyclerView's layout manager cannot be
        // shared between views.
        mainViewHolder.mRecyclerView.setLayoutManager(mLayoutManager);
        return mainViewHolder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ((ViewHolder) holder).friendsLinearView.setVisibility(View.GONE);

        // A new empty list on every bind; nothing in the shown code adds to it.
        highFivesPicturesList = new ArrayList<>();

        // position must index an existing item; get throws for anything beyond the list, and this
        // line is outside any try.
        final PlayerHighlightsChallengeData data = this.highlightsData.getItems().get(position);

        // haveHighFived is worked out again on each bind by comparing usernames with the local
        // user. The first match fills the icon and stops; for example, with high fives from users
        // a and the local user, the second entry sets it to true.
        data.haveHighFived = false;
        ((ViewHolder) holder).highFivesIcon.setImageResource(R.drawable.high_five_outlined);
        for (int i=0; i<data.highFives.items.size(); i++){
            if (data.highFives.items.get(i).user.getUsername().equals(localUser.getUsername())){
                data.haveHighFived = true;
                ((ViewHolder) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                break;
            }
        }

        // Viewable to fans or not
        try {
            // Visible items get the unlock icon and hidden ones the lock; any exception here also
            // falls back to the unlock icon.
            if (data.isViewableToFans) {
                ((ViewHolder) holder).iconLock.setImageResource(R.drawable.gray_unlock);
            } else {
                ((ViewHolder) holder).iconLock.setImageResource(R.drawable.coach_lock);
            }
        }catch (Exception e){
            ((ViewHolder) holder).iconLock.setImageResource(R.drawable.gray_unlock);
        }
        ((ViewHolder) holder).iconLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and icon change locally first. If the server call fails or is refused,
                // the flag is restored and the list refreshed.
                try {
                    // The flag and icon flip before the server call; setViewableToFans undoes the
                    // flag and refreshes the list if the request fails or is refused.
                    if (data.isViewableToFans) {
                        data.isViewableToFans = false;
                        ((ViewHolder) holder).iconLock.setImageResource(R.drawable.coach_lock);
                        setViewableToFans(position, false); // not viewable to fans
                    } else {
                        data.isViewableToFans = true;
                        ((ViewHolder) holder).iconLock.setImageResource(R.drawable.gray_unlock);
                        setViewableToFans(position, true); // viewable to fans
                    }
                }catch (Exception e){
                    // Do nothing
                }
            }
        });

        // setting down the challenge name
        try {
            ((ViewHolder) holder).txtChallengeName.setText(data.challenge.getName());
        } catch (Exception e) {
            // Do nothing
        }

        // setting down the date of the challenge
        String date;
        // The server date is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as short
        // month, day and year in the default locale. A null or unparsable value leaves the text
        // empty.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date changeDate = simpleDateFormat.parse(data.date);
            simpleDateFormat = new SimpleDateFormat("MMM d, yyyy");
            date = simpleDateFormat.format(changeDate);

            ((ViewHolder) holder).challengeDate.setText(date);
        } catch (Exception e) {
            ((ViewHolder) holder).challengeDate.setText("");
        }

        // setting down the profile image
        try{
            // The try only catches errors raised while building the request, such as a missing
            // home team; a failed download leaves the transparent placeholder.
            Picasso.get()
                    .load(data.challenge.getHomeTeam().teamImageUrl)
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).homeProfileImage);
        }catch (Exception e){
            ((ViewHolder) holder).homeProfileImage.setImageBitmap(null);
        }

        // setting down the views count
        try{
            ((ViewHolder) holder).viewsCount.setText(data.views.count.split("\\.")[0]);
        }catch (Exception e){
        }
        // setting down the high five count
        try{
            ((ViewHolder) holder).highFivesCount.setText(data.highFives.count.split("\\.")[0]);
        }catch (Exception e){
        }
        // setting down the high five count of the high five list
        try{
            ((ViewHolder) holder).txtCountHighFives.setText(data.highFives.count.split("\\.")[0]);
        }catch (Exception e){
        }

        // show the trophy icon of the winning team (none on a draw)
        try{
            // The outcome string "HomeTeamWon" shows the home trophy, "Draw" shows none, and any
            // other value shows the away trophy. A null outcome or challenge throws, and both
            // trophies are hidden.
            if (data.challenge.getOutcome().toString().equals("HomeTeamWon")){
                ((ViewHolder) holder).homeTeamWin.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).homeTeamWin.setImageResource(R.drawable.icon_small_trophy_orange);
                ((ViewHolder) holder).awayTeamWin.setVisibility(View.GONE);
            } else if (data.challenge.getOutcome().toString().equals("Draw")){
                ((ViewHolder) holder).homeTeamWin.setVisibility(View.GONE);
                ((ViewHolder) holder).awayTeamWin.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).homeTeamWin.setVisibility(View.GONE);
                ((ViewHolder) holder).awayTeamWin.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).awayTeamWin.setImageResource(R.drawable.icon_small_trophy_orange);
            }
        }catch (Exception e){
            ((ViewHolder) holder).homeTeamWin.setVisibility(View.GONE);
            ((ViewHolder) holder).awayTeamWin.setVisibility(View.GONE);
        }

        // setting down the home team name
        try{
            ((ViewHolder) holder).nameHomeTeam.setText(data.challenge.getHomeTeam().teamName);
        }catch (Exception e){
        }

        // Open the high five dialog
        ((ViewHolder) holder).layoutstartHighFiveDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click on the high-five area passes the bound position, which the dialog uses
                // to pick the item.
                openHighfiveDetails(position);
            }
        });

        // Open the high five dialog
        ((ViewHolder) holder).mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift opens the dialog. The method returns false, so the event is
                // not consumed and still reaches the strip.
                if(event.getAction() == MotionEvent.ACTION_UP){
                    openHighfiveDetails(position);
                }
                return false;
            }
        });

        // setting down the picture of the home team
        ((ViewHolder) holder).imageHomeTeam.setImageBitmap(null);
        // The picture is cleared first so a recycled row does not show the previous item's
        // thumbnail while loading or after a failure.
        try {
            ArrayList<ThumbnailsClass> modThumbnail =
                    data.challenge.getHomeTeam().video.thumbnails;
            String thumbUrl = modThumbnail.get(0).mediaUrl;
            for (int i = 0; i < modThumbnail.size(); i++) {
                // The first 1:1 thumbnail wins, otherwise the first one is used; for example, a
                // 16:9 then a 1:1 thumbnail picks the second. An empty list throws at get(0) and
                // leaves the picture cleared.
                if (modThumbnail.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                    thumbUrl = modThumbnail.get(i).mediaUrl;
                    break;
                }
            }
            Picasso.get()
                    .load(thumbUrl)
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageHomeTeam);

        } catch (Exception e) {
            ((ViewHolder) holder).imageHomeTeam.setImageBitmap(null);
        }

        // setting down the name of the opponent team
        try{
            ((ViewHolder) holder).nameAwayTeam.setText(data.challenge.getAwayTeam().teamName);
        }catch (Exception e){
        }

        // setting down the opponent profile image
        try{
            Picasso.get()
                    .load(data.challenge.getAwayTeam().teamImageUrl)
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).awayProfileImage);
        }catch (Exception e){
            ((ViewHolder) holder).awayProfileImage.setImageBitmap(null);
        }


        // setting down the picture of the away team
        ((ViewHolder) holder).imageAwayTeam.setImageBitmap(null);
        // Same thumbnail choice as for the home team: first 1:1 entry, else the first, with an
        // empty or missing list leaving the picture cleared.
        try {
            ArrayList<ThumbnailsClass> modThumbnail =
                    data.challenge.getAwayTeam().video.thumbnails;
            String thumbUrl = modThumbnail.get(0).mediaUrl;
            for (int i = 0; i < modThumbnail.size(); i++) {
                if (modThumbnail.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
                    thumbUrl = modThumbnail.get(i).mediaUrl;
                    break;
                }
            }
            Picasso.get()
                    .load(thumbUrl)
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageAwayTeam);

        } catch (Exception e) {
            ((ViewHolder) holder).imageAwayTeam.setImageBitmap(null);
        }

        // Paging starts when one of the last two counted positions is bound and the page has a
        // next link. For example, with 10 items getItemCount gives 11, so binding position 9
        // requests the next page.
        if (position >= getItemCount() - 2 &&
                highlightsData.getPage() != null &&
                highlightsData.getPage().nextHref != null) {
            // The next page arrives through changeItems, which also replaces the page and so the
            // nextHref checked here.
            loadMoreItems.loadMore(highlightsData.getPage().nextHref);
        }

        // responsible to open and close the High five list
        ((ViewHolder)holder).openFriendsLinearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same click closes an open strip and opens a closed one.
                if (((ViewHolder) holder).friendsLinearView.getVisibility() == View.VISIBLE) {
                    ((ViewHolder) holder).friendsLinearView.setVisibility(View.GONE);
                } else {
                    // The first opening by a user who has not high-fived sends a high five and
                    // raises the count locally. That count is not rolled back if the request
                    // fails.
                    if (!data.haveHighFived){
                        giveHighFiveOrViewVideo(data, true);
                        data.haveHighFived = true;
                        // The count string becomes the new integer as text, for example 12 becomes
                        // "13". The bound text elsewhere keeps only the part before the first dot
                        // of the server value, so "12.0" shows as "12".
                        data.highFives.setCount("" + (data.highFives.getCountInt() + 1));
                        ((ViewHolder)holder).highFivesCount.setText(data.highFives.count);
                        ((ViewHolder)holder).txtCountHighFives.setText(data.highFives.count);
                        ((ViewHolder) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                    }
                    ((ViewHolder) holder).friendsLinearView.setVisibility(View.VISIBLE);

                    try {
                        // A new strip adapter is built on every opening, sharing this adapter's
                        // bitmap cache and download listener through the last argument.
                        FeedAdapterHighFivesAdapter adapter = new FeedAdapterHighFivesAdapter(
                                context, data.highFives, HighlightsAdapter2.this);
                        ((ViewHolder) holder).mRecyclerView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // register a view and play the home team video
        ((ViewHolder) holder).imageHomeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Every tap on the thumbnail registers a view on the server and raises the
                    // local view count before the video url is looked up.
                    giveHighFiveOrViewVideo(data, false);
                    data.views.setCount("" + (data.views.getCountInt() + 1));
                    ((ViewHolder)holder).viewsCount.setText(data.views.count);

                    // prefer the hls video, otherwise the first one
                    ArrayList<VideoMediaClass> videoMedia =
                            data.challenge.getHomeTeam().video.videoMedia;
                    // The first entry is the default, and the first HLS entry replaces it; for
                    // example, an mp4 followed by an HLS entry plays the HLS url. An empty list
                    // throws and the catch skips playback, but the view has already been counted.
                    String url = videoMedia.get(0).mediaUrl;
                    for (int i = 0; i < videoMedia.size(); i++) {
                        if (videoMedia.get(i).type == VideoType.hls) {
                            url = videoMedia.get(i).mediaUrl;
                            break;
                        }
                    }
                    // Playback is started through MyGlobalFunctions with this adapter's context.
                    MyGlobalFunctions.playExoVideo(HighlightsAdapter2.this.context, url);

                } catch (Exception e) {
                }
            }
        });

        // register a view and play the opponent team video
        ((ViewHolder) holder).imageAwayTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same as for the home team: a view is registered and counted on every tap,
                    // then the away team's HLS url, or else its first url, is played.
                    giveHighFiveOrViewVideo(data, false);
                    data.views.setCount("" + (data.views.getCountInt() + 1));
                    ((ViewHolder)holder).viewsCount.setText(data.views.count);

                    // prefer the hls video, otherwise the first one
                    ArrayList<VideoMediaClass> videoMedia =
                            data.challenge.getAwayTeam().video.videoMedia;
                    String url = videoMedia.get(0).mediaUrl;
                    for (int i = 0; i < videoMedia.size(); i++) {
                        if (videoMedia.get(i).type == VideoType.hls) {
                            url = videoMedia.get(i).mediaUrl;
                            break;
                        }
                    }
                    MyGlobalFunctions.playExoVideo(HighlightsAdapter2.this.context, url);

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Open the dialog fragment of High Five details
     */
    private void openHighfiveDetails(int position) {
        // The dialog reads these keys to know it shows high-five details of a challenge.
        Bundle bundle = new Bundle();
        bundle.putString("dialog", "highfive");
        bundle.putString("type", "challenge");
        try {
            // If the position is out of range, an empty data object is sent instead so the dialog
            // still opens.
            bundle.putSerializable("HIGHFIVE_DATA", highlightsData.getItems().get(position));
        } catch (Exception e) {
            bundle.putSerializable("HIGHFIVE_DATA", new PlayerHighlightsChallengeData());
        }

        // context must be an AppCompatActivity; otherwise this cast throws and nothing here
        // catches it.
        FragmentManager fragmentManager =
                ((AppCompatActivity) context).getSupportFragmentManager();
        // The dialog fragment is added into the activity's container view rather than shown as a
        // separate window.
        BaseFragmentUtil.addFragment(R.id.container, fragmentManager,
                HighlightsHighFivesAndShareDialogFragment.newInstance(bundle));
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        try {
            // One extra slot is counted whenever there are items: 0 items give 0, 5 items give 6.
            // A null list or data falls into the catch and gives 0.
            return highlightsData.getItems().size() == 0 ? highlightsData.getItems().size()
                    : highlightsData.getItems().size() + 1;
        } catch (Exception e) {
            return 0;
        }
    }


    // handle-click listener for the whole view
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        // The listener is read in ViewHolder.onClick at click time, so it can be set before or
        // after rows exist.
        this.mItemClickListener = mItemClickListener;
    }

    // Holds the views of a highlight row
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These fields are filled by the matching ViewBinding class through ButterKnife.bind in
         * the constructor.
         */
        @BindView(R.id.layoutFriends)
        public LinearLayout friendsLinearView;
        @BindView(R.id.layoutStartHighFivesDialog)
        public LinearLayout layoutstartHighFiveDialog;
        @BindView(R.id.openLayoutFriends)
        public LinearLayout openFriendsLinearView;
        @BindView(R.id.imageAwayTeam)
        public ImageView imageAwayTeam;
        @BindView(R.id.imageHomeTeam)
        public ImageView imageHomeTeam;
        @BindView(R.id.nameHomeTeam)
        public TextView nameHomeTeam;
        @BindView(R.id.nameAwayTeam)
        public TextView nameAwayTeam;
        @BindView(R.id.txtChallengeName)
        public TextView txtChallengeName;
        @BindView(R.id.date_container)
        public TextView challengeDate;
        @BindView(R.id.home_profile_image)
        public ImageView homeProfileImage;
        @BindView(R.id.away_profile_image)
        public ImageView awayProfileImage;
        @BindView(R.id.homeTeam_win)
        public ImageView homeTeamWin;
        @BindView(R.id.awayTeam_win)
        public ImageView awayTeamWin;
        @BindView(R.id.views_count)
        public TextView viewsCount;
        @BindView(R.id.high_five_count)
        public TextView highFivesCount;
        @BindView(R.id.countHighFives)
        public TextView txtCountHighFives;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.high_five_icon)
        public ImageView highFivesIcon;
        @BindView(R.id.lock_icon)
        public ImageView iconLock;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the fields above to this row's views; the adapter-wide unbinder keeps only the
            // latest holder's binding.
            unbinder = ButterKnife.bind(this, itemView);
            // Reloads the local user for every new row, which is what makes localUser available to
            // binding and requests.
            localUser = PreferencesManager.getInstance(context).getUser();
            // A click anywhere on the row goes to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is being
                // removed or laid out again, and that value is passed on unchanged.
                mItemClickListener.onItemClick(view, this.getAdapterPosition());
            }
        }

    }
    //=============================================================================== end of views

    /**
     * Delete the objects for the view
     */
    public void clearItems() {
        // A null highlightsData is skipped, but the list is still told to refresh.
        if (highlightsData != null)
            highlightsData.getItems().clear();
        notifyDataSetChanged();
    }

    /**
     * Add more objects to the object before
     */
    public void changeItems(PlayerHighlightsChallenge highlightsData) {
        if (highlightsData != null) {
            // New items are added after the current ones, so positions already handed out stay
            // valid. A null argument leaves the data as it was.
            this.highlightsData.getItems().addAll(highlightsData.getItems());
            // The page is replaced so the next load-more check uses the new page's next link.
            this.highlightsData.setPage(highlightsData.getPage());
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the downloaded bitmaps by their url
     */
    @Override
    public void onImageDownloaded(int position, boolean isSuccess,
                                  Bitmap bitmap, String thumbUrl) {
        // The bitmap is stored under its url whether or not the download succeeded; the position
        // is not used.
        bmpImages.put(thumbUrl, bitmap);
    }

    @Override
    public boolean ifBitmapListContains(String key) {
        // The strip adapters check this before downloading an image again.
        return bmpImages.containsKey(key);
    }

    @Override
    public Bitmap getBitmapFromTheList(String key) {
        // Returns null for a url that was never stored.
        return bmpImages.get(key);
    }

    @Override
    public void putBitmapItTheList(String key, Bitmap bitmap) {
        // Replaces any bitmap already stored under the same url.
        bmpImages.put(key, bitmap);
    }

    //===========================================================API
    /**
     * set in the server the viewableFans of a specific highlight
     */
    private void setViewableToFans(final int position, final boolean isViewableToFans) {
        // The item is captured now, so a later change to the list does not change which item gets
        // reverted.
        final PlayerHighlightsChallengeData item = highlightsData.getItems().get(position);
        // The request is started from the runnable handed to api.checkInternet.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(HighlightsAdapter2.this.context, "",
                        new BackgroundWorker.TaskHandler() {

                            @Override
                            public void onError(Exception e) {
                                try {
                                    e.printStackTrace();
                                    Log.d("comp", "err");
                                } catch (Exception ee) {
                                    e.printStackTrace();
                                }
                                // Any error undoes the optimistic flip made in the click handler
                                // and redraws the list so the icon matches again.
                                item.isViewableToFans = !isViewableToFans;
                                notifyDataSetChanged();
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // The Retrofit call runs synchronously inside the background task,
                                // and its Response is passed to onComplete.
                                return api.setViewableToFans(localUser.getUserId(), item.getHrefId(),
                                        isViewableToFans).execute();
                            }

                            @Override
                            public void onComplete(Object result) {
                                // A response outside the 2xx range also undoes the flip; a
                                // successful one leaves the local change as it is.
                                if (!((retrofit2.Response<?>) result).isSuccessful()) {
                                    item.isViewableToFans = !isViewableToFans;
                                    notifyDataSetChanged();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Send a High Five or a video view of the highlight to the server
     */
    private void giveHighFiveOrViewVideo
            (final PlayerHighlightsChallengeData dataFinal,
             final boolean isItHighFive) {
        // Same request path as setViewableToFans, but with no rollback; the caller has already
        // updated the local counts.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(HighlightsAdapter2.this.context, "",
                        new BackgroundWorker.TaskHandler() {

                            @Override
                            public void onError(Exception e) {
                                try {
                                    e.printStackTrace();
                                    Log.d("comp", "err");
                                } catch (Exception ee) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public Object backgroundTask() throws Exception {
                                // A high five when isItHighFive is true, otherwise a video view,
                                // both for the local user and this item's href id.
                                if (isItHighFive) {
                                    return api.highFive(localUser.getUserId(),
                                            dataFinal.getHrefId()).execute();
                                } else {
                                    return api.viewVideo(localUser.getUserId(),
                                            dataFinal.getHrefId()).execute();
                                }
                            }

                            // The response is ignored, so a refused request leaves the local count
                            // raised.
                            @Override
                            public void onComplete(Object result) {

                            }
                        });
            }
        });
    }


    @Override
    public long getTopYaItemId(int position) {
        // Returns 0 for every position, so rows have no distinct stable ids.
        return 0;
    }
}
