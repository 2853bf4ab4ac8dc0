/*
 * Hosts a tabbed fans screen: onCreateView inflates a toolbar, a ViewPager fed by
 * FansTabPagerAdapter and a tab strip, and opens the tab index passed under "SHOW_TAB". Callers
 * reach the fragment through the static instance kept by newInstance and hand it data with the
 * three set methods, each of which copies a model's items into a list that only grows.
 * filterMyFans and filterFansOf then search those copied lists by username, ignoring case, and
 * wrap the matches in a fresh FansOfModel. Views exist only between onCreateView and
 * onDestroyView, where the unbinder releases them.
 */
package solderel.topya.Modules.player.fans;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import solderel.topya.Model.FansOfModel;
import solderel.topya.Model.FeedItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.fans.adapter.FansTabPagerAdapter;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.views.PagerSlidingTabStrip;

public class FansFragment  extends Fragment
{
    /**
     * Holds the last instance made by newInstance, shared at class level so getInstance can hand
     * it out.
     */
    private static FansFragment fragment;
    public FansOfModel fansOf,myFans;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    private int currentColor = 0xFF666666;
    private Unbinder unbinder;
    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    public ViewPager pager;


    public FeedItem myFeedItem;
    private User userMain;
    public ArrayList<FansOfModel.FansOfMeItemObject> allFansOfItems = new ArrayList<FansOfModel.FansOfMeItemObject>();
    private final Handler handler = new Handler();

    public static FansFragment newInstance(Bundle data) {
        fragment =new FansFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Returns null until newInstance has run, and after that the most recent instance, whether or
     * not it is still attached.
     */
    public static FansFragment getInstance() {
                    return fragment;
            }

    /**
     * Keeps the model and appends its items to allFansOfItems without clearing the list, so two
     * calls with a 3-item model leave 6 entries. A null model or null item list throws inside the
     * try, is printed, and leaves the list as it was, though fansOf is still replaced.
     */
    public void setMyFansOfItems(FansOfModel fansOfMe) {

        this.fansOf = fansOfMe;
        try {
            for (int i = 0; i < this.fansOf.getItems().size(); i++) {
                allFansOfItems.add(fansOf.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views; a second call throws IllegalStateException, so it must run
        // once per onCreateView.
        unbinder.unbind();
    }
    public ArrayList<FeedItem.FeedItemData> allItems = new ArrayList<FeedItem.FeedItemData>();
    /**
     * Same appending rule as setMyFansOfItems, here for feed entries in allItems.
     */
    public void setMyFeedItems(FeedItem feedItems) {
        myFeedItem = feedItems;
        try {
            for (int i = 0; i < myFeedItem.getItems().size(); i++) {
                allItems.add(myFeedItem.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public ArrayList<FansOfModel.FansOfMeItemObject> allFansItems = new ArrayList<FansOfModel.FansOfMeItemObject>();
    /**
     * Same appending rule, feeding allFansItems, which filterMyFans searches.
     */
    public void setMyFansItems(FansOfModel fansMe) {

        this.myFans = fansMe;
        try {
            for (int i = 0; i < this.myFans.getItems().size(); i++) {
                allFansItems.add(myFans.getItems().get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reads the stored user again on each resume, not only when the view is built.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        // Binding must come before any use of mToolbar, tabs or pager, which stay null until then.
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("FANS");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_fans);

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        FansTabPagerAdapter adapter = new FansTabPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen; at density 2.0 that is 8.0, cast down to
        // 8.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        Bundle data = this.getArguments();
        if (data != null) {
            if (data.containsKey("SHOW_TAB")) {
                // Choosing the page before tabs.setViewPager lets the strip start on it; a missing
                // int falls back to tab 0.
                pager.setCurrentItem(data.getInt("SHOW_TAB", 0));
            }
        }
        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        return rootView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentColor", currentColor);
    }


    //region filter

    public FansOfModel filterMyFans(String text){
        // The result is built even when myFans is null, and then setItems is never called on it.
        // text must be non-null; each username is lowercased and tested as a substring, so "AN"
        // matches "Dan".
        FansOfModel filterFans=new FansOfModel();

        // Only setMyFansItems assigns myFans, so matches come from items appended by that method.
        if(myFans != null){
        ArrayList<FansOfModel.FansOfMeItemObject> getFilterFans=new ArrayList<FansOfModel.FansOfMeItemObject>();
        for (int j=0; j < allFansItems.size(); j++)
        {
            FansOfModel.FansOfMeItemObject nexIt = allFansItems.get(j);
            if(nexIt.getUser().getUsername().toLowerCase().contains(text.toLowerCase())) {
                getFilterFans.add(nexIt);
            }
        }
        filterFans.setItems(getFilterFans);
}
        return filterFans;
        }
    public FansOfModel filterFansOf(String text)
    {
        // Mirrors filterMyFans over allFansOfItems, gated on fansOf; a fan with a null user or
        // username throws here.
        FansOfModel fansOfModel=new FansOfModel();
        if(fansOf != null){
            ArrayList<FansOfModel.FansOfMeItemObject> getFilterFansOf=new ArrayList<FansOfModel.FansOfMeItemObject>();
            for (int j=0; j < allFansOfItems.size(); j++)
            {
                FansOfModel.FansOfMeItemObject nexItem = allFansOfItems.get(j);

                if(nexItem.getUser().getUsername().toLowerCase().contains(text.toLowerCase())) {
                    getFilterFansOf.add(nexItem);
                }
            }
            fansOfModel.setItems(getFilterFansOf);
        }
        return fansOfModel;
    }

    //endregion

}
