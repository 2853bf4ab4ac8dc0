/*
 * Shows a skill screen in one of two modes chosen by the "info" argument. Mode 1 lists a skill
 * path: it fetches the path data from the skill's href in the background, shows the overview video
 * thumbnail and opens a new mode-2 instance when a listed skill is tapped. Mode 2 shows coach
 * comments for one PlayerSkillModel passed in the arguments. Views are bound in onCreateView and
 * released in onDestroyView. Activity results with request code 1000 and RESULT_OK reload the path
 * list, and every other result goes to the comments adapter.
 */
package solderel.topya.Modules.player.skills.skillsInfo.comments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.path.PathInfoAdapter;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.ImageDoneDownloadingListener;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;

public class SkillsInfoCommentsFragment extends Fragment implements ImageDoneDownloadingListener {
    /**
     * Holds the last instance made by newInstance. Each tap on a skill creates a new one, so
     * getInstance returns the most recently created fragment, which need not be the one on screen,
     * or null once that fragment is destroyed.
     */
    private static SkillsInfoCommentsFragment fragment;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    /**
     * Player details read from "EXTRA_KID", possibly null, and forwarded unchanged to the mode-2
     * fragment opened from the first-loaded list.
     */
    PlayerDetailsClass kid;
    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.txtNameOfChallenge)
    public TextView txtNameOfChallenge;
    @BindView(R.id.imageVideo)
    public ImageView video;
    @BindView(R.id.play_icon)
    public ImageView playIcon;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    /**
     * Read again from PreferencesManager in onCreateView and on each onResume, so toolbar setup
     * and onImageDownloaded see the user stored at that time.
     */
    public User userMain;
    /**
     * Mode-1 skill from "EXTRA_SKILL"; its href drives both the first load and every refresh, and
     * its path supplies the overview video.
     */
    PathSkillsItem selectedPlayer;
    private Unbinder unbinder;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set only in mode 2; in mode 1 it stays null, which onActivityResult depends on.
     */
    private SkillsInfoCommentsAdapter mAdapter2;
    /**
     * Mode-1 list adapter, replaced by a new instance on every completed load.
     */
    private PathInfoAdapter mAdapter;
    private RestApi api;
    private TextView numberOfNotifications;
    private View rootView;
    private Bundle args;
    /**
     * Passed to the comments adapter and copied into each child bundle under "store".
     */
    private boolean isFromStore = false;

    /**
     * Also overwrites the static field, so getInstance afterwards returns this new instance.
     */
    public static SkillsInfoCommentsFragment newInstance(Bundle args) {
        fragment = new SkillsInfoCommentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SkillsInfoCommentsFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field back to null through the Unbinder created in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points here, so destroying an older
        // instance keeps a newer one reachable.
        if (fragment == this) {
            fragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();

        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }

        // Any value other than 1 or 2, including a missing key (default 0), pops the back stack
        // and returns a null root view.
        int info = args.getInt("info", 0);
        isFromStore = args.getBoolean("store", false);

        kid = (PlayerDetailsClass) args.getSerializable("EXTRA_KID");

        if (info == 1) {
            rootView = inflater.inflate(R.layout.path_info_activity, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            prepareForFirst();

        } else if (info == 2) {
            rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            prepareForSecond();

        } else {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }

        // Runs for every mode, so the skills tab is marked even when the fragment pops itself.
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_skills);

        return rootView;
    }

    private void prepareForSecond() {
        // Without an "item" the fragment pops itself instead of showing an empty list.
        PlayerSkillModel item = (PlayerSkillModel) args.getSerializable("item");

        if (item != null) {
            mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
            mToolbar.setTitle("COACH COMMENTS");

            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

            try {
                mAdapter2 = new SkillsInfoCommentsAdapter(getActivity(), getActivity(), item);
                mAdapter2.isFromStore(isFromStore);
                mRecyclerView.setAdapter(mAdapter2);
                // Pull-to-refresh in this mode only stops the spinner; the comments list is not
                // reloaded.
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

            } catch (Exception e) {

            }
        } else {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    private void prepareForFirst() {
        mRecyclerView.setHasFixedSize(true);

        // Kept hidden here and again after each load.
        txtNameOfChallenge.setVisibility(View.GONE);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Clears any earlier thumbnail until getImage's download reports back.
        video.setImageBitmap(null);

        selectedPlayer = (PathSkillsItem) args.getSerializable("EXTRA_SKILL");

        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        try {
            // A null selectedPlayer throws here; the catch leaves the toolbar title as
            // setupToolbar left it.
            mToolbar.setTitle(selectedPlayer.getName());
        } catch (Exception e) {

        }

        mProgressBar.setVisibility(View.VISIBLE);

        //first time fill the adapter
        api = new RestApi(getActivity());
        // The network call runs in backgroundTask; onComplete and onError update the views with
        // its outcome and hide the progress bar.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                            mProgressBar.setVisibility(View.GONE);
                        } catch (Exception e2) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<?> response = (Response<?>) result;
                            Gson g = new Gson();

                            // Serializes the response body back to JSON and parses it, turning
                            // whatever type body() returns into a PathSkillsItem.
                            PathSkillsItem pathInformation = g.fromJson(g.toJson(response.body()), PathSkillsItem.class);

                            // Takes the thumbnail from the freshly loaded data, not from
                            // selectedPlayer.
                            getImage(pathInformation);

                            txtNameOfChallenge.setVisibility(View.GONE);

                            mAdapter = new PathInfoAdapter(getActivity(), pathInformation, new LoadMoreItemsInTheList() {
                                @Override
                                public void loadMore(String href) {

                                }
                            });

                            mRecyclerView.setAdapter(mAdapter);

                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Bundle b = new Bundle();
                                    b.putInt("info", 2);
                                    b.putBoolean("store", isFromStore);
                                    try {
                                        // Reads the item from the adapter currently set on the
                                        // RecyclerView. Any failure, such as a null skills list or
                                        // a bad position, falls back to an empty PlayerSkillModel,
                                        // so the child opens with a non-null item.
                                        Serializable item = ((PathInfoAdapter) mRecyclerView.getAdapter()).pathSkillsItem.getSkills().getItems().get(position);
                                        b.putSerializable("item", item);
                                    } catch (Exception e) {
                                        b.putSerializable("item", new PlayerSkillModel());
                                    }

                                    b.putSerializable("EXTRA_KID", kid);
                                    BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), SkillsInfoCommentsFragment.newInstance(b));
                                }
                            });

                            mProgressBar.setVisibility(View.GONE);
                        } catch (
                                Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Runs the call synchronously and returns the Response as the result that
                        // onComplete casts back.
                        return api.getNextHref(selectedPlayer.getHref()).execute();
                    }
                });
            }
        });


        // Placeholder adapter with null data, set at once so the list has an adapter before the
        // request finishes; onComplete replaces it.
        mAdapter = new PathInfoAdapter(getActivity(), null, new LoadMoreItemsInTheList() {
            @Override
            public void loadMore(String href) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This bundle carries no "item", so the fragment it opens pops itself in
                // prepareForSecond.
                Bundle b = new Bundle();
                b.putInt("info", 2);
                b.putBoolean("store", isFromStore);

                BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), SkillsInfoCommentsFragment.newInstance(b));
            }
        });

        try {
            // The play icon shows only when the overview video has at least one media entry; a
            // null path or video throws, and the catch leaves visibility as it was.
            if (selectedPlayer.getPath().getOverviewVideo().videoMedia != null && !selectedPlayer.getPath().getOverviewVideo().videoMedia.isEmpty()) {
                playIcon.setVisibility(View.VISIBLE);
            } else {
                playIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

        }

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<VideoMediaClass> videoMediaClassList = selectedPlayer.getPath().getOverviewVideo().videoMedia;
                    // The default is the second-to-last media entry, and the loop then takes the
                    // first HLS entry if there is one. For example, [mp4, mp4, hls] gives index 1
                    // first, then index 2. With a single entry the index is -1, get throws and the
                    // catch ends the click without playing.
                    String urlToRetreive = videoMediaClassList.get(selectedPlayer.getPath().getOverviewVideo().videoMedia.size() - 2).mediaUrl;
                    for (int i = 0; i < videoMediaClassList.size(); i++) {
                        if (videoMediaClassList.get(i).type == VideoType.hls) {
                            urlToRetreive = videoMediaClassList.get(i).mediaUrl;
                            break;
                        }
                    }
                    MyGlobalFunctions.playExoVideo(getActivity(), urlToRetreive);
                } catch (Exception e) {

                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses selectedPlayer's href, with an empty label for the worker.
                refreshRecyclerView("");
            }
        });

    }


    // Loads the middle thumbnail of the overview video
    private void getImage(PathSkillsItem selectedChallenge) {
        // Results come back through onImageDownloaded, with this fragment as the listener.
        ImageDownloader imageDownloader = new ImageDownloader(getActivity(), this, "UserProfileImage");
        try {
            if (selectedChallenge.getPath().getOverviewVideo().thumbnails != null) {
                // Integer halving picks the middle entry: 5 thumbnails give index 2, and 4 also
                // give index 2. An empty list throws on get(0) and the catch leaves the image
                // cleared.
                int id = selectedChallenge.getPath().getOverviewVideo().thumbnails.size() / 2;
                imageDownloader.execute(new String[]{selectedChallenge.getPath().getOverviewVideo().thumbnails.get(id).mediaUrl});

            }
        } catch (Exception e) {

        }
    }

    /**
     * Repeats the first load's request but does not reload the thumbnail, and stops the swipe
     * spinner instead of hiding the progress bar. The type string is passed to BackgroundWorker:
     * "Loading" after an activity result, "" on a swipe.
     */
    private void refreshRecyclerView(String type) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), type, new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e2) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            Response<?> response = (Response<?>) result;
                            Gson g = new Gson();

                            PathSkillsItem pathInformation = g.fromJson(g.toJson(response.body()), PathSkillsItem.class);


                            txtNameOfChallenge.setVisibility(View.GONE);

                            mAdapter = new PathInfoAdapter(getActivity(), pathInformation, new LoadMoreItemsInTheList() {
                                @Override
                                public void loadMore(String href) {

                                }
                            });

                            mRecyclerView.setAdapter(mAdapter);

                            mAdapter.SetOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Unlike the first-load listener, this bundle carries no
                                    // "EXTRA_KID", so the child's kid is null.
                                    Bundle b = new Bundle();
                                    b.putInt("info", 2);
                                    b.putBoolean("store", isFromStore);
                                    try {
                                        Serializable item = ((PathInfoAdapter) mRecyclerView.getAdapter()).pathSkillsItem.getSkills().getItems().get(position);
                                        b.putSerializable("item", item);
                                    } catch (Exception e) {
                                        b.putSerializable("item", new PlayerSkillModel());
                                    }
                                    BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), SkillsInfoCommentsFragment.newInstance(b));

                                }
                            });

                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(selectedPlayer.getHref()).execute();
                    }
                });
            }
        });
    }

    @Override
    public void onImageDownloaded(int num_threads, boolean success, Bitmap bitmap, String parameter) {
        // Both branches show the downloaded bitmap as the video thumbnail; getAvatarID is still
        // called, so userMain must be non-null.
        if (userMain.getAvatarID().equalsIgnoreCase(parameter)) {
            video.setImageBitmap(bitmap);
        } else {
            video.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1000 with RESULT_OK reloads the path list and returns; every other
        // result goes to the comments adapter.
        if (requestCode == 1000) {
            if (resultCode == getActivity().RESULT_OK) {
                refreshRecyclerView("Loading");
                return;
            }
        }
        // In mode 1 mAdapter2 is null, so the call throws, the catch drops the result, and the
        // message is read into an unused local.
        try {
            mAdapter2.onActivityResult(requestCode, resultCode, data);

        } catch (Exception e) {
            String mesage = e.getLocalizedMessage();
        }
    }
}
