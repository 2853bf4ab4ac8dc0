/*
 * Shows a fan's ended challenges in a list, using the FansUserInfoFragment singleton as a shared
 * cache for the loaded model and the accumulated item list. onCreateView reuses the cached model
 * when there is one. Otherwise it checks connectivity, fetches the "Ended" challenges for
 * currentFan, stores them through setFreeStyleJoinEndedItems and rebuilds the adapter. A swipe
 * refresh repeats that fetch and clears lastHref. loadMore, the LoadMoreItemsInTheList callback
 * handed to the adapter as this, requests the cached nextHref page, guarded by a busy flag and
 * lastHref, and pushes allItemsJoinEnded into the adapter.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Modules.player.fans.FansUserInfoFragment;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterOne;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class FansUserInfoFragment3 extends Fragment implements LoadMoreItemsInTheList {

	/**
	 * Bundle key under which newInstance stores the position and onCreate reads it back.
	 */
	private static final String ARG_POSITION = "position";

	private int position;

	@BindView(R.id.progressBarBottom)
	public ProgressBar bottomProgressBar;
	@BindView(R.id.my_recycler_view)
	public RecyclerView mRecyclerView;
	@BindView(R.id.progressBar)
	public ProgressBar mProgressBar;

	@BindView(R.id.swipeRefreshLayout)
	public SwipeRefreshLayout mSwipeRefreshLayout;

	private FreeStyleAdapterOne mAdapter;
	private RecyclerView.LayoutManager mLayoutManager;

	private Unbinder unbinder;
	/**
	 * Href of the page most recently requested by loadMore. It is compared with the cached
	 * nextHref to avoid requesting the same page twice, set to null on refresh, and restored to
	 * its previous value when a request fails.
	 */
	public String lastHref;

	private RestApi api;
	/**
	 * True while a loadMore request is outstanding, so further loadMore calls are ignored until it
	 * ends.
	 */
	private boolean thereIsRequestInBackgraund = false;

	/**
	 * Passing the position as a Fragment argument lets the framework keep it when it recreates the
	 * fragment.
	 */
	public static FansUserInfoFragment3 newInstance(int position) {
		FansUserInfoFragment3 f = new FansUserInfoFragment3();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);

		f.setArguments(b);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance, because getArguments returns null when no
		// arguments were set.
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields bound in onCreateView, so callbacks that arrive later find them
		// null.
		unbinder.unbind();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.global_recyclerview_simple, container, false);
		// Binding has to happen before any of the @BindView fields below are touched.
		unbinder = ButterKnife.bind(this, view);
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		// Starts with an empty model so the adapter at the end of this method always gets a
		// non-null list.
		FreeStyleJoinModel finalList = new FreeStyleJoinModel();
		// needed for refresh and load more even when the list is already cached
		api = new RestApi(getActivity());
		// A model already cached on the singleton is shown directly, with no network request.
		if (FansUserInfoFragment.getInstance().freeStyleJoinModelEnded != null) {
			finalList = FansUserInfoFragment.getInstance().freeStyleJoinModelEnded;
			mProgressBar.setVisibility(View.GONE);
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			// Copied into a final local because finalList is reassigned, and the anonymous classes
			// below can only capture effectively final variables.
			final FreeStyleJoinModel finalList1 = finalList;
			api.checkInternet(new Runnable() {
				@Override
				public void run() {

					BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
						@Override
						public void onError(Exception ex) {
							try {
								ex.printStackTrace();
								MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
								Log.d("comp", "err");
								mProgressBar.setVisibility(View.GONE);
							} catch (Exception ex1) {
							}

						}

						@Override
						public void onComplete(Object result) {

							Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
							try {
								// Clears the accumulated list that loadMore later hands to the
								// adapter, before the fresh first page is stored.
								FansUserInfoFragment.getInstance().allItemsJoinEnded = new ArrayList<>();
								FansUserInfoFragment.getInstance().setFreeStyleJoinEndedItems(response.body());


								FreeStyleJoinModel finalList = finalList1;

								// If the setter left the cached model null, the empty placeholder
								// model is shown instead.
								if (FansUserInfoFragment.getInstance().freeStyleJoinModelEnded != null) {
									finalList = FansUserInfoFragment.getInstance().freeStyleJoinModelEnded;
								}
								// Replaces the empty placeholder adapter that was installed before
								// the request finished.
								mAdapter = new FreeStyleAdapterOne(getActivity(), FansUserInfoFragment3.this, finalList);
								mAdapter.visibleRightArrow = false;
								mRecyclerView.setAdapter(mAdapter);
								mProgressBar.setVisibility(View.GONE);
							} catch (Exception ex) {
							}
						}

						@Override
						public Object backgroundTask() throws Exception {
							// Retrofit's execute runs the call synchronously; onComplete casts the
							// returned Response back.
							return api.getChallengesOfUser(FansUserInfoFragment.getInstance().currentFan.getUsername(), "Ended").execute();
						}
					});

				}
			});
		}
		// Runs in both branches, so when a fetch is pending this is the empty placeholder that
		// onComplete later replaces.
		mAdapter = new FreeStyleAdapterOne(getActivity(), this, finalList);
		mAdapter.visibleRightArrow = false;
		mRecyclerView.setAdapter(mAdapter);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshRecyclerView();
			}
		});
		return view;
	}


	private void refreshRecyclerView() {
		api.checkInternet(new Runnable() {
			@Override
			public void run() {

				BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
					@Override
					public void onError(Exception ex) {
						try {
							ex.printStackTrace();
							MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Something went wrong User Detail..");
							mSwipeRefreshLayout.setRefreshing(false);
							Log.d("comp", "err");
						} catch (Exception ex1) {
						}

					}

					@Override
					public void onComplete(Object result) {

						Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
						// Skips the update when the fragment is no longer attached to an activity.
						if (getActivity() != null) {
							try {
								FansUserInfoFragment.getInstance().allItemsJoinEnded = new ArrayList<>();
								// Without this reset, loadMore's duplicate check could block the
								// first next page after a refresh if the new nextHref matched the
								// old one.
								lastHref = null;
								FansUserInfoFragment.getInstance().setFreeStyleJoinEndedItems(response.body());
								FreeStyleJoinModel finalList = new FreeStyleJoinModel();

								if (FansUserInfoFragment.getInstance().freeStyleJoinModelEnded != null) {
									finalList = FansUserInfoFragment.getInstance().freeStyleJoinModelEnded;
								}
								mAdapter = new FreeStyleAdapterOne(getActivity(), FansUserInfoFragment3.this, finalList);
								mAdapter.visibleRightArrow = false;
								mRecyclerView.setAdapter(mAdapter);
								mSwipeRefreshLayout.setRefreshing(false);
							} catch (Exception ex) {
							}
						}
					}

					@Override
					public Object backgroundTask() throws Exception {
						return api.getChallengesOfUser(FansUserInfoFragment.getInstance().currentFan.getUsername(), "Ended").execute();
					}
				});
			}
		});
	}

	/**
	 * Toggles the bottom bar used during loadMore. It does nothing when detached, and the catch
	 * covers the bar being null after unbind.
	 */
	public void showHideProgressBar(boolean show) {
		if (getActivity() != null) {
			try {
				if (show) {
					bottomProgressBar.setVisibility(View.VISIBLE);
				} else {
					bottomProgressBar.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void loadMore(String href) {
		if (!thereIsRequestInBackgraund) {
			thereIsRequestInBackgraund = true;
			// Example: on the first call lastHref is null, so page "X" (the cached nextHref) is
			// requested. A second call while nextHref is still "X" is dropped here until a
			// response replaces the cached nextHref.
			if(lastHref != null && lastHref.equalsIgnoreCase(FansUserInfoFragment.getInstance().freeStyleJoinModelEnded.getPage().nextHref))
			{
				thereIsRequestInBackgraund = false;
			}
			else {
				thereIsRequestInBackgraund = true;
				// Kept so that every failure path can restore lastHref, letting the same page be
				// requested again.
				String previousHref = lastHref;
				lastHref = FansUserInfoFragment.getInstance().freeStyleJoinModelEnded.getPage().nextHref;
				showHideProgressBar(true);
				BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
					@Override
					public void onError(Exception ex) {
						thereIsRequestInBackgraund = false;
						try {
							ex.printStackTrace();
							MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
							Log.d("comp", "err");
							showHideProgressBar(false);
						} catch (Exception ex1) {
						}

					}

					@Override
					public void onComplete(Object result) {
						if (result != null) {
							try {
								Response<FreeStyleJoinModel> response = (Response<FreeStyleJoinModel>) result;
								if (response.code() == 200) {
									// The Gson round trip stores a separate FreeStyleJoinModel
									// built from the response body rather than the body object
									// itself.
									FansUserInfoFragment.getInstance().setFreeStyleJoinEndedItems(new Gson().fromJson(new Gson().toJson(response.body()), FreeStyleJoinModel.class));
									FreeStyleAdapterOne adapter = (FreeStyleAdapterOne) mRecyclerView.getAdapter();
									// The adapter gets the singleton's accumulated list, not just
									// this page.
									adapter.changeItems(FansUserInfoFragment.getInstance().allItemsJoinEnded);
								} else {
									// On a non-200 response, the server's "message" field is shown
									// when the error JSON has one, and a generic message
									// otherwise.
									lastHref = previousHref;
									JSONObject jo = new JSONObject(response.errorBody().string());
									if (jo.has("message"))
										MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jo.getString("message"));
									else MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
								}

							} catch (Exception ex1) {
								lastHref = previousHref;
								ex1.printStackTrace();
							}

						}
						// Runs after every onComplete, including a null result, so the bottom bar
						// is hidden and the busy flag cleared.
						showHideProgressBar(false);
						thereIsRequestInBackgraund = false;
					}

					@Override
					public Object backgroundTask() throws Exception {
						try {
							return api.getNextHref(lastHref).execute();
						} catch (Exception ex) {
							// Returning null sends the failure to onComplete instead of onError;
							// lastHref is restored so the page can be requested again.
							lastHref = previousHref;
							thereIsRequestInBackgraund = false;
							return null;
						}
					}
				});
			}
		}
	}

}
