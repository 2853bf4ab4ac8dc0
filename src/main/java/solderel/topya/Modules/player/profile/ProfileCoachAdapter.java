/*
 * Shows the coaches of a CoachModel as cells, each a third of the screen wide, and marks one cell
 * with the selected icon. The constructor picks that cell by matching item hrefs against the
 * stored user's virtual coach. onBindViewHolder fills in the name and avatar. Tapping the avatar
 * opens a full-screen preview dialog built from the same row layout, and tapping the check icon
 * passes the adapter position to the registered OnItemClickListener.
 */
package solderel.topya.Modules.player.profile;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import solderel.topya.Model.CoachModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.data.CoachObject;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;

public class ProfileCoachAdapter extends RecyclerView.Adapter<ProfileCoachAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mItemClickListener;
    private Unbinder unbinder;
    public CoachModel coachModel;
    /**
     * Index of the row drawn with the selected icon; it stays 0 when nothing matches, so the first
     * coach then appears selected.
     */
    public int coachPosition=0;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    public int firstVisibleItem, lastVisibleItem, totalItemCount;
    public int visibleThreshold =0;



    public ProfileCoachAdapter(Context context, CoachModel coachModel){
        this.coachModel = coachModel;
        this.context = context;
        try {
            User user = PreferencesManager.getInstance(context).getUser();
            // Compares hrefs ignoring case and stops at the first match. An item whose href chain
            // throws is skipped by the inner catch, and a failure reading the user or the list
            // leaves coachPosition at 0.
            for(int i = 0; i < this.coachModel.getItems().size(); i++) {
                try {
                    if (this.coachModel.getItems().get(i).href.equalsIgnoreCase(user.getPlayerDetail().getVirtualCoach().href)) {
                        coachPosition = i;
                        break;
                    }
                }catch (Exception ex){}
            }
        }catch (Exception e){

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_settings2_adapter_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemRow);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Each cell gets a third of the screen width, e.g. 1080 px wide gives 360 px.
        viewHolder.container.getLayoutParams().width = (width/3);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both branches set the icon because holders are recycled, so a cell that once showed the
        // selected icon must be reset.
        if (position == coachPosition){
            holder.imageCheckCoach.setImageResource(R.drawable.selected_coach);
        }else{
            holder.imageCheckCoach.setImageResource(R.drawable.add_icon);
        }

        // data stays null when the item lookup throws; the Picasso call below then throws too and
        // its catch clears the avatar, leaving an empty cell.
        CoachObject data = null;
        try {
            data = coachModel.getItems().get(position);
            holder.txtCoachName.setText(data.name);
        }catch (Exception e){
            holder.txtCoachName.setText("");
        }

        try {
            Picasso.get().load(data.avatarURL)
                    .placeholder(android.R.color.transparent)
                    .fit().centerInside().into(holder.imageVirtualCoach);
        }catch (Exception e){
            holder.imageVirtualCoach.setImageBitmap(null);
        }
        final CoachObject finalData = data;
        holder.imageVirtualCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog showVirtual;
                // The preview reuses the row layout in a translucent full-screen dialog, reveals
                // its close button and hides the check icon.
                showVirtual = new Dialog(context,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                showVirtual.requestWindowFeature(Window.FEATURE_NO_TITLE);
                showVirtual.setContentView(R.layout.profile_settings2_adapter_row);
                TextView closeBtn = (TextView)(showVirtual.findViewById(R.id.closeBtn));
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVirtual.dismiss();
                    }
                });
                // Tapping either the close button or the container background dismisses the
                // dialog.
                RelativeLayout relative =((RelativeLayout)showVirtual.findViewById(R.id.container));
                relative.setBackgroundResource(R.color.white_with_opacity);
                relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showVirtual.dismiss();
                    }
                });
                ImageView imageCoach = (ImageView) (showVirtual.findViewById(R.id.imageCoach));
                ImageView imageCheck = (ImageView) (showVirtual.findViewById(R.id.checkboxCoach));
                imageCheck.setVisibility(View.INVISIBLE);
                int width = context.getResources().getDisplayMetrics().widthPixels;
                // In the preview the avatar gets half the screen width, e.g. 540 px on a 1080 px
                // screen, against a third in the list.
                imageCoach.getLayoutParams().width = (width/2);
                Picasso.get().load(finalData.avatarURL)
                        .placeholder(android.R.color.transparent)
                        .fit().centerInside().into(imageCoach);
                showVirtual.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        try {
            return coachModel.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtCoachName) public TextView txtCoachName;
        @BindView(R.id.container) public RelativeLayout container;
        @BindView(R.id.checkboxCoach) public ImageView imageCheckCoach;
        @BindView(R.id.imageCoach) public ImageView imageVirtualCoach;


        public ViewHolder(final View itemView) {
            super(itemView);
            // Each new holder overwrites the adapter's single unbinder field, so the field refers
            // only to the most recently created holder's bindings.
            unbinder = ButterKnife.bind(this, itemView);
            // Only the check icon goes to the item listener; the avatar gets its own listener in
            // onBindViewHolder.
            imageCheckCoach.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
    /**
     * Posts notifyDataSetChanged with no delay to a Handler on the calling thread's Looper, so the
     * refresh runs after the current message has finished.
     */
    public void updateRecyclerView(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                notifyDataSetChanged();
            }
        }, 0L);


    }

}
