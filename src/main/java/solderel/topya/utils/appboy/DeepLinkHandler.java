/*
 * Routes an incoming deep-link URI to an app screen or to an external browser, by matching its
 * scheme and path in a fixed order where the first match wins. Simple branches replace the
 * fragment in R.id.container through BaseFragmentUtil straight away. Other branches go through
 * network helpers that run RestApi calls inside checkInternet and BackgroundWorker, parse the
 * response with Gson and pick the screen from it. The helpers share static state: handle stores
 * the role and user that getProduct and a getNativeHref callback read later, and getNativeHref
 * sets skillPath, which getProduct passes on. The activity passed in is cast to AppCompatActivity
 * wherever a fragment is shown.
 */
package solderel.topya.utils.appboy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Response;

import solderel.topya.Model.ChallengeClass;
import solderel.topya.Model.Links;
import solderel.topya.Model.Notification;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RequestMethod;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.SkillChallengeInfoFragment;
import solderel.topya.Modules.notifications.NotificationsFragment;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.parent.my_kids.MyKidsFragment;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.player.fans.FansFragment;
import solderel.topya.Modules.player.freestyle.FriendlyStatus;
import solderel.topya.Modules.player.freestyle.HeadToHeadFragment;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeInfoFragment;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeJoinFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.SkillsFragment;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillIDetailsFragment;
import solderel.topya.Modules.store.StoreFragment;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.Modules.vote.VoteFragment;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.UserRole;

/**
 * Every member is static, so state written by one call stays visible to the next, including calls
 * whose background tasks are still pending.
 */
public class DeepLinkHandler {

    /**
     * Each network helper assigns a new RestApi here before it starts. The anonymous tasks read
     * the field when they run, not a captured copy, so they use whichever instance was assigned
     * last.
     */
    private static RestApi api;

    /**
     * userRole is refreshed on every handle call and read by getProduct and getNativeHref's
     * callbacks. skillPath is set only in getNativeHref's coach branch, read by getProduct, and
     * not cleared in this class. execDeepLink has a parameter of the same name that hides this
     * field.
     */
    private static String skillPath, userRole;

    /**
     * Read only in the sponsor callback inside getNativeHref, to count the sponsor's players.
     */
    private static User user;

    /**
     * Checks run in order and the first match wins, so the order decides the screen. For example,
     * "/Products" ends with "Products" and is routed by role. "/Products/5" does not; a non-player
     * reaches the "Products/" branch. A player skips that branch but still matches the later
     * "Product" check, because "Products/5" contains "Product", so getProduct runs without the
     * coach suffix.
     */
    public static void handle(Activity activity, Uri deepLinkUri) {
        // Nothing below runs for a null or empty URI, so the stored deep link is also left in
        // place in that case.
        if (deepLinkUri == null || deepLinkUri.toString().isEmpty()) return;

        // Removal happens before any routing, so it takes place whether or not a later branch or
        // request succeeds.
        PreferencesManager.getInstance(activity).removeDeepLink();

        Log.d("DeepLinkHandler", deepLinkUri.toString());

        // Cached in static fields because getProduct and the getNativeHref callbacks run later and
        // read these fields rather than taking them as arguments.
        userRole = PreferencesManager.getInstance(activity).getUserRole();
        user = PreferencesManager.getInstance(activity).getUser();

        // name() returns the enum constant's declared name, "http", so both http and https schemes
        // match and the link opens in an external viewer through ACTION_VIEW.
        if (deepLinkUri.getScheme().contains(PushType.http.name())) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(deepLinkUri.toString()));

