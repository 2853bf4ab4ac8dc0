/*
 * Shows a contest's fundraising page in a tabbed pager. onCreateView binds the views and reads the
 * contest and role from the arguments. It builds a page URL from the contest href, an optional
 * player id, the stored access token and the role, and writes it back into the arguments as "url".
 * Those arguments then go to FundraiserTabPagerAdapter, whose pages fill the pager and tab strip.
 * newInstance keeps the last instance it made in a static field for getInstance.
 */
package solderel.topya.Modules.Fundraiser;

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
import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.Fundraiser.Adapter.FundraiserTabPagerAdapter;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.UserRole;
import solderel.topya.views.PagerSlidingTabStrip;

public class FundraiserFragment extends Fragment {

    /**
     * Set only by newInstance; getInstance returns null until then and the newest instance
     * afterwards.
     */
    private static FundraiserFragment fragment;

    private Unbinder unbinder;

    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.tabs)
    public PagerSlidingTabStrip tabs;


    @BindView(R.id.pager)
    public ViewPager pager;

    private int currentColor = 0xFF666666;

    private User userMain;
    private Bundle args;
    private UserRole role;

    private final Handler handler = new Handler();

    public FansOfModel myFans;
    public FansOfModel fansOf;
    public ArrayList<FansOfModel.FansOfMeItemObject> allFansOfItems = new ArrayList<>();


    public FeedItem myFeedItem;
    private ContestData contest;
    String url;


    public FundraiserFragment() {
        // Required empty public constructor
    }


    public static FundraiserFragment newInstance(Bundle args) {
            FundraiserFragment fragment = new FundraiserFragment();
            fragment.setArguments(args);
            FundraiserFragment.fragment = fragment;

        return fragment;
    }

    public static FundraiserFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user each time the fragment resumes, so userMain follows changes made
        // while it was paused.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.global_view_pager_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        // When arguments exist this is the same Bundle, so the "url" written below also lands in
        // the fragment's own arguments.
        args = getArguments() != null ? getArguments() : new Bundle();
        // The arguments must hold a ContestData under "contest" and a UserRole under "role"; both
        // are dereferenced below.
        contest = (ContestData) args.getSerializable("contest");
        role = (UserRole) args.getSerializable("role");

        // split[3] is the fourth "/"-separated part of the href; with a leading slash the first
        // part is empty, so "/a/b/c" gives "c".
        String[] split = contest.getHref().split("/");
        url = "https://app.fundpage.example/";
        // The player form is chosen by the "player_href" key, but the id appended comes from
        // "player_id".
        if (args.containsKey("player_href")) {
            url += "view-fundraising/" + split[3] + "/player/" + args.getString("player_id");
        } else {
            url += "view-fundraising/" + split[3];
        }

        url += "?frame=hybrid&t=" + PreferencesManager.getInstance(getActivity()).getToken().access_token + "&r=" + role.name();
        args.putString("url", url);

        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle(contest != null ? contest.getName() : "FUNDRAISER");

        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);

        FundraiserTabPagerAdapter adapter = new FundraiserTabPagerAdapter(getChildFragmentManager(), args);

        pager.setAdapter(adapter);

        // 4 dp converted to pixels and truncated, e.g. 6 px at density 1.5.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);
        tabs.setTextColor(getResources().getColor(R.color.white));

        return rootView;
    }
}
