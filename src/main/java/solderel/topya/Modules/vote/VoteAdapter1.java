/*
 * Shows a paged list of vote challenges, each row pairing a home and an away team with names,
 * thumbnails and either two vote buttons or two percentage bars. bindTopYaViewHolder fills a row
 * from the item in voteHeaders at that position, wires the thumbnails to video playback and the
 * buttons to voteForItem, and asks loadMoreItems for the next page when the row is near the end.
 * voteForItem sends a PUT and swaps in the challenge the server returns, and addItemsToAdapter
 * appends further pages. The items list inside voteHeaders is shared state that clearItems,
 * addItemsToAdapter and voteForItem all change in place, and getItemCount adds one footer slot
 * whenever that list is not empty.
 */
package solderel.topya.Modules.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.VoteChallengesModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

 class VoteAdapter1 extends TopYaFooterAdapter<VoteAdapter1.ViewHolder> {
    /**
     * Each ViewHolder constructor overwrites this, so it holds only the binding of the most
     * recently created holder.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    public HashMap<String, Bitmap> bmpImages = new HashMap<String, Bitmap>();
    /**
     * Backing data for all rows; the constructor keeps the caller's object itself, so the caller
     * sees every change the adapter makes to its items and page.
     */
    public VoteChallengesModel voteHeaders;
    /**
     * Replaced by each voteForItem call and read again inside that call's background task.
     */
    private RestApi api;
    private Context context;
    public VoteAdapter1(Context context, LoadMoreItemsInTheList loadMoreItems, VoteChallengesModel voteHeaders){
        super(context, loadMoreItems);
        this.voteHeaders = voteHeaders;
        this.context=context;
    }
    // allows clicks events to be caught
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Empties the list in place but leaves the page data untouched; afterwards getItemCount
     * returns 0, so the footer slot disappears too.
     */
    public void clearItems() {
        if (voteHeaders != null && voteHeaders.getItems() != null) {
            voteHeaders.getItems().clear();
        }
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_row1, parent, false);
        return new ViewHolder(v); // view holder for normal items
    }

    // inner class to hold a reference to each item of RecyclerView
     public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtHeader)
        public TextView txtHeader;

        @BindView(R.id.description_txt)
        public TextView txtDesc;

        @BindView(R.id.imageHomeTeam)
        public ImageView imageHomeTeam;

        @BindView(R.id.imageAwayTeam)
        public ImageView imageAwayTeam;
        @BindView(R.id.txtHomeTeam)
        public TextView txtHomeTeam;

        @BindView(R.id.txtAwayTeam)
        public TextView txtAwayTeam;

        @BindView(R.id.btnVoteHome)
        public Button btnVoteHome;
        @BindView(R.id.btnVoteAway)
        public Button btnVoteAway;
        @BindView(R.id.linearReviewVotes)
        public LinearLayout linearReviewVotes;

        @BindView(R.id.count_votes1)
        public TextView count_votes1;

        @BindView(R.id.count_votes2)
        public TextView count_votes2;

        @BindView(R.id.vote_btn1)
        public ImageView vote_btn1;
        @BindView(R.id.vote_btn2)
        public ImageView vote_btn2;
        @BindView(R.id.percent_container21)
        public View percent_container21;

        @BindView(R.id.percent_container22)
        public View percent_container22;
        @BindView(R.id.percent_container11)
        public View percent_container11;

        @BindView(R.id.percent_container12)
        public View percent_container12;

        public ViewHolder(View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a holder whose item has been
         * removed, and that value is passed to the listener unchanged.
         */
        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view,getAdapterPosition());
            }
        }
    }

    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Starts with an empty ChallengeClass, so if the lookup below throws, the later blocks
        // still run against this blank object and fall back to their own defaults.
        ChallengeClass cc=new ChallengeClass();

        // Each view gets its own try block, so one missing team or name blanks only that view (set
        // to a single space) and the rest of the row still binds.
        try {
            cc=voteHeaders.getItems().get(position);
            ((ViewHolder) holder).txtHomeTeam.setText(cc.getHomeTeam().teamName);
        }catch(Exception e){
            ((ViewHolder) holder).txtHomeTeam.setText(" ");
        }
        try {
            ((ViewHolder) holder).txtAwayTeam.setText(cc.getAwayTeam().teamName);
        }catch(Exception e){
            ((ViewHolder) holder).txtAwayTeam.setText(" ");
        }
        try{
            ((ViewHolder) holder).txtHeader.setText(cc.getName());
        }catch(Exception e){
            ((ViewHolder) holder).txtHeader.setText(" ");
        }
        try {
            ((ViewHolder) holder).txtDesc.setText(cc.getDescription());
        }catch(Exception e){
            ((ViewHolder) holder).txtDesc.setText(" ");
        }
        try {
             // Takes the last thumbnail entry of the home team and splits its URL on slashes to
             // get the final path segment; any failure here is only logged.
             String[] parts = cc.getHomeTeam().video.thumbnails.get(cc.getHomeTeam().video.thumbnails.size()-1).mediaUrl.split("/");
             String fileName = parts[parts.length - 1];

        }catch (Exception e){
            Log.e("Exception ",e.toString());
        }
        try{
            // Loads the last thumbnail with a transparent placeholder, scaled to fit inside the
            // view; on failure the image is cleared so a recycled row does not keep the previous
            // team's picture.
            Picasso.get().load(cc.getHomeTeam().video.thumbnails.get(cc.getHomeTeam().video.thumbnails.size()-1).mediaUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((ViewHolder) holder).imageHomeTeam);
        }catch(Exception e){
            ((ViewHolder) holder).imageHomeTeam.setImageBitmap(null);
        }
        try {
          Picasso.get().load(cc.getAwayTeam().video.thumbnails.get(cc.getAwayTeam().video.thumbnails.size()-1).mediaUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((ViewHolder) holder).imageAwayTeam);
        }catch(Exception e){
            ((ViewHolder) holder).imageAwayTeam.setImageBitmap(null);
        }
        ((ViewHolder) holder).imageAwayTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    final ArrayList<String> urls1=new ArrayList<>();
                    // The item is read again at click time through the captured position, so the
                    // video list comes from whatever challenge sits at that index when the tap
                    // happens.
                    ArrayList<VideoMediaClass> videoMediaClasses = voteHeaders.getItems().get(position).getAwayTeam().video.videoMedia;

                    // The fallback is the second-to-last media entry, or the only one.
                    final String midLevelPlayback =  videoMediaClasses.get(Math.max(0, videoMediaClasses.size() -2)).mediaUrl;
                    // prefer the HLS stream when one is available
                    for (int idx = 0; idx < videoMediaClasses.size(); ++idx){
                        VideoMediaClass videoMediaClass = videoMediaClasses.get(idx);
                        // The first entry of type hls wins, and the return stops the fallback
                        // below from also playing.
                        if (videoMediaClass.type == VideoType.hls){
                            MyGlobalFunctions.playExoVideo(context,videoMediaClass.mediaUrl);
                            return;
                        }
                    }
                    // Reached only when no entry has type hls; with 4 media entries the fallback
                    // is index 2, with 1 entry it is index 0, and an empty list has already thrown
                    // at the fallback lookup, so the tap plays nothing.
                    MyGlobalFunctions.playExoVideo(context,midLevelPlayback);

                }catch (Exception e){
                }
            }
        });
        ((ViewHolder) holder).imageHomeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final ArrayList<String> urls1 = new ArrayList<>();
                    // Same choice as the away thumbnail: the first hls entry if present, otherwise
                    // the second-to-last entry or the only one, and any exception makes the tap do
                    // nothing.
                    ArrayList<VideoMediaClass> videoMediaClasses = voteHeaders.getItems().get(position).getHomeTeam().video.videoMedia;

                    final String midLevelPlayback = videoMediaClasses.get(Math.max(0, videoMediaClasses.size() - 2)).mediaUrl;

                    // prefer the HLS stream when one is available
                    for (int idx = 0; idx < videoMediaClasses.size(); ++idx) {
                        VideoMediaClass videoMediaClass = videoMediaClasses.get(idx);
                        if (videoMediaClass.type == VideoType.hls) {
                            MyGlobalFunctions.playExoVideo(context, videoMediaClass.mediaUrl);
                            return;
                        }
                    }
                    MyGlobalFunctions.playExoVideo(context,midLevelPlayback);

                } catch (Exception e) {
                }
            }
        });
        ((ViewHolder) holder).btnVoteHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 try {
                     // Votes with the home team's voteHref for this position; a missing team or
                     // href is swallowed, so the tap does nothing.
                     voteForItem(voteHeaders.getItems().get(position).getHomeTeam().voteHref,position);
                 }catch(Exception e){

                 }
            }
        });
        ((ViewHolder) holder).btnVoteAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    voteForItem(voteHeaders.getItems().get(position).getAwayTeam().voteHref,position);

                }catch(Exception e){

                }
            }
        });

        try {
            // A positive total switches the row to the results layout and hides both vote buttons;
            // zero votes, or any exception while reading them, keeps the buttons and hides the
            // results.
            if (cc.getTotalVotes() > 0) {
                ((ViewHolder) holder).linearReviewVotes.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).btnVoteAway.setVisibility(View.GONE);
                ((ViewHolder) holder).btnVoteHome.setVisibility(View.GONE);

                try {
                    // Home share in percent, e.g. a count of 3 with a total of 12 gives 25; the
                    // label shows it cut to an int, and the two bars take weights value and 100 -
                    // value.
                    float value = cc.getHomeTeam().votes.count* 100 / cc.getTotalVotes();
                    ((ViewHolder) holder).count_votes1.setText(String.valueOf((int)value)+"%");
                    // Width 0 lets the weight alone set each bar's width, so the filled and empty
                    // parts split the row in the vote ratio; the height is 7 pixels.
                    final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 7, value);
                    final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 7, 100 - value);
                    ((ViewHolder) holder).percent_container11.setLayoutParams(params1);
                    ((ViewHolder) holder).percent_container12.setLayoutParams(params2);
                    // The marker vote_btn1 is visible only on the side with myVote set.
                    if (cc.getHomeTeam().myVote) {
                        ((ViewHolder) holder).vote_btn1.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).vote_btn1.setVisibility(View.INVISIBLE);
                    }
                }catch(Exception e){
                    ((ViewHolder) holder).vote_btn1.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).count_votes1.setText("0%");
                }
                try {
                    // Same calculation for the away team, drawn into percent_container21 and 22
                    // with the marker vote_btn2.
                    float value = cc.getAwayTeam().votes.count* 100 / cc.getTotalVotes();
                    ((ViewHolder) holder).count_votes2.setText(String.valueOf((int)value)+"%");
                    final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, 7, value);
                    final LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 7, 100 - value);
                    ((ViewHolder) holder).percent_container21.setLayoutParams(params1);
                    ((ViewHolder) holder).percent_container22.setLayoutParams(params2);
                    if (cc.getAwayTeam().myVote) {
                        ((ViewHolder) holder).vote_btn2.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).vote_btn2.setVisibility(View.INVISIBLE);
                    }
                }catch(Exception e){
                    ((ViewHolder) holder).vote_btn2.setVisibility(View.INVISIBLE);
                    ((ViewHolder) holder).count_votes2.setText("0%");
                }


            }else{
                ((ViewHolder) holder).linearReviewVotes.setVisibility(View.GONE);
                ((ViewHolder) holder).btnVoteAway.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).btnVoteHome.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

            ((ViewHolder) holder).linearReviewVotes.setVisibility(View.GONE);
            ((ViewHolder) holder).btnVoteAway.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).btnVoteHome.setVisibility(View.VISIBLE);
        }
        // Requests the next page while binding either of the last two positions of getItemCount;
        // with 10 items the count is 11, so binding position 9 triggers it, and it triggers again
        // on every such bind while nextHref stays set.
        if (position >= getItemCount() - 2 && voteHeaders.getPage()!= null && voteHeaders.getPage().nextHref != null) {
            loadMoreItems.loadMore(voteHeaders.getPage().nextHref);
        }
    }
    /**
     * Checks connectivity, then sends a PUT to href in the background while "Loading.." is shown.
     * On success the returned challenge replaces the item at position.
     */
    public void voteForItem(final String href,final  int position){
        // A new RestApi is created for every vote, using the adapter's context.
        api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(context, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() blocks until the response arrives, and the Response is
                        // returned for both success and error statuses.
                        return api.callPutMethod(href).execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response resultRes = (Response) result;
                            // Round-trips the body through Gson to turn it into a ChallengeClass;
                            // a null body serializes to "null", which parses back to null and
                            // leads to the error message branch.
                            ChallengeClass cc = new Gson().fromJson(new Gson().toJson(resultRes.body()), ChallengeClass.class);
                            if (cc == null) {
                                MyGlobalFunctions.showResponseError(context, resultRes, "message");
                                return;
                            }

                            // Replaces the challenge at the position captured at bind time;
                            // notifyItemChanged rebinds that row, so it now shows the vote
                            // percentages.
                            voteHeaders.getItems().set(position,cc);
                            notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Any failure of the request shows the generic error dialog;
                            // exceptions from showing it are ignored.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                        }catch (Exception ex){}
                    }
                });
            }
        });
    }
    /**
     * Appends the new page's items and replaces the page data, so the next load uses the new
     * nextHref; a null argument only refreshes the list.
     */
    public void addItemsToAdapter(VoteChallengesModel voteItems) {
        if (voteItems != null) {
            voteHeaders.getItems().addAll(voteItems.getItems());
            voteHeaders.setPage(voteItems.getPage());
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        try {
            // A footer slot is counted only when items exist: 0 items give 0 and 5 items give 6,
            // and a null model or list gives 0 through the catch.
            return voteHeaders.getItems().size() == 0 ? voteHeaders.getItems().size() : voteHeaders.getItems().size() + 1; // Add 1 for the EndFooter
        }catch (Exception e){
            return 0;
        }
    }

}
