/*
 * Shows a paged list of highlights, each either a skill or a challenge, followed by one footer
 * row, inside a RecyclerView built on TopYaFooterAdapter. getItemCount adds the footer after the
 * items, getItemViewType picks the skill or challenge layout by whether an item carries a skill
 * highlight, and bindTopYaViewHolder fills each row and attaches listeners that play videos, open
 * a high-five dialog fragment or toggle a nested list of high-fivers. Taps that play a video or
 * give a high-five change the shared FeedItem data and labels at once, then send the matching
 * request in the background through giveHighFiveOrViewVideo. Binding one of the last two rows asks
 * loadMoreItems for the next page, whose items arrive through changeItems. The adapter also keeps
 * a Bitmap map keyed by string and hands itself to each nested high-five adapter it creates.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import solderel.topya.Model.FeedItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.highlights.highfive.HighlightsHighFivesAndShareDialogFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.HighFiveData;
import solderel.topya.data.HighLightsSkillData;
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
 * One object implements both listener interfaces, so passing FansAdapter1.this to a
 * FeedAdapterHighFivesAdapter gives it the download callback and the bitmap map in a single
 * reference.
 */
public class FansAdapter1 extends TopYaFooterAdapter<FansAdapter1.ViewHolder> implements ImageDoneDownloadingListener, MenageBitmapHashListFromadapter {
    public FeedAdapterHighFivesAdapter mAdapter;
    /**
     * Replaced by a new non-scrolling horizontal manager every time a row holder is created, so it
     * refers only to the manager of the most recently created row; each nested RecyclerView keeps
     * its own.
     */
    public LinearLayoutManager mLayoutManager;
    /**
     * Filled by onImageDownloaded and putBitmapItTheList; nothing in this class removes entries,
     * so the map grows for the adapter's lifetime and a repeated key replaces the earlier bitmap.
     */
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    private FeedItem feedItem;
    private OnItemClickListener mItemClickListener;
    /**
     * Must be an AppCompatActivity, because both dialog openers cast it to reach the support
     * FragmentManager.
     */
    private Activity context;
    /**
     * Holds only the nested adapter built by the latest friends-panel opening; each opening
     * creates a fresh one.
     */
    private FeedAdapterHighFivesAdapter feedAdapterHighFivesAdapter;
    private RestApi api;
    /**
     * Read once at construction; its username decides whether a row shows the filled high-five
     * icon, and it becomes the user of each high-five entry added locally.
     */
    private User mainUser;
    /**
     * The footer row uses type 2, which has no constant here and is rejected by
     * TopYaItemViewHolder.
     */
    private static final int TYPE_CHALLENGE = 0, TYPE_SKILL = 1;

