/*
 * Shows a selectable, paged list of countries and hands the chosen one to other screens. On
 * create, the first page comes from countries cached by PreferencesManager, or, when none are
 * cached, it is fetched, cached and shown. Tapping a country stores it in the static generalData
 * fields of three screens and finishes. Tapping the final Load More row calls loadMore, which
 * follows the page's nextHref and appends the result. mainTopyaModel holds the current page info
 * and lastSkillHref the last href requested, which together keep a page from being fetched twice.
 */
package solderel.topya.Modules.player.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.TopyaModel;
import solderel.topya.Modules.coach.signup.CoachSignUpFragmentTwoActivity;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class ProfileCountriesDialogActivity extends FragmentActivity implements LoadMoreItemsInTheList {

    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.textTitle)
    public TextView textTitle;
    @BindView(R.id.txtSubTitle)
    public TextView textSubTitle;
    private ProfileCountriesAdapter mAdapter;
    private TopyaModel mainTopyaModel;
    private Unbinder unbinder;
    /**
     * Last nextHref sent by loadMore; compared with the current nextHref to suppress repeat
     * requests, and restored when a request fails.
     */
    public String lastSkillHref;
    private RestApi api;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareCountriesActivity();

    }

    public void prepareCountriesActivity() {
        setContentView(R.layout.highlights_high_fives);
        unbinder = ButterKnife.bind(this);
        textTitle.setText("Choose Country");
        textSubTitle.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        TopyaModel model = new TopyaModel();
        api = new RestApi(this);
        // The network is used only when no countries are cached; otherwise the cached list is
        // shown with no refresh.
        if (!PreferencesManager.getInstance(this).hasCountries()) {
            mProgressBar.setVisibility(View.VISIBLE);
            api.checkInternet(new Runnable() {
                @Override
                public void run() {
                    BackgroundWorker.run(ProfileCountriesDialogActivity.this, "", new BackgroundWorker.TaskHandler() {
                        @Override
                        public Object backgroundTask() throws Exception {
                            // Returns the raw Retrofit Response, which onComplete casts back.
                            return api.getCountries().execute();
                        }

                        @Override
                        public void onComplete(Object result) {
                            try {
                                final Response response = (Response) result;
                                mainTopyaModel = (TopyaModel) response.body();
                                // A failed status or an empty body becomes an exception, so the
                                // shared catch hides the spinner and shows the error dialog.
                                if (!response.isSuccessful() || mainTopyaModel == null) {
                                    throw new IllegalStateException("Countries response has no body");
                                }
                                // The page is cached before it is shown, so the next opening of
                                // this activity takes the cached branch.
                                PreferencesManager.getInstance(ProfileCountriesDialogActivity.this).addCountries(mainTopyaModel);
                                // Replaces the adapter installed at the end of
                                // prepareCountriesActivity and wraps mainTopyaModel itself, so
                                // appends from loadMore reach the same list.
                                mAdapter = new ProfileCountriesAdapter(ProfileCountriesDialogActivity.this, ProfileCountriesDialogActivity.this,  mainTopyaModel);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // Every row except the last is a country; e.g. with 20
                                        // items the count is 21, and position 20 loads more.
                                        if (position != mAdapter.getItemCount() - 1) {
                                            try {
                                                // Each assignment has its own try, so a failure in
                                                // one still lets the others and finish run.
                                                ProfileSettingsFragment.generalData = mAdapter.countryHeaders.getItems().get(position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                SignUpScreenViewPagerActivity.generalData = mAdapter.countryHeaders.getItems().get(position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                CoachSignUpFragmentTwoActivity.generalData = mAdapter.countryHeaders.getItems().get(position);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // The choice travels only through those static fields;
                                            // no result intent is set.
                                            finish();
                                        } else {
                                            loadMore("load more");
                                        }
                                    }
                                });
                                mProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    mProgressBar.setVisibility(View.GONE);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(ProfileCountriesDialogActivity.this,
                                            getString(R.string.error_message));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            try {
                                e.printStackTrace();
                                MyGlobalFunctions.showAlertDialogWithTwoButton(ProfileCountriesDialogActivity.this,
                                        getString(R.string.error_message));
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            });

        } else {
            // On the cached path mainTopyaModel points at the cached model, so loadMore can read
            // its page's nextHref.
            model = PreferencesManager.getInstance(this).getCountries();
            mainTopyaModel = model;
        }
        // On the fetch path this adapter over an empty model is what shows until onComplete swaps
        // in a new one.
        mAdapter = new ProfileCountriesAdapter(this, this, model);
        mRecyclerView.setAdapter(mAdapter);
        // Same selection logic as in the fetch callback, applied to the adapter created here.
        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != mAdapter.getItemCount() - 1) {
                    try {
                        ProfileSettingsFragment.generalData = mAdapter.countryHeaders.getItems().get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        SignUpScreenViewPagerActivity.generalData = mAdapter.countryHeaders.getItems().get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        CoachSignUpFragmentTwoActivity.generalData = mAdapter.countryHeaders.getItems().get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    loadMore("load more");
                }
            }
        });
    }

    /**
     * Toggles the bottom progress bar used by loadMore, which is separate from mProgressBar used
     * for the first page.
     */
    public void showHideProgressBar(boolean show) {
        try {
            if (show) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void loadMore(String type) {

        // An exception in the guard, e.g. from a null mainTopyaModel or page, is caught, and the
        // tap does nothing.
        try {
            // Skips the request when nextHref is null or matches the last requested href, ignoring case.
            // Repeated taps during a load, or after the last page, then do nothing.
            if (mainTopyaModel.getPage().nextHref != null
                    && (lastSkillHref == null || !lastSkillHref.equalsIgnoreCase(mainTopyaModel.getPage().nextHref))) {
                // Kept so lastSkillHref can be reset if this request fails, letting the user retry
                // the same page.
                String previousHref = lastSkillHref;
                // Recorded before the request starts, so taps while it is in flight fail the guard
                // above.
                lastSkillHref = mainTopyaModel.getPage().nextHref;

                showHideProgressBar(true);
                BackgroundWorker.run(this, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        try {
                            // A network exception becomes a null result. lastSkillHref is
                            // restored then, so the same page can be requested again.
                            return api.getNextHref(lastSkillHref).execute();
                        } catch (Exception e) {
                            lastSkillHref = previousHref;
                            return null;
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        if (result != null) {
                            try {
                                Response response = (Response) result;
                                if (response.code() == 200) {
                                    // Round-trips the body through Gson to get a TopyaModel
                                    // whatever type the response body was read into.
                                    TopyaModel nextPage = new Gson().fromJson(new Gson().toJson(response.body()), TopyaModel.class);
                                    if (nextPage != null) {
                                        ((ProfileCountriesAdapter) mRecyclerView.getAdapter()).addItemsToAdapter(nextPage);
                                    }
                                    // Reads back the adapter's model, which now holds the appended
                                    // items, and copies the new page's nextHref onto it so the
                                    // next Load More continues from there; a null nextHref ends
                                    // paging because the guard then skips the request.
                                    mainTopyaModel = ((ProfileCountriesAdapter) mRecyclerView.getAdapter()).countryHeaders;
                                    mainTopyaModel.getPage().nextHref = nextPage.getPage().nextHref;
                                } else {
                                    // A non-200 reply resets the duplicate guard so the page can
                                    // be retried, and shows the server's message field when the
                                    // error body has one.
                                    lastSkillHref = previousHref;
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    if (jObjError.has("message")) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(ProfileCountriesDialogActivity.this, jObjError.getString("message"));
                                    } else {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(ProfileCountriesDialogActivity.this, getString(R.string.error_occurred));
                                    }

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The bottom progress bar is hidden after every completion, including a
                        // null result from a failed request.
                        showHideProgressBar(false);

                    }

                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(ProfileCountriesDialogActivity.this,
                                    getString(R.string.error_message));
                            showHideProgressBar(false);
                        } catch (Exception ex) {

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in prepareCountriesActivity, which onCreate calls before
        // anything else.
        unbinder.unbind();
    }
}
