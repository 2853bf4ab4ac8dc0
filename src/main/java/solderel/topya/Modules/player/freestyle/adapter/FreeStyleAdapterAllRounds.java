/*
 * Shows each round of a head-to-head challenge as one list row, with the home and away submitted
 * videos side by side. The item count comes from the home team's round list. bindTopYaViewHolder
 * reads the round at the same position from both teams, fills the round label, loads a thumbnail
 * with Picasso, shows or hides a play icon and attaches a click handler that plays the video
 * through MyGlobalFunctions.playExoVideo. Clicking the row itself passes the adapter position to
 * the listener set through SetOnItemClickListener. Each step catches its own exceptions, so a
 * round with missing data is left with blank images and the bind still finishes.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.PlayerHighlightsChallengeData;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.MyGlobalFunctions;

public class FreeStyleAdapterAllRounds extends TopYaFooterAdapter<FreeStyleAdapterAllRounds.ViewHolder> {
    private Context context;
    private final ChallengeClass challenge;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Optional; row clicks do nothing while this is null.
     */
    private OnItemClickListener mItemClickListener;
    private Unbinder unbinder;

    public FreeStyleAdapterAllRounds(Context context, ChallengeClass challenge) {
        super(context);
        this.challenge = challenge;
        this.context = context;
    }

    /**
     * Returns the home team's round count plus one, so a count of 3 gives 4 items; any exception
     * while reading, such as a missing home team or round list, gives 0.
     */
    @Override
    public int getItemCount() {
        try{
            PlayerHighlightsChallengeData.HomeTeamClass home = this.challenge.getHomeTeam();
            return home.getRounds().count + 1;
        }catch (Exception ex){
            return 0;
        }
    }

    @Override
    public long getTopYaItemId(int position) {
       return 0;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.freestyle_all_rounds, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Binding again with the adapter as the target replaces the unbinder that the ViewHolder
        // constructor has just stored.
        unbinder = ButterKnife.bind(this, view);
        return viewHolder;
    }


    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // These stay null when the challenge lacks a team; the later steps then throw inside their
        // try blocks and fall back to blank views.
        PlayerHighlightsChallengeData.HomeTeamClass homeTeam = null;
        PlayerHighlightsChallengeData.AwayTeamClass awayTeam = null;

        try {
            if(this.challenge.getHomeTeam() != null){
                homeTeam = this.challenge.getHomeTeam();
            }

            if(this.challenge.getAwayTeam() != null){
                awayTeam = this.challenge.getAwayTeam();
            }

            ((ViewHolder)holder).txtRoundNumber.setText("ROUND " + homeTeam.getRounds().items.get(position).roundNumber);

        }catch (Exception ex){
            ex.printStackTrace();
        }



        ((ViewHolder)holder).homeTeamVideo.setImageBitmap(null);
        // Declared outside the try so the play-icon and click steps below still see the video that
        // was reached, or null if the lookup failed.
        VideoClass vc = null;
        try{
            // Takes the first video of the round at this position; a position past the end of the
            // home rounds throws, and the image is cleared.
            vc = homeTeam.getRounds().items.get(position).videos.items.get(0).submittedVideo;


            ArrayList<ThumbnailsClass> thumbnails = vc.thumbnails;

            // Starts with the first thumbnail and switches to the first one whose aspect ratio is
            // 1:1; ratios [16:9, 1:1] pick the second URL, while [16:9, 4:3] keep the first.
            String url = thumbnails.get(0).mediaUrl;;

            // prefer the square thumbnail if there is one
            for(int i = 0; i < thumbnails.size(); i++){
                if(thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")){
                    url = thumbnails.get(i).mediaUrl;
                    break;
                }
            }

            try{
                // Picasso loads the image asynchronously, showing the transparent placeholder
                // until it arrives; fit with centerInside scales it to lie within the view's
                // bounds.
                Picasso.get()
                        .load(url)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((ViewHolder)holder).homeTeamVideo);
            }catch (Exception ex){
                ((ViewHolder)holder).homeTeamVideo.setImageBitmap(null);
            }


        }catch (Exception ex){
            ex.printStackTrace();
            ((ViewHolder)holder).homeTeamVideo.setImageBitmap(null);
        }

        try{
            // The play icon appears only when the video has at least one media entry; INVISIBLE
            // keeps the icon's space in the layout.
            if(vc != null && vc.videoMedia != null && !vc.videoMedia.isEmpty())
                ((ViewHolder)holder).playIconHome.setVisibility(View.VISIBLE);
            else
                ((ViewHolder)holder).playIconHome.setVisibility(View.INVISIBLE);
        }catch (Exception ex){}


        ((ViewHolder)holder).awayTeamVideo.setImageBitmap(null);
        VideoClass vc1 = null;
        try{

            // Pairs the away round with the home round by list index, not by roundNumber.
            vc1 = awayTeam.getRounds().items.get(position).videos.items.get(0).submittedVideo;



            ArrayList<ThumbnailsClass> thumbnails = vc1.thumbnails;

            String url = thumbnails.get(0).mediaUrl;;

            for(int i = 0; i < thumbnails.size(); i++){
                if(thumbnails.get(i).aspectRatio.equalsIgnoreCase("1:1")){
                    url = thumbnails.get(i).mediaUrl;
                    break;
                }
            }

            try{
                Picasso.get()
                        .load(url)
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(((ViewHolder)holder).awayTeamVideo);
            }catch (Exception ex){
                ((ViewHolder)holder).awayTeamVideo.setImageBitmap(null);
            }


        }catch (Exception ex){
            ex.printStackTrace();
            ((ViewHolder)holder).awayTeamVideo.setImageBitmap(null);
        }

        try{
            if(vc1 != null && vc1.videoMedia != null && !vc1.videoMedia.isEmpty())
                ((ViewHolder)holder).playIconAway.setVisibility(View.VISIBLE);
            else
                ((ViewHolder)holder).playIconAway.setVisibility(View.INVISIBLE);
        }catch (Exception ex){}


        // A final copy so the anonymous click listener can capture the home video found above.
        final VideoClass finalHomeVideo = vc;

        ((ViewHolder)holder).homeTeamVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{


                    // Only a video whose status equals Available, ignoring case, is played; any
                    // other status or a null video does nothing on click.
                    if (finalHomeVideo != null && finalHomeVideo.status.equalsIgnoreCase("Available")) {
                        ArrayList<VideoMediaClass> videoMedia = finalHomeVideo.videoMedia;
                        // Defaults to the first media URL and uses the first entry of type hls
                        // instead when one exists.
                        String url = videoMedia.get(0).mediaUrl;

                        // prefer the HLS stream if there is one
                        for(int i = 0; i < videoMedia.size(); i++){
                            if(videoMedia.get(i).type == VideoType.hls){
                                url = videoMedia.get(i).mediaUrl;
                                break;
                            }

                        }

                        MyGlobalFunctions.playExoVideo(FreeStyleAdapterAllRounds.this.context, url);
                    }

                }catch (Exception ex){

                }


            }
        });

        // Away counterpart of the home handler, with the same status check and the same hls
        // preference.
        final VideoClass finalAwayVideo = vc1;

        ((ViewHolder)holder).awayTeamVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    if (finalAwayVideo != null && finalAwayVideo.status.equalsIgnoreCase("Available")) {
                        ArrayList<VideoMediaClass> videoMedia = finalAwayVideo.videoMedia;
                        String url = videoMedia.get(0).mediaUrl;

                        for(int i = 0; i < videoMedia.size(); i++){
                            if(videoMedia.get(i).type == VideoType.hls){
                                url = videoMedia.get(i).mediaUrl;
                                break;
                            }

                        }

                        MyGlobalFunctions.playExoVideo(FreeStyleAdapterAllRounds.this.context, url);
                    }

                }catch (Exception ex){

                }

            }
        });

    }

    /**
     * Holds one row's views; row clicks report the adapter position, while clicks on the two
     * thumbnails go to the listeners set on them during bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        @BindView(R.id.home_team_video)
        public ImageView homeTeamVideo;
        @BindView(R.id.away_team_video)
        public ImageView awayTeamVideo;
        @BindView(R.id.txtRoundNumber)
        public TextView txtRoundNumber;
        @BindView(R.id.play_icon)
        public ImageView playIconHome;
        @BindView(R.id.play_icon1)
        public ImageView playIconAway;


        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields and stores the result in the adapter's single shared
            // unbinder field, which keeps only the most recent binding.
            unbinder = ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if ( mItemClickListener != null) {
                // getAdapterPosition returns NO_POSITION (-1) when the holder is not currently
                // bound, and that value is passed on unchanged.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
