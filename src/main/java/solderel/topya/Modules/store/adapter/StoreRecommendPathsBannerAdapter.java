/*
 * Feeds a list of recommended store bundles, each row showing a bundle's name, provider, skill
 * counts, difficulty, logo and lowest price, plus a discount banner when one applies. The
 * constructor collects each item's lowest purchase option and hands them to a Purchase lookup with
 * itself as the PurchaseDone listener, whose skuDetails callback redraws all rows. Row widths are
 * fixed when a holder is created, and binding fills each field in its own try block so one bad
 * value blanks only that field.
 */
package solderel.topya.Modules.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModel;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.ReceiptData;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.store.Purchase;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.PurchaseDone;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;

public class StoreRecommendPathsBannerAdapter extends RecyclerView.Adapter<StoreRecommendPathsBannerAdapter.ViewHolder> implements PurchaseDone {

    /**
     * Source of all rows; getItems() is read by the constructor, onBindViewHolder and
     * getItemCount, and only getItemCount tolerates the model or its list being null.
     */
    public ProductsAvailableModel storeRecommendModel;
    private Context context;
    private final User userMain;
    private final String userRole;
    /**
     * Reassigned by every ViewHolder constructor, so it holds the Unbinder of the most recently
     * created holder only.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;

    /**
     * Ignores the list passed in and redraws every row, so each visible row reads its purchase
     * option's price and discount again.
     */
    @Override
    public void skuDetails(ArrayList<PurchaseOption> receiptDataList) {
        notifyDataSetChanged();
    }

    @Override
    public void purchaseCompleted(boolean isPurchased, ReceiptData responseReceipt) {

    }

    /**
     * Inner rather than static because its constructor writes the adapter's unbinder and its click
     * handler reads mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.name)
        public TextView txtName;
        @BindView(R.id.content_provider_and_skills)
        public TextView contentProviderAndSkills;
        @BindView(R.id.price_text_box)
        public TextView priceTextView;
        @BindView(R.id.discount_txt)
        public TextView discountTextView;
        @BindView(R.id.priceBannerText)
        public TextView priceBannerText;
        @BindView(R.id.container)
        public LinearLayout container;
        @BindView(R.id.relativeBannerBottom)
        public RelativeLayout relativeBannerBottom;
        @BindView(R.id.contProv_image)
        public ImageView contentProviderImage;
        @BindView(R.id.priceBannerTop)
        public ImageView priceBannerTop;
        @BindView(R.id.txtDifficulty)
        public TextView txtDifficulty;
        @BindView(R.id.count_goals)
        public TextView count_goals;
        @BindView(R.id.count_badges)
        public TextView count_badges;
        @BindView(R.id.difficultyIcon)
        public ImageView difficultyIcon;

        public ViewHolder(View v) {
            super(v);
            // Binding has to happen here, before onCreateViewHolder touches vh.container, or that
            // field would still be null.
            unbinder = ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
                // removed, and that value is passed on unchanged.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }

        }
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * context must be an Activity, since the casts here and in onCreateViewHolder throw
     * ClassCastException otherwise; storeRecommendModel and its items list must also be non-null
     * at this point.
     */
    public StoreRecommendPathsBannerAdapter(Context context, ProductsAvailableModel storeRecommendModel) {
        super();
        this.storeRecommendModel = storeRecommendModel;
        this.context = context;

        //parsing all relevant purchase options
        Purchase purchase = new Purchase((Activity) context, this);
        ArrayList<PurchaseOption> Options = new ArrayList<>();

        for (int i = 0; i < this.storeRecommendModel.getItems().size(); i++) {
            ProductsAvailableModelClass storeRecommendItemsBean = this.storeRecommendModel.getItems().get(i);
            // Null items and items with no lowest option are skipped, so Options can be shorter
            // than the item list, or empty.
            if (storeRecommendItemsBean != null && storeRecommendItemsBean.lowestPurchaseOption != null) {
                Options.add(storeRecommendItemsBean.lowestPurchaseOption);
            }

        }

        //lowest option to display along with skus strings to provide pricing for lowestPurchase option
        purchase.skuDetail(null, Options, false);

        //User role
        userRole = PreferencesManager.getInstance(context).getUserRole();
        userMain = PreferencesManager.getInstance(context).getUser();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_recommend_path_banner_item_layout, parent, false);

