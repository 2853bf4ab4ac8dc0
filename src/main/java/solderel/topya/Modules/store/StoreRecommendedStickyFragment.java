/*
 * Shows recommended store products in an expandable list with one group per sponsored player.
 * onCreateView binds the views and sets up paging when scrolling stops and pull-to-refresh, then
 * calls initiateFragment. initiateFragment fetches the user's sponsored players to build
 * StoreRecommendedStickyAdapter and also starts getTotalRecommended for the per-user counts.
 * Expanding a group, or a stats change reported by the adapter, calls putFilter, which loads the
 * first page of that player's recommended products. loadMore then follows each page's nextHref and
 * appends the results. putFilter and loadMore share lastHref, filterRequestCount and
 * thereIsRequestInBackground, so a page that arrives after a filter change is dropped.
 */
package solderel.topya.Modules.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.adapter.WrapperExpandableListAdapter;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.Modules.store.stycky_recyclerview.StoreRecommendedStickyAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.StatsChangedListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class StoreRecommendedStickyFragment extends Fragment implements FragmentCallback,LoadMoreItemsInTheList{
  /**
   * Replaced in onCreateView by the stored user; a null player detail on it adds the "store" flag
   * when a single-path product is opened.
   */
  User mainUser = new User();
  RecommendationModel item = new RecommendationModel();
  @BindView(R.id.my_recycler_view)
  public ExpandableListView floatingGroupExpandableListView;
  @BindView(R.id.swipeRefreshLayout)
  public SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.progressBarBottom)
  public ProgressBar progressBarBottom;
  @BindView(R.id.progressBar)
  public ProgressBar progressBar;
  @BindView(R.id.noKidsText)
  public TextView noKidsText;
  /**
   * The most recently received page. Its nextHref drives loadMore, and while it is null loadMore
   * requests nothing.
   */
  public RecommendationModel skillsModelFeatured;
  /**
   * Href of the page loadMore last asked for; putFilter resets it to "" so the new filter's second
   * page is not mistaken for one already requested.
   */
  public String lastHref;
  private RestApi api;
  private String filterHref="";
  /**
   * Lets only one loadMore request run at a time; it is cleared on error, on completion and when
   * the background call throws.
   */
  private boolean thereIsRequestInBackground=false;
  /**
   * Filter generation counter. Example: loadMore starts with the value 3, the user expands another
   * group so putFilter makes it 4, and the old page's response compares 3 with 4 and is not
   * appended.
   */
  private int filterRequestCount = 0;
  @BindView(R.id.txtNoSkills) public TextView mNoSkillsText;
  @BindView(R.id.recomendPathLabel)
  public  TextView globalMessage;
  /**
   * -1 means no group is open. Otherwise it holds the one open group, which is collapsed when
   * another opens and reopened after a refresh.
   */
  public int lastExpandedPosition = -1;
  HashMap<String, Integer> userCounts = new HashMap<>();
  /**
   * Items of every page loaded for the current filter, in arrival order; putFilter starts a new
   * list and each later page appends to it.
   */
  public ArrayList<ProductsAvailableModelClass> allFeaturedItems= new ArrayList<>();
  private StoreRecommendedStickyAdapter mAdapter;
  private RecommendationModel finalItem;

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Makes the given page current and appends its non-null items. A null model or item list is
   * caught here and leaves skillsModelFeatured as given, possibly null, which stops paging.
   */
  public void setFeaturedItems(RecommendationModel model) {
    skillsModelFeatured = model;
    try {
      for (int i = 0; i < model.getItems().size(); i++) {
        ProductsAvailableModelClass listItem = model.getItems().get(i);
        if (listItem != null) {
          allFeaturedItems.add(listItem);
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }


  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the view references bound in onCreateView; calling it twice without a new bind
    // makes the Unbinder throw.
    unbinder.unbind();
  }

  public void setFilterHref(String filterHref) {
    this.filterHref = filterHref;
  }


  /**
   * Set to the last fragment built by newInstance; getInstance returns null before any has been
   * built.
   */
  private static StoreRecommendedStickyFragment instance;
  private Unbinder unbinder;

  public static StoreRecommendedStickyFragment newInstance(int position) {
    instance = new StoreRecommendedStickyFragment();
    Bundle extras = new Bundle();
    // The position goes into the arguments under ARG_POSITION so it is kept when the fragment is
    // recreated.
    extras.putInt(ARG_POSITION, position);
    instance.setArguments(extras);
    return instance;
  }

  public static StoreRecommendedStickyFragment getInstance() {
    return instance;
  }

  private static final String ARG_POSITION = "position";
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(
            R.layout.global_floating_expandable_list_simple, container, false);
    // Fills the @BindView fields; they must be set before the view setup below uses them.
    unbinder = ButterKnife.bind(this, rootView);
    globalMessage.setVisibility(View.VISIBLE);
    globalMessage.setText(getString(R.string.skills_global_message));
    noKidsText.setVisibility(View.GONE);
    // Pages when scrolling settles rather than on every onScroll call.
    floatingGroupExpandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        isScrollCompleted(scrollState);
        //Do pagination.. i.e. fetch new data

      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      }

      private void isScrollCompleted(int scrollState) {
        // Only the idle state triggers a request. Repeated idle events for the same page are
        // stopped by loadMore's own checks.
        if (scrollState == SCROLL_STATE_IDLE) {
          loadMore(scrollState+"");
        }
      }
    });
    mainUser = PreferencesManager.getInstance(getActivity()).getUser();
    mNoSkillsText.setText("");
    // Shared by initiateFragment, getTotalRecommended and loadMore; putFilter swaps in a new
    // instance.
    api = new RestApi(getActivity());

    initiateFragment();
    // The swipe spinner is hidden at once because progressBar shows loading instead. Clearing the
    // adapter empties the list before the full reload, and lastExpandedPosition is kept so that
    // group reopens.
    mSwipeRefreshLayout.setOnRefreshListener(
            new SwipeRefreshLayout.OnRefreshListener() {
              @Override
              public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
                noKidsText.setVisibility(View.GONE);
                if(mAdapter!=null){
                  mAdapter.clear();
                }

                initiateFragment();
              }
            }
    );

    return rootView;
  }

  /**
   * Shows progressBar and, once the internet check passes, loads the sponsor details off the main
   * thread and builds the list from them.
   */
  private void initiateFragment() {
    progressBar.setVisibility(View.VISIBLE);
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception exc) {
            // Reporting failures are swallowed after printing the original exception, for example
            // if the fragment has lost its activity.
            try {
              exc.printStackTrace();
              MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "" + exc.getMessage());
              progressBar.setVisibility(View.GONE);
              Log.d("comp", "err");
            } catch (Exception e){
              exc.printStackTrace();
            }
          }

          public Object backgroundTask() throws Exception {

            return api.getUserSponsorDetail().execute();
          }

          @Override
          public void onComplete(Object result) {
            try {
              final Response response = (Response) result;
              // On an unsuccessful or empty response the adapter is left as it was and only a
              // generic error is shown.
              if (!response.isSuccessful() || response.body() == null) {
                progressBar.setVisibility(View.GONE);
                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                return;
              }
              // With no players, no adapter is built and noKidsText is shown instead.
              if(((UserSponsorModel) response.body()).getPlayers().getItems().size()!=0) {
                mAdapter = new StoreRecommendedStickyAdapter(getActivity(),
                        (UserSponsorModel) response.body(), new StatsChangedListener() {
                  @Override
                  public void onStatsChange(String playerHref) {
                    putFilter("v2/Products/Available?Filter.Recommended=true&Filter.ForUserHref="
                            +playerHref);


                  }
                });

                floatingGroupExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                  @Override
                  public void onGroupExpand(int groupPosition) {

                    // Keeps a single group open. Example: group 0 is open and the user expands
                    // group 2, so 0 collapses and 2 is recorded.
                    if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                      floatingGroupExpandableListView.collapseGroup(lastExpandedPosition);
                    }
                    lastExpandedPosition = groupPosition;
                    try {
                      // Group positions index the players list, so group n's products are filtered
                      // by the nth player's href.
                      String href = mAdapter.userSponsorModel.getPlayers().getItems().get(groupPosition).getHref();
                      putFilter("v2/Products/Available?Filter.Recommended=true&Filter.ForUserHref="
                          +href);

                    }catch (Exception e){
                      e.printStackTrace();
                    }
                  }
                });
                noKidsText.setVisibility(View.GONE);
                final WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(
                        mAdapter);
                floatingGroupExpandableListView.setAdapter(wrapperAdapter);
                floatingGroupExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                  @Override
                  public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    try {
                      // The tapped product goes to a new screen with its href and request code
                      // 1002. Products with more than one path open ProductBundleFragment, others
                      // open PathInfoFragment. This fragment is passed as the callback so
                      // onDataSent can forward their results.
                      final ProductsAvailableModelClass item = mAdapter.getItem(childPosition);
                      Bundle bundle = new Bundle();
                      bundle.putString("EXTRA_PRODUCT", item.href);
                      bundle.putInt("REQUEST_CODE", 1002);
                      if(item.products.getCounts().paths>1) {

                        bundle.putBoolean("PURCHASED_SKILL", false);
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, manager, ProductBundleFragment.newInstance(bundle, StoreRecommendedStickyFragment.this));
                      }else {
                        if(mainUser.getPlayerDetail()==null){
                          bundle.putBoolean("store",true);
                        }
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        BaseFragmentUtil.replaceFragment(R.id.container, manager, PathInfoFragment.newInstance(bundle, StoreRecommendedStickyFragment.this));

                      }
                    }catch (Exception e){
                      e.printStackTrace();
                    }


                    // Returning true marks the click as handled.
                    return true;
                  }
                });
                // The counts request may have finished before the adapter existed, so whatever
                // counts are already here are applied now; getTotalRecommended applies them itself
                // if it finishes later.
                mAdapter.fillUserCounts(userCounts);
                // A single group is opened automatically, which runs the expand listener and loads
                // that player's products. With several groups, the group open before a refresh is
                // reopened, and on first load all groups stay closed.
                if (mAdapter.getGroupCount() == 1) {
                  floatingGroupExpandableListView.expandGroup(0);
                } else if (lastExpandedPosition != -1
                        && floatingGroupExpandableListView != null) {
                  floatingGroupExpandableListView.collapseGroup(lastExpandedPosition);
                  floatingGroupExpandableListView.expandGroup(lastExpandedPosition);
                }
                // Shares the sponsor list with the enclosing StoreFragment through its static
                // instance.
                StoreFragment.getInstance().userSponsorKids= (UserSponsorModel) response.body();
              }else {
                noKidsText.setVisibility(View.VISIBLE);
              }

              progressBar.setVisibility(View.GONE);

            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        });

      }
    });

    // Started right after the sponsor request is queued; it does not wait for the adapter to
    // exist.
    getTotalRecommended();
  }
  // get total count of recommended by user and set it to store fragment
  private void getTotalRecommended() {
    // Requests the recommendation model with an empty argument and keeps only its counts, which go
    // to this fragment, StoreFragment and the adapter.
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception exc) {
            try {
              exc.printStackTrace();
              progressBar.setVisibility(View.GONE);
              
              Log.d("comp", "err");
            } catch (Exception e){
              exc.printStackTrace();
            }
          }

          public Object backgroundTask() throws Exception {

            return api.getPlayerPRecomendationModelFeatured("").execute();
          }

          @Override
          public void onComplete(Object result) {
            // Skips the result if the fragment has been detached from its activity by then.
            if(getActivity()!=null) {
              try {
                final Response response = (Response) result;
                userCounts = ((RecommendationModel) response.body()).getCounts();
                StoreFragment.getInstance().userCounts = userCounts;
                mAdapter.fillUserCounts(userCounts);
                progressBar.setVisibility(View.GONE);
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        });

      }
    });
  }

  /**
   * Loads the first page for a filter link and replaces the adapter's items. Incrementing
   * filterRequestCount makes any loadMore response still in flight be ignored.
   */
  public void putFilter(String linkForDownload) {
    setFilterHref(linkForDownload);
    filterRequestCount++;
    api = new RestApi(getActivity());
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        FragmentActivity activity = getActivity();
        StoreFragment.getInstance().pager.getCurrentItem();
        BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception exc) {
            try {
              progressBar.setVisibility(View.GONE);
              exc.printStackTrace();
              Log.d("comp", "err");
            } catch (Exception e) {

            }
          }

          public Object backgroundTask() throws Exception {
            return api.getNextHref(linkForDownload).execute();
          }

          @Override
          public void onComplete(Object result) {
            if(getActivity()!=null) {
              try {
                final Response response = (Response) result;
                // After the error dialog, processing still goes on with whatever body the response
                // has.
                if (!response.isSuccessful()) {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                }
                // Resets paging so the new filter's pages accumulate from an empty list and
                // loadMore's href comparison starts fresh.
                lastHref = "";
                allFeaturedItems = new ArrayList<>();

                // Round-tripping the body through Gson turns it into a RecommendationModel
                // whatever type the Retrofit call declares.
                setFeaturedItems(new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class));
                finalItem = skillsModelFeatured;
                mAdapter.setItems(finalItem, filterHref);

              } catch (Exception e) {
              }
            }
          }
        });

      }
    });
  }

  /**
   * Toggles the bottom paging spinner; it does nothing when detached, and failures once the views
   * are unbound are caught.
   */
  public void showHideProgressBar(boolean show){
    if(getActivity()!=null) {
      try {
        if (show) {
          progressBarBottom.setVisibility(View.VISIBLE);
        } else {
          progressBarBottom.setVisibility(View.GONE);
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  @Override
  public void loadMore(String whichMethod) {
    try {
      if (!thereIsRequestInBackground && skillsModelFeatured != null) {
        thereIsRequestInBackground = true;
        // nextHref matches the page already requested, so nothing is sent and the flag is
        // released.
        if(lastHref!=null&&lastHref.equalsIgnoreCase(skillsModelFeatured.getPage().nextHref)){
          thereIsRequestInBackground = false;
        }else {
          // previousHref lets an error response roll lastHref back so the same page can be
          // retried, and the filter count is captured for the staleness check.
          final String previousHref = lastHref;
          final int requestFilterCount = filterRequestCount;
          lastHref = skillsModelFeatured.getPage().nextHref;
          Log.d("lastHref", ".." + lastHref);
          showHideProgressBar(true);
          BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception exc) {
              thereIsRequestInBackground=false;
              try {
                exc.printStackTrace();
                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                Log.d("comp", "err");
                showHideProgressBar(false);
              } catch (Exception e) {

              }
            }

            // Reads the lastHref field when the task runs. A thrown call returns null, which
            // onComplete skips.
            public Object backgroundTask() throws Exception {
              try {
                return api.getNextHref(lastHref).execute();
              }catch (Exception e){
                thereIsRequestInBackground=false;
              }
              return null;
            }

            @Override
            public void onComplete(Object result) {
              // Results are used only if no putFilter has run since this request started.
              if(result!=null && requestFilterCount == filterRequestCount) {
                try {
                  Response response = (Response) result;
                  // On success the new page becomes current, and the whole accumulated list is
                  // handed to the adapter.
                  if (response.code() == 200) {
                    setFeaturedItems(new Gson().fromJson(new Gson().toJson(response.body()), RecommendationModel.class));
                    mAdapter.changeItems(allFeaturedItems);

                  } else {
                    // On other codes the page is marked as not requested so the same nextHref is
                    // tried again. A "message" from the JSON error body is shown if present.
                    lastHref = previousHref;
                    JSONObject json = new JSONObject(response.errorBody().string());
                    if (json.has("message")) {
                      MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), json.getString("message"));
                    } else {
                      MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_occurred));
                    }
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              // Runs for stale or null results too, so the spinner and the guard are always reset.
              showHideProgressBar(false);
              thereIsRequestInBackground=false;
            }
          });
        }
      }
    } catch (Exception e){

    }
  }

  @Override
  public void onDataSent(int requestCode,int resultCode, Intent data) {
    if(StoreFragment.getInstance()!=null) {
      StoreFragment.getInstance().onActivityResult(requestCode, resultCode, data);
    }


  }
}
