/*
 * Shows a transparent dialog that lists contests in a panel 60% of the screen wide. Tapping the
 * outer container dismisses it, and tapping a row passes that contest to the ContestSelectListener
 * and then dismisses. The contests given to the constructor or to setContestData reach the adapter
 * only in onCreate, so they must be set before the dialog is first shown. When the adapter binds
 * its last row it calls loadMore, which runs one background fetch of the next page at a time and
 * appends a successful result to the adapter.
 */
package solderel.topya.Modules.coach.my_teams.contest.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;


import retrofit2.Response;

import solderel.topya.Model.Contest.ContestData;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.ContestSelectListener;
import solderel.topya.listeners.FiltersChangedListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class FilterContestsDialog extends Dialog implements LoadMoreItemsInTheList {

    @BindView(R.id.top_layout)

    public View onClickDismissView;

    @BindView(R.id.global_container)
    public RelativeLayout globalContainer;

    @BindView(R.id.contestsRecycler)
    public RecyclerView recyclerView;

    @BindView(R.id.linear_container)
    public LinearLayout linearContainer;

    @BindView(R.id.reset_button)
    public TextView resetButton;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;

    public String lastHref;

    private RestApi api;

    /**
     * Same object the adapter adopts on its first setItems, so fetched pages are appended into it.
     */
    private ContestData contests;
    private Activity activity;
    private FiltersChangedListener filtersChangedListener;
    private ContestSelectListener contestSelectListener;

    ContestsDialogAdapter adapter;

    /**
     * Set when a fetch starts and cleared in both callbacks; loadMore refuses to start another
     * fetch while it is true.
     */
    private boolean thereIsRequestInBackground = false;

    public FilterContestsDialog(final Activity activity, ContestData contests) {
        super(activity, R.style.Theme_Transparent);
        this.contests = contests;
        this.activity = activity;
    }

    /**
     * Has an effect only if called before onCreate, since onCreate is the only place contests are
     * passed to the adapter.
     */
    public void setContestData(ContestData contests) {
        this.contests = contests;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filter_contests_dialog);
        // Binding looks the views up in the window's decor view, so it has to follow
        // setContentView.
        ButterKnife.bind(this);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        double screenWidth = metrics.widthPixels;

        getWindow().setLayout(metrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) linearContainer.getLayoutParams();
        // Set 60% width.
        relativeParams.width = (int) (0.6 * screenWidth);
        linearContainer.setLayoutParams(relativeParams);

        getWindow();
        api = new RestApi(activity);

        resetButton.setClickable(false);

        globalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Extend the dismiss area by 64dp.
        RelativeLayout.LayoutParams relativeParams2 = (RelativeLayout.LayoutParams) onClickDismissView.getLayoutParams();
        // applyDimension converts 64dp to pixels, for example 192 at a density of 3.0; the
        // compound assignment truncates the float to an int.
        relativeParams2.height += TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getContext().getResources().getDisplayMetrics());
        onClickDismissView.setLayoutParams(relativeParams2);

        // The dialog itself is the adapter's load-more listener.
        adapter = new ContestsDialogAdapter(getContext(), this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setItems(contests);


        adapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips taps whose holder no longer has an adapter position, since getContest
                // cannot index -1.
                if (position == RecyclerView.NO_POSITION) return;
                if (contestSelectListener != null) {
                    contestSelectListener.onContestSelect(adapter.getContest(position));
                }
                // Dismisses after a tap even when no select listener is set.
                dismiss();
            }
        });


        setData();

        // The progress bar is hidden here, and this class's paging never shows it again.
        progressBar.setVisibility(View.GONE);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    private void loadMoreContests(String href) {
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                thereIsRequestInBackground = true;
                // The value backgroundTask returns is the one onComplete casts to a Response.
                BackgroundWorker.run(getContext(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(final Exception e) {
                        // Clearing the flag first lets a later loadMore retry even if showing the
                        // alert throws.
                        thereIsRequestInBackground = false;
                        try {
                            e.printStackTrace();
                            // A null exception message is shown as the text null.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getContext(), "" + e.getMessage());
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        thereIsRequestInBackground = false;
                        try {
                            Response response = (Response) result;
                            // Only 200 and 201 count as success; any other code, such as 404, goes
                            // to the response error display.
                            if (response.code() == 200 || response.code() == 201) {
                                Gson gson = new Gson();
                                // Re-serializes the body with Gson and parses it as ContestData,
                                // turning whatever type the call returned into the adapter's
                                // model.
                                ContestData data = gson.fromJson(gson.toJson(response.body()), ContestData.class);
                                adapter.setItems(data);
                            } else {
                                // Expects a JSON error body. If it is not JSON, the generic
                                // error is shown.
                                MyGlobalFunctions.showResponseError(getContext(), response, "message");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute runs the Retrofit call synchronously, which is why it sits
                        // inside the background task.
                        return api.getNextHref(href).execute();
                    }
                });
            }
        });

    }

    @Override
    public void loadMore(String href) {
        // For example, when the last page's nextHref is null or empty, nothing is requested and
        // the list stops growing.
        if (href != null && href.isEmpty() == false && !thereIsRequestInBackground) loadMoreContests(href);
    }

    private void setData() {

    }

    /**
     * Without a listener, tapping a row only dismisses the dialog.
     */
    public void setContestChooseListener(ContestSelectListener listener){
        contestSelectListener = listener;
    }

}