        ViewHolder vh = new ViewHolder(v);
        //with two items or fewer each item takes 2/3 of the screen width, otherwise slightly less
        if (getItemCount() <= 2) {
            // Integer division runs first: a 1080 px screen gives 1080/3*2 = 720 px, or 690 px
            // with more than two items, and a 1000 px screen gives 333*2 = 666. COMPLEX_UNIT_PX
            // makes applyDimension return the pixel value unchanged. The item count is read at
            // creation time, so earlier holders keep their width if the list changes.
            vh.container.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, width / 3 * 2, context.getResources().getDisplayMetrics());
        } else {
            vh.container.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, width / 3 * 2 - 30, context.getResources().getDisplayMetrics());
        }
        vh.container.setGravity(Gravity.CENTER);

        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ProductsAvailableModelClass storeRecommendItems = storeRecommendModel.getItems().get(position);
        PurchaseOption bundle = storeRecommendItems.lowestPurchaseOption;


        // Items without a lowest option get a fresh PurchaseOption built from the item itself by
        // morph, so the price and discount below still have a source.
        if (bundle == null) {
            bundle = new PurchaseOption();
            bundle.morph(storeRecommendItems);
        }

        holder.discountTextView.setVisibility(View.GONE);
        int discountAmount;
        try {
            // The discount is held as a fraction and scaled by 100 before MyGlobalFunctions.math,
            // so 0.25 goes in as 25.0.
            discountAmount = MyGlobalFunctions.math(bundle.getDiscountPercent() * 100);
            // Both branches and the catch set all three banner views, which matters because
            // recycled holders keep the visibility left by their previous row.
            if (discountAmount != 0) {
                holder.priceBannerTop.setVisibility(View.VISIBLE);
                holder.relativeBannerBottom.setVisibility(View.VISIBLE);
                holder.priceBannerText.setVisibility(View.VISIBLE);

                // A null userRole throws here and lands in the catch below, hiding the banner; a
                // Coach gets recommendation wording in discountTextView, while priceBannerText
                // reads the same for every role.
                if (!userRole.equals("Coach")) {
                    holder.discountTextView.setText("BUY THE BUNDLE AND SAVE " + discountAmount + "%");
                    holder.priceBannerText.setText("BUY THE BUNDLE AND SAVE " + discountAmount + "%");
                } else {
                    holder.discountTextView.setText("Recommend this bundle and your player saves " + discountAmount + "%");
                    holder.priceBannerText.setText("BUY THE BUNDLE AND SAVE " + discountAmount + "%");
                }
            } else {
                holder.priceBannerTop.setVisibility(View.INVISIBLE);
                holder.relativeBannerBottom.setVisibility(View.INVISIBLE);
                holder.priceBannerText.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            holder.priceBannerTop.setVisibility(View.INVISIBLE);
            holder.relativeBannerBottom.setVisibility(View.INVISIBLE);
            holder.priceBannerText.setVisibility(View.INVISIBLE);
        }

        try {
            holder.txtName.setText(storeRecommendItems.name);
        } catch (Exception e) {
            holder.txtName.setText("");
        }
        try {
            // A provider named X with a skills count of 12.0 shows "X | 12 Skills", the int cast
            // dropping any fraction; a null provider, products or counts throws and empties the
            // line.
            holder.contentProviderAndSkills.setText(storeRecommendItems.contentProvider.getName() + " | " + ((int) storeRecommendItems.products.getCounts().skills) + " Skills");
        } catch (Exception e) {
            holder.contentProviderAndSkills.setText("");
        }

        holder.priceTextView.setVisibility(View.VISIBLE);

        //display lowestPurchase option price from skus
        try {
            holder.priceTextView.setText(Html.fromHtml(bundle.getDisplayPrice()));
        } catch (Exception e) {
            holder.priceTextView.setText("");
        }

            /*
              Loading image using Picasso Library
             */
        holder.contentProviderImage.setImageBitmap(null);
        try {
            // fit() defers loading until the ImageView has been measured; anything thrown while
            // building the request is swallowed and the image stays empty.
            Picasso.get().load(storeRecommendItems.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).
                    /*
                      Image fit and center inside properties
                     */
                            fit().centerInside().into(holder.contentProviderImage);

        } catch (Exception e) {
        }


        //loading difficulty
        try {
            // If setDifficulty throws, only the text is cleared; the icon is left as it was.
            MyGlobalFunctions.setDifficulty(storeRecommendItems.difficulty, holder.difficultyIcon, holder.txtDifficulty);
        } catch (Exception e) {
            holder.txtDifficulty.setText("");
        }


        try {
            // Counts are cast to int before display; a missing products or counts object shows "/"
            // instead of a number.
            holder.count_goals.setText("" + ((int) storeRecommendItems.products.getCounts().skills));
        } catch (Exception e) {
            holder.count_goals.setText("/");
        }
        try {
            holder.count_badges.setText("" + ((int) storeRecommendItems.products.getCounts().skillsSum));
        } catch (Exception e) {
            holder.count_badges.setText("/");
        }


    }
    /*
     * Refreshes the whole list on the next pass of the main loop.
     * */
    public void updateRecyclerView() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread; a delay of 0 still waits until messages already
        // queued ahead of it have run.
        Handler handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        };
        handler.postDelayed(r, 0);

    }



    @Override
    public int getItemCount() {
        try {
            // Returns 0 instead of throwing when the model or its list is null.
            return storeRecommendModel.getItems().size();

        } catch (Exception e) {
            return 0;
        }
    }


}
