/*
 * Feeds home banners from a HomeBannerModel into a ViewPager. For each position instantiateItem
 * inflates a page, adds it to the container and loads the best thumbnail with Picasso. When the
 * item has a destination href, a tap on the image opens it through the deep-link handler. The page
 * view itself is the key that isViewFromObject and destroyItem rely on, and updateRecyclerView
 * asks the pager to refresh on a later message.
 */
package solderel.topya.Modules;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.HomeBannerModel;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.appboy.DeepLinkHandler;
import solderel.topya.views.PerfectBannerImageView;

public class GlobalHomeBannerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    public HomeBannerModel homeBannerModel;
    private RestApi api;
    OnItemClickListener mItemClickListener;
    private int maxImageHeigh = 100;
    private ImageDoneDownloadingListener mPrivateImageProfileListener;

    public GlobalHomeBannerAdapter(Context context, HomeBannerModel homeBannerModel){
        this.homeBannerModel = homeBannerModel;
        this.context = context;
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Any failure, such as a null model or item list, reports zero pages.
        try{
            return homeBannerModel.getItems().size();
        }
        catch (Exception e){
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = layoutInflater.inflate(R.layout.global_home_banner, container, false);
        container.addView(view);

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        RelativeLayout container_layout = view.findViewById(R.id.container);

        PerfectBannerImageView bannerImage = (PerfectBannerImageView) view.findViewById(R.id.imageView);

        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setVisibility(View.INVISIBLE);


        txtName.setVisibility(View.GONE);
        try {
            ArrayList<ThumbnailsClass> mediaArray = homeBannerModel.getItems().get(position).link.thumbnails;
            // Starts with the first thumbnail; an empty list throws here and the page is left
            // without an image.
            String url = mediaArray.get(0).mediaUrl;


            // prefer a banner- or bundle-sized thumbnail over the first one
            for (int i = 0; i < mediaArray.size(); i++) {
                // Every match overwrites url, so the last banner or bundle thumbnail wins: with
                // [square, banner, bundle] the bundle one is loaded. A null aspectRatio throws and
                // skips loading.
                if (mediaArray.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BANNER_SIZE) ||
                        mediaArray.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.BUNDLE_SIZE)) {
                    url = mediaArray.get(i).mediaUrl;
                }
            }


            // fit waits until the view is measured and resizes to its bounds; centerCrop then
            // fills it without distortion, cropping the overflow.
            Picasso.get()
                    .load(url)
                    .centerCrop()
                    .fit()
                    .into(bannerImage);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try{

            final String destinationHref = homeBannerModel.getItems().get(position).link.destinationHref;
            if (destinationHref != null){
                bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the tap to analytics before routing.
                        HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                        // context must be an Activity for this cast; the href is parsed into a Uri
                        // only when tapped.
                        DeepLinkHandler.handle((Activity) context, Uri.parse(destinationHref));

                    }
                });
            }

        }
        catch (Exception e){
        }
        return view;
    }

    public void updateRecyclerView(){
        // new Handler() uses the calling thread's Looper, so this must run on a thread that has
        // one; the zero delay still defers notifyDataSetChanged until the current message
        // finishes. Because getItemPosition is not overridden, pages already built stay as they
        // are and mainly the page count is refreshed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 0);
    }


}
