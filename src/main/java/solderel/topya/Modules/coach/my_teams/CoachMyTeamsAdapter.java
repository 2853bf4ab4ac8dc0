/*
 * Fills a RecyclerView with a coach's teams, one row each, plus one footer row that
 * TopYaFooterAdapter supplies after the items. Each row shows the name, an age, gender and
 * parent-organization line, player and active counts, and either an invite area or a horizontal
 * strip of joined players built by MyTeamsPlayersJoinedAdapter. Binding one of the last rows asks
 * loadMoreItems for the page's nextHref, and changeItems then appends the result. Tapping the
 * strip or a player replaces R.id.container with MyTeamInfoFragment, and the invite area opens
 * CoachMyTeamsWizardInvitePlayerActivity.
 */
package solderel.topya.Modules.coach.my_teams;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Modules.coach.my_teams.info.CoachMyTeamsWizardInvitePlayerActivity;
import solderel.topya.Modules.coach.my_teams.info.MyTeamInfoFragment;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.OrganizationType;

class CoachMyTeamsAdapter extends TopYaFooterAdapter<CoachMyTeamsAdapter.ViewHolder> {

    public MyTeamsPlayersJoinedAdapter mAdapter;
    /**
     * Holds every loaded team; changeItems appends to it, so it must be non-null with a non-null
     * item list.
     */
    FreeStyleMyTeamModel teamsData;
    /**
     * Replaced each time a row holder is created, so it refers to the layout manager of the last
     * row made.
     */
    public RecyclerView.LayoutManager mLayoutManager;
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    private Activity activity;
    /**
     * Measured once in the constructor and used to size every players strip.
     */
    private int heightPixels;
    private int widthPixels;

