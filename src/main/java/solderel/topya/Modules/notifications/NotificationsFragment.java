/*
 * Shows the signed-in user's unread notifications in a list, with a toolbar, pull-to-refresh and
 * paged loading. onCreateView binds the views, sets up the toolbar and list, and calls
 * getNotifications. That method checks connectivity, fetches unread notifications on a
 * BackgroundWorker and installs a new NotificationsAdapter built from the response body. loadMore,
 * called through LoadMoreItemsInTheList, either reloads everything plus the user detail when given
 * "refresh", or fetches the next page URL and appends its items, with thereIsRequestInBackground
 * allowing one page request at a time. newInstance keeps the created fragment in a static field
 * that getInstance returns.
 */
package solderel.topya.Modules.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Notification;
import solderel.topya.Model.NotificationModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TimeoutMessageType;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class NotificationsFragment extends Fragment implements LoadMoreItemsInTheList {

    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Holds only the most recent response, set through setNotificationItemss, so after a page load
     * it contains that page's items, not the whole list.
     */
    public NotificationModel notificationItems;
    /**
     * Last fragment made by newInstance; getInstance returns null until newInstance has run once.
     */
    private static NotificationsFragment fragment;
    private NotificationsAdapter mAdapter;
    private Unbinder unbinder;
    private TextView txtnoUnreadNotifications;
    @BindView(R.id.progressBar)
    ProgressBar progressBarCenter;
    @BindView(R.id.txtNoItemsinAdapter)
    public TextView txtNoItems;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    private RestApi api;
    private BackgroundWorker bgWorker;
    /**
     * True while a next-page request is running, so loadMore ignores further non-refresh calls
     * until onComplete or the timeout retry tap clears it.
     */
    private boolean thereIsRequestInBackground = false;
    public ArrayList<Notification> allhighLightsSkillsItems = new ArrayList<>();
    private User userMain;

    public void setNotificationItemss(NotificationModel notifications) {
        this.notificationItems = notifications;
    }

    /**
     * The title argument is not stored anywhere; the arguments Bundle stays empty.
     */
    public static NotificationsFragment newInstance(String title) {
        fragment = new NotificationsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static NotificationsFragment getInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        // The stored user feeds the toolbar setup; getUserDetail later overwrites this stored copy
        // with the server's version.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.NOTIFICATIONS);
        mToolbar.setTitle("NOTIFICATIONS");

        BaseFragmentUtil.updateBottomNavigation(this.getActivity(), this, 0);

        // One worker serves this view, so getNotifications can abort its previous task before
        // starting another.
        bgWorker = new BackgroundWorker(getContext(), "");

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This local empty model gives the first adapter nothing to show until the response
        // arrives; onComplete then installs a new adapter instead of filling this one.
        NotificationModel notificationItems = new NotificationModel();

        // Runs before mAdapter is assigned below, so on this first call mAdapter is still null and
        // the clearItems step in getNotifications is skipped.
        getNotifications();

        mAdapter = new NotificationsAdapter(this, getActivity(), getActivity(), notificationItems);

        mRecyclerView.setAdapter(mAdapter);

        /*
         * Sets up a SwipeRefreshLayout.OnRefreshListener that is invoked when the user
         * performs a swipe-to-refresh gesture.
         */
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Hide the refresh indicator and reload the notifications.
                        mSwipeRefreshLayout.setRefreshing(false);
                        txtNoItems.setVisibility(View.GONE);
                        getNotifications();
                    }
                }
        );

        return rootView;
    }

    //---------------------------GET NOTIFICATIONS---------------------------
    public void getNotifications() {

        // Each bound view is null-checked because unbind in onDestroyView sets these fields to
        // null.
        if (progressBarCenter != null) {
            progressBarCenter.setVisibility(View.VISIBLE);
        }

        // Any earlier task is aborted before a new one starts; onError below stays silent when an
        // error message contains "interrupted".
        if (bgWorker != null) {
            bgWorker.abort();
        }

        if (txtNoItems != null) {
            txtNoItems.setVisibility(View.GONE);
        }

        if (mAdapter != null) {
            mAdapter.clearItems();
        }

        // Clearing the flag lets paging start fresh for the new list even if an older page request
        // never finished.
        thereIsRequestInBackground = false;
        api = new RestApi((getActivity()));

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        retrofit2.Call<NotificationModel> call = api.getUnreadNotifications();
                        // execute() is synchronous, so it runs on the worker's background thread
                        // and the returned Response becomes the result passed to onComplete.
                        return call.execute();
                    }

                    @Override
                    public void onError(Exception error) {
                        try {
                            // getMessage() may return null. A null message is treated like any
                            // other error.
                            if (error.getMessage() == null || !error.getMessage().contains("interrupted")) {
                                if (progressBarCenter != null) {
                                    progressBarCenter.setVisibility(View.GONE);
                                }
                                error.printStackTrace();
                                // Appending "" turns a null message into the text "null" rather
                                // than passing null to the dialog.
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), error.getMessage()+"");
                            }
                        } catch (Exception e) {
                            error.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {

                            Response<NotificationModel> response = (Response<NotificationModel>) result;

                            // The body can be null for a non-success response; the null check
                            // below then shows the empty-list text.
                            setNotificationItemss(response.body());
                            // A new adapter replaces the current one, so items from any earlier
                            // load or appended pages are dropped.
                            mAdapter = new NotificationsAdapter(NotificationsFragment.this, getActivity(), getActivity(), notificationItems);

                            // For example, a body whose count is 0 shows the "no items" text, and
                            // the empty adapter is still attached.
                            if (notificationItems == null || notificationItems.getCount() <= 0) {
                                txtNoItems.setVisibility(View.VISIBLE);
                            }


                            mRecyclerView.setAdapter(mAdapter);

                            if (progressBarCenter != null) {
                                progressBarCenter.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

    }


    @Override
    public void loadMore(final String nextHref) {
        //check if there is request in background


        if (nextHref.equalsIgnoreCase("refresh")) {
            getNotifications();
            getUserDetail();
        } else if (!thereIsRequestInBackground) {

            // Set before the request starts; it is cleared in onComplete only when a result
            // arrives, or when the user taps retry after a timeout.
            thereIsRequestInBackground = true;

            mAdapter.showLoading(true);

            if (null != nextHref) {

                bgWorker.run(new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws IOException {
                        // The call is typed Call<Object>, so the body arrives as generic parsed
                        // JSON rather than as a NotificationModel.
                        retrofit2.Call<Object> call = api.getNextHref(nextHref);
                        return call.execute();
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response<NotificationModel> response = (Response<NotificationModel>) result;

                                if (response.code() == 200) {

                                    // The generic body is serialized back to JSON and parsed again
                                    // as NotificationModel to get typed fields.
                                    setNotificationItemss(new Gson().fromJson(new Gson().toJson(response.body()), NotificationModel.class));

                                    if (null != allhighLightsSkillsItems) {
                                        ((NotificationsAdapter) mRecyclerView.getAdapter()).addItemsToAdapter(notificationItems.getItems());
                                    }
                                }else{

                                    // A non-200 error body is parsed as JSON and its "message"
                                    // field is shown if present; if it is not valid JSON, the
                                    // catch below shows the generic error instead.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {

                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));

                                    } else {

                                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                    }
                                }
                                mAdapter.showLoading(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mAdapter.showLoading(false);
                                // The dialog is shown only while the fragment still has an
                                // activity and a view.
                                if (getActivity() != null && getView() != null)
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }
                            thereIsRequestInBackground = false;
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        try {
                            error.printStackTrace();
                            // On failure the footer shows a timeout message; tapping it clears the
                            // flag and retries the same URL.
                            mAdapter.showMessage(TimeoutMessageType.TIMEOUT, nextHref, view -> {
                                thereIsRequestInBackground = false;
                                loadMore(nextHref);
                            });
                        } catch (Exception e) {
                        }

                    }
                });
            }
        }

    }

    /**
     * Fetches the current user and saves it through PreferencesManager; errors are only logged. It
     * uses the api field, which getNotifications assigns, and loadMore calls getNotifications
     * first.
     */
    public void getUserDetail() {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                // Uses the static run with the activity rather than bgWorker, so getNotifications
                // aborting bgWorker does not affect this request.
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        retrofit2.Call<User> call = api.getUserDetail();
                        return call.execute();
                    }

                    @Override
                    public void onError(Exception error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object result) {

                        Response<User> response = (Response<User>) result;
                        // The body is saved as received, including a null body from a non-success
                        // response.
                        PreferencesManager.getInstance(getActivity()).addUser(response.body());

                    }
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the callbacks above check them
        // before use.
        unbinder.unbind();
    }
}
