/*
 * Lists a player's freestyle teams in a RecyclerView, each row showing the team name, win, loss
 * and draw counts, team size, team image, and up to four member names and avatars. Rows come from
 * freeStyleMyTeamModel; addItemsToAdapter appends a further page, and binding a row near the end
 * asks loadMoreItems for the page at nextHref. When letMeSelectATeam is set, each row's select
 * button acts on fromWhere: it hands the team back to challenge creation, opens challenge creation
 * with it, or joins the current challenge over the network and then fetches and shows that
 * challenge through getChallenge. letMeSelectATeam and fromWhere are read at bind time, so they
 * must be set before the rows bind.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentOne;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentThree;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeCreateFragment;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeInfoFragment;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeJoinFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * getItemCount reports one row beyond the team list whenever the list is non-empty, and that extra
 * position has no team behind it.
 */
public class FreeStyleAdapterFour extends TopYaFooterAdapter<FreeStyleAdapterFour.ViewHolder> {

    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    Activity activity;
    MyGlobalFunctions myGlobalFunctions;
    /**
     * When false, bindTopYaViewHolder leaves the select button's visibility and listener
     * untouched.
     */
    public boolean letMeSelectATeam = false;
    /**
     * Compared against "createChallenge", "createTeamChallenge" and "joinChallenge"; any other
     * value gives the select button a listener that does nothing.
     */
    public String fromWhere = "";
    /**
     * Kept by reference, not copied, and addItemsToAdapter grows its item list in place, so its
     * getItems() must not be null when a page is appended.
     */
    public FreeStyleMyTeamModel freeStyleMyTeamModel;
    private OnItemClickListener mItemClickListener;
    /**
     * Each new ViewHolder overwrites this, so it holds the binding of the most recently created
     * row only.
     */
    private Unbinder unbinder;
    private RestApi api;

    public FreeStyleAdapterFour(Activity activity, Fragment fragment, LoadMoreItemsInTheList loadMoreItemsInTheList, FreeStyleMyTeamModel freeStyleMyTeamModel) {
        super(activity, loadMoreItemsInTheList);
        this.freeStyleMyTeamModel = freeStyleMyTeamModel;
        this.myGlobalFunctions = new MyGlobalFunctions(activity);
        this.activity = activity;
        api = new RestApi(activity);
    }

