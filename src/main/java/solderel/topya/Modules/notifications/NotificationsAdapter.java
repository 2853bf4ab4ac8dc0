/*
 * Shows the notifications held in a NotificationModel as RecyclerView rows, with the base
 * adapter's loading footer as the extra last row. Each bind fills the row from one Notification,
 * rebuilds its action buttons, and near the end of the list asks loadMoreItems for the next page,
 * using the fragment's latest page. Every request from a row goes through send, which executes the
 * Retrofit call in a BackgroundWorker and checks the status code.
 */
package solderel.topya.Modules.notifications;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.Notification;
import solderel.topya.Model.NotificationModel;
import solderel.topya.Model.RequestMethod;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * Rows of the unread notifications. A tap marks the notification read, an action button runs that
 * action; both then reload the list through the fragment's "refresh".
 */
public class NotificationsAdapter extends TopYaFooterAdapter<NotificationsAdapter.ViewHolder> {

    private NotificationsFragment fragment;
    private Activity activity;
    private NotificationModel notifications;
    private RestApi api;

    /**
     * api is built once here and serves the read and action requests of every row.
     */
    public NotificationsAdapter(NotificationsFragment fragment, Activity activity, Context context, NotificationModel notifications) {
        super(context, fragment);
        this.fragment = fragment;
        this.activity = activity;
        this.notifications = notifications;
        api = new RestApi(activity);
    }

    /**
     * With a null model or item list only the redraw happens, and getItemCount then reports 0.
     */
    public void clearItems() {
        if (notifications != null && notifications.getItems() != null)
            notifications.getItems().clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page after the current items. A null page, model or list leaves the items
     * unchanged but still redraws.
     */
    public void addItemsToAdapter(ArrayList<Notification> items) {
        if (notifications != null && notifications.getItems() != null && items != null)
            notifications.getItems().addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts one row per notification plus the footer the base adapter puts last. For example,
        // 10 notifications give 11 rows, but an empty list gives 0, so no footer shows either. A
        // null model or list throws inside the try and also counts as 0.
        try {
            int size = notifications.getItems().size();
            return size == 0 ? 0 : size + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes the item list directly: no header is set, and the base adapter routes
        // the footer position to its own holder, never here.
        final Notification item = notifications.getItems().get(position);
        ViewHolder row = (ViewHolder) holder;

        row.txtTitle.setText(item.getTitle());
        row.txtMessage.setText(item.getMessage());
        row.txtDate.setText(item.getDateCreated());
        // A null or empty imageURL shows the default avatar without a request; a failed load falls
        // back to the same image.
        if (item.getImageURL() != null && !item.getImageURL().isEmpty()) {
            Picasso.get().load(item.getImageURL()).placeholder(R.drawable.user_blue_avatar)
                    .error(R.drawable.user_blue_avatar).fit().centerInside().into(row.imageNotification);
        } else {
            // Set explicitly because a recycled row would otherwise keep the previous
            // notification's image.
            row.imageNotification.setImageResource(R.drawable.user_blue_avatar);
        }

        // The listener is replaced on every bind, so a recycled row always reads the href of the
        // notification it shows now.
        row.itemView.setOnClickListener(v -> send(api.readNotification(item.getHref())));

        // Recycled rows still hold the previous notification's buttons, so they are removed before
        // the new ones are added.
        row.linearActions.removeAllViews();
        if (item.getActions() != null) {
            for (final Notification.ActionObject action : item.getActions()) {
                Button button = new Button(activity);
                button.setText(action.name);
                button.setOnClickListener(v -> {
                    // An action whose requestMethod is none of PUT, DELETE or POST gets a button
                    // whose tap sends nothing.
                    if (action.requestMethod == RequestMethod.PUT)
                        send(api.putMethod(action.href));
                    else if (action.requestMethod == RequestMethod.DELETE)
                        send(api.deleteMethod(action.href));
                    else if (action.requestMethod == RequestMethod.POST)
                        send(api.postMethod(action.href));
                });
                row.linearActions.addView(button);
            }
        }

        // The fragment keeps the latest page, so its nextHref is the one still to load.
        NotificationModel lastPage = fragment.notificationItems;
        // This triggers on the last notification row. With 10 notifications getItemCount is 11, so
        // positions 9 and up qualify, and 9 is the last item position passed here. No nextHref on
        // the latest page means there is nothing more to load.
        if (position >= getItemCount() - 2 && lastPage != null && lastPage.getPage() != null && lastPage.getPage().nextHref != null) {
            loadMoreItems.loadMore(lastPage.getPage().nextHref);
        }
    }

    /**
     * A Retrofit Call can run only once, but each tap builds a new Call through api before
     * reaching here. execute runs it synchronously inside the worker's background task.
     */
    private void send(final Call call) {
        api.checkInternet(() -> BackgroundWorker.run(activity, "Sending..", new BackgroundWorker.TaskHandler() {
            @Override
            public Object backgroundTask() throws Exception {
                return call.execute();
            }

            @Override
            public void onError(Exception e) {
                // Failures thrown by execute end here: the generic error dialog shows and the list
                // is not reloaded.
                e.printStackTrace();
                MyGlobalFunctions.showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_message));
            }

            @Override
            public void onComplete(Object result) {
                Response response = (Response) result;
                // Only 200, 201 and 204 count as success. Any other code, such as 404 or 500,
                // shows the error and leaves the list as it is.
                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                    fragment.loadMore("refresh");
                } else {
                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_message));
                }
            }
        }));
    }

    @Override
    public long getTopYaItemId(int position) {
        return 0;
    }

    /**
     * The fields are public and non-private so the view binding class can assign them; they are
     * filled during the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageNotification)
        public ImageView imageNotification;

        @BindView(R.id.txtTitle)
        public TextView txtTitle;

        @BindView(R.id.txtMessage)
        public TextView txtMessage;

        @BindView(R.id.txtDate)
        public TextView txtDate;

        @BindView(R.id.linearActions)
        public LinearLayout linearActions;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
