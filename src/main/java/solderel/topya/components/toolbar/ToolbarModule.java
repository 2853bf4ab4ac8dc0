/*
 * Custom Toolbar that, on each setupToolbar call, drops its current children and inflates a layout
 * chosen by ToolbarMode and the stored user role. It then rebinds its view fields to that new
 * layout through ButterKnife. Helper methods fill the bound views from a User: avatar, unread
 * notification count, country, username and a points total. Clicks on the leaderboard icon or the
 * notification count replace the activity's R.id.container with a fragment. Profile and back
 * clicks go to the listeners set through the setters, and without a back listener the back arrow
 * pops the fragment back stack. setupToolbar must run before setTitle or loadImage, because until
 * then the bound fields are null.
 */
package solderel.topya.components.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import solderel.topya.Model.user.User;
import solderel.topya.Modules.notifications.NotificationsFragment;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.player.leaderboard.LeaderBoardFragment;
import solderel.topya.R;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;

public class ToolbarModule extends Toolbar {
    /**
     * Created by init in every constructor and used by setupToolbar to inflate each mode's layout
     * into this toolbar.
     */
    LayoutInflater inflater;
    /**
     * The bound view fields below are filled by ButterKnife.bind in setupToolbar and point at the
     * views of the most recently inflated layout; a field whose id that layout lacks is left null.
     */
    @BindView(R.id.txtNumberOfNotifications)
    TextView numberOfNotifications;
    @BindView(R.id.circle_image_profile)
    ImageView circleImageProfile;
    @BindView(R.id.iconLeaderboard)
    ImageView iconLeaderboard;
    @BindView(R.id.txtUserCountry)
    TextView txtUserCountry;
    @BindView(R.id.txtUserFirstAndLastName)
    TextView txtUserName;
    @BindView(R.id.imageCountryFlag)
    ImageView imageCountryFlag;
    @BindView(R.id.count_goals)
    TextView txtUserGoalsCount;
    @BindView(R.id.count_cups)
    TextView txtUserCupsCount;
    @BindView(R.id.count_badges)
    TextView txtUserBadgesCount;
    @BindView(R.id.linearViewForUserInfo)
    LinearLayout linearViewForUserInfo;
    @BindView(R.id.mainTitle)
    TextView mainTitle;
    @BindView(R.id.relativeNotificationView)
    RelativeLayout layNotifications;
    @BindView(R.id.backArrow)
    ImageView backArrow;
    @BindView(R.id.badgesContainer)
    LinearLayout badgesContainer;
    @BindView(R.id.logo)
    ImageView logo;
    /**
     * Read when the back arrow is clicked, not when setupToolbar runs, so it may be set before or
     * after setup; null means the back stack is popped instead.
     */
    private Runnable backRunnable;

    private OnItemClickListener notificationsListener;
    /**
     * Invoked with (null, 0) when the profile image is clicked; while null, the click does
     * nothing.
     */
    private OnItemClickListener profileListener;

    public void setNotificationsListener(OnItemClickListener notificationsListener) {
        this.notificationsListener = notificationsListener;
    }

    public void setProfileListener(OnItemClickListener profileListener) {
        this.profileListener = profileListener;
    }

    public void setBackListener(Runnable backRunnable) {
        this.backRunnable = backRunnable;
    }

    public ToolbarModule(Context context) {
        super(context);
        init();
    }