            if (activity != null)
                activity.startActivity(i);

        } else if (deepLinkUri.getPath().contains("appstore-review")) {

            // Asks Google Play for an in-app review; whether a dialog actually appears is decided
            // by Play.
            requestAppReview(activity);

        } else if (deepLinkUri.getPath().contains("Player/Paths/")) {
            // Player path links that mention Skills are fetched and opened as skill details, with
            // no product href. Any other path is prefixed and shown directly, e.g.
            // "/Player/Paths/7" becomes "/v2/Player/Paths/7" in PathInfoFragment.
            if (deepLinkUri.getPath().contains(PushType.Skills.name())) {
                execDeepLink(activity, deepLinkUri, userRole.equalsIgnoreCase(UserRole.Player.name()), null);
            } else {
                openPath(activity, "/v2" + deepLinkUri.getPath());
            }
        } else if (userRole.equalsIgnoreCase(UserRole.Player.name()) && deepLinkUri.getPath().startsWith("/" + PushType.Fans.name())) {

            // The initial 1 is replaced in every case below, so unknown suffixes end up on tab 0.
            int tabPosition = 1;
            if (deepLinkUri.getPath().endsWith("Activity")) {
                tabPosition = 0;
            } else if (deepLinkUri.getPath().endsWith("Of/Me")) {
                tabPosition = 1;
            } else if (deepLinkUri.getPath().endsWith("Me/Of")) {
                tabPosition = 2;
            } else if (deepLinkUri.getPath().endsWith("Search/Players")) {
                tabPosition = 3;
            } else {
                tabPosition = 0;
            }

            openFansActivity(activity, tabPosition);

        } else if (userRole.equalsIgnoreCase(UserRole.Player.name()) && deepLinkUri.getPath().endsWith(PushType.Paths.name())) {

            // A player path ending in Paths opens the skills screen with MY_SKILLS set, carrying
            // any Filter.PathHref query value along.
            openSkillsActivity(activity, true, userRole, deepLinkUri);

        } else if (deepLinkUri.getPath().contains("Native/Settings")) {

            // Passes null as the first argument and the activity's base context for the settings
            // screen.
            MyGlobalFunctions.goToNotificationSettings(null, activity.getBaseContext());

        } else if (userRole.equalsIgnoreCase(UserRole.Player.name()) && deepLinkUri.getPath().endsWith(PushType.Academy.name())) {

            // Same target as the Paths branch: the player's skills screen with MY_SKILLS set.
            openSkillsActivity(activity, true, userRole, deepLinkUri);
        } else if (deepLinkUri.getPath().endsWith(PushType.Products.name())) {

            // Each role gets a different screen: coaches see CoachSkillsFragment with an empty
            // PathHref, sponsors see the store with an empty path, and players see skills without
            // MY_SKILLS. Any other role matches this branch but opens nothing.
            if (userRole.equalsIgnoreCase(UserRole.Coach.name())) {
                Bundle bundleA = new Bundle();
                bundleA.putString("PathHref", "");
                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, CoachSkillsFragment.newInstance(bundleA));
            } else if (userRole.equalsIgnoreCase(UserRole.Sponsor.name())) {
                openStore(activity, "", false, false);
            } else if (userRole.equalsIgnoreCase(UserRole.Player.name())) {
                openSkillsActivity(activity, false, userRole, deepLinkUri);
            }
        } else if (deepLinkUri.getPath().contains(PushType.Products.name() + "/") && !userRole.equalsIgnoreCase(UserRole.Player.name())) {

            // Players are excluded here so their product links fall through to the next branch.
            // Coaches get Constants.COACH_RECOMMENDATION appended to the versioned path.
            getProduct(activity, userRole.equalsIgnoreCase(UserRole.Coach.name()) ? "/v2" + deepLinkUri.getPath() + Constants.COACH_RECOMMENDATION : "/v2" + deepLinkUri.getPath(), null);
        } else if (deepLinkUri.getPath().contains(PushType.Product.name())) {

            getProduct(activity, "/v2" + deepLinkUri.getPath(), null);
        } else if (userRole.equalsIgnoreCase(UserRole.Player.name()) && deepLinkUri.getPath().endsWith(PushType.Challenges.name())) {
            // A player path ending in Challenges opens the head-to-head list with an empty
            // argument.
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, HeadToHeadFragment.newInstance(""));
        } else if (deepLinkUri.getPath().contains(PushType.Skill.name()) && deepLinkUri.getPath().endsWith(PushType.Vote.name())) {

            // "Skills" also contains "Skill", so any path with either word that ends in Vote opens
            // the vote screen with the TOP_SKILL key present but empty.
            Bundle bundle = new Bundle();
            bundle.putString("TOP_SKILL", "");

            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, VoteFragment.newInstance(bundle));
        } else if (deepLinkUri.getPath().contains(PushType.Vote.name())) {

            // Other paths that mention Vote open the vote screen with no arguments.
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, VoteFragment.newInstance(null));
        } else if (deepLinkUri.getPath().contains(PushType.Paths.name() + "/")) {

            // Path links not caught above are resolved on the server into a native href for this
            // role.
            getNativeHref(activity, deepLinkUri, userRole);

        } else {
            // Fallback. execDeepLink only opens a screen when the path mentions Notifications,
            // Challenges or Skills, the last two only for players and only on a 200, 201 or 204
            // response.
            execDeepLink(activity, deepLinkUri, userRole.equalsIgnoreCase(UserRole.Player.name()), null);
        }
    }

    /**
     * Two asynchronous steps: requestReviewFlow obtains a ReviewInfo, and only on success is the
     * flow launched. A failed request is dropped without feedback.
     */
    public static void requestAppReview(Activity activity) {

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                displayReviewDialog(activity, manager, reviewInfo);
            }
        });
    }


    /**
     * The completion result is ignored, so the caller cannot tell whether the user left a review.
     */
    private static void displayReviewDialog(Activity activity, ReviewManager manager, ReviewInfo reviewInfo) {
        Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
        flow.addOnCompleteListener(task -> {
            // Nothing to do once the review flow has finished.
        });
    }


    /**
     * Query data goes into the bundle only when the URI has a query. In that case PathHref is
     * whatever Filter.PathHref holds, possibly null, and fromDeepLink is true. MY_SKILLS is stored
     * only when true, so the fragment sees an absent key instead of false. Players get
     * SkillsFragment; every other role gets CoachSkillsFragment.
     */
    private static void openSkillsActivity(Activity context, boolean isSkills, String userRole, Uri deepLinkUri) {
        Bundle bundleA = new Bundle();
        if (deepLinkUri != null && deepLinkUri.getQuery() != null) {
            bundleA.putString("PathHref", deepLinkUri.getQueryParameter("Filter.PathHref"));
            bundleA.putBoolean("fromDeepLink", true);
        }
        if (isSkills)
            bundleA.putBoolean("MY_SKILLS", isSkills);

        if (userRole.equalsIgnoreCase(UserRole.Player.name())) {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, SkillsFragment.newInstance(bundleA));
        } else {
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, CoachSkillsFragment.newInstance(bundleA));
        }
    }

    /**
     * Marks the path as purchased, unlike getProduct's single-product route, which sets
     * PURCHASED_SKILL to false.
     */
    private static void openPath(Activity context, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_PATH_HREF", path);
        bundle.putBoolean("PURCHASED_SKILL", true);
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(bundle));
    }

    /**
     * showTab is the 0-based index chosen in handle, from 0 for Activity to 3 for Search/Players.
     */
    private static void openFansActivity(Activity context, int showTab) {
        Bundle bundleA = new Bundle();
        bundleA.putInt("SHOW_TAB", showTab);
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, FansFragment.newInstance(bundleA));
    }

    /**
     * A null path leaves out the PathHref key, while an empty string is stored as empty. The two
     * flags are stored only when true.
     */
    private static void openStore(Activity context, String path, boolean fromDeepLink, boolean all) {
        Bundle bundleA = new Bundle();
        if (path != null)
            bundleA.putString("PathHref", path);
        if (all)
            bundleA.putBoolean("all", all);

        if (fromDeepLink)
            bundleA.putBoolean("fromDeepLink", fromDeepLink);

        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, StoreFragment.newInstance(bundleA));
    }

    /**
     * Fetches a product href and opens the matching product screen. Chosen by role and count: an
     * editable coach product opens EditPathFragment, more than one product opens
     * ProductBundleFragment, and otherwise PathInfoFragment opens. onCompleteTask runs only on
     * HTTP 200, after the screen change. It does not run on other codes, on onError, or when
     * parsing fails before it.
     */
    private static void getProduct(Activity context, String path, Runnable onCompleteTask) {
        api = new RestApi(context);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // BackgroundWorker calls backgroundTask, then hands its result to onComplete or
                // any thrown exception to onError.
                BackgroundWorker.run( context, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Any exception while showing the error dialog is swallowed, so an
                            // error here never propagates.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                        } catch (Exception e2) {
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(path).execute();
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            if (response.code() == HttpURLConnection.HTTP_OK) {

                                Bundle bundleA = new Bundle();

                                // The body's runtime type is not fixed by this code, so it is
                                // serialized back to JSON and read again into the model class.
                                ProductsAvailableModelClass product = new Gson().fromJson(new Gson().toJson(response.body()), ProductsAvailableModelClass.class);

                                // Reads the static userRole from the last handle call. skillPath
                                // is the field set by getNativeHref's coach branch, or null if it
                                // was never set.
                                if (userRole.equalsIgnoreCase(UserRole.Coach.name()) && product.products.getCounts().editable > 0) {
                                    bundleA.putString("EXTRA_PRODUCT", product.href);
                                    bundleA.putString("deepLink", skillPath);
                                    bundleA.putInt("info", 1);
                                    FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, EditPathFragment.newInstance(bundleA));
                                } else {
                                    try {
                                        // Coaches get the recommendation suffix on the href they
                                        // open, matching the suffix added to the request in
                                        // handle.
                                        bundleA.putString("EXTRA_PRODUCT", userRole.equalsIgnoreCase(UserRole.Coach.name()) ? product.href + Constants.COACH_RECOMMENDATION : product.href);
                                        bundleA.putBoolean("PURCHASED_SKILL", false);
                                        // Calls the activity's result handler directly with
                                        // request code 3000 and RESULT_OK, before the new fragment
                                        // is shown.
                                        if (context instanceof MainActivity) {
                                            ((MainActivity) context).onActivityResult(3000, Activity.RESULT_OK, null);
                                        } else if (context instanceof ParentMainActivity) {
                                            ((ParentMainActivity) context).onActivityResult(3000, Activity.RESULT_OK, null);
                                        }

                                        try {
                                            // Example: a count of 3 puts the whole model into
                                            // EXTRA_SKILL and opens the bundle screen. A count of
                                            // 1 opens PathInfoFragment with only the href.
                                            if (product.products.getCount() > 1) {
                                                bundleA.putSerializable("EXTRA_SKILL", product);
                                                bundleA.putInt("info", 1);
                                                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ProductBundleFragment.newInstance(bundleA));
                                            } else {
                                                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, PathInfoFragment.newInstance(bundleA));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                if (onCompleteTask != null)
                                    onCompleteTask.run();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } );
            }
        });
    }

    /**
     * Issues a GET for the URI path and opens a screen from the JSON body. Notifications without
     * Actions open the list, Notifications with Actions run the returned action, a player's
     * challenge opens join or info, and a player's skill opens skill details. The skillPath
     * parameter decides whether the skill is tied to a product href or marked purchased.
     */
    public static void execDeepLink(Activity activity, Uri deepLinkUri, boolean isPlayer, String skillPath) {
        api = new RestApi(activity);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run( activity, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Player challenge links are requested under the player's own route, with
                        // the link path appended.
                        if (deepLinkUri.getPath().contains(PushType.Challenges.name()) && isPlayer) {
                            return api.getRequestMethod("/Users/Me/Player/" + deepLinkUri.getPath()).execute();
                        } else {
                            return api.getRequestMethod(deepLinkUri.getPath()).execute();
                        }
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            // Only 200, 201 and 204 are handled. Any other code ends here with no
                            // screen and no message.
                            if (response.code() == HttpURLConnection.HTTP_OK ||
                                    response.code() == HttpURLConnection.HTTP_CREATED ||
                                    response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                                // Notifications is tested before Challenges and Skills, so a path
                                // with Notifications never reaches those branches.
                                if (deepLinkUri.getPath().contains(PushType.Notifications.name())) {

                                    if (!deepLinkUri.getPath().contains(PushType.Actions.name())) {
                                        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, NotificationsFragment.newInstance(""));
                                    } else {
                                        // The body is read as a raw ResponseBody string. If it has
                                        // another type, the cast throws and the outer catch only
                                        // prints it.
                                        Notification.ActionObject actionObject = new Gson().fromJson(((ResponseBody) response.body()).string(), Notification.ActionObject.class);
                                        DeepLinkHandler.execDeepLinkResponse(activity, actionObject);
                                    }

                                } else if (deepLinkUri.getPath().contains(PushType.Challenges.name()) && isPlayer) {
                                    ChallengeClass challengeClass = new Gson().fromJson(((ResponseBody) response.body()).string(), ChallengeClass.class);
                                    Bundle bundleA = new Bundle();
                                    bundleA.putSerializable("EXTRA_CHALLENGE", challengeClass);
                                    // A null challenge or one in ReadyForChallenger opens the join
                                    // screen. Any other status opens the info screen marked as
                                    // already joined.
                                    if (challengeClass != null && challengeClass.getStatus() != FriendlyStatus.ReadyForChallenger) {
                                        bundleA.putBoolean("ALREADY_JOINED", true);
                                        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeInfoFragment.newInstance(bundleA));
                                    } else {
                                        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeJoinFragment.newInstance(bundleA));
                                    }
                                } else if (deepLinkUri.getPath().contains(PushType.Skills.name()) && isPlayer) {
                                    PlayerSkillModel playerSkillsItem = new Gson().fromJson(((ResponseBody) response.body()).string(), PlayerSkillModel.class);

                                    Bundle bundleA = new Bundle();

                                    // This is the parameter, not the static field. getNativeHref
                                    // passes the product path here, e.g. "/v2/Products/12", which
                                    // becomes EXTRA_PRODUCT. handle passes null, so the skill is
                                    // marked purchased instead.
                                    if (skillPath != null && !skillPath.isEmpty()) {
                                        bundleA.putString("EXTRA_PRODUCT", skillPath);
                                    } else {
                                        bundleA.putBoolean("PURCHASED_SKILL", true);
                                    }
                                    bundleA.putSerializable("item", playerSkillsItem);

                                    FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                    BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, SkillIDetailsFragment.newInstance(bundleA));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches one skill by URI path and opens the skill-challenge screen with it and the given
     * path item. Only 200, 201 and 204 lead to a screen, and errors are only printed.
     */
    public static void getSkill(Activity activity, Uri deepLinkUri, PathSkillsItem pathSkillsItem) {
        api = new RestApi(activity);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run( activity, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getRequestMethod(deepLinkUri.getPath()).execute();
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            if (response.code() == HttpURLConnection.HTTP_OK ||
                                    response.code() == HttpURLConnection.HTTP_CREATED ||
                                    response.code() == HttpURLConnection.HTTP_NO_CONTENT) {

                                PlayerSkillModel item = new Gson().fromJson(((ResponseBody) response.body()).string(), PlayerSkillModel.class);

                                Bundle bundleA = new Bundle();

                                bundleA.putSerializable("EXTRA_SKILL", item);
                                bundleA.putSerializable("EXTRA_PATH", pathSkillsItem);

                                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, SkillChallengeInfoFragment.newInstance(bundleA));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the action's href with the HTTP verb it names. Any requestMethod other than PUT,
     * DELETE or POST sends nothing, since backgroundTask returns null. onComplete is empty, so the
     * response is ignored and no screen changes afterwards.
     */
    public static void execDeepLinkResponse(Activity activity, Notification.ActionObject action) {
        api = new RestApi(activity);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run( activity, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        if (action.requestMethod == RequestMethod.PUT)
                            return api.putMethod(action.href).execute();
                        else if (action.requestMethod == RequestMethod.DELETE)
                            return api.deleteMethod(action.href).execute();
                        else if (action.requestMethod == RequestMethod.POST)
                            return api.postMethod(action.href).execute();

                        return null;
                    }

                    @Override
                    public void onComplete(Object object) {

                    }
                });
            }
        });
    }

    /**
     * Asks the server where a path link should go for this role, then routes the returned native
     * href. Example: path "/Paths/9" with role "Player" requests "/Paths/9/Redirect/Player". The
     * checks below run in order and the first match wins. A href that matches none is passed back
     * to handle.
     */
    public static void getNativeHref(Activity activity, Uri deepLinkUri, String userRole) {
        api = new RestApi(activity);

        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run( activity, "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getRequestMethod(deepLinkUri.getPath() + "/Redirect/" + userRole).execute();
                    }

                    @Override
                    public void onComplete(Object object) {
                        try {
                            Response response = (Response) object;
                            if (response.code() == HttpURLConnection.HTTP_OK ||
                                    response.code() == HttpURLConnection.HTTP_CREATED ||
                                    response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                                // Only the nativeHref field of the returned links is used; a null
                                // Links or null href ends here with no screen.
                                Links links = new Gson().fromJson(((ResponseBody) response.body()).string(), Links.class);
                                Log.d("PathLink", (links != null ? links.getNativeHref() : null) + "...");
                                if (links != null && links.getNativeHref() != null) {
                                    Uri uri = Uri.parse(links.getNativeHref());
                                    // Non-sponsors with a Filter.PathHref query open the skills
                                    // screen filtered to that path, with MY_SKILLS left unset.
                                    if (!userRole.equalsIgnoreCase(UserRole.Sponsor.name()) && uri.getQuery() != null && uri.getQueryParameter("Filter.PathHref") != null) {
                                        openSkillsActivity(activity, false, userRole, uri);
                                    } else if (!userRole.equalsIgnoreCase(UserRole.Sponsor.name()) && uri.getQuery() != null && uri.getQueryParameter("Filter.Recommended") != null) {
                                        openSkillsActivity(activity, true, userRole, null);
                                    } else if (userRole.equalsIgnoreCase(UserRole.Sponsor.name()) && uri.getQuery() != null && uri.getQueryParameter("Filter.PathHref") != null) {
                                        String path = uri.getQueryParameter("Filter.PathHref");
                                        openStore(activity, path, true, false);
                                    } else if (userRole.equalsIgnoreCase(UserRole.Sponsor.name()) && uri.getQuery() != null && uri.getQueryParameter("message") != null) {
                                        // The Intent only serves as an extras holder; getExtras
                                        // yields a Bundle holding the message flag for
                                        // MyKidsFragment.
                                        Intent intent = new Intent();
                                        intent.putExtra("message", true);
                                        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, MyKidsFragment.newInstance(intent.getExtras()));
                                    } else if (userRole.equalsIgnoreCase(UserRole.Sponsor.name()) && uri.getPath().contains("Player/Paths")) {
                                        // Sponsors opening a player path go to their kids list,
                                        // carrying the path under linkToPath.
                                        Intent intent = new Intent();
                                        intent.putExtra("linkToPath", uri.getPath());
                                        FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                                        BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, MyKidsFragment.newInstance(intent.getExtras()));
                                    } else if (uri.getPath().contains("/Products/") && uri.getPath().contains("/Paths/") && uri.getPath().contains("/Skills/")) {

                                        // Link to a skill inside a product path: open the product and then the skill
                                        try {
                                            // Example: "/Products/12/Paths/34/Skills/56".
                                            // Splitting on "/" gives index 2 "12", so path is
                                            // "/v2/Products/12". Splitting on "Paths" gives
                                            // skillHref[1] "/34/Skills/56". Splitting that on
                                            // "Skills" gives "/34/", so openPath gets
                                            // "/v2/Paths/34/". The skill link becomes
                                            // "Paths/34/Skills/56". A shorter path throws an index
                                            // error that the empty catch drops.
                                            String[] splitPath = uri.getPath().split("/");
                                            String[] skillHref = uri.getPath().split(PushType.Paths.name());
                                            String path = "/v2/Products/" + splitPath[2];

                                            // Players get three screen changes in order: the
                                            // skills screen, then the path, then the skill details
                                            // once the GET completes. The product path goes along
                                            // so the details carry EXTRA_PRODUCT.
                                            if (userRole.equalsIgnoreCase(UserRole.Player.name())) {
                                                openSkillsActivity(activity, true, userRole, null);

                                                String[] split = skillHref[1].split(PushType.Skills.name());

                                                openPath(activity, "/v2/" + PushType.Paths.name() + split[0]);

                                                execDeepLink(activity, Uri.parse(PushType.Paths.name() + skillHref[1]), true, path);
                                            } else {
                                                if (userRole.equalsIgnoreCase(UserRole.Coach.name())) {
                                                    openSkillsActivity(activity, true, userRole, null);

                                                    // Stored statically because getProduct takes no such
                                                    // argument. It passes this value to EditPathFragment
                                                    // as "deepLink" when the product is editable.
                                                    skillPath = PushType.Paths.name() + skillHref[1];

                                                } else {
                                                    // Sponsors and any other role open the full store
                                                    // first, with all set and no path key.
                                                    openStore(activity, null, false, true);
                                                }

                                                getProduct(activity, userRole.equalsIgnoreCase(UserRole.Coach.name()) ? path + Constants.COACH_RECOMMENDATION : path, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Runs only after getProduct received HTTP 200. A
                                                        // sponsor with exactly one player goes on to that
                                                        // skill's details as a player view. The user comes
                                                        // from the static field set in handle.
                                                        if (userRole.equalsIgnoreCase(UserRole.Sponsor.name()) && user.getSponsorDetail() != null && user.getSponsorDetail().getPlayers() != null && user.getSponsorDetail().getPlayers().getCount() == 1) {
                                                            execDeepLink(activity, Uri.parse(PushType.Paths.name() + skillHref[1]), true, path);
                                                        }
                                                    }
                                                });

                                            }
                                        } catch (Exception e) {

                                        }
                                    } else {
                                        // The returned href goes through the same routing as an
                                        // incoming link, including another removal of the stored
                                        // deep link.
                                        handle(activity, uri);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
