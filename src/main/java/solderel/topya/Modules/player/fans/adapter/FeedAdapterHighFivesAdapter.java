/*
 * Shows a row of avatar cells for the users in a HighFivesClass, each cell one fifth of the
 * parent's width. Bitmaps are cached under the last path segment of the avatar URL, through the
 * MenageBitmapHashListFromadapter passed in. A bind either shows the cached bitmap, decodes the
 * bitmap from a file of that name, or starts an ImageDownloader. Once a bitmap is decoded into the
 * cache, notifyItemChanged rebinds the row, and that bind finds the bitmap in the cache and
 * displays it. changeItems swaps the data and refreshes every row.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.heapanalytics.android.internal.HeapInternal;

import java.io.File;

import solderel.topya.R;
import solderel.topya.data.HighFivesClass;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.MenageBitmapHashListFromadapter;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;

public class FeedAdapterHighFivesAdapter extends RecyclerView.Adapter<FeedAdapterHighFivesAdapter.ViewHolder> {
    public HighFivesClass memberClass;
    OnItemClickListener mItemClickListener;
    private Context context;
    MenageBitmapHashListFromadapter menageBitmapHashListFromadapter;

    public FeedAdapterHighFivesAdapter(Context context, HighFivesClass members,
                                       MenageBitmapHashListFromadapter menageBitmapHashListFromadapter) {
        this.memberClass = members;
        this.context = context;
        this.menageBitmapHashListFromadapter = menageBitmapHashListFromadapter;
    }

    public void SetOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_image_player_row,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The width is read from the parent when the holder is created, and integer division gives
        // five cells: a 1080-pixel parent yields 216-pixel cells. A parent not yet laid out has
        // width 0, so its cells get width 0.
        int cellWidth = parent.getWidth() / 5;
        viewHolder.container.getLayoutParams().width = cellWidth;
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.imageProfile)
        ImageView imageVirtualCoach;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, getAdapterPosition());

        }
    }

    /**
     * Passed to calculateInSampleSize as both the target width and the target height when cached
     * avatars are decoded.
     */
    private int maxImageHeigh = 100;
    private ImageDoneDownloadingListener mPrivateImageProfileListener;

    public void changeItems(HighFivesClass members) {

        this.memberClass = members;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The cache key is the URL's last path segment: ".../avatars/abc.jpg" gives "abc.jpg". A
        // missing user or URL keeps the single-space default, so all such rows share that key.
        String ProfileImageName = " ";
        try {
            String arr[] = memberClass.items.get(position).user.getAvatarURL().split("/");
            ProfileImageName = arr[arr.length - 1];
        } catch (Exception ee) {
            Log.e("Exception ", "" + ee.toString());
        }
        // Clears any bitmap the recycled holder still shows from another position before the
        // lookup.
        holder.imageVirtualCoach.setImageBitmap(null);
        final String finalProfileName = ProfileImageName;
        if (!menageBitmapHashListFromadapter.ifBitmapListContains(finalProfileName)) {
            //first take the folder to cache files
            File mycache = new File(context.getExternalFilesDir(null), finalProfileName);

            // Uses the app-specific external files directory when external storage is mounted, and
            // internal files otherwise.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mycache = new File(context.getExternalFilesDir(null), finalProfileName);
            } else {
                mycache = new File(context.getFilesDir(), finalProfileName);
            }
            final File finalCacheFileProfileImage = mycache;
            if (finalCacheFileProfileImage.exists()) {

                // Two-pass decode. The first pass, with inJustDecodeBounds set, returns no bitmap
                // and only fills the image's dimensions into bmOptions. calculateInSampleSize
                // turns those dimensions into the reduction factor, and the second pass decodes
                // the reduced bitmap.
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                Bitmap srcBmp = BitmapFactory.decodeFile(finalCacheFileProfileImage.getAbsolutePath(), bmOptions);
                bmOptions.inSampleSize = MyGlobalFunctions.calculateInSampleSize(bmOptions, maxImageHeigh, maxImageHeigh);
                bmOptions.inJustDecodeBounds = false;
                Bitmap pictureOrientated = BitmapFactory.decodeFile(finalCacheFileProfileImage.getAbsolutePath(), bmOptions);
                menageBitmapHashListFromadapter.putBitmapItTheList(finalProfileName, pictureOrientated);
                // notifyItemChanged is posted rather than called here because RecyclerView rejects
                // adapter change notices while it computes a layout. The later rebind takes the
                // cached branch.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(position);
                    }
                });
            } else {

                Log.e("Image   asd", finalProfileName + "//  " + position);
                mPrivateImageProfileListener = new ImageDoneDownloadingListener() {
                    @Override
                    public void onImageDownloaded(int downloadPosition, boolean successfullyDonwnloaded, Bitmap bmp, String name) {
                        // The downloader's bitmap argument is not used. The image is decoded again
                        // from the cache file, so nothing is cached unless that file exists.
                        if (finalCacheFileProfileImage.exists()) {

                            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                            bmOptions.inJustDecodeBounds = true;
                            Bitmap srcBmp = BitmapFactory.decodeFile(finalCacheFileProfileImage.getAbsolutePath(), bmOptions);

                            bmOptions.inSampleSize = MyGlobalFunctions.calculateInSampleSize(bmOptions, maxImageHeigh, maxImageHeigh);

                            bmOptions.inJustDecodeBounds = false;
                            Bitmap pictureOrientated = BitmapFactory.decodeFile(finalCacheFileProfileImage.getAbsolutePath(), bmOptions);

                            menageBitmapHashListFromadapter.putBitmapItTheList(finalProfileName, pictureOrientated);
                        }
                        // Rebinds only when decoding produced a cache entry; otherwise this holder
                        // is left blank.
                        if (!menageBitmapHashListFromadapter.ifBitmapListContains(finalProfileName)) {
                            holder.imageVirtualCoach.setImageBitmap(null);
                        } else {
                            notifyItemChanged(position);
                        }

                    }
                };
                holder.imageVirtualCoach.setImageBitmap(null);
                ImageDownloader imageDownloader = new ImageDownloader(position, context, mPrivateImageProfileListener, ProfileImageName);
                // The downloader already holds the listener, so clearing the field does not stop
                // the callback.
                mPrivateImageProfileListener = null;
                // A null user or URL, or a failure to start the task, is swallowed, and the cell
                // stays blank.
                try {
                    imageDownloader.execute(memberClass.items.get(position).user.getAvatarURL());
                } catch (Exception e) {

                }


            }
        } else {
            // Cache hit: the bitmap is set directly, with no file access.
            holder.imageVirtualCoach.setImageBitmap(menageBitmapHashListFromadapter.getBitmapFromTheList(finalProfileName));
        }
    }

    /**
     * With a delay of 0, the full refresh runs on a later turn of this thread's message loop,
     * after the caller's current work.
     */
    public void updateRecyclerView() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 0);

    }

    @Override
    public int getItemCount() {
        // A null memberClass or a null item list counts as 0 cells after the exception is printed.
        try {
            return memberClass.items.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    MyGlobalFunctions myGlobalFunctions;

}
