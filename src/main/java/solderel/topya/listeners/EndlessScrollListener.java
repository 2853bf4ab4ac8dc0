package solderel.topya.listeners;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Uses GridLayoutManager, LinearLayoutManager or StaggeredGridLayoutManager.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
	// The minimum amount of items to have below your current scroll position before loading more.
	private int visibleThreshold = 5;
	// The current offset index of data you have loaded
	private int currentPage = 0;
	// The total number of items in the dataset after the last load
	private int previousTotalItemCount = 0;
	// True if we are still waiting for the last set of data to load.
	private boolean loading = true;
	// Sets the starting page index
	private int startingPageIndex = 0;

	RecyclerView.LayoutManager mLayoutManager;

	private RecyclerView view;

	public EndlessScrollListener(GridLayoutManager layoutManager) {
		this.mLayoutManager = layoutManager;
		// The threshold is counted in items, so it is scaled by columns: 5 rows times 3 spans is
		// 15 items.
		visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
	}

	public EndlessScrollListener(LinearLayoutManager layoutManager) {
		this.mLayoutManager = layoutManager;
	}

	/**
	 * Only this constructor sets the field read by listIsAtTop.
	 */
	public EndlessScrollListener(LinearLayoutManager layoutManager, RecyclerView view){
		this.mLayoutManager = layoutManager;
		this.view = view;
	}


	public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
		this.mLayoutManager = layoutManager;
		visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
	}

	/**
	 * Returns the largest position across spans, for example {3, 7, 5} gives 7. An empty array
	 * gives 0.
	 */
	public int getLastVisibleItem(int[] lastVisibleItemPositions) {
		int maxSize = 0;
		for (int i = 0; i < lastVisibleItemPositions.length; i++) {
			if (i == 0) {
				maxSize = lastVisibleItemPositions[i];
			}
			else if (lastVisibleItemPositions[i] > maxSize) {
				maxSize = lastVisibleItemPositions[i];
			}
		}
		return maxSize;
	}

	// This happens many times a second during a scroll, so be wary of the code you place here.
	// We are given a few useful parameters to help us work out if we need to load some more data,
	// but first we check if we are waiting for the previous load to finish.
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		int lastVisibleItem = 0;
		int totalItemCount = mLayoutManager.getItemCount();

		if (mLayoutManager instanceof StaggeredGridLayoutManager) {
			int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
			// get maximum element within the list
			lastVisibleItem = getLastVisibleItem(lastVisibleItemPositions);
		} else if (mLayoutManager instanceof GridLayoutManager) {
			lastVisibleItem = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
		} else if (mLayoutManager instanceof LinearLayoutManager) {
			lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
		}

		// A shrinking count means the data was replaced, so paging restarts. When the list is
		// empty, it waits for the first load.
		if(totalItemCount < previousTotalItemCount) {
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			if (totalItemCount == 0) { this.loading = true; }
		}
		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && (totalItemCount > previousTotalItemCount)) {
			loading = false;
			previousTotalItemCount = totalItemCount;
		}

		// If it isn’t currently loading, we check to see if we have passed the visibleThreshold and
		// need to reload more data.
		// If it is loading then we do nothing.
		if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
			currentPage++;
			onLoadMore(currentPage, totalItemCount, view);
			loading = true;
		}
		// No loading guard here, so onLoadTop fires on every qualifying scroll event.
		if(dx == 0 && listIsAtTop() && lastVisibleItem < 5){
			onLoadTop(currentPage, totalItemCount, view);
		}

	}

	/**
	 * Check if the recycler view is at the top
	 * @return true if the top is reached
	 */
	private boolean listIsAtTop()   {
		// An empty list counts as being at the top.
		if(view.getChildCount() == 0) return true;
		return view.getChildAt(0).getTop() == 0;
	}

	/**
	 * Reset all the variables for pagination. Usefull for a refresh for example.
	 */
	public void resetState() {
		this.currentPage = this.startingPageIndex;
		this.previousTotalItemCount = 0;
		this.loading = true;
	}

	// Defines the process for actually loading more data based on page
	public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
	public abstract void onLoadTop(int page, int totalItemsCount, RecyclerView view);

}