    /**
     * feedItem becomes the adapter's live data: later pages are appended into its item list, so
     * changeItems needs it non-null with a list that accepts additions.
     */
    public FansAdapter1(Activity context, LoadMoreItemsInTheList loadMore, FeedItem feedItem) {
        super(context, loadMore);
        this.feedItem = feedItem;
        this.context = context;
        api = new RestApi(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        mainUser = PreferencesManager.getInstance(context).getUser();
    }

    /**
     * Appends the new page's items after the current ones and swaps in its page, whose nextHref
     * drives the next load; for example 20 items plus a page of 10 give 30 items and a count of
     * 31. A null argument only refreshes.
     */
    public void changeItems(FeedItem feedItem) {
        if (feedItem != null) {
            this.feedItem.getItems().addAll(feedItem.getItems());
            this.feedItem.setPage(feedItem.getPage());
        }

        notifyDataSetChanged();

    }

    /**
     * Each holder reads this field when tapped, not when created, so setting it later also affects
     * rows already on screen.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onImageDownloaded(int position, boolean success,
                                  Bitmap bitmap, String key) {
        // position and success are not used; the bitmap is stored under key either way, replacing
        // any earlier entry.
        bmpImages.put(key, bitmap);

    }

    /**
     * Tells a key stored with a null bitmap apart from a missing key, which getBitmapFromTheList
     * cannot, since HashMap.get returns null for both.
     */
    @Override
    public boolean ifBitmapListContains(String key) {

        return bmpImages.containsKey(key);

    }

    @Override
    public Bitmap getBitmapFromTheList(String key) {

        return bmpImages.get(key);

    }

    @Override
    public void putBitmapItTheList(String key, Bitmap bitmap) {

        bmpImages.put(key, bitmap);

    }

    /**
     * Opens the high-five dialog for a skill row. Only a lookup that throws, such as a position
     * outside the list, falls back to an empty HighLightsSkillData; a null skillHighlight is
     * stored as it is.
     */
    private void openHighfiveSkillDetails(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog", "highfive");
        bundle.putString("type", "skill");
        try {
            bundle.putSerializable("HIGHFIVE_DATA", feedItem.getItems().get(position).skillHighlight);
        } catch (Exception e) {
            bundle.putSerializable("HIGHFIVE_DATA", new HighLightsSkillData());
        }
        // The dialog fragment is added into R.id.container of the hosting activity through
        // BaseFragmentUtil.addFragment.
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.addFragment(R.id.container, manager, HighlightsHighFivesAndShareDialogFragment.newInstance(bundle));

    }

    /**
     * Same as the skill opener except that "type" is "challenge" and the fallback payload is an
     * empty PlayerHighlightsChallengeData.
     */
    private void openHighfiveChallengeDetails(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog", "highfive");
        bundle.putString("type", "challenge");
        try {
            bundle.putSerializable("HIGHFIVE_DATA", feedItem.getItems().get(position).challengeHighlight);
        } catch (Exception e) {
            bundle.putSerializable("HIGHFIVE_DATA", new PlayerHighlightsChallengeData());
        }
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.addFragment(R.id.container, manager, HighlightsHighFivesAndShareDialogFragment.newInstance(bundle));


    }

    @Override
    public int getItemCount() {

        // One extra row follows the items when there are any: 5 items give 6 rows, while an empty
        // list gives 0 and no footer. A null feedItem or item list lands in the catch and also
        // gives 0.
        try {
            return feedItem.getItems().size() != 0 ? feedItem.getItems().size() + 1 : feedItem.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Empties the list in place, so the same FeedItem and its page stay; notifyDataSetChanged runs
     * even when feedItem is null.
     */
    public void clearItems() {

        if (feedItem != null)
            feedItem.getItems().clear();

        notifyDataSetChanged();
    }

    /**
     * With n items the footer is position n and gets type 2; position 0 is excluded so that an
     * item there is never taken for the footer. TopYaItemViewHolder accepts only 0 and 1 and
     * throws for 2.
     */
    @Override
    public int getItemViewType(int position) {
        // the extra last row
        if (position != 0 && position == getItemCount() - 1)
            return 2;
        else {
            if (isViewHolderTypeSkill(position)) {
                return TYPE_SKILL;
            } else {
                return TYPE_CHALLENGE;

            }
        }
    }

    /**
     * Any item without a skill highlight counts as a challenge, so challenge binding relies on
     * challengeHighlight being set for every such item.
     */
    private boolean isViewHolderTypeSkill(int position) {
        return feedItem.getItems().get(position).skillHighlight != null;
    }

    /**
     * Inflates fans_row1 for skill rows or highlights_row2 for challenge rows and gives the nested
     * high-fivers list a fixed-size horizontal layout; any other viewType throws, including the
     * footer type 2.
     */
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SKILL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fans_row1, parent,
                    false);
            VHSkill vh = new VHSkill(v);
            vh.mRecyclerView.setHasFixedSize(true);
            // Returning false from canScrollHorizontally keeps a swipe over the high-fivers from
            // scrolling them; the touch listener set during binding turns a finger lift there into
            // opening the dialog.
            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            vh.mRecyclerView.setLayoutManager(mLayoutManager);
            return vh;
        } else if (viewType == TYPE_CHALLENGE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_row2, parent,
                    false);
            VHChallenge vh = new VHChallenge(v);
            // Challenge rows start with the friends panel hidden; binding hides it again for every
            // reuse.
            vh.friendsLinearView.setVisibility(View.GONE);

            vh.mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            vh.mRecyclerView.setLayoutManager(mLayoutManager);
            return vh;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType
                    + " + make sure your using types correctly");
        }
    }

    /**
     * Returns 0 for every row, so these ids cannot tell rows apart.
     */
    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }

    /**
     * Fills the row at position and replaces every listener on the holder, because holders are
     * reused across positions; the listeners capture position and data, so each acts on the item
     * it was last bound to.
     */
    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FeedItem.FeedItemData data = feedItem.getItems().get(position);

        // haveHighFived is recomputed from the high-five list on every bind instead of trusting
        // the stored flag: reset to false with the outlined icon, then the first entry whose
        // username equals mainUser's sets it true and fills the icon. The reset matters because a
        // reused holder would otherwise keep another row's filled icon.
        if (holder instanceof FansAdapter1.VHChallenge) {
            data.challengeHighlight.haveHighFived = false;
            ((VHChallenge) holder).highFivesIcon.setImageResource(R.drawable.high_five_outlined);

            // Captured for the panel listener below, which appends the local user's entry to this
            // same list so that a later bind still finds it.
            final ArrayList<HighFiveData> iniDataArray = data.challengeHighlight.highFives.items;
            HighFiveData highFiveData;

            for (int i = 0; i < iniDataArray.size(); i++) {
                highFiveData = iniDataArray.get(i);
                if (highFiveData != null) {
                    if (highFiveData.user != null) {
                        if (highFiveData.user.getUsername() != null)
                            if (highFiveData.user.getUsername().equals(mainUser.getUsername())) {
                                data.challengeHighlight.haveHighFived = true;
                                ((VHChallenge) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                                break;
                            }
                    }
                }
            }


            ((VHChallenge) holder).friendsLinearView.setVisibility(View.GONE);


            // Cleared first so that when the challenge or its description path throws, the label
            // ends up empty instead of showing a reused row's text.
            try {
                ((VHChallenge) holder).txtHeader.setText("");
                ((VHChallenge) holder).txtHeader.setText(data.challengeHighlight.challenge.getDescription());
            } catch (
                    NullPointerException e) {

            }
            // Counts arrive as strings; splitting on a literal dot keeps the whole part, so "12.0"
            // shows as "12". On any exception, such as a null count, the label keeps its previous
            // text.
            try {
                ((VHChallenge) holder).txtCountHighFives.setText(data.challengeHighlight.highFives.count.split("\\.")[0]);
            } catch (Exception e) {

            }

            try {
                ((VHChallenge) holder).highFiveCount.setText(data.challengeHighlight.highFives.count.split("\\.")[0]);
            } catch (Exception e) {

            }

            try {
                ((VHChallenge) holder).txtCountViews.setText(data.challengeHighlight.views.count.split("\\.")[0]);
            } catch (Exception e) {

            }

            ((VHChallenge) holder).friendsLinearView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    openHighfiveChallengeDetails(position);
                }
            });

            ((VHChallenge) holder).mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        openHighfiveChallengeDetails(position);

                    return false;
                }
            });

            try {
                // "HomeTeamWon" shows only the home trophy, "Draw" shows both with whatever image
                // they already hold, and any other outcome shows only the away trophy. A null
                // challenge or outcome throws and hides both.
                if (data.challengeHighlight.challenge.getOutcome().toString().equals("HomeTeamWon")) {
                    ((FansAdapter1.VHChallenge) holder).homeTeamWin.setVisibility(View.VISIBLE);
                    ((FansAdapter1.VHChallenge) holder).homeTeamWin.setImageResource(R.drawable.icon_small_trophy_orange);
                    ((FansAdapter1.VHChallenge) holder).awayTeamWin.setVisibility(View.GONE);

                } else if (data.challengeHighlight.challenge.getOutcome().toString().equals("Draw")) {
                    ((FansAdapter1.VHChallenge) holder).homeTeamWin.setVisibility(View.VISIBLE);
                    ((FansAdapter1.VHChallenge) holder).awayTeamWin.setVisibility(View.VISIBLE);


                } else {
                    ((FansAdapter1.VHChallenge) holder).homeTeamWin.setVisibility(View.GONE);
                    ((FansAdapter1.VHChallenge) holder).awayTeamWin.setVisibility(View.VISIBLE);
                    ((FansAdapter1.VHChallenge) holder).awayTeamWin.setImageResource(R.drawable.icon_small_trophy_orange);

                }
            } catch (Exception e) {
                ((FansAdapter1.VHChallenge) holder).homeTeamWin.setVisibility(View.GONE);
                ((FansAdapter1.VHChallenge) holder).awayTeamWin.setVisibility(View.GONE);
            }
            try {
                ((VHChallenge) holder).txtChallengeName.setText(data.challengeHighlight.challenge.getName());
            } catch (Exception e) {

                ((FansAdapter1.VHChallenge) holder).txtChallengeName.setText("");
            }
            try {
                // The stored date must match yyyy-MM-dd'T'HH:mm:ss.SS and is shown as month name,
                // day and year in the default locale; a null or non-matching string makes parse
                // throw and empties the label.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
                Date date = df.parse(data.challengeHighlight.date);
                SimpleDateFormat df2 = new SimpleDateFormat("MMMM d, yyyy");
                String dateText = df2.format(date);
                ((VHChallenge) holder).challengeDate.setText(dateText);


            } catch (Exception ignored) {
                ((FansAdapter1.VHChallenge) holder).challengeDate.setText("");
            }

            try {
                // Picasso shows a transparent placeholder and then scales the team image to fit
                // inside the view; a null challenge or home team throws here and the image is
                // cleared.
                Picasso.get().load(data.challengeHighlight.challenge.getHomeTeam().teamImageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHChallenge) holder).homeProfileImage);

            } catch (Exception ignored) {
                ((FansAdapter1.VHChallenge) holder).homeProfileImage.setImageBitmap(null);
            }

            try {
                ((FansAdapter1.VHChallenge) holder).nameHomeTeam.setText(data.challengeHighlight.challenge.getHomeTeam().teamName);
            } catch (Exception e) {
                ((FansAdapter1.VHChallenge) holder).nameHomeTeam.setText("");
            }

            ((FansAdapter1.VHChallenge) holder).imageHomeTeam.setImageBitmap(null);

            // The first thumbnail is the default, and the first one whose aspect ratio is "1:1" in
            // any letter case replaces it; ratios [16:9, 1:1, 1:1] pick the second entry. An empty
            // list throws at get(0) and the image is cleared.
            try {
                ArrayList<ThumbnailsClass> thumbnails = data.challengeHighlight.challenge.getHomeTeam().video.thumbnails;
                String mediaUrl = thumbnails.get(0).mediaUrl;

                for (int j = 0; j < thumbnails.size(); j++) {
                    if (thumbnails.get(j).aspectRatio.equalsIgnoreCase("1:1")) {
                        mediaUrl = thumbnails.get(j).mediaUrl;
                        break;
                    }
                }


                try {
                    Picasso.get().load(mediaUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHChallenge) holder).imageHomeTeam);
                } catch (Exception ignored) {
                    ((FansAdapter1.VHChallenge) holder).imageHomeTeam.setImageBitmap(null);
                }

            } catch (Exception ignored) {
                ((FansAdapter1.VHChallenge) holder).imageHomeTeam.setImageBitmap(null);
            }

            try {
                ((FansAdapter1.VHChallenge) holder).nameAwayTeam.setText(data.challengeHighlight.challenge.getAwayTeam().teamName);
            } catch (Exception e) {
                ((FansAdapter1.VHChallenge) holder).nameAwayTeam.setText("");


            }

            try {
                Picasso.get().load(data.challengeHighlight.challenge.getAwayTeam().teamImageUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHChallenge) holder).awayProfileImage);

            } catch (Exception ignored) {
                ((FansAdapter1.VHChallenge) holder).awayProfileImage.setImageBitmap(null);
            }
            ((FansAdapter1.VHChallenge) holder).imageAwayTeam.setImageBitmap(null);

            // Same thumbnail choice as for the home team, read from the away team's video.
            try {
                ArrayList<ThumbnailsClass> thumbnails = data.challengeHighlight.challenge.getAwayTeam().video.thumbnails;
                String mediaUrl = thumbnails.get(0).mediaUrl;

                for (int j = 0; j < thumbnails.size(); j++) {
                    if (thumbnails.get(j).aspectRatio.equalsIgnoreCase("1:1")) {
                        mediaUrl = thumbnails.get(j).mediaUrl;
                        break;
                    }
                }

                try {

                    Picasso.get().load(mediaUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHChallenge) holder).imageAwayTeam);

                } catch (Exception ignored) {
                    ((FansAdapter1.VHChallenge) holder).imageAwayTeam.setImageBitmap(null);
                }

            } catch (Exception ignored) {
                ((FansAdapter1.VHChallenge) holder).imageAwayTeam.setImageBitmap(null);
            }


            ((VHChallenge) holder).imageHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data.challengeHighlight.challenge.getHomeTeam().video == null) {

                        } else {
                            giveHighFiveOrViewVideo(data, false, true);

                            data.challengeHighlight.views.setCount("" + (data.challengeHighlight.views.getCountInt() + 1));
                            ((VHChallenge) holder).txtCountViews.setText(data.challengeHighlight.views.count);

                            ArrayList<VideoMediaClass> videoMediaClasses = data.challengeHighlight.challenge.getHomeTeam().video.videoMedia;
                            String url = videoMediaClasses.get(0).mediaUrl;
                            for (int b = 0; b < videoMediaClasses.size(); b++) {

                                if (videoMediaClasses.get(b).type == VideoType.hls) {

                                    url = videoMediaClasses.get(b).mediaUrl;
                                    break;
                                }
                            }

                            MyGlobalFunctions.playExoVideo(context, url);
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
            ((VHChallenge) holder).imageAwayTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data.challengeHighlight.challenge.getAwayTeam().video == null) {

                        } else {
                            giveHighFiveOrViewVideo(data, false, true);

                            data.challengeHighlight.views.setCount("" + (data.challengeHighlight.views.getCountInt() + 1));
                            ((VHChallenge) holder).txtCountViews.setText(data.challengeHighlight.views.count);

                            ArrayList<VideoMediaClass> videoMediaClasses = data.challengeHighlight.challenge.getAwayTeam().video.videoMedia;
                            String url = videoMediaClasses.get(0).mediaUrl;
                            for (int b = 0; b < videoMediaClasses.size(); b++) {

                                if (videoMediaClasses.get(b).type == VideoType.hls) {

                                    url = videoMediaClasses.get(b).mediaUrl;
                                    break;
                                }
                            }

                            MyGlobalFunctions.playExoVideo(context, url);
                        }
                    } catch (Exception ignored) {

                    }


                }
            });

            ((VHChallenge) holder).openFriendsLinearView.setOnClickListener(new View.OnClickListener() {

                                                                                @Override
                                                                                public void onClick(View v) {


                                                                                    if (((VHChallenge) holder).friendsLinearView.getVisibility() == View.VISIBLE)
                                                                                        ((VHChallenge) holder).friendsLinearView.setVisibility(View.GONE);
                                                                                    else {

                                                                                        if (!data.challengeHighlight.haveHighFived) {
                                                                                            giveHighFiveOrViewVideo(data, true, true);
                                                                                            data.challengeHighlight.haveHighFived = true;

                                                                                            data.challengeHighlight.highFives.setCount("" + (data.challengeHighlight.highFives.getCountInt() + 1));

                                                                                            HighFiveData highFiveData = new HighFiveData(mainUser);
                                                                                            iniDataArray.add(highFiveData);
                                                                                            ((VHChallenge) holder).highFiveCount.setText(data.challengeHighlight.highFives.count);
                                                                                            ((VHChallenge) holder).txtCountHighFives.setText(data.challengeHighlight.highFives.count);
                                                                                            ((VHChallenge) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                                                                                        }
                                                                                        ((VHChallenge) holder).friendsLinearView.setVisibility(View.VISIBLE);
                                                                                        try {
                                                                                            // Looks the item up again by the captured position;
                                                                                            // an exception here only prints a trace and leaves
                                                                                            // the panel visible with its previous adapter, if
                                                                                            // any.
                                                                                            feedAdapterHighFivesAdapter = new FeedAdapterHighFivesAdapter(context, feedItem.getItems().get(position).challengeHighlight.highFives, FansAdapter1.this);
                                                                                            ((VHChallenge) holder).mRecyclerView.setAdapter(feedAdapterHighFivesAdapter);
                                                                                        } catch (Exception e) {
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }


            );


        } else if (holder instanceof FansAdapter1.VHSkill) {
            // The high-five check runs only when the skill data is present. An entry with a null
            // user is skipped, as in the challenge branch.
            HighLightsSkillData mHighLightsSkillData = feedItem.getItems().get(position).skillHighlight;


            // Same reset-then-scan as the challenge row, run only when skill data exists, so a
            // reused holder with skill data does not keep another row's filled icon.
            if (mHighLightsSkillData != null) {
                mHighLightsSkillData.haveHighFived = false;
                ((VHSkill) holder).highFivesIcon.setImageResource(R.drawable.high_five_outlined);
                for (int i = 0; i < mHighLightsSkillData.highFives.items.size(); i++) {
                    if (mHighLightsSkillData.highFives.items.get(i).user != null && mHighLightsSkillData.highFives.items.get(i).user.getUsername() != null)
                        if (mHighLightsSkillData.highFives.items.get(i).user.getUsername().equals(mainUser.getUsername())) {
                            mHighLightsSkillData.haveHighFived = true;
                            ((FansAdapter1.VHSkill) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                            break;
                        }
                }
            }


            ((VHSkill) holder).friendsLinearView.setVisibility(View.GONE);
            // Both high-five labels get the count's whole part, so "3.0" shows "3"; a failure
            // leaves the label unchanged.
            try {
                ((VHSkill) holder).highFiveCount.setText(data.skillHighlight.highFives.count.split("\\.")[0]);
            } catch (Exception ignored) {

            }

            try {
                ((VHSkill) holder).highFivesCount.setText(data.skillHighlight.highFives.count.split("\\.")[0]);
            } catch (Exception ignored) {

            }

            try {
                ((VHSkill) holder).txtCountViews.setText(data.skillHighlight.views.count.split("\\.")[0]);
            } catch (Exception ignored) {

            }

            // Only NullPointerException is caught here and at the description, so any other
            // exception from these getters propagates out of binding.
            try {
                ((VHSkill) holder).skillProfileName.setText(data.skillHighlight.playerSkill.skill.getName());
            } catch (NullPointerException e) {
                ((VHSkill) holder).skillProfileName.setText("");
            }

            try {
                ((VHSkill) holder).txtHeader.setText(data.skillHighlight.playerSkill.skill.getDescription());
            } catch (NullPointerException e) {
            }

            // Same conversion as on challenge rows; an unparsable or null date empties the label.
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SS");
                Date date = df.parse(data.skillHighlight.date);
                SimpleDateFormat df2 = new SimpleDateFormat("MMMM d, yyyy");
                String dateText = df2.format(date);
                ((VHSkill) holder).skillDate.setText(dateText);
            } catch (Exception e) {
                ((VHSkill) holder).skillDate.setText("");
            }

            ((VHSkill) holder).friendsLinearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openHighfiveSkillDetails(position);
                }
            });

            ((VHSkill) holder).mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        openHighfiveSkillDetails(position);

                    return false;
                }
            });

            try {


                // The skill's badge image loads with a transparent placeholder; a null skill path
                // throws and the image is cleared.
                Picasso.get().load(data.skillHighlight.playerSkill.skill.getBadgeUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHSkill) holder).skillProfileImage);

            } catch (Exception e) {
                try {
                    ((FansAdapter1.VHSkill) holder).skillProfileImage.setImageBitmap(null);
                } catch (Exception ex) {
                    ((FansAdapter1.VHChallenge) holder).imageAwayTeam.setImageBitmap(null);
                }
            }

            try {

                // The player's avatar goes into the user image; any break in the playerPath chain
                // clears it.
                Picasso.get().load(data.skillHighlight.playerSkill.playerPath.getPlayer().getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHSkill) holder).profileImage);


            } catch (Exception ignored) {

                ((VHSkill) holder).profileImage.setImageBitmap(null);
            }


            try {

                ((FansAdapter1.VHSkill) holder).profileName.setText(data.skillHighlight.playerSkill.playerPath.getPlayer().getUsername());
            } catch (NullPointerException e) {

                ((FansAdapter1.VHSkill) holder).profileName.setText("");

            }


            ((FansAdapter1.VHSkill) holder).videoThumbnail.setImageBitmap(null);

            // Unlike challenge rows there is no break, so the last thumbnail whose ratio equals
            // MyGlobalFunctions.IMAGE_SIZE wins, with the first thumbnail as default; matches at
            // indexes 1 and 3 pick index 3.
            try {
                ArrayList<ThumbnailsClass> thumbnailsClasses = data.skillHighlight.playerSkill.video.thumbnails;
                String url = thumbnailsClasses.get(0).mediaUrl;
                for (int b = 0; b < thumbnailsClasses.size(); b++) {

                    if (thumbnailsClasses.get(b).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.IMAGE_SIZE)) {

                        url = thumbnailsClasses.get(b).mediaUrl;


                    }
                }
                try {
                    Picasso.get().load(url).placeholder(android.R.color.transparent).fit().centerInside().into(((FansAdapter1.VHSkill) holder).videoThumbnail);


                } catch (Exception e) {
                    ((FansAdapter1.VHSkill) holder).videoThumbnail.setImageBitmap(null);
                }

            } catch (Exception ignored) {

                ((FansAdapter1.VHSkill) holder).videoThumbnail.setImageBitmap(null);
            }

            // The play icon shows only when the video has at least one media entry; a null video
            // throws and leaves the icon as the reused holder had it.
            try {
                if (data.skillHighlight.playerSkill.video.videoMedia == null) {
                    ((VHSkill) holder).playIcon.setVisibility(View.INVISIBLE);
                } else if (data.skillHighlight.playerSkill.video.videoMedia.isEmpty()) {
                    ((VHSkill) holder).playIcon.setVisibility(View.INVISIBLE);
                } else {
                    ((VHSkill) holder).playIcon.setVisibility(View.VISIBLE);

                }
            } catch (Exception ignored) {
            }

            ((VHSkill) holder).videoThumbnail.setOnClickListener(new View.OnClickListener() {

                // Sends a view request for the skill highlight, stores getCountInt() plus one as
                // the views count, then plays the first HLS media or else the first media. There
                // is no null-video check as on challenge rows; a null video or empty media list
                // ends in the catch after the request and count update have already happened.
                @Override
                public void onClick(View v) {
                    try {
                        // Reads the item again through the captured position rather than using
                        // data; the two match as long as the list has not changed since binding.
                        giveHighFiveOrViewVideo(feedItem.getItems().get(position), false, false);

                        data.skillHighlight.views.setCount("" + (data.skillHighlight.views.getCountInt() + 1));
                        ((VHSkill) holder).txtCountViews.setText(data.skillHighlight.views.count);

                        ArrayList<VideoMediaClass> videoMediaClasses = data.skillHighlight.playerSkill.video.videoMedia;
                        String url = videoMediaClasses.get(0).mediaUrl;
                        for (int b = 0; b < videoMediaClasses.size(); b++) {

                            if (videoMediaClasses.get(b).type == VideoType.hls) {

                                url = videoMediaClasses.get(b).mediaUrl;
                                break;
                            }
                        }

                        MyGlobalFunctions.playExoVideo(context, url);
                    } catch (Exception ignored) {

                    }
                }

            });

            ((VHSkill) holder).openFriendsLinearView.setOnClickListener(new View.OnClickListener() {

                                                                            // Same toggle as on challenge rows, except that the
                                                                            // local user is appended before the count update and
                                                                            // both labels show the new count cut at its dot.
                                                                            @Override
                                                                            public void onClick(View v) {


                                                                                if (((FansAdapter1.VHSkill) holder).friendsLinearView.getVisibility() == View.VISIBLE) {
                                                                                    ((VHSkill) holder).friendsLinearView.setVisibility(View.GONE);
                                                                                } else {

                                                                                    if (!data.skillHighlight.haveHighFived) {
                                                                                        giveHighFiveOrViewVideo(data, true, false);
                                                                                        data.skillHighlight.haveHighFived = true;
                                                                                        data.skillHighlight.highFives.items.add(new HighFiveData(mainUser));
                                                                                        data.skillHighlight.highFives.setCount("" + (data.skillHighlight.highFives.getCountInt() + 1));
                                                                                        ((VHSkill) holder).highFiveCount.setText(data.skillHighlight.highFives.count.split("\\.")[0]);
                                                                                        ((VHSkill) holder).highFivesCount.setText(data.skillHighlight.highFives.count.split("\\.")[0]);
                                                                                        ((VHSkill) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                                                                                    }

                                                                                    ((FansAdapter1.VHSkill) holder).friendsLinearView.setVisibility(View.VISIBLE);
                                                                                    try {
                                                                                        // Built directly on data.skillHighlight.highFives,
                                                                                        // where the challenge version looks the item up
                                                                                        // again by position.
                                                                                        feedAdapterHighFivesAdapter = new FeedAdapterHighFivesAdapter(context, data.skillHighlight.highFives, FansAdapter1.this);
                                                                                        ((VHSkill) holder).mRecyclerView.setAdapter(feedAdapterHighFivesAdapter);
                                                                                    } catch (Exception e) {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                }
                                                                            }
                                                                        }


            );


        }

        // With 10 items getItemCount is 11, so binding position 9, the last item, qualifies. A
        // page with a non-null nextHref triggers loadMore, and this class keeps no in-flight flag,
        // so every such bind repeats the call while the stored page still has a nextHref.
        if (position >= (getItemCount() - 2)) {
            if (feedItem.getPage() != null) {
                if (feedItem.getPage().nextHref != null) {
                    loadMoreItems.loadMore(feedItem.getPage().nextHref);
                }
            }
        }
    }

    /**
     * isItHighFive picks a high-five or a view request and isItChallenge picks which highlight's
     * href supplies both the owner and the highlight id. Splitting an href such as
     * /v2/Users/u7/Player/Highlights/h1 on "/" gives an empty string first, then v2, Users and u7,
     * so index 3 is u7; this runs on the caller's thread, so a null href throws before any
     * request. Callers change local counts before calling, and nothing here reverts them when the
     * request fails.
     */
    private void giveHighFiveOrViewVideo(final FeedItem.FeedItemData dataFinal, final boolean isItHighFive, final boolean isItChallenge) {
        // the feed shows other players' highlights: the path names the owner, whose id is in the
        // highlight's own href (/v2/Users/{owner}/Player/Highlights/{id})
        final String ownerId = (isItChallenge ? dataFinal.challengeHighlight.href
                : dataFinal.skillHighlight.href).split("/")[3];
        // The request runs only inside the Runnable handed to api.checkInternet, and its network
        // work goes through BackgroundWorker.run.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception ex) {

                        // A failure is printed and shown in a two-button alert with the exception
                        // message; if showing the alert itself throws, the original exception is
                        // printed again.
                        try {
                            ex.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, "" + ex.getMessage());
                            Log.d("comp", "err");
                        } catch (Exception e) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // The inner if/else is complete, so the braced else pairs with
                        // isItHighFive; each of the four combinations returns the result of
                        // execute() on its own call.
                        if (isItHighFive)

                            if (isItChallenge)
                                return api.highFive(ownerId, dataFinal.challengeHighlight.getHrefId()).execute();
                            else
                                return api.highFive(ownerId, dataFinal.skillHighlight.getHrefId()).execute();
                        else {
                            if (isItChallenge)
                                return api.viewVideo(ownerId, dataFinal.challengeHighlight.getHrefId()).execute();
                            else
                                return api.viewVideo(ownerId, dataFinal.skillHighlight.getHrefId()).execute();
                        }
                    }

                    // The returned value is ignored, so success changes nothing on screen beyond
                    // what the tap already did.
                    @Override
                    public void onComplete(Object returnedValue) {

                    }
                });
            }
        });
    }

    /**
     * A tap on the whole row reports its adapter position to mItemClickListener when one is set;
     * getAdapterPosition can be RecyclerView.NO_POSITION for a holder being removed, and that
     * value is passed on unchanged.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Both subclasses declare their own txtHeader, which hides this one; the bound views live
         * in the subclass fields, and this class never assigns this field.
         */
        public TextView txtHeader;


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
     * Holder for skill rows; its fields are filled by ButterKnife.bind and stay non-private so the
     * binding class in this package can assign them.
     */
    public class VHSkill extends FansAdapter1.ViewHolder implements View.OnClickListener {

        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.profile_name)
        TextView skillProfileName;
        @BindView(R.id.profile_name_user)
        TextView profileName;
        @BindView(R.id.profile_image)
        ImageView skillProfileImage;
        @BindView(R.id.profile_image_user)
        ImageView profileImage;
        @BindView(R.id.info_text)
        public TextView txtHeader;
        @BindView(R.id.countHighFives)
        TextView txtHighFiveCount;
        @BindView(R.id.high_five_count)
        TextView highFiveCount;
        @BindView(R.id.high_fives_count)
        TextView highFivesCount;
        @BindView(R.id.views_count)
        TextView txtCountViews;
        @BindView(R.id.video_thumbnail)
        ImageView videoThumbnail;
        @BindView(R.id.play_icon)
        public ImageView playIcon;
        @BindView(R.id.skill_status)
        ImageView skillStatus;
        @BindView(R.id.date_container)
        TextView skillDate;
        @BindView(R.id.high_five_icon)
        ImageView highFivesIcon;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.openLayoutFriends)
        LinearLayout openFriendsLinearView;
        @BindView(R.id.layoutFriends)
        public LinearLayout friendsLinearView;
        @BindView(R.id.layoutStartHighFivesDialog)
        LinearLayout layoutStartHighFiveDialog;

        /**
         * Private, yet usable by the adapter because nested classes share access. bind must run
         * after super and before the holder is returned, since TopYaItemViewHolder configures
         * mRecyclerView right away; setting the click listener again replaces the ViewHolder one
         * with this class's identical forwarding.
         */
        private VHSkill(View v) {

            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Holder for challenge rows: home and away team images, names and trophies, counts, a date, a
     * lock icon and the nested high-fivers list, all bound by ButterKnife.
     */
    public class VHChallenge extends FansAdapter1.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtChallengeName)
        TextView txtChallengeName;
        @BindView(R.id.date_container)
        TextView challengeDate;
        @BindView(R.id.layoutStartHighFivesDialog)
        LinearLayout layoutStartHighFiveDialog;
        @BindView(R.id.nameHomeTeam)
        TextView nameHomeTeam;
        @BindView(R.id.nameAwayTeam)
        TextView nameAwayTeam;
        @BindView(R.id.views_count)
        TextView txtCountViews;
        @BindView(R.id.home_profile_image)
        ImageView homeProfileImage;
        @BindView(R.id.away_profile_image)
        ImageView awayProfileImage;
        @BindView(R.id.countHighFives)
        TextView txtCountHighFives;
        @BindView(R.id.high_five_count)
        TextView highFiveCount;
        @BindView(R.id.high_five_icon)
        ImageView highFivesIcon;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.layoutFriends)
        public LinearLayout friendsLinearView;
        @BindView(R.id.my_recycler_view_container)
        LinearLayout myRecyclerViewContainer;



        @BindView(R.id.awayTeam_win)
        ImageView awayTeamWin;
        @BindView(R.id.lock_icon)
        ImageView lockIcon;

        @BindView(R.id.openLayoutFriends)
        LinearLayout openFriendsLinearView;
        @BindView(R.id.imageAwayTeam)
        ImageView imageAwayTeam;
        @BindView(R.id.imageHomeTeam)
        ImageView imageHomeTeam;
        @BindView(R.id.homeTeam_win)
        ImageView homeTeamWin;
        @BindView(R.id.info_text)
        public TextView txtHeader;

        private VHChallenge(View v) {

            super(v);
            ButterKnife.bind(this, v);
            // lockIcon exists only once bind has run; it is hidden at creation and no binding code
            // in this adapter shows it again.
            lockIcon.setVisibility(View.INVISIBLE);
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }


}