    /**
     * Appends the new page's items and keeps its page data for the next nextHref; a null argument
     * only refreshes the list.
     */
    public void changeItems(FreeStyleMyTeamModel items) {
        if (items != null) {
            this.teamsData.getItems().addAll(items.getItems());
            this.teamsData.setPage(items.getPage());
        }
        notifyDataSetChanged();
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    CoachMyTeamsAdapter(Activity activity, FreeStyleMyTeamModel teams, LoadMoreItemsInTheList loadMoreItems) {
        super(activity, loadMoreItems);
        this.teamsData = teams;
        this.activity = activity;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        heightPixels = metrics.heightPixels;
        widthPixels = metrics.widthPixels;
    }

    public void clearItems() {
        if (teamsData != null) {
            teamsData.getItems().clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Five teams give 6 rows and none gives 0; if teamsData is null, the catch makes the count
        // 0.
        try {
            // one extra row for the footer when there are items
            return teamsData.getItems().size() != 0 ? teamsData.getItems().size() + 1 : teamsData.getItems().size();
        } catch (Exception e) {

        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtcountPlayers)
        public TextView txtCountPlayers;
        @BindView(R.id.active_count)
        public TextView activeCount;
        @BindView(R.id.is_active_icon)
        public ImageView isActive;
        @BindView(R.id.team_not_active_txt)
        public TextView textNotActive;
        @BindView(R.id.txtName)
        public TextView txtName;
        @BindView(R.id.transparency_disabled)
        public View transparencyView;
        @BindView(R.id.txtSubName)
        public TextView txtSubName;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.invite_button)
        public Button inviteBtn;
        @BindView(R.id.relative_layout_invite)
        public RelativeLayout relativeLayoutInvite;
        @BindView(R.id.recycler_container)
        public LinearLayout recyclerContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // getAdapterPosition may be RecyclerView.NO_POSITION (-1) while an update is
                // pending, so listeners should check the index.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // The strip is sized once per holder here rather than on each bind.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coach_my_teams_row1, parent, false);
        final ViewHolder vh = new ViewHolder(v);

        // the players strip takes an eighth of the screen height and the full width
        vh.mRecyclerView.getLayoutParams().height = heightPixels / 8;
        // On a 1920 by 1080 screen the strip is 240 pixels high and 1080 wide.
        vh.mRecyclerView.getLayoutParams().width = widthPixels;
        vh.mRecyclerView.setHasFixedSize(true);
        // Each strip gets its own horizontal layout manager, because RecyclerView does not allow
        // one manager in two views.
        mLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        vh.mRecyclerView.setLayoutManager(mLayoutManager);
        return vh;
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes teamsData directly, so the footer row must never be bound through this
        // method.
        final FreeStyleMyTeamItems value = teamsData.getItems().get(position);
        try {
            ((ViewHolder) holder).txtName.setText(value.getName());
        } catch (NullPointerException e) {
            ((ViewHolder) holder).txtName.setText("");
        }

        // A null gender, parent name path or age throws here and blanks the whole subtitle.
        try {
            String gender = value.getGender().toString();
            // Any gender other than "CoEd" (case ignored) gets an "s", so "Girl" becomes "Girls".
            if (!gender.equalsIgnoreCase("CoEd")) {
                gender += "s";
            }
            String parent = "Independent Team";
            // A missing parent or an InformalClub parent shows "Independent Team"; any other
            // parent shows its name.
            if (value.getParent() != null && value.getParent().type != OrganizationType.InformalClub) {
                parent = value.getParent().name;
            }
            ((ViewHolder) holder).txtSubName.setText(value.getAge() + " | " + gender + " | " + parent);
        } catch (NullPointerException e) {
            ((ViewHolder) holder).txtSubName.setText("");
        }

        try {
            // Only counts above 1 get the plural: 3 gives "3 PLAYERS JOINED" and 1 gives "1 PLAYER
            // JOINED".
            String joined = (value.getMembers().getCount() > 1) ? "S" : "";
            ((ViewHolder) holder).txtCountPlayers.setText(value.getMembers().getCount() + " PLAYER" + joined + " JOINED");
        } catch (NullPointerException e) {
            ((ViewHolder) holder).txtCountPlayers.setText("0 PLAYERS JOINED");
        }
        // getItemCount includes the footer, so with 10 teams (11 rows) binding position 9 or 10
        // asks for the next page.
        if (position >= getItemCount() - 2) {
            // Without a nextHref the list is complete and no request is made.
            if (teamsData != null && teamsData.getPage() != null && teamsData.getPage().nextHref != null) {
                loadMoreItems.loadMore(teamsData.getPage().nextHref);
            }
        }


        try {
            ((ViewHolder) holder).activeCount.setText(value.getMembers().getCounts().getActive()  + " Active");
        } catch (NullPointerException e) {
            ((ViewHolder) holder).activeCount.setText("");
        }

        try {
            // No active players hides the icon and grays the count; a null members or counts
            // object takes the catch path and looks the same.
            if (value.getMembers().getCounts().getActive() == 0) {
                ((ViewHolder) holder).isActive.setVisibility(View.INVISIBLE);
                ((ViewHolder) holder).activeCount.setBackgroundColor(activity.getResources().getColor(R.color.darker_gray));
            } else {
                ((ViewHolder) holder).isActive.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).activeCount.setBackgroundColor(activity.getResources().getColor(R.color.green_dark));
            }
        } catch (Exception e) {
            ((ViewHolder) holder).isActive.setVisibility(View.INVISIBLE);
            ((ViewHolder) holder).activeCount.setBackgroundColor(activity.getResources().getColor(R.color.darker_gray));
        }

        ((ViewHolder) holder).relativeLayoutInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area answers only while its button is enabled (not for an "Inactive" team).
                if (!((ViewHolder) holder).inviteBtn.isEnabled()) return;
                // position is captured when the row is bound, so the tap opens the team that sat
                // at that index then.
                Intent i = new Intent(activity, CoachMyTeamsWizardInvitePlayerActivity.class);
                i.putExtra("EXTRA_INFO", teamsData.getItems().get(position));
                i.putExtra("shouldShowFooterStaticText", false);
                activity.startActivity(i);
            }
        });

        ((ViewHolder) holder).relativeLayoutInvite.setVisibility(View.VISIBLE);
        // Rows are recycled, so each branch resets every view it touches; the invite area is made
        // visible first because only the last branch hides it.
        try {
            // A null status makes equals throw, and the catch shows the disabled look but leaves
            // the button enabled.
            if (value.getStatus().equals("Inactive")) {
                ((ViewHolder) holder).inviteBtn.setEnabled(false);
                ((ViewHolder) holder).transparencyView.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).textNotActive.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).recyclerContainer.setVisibility(View.GONE);

            } else if (value.getMembers() != null && value.getMembers().getCount() == 0) {
                ((ViewHolder) holder).inviteBtn.setEnabled(true);
                ((ViewHolder) holder).transparencyView.setVisibility(View.GONE);
                ((ViewHolder) holder).textNotActive.setVisibility(View.GONE);
                ((ViewHolder) holder).recyclerContainer.setVisibility(View.GONE);

            } else {
                ((ViewHolder) holder).inviteBtn.setEnabled(true);
                ((ViewHolder) holder).transparencyView.setVisibility(View.GONE);
                ((ViewHolder) holder).textNotActive.setVisibility(View.GONE);
                ((ViewHolder) holder).recyclerContainer.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).relativeLayoutInvite.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ((ViewHolder) holder).inviteBtn.setEnabled(true);
            ((ViewHolder) holder).transparencyView.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).textNotActive.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).recyclerContainer.setVisibility(View.GONE);
        }

        try {
            // A new adapter is built on every bind, so the strip always shows this team's members.
            final MyTeamsPlayersJoinedAdapter mAdapter = new MyTeamsPlayersJoinedAdapter(this.activity, value.getMembers());
            ((ViewHolder) holder).mRecyclerView.setAdapter(mAdapter);
            ((ViewHolder) holder).mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

                // Each strip's listener keeps its own flag, which is reset on each press.
                boolean pressedButNotMoved = true;

                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    // An ACTION_UP on the strip, with no move and outside any player, replaces R.id.container with this team's info
                    // fragment. The activity must be an AppCompatActivity for the cast. Returning
                    // false leaves the event to the RecyclerView so it can still scroll.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pressedButNotMoved = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Any move event, however small, cancels the tap, so a scroll never
                            // opens the fragment.
                            pressedButNotMoved = false;
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release over a player is left to the players adapter's click
                            // listener below, so the two never both open the fragment.
                            if (!pressedButNotMoved || ((ViewHolder) holder).mRecyclerView.findChildViewUnder(event.getX(), event.getY()) != null) break;
                            Intent i = new Intent();
                            i.putExtra("EXTRA_TEAM", teamsData.getItems().get(position));
                            FragmentManager fragmentManager = ((AppCompatActivity) CoachMyTeamsAdapter.this.activity).getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, MyTeamInfoFragment.newInstance(i.getExtras()));
                            break;


                    }
                    return false;
                }
            });
            // A player tap opens the same team info fragment; the player index is ignored and any
            // failure is dropped.
            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int index) {
                    try {
                        Intent i = new Intent();
                        i.putExtra("EXTRA_TEAM", teamsData.getItems().get(position));
                        FragmentManager fragmentManager = ((AppCompatActivity) CoachMyTeamsAdapter.this.activity).getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, MyTeamInfoFragment.newInstance(i.getExtras()));
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception ex) {
            // A failure while setting up the strip is only printed, leaving the row without its
            // players adapter or listeners.
            ex.printStackTrace();
        }


    }
}
