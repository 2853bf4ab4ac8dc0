/*
 * Feeds a RecyclerView with a player's highlight rows, each either a skill video or a two-team
 * challenge, plus one footer row when the list is not empty. The row kind depends on whether the
 * item carries a player skill. Creation inflates the matching layout, and binding fills it from
 * the shared HighLightsSkills data and attaches handlers that open the high-five and share dialog,
 * play videos, toggle fan visibility and record high fives. Network calls go through checkInternet
 * and BackgroundWorker while the UI changes at once; only visibility changes are rolled back on
 * failure. Binding near the end requests the next page, which changeItems appends.
 */
package solderel.topya.Modules.player.highlights.adapter;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

import solderel.topya.Model.HighLightsSkills;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.fans.adapter.FeedAdapterHighFivesAdapter;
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

public class HighlightsAdapter1 extends TopYaFooterAdapter<HighlightsAdapter1.ViewHolder> implements ImageDoneDownloadingListener, MenageBitmapHashListFromadapter {

    ArrayList<ImageView> highFivesPicturesList;
    /**
     * Shared list and paging state: every position used below indexes its item list, changeItems
     * appends to it and clearItems empties it.
     */
    private HighLightsSkills highlightsData;
    LoadMoreItemsInTheList loadMoreItemsInTheListListener;
    private OnItemClickListener mItemClickListener;
    private Context context;
    /**
     * Reassigned each time a row is created; each nested list keeps the manager that was made for
     * it.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * Overwritten by every holder constructor, so it refers to the binding of the most recently
     * created holder.
     */
    private Unbinder unbinder;
    /**
     * Set from the stored user in each skill holder constructor; skill rows compare high-fivers
     * against it.
     */
    private String username;

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */

    public HighlightsAdapter1(Context context, LoadMoreItemsInTheList loadMoreItemsInTheListListener, HighLightsSkills highlightsData) {
        // The load-more listener goes to the superclass; the bind code calls it through the
        // inherited loadMoreItems.
        super(context, loadMoreItemsInTheListListener);
        this.highlightsData = highlightsData;
        api = new RestApi(context);
        this.context = context;
        // localUser is read from the same preferences again in every holder constructor.
        localUser = PreferencesManager.getInstance(context).getUser();
    }

    /**
     * Values for the two item row types; getItemViewType returns 2 for the footer row.
     */
    private static final int TYPE_CHALLENGE = 0;
    private static final int TYPE_SKILL = 1;

    /**
     * These four callbacks share bmpImages, a URL-keyed bitmap cache that lives as long as the
     * adapter. The adapter passes itself to each nested high-fives adapter it creates.
     */
    @Override
    public void onImageDownloaded(int position, boolean done, Bitmap bitmap, String imageUrl) {
        // A later download with the same URL replaces the stored bitmap.
        bmpImages.put(imageUrl, bitmap);
    }

    @Override
    public boolean ifBitmapListContains(String imageUrl) {
        return bmpImages.containsKey(imageUrl);
    }

    @Override
    public Bitmap getBitmapFromTheList(String imageUrl) {
        // Returns null for a URL that was never stored.
        return bmpImages.get(imageUrl);
    }

    @Override
    public void putBitmapItTheList(String imageUrl, Bitmap bitmap) {
        bmpImages.put(imageUrl, bitmap);
    }

    /**
     * Holders call this listener with the adapter position on a row tap; while it is null, taps do
     * nothing.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Opens the high-five and share dialog for a skill row. If the item is missing, an empty
     * HighLightsSkillData is passed so the dialog still opens.
     */
    private void openHighfiveSkillDetails(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog", "highfive");
        bundle.putString("type", "skill");
        try {
            bundle.putSerializable("HIGHFIVE_DATA", highlightsData.getItems().get(position));
        } catch (Exception e) {
            bundle.putSerializable("HIGHFIVE_DATA", new HighLightsSkillData());
        }
        // The context must be an AppCompatActivity. This cast is outside the try, so any other
        // context throws ClassCastException.
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        // The dialog fragment is added into R.id.container of that activity.
        BaseFragmentUtil.addFragment(R.id.container, fragmentManager, HighlightsHighFivesAndShareDialogFragment.newInstance(bundle));
    }