    /**
     * The listener receives whole-row clicks from ViewHolder.onClick; while it is null, row clicks
     * do nothing.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Checks connectivity, then fetches the challenge at href on a background task with a progress
     * message. On 400 it shows the "message" from the JSON error body, or a generic error if that
     * is absent. On 200 it opens ChallengeInfoFragment with the body and refreshes both freestyle
     * list fragments. Any other status code is ignored without feedback.
     */
    private void getChallenge(final String href) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "Loading Challenge..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, e.getMessage() + "");
                            Log.d("comp", "err");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object response) {

                        try {
                            // The value returned by backgroundTask arrives here as a raw Retrofit
                            // Response.
                            Response challengeResponse = (Response) response;
                            if (challengeResponse.code() == 400) {
                                // errorBody().string() consumes the body, so it can be read only
                                // once.
                                JSONObject jsonObject = new JSONObject(challengeResponse.errorBody().string());
                                if (jsonObject.has("message"))
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, jsonObject.getString("message"));
                                else
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_occurred));
                            } else if (challengeResponse.code() == 200) {
                                Toast.makeText(activity, "Joined", Toast.LENGTH_SHORT).show();
                                Bundle args = new Bundle();
                                // The body must be Serializable; otherwise the cast throws, the
                                // outer catch only prints the trace, and no navigation happens.
                                args.putSerializable("EXTRA_CHALLENGE", (Serializable) challengeResponse.body());
                                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeInfoFragment.newInstance(args), false);
                                // Both list screens are refreshed only if they currently exist, so
                                // the joined challenge appears in them.
                                if (FreeStyleFragmentOne.getInstance() != null) {
                                    FreeStyleFragmentOne.getInstance().refreshRecyclerView();
                                }
                                if (FreeStyleFragmentThree.getInstance() != null){
                                    FreeStyleFragmentThree.getInstance().refreshRecyclerView("");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() is the blocking Retrofit call, which is why it runs inside the
                        // background task.
                        return api.getChallengewithId(href).execute();
                    }
                });
            }
        });
    }
    /**
     * Appends the next page's items and takes over its page info, so the next load-more uses the
     * new nextHref. For example, 10 items plus a page of 10 gives 20 items and a count of 21. A
     * null page leaves the data as it is but still refreshes the list.
     */
    public void addItemsToAdapter(FreeStyleMyTeamModel freeStyleMyTeamModelNext) {
        if (freeStyleMyTeamModelNext != null) {
            this.freeStyleMyTeamModel.getItems().addAll(freeStyleMyTeamModelNext.getItems());
            this.freeStyleMyTeamModel.setPage(freeStyleMyTeamModelNext.getPage());
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        try {
            // Counts the items plus one extra position: 5 items give 6, and an empty list gives 0
            // with no extra row. A null model or item list throws and is reported as 0.
            return freeStyleMyTeamModel.getItems().size() != 0 ? freeStyleMyTeamModel.getItems().size() + 1 : freeStyleMyTeamModel.getItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.freestyle_row4, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A blank item stands in when the position has no team, such as the extra last position.
        // Each field is then set in its own try, so one missing value such as null wins leaves the
        // other texts filled.
        FreeStyleMyTeamItems freeStyleMyTeamItems = new FreeStyleMyTeamItems();
        try {
            freeStyleMyTeamItems = freeStyleMyTeamModel.getItems().get(position);
            ((ViewHolder) holder).txtHeader.setText(freeStyleMyTeamItems.getTeamName());
        } catch (Exception exception) {
        }
        try {
            ((ViewHolder) holder).txtWins.setText(freeStyleMyTeamItems.getWins().getCount() + "");
        } catch (Exception exception) {
        }
        try {
            ((ViewHolder) holder).txtLosses.setText(freeStyleMyTeamItems.getLosses().getCount() + "");
        } catch (Exception exception) {
        }
        try {
            ((ViewHolder) holder).txtDraws.setText(freeStyleMyTeamItems.getDraws().getCount() + "");
        } catch (Exception exception) {
        }
        try {
            ((ViewHolder) holder).txtMembersCount.setText(freeStyleMyTeamItems.getTeamSize() + "");
        } catch (Exception exception) {
        }
        if (letMeSelectATeam) {
            // the selected team is handed on depending on where the list was opened from
            ((ViewHolder) holder).selectTeamBtn.setVisibility(View.VISIBLE);
            // This if has no braces, so it governs only the listener assignment that follows;
            // "joinChallenge" takes the else branch.
            if (!fromWhere.equals("joinChallenge"))

                ((ViewHolder) holder).selectTeamBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gives the team to the live ChallengeCreateFragment and returns to it; if
                        // that instance is missing, the error is swallowed and the back stack is
                        // still popped.
                        if (fromWhere.equals("createChallenge")) {
                            try {
                                // position is the bind-time index; addItemsToAdapter only appends,
                                // so existing indices keep pointing at the same team.
                                ChallengeCreateFragment.getInstance().setChallengeName(freeStyleMyTeamModel.getItems().get(position));
                            } catch (Exception ex) {
                                ex.getLocalizedMessage();
                            }
                            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                        } else if (fromWhere.equals("createTeamChallenge")) {
                            // Opens a new ChallengeCreateFragment that carries the chosen team
                            // under SELECTED_TEAM and the caller under WHERE_FROM, instead of
                            // popping back.
                            Bundle args = new Bundle();
                            args.putSerializable("SELECTED_TEAM", freeStyleMyTeamModel.getItems().get(position));
                            args.putString("WHERE_FROM", "createTeamChallenge");
                            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeCreateFragment.newInstance(args), false);
                        } else if (fromWhere.equals("joinChallenge")) {
                            try {
                                ChallengeJoinFragment.getInstance().setSelectedTeam(freeStyleMyTeamModel.getItems().get(position));
                            } catch (Exception ex) {
                                ex.getLocalizedMessage();
                            }
                            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                        }
                    }
                });
            else {
                ((ViewHolder) holder).selectTeamBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the challenge currently held by ChallengeJoinFragment with this
                        // team, after a connectivity check and on a background task. A failure
                        // shows an alert and pops the back stack.
                        api.checkInternet(new Runnable() {
                            @Override
                            public void run() {
                                BackgroundWorker.run(activity, "Sending..", new BackgroundWorker.TaskHandler() {
                                    @Override
                                    public void onError(Exception e) {
                                        e.printStackTrace();
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(activity, e.getLocalizedMessage());
                                        Log.d("comp", "err");
                                        ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                                    }

                                    @Override
                                    public void onComplete(Object response) {
                                        try {
                                            Response challengeResponse = (Response) response;
                                            if (challengeResponse.code() == 400) {
                                                JSONObject jsonObject = new JSONObject(challengeResponse.errorBody().string());
                                                if (jsonObject.has("message"))
                                                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, jsonObject.getString("message"));
                                                else
                                                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_occurred));
                                            } else if (challengeResponse.code() == 200 || challengeResponse.code() == 204) {

                                                // 204 carries no body, so on either success code the
                                                // challenge is fetched again through getChallenge to
                                                // have data to show.
                                                getChallenge(ChallengeJoinFragment.getInstance().currentChallenge.getHrefId());
                                            }
                                        } catch (Exception ex) {
                                            // Any failure while handling the response, including a
                                            // missing ChallengeJoinFragment instance, ends in the
                                            // generic error dialog.
                                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_message));
                                        }
                                    }

                                    @Override
                                    public Object backgroundTask() throws Exception {
                                        // Both hrefs are read on the background thread when the
                                        // button is pressed, not when the row was bound.
                                        return api.joinChallenge(ChallengeJoinFragment.getInstance().currentChallenge.getHrefId(), freeStyleMyTeamModel.getItems().get(position).getHref()).execute();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
        ((ViewHolder) holder).imageMyTeam.setImageBitmap(null);
        // The team image is cleared before loading so a recycled row does not show the previous
        // team's picture; the placeholder stays transparent while loading.
        Picasso.get()
                .load(freeStyleMyTeamItems.getTeamImageUrl())
                .placeholder(android.R.color.transparent)
                .fit()
                .centerInside()
                .into(((ViewHolder) holder).imageMyTeam);

        ((ViewHolder) holder).imageMyTeamMember1.setImageBitmap(null);
        ((ViewHolder) holder).imageMyTeamMember1.setVisibility(View.INVISIBLE);
        ((ViewHolder) holder).imageMyTeamMember2.setImageBitmap(null);
        ((ViewHolder) holder).imageMyTeamMember2.setVisibility(View.INVISIBLE);
        ((ViewHolder) holder).imageMyTeamMember3.setImageBitmap(null);
        ((ViewHolder) holder).imageMyTeamMember3.setVisibility(View.INVISIBLE);
        ((ViewHolder) holder).imageMyTeamMember4.setImageBitmap(null);
        ((ViewHolder) holder).imageMyTeamMember4.setVisibility(View.INVISIBLE);

        // Slot 1 shows only members[0]. Slots 2 to 4 try the member at that index and otherwise
        // fall back to invitations, offset by the member count. For example, with 2 members and 3
        // invitations, slot 2 shows members[1], slot 3 shows invitations[0] (2 - 2) and slot 4
        // shows invitations[1] (3 - 2). A slot with neither shows empty text.
        try {
            ((ViewHolder) holder).txtimageMyTeamMember1.setText(freeStyleMyTeamItems.getMembers().getItems().get(0).getUsername() + "");
        } catch (Exception e) {
            ((ViewHolder) holder).txtimageMyTeamMember1.setText("");
        }
        try {
            ((ViewHolder) holder).txtimageMyTeamMember2.setText(freeStyleMyTeamItems.getMembers().getItems().get(1).getUsername() + "");
        } catch (Exception e) {

            // Reached only when members has no entry at index 1, so the offset 1 - size is 0 or
            // less.
            try {
                ((ViewHolder) holder).txtimageMyTeamMember2.setText(freeStyleMyTeamItems.getInvitations().getItems().get(1 - freeStyleMyTeamItems.getMembers().getItems().size()).getUsername() + "");
            } catch (Exception ex) {
                ((ViewHolder) holder).txtimageMyTeamMember2.setText("");
            }

        }
        try {
            ((ViewHolder) holder).txtimageMyTeamMember3.setText(freeStyleMyTeamItems.getMembers().getItems().get(2).getUsername() + "");
        } catch (Exception e) {
            try {
                ((ViewHolder) holder).txtimageMyTeamMember3.setText(freeStyleMyTeamItems.getInvitations().getItems().get(2 - freeStyleMyTeamItems.getMembers().getItems().size()).getUsername() + "");
            } catch (Exception ex) {
                ((ViewHolder) holder).txtimageMyTeamMember3.setText("");
            }

        }
        try {
            ((ViewHolder) holder).txtimageMyTeamMember4.setText(freeStyleMyTeamItems.getMembers().getItems().get(3).getUsername() + "");
        } catch (Exception e) {
            try {
                ((ViewHolder) holder).txtimageMyTeamMember4.setText(freeStyleMyTeamItems.getInvitations().getItems().get(3 - freeStyleMyTeamItems.getMembers().getItems().size()).getUsername() + "");
            } catch (Exception ex) {
                ((ViewHolder) holder).txtimageMyTeamMember4.setText("");
            }
        }

        ((ViewHolder) holder).imageMyTeamMember1.setImageBitmap(null);
        // Avatars come only from members, with no invitation fallback. Each slot is made visible
        // and then hidden again if its index is missing, so with 2 members slots 3 and 4 can show
        // an invited name but no avatar.
        try {
            ((ViewHolder) holder).imageMyTeamMember1.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(freeStyleMyTeamItems.getMembers().getItems().get(0).getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageMyTeamMember1);
        } catch (Exception e) {
            ((ViewHolder) holder).imageMyTeamMember1.setImageBitmap(null);
            ((ViewHolder) holder).imageMyTeamMember1.setVisibility(View.INVISIBLE);
        }
        try {
            ((ViewHolder) holder).imageMyTeamMember2.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(freeStyleMyTeamItems.getMembers().getItems().get(1).getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageMyTeamMember2);
        } catch (Exception e) {
            ((ViewHolder) holder).imageMyTeamMember2.setImageBitmap(null);
            ((ViewHolder) holder).imageMyTeamMember2.setVisibility(View.INVISIBLE);
        }
        try {
            ((ViewHolder) holder).imageMyTeamMember3.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(freeStyleMyTeamItems.getMembers().getItems().get(2).getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageMyTeamMember3);
        } catch (Exception e) {
            ((ViewHolder) holder).imageMyTeamMember3.setImageBitmap(null);
            ((ViewHolder) holder).imageMyTeamMember3.setVisibility(View.INVISIBLE);
        }
        try {
            ((ViewHolder) holder).imageMyTeamMember4.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(freeStyleMyTeamItems.getMembers().getItems().get(3).getAvatarURL())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(((ViewHolder) holder).imageMyTeamMember4);
        } catch (Exception e) {
            ((ViewHolder) holder).imageMyTeamMember4.setImageBitmap(null);
            ((ViewHolder) holder).imageMyTeamMember4.setVisibility(View.INVISIBLE);
        }

        // Load-more fires while binding the last two positions. With 20 items the count is 21, so
        // positions 19 and 20 request nextHref. When the page or nextHref is null, no further page
        // is requested.
        if (position >= getItemCount() - 2 && this.freeStyleMyTeamModel.getPage() != null) {
            if (this.freeStyleMyTeamModel.getPage().nextHref != null) {
                loadMoreItems.loadMore(this.freeStyleMyTeamModel.getPage().nextHref);
            }
        }
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Declared as an inner class so it can reach the adapter's unbinder and mItemClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtHeader)
        public TextView txtHeader;
        @BindView(R.id.txtWins)
        public TextView txtWins;
        @BindView(R.id.txtLosses)
        public TextView txtLosses;
        @BindView(R.id.txtDraws)
        public TextView txtDraws;
        @BindView(R.id.imageMyTeam)
        public ImageView imageMyTeam;

        @BindView(R.id.imagefriends1)
        public ImageView imageMyTeamMember1;
        @BindView(R.id.imagefriends2)
        public ImageView imageMyTeamMember2;
        @BindView(R.id.imagefriends3)
        public ImageView imageMyTeamMember3;
        @BindView(R.id.imagefriends4)
        public ImageView imageMyTeamMember4;

        @BindView(R.id.txtimagefriends1)
        public TextView txtimageMyTeamMember1;
        @BindView(R.id.txtimagefriends2)
        public TextView txtimageMyTeamMember2;
        @BindView(R.id.txtimagefriends3)
        public TextView txtimageMyTeamMember3;
        @BindView(R.id.txtimagefriends4)
        public TextView txtimageMyTeamMember4;
        @BindView(R.id.select_team_btn)
        public Button selectTeamBtn;
        @BindView(R.id.members_count)
        public TextView txtMembersCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding; this must happen before
            // bindTopYaViewHolder touches any of them.
            unbinder = ButterKnife.bind(this, itemView);
            // Clicks on the row itself go to onClick, while the select button keeps its own
            // listener set during binding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the row is being removed, so
                // the listener may receive -1.
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
