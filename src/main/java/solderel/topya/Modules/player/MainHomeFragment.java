/*
 * Shows the player home screen: a toolbar wired to the host activity, a horizontally paged banner
 * list with a progress bar, and an optional organization logo. onCreateView binds the views, sets
 * the toolbar listeners and installs an adapter over an empty banner model. Every onResume then
 * reloads the stored user, refreshes the logo and toolbar image, and fetches banners through
 * RestApi on a background worker. A successful response replaces the adapter and hides the
 * progress bar. The api field is set in onCreateView and read by getBanners, so view creation must
 * come first.
 */
package solderel.topya.Modules.player;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.HomeBannerModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.GlobalHomeBannerAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class MainHomeFragment extends Fragment {
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.my_recycler_view_banner)
    public ViewPager mRecyclerViewBanner;
    @BindView(R.id.progressBarBanner)
    public ProgressBar progressBarBanner;

    private Unbinder unbinder;
    /**
     * Holds the last instance made by newInstance so getFragment can return it; it stays null
     * until newInstance is first called and is replaced on each later call.
     */
    private  static  MainHomeFragment fragment;
    private GlobalHomeBannerAdapter mAdapterBanner;
    private RecyclerView.LayoutManager mLayoutManagerBanner;
    private RestApi api;
    private User userMain;
    @BindView(R.id.branded_logo)
    public ImageView brandImageInFooter;
    private boolean onPause = false;

    public static MainHomeFragment newInstance() {

        fragment = new MainHomeFragment();
        return fragment;
    }
    public static MainHomeFragment getFragment() {
        return fragment;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreateView; unbinding the same binding a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // If the fragment already has a view it is reused instead of inflating a new one, and the
        // binding below runs again against it.
        if (getView() != null) {
            rootView = getView();
        } else {
            rootView = inflater.inflate(R.layout.main_home_fragment, container, false);
        }
        unbinder = ButterKnife.bind(this,rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        ((MainActivity) getActivity()).setHomeToolbar(R.id.navigation_home, mToolbar);
        mToolbar.setNotificationsListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MainActivity) getActivity()).call_notifications();

            }
        });
        mToolbar.setProfileListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ((MainActivity) getActivity()).call_profile_settings(null);
            }
        });
        // With clipping off, the 50-pixel right padding leaves room beside the current page, so
        // part of the next banner stays visible.
        mRecyclerViewBanner.setClipToPadding(false);
        mRecyclerViewBanner.setPadding(0, 0, 50, 0);
        mLayoutManagerBanner = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Starts with an empty model so the pager has an adapter before the network result
        // arrives; getBanners swaps in a new adapter later.
        HomeBannerModel data = new HomeBannerModel();
        api = new RestApi(getActivity());
        Log.d("POPUPSTACK","create");
        mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), data);
        mRecyclerViewBanner.setAdapter(mAdapterBanner);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("POPUPSTACK","resume");
        // Re-read on every resume so changes made on other screens show up in the logo and the
        // toolbar image.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        loadBrandedLogo();
        if (mToolbar != null){
            mToolbar.loadImage(userMain);
        }
        getBanners();
    }
    private void loadBrandedLogo() {

        // Reset to visible first because an earlier failure in the catch below may have left it
        // invisible.
        brandImageInFooter.setVisibility(View.VISIBLE);

        try {

            // Non-short-circuit: a missing user throws and hides the logo in the catch below
            boolean showLogoOnHomeEnabled = userMain != null & (userMain.getPrimaryOrganization() != null ) ;
            // The logo loads only when the organization has a logo URL and a club with
            // showLogoOnHome set; otherwise the image is cleared while the view stays visible.
            if (showLogoOnHomeEnabled && userMain.getPrimaryOrganization().getBrandedLogoUrl() != null && userMain.getPrimaryOrganization().getClub() != null && userMain.getPrimaryOrganization().getClub().showLogoOnHome) {
                Picasso.get().load(userMain.getPrimaryOrganization().getBrandedLogoUrl())
                        .placeholder(android.R.color.transparent)
                        .fit()
                        .centerInside()
                        .into(brandImageInFooter);
            }else {
                brandImageInFooter.setImageBitmap(null) ;
            }

        } catch (Exception e) {
            brandImageInFooter.setVisibility(View.INVISIBLE);
        }

    }
    public void getBanners(){

        // The fetch is handed to checkInternet as a Runnable, so whether and when it runs is
        // decided there.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(Exception e) {
                        try {
                            // Hides the spinner and shows the exception message in a dialog; a
                            // failure while doing so is only printed.
                            progressBarBanner.setVisibility(View.GONE);
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                            Log.d("comp","err");
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            // The result is the Response returned by backgroundTask; body() is
                            // null for an unsuccessful HTTP response and is passed to the adapter
                            // as it is.
                            Response<HomeBannerModel> response = (Response<HomeBannerModel>) result;
                            HomeBannerModel data = response.body();
                            // A fresh adapter replaces the old one instead of updating it, so each
                            // resume's result fully replaces the previous banners.
                            mAdapterBanner = new GlobalHomeBannerAdapter(getActivity(), data);
                            mRecyclerViewBanner.setAdapter(mAdapterBanner);
                            progressBarBanner.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        Call<HomeBannerModel> getCall = api.getHomeBannerModel();
                        // execute() blocks until the server answers, which is why it runs inside
                        // backgroundTask; HTTP error codes still come back as a Response rather
                        // than an exception.
                        return getCall.execute();
                    }
                });
            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only logs; the view bindings are released later, in onDestroy.
        Log.d("POPUPSTACK","destroy");
    }
}
