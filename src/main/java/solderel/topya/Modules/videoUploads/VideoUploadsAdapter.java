/*
 * Adapts a VideoUploadStatusModel to a RecyclerView with one row per entry of its getArrayValues()
 * list. The list sets the row order, and each row's data is looked up in getHashMapVideos() by
 * that row's list value. Binding sets the name and the percentage bar. It also updates the entry's
 * previousStatus and counterForSameStatus, so the bar turns gray once the percentage has stayed
 * the same over more than three bindings in a row. changeItems() swaps in a new model and rebinds
 * every row, and a row click is passed to the listener with its adapter position.
 */
package solderel.topya.Modules.videoUploads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import solderel.topya.Model.VideoUploadStatusData;
import solderel.topya.Model.VideoUploadStatusModel;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

public class VideoUploadsAdapter extends RecyclerView.Adapter<VideoUploadsAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener mItemClickListener;
    /**
     * The empty list is replaced in the constructor by the model's list.
     */
    ArrayList<String> arrayListNames = new ArrayList<>();
    VideoUploadStatusModel videoUploadStatusModel;


    public VideoUploadsAdapter(Context context, VideoUploadStatusModel model) {
        this.context = context;
        videoUploadStatusModel = model;
        // The model must be non-null here, since getArrayValues() is called on it at once.
        this.arrayListNames = videoUploadStatusModel.getArrayValues();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void changeItems(VideoUploadStatusModel videoStatusModel) {
        videoUploadStatusModel = videoStatusModel;
        this.arrayListNames = videoUploadStatusModel.getArrayValues();
        // Redraws all rows. Each visible row is bound again, which runs the counter logic once for
        // each row on each model update.
        notifyDataSetChanged();
    }



    @Override
    public VideoUploadsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_uploads_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoUploadsAdapter.ViewHolder holder, int position) {
        VideoUploadStatusData data = null;
        try {
            // If the lookup throws, for example when the position is past the end of the list,
            // data stays null. The row then keeps whatever text and progress it last showed.
            data = videoUploadStatusModel.getHashMapVideos().get(arrayListNames.get(position));
        } catch (Exception e) {

        }

        if (data != null) {

            try {
                holder.txtVideoName.setText(data.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The colour uses the counter from earlier bindings, before this pass updates it.
                // Counter 4 gives gray and counter 3 gives blue.
                if (data.counterForSameStatus > 3) {
                    holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.custom_progress_gray));
                } else {
                    holder.progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.custom_progress_blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                holder.progressBar.setProgress(data.getStatusPercentage());
                // The counter counts bindings, not time. Suppose a video binds first at 40, so
                // previousStatus becomes 40. The next four bindings at 40 raise the counter to 1,
                // 2, 3 and 4. The binding after that shows gray, and any change in the percentage
                // resets the counter to 0.
                if(data.getStatusPercentage() == data.getPreviousStatus()){
                        videoUploadStatusModel.getHashMapVideos().get(arrayListNames.get(position)).counterForSameStatus = videoUploadStatusModel.getHashMapVideos().get(arrayListNames.get(position)).counterForSameStatus + 1;
                }else{
                    videoUploadStatusModel.getHashMapVideos().get(arrayListNames.get(position)).counterForSameStatus = 0;
                }

                // Stores this percentage so the next binding of the same entry can compare against
                // it.
                videoUploadStatusModel.getHashMapVideos().get(arrayListNames.get(position)).setPreviousStatus(data.getStatusPercentage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemCount() {

        // Returns 0 rows if the model gave a null list.
        try {
            return arrayListNames.size();
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * The class is non-static so that onClick can read the adapter's mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtVideoName)
        public TextView txtVideoName;
        @BindView(R.id.progressBar1)
        public ProgressBar progressBar;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            progressBar.setProgress(0);
            // With max set to 100, the upload percentage can be passed to setProgress unchanged.
            progressBar.setMax(100);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or rebound, and that value is passed on as is.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
