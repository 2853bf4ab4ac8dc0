/*
 * Displays the avatars of the players held in a UserItemsModel, one image row per item. The
 * constructor stores the model itself, and both the item count and each avatar URL are read from
 * memberClass.getItems() only when RecyclerView asks for them. Changes to that model therefore
 * appear once updateRecyclerView posts a refresh. A tap on a row is forwarded with its adapter
 * position to the OnItemClickListener, if one is set.
 */
package solderel.topya.Modules.coach.my_teams;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import solderel.topya.Model.UserItemsModel;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;

class MyTeamsPlayersJoinedAdapter extends RecyclerView.Adapter<MyTeamsPlayersJoinedAdapter.ViewHolder>{

    private Unbinder unbinder;

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemClickListener mItemClickListener;
    private Context context;

    private UserItemsModel memberClass;



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.imageProfile)
        public ImageView imageVirtualCoach;


        @BindView(R.id.container)
        public RelativeLayout container;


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

    public MyTeamsPlayersJoinedAdapter(Context c, UserItemsModel member) {
        memberClass = member;
        context = c;
    }

    @Override
    public MyTeamsPlayersJoinedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_image_player_row, parent, false);
        MyTeamsPlayersJoinedAdapter.ViewHolder viewHolder = new MyTeamsPlayersJoinedAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyTeamsPlayersJoinedAdapter.ViewHolder holder, final int position) {

       // Clearing the bitmap first stops a recycled row from showing the previous player's avatar.
       holder.imageVirtualCoach.setImageBitmap(null);

        // Any exception from reading the model, its list or the URL leaves the image empty instead
        // of failing the bind.
        try {
            Picasso.get().load(memberClass.getItems().get(position).getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(holder.imageVirtualCoach);

        } catch (Exception e)
        {
            holder.imageVirtualCoach.setImageBitmap(null);
        }




    }

    public void updateRecyclerView(){
        // With zero delay, notifyDataSetChanged runs on a later pass of the current thread's
        // message queue rather than inside this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MyTeamsPlayersJoinedAdapter.this.notifyDataSetChanged();

            }
        }, 0);
    }


    @Override
    public int getItemCount() {
        try {
            // A null model or a null item list counts as zero rows.
            return memberClass.getItems().size();
        } catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