    /**
     * Opens the same dialog for a challenge row, sending the item's challenge object instead of
     * the item itself.
     */
    private void openHighfiveChallengeDetails(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("dialog", "highfive");
        bundle.putString("type", "challenge");
        try {
            HighLightsSkillData item = highlightsData.getItems().get(position);
            PlayerHighlightsChallengeData challenge = item.challenge;
            // The row-level high fives and href are copied onto the challenge so the dialog
            // receives them; this also changes the challenge object held in the list.
            challenge.setHighFives(item.highFives);
            challenge.setHref(item.href);
            bundle.putSerializable("HIGHFIVE_DATA", challenge);
        } catch (Exception e) {
            bundle.putSerializable("HIGHFIVE_DATA", new PlayerHighlightsChallengeData());
        }
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.addFragment(R.id.container, fragmentManager, HighlightsHighFivesAndShareDialogFragment.newInstance(bundle));
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is never the footer. With three items getItemCount is 4, so position 3 gets
        // type 2, while positions 0 to 2 are classified by isViewHolderTypeSkill.
        if (position != 0 && position == getItemCount() - 1) {
            // footer row
            return 2;
        }
        if (isViewHolderTypeSkill(position))
            return TYPE_SKILL;
        else
            return TYPE_CHALLENGE;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {

        // Only the two item types are built here; any other value, including the footer's 2,
        // throws RuntimeException.
        if (viewType == TYPE_SKILL) {
            View v_com = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_row1, parent, false);
            ViewHolderSkill vh = new ViewHolderSkill(v_com);
            // The high-fivers panel starts hidden; only the openFriendsLinearView handler shows
            // it.
            vh.friendsLinearView.setVisibility(View.GONE);
            vh.mRecyclerView.setHasFixedSize(true);
            // the high-fives row cannot be scrolled by the user
            mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            vh.mRecyclerView.setLayoutManager(mLayoutManager);
            // Nested scrolling is turned off for skill rows only; the challenge branch keeps the
            // default.
            vh.mRecyclerView.setNestedScrollingEnabled(false);
            return vh;
        } else if (viewType == TYPE_CHALLENGE) {
            View v_com = LayoutInflater.from(parent.getContext()).inflate(R.layout.highlights_row2, parent, false);
            VHChallenge vh = new VHChallenge(v_com);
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
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + " + make sure your using types correctly");
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        highFivesPicturesList = new ArrayList<>();
        // The handlers below capture this item and the bound position, and act on this item as it
        // was at bind time.
        final HighLightsSkillData data = this.highlightsData.getItems().get(position);
        if (holder instanceof ViewHolderSkill) {
            ((ViewHolderSkill) holder).friendsLinearView.setVisibility(View.GONE);
            ((ViewHolderSkill) holder).imageTeamBadge.setImageBitmap(null);
            ((ViewHolderSkill) holder).mProgressbar.setVisibility(View.INVISIBLE);
            // High-five state is recomputed on every bind. It is reset to false with the outlined
            // icon, then set when a high-fiver's username equals the username field.
            data.haveHighFived = false;
            ((ViewHolderSkill) holder).highFivesIcon.setImageResource(R.drawable.high_five_outlined);
            // The loop stops at the first match. A null high-fives object or item list skips it,
            // which leaves the outlined icon.
            for (int i = 0; data.highFives != null && data.highFives.items != null && i < data.highFives.items.size(); i++) {
                if (data != null && data.highFives != null && data.highFives.items.get(i).user != null && data.highFives.items.get(i).user.getUsername() != null && !data.highFives.items.get(i).user.getUsername().isEmpty() && data.highFives.items.get(i).user.getUsername().equals(username)) {
                    data.haveHighFived = true;
                    ((ViewHolderSkill) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                    break;
                }
            }
            try {
                // Fan-visible items show the unlocked icon, others the locked one; an exception
                // falls back to unlocked.
                if (data.isViewableToFans) {
                    ((ViewHolderSkill) holder).iconLock.setImageResource(R.drawable.gray_unlock);
                } else {
                    ((ViewHolderSkill) holder).iconLock.setImageResource(R.drawable.coach_lock);
                }
            } catch (Exception e) {
                ((ViewHolderSkill) holder).iconLock.setImageResource(R.drawable.gray_unlock);
            }
            ((ViewHolderSkill) holder).iconLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag and icon flip at once, before the request. If the request
                    // fails, setViewableToFans restores the flag and refreshes the list.
                    try {
                        if (data.isViewableToFans) {
                            data.isViewableToFans = false;
                            ((ViewHolderSkill) holder).iconLock.setImageResource(R.drawable.coach_lock);
                            setViewableToFans(position, false);
                        } else {
                            data.isViewableToFans = true;
                            ((ViewHolderSkill) holder).iconLock.setImageResource(R.drawable.gray_unlock);
                            setViewableToFans(position, true);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Each text sits in its own try, so a missing nested object leaves only that view as
            // it was while the rest still bind.
            try {
                ((ViewHolderSkill) holder).txtSkillTitle.setText(data.playerSkill.skill.getName());
            } catch (Exception e) {
            }
            try {
                // Picasso loads the avatar asynchronously, scaled to fit and centered inside the
                // view, with a transparent placeholder while loading.
                Picasso.get()
                        .load(data.playerSkill.playerPath.getPlayer().getAvatarURL())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((ViewHolderSkill) holder).profileImage);
            } catch (Exception e) {
                ((ViewHolderSkill) holder).profileImage.setImageBitmap(null);
            }
            // Only a NullPointerException is caught here, and then the name is cleared.
            try {
                ((ViewHolderSkill) holder).profileName.setText(data.playerSkill.playerPath.getPlayer().getUsername());
            } catch (NullPointerException e) {
                ((ViewHolderSkill) holder).profileName.setText("");
            }
            try {
                ((ViewHolderSkill) holder).txtCountViews.setText(data.views.count.split("\\.")[0]);
            } catch (Exception e) {
            }
            try {
                ((ViewHolderSkill) holder).highFiveCount.setText(data.highFives.count.split("\\.")[0]);
            } catch (Exception e) {
            }
            try {
                ((ViewHolderSkill) holder).txtCountHighFives.setText(data.highFives.count.split("\\.")[0]);
            } catch (Exception e) {
            }
            try {

                // The date is parsed from a yyyy-MM-dd'T'HH:mm:ss prefix, and DateFormat.parse
                // ignores any trailing text such as fractional seconds. It is shown as full month
                // name, day and year in the default locale; any failure clears the text.
                SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date d1 = fmtOut.parse(data.date);

                SimpleDateFormat fmtOut2 = new SimpleDateFormat("MMMM d, yyyy");
                String formattedDate = fmtOut2.format(d1);
                ((ViewHolderSkill) holder).skillDate.setText(formattedDate);
            } catch (Exception e) {
                ((ViewHolderSkill) holder).skillDate.setText("");
            }
            ((ViewHolderSkill) holder).layoutStartHighFiveDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHighfiveSkillDetails(position);
                }
            });
            ((ViewHolderSkill) holder).mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Lifting a finger over the nested list opens the dialog. Returning false
                    // leaves the event to the list's own handling.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            openHighfiveSkillDetails(position);
                            break;
                    }
                    return false;
                }
            });
            ((ViewHolderSkill) holder).imageTeamBadge.setImageBitmap(null);
            try {
                Picasso.get()
                        .load(data.playerSkill.skill.getBadgeUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((ViewHolderSkill) holder).imageTeamBadge);
            } catch (Exception e) {

                ((ViewHolderSkill) holder).imageTeamBadge.setImageBitmap(null);
            }
            ((ViewHolderSkill) holder).imageStartVideoDialog.setImageBitmap(null);
            try {
                // The first thumbnail is the default, and the first one whose aspect ratio equals
                // 1:1 (ignoring case) replaces it; for ratios [16:9, 1:1] the second URL is used.
                // An empty list throws on get(0), and the image stays cleared.
                ArrayList<ThumbnailsClass> thumbnails = data.playerSkill.video.thumbnails;
                String thumbLink = thumbnails.get(0).mediaUrl;
                for (int tmb_index = 0; tmb_index < thumbnails.size(); tmb_index++) {
                    if (thumbnails.get(tmb_index).aspectRatio.equalsIgnoreCase("1:1")) {
                        thumbLink = thumbnails.get(tmb_index).mediaUrl;
                        break;
                    }
                }
                Picasso.get()
                        .load(thumbLink)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((ViewHolderSkill) holder).imageStartVideoDialog);
            } catch (Exception e) {
                ((ViewHolderSkill) holder).imageStartVideoDialog.setImageBitmap(null);

            }
            ((ViewHolderSkill) holder).openFriendsLinearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the high-fivers panel. Opening it the first time also records
                    // a high five: the request is sent, the count becomes getCountInt() plus one,
                    // the local user is appended as a high-fiver and the icon is filled. These
                    // local changes stay even if the request fails.
                    if (((ViewHolderSkill) holder).friendsLinearView.getVisibility() == View.VISIBLE) {
                        ((ViewHolderSkill) holder).friendsLinearView.setVisibility(View.GONE);
                    } else {
                        if (!data.haveHighFived) {
                            giveHighFiveOrViewVideo(data, true, false);
                            data.haveHighFived = true;
                            data.highFives.setCount("" + (data.highFives.getCountInt() + 1));
                            HighFiveData highFiveData = new HighFiveData();
                            highFiveData.user = localUser;
                            data.highFives.items.add(highFiveData);
                            ((ViewHolderSkill) holder).highFiveCount.setText(data.highFives.count);
                            ((ViewHolderSkill) holder).txtCountHighFives.setText(data.highFives.count);
                            ((ViewHolderSkill) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                        }
                        ((ViewHolderSkill) holder).friendsLinearView.setVisibility(View.VISIBLE);
                        // A new nested adapter is built from the item's high fives on every
                        // opening, with this adapter passed in.
                        try {
                            ((ViewHolderSkill) holder).mRecyclerView.setAdapter(new FeedAdapterHighFivesAdapter(context, data.highFives, HighlightsAdapter1.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            ((ViewHolderSkill) holder).imageStartVideoDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Playback first reports a view and raises the shown view count by one;
                        // the report runs in the background and is not awaited.
                        giveHighFiveOrViewVideo(data, false, false);
                        data.views.setCount("" + (data.views.getCountInt() + 1));
                        ((ViewHolderSkill) holder).txtCountViews.setText(data.views.count);

                        // The first media entry is the fallback and the first HLS entry is
                        // preferred. Missing video data or an empty list lands in the catch, which
                        // shows a toast instead of playing.
                        ArrayList<VideoMediaClass> videoMediaClasses = data.playerSkill.video.videoMedia;
                        String linkMedia = videoMediaClasses.get(0).mediaUrl;
                        for (int pos = 0; pos < videoMediaClasses.size(); pos++) {
                            if (videoMediaClasses.get(pos).type == VideoType.hls) {
                                linkMedia = videoMediaClasses.get(pos).mediaUrl;
                                break;
                            }
                        }
                        MyGlobalFunctions.playExoVideo(context, linkMedia);
                    } catch (Exception e) {
                        Toast.makeText(context, "This video is not available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (holder instanceof VHChallenge) {//challenge
            data.challenge.haveHighFived = false;
            ((VHChallenge) holder).highFivesIcon.setImageResource(R.drawable.high_five_outlined);
            // Here the match is against localUser's username; a null anywhere along the chain ends
            // the search silently through the catch.
            try {
                for (int i = 0; i < data.highFives.items.size(); i++) {
                    if (data.highFives.items.get(i).user.getUsername().equals(localUser.getUsername())) {
                        data.haveHighFived = true;
                        ((VHChallenge) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                        break;
                    }
                }
            } catch (Exception e) {
            }
            try {
                // Same date parsing and display rules as the skill row.
                SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date d1 = fmtOut.parse(data.date);

                SimpleDateFormat fmtOut2 = new SimpleDateFormat("MMMM d, yyyy");
                String formattedDate = fmtOut2.format(d1);
                ((VHChallenge) holder).challengeDate.setText(formattedDate);
            } catch (Exception e) {
                ((VHChallenge) holder).challengeDate.setText("");
            }

            ((VHChallenge) holder).friendsLinearView.setVisibility(View.GONE);
            // txtHeader can be null because its lookup is optional; the resulting
            // NullPointerException is caught.
            try {
                ((VHChallenge) holder).txtHeader.setText("");
                ((VHChallenge) holder).txtHeader.setText(data.challenge.description);
            } catch (NullPointerException e) {
            }
            try {
                ((VHChallenge) holder).txtCountHighFives.setText(data.highFives.count.split("\\.")[0]);
            } catch (Exception e) {
            }
            try {
                ((VHChallenge) holder).highFiveCount.setText(data.highFives.count.split("\\.")[0]);
            } catch (Exception e) {
            }
            try {
                ((VHChallenge) holder).txtCountViews.setText(data.views.count.split("\\.")[0]);
            } catch (Exception e) {
            }

            ((VHChallenge) holder).layoutstartHighFiveDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHighfiveChallengeDetails(position);
                }
            });
            ((VHChallenge) holder).mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:
                            openHighfiveChallengeDetails(position);
                            break;
                    }
                    return false;
                }
            });
            try {
                // The outcome picks the trophy: HomeTeamWon marks the home side, Draw marks
                // neither, and any other value marks the away side. A null outcome throws and
                // hides both.
                if (data.challenge.outcome.equals("HomeTeamWon")) {
                    ((VHChallenge) holder).homeTeamWin.setVisibility(View.VISIBLE);
                    ((VHChallenge) holder).homeTeamWin.setImageResource(R.drawable.icon_small_trophy_orange);
                    ((VHChallenge) holder).awayTeamWin.setVisibility(View.GONE);
                } else if (data.challenge.outcome.equals("Draw")) {
                    ((VHChallenge) holder).homeTeamWin.setVisibility(View.GONE);
                    ((VHChallenge) holder).awayTeamWin.setVisibility(View.GONE);
                } else {
                    ((VHChallenge) holder).homeTeamWin.setVisibility(View.GONE);
                    ((VHChallenge) holder).awayTeamWin.setVisibility(View.VISIBLE);
                    ((VHChallenge) holder).awayTeamWin.setImageResource(R.drawable.icon_small_trophy_orange);
                }
            } catch (Exception e) {
                ((VHChallenge) holder).homeTeamWin.setVisibility(View.GONE);
                ((VHChallenge) holder).awayTeamWin.setVisibility(View.GONE);
            }
            try {
                ((VHChallenge) holder).txtChallengeName.setText(data.challenge.name);
            } catch (Exception e) {
                ((VHChallenge) holder).txtChallengeName.setText("");
            }

            try {
                ((VHChallenge) holder).nameHomeTeam.setText(data.challenge.homeTeam.teamName);
            } catch (Exception e) {
                ((VHChallenge) holder).nameHomeTeam.setText("");
            }
            ((VHChallenge) holder).imageHomeTeam.setImageBitmap(null);
            try {
                // Each team's thumbnail follows the same rule as skill rows: first entry by
                // default, first 1:1 entry preferred.
                ArrayList<ThumbnailsClass> thumbnails = data.challenge.homeTeam.video.thumbnails;
                String thumbLink = thumbnails.get(0).mediaUrl;
                for (int tmb_index = 0; tmb_index < thumbnails.size(); tmb_index++) {
                    if (thumbnails.get(tmb_index).aspectRatio.equalsIgnoreCase("1:1")) {
                        thumbLink = thumbnails.get(tmb_index).mediaUrl;
                        break;
                    }
                }
                try {
                    Picasso.get()
                            .load(thumbLink)
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(((VHChallenge) holder).imageHomeTeam);
                } catch (Exception e) {
                    ((VHChallenge) holder).imageHomeTeam.setImageBitmap(null);
                }
            } catch (Exception e) {
                ((VHChallenge) holder).imageHomeTeam.setImageBitmap(null);
            }
            // Unlike the home name, a failure here leaves the away name as it was.
            try {
                ((VHChallenge) holder).nameAwayTeam.setText(data.challenge.awayTeam.teamName);
            } catch (Exception e) {
            }
            ((VHChallenge) holder).imageAwayTeam.setImageBitmap(null);
            try {
                ArrayList<ThumbnailsClass> thumbnails = data.challenge.awayTeam.video.thumbnails;
                String thumbLink = thumbnails.get(0).mediaUrl;
                for (int tmb_index = 0; tmb_index < thumbnails.size(); tmb_index++) {
                    if (thumbnails.get(tmb_index).aspectRatio.equalsIgnoreCase("1:1")) {
                        thumbLink = thumbnails.get(tmb_index).mediaUrl;
                        break;
                    }
                }
                try {
                    Picasso.get()
                            .load(thumbLink)
                            .placeholder(android.R.color.transparent)
                            .fit()
                            .centerInside()
                            .into(((VHChallenge) holder).imageAwayTeam);
                } catch (Exception e) {
                    ((VHChallenge) holder).imageAwayTeam.setImageBitmap(null);
                }
            } catch (Exception e) {
                ((VHChallenge) holder).imageAwayTeam.setImageBitmap(null);
            }

            ((VHChallenge) holder).away_profile_image.setImageBitmap(null);
            // Team images load into their own views, separate from the video thumbnails above.
            try {
                Picasso.get()
                        .load(data.challenge.awayTeam.teamImageUrl)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((VHChallenge) holder).away_profile_image);
            } catch (Exception e) {
                ((VHChallenge) holder).away_profile_image.setImageBitmap(null);
            }
            ((VHChallenge) holder).home_profile_image.setImageBitmap(null);
            try {
                Picasso.get()
                        .load(data.challenge.homeTeam.teamImageUrl)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((VHChallenge) holder).home_profile_image);
            } catch (Exception e) {
                ((VHChallenge) holder).home_profile_image.setImageBitmap(null);
            }
            ((VHChallenge) holder).imageHomeTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Only a non-null team video triggers the view report, the count increase
                        // and playback; later failures end silently in the catch.
                        if (data.challenge.homeTeam.video != null) {
                            giveHighFiveOrViewVideo(data, false, true);
                            data.views.setCount("" + (data.views.getCountInt() + 1));
                            ((VHChallenge) holder).txtCountViews.setText(data.views.count);
                            ArrayList<VideoMediaClass> videoMediaClasses = data.challenge.homeTeam.video.videoMedia;
                            String linkMedia = videoMediaClasses.get(0).mediaUrl;
                            for (int pos = 0; pos < videoMediaClasses.size(); pos++) {
                                if (videoMediaClasses.get(pos).type == VideoType.hls) {
                                    linkMedia = videoMediaClasses.get(pos).mediaUrl;
                                    break;
                                }
                            }
                            MyGlobalFunctions.playExoVideo(context, linkMedia);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            ((VHChallenge) holder).imageAwayTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (data.challenge.awayTeam.video != null) {
                            // Both team videos report the view against the challenge's href id,
                            // because isItChallenge is passed as true.
                            giveHighFiveOrViewVideo(data, false, true);
                            data.views.setCount("" + (data.views.getCountInt() + 1));
                            ((VHChallenge) holder).txtCountViews.setText(data.views.count);
                            ArrayList<VideoMediaClass> videoMediaClasses = data.challenge.awayTeam.video.videoMedia;
                            String linkMedia = videoMediaClasses.get(0).mediaUrl;
                            for (int pos = 0; pos < videoMediaClasses.size(); pos++) {
                                if (videoMediaClasses.get(pos).type == VideoType.hls) {
                                    linkMedia = videoMediaClasses.get(pos).mediaUrl;
                                    break;
                                }
                            }
                            MyGlobalFunctions.playExoVideo(context, linkMedia);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            ((VHChallenge) holder).openFriendsLinearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle as the skill row, except that the high five is sent for the
                    // challenge's href id.
                    if (((VHChallenge) holder).friendsLinearView.getVisibility() == View.VISIBLE) {
                        ((VHChallenge) holder).friendsLinearView.setVisibility(View.GONE);
                    } else {
                        if (!data.haveHighFived) {
                            giveHighFiveOrViewVideo(data, true, true);
                            data.haveHighFived = true;
                            data.highFives.setCount("" + (data.highFives.getCountInt() + 1));
                            HighFiveData highFiveData = new HighFiveData();
                            highFiveData.user = localUser;
                            data.highFives.items.add(highFiveData);
                            ((VHChallenge) holder).highFiveCount.setText(data.highFives.count);
                            ((VHChallenge) holder).txtCountHighFives.setText(data.highFives.count);
                            ((VHChallenge) holder).highFivesIcon.setImageResource(R.drawable.high_five_filled);
                        }
                        ((VHChallenge) holder).friendsLinearView.setVisibility(View.VISIBLE);
                        // Here the nested adapter takes the high fives from the list at this
                        // position instead of from the captured item.
                        try {
                            ((VHChallenge) holder).mRecyclerView.setAdapter(new FeedAdapterHighFivesAdapter(context, highlightsData.getItems().get(position).highFives, HighlightsAdapter1.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        // Binding either of the last two positions requests the next page when a next link exists.
        // With 5 items getItemCount is 6, so binding position 4 triggers it. Repeated binds there
        // call loadMore again until changeItems replaces the page.
        if (position >= getItemCount() - 2 && highlightsData.getPage() != null && highlightsData.getPage().nextHref != null) {
            loadMoreItems.loadMore(highlightsData.getPage().nextHref);
        }
    }


    private boolean isViewHolderTypeSkill(int position) {
        // A row is a skill row exactly when its item has a playerSkill; every other item is drawn
        // as a challenge.
        if (highlightsData.getItems().get(position).playerSkill != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends the new page's items and replaces the paging info; null only refreshes. Existing
     * positions keep their items, so handlers bound earlier still refer to the right rows.
     */
    public void changeItems(HighLightsSkills highlightsData) {
        if (highlightsData != null) {
            this.highlightsData.getItems().addAll(highlightsData.getItems());
            this.highlightsData.setPage(highlightsData.getPage());
        }
        this.notifyDataSetChanged();
    }


    /**
     * Holds the skill row's views, which ButterKnife fills in the constructor before anything
     * reads them.
     */
    public class ViewHolderSkill extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.layoutFriends)
        public LinearLayout friendsLinearView;
        @BindView(R.id.openLayoutFriends)
        public LinearLayout openFriendsLinearView;
        @BindView(R.id.high_five_count)
        public TextView highFiveCount;
        @BindView(R.id.layoutStartHighFivesDialog)
        public LinearLayout layoutStartHighFiveDialog;
        @BindView(R.id.imageStartVideoDialog)
        public ImageView imageStartVideoDialog;
        @BindView(R.id.imageteamBadge)
        public ImageView imageTeamBadge;
        @BindView(R.id.txtSkillTitle)
        public TextView txtSkillTitle;
        @BindView(R.id.countHighFives)
        public TextView txtCountHighFives;
        @BindView(R.id.countViews)
        public TextView txtCountViews;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.iconLock)
        public ImageView iconLock;
        @BindView(R.id.date_container)
        public TextView skillDate;
        @BindView(R.id.high_five_icon)
        public ImageView highFivesIcon;
        @BindView(R.id.profile_image_user)
        public ImageView profileImage;
        @BindView(R.id.profile_name_user)
        public TextView profileName;

        public ViewHolderSkill(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            // The lock shows only for the Player role; for others it is invisible but still takes
            // its space in the layout.
            if (!PreferencesManager.getInstance(context).getUserRole().equals("Player")) {
                iconLock.setVisibility(View.INVISIBLE);
            } else {
                iconLock.setVisibility(View.VISIBLE);
            }
            // Each skill holder refreshes the adapter-wide username and localUser from
            // preferences.
            username = PreferencesManager.getInstance(context).getUser().getUsername();
            localUser = PreferencesManager.getInstance(context).getUser();
            itemView.setOnClickListener(this);

        }

        /**
         * Reports getAdapterPosition, which can be NO_POSITION while the list is changing.
         */
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Challenge row holder; its lock icon is always hidden.
     */
    class VHChallenge extends ViewHolder implements View.OnClickListener {
        @BindView(R.id.info_text)
        public TextView txtHeader;
        @BindView(R.id.layoutFriends)
        public LinearLayout friendsLinearView;
        @BindView(R.id.openLayoutFriends)
        public LinearLayout openFriendsLinearView;
        @BindView(R.id.layoutStartHighFivesDialog)
        public LinearLayout layoutstartHighFiveDialog;
        @BindView(R.id.imageAwayTeam)
        public ImageView imageAwayTeam;
        @BindView(R.id.awayTeam_win)
        public ImageView awayTeamWin;
        @BindView(R.id.imageHomeTeam)
        public ImageView imageHomeTeam;
        @BindView(R.id.homeTeam_win)
        public ImageView homeTeamWin;
        @BindView(R.id.nameHomeTeam)
        public TextView nameHomeTeam;
        @BindView(R.id.nameAwayTeam)
        public TextView nameAwayTeam;
        @BindView(R.id.txtChallengeName)
        public TextView txtChallengeName;
        @BindView(R.id.lock_icon)
        public ImageView lockIcon;
        @BindView(R.id.countHighFives)
        public TextView txtCountHighFives;
        @BindView(R.id.date_container)
        public TextView challengeDate;
        @BindView(R.id.views_count)
        public TextView txtCountViews;
        @BindView(R.id.high_five_count)
        public TextView highFiveCount;
        @BindView(R.id.high_five_icon)
        public ImageView highFivesIcon;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.home_profile_image)
        public ImageView home_profile_image;
        @BindView(R.id.away_profile_image)
        public ImageView away_profile_image;

        public VHChallenge(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            lockIcon.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(this);
        }
    }

    /**
     * The request runs only after the internet check, on a background worker. The item is looked
     * up by position when the toggle is tapped. On an error or a refused request the flag is
     * restored and the list refreshed.
     */
    public void setViewableToFans(final int position, final boolean isVisibleToFans) {
        // The item is taken before any asynchronous work, so the rollback below changes this exact
        // object.
        final HighLightsSkillData item = highlightsData.getItems().get(position);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                        // The flag is restored to the opposite of the requested value, which is
                        // the value the toggle replaced.
                        item.isViewableToFans = !isVisibleToFans;
                        notifyDataSetChanged();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() runs the Retrofit call synchronously here, and its Response
                        // becomes the task result.
                        return api.setViewableToFans(localUser.getUserId(), item.getHrefId(), isVisibleToFans).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        // A refused request means isSuccessful is false, that is, a status code
                        // outside 200 to 299.
                        if (!((retrofit2.Response<?>) result).isSuccessful()) {
                            item.isViewableToFans = !isVisibleToFans;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Empties the item list but keeps the paging info; a null data object only triggers a refresh.
     */
    public void clearItems() {
        if (highlightsData != null)
            this.highlightsData.getItems().clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when there is at least one item: 0 items give 0, 3 items give
        // 4. A null data object or item list gives 0 through the catch.
        int footerCount = 0;
        try {
            if (highlightsData.getItems().size() != 0)
                footerCount = 1;
            return (footerCount + highlightsData.getItems().size());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Sends either a high five or a view report, chosen by isItHighFive. For challenges the
     * challenge's href id is used, otherwise the item's own.
     */
    public void giveHighFiveOrViewVideo(final HighLightsSkillData dataFinal, final boolean isItHighFive, final boolean isItChallenge) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Errors show a dialog with the exception message; the local count and
                            // icon changes made by the caller are left as they are.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, "" + e.getMessage());
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        if (isItHighFive) {
                            if (isItChallenge) {
                                return api.highFive(localUser.getUserId(), dataFinal.challenge.getHrefId()).execute();
                            } else {
                                return api.highFive(localUser.getUserId(), dataFinal.getHrefId()).execute();
                            }
                        } else {
                            if (isItChallenge) {
                                return api.viewVideo(localUser.getUserId(), dataFinal.challenge.getHrefId()).execute();
                            } else {
                                return api.viewVideo(localUser.getUserId(), dataFinal.getHrefId()).execute();
                            }

                        }
                    }

                    // A completed call is ignored whatever its status code.
                    @Override
                    public void onComplete(Object result) {
                    }
                });
            }
        });
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * Base holder for both row kinds; it refreshes localUser and forwards row taps to the item
     * click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            localUser = PreferencesManager.getInstance(context).getUser();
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
     * URL-keyed image cache filled through the listener callbacks above; clearItems does not clear
     * it.
     */
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    /**
     * Set in the constructor and refreshed by every holder; high-five and visibility requests use
     * its user id.
     */
    private User localUser;
    /**
     * REST client created in the constructor and used for every request and internet check.
     */
    private RestApi api;

}
