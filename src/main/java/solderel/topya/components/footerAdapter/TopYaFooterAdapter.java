package solderel.topya.components.footerAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import solderel.topya.R;
import solderel.topya.listeners.LoadMoreItemsAcademy;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.FirebaseAnalyticsUtil;

/**
 * RecyclerView adapter whose last row (view type 2) is a footer showing the page-loading spinner
 * or a timeout message with a retry button. Subclasses count the footer in getItemCount and build
 * and bind only their own rows. With setHasHeader(true) row 0 gets view type 0, other rows 1.
 */
public abstract class TopYaFooterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    protected Context context;
    protected LoadMoreItemsInTheList loadMoreItems;
    protected LoadMoreItemsAcademy loadMoreItemsAcademy;

    private boolean hasHeader = false;
    private boolean showLoading = false;
    private TimeoutMessageType messageType = TimeoutMessageType.NONE;
    private String href;
    private View.OnClickListener onClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Five seconds into a load with no message yet, the footer says it is taking longer.
    private final Runnable preTimeout = () -> {
        if (showLoading && messageType == TimeoutMessageType.NONE)
            showMessage(TimeoutMessageType.PRE_TIMEOUT, href, onClickListener);
    };

    public TopYaFooterAdapter(Context context) {
        this.context = context;
    }

    public TopYaFooterAdapter(Context context, LoadMoreItemsInTheList loadMoreItems) {
        this.context = context;
        this.loadMoreItems = loadMoreItems;
    }

    public TopYaFooterAdapter(Context context, LoadMoreItemsAcademy loadMoreItemsAcademy) {
        this.context = context;
        this.loadMoreItemsAcademy = loadMoreItemsAcademy;
    }

    public abstract RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract long getTopYaItemId(int position);

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1)
            return TYPE_FOOTER;
        return hasHeader && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_footer, parent, false));
        return TopYaItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // By position, not the holder's type: a wrapping adapter (sections) shifts the types.
        if (getItemViewType(position) == TYPE_FOOTER)
            ((FooterViewHolder) holder).bind();
        else
            bindTopYaViewHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return getTopYaItemId(position);
    }

    /**
     * Starting or stopping a load clears the message; starting also arms the pre-timeout notice.
     */
    public void showLoading(boolean showLoading) {
        this.showLoading = showLoading;
        this.messageType = TimeoutMessageType.NONE;
        handler.removeCallbacks(preTimeout);
        if (showLoading)
            handler.postDelayed(preTimeout, 5000L);
        refreshFooter();
    }

    /**
     * Keeps href and the retry listener for the footer's button. Any type but NONE is reported to
     * analytics.
     */
    public void showMessage(TimeoutMessageType messageType, String href, View.OnClickListener onClickListener) {
        this.messageType = messageType;
        this.href = href;
        this.onClickListener = onClickListener;
        if (messageType != TimeoutMessageType.NONE && context != null)
            FirebaseAnalyticsUtil.sendTimeoutEvent(context, href, messageType);
        refreshFooter();
    }

    // Posted, because loads start from inside bindTopYaViewHolder, while the list is laid out.
    private void refreshFooter() {
        handler.post(() -> {
            if (getItemCount() > 0 && getItemViewType(getItemCount() - 1) == TYPE_FOOTER)
                notifyItemChanged(getItemCount() - 1);
        });
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        final RelativeLayout layLoadMore;
        final ProgressBar progressBarBottom;
        final TextView txtTimeout;
        final Button btnTryAgain;

        FooterViewHolder(View view) {
            super(view);
            layLoadMore = view.findViewById(R.id.layLoadMore);
            progressBarBottom = view.findViewById(R.id.progressBarBottom);
            txtTimeout = view.findViewById(R.id.txtTimeout);
            btnTryAgain = view.findViewById(R.id.btnTryAgain);
        }

        void bind() {
            boolean timeout = messageType == TimeoutMessageType.TIMEOUT;
            layLoadMore.setVisibility(showLoading || timeout ? View.VISIBLE : View.GONE);
            progressBarBottom.setVisibility(timeout ? View.GONE : View.VISIBLE);
            if (messageType == TimeoutMessageType.PRE_TIMEOUT)
                txtTimeout.setText("It is taking longer than usual to load results, give us a moment while we keep trying.");
            else if (timeout)
                txtTimeout.setText("We're sorry, we seem to be having trouble getting the information you're looking for.");
            txtTimeout.setVisibility(messageType == TimeoutMessageType.NONE ? View.GONE : View.VISIBLE);
            btnTryAgain.setVisibility(timeout ? View.VISIBLE : View.GONE);
            btnTryAgain.setOnClickListener(onClickListener);
        }
    }
}
