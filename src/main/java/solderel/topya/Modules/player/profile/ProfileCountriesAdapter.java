/*
 * Lists the country names of a TopyaModel plus one extra final row labelled Load More, and reports
 * row taps by adapter position to the registered listener. addItemsToAdapter appends a later page
 * into the same item list and refreshes the view through a posted notifyDataSetChanged.
 */
package solderel.topya.Modules.player.profile;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.TopyaModel;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;

class ProfileCountriesAdapter extends RecyclerView.Adapter<ProfileCountriesAdapter.ViewHolder> {
    private Context context;
    private OnItemClickListener mItemClickListener;
    private Unbinder unbinder;
    TopyaModel countryHeaders;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public ProfileCountriesAdapter(Context context, LoadMoreItemsInTheList loadMore, TopyaModel countryHeaders) {
        this.countryHeaders = countryHeaders;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ViewHolder viewHolder = new ProfileCountriesAdapter.ViewHolder(itemRow);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The row at index size is the Load More row; e.g. with 20 countries, positions 0 to 19
        // show names and 20 shows Load More. Both branches set the colour because recycled holders
        // keep the previous one.
        if (position != countryHeaders.getItems().size()) {
            holder.txtHeader.setTextColor(Color.BLACK);
            try {
                holder.txtHeader.setText(countryHeaders.getItems().get(position).name);
            } catch (NullPointerException e) {
                holder.txtHeader.setText("null");
            }
        } else {
            holder.txtHeader.setText("Load More");
            holder.txtHeader.setTextColor(Color.RED);
        }


    }

    public void updateRecyclerView() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        }, 0L);


    }

    public void addItemsToAdapter(TopyaModel data) {
        // Appends into the list that countryHeaders itself holds, so anyone else sharing that
        // model object sees the new items; the refresh runs even when nothing was added.
        if (data != null && data.getItems().size() > 0) {
            for (int i = 0; i < data.getItems().size(); i++) {
                countryHeaders.getItems().add(data.getItems().get(i));
            }
        }
        updateRecyclerView();
    }

    @Override
    public int getItemCount() {
        try {
            // Adds one for the Load More row; if the model or its list can't be read, the count is
            // 0 and not even Load More is shown.
            return countryHeaders.getItems().size() + 1;
        } catch (Exception e) {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(android.R.id.text1)
        public TextView txtHeader;

        public ViewHolder(final View itemView) {

            super(itemView);
            // Each holder overwrites the adapter's single unbinder field, keeping only the latest
            // holder's bindings there.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }
}
