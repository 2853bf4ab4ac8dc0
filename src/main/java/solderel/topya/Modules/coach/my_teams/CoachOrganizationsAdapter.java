/*
 * Shows a selectable list of organizations with one extra leading row for creating an independent
 * team, so adapter position p maps to list index p - 1. Each ViewHolder gets its views through
 * ButterKnife. Binding sets the name, the logo and the radio state from mSelectedVariation. A tap
 * records the tapped position as the new selection and then forwards it to the registered
 * OnItemClickListener. getItem and getItemCount apply the same one-row offset.
 */
package solderel.topya.Modules.coach.my_teams;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import solderel.topya.Model.GeneralData;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

public class CoachOrganizationsAdapter extends RecyclerView.Adapter<CoachOrganizationsAdapter.ViewHolder> {

    private Unbinder unbinder;
    private ArrayList<GeneralData> mItems;
    private Context mContext;
    /**
     * Adapter position of the checked row, where 0 means the independent-team row. The constructor
     * sets it and a row tap overwrites it.
     */
    public int mSelectedVariation;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemClickListener mItemClickListener;

    public CoachOrganizationsAdapter(ArrayList<GeneralData> organizations, int selectedVariation) {
        mItems = organizations;
        mSelectedVariation = selectedVariation;
    }

    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        @BindView(R.id.textOrgName)
        public TextView txtName;

        @BindView(R.id.OrgRadioBtn)
        public RadioButton radio;

        @BindView(R.id.container)
        public LinearLayout container;

        @BindView(R.id.image_container)
        public ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.organization_list_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        mContext = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Taps on the radio itself are disabled, so the selection is changed only by the container
        // listener below.
        holder.radio.setClickable(false);

        // Position 0 is the "independent team" entry; organizations start at position 1
        if(position == 0) {
            holder.image.setVisibility(View.GONE);
            holder.txtName.setText("Create an Independent Team");
        }
        else {

            // Example: position 3 reads mItems index 2, the third organization.
            final GeneralData item = mItems.get(position - 1);

            holder.image.setVisibility(View.VISIBLE);

            // The transparent placeholder replaces whatever logo a recycled row showed before,
            // until this row's logo loads.
            Picasso.get().load(item.brandedLogoUrl).placeholder(android.R.color.transparent).fit().centerInside().into(holder.image);

            holder.txtName.setText(item.name);
        }

        if (position == mSelectedVariation) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured at bind time becomes the selection. Other rows' radios
                // change only when those rows are bound again.
                mSelectedVariation = position;

                holder.onClick(v);
            }
        });


    }

    public GeneralData getItem(int position){
        try {
            // Position 0 gives index -1, which throws, so the method returns a new empty
            // GeneralData. It does the same for any position past the end or a null list.
            return mItems.get(position  - 1);
        } catch (Exception e){
            return new GeneralData();
        }
    }

    @Override
    public int getItemCount() {
        try {
            return mItems.size() + 1;
        } catch (Exception e){
            return 0;
        }
    }
}
