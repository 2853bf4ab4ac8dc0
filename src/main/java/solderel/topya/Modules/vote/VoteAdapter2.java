/*
 * Fills a RecyclerView from the items of one VoteModel, plus a footer row from the base adapter.
 * Each row shows a skill name, a video thumbnail, and either a vote button or that item's share of
 * all votes, depending on the model-wide canVote flag. Tapping the vote button checks
 * connectivity, sends a PUT to the item's vote link on a background worker, and reports success
 * with the row position to the listener given at construction. Tapping the thumbnail plays the
 * item's video, using an HLS stream when one exists. The model is held by reference and read again
 * on every bind and tap.
 */
package solderel.topya.Modules.vote;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;


import retrofit2.Response;

import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.VoteModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

class VoteAdapter2 extends TopYaFooterAdapter<VoteAdapter2.ViewHolder> {




    /**
     * Gets the adapter position of any tapped row; while it is null, row taps do nothing.
     */
    private OnItemClickListener mItemClickListener;


    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }
    /**
     * Every ViewHolder constructor overwrites this, so it holds only the binding of the most
     * recently created holder.
     */
    private Unbinder unbinder;
    /**
     * Despite its type's name, it is called here only when a vote request returns a success code.
     */
    private ImageDoneDownloadingListener imageDoneDownloadingListener;



    public HashMap<String, Bitmap> bmpImages = new HashMap<>();

    /**
     * Every row's data comes from this model, and the item at the row's position is looked up
     * again each time a handler runs.
     */
    private VoteModel voteHeaders;

    private  Context context;


    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vote_row2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void bindTopYaViewHolder(final RecyclerView.ViewHolder viewHolder ,final int position) {

        // The cast holds because TopYaItemViewHolder always creates this ViewHolder type.
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Holders are recycled, so each bind replaces the previous click handler; the final
        // position captured here is the position at bind time.
        holder.voteButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View v) {

                    // Each tap stores a new RestApi in the shared api field, which backgroundTask
                    // reads when it runs.
                    api = new RestApi(context);
                    api.checkInternet(new Runnable() {
                        @Override
                        public void run() {

                            BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
                                @Override
                                public void onError(Exception e) {
                                    try {

                                        e.printStackTrace();
                                        // Appending "" turns a null exception message into the
                                        // text "null" rather than passing null to the dialog.
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(context, e.getMessage() + "");
                                    } catch (Exception e1) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onComplete(Object obj) {
                                    try {
                                        Response<Void> response = (Response<Void>) obj;
                                        // 200, 201 and 204 all count as a successful vote.
                                        if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                            imageDoneDownloadingListener.onImageDownloaded(position, true,null,"");


                                        } else {


                                            // For any other code, the error body's "message" is
                                            // shown, or the generic error message when the body
                                            // has none or is not JSON.
                                            MyGlobalFunctions.showResponseError(context, response, "message");


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public Object backgroundTask() throws Exception {
                                    // execute() makes the request synchronously, which is why it
                                    // runs inside the background task; its Response becomes the
                                    // object that onComplete casts.
                                    return api.putMethod(voteHeaders.getItems().get(position).getVoteHref()).execute();

                                }
                            });
                        }
                    });
            }


        });
        try {
            // A null anywhere along this chain leaves the header blank, so a recycled row does not
            // keep an earlier skill name.
            SkillClass skillClass = voteHeaders.getItems().get(position).getPlayerSkill().getSkill();
            holder.txtHeader.setText(skillClass.getName());
        }catch (NullPointerException e){
            holder.txtHeader.setText("");
        }


        // canVote applies to the whole model, so every row shows the vote button or every row
        // shows percentages. Any exception other than the null cases handled inside, such as an
        // out-of-range position, is swallowed and leaves those views as they were.
        try {
            if(voteHeaders.isCanVote()) {
                holder.voteBtnContainer.setVisibility(View.VISIBLE);
                holder.votesPercentContainer.setVisibility(View.INVISIBLE);
            }else{

                holder.voteBtnContainer.setVisibility(View.INVISIBLE);
                holder.votesPercentContainer.setVisibility(View.VISIBLE);
                try {
                    VoteModel.VoteItem item = voteHeaders.getItems().get(position);
                    int totalVotes = voteHeaders.getTotalVotes();
                    // Integer division truncates: 3 of 7 votes gives 300 / 7 = 42. A totalVotes of
                    // 0 gives a share of 0.
                    float percentage = totalVotes == 0 ? 0 : item.getVotes().getCount() * 100 / totalVotes;
                    // The float is cast back to int only to drop the ".0" from the label, for
                    // example 42.0 becomes "42%".
                    holder.countVotes.setText(((int) percentage) + "%");

                    // Both bars have zero width and a height of 7, with weights that sum to 100,
                    // so a 42% share splits the row 42 to 58.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 7, percentage);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 7, 100 - percentage);
                    holder.votesProgressContainer.setLayoutParams(params);
                    holder.votesProgressContainer2.setLayoutParams(params2);

                    // voteBtn marks the item this user voted for; it is only shown when voting is
                    // closed.
                    if (item.isMyVote()) {
                        holder.voteBtn.setVisibility(View.VISIBLE);
                    } else {
                        holder.voteBtn.setVisibility(View.INVISIBLE);

                    }
                }
                catch (NullPointerException e){
                    // When any vote data is null, the label is cleared and the whole bar is drawn
                    // as the empty part.
                    holder.countVotes.setText( "");

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 7, 0);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, 7, 100 );
                    holder.votesProgressContainer.setLayoutParams(params);
                    holder.votesProgressContainer2.setLayoutParams(params2);
                }
            }
        }catch (Exception e){

        }

        // The spinner shows while the thumbnail loads.
        holder.mProgressbar.setVisibility(View.VISIBLE);

        try {
            // The thumbnail used is the one at index size/2: for 5 entries that is index 2, and
            // for 4 entries also index 2. An empty list throws, and the catch below handles it.
            Picasso
                    .get()
                    .load(voteHeaders.getItems().get(position).getPlayerSkill().getVideo().thumbnails.get(voteHeaders.getItems().get(position).getPlayerSkill().getVideo().thumbnails.size()/2).mediaUrl)
                    .placeholder(android.R.color.transparent)

                    .fit()
                    .centerInside()
                    .into(holder.imageVideo, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The spinner is hidden whether the load succeeds or fails.
                            holder.mProgressbar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.mProgressbar.setVisibility(View.GONE);
                        }
                    });

        }catch (Exception e){
            // Clearing the bitmap keeps a recycled row from showing the previous item's thumbnail.
            holder.imageVideo.setImageBitmap(null);
            holder.mProgressbar.setVisibility(View.GONE);
        }

        holder.imageVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    ArrayList<VideoMediaClass> vid = new ArrayList<>();
                    // The middle videoMedia entry is the fallback URL. An empty list or any null
                    // in the chain throws, is swallowed, and nothing plays.
                    String value = voteHeaders.getItems().get(position).getPlayerSkill().getVideo().videoMedia.get(voteHeaders.getItems().get(position).getPlayerSkill().getVideo().videoMedia.size()/2).mediaUrl;
                    vid = voteHeaders.getItems().get(position).getPlayerSkill().getVideo().videoMedia;


                    // prefer an HLS stream over the middle entry
                    for(int i = 0; i < vid.size(); i++) {
                        if (vid.get(i).type == VideoType.hls) {
                            value = vid.get(i).mediaUrl;
                            break;
                        }
                    }
                    MyGlobalFunctions.playExoVideo(context,value);


                }catch (Exception e){}
            }
        });
    }


    /**
     * Shared by all rows and reassigned on every vote tap.
     */
    private RestApi api;



    /**
     * The holder is an inner class so its constructor and onClick can reach the adapter's unbinder
     * and click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {



        @BindView(R.id.info_text)
        public TextView txtHeader;
        @BindView(R.id.imageVideo)
        public ImageView imageVideo;
        @BindView(R.id.play_icon)
        public ImageView playIcon;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.count_votes)
        public TextView countVotes;
        @BindView(R.id.percent_container)
        public View votesProgressContainer;
        @BindView(R.id.percent_container2)
        public View votesProgressContainer2;
        @BindView(R.id.vote_btn)
        public ImageView voteBtn;
        @BindView(R.id.vote_button_container)
        public FrameLayout voteBtnContainer;
        @BindView(R.id.votes_percentage_container)
        public LinearLayout votesPercentContainer;
        @BindView(R.id.button)
        public Button voteButton;



        public ViewHolder(View itemView) {
            super(itemView);
            // Binding fills the @BindView fields, which bindTopYaViewHolder reads, so it has to
            // run before any bind.
            unbinder = ButterKnife.bind(this, itemView);
            // The whole row reacts to taps; the vote button and thumbnail set their own handlers
            // in bind.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            if (mItemClickListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or before layout, and it is passed on unchecked.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }

        }

    }


    /**
     * The context is kept both for RestApi and dialogs and for the base adapter; the model is
     * stored as the same object the caller passed.
     */
    public VoteAdapter2(Context context, LoadMoreItemsInTheList loadMoreItemsInTheList, VoteModel _voteHeaders, ImageDoneDownloadingListener imageDoneDownloadingListener) {
        super(context, loadMoreItemsInTheList);
       this.voteHeaders = _voteHeaders;
       this.context = context;

        this.imageDoneDownloadingListener = imageDoneDownloadingListener;
    }



    private int maxImageHeight = 100;


    @Override
    public int getItemCount() {

        // one extra row for the footer when there are items
        try{
            // One extra row is added for the footer only when there are items, so 3 items give 4
            // rows and 0 items give 0. A null model or item list gives 0.
            return voteHeaders.getItems().size() != 0 ? voteHeaders.getItems().size() +1 : voteHeaders.getItems().size() ;
        }catch (Exception e){
            return 0;
        }
    }

    @Override
    public long getTopYaItemId(final int position) {
        // Every item reports the same id, 0.
        return 0;
    }



}
