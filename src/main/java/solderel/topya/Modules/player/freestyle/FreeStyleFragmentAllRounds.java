/*
 * Shows the rounds of one challenge in a list under a simple toolbar. onCreateView inflates the
 * layout and binds its views through ButterKnife. It then sets up the toolbar with the stored user
 * and reads an optional serialized challenge from the arguments. That challenge is handed to a
 * FreeStyleAdapterAllRounds and its name becomes the toolbar title. No network request is made
 * here, and onDestroyView releases the bindings that onCreateView created.
 */
package solderel.topya.Modules.player.freestyle;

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

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.FreeStyleJoinModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.freestyle.adapter.FreeStyleAdapterAllRounds;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;

public class FreeStyleFragmentAllRounds extends Fragment {

    private static final String ARG_POSITION = "position";
    /**
     * Holds the fragment most recently built by newInstance, so getInstance returns null until
     * newInstance has run once, and each later call replaces it.
     */
    private static FreeStyleFragmentAllRounds instance;
    private Unbinder unbinder;
    private Bundle args;
    private User userMain;
    private ChallengeClass currentChallenge;


    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.txtNoSkills)
    public TextView mNoSkillsText;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView.LayoutManager mLayoutManager;

    private FreeStyleAdapterAllRounds mAdapter;
    private RestApi api;
    private FreeStyleJoinModel list;

    public BackgroundWorker bgWorker;

    /**
     * Returns a new instance of this fragment with the given arguments.
     */
    public static FreeStyleFragmentAllRounds newInstance(Bundle args) {
        instance = new FreeStyleFragmentAllRounds();
        instance.setArguments(args);
        return instance;
    }

    public static FreeStyleFragmentAllRounds getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);
        // The Unbinder is kept so onDestroyView can null the bound view fields once the view
        // hierarchy is gone.
        unbinder = ButterKnife.bind(this, rootView);

        mRecyclerView.setHasFixedSize(true);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_h2h);
        mNoSkillsText.setText("");

        //read the challenge passed in the arguments
        args = getArguments() != null ? getArguments() : new Bundle();
        // Arguments never become null here, because a missing Bundle is swapped for an empty one.
        // Without the "EXTRA_CHALLENGE" key, currentChallenge stays null.
        if (args.containsKey("EXTRA_CHALLENGE")) {
            currentChallenge = (ChallengeClass) args.getSerializable("EXTRA_CHALLENGE");

        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is built from currentChallenge, which can be null when no challenge was
        // passed in the arguments.
        mAdapter = new FreeStyleAdapterAllRounds(getActivity(), currentChallenge);
        mRecyclerView.setAdapter(mAdapter);

        // When currentChallenge is null, getName throws a NullPointerException, and the catch
        // below falls back to an empty title instead of crashing the view.
        try {
            mToolbar.setTitle(currentChallenge.getName());
        } catch (Exception e) {
            mToolbar.setTitle("");
        }


        //swipe to refresh
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture only clears the refreshing indicator at once; nothing is
                // reloaded, because this fragment loads no data of its own.
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This must follow a successful onCreateView, since unbinder is only assigned there.
        unbinder.unbind();
    }

}
