/*
 * Shows a list of purchase options as rows, each with one price label, and passes row taps to a
 * listener set by the caller. The adapter keeps the caller's list by reference, so setItems and
 * clearItems act on that same object, and clearItems empties the caller's list as well.
 */
package solderel.topya.Modules.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;

/**
 * Adapter to display recycler view.
 */
public class AdapterPurchaseOptions extends RecyclerView.Adapter<AdapterPurchaseOptions.ViewHolder> {

    private final User userMain;
    private Unbinder unbinder;
    private Context context;
    private ArrayList<PurchaseOption> purchaseOptions;
    private OnItemClickListener mItemClickListener;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public PurchaseOption getItem(int position) {
        return purchaseOptions.get(position);
    }

    public AdapterPurchaseOptions(Context context, ArrayList<PurchaseOption> purchaseOptions) {
        this.context = context;
        this.purchaseOptions = purchaseOptions;
        userMain = PreferencesManager.getInstance(context).getUser();
    }

    public void setItems(ArrayList<PurchaseOption> purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
        // No per-item change is tracked, so every visible row is redrawn.
        notifyDataSetChanged();
    }

    public void clearItems() {
        // A null list is accepted; only the refresh runs and no rows are shown.
        if (this.purchaseOptions != null) {
            this.purchaseOptions.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public AdapterPurchaseOptions.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.skills_row_purchase_options, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterPurchaseOptions.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            PurchaseOption po = purchaseOptions.get(position);

            // Made visible on every bind so that a recycled row shows its price whatever state it
            // was left in.
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText(po.getDisplayPrice());


        }
    }

    // Return the size of your data set (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list throws here and is reported as zero rows, so the adapter can be shown before
        // any items are given.
        try {
            return purchaseOptions.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.price_text)
        public TextView priceText;
        public ViewHolder(View view) {
            super(view);
            // The binder is kept in the adapter's single field, so each new holder replaces the
            // one before.
            unbinder = ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) while the row is being
                // removed; the listener receives it unchanged.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