    public ToolbarModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToolbarModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
    }

    /**
     * Rebuilds the toolbar for mode: sets padding and insets, then per mode either inflates, binds
     * and fills a layout from user and activity, or hides the view. A null mode matches no branch,
     * so only padding and insets change and the previous children stay.
     */
    public void setupToolbar(final AppCompatActivity activity, User user, ToolbarMode mode) {
        // Read for every mode but used only in the SIMPLE, NOTIFICATIONS and LEADERBOARD branch,
        // where it must be non-null because equalsIgnoreCase is called on it.
        String userRole = PreferencesManager.getInstance(activity).getUserRole();
        if(activity instanceof MainActivity && mode == ToolbarMode.HOME_PLAYER){
            // 10 dp converted to pixels for the screen density, for example 20 px at density 2.0;
            // only MainActivity in HOME_PLAYER mode gets this left padding.
            int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            setPadding(pixels, 0, 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }
        // Zeroing the content insets, including the one used next to a navigation icon, lets the
        // inflated layout start at the toolbar's edge.
        setContentInsetsAbsolute(0, 0);
        setContentInsetStartWithNavigation(0);
        if (mode == ToolbarMode.HOME_PLAYER) {
            setVisibility(VISIBLE);
            // Old children must go before inflating, or each call would stack another layout;
            // removeAllViewsInLayout skips the layout request, and postInvalidate at the end
            // schedules the redraw.
            removeAllViewsInLayout();
            View root = inflater.inflate(R.layout.global_toolbar_player, this, true);
            // inflate with attachToRoot true returns this toolbar, so binding on root looks up the
            // new layout's views and replaces the references left from the previous layout.
            ButterKnife.bind(this, root);
            loadImage(user);
            loadNotifications(activity, user);
            // Lacrosse builds get the white lacrosse logo, wsfc and volleyball builds the plain
            // logo, and any other build logo_home; the nested ternary checks them in that order.
            logo.setImageResource(
                    BuildConfigType.checkBuildConfig(BuildType.lacrosse) ? R.drawable.logo_white_lacrosse :
                            BuildConfigType.checkBuildConfig(BuildType.wsfc) || BuildConfigType.checkBuildConfig(BuildType.volleyball) ?
                                    R.drawable.logo : R.drawable.logo_home);
            setStats(user);
            iconLeaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, LeaderBoardFragment.newInstance(null));
                }
            });
        } else if (mode == ToolbarMode.HOME_COACH || mode == ToolbarMode.HOME_PARENT) {
            setVisibility(VISIBLE);
            removeAllViewsInLayout();
            View root = inflater.inflate(R.layout.global_toolbar, this, true);
            ButterKnife.bind(this, root);
            loadImage(user);
            loadNotifications(activity, user);
            setCountry(user);
            setUsername(user);
            // mode is never HOME_PLAYER inside this branch, so playerUser is always null and
            // setStats hides the badges container for coaches and parents.
            User playerUser = mode == ToolbarMode.HOME_PLAYER ? user : null;
            setStats(playerUser);
        } else if (mode == ToolbarMode.SIMPLE || mode == ToolbarMode.NOTIFICATIONS || mode == ToolbarMode.LEADERBOARD) {
            setVisibility(VISIBLE);
            // Clears any navigation icon, leaving the inflated layout's own back arrow to handle
            // going back.
            setNavigationIcon(null);
            removeAllViewsInLayout();
            View root;
            // Players get the layout with a leaderboard icon; any other role gets the plain simple
            // layout, and iconLeaderboard is not touched.
            if (userRole.equalsIgnoreCase("Player")) {
                root = inflater.inflate(R.layout.global_toolbar_simple_player, this, true);
                ButterKnife.bind(this, root);
                // On the leaderboard screen the icon is hidden; in the other two modes it opens
                // LeaderBoardFragment in R.id.container.
                if (mode == ToolbarMode.LEADERBOARD) {
                    iconLeaderboard.setVisibility(View.GONE);
                } else {
                    iconLeaderboard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, LeaderBoardFragment.newInstance(null));
                        }
                    });
                }
            } else {
                root = inflater.inflate(R.layout.global_toolbar_simple, this, true);
                ButterKnife.bind(this, root);
            }
            if (mode == ToolbarMode.NOTIFICATIONS) {
                // The notifications area is hidden, but loadNotifications below still runs, so
                // numberOfNotifications must exist in both simple layouts.
                layNotifications.setVisibility(View.GONE);
            }
            loadNotifications(activity, user);
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A set back listener takes priority; otherwise the back stack is popped
                    // immediately, and an IllegalStateException, such as one thrown after the
                    // activity saved its state, is printed instead of crashing.
                    if (backRunnable != null) {
                        backRunnable.run();
                    } else if (activity != null) {
                        try {
                            activity.getSupportFragmentManager().popBackStackImmediate();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        } else if (mode == ToolbarMode.HIDDEN) {
            // Only visibility changes; the previous layout's children and bound fields stay in
            // place.
            setVisibility(GONE);
        }
        postInvalidate();
    }

    /**
     * This String overload is chosen over Toolbar's setTitle(CharSequence) for String arguments,
     * so the text goes to the layout's mainTitle instead of the built-in title; it throws while
     * mainTitle is null.
     */
    public void setTitle(String title) {
        mainTitle.setText(title);
    }

    /**
     * Wires the profile click and loads the avatar with Picasso, clearing the image first so the
     * old avatar is not shown; a null user makes getAvatarURL throw, which is caught and leaves
     * the image empty.
     */
    public void loadImage(User user) {
        circleImageProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileListener != null) profileListener.onItemClick(null, 0);
            }
        });
        circleImageProfile.setImageBitmap(null);
        try {
            Picasso.get().load(user.getAvatarURL()).placeholder(android.R.color.transparent).fit().centerInside().into(circleImageProfile);
        } catch (Exception e) {
            circleImageProfile.setImageBitmap(null);
        }

    }

    /**
     * Points the count's click at NotificationsFragment, created with an empty string, and shows
     * the unread count; a null user or null unread-notifications object shows 0.
     */
    private void loadNotifications(final AppCompatActivity activity, User user) {
        numberOfNotifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, NotificationsFragment.newInstance(""));
            }
        });
        try {
            numberOfNotifications.setText("" + user.getUnreadNotifications().getCount());
        } catch (NullPointerException e) {
            numberOfNotifications.setText("0");
        }
    }

    /**
     * Shows the country code and loads its flag; a null user or country makes each step throw,
     * leaving the code text empty and the flag cleared.
     */
    private void setCountry(User user) {
        try {
            txtUserCountry.setText("" + user.getCountry().code);
        } catch (Exception e) {
            txtUserCountry.setText("");
        }
        imageCountryFlag.setImageBitmap(null);
        try {
            Picasso.get().load(user.getCountry().flagUrl).placeholder(android.R.color.transparent).fit().centerInside().into(imageCountryFlag);
        } catch (Exception e) {
            imageCountryFlag.setImageBitmap(null);
        }
    }

    /**
     * Shows the username, or the text No Info when user is null.
     */
    private void setUsername(User user) {
        try {
            txtUserName.setText(user.getUsername());
        } catch (Exception e) {
            txtUserName.setText("No Info");
        }
    }

    /**
     * For a non-null user shows skills points plus challenge points, for example 120 and 35 give
     * 155; a null anywhere in either chain, including a null Integer being unboxed, shows 0. A
     * null user hides the badges container instead.
     */
    private void setStats(User user) {
        if (user != null) {
            try {
                Integer skillsPoints = user.getPlayerDetail().getStatsByPeriod().stats.allTime.skills.points;
                Integer challengePoints = user.getPlayerDetail().getStatsByPeriod().stats.allTime.challengeStatsByPopulation.stats.all.points;
                txtUserGoalsCount.setText("" + (skillsPoints + challengePoints));
            } catch (Exception e) {
                txtUserGoalsCount.setText("0");
            }
        } else {
            badgesContainer.setVisibility(GONE);
        }
    }

}
