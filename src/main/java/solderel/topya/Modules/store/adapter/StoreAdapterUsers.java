/*
 * Shows one row per purchase record with the buyer's name, organization and avatar, plus that
 * record's purchase options. On each bind the options are read from the record: one option is
 * shown as a clickable price label, and several go into a horizontal nested list backed by a new
 * AdapterPurchaseOptions. A tap in either form first calls the row listener with the row position,
 * then passes the chosen option to the buy listener. addItems must run before the list is laid
 * out, because the item count reads the stored list directly.
 */
package solderel.topya.Modules.store.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.Product.PurchaseRef;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Adapter to display recycler view.
 */
public class StoreAdapterUsers extends RecyclerView.Adapter<StoreAdapterUsers.ViewHolder> {

    private Unbinder unbinder;
    private Context context;
    private ArrayList<PurchaseRef> productsModel;
    private ProductBuyClickListener productListener;
    public HashMap<String, Bitmap> bmpImages;
    private OnItemClickListener listener;
    private String price;
    private MyGlobalFunctions myGlobalFunctions;
    private int maxImageHeight = 100;
    private ArrayList<PurchaseOption> purchaseOptions;
    /**
     * Replaced by setPurchaseOptions on every bind, so between binds it points to the adapter of
     * the row bound last.
     */
    private AdapterPurchaseOptions adapterPurchaseOptions;

    public StoreAdapterUsers(Context context) {
        bmpImages = new HashMap<>();
        this.context = context;
        myGlobalFunctions = new MyGlobalFunctions(context);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.listener = mItemClickListener;
    }

    public void setOnItemBuyClickListener(ProductBuyClickListener productListener) {
        this.productListener = productListener;
    }

    /**
     * Builds a new adapter on each call; the old one is no longer held in this field but stays
     * attached to any nested list already using it.
     */
    public void setPurchaseOptions(ArrayList<PurchaseOption> purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
        this.adapterPurchaseOptions = new AdapterPurchaseOptions(context, purchaseOptions);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.parent_store_user_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PurchaseRef purchases = productsModel.get(position);

        final ArrayList<PurchaseOption> options = purchases.getPurchaseOptions().getItems();

        final User u = purchases.getUser();

        try {
            // Any failure while reading the user, such as a null user, leaves the name blank
            // instead of showing stale text from a recycled row.
            holder.txtTitle.setText(u.getFirstName() + " " + u.getLastName());
        } catch (Exception e) {
            holder.txtTitle.setText("");
        }

        try {
            // A missing organization falls back to an empty label in the same way as the name.
            holder.messageContainer.setText(u.getPrimaryOrganization().getName());
        } catch (Exception e) {
            holder.messageContainer.setText("");
        }

        setPurchaseOptions(options);
        // With exactly one option, the nested list is hidden and the price label shows
        // options.get(0) instead.
        if (adapterPurchaseOptions == null || options.size() <= 1) {
            holder.mRecyclerView.setVisibility(View.GONE);

            holder.priceTextView.setVisibility(View.VISIBLE);
            holder.priceTextView.setText(options.get(0).getDisplayPrice());
            // This listener captures this bind's position and option; the next bind replaces it,
            // so a recycled row never keeps an old row's click.
            holder.priceTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                    // productListener is called without a null check, so setOnItemBuyClickListener
                    // must run before any tap.
                    productListener.setProduct(null, options.get(0), false);
                }
            });
        } else {
            holder.priceTextView.setVisibility(View.GONE);

            // The shared field is replaced on every bind, so keep this row's adapter
            final AdapterPurchaseOptions rowAdapter = adapterPurchaseOptions;
            // A new horizontal layout manager is made on each bind because a layout manager can be
            // attached to only one RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            holder.mRecyclerView.setLayoutManager(layoutManager);
            holder.mRecyclerView.setHasFixedSize(true);
            holder.mRecyclerView.setAdapter(rowAdapter);
            rowAdapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, int option) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                    // option is the tapped position inside the nested list; the row's own adapter
                    // turns it into the PurchaseOption. For example, a tap on the second price
                    // gives option 1.
                    productListener.setProduct(null, rowAdapter.getItem(option), false);
                }
            });
            // Makes the nested list redraw using this row's options.
            rowAdapter.notifyDataSetChanged();
        }

        //Picasso
        try {
            // Picasso loads the avatar in the background, and loading into a recycled view
            // replaces that view's earlier request.
            Picasso.get()
                    .load(u.getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(holder.profileImage);
        } catch (Exception e) {
            // If starting the load throws, the image is cleared so the row does not show the
            // previous user's avatar.
            holder.profileImage.setImageBitmap(null);
        }
    }

    public void addItems(ArrayList<PurchaseRef> items) {
        // The given list is stored as is, so later changes the caller makes show up on the next
        // refresh.
        this.productsModel = items;
        notifyDataSetChanged();
    }

    public void setPrice(String price) {
        this.price = price;
        notifyDataSetChanged();
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return productsModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtName)
        public TextView txtTitle;
        @BindView(R.id.price_text_box)
        TextView priceTextView;
        @BindView(R.id.imageProfile)
        public ImageView profileImage;
        @BindView(R.id.progressBar)
        public ProgressBar mProgressbar;
        @BindView(R.id.info_text)
        public TextView messageContainer;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;

        public ViewHolder(View view) {
            super(view);
            // Each new holder overwrites the adapter's single unbinder field.
            unbinder = ButterKnife.bind(this, view);
        }
    }

}
