/*
 * Static helpers used across the screens, grouped by concern; the instance only carries a Context.
 * The REST helpers share one shape: backgroundTask runs synchronous Retrofit execute calls on the
 * worker thread and returns the Response as an Object. Back on the main thread, onComplete and
 * onError cast it, store results in PreferencesManager and report to a listener or an alert
 * dialog. The upload progress helpers share three static views set by setUploadingViewElements and
 * poll VideoUploadsService's status map on the main looper.
 */
package solderel.topya.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.appboy.Appboy;
import com.google.gson.Gson;
import com.heapanalytics.android.Heap;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.SkillDifficulty;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Token;
import solderel.topya.Model.TutorialVideoItem;
import solderel.topya.Model.TutorialVideoModel;
import solderel.topya.Model.VideoUploadStatusData;
import solderel.topya.Model.VimeoModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.CoachMainActivity;
import solderel.topya.Modules.parent.ParentMainActivity;
import solderel.topya.Modules.player.MainActivity;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.VideoClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.GetSkillDetails;
import solderel.topya.listeners.OnGetOrganizationsComplete;
import solderel.topya.listeners.OnGetPathComplete;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoURIListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.CameraOverlayService;
import solderel.topya.service.VideoUploadsService;
import zendesk.support.guide.HelpCenterActivity;

/**
 * Helpers shared by the screens: sign-in and user refresh, alert dialogs, validators, photo and
 * video pickers, video playback, upload progress views and a few REST shortcuts. Every REST call
 * runs through RestApi inside checkInternet and BackgroundWorker.
 */
public class MyGlobalFunctions {

    /** Thumbnail aspect ratios the screens pick from a media list. */
    public static final String IMAGE_SIZE = "16:9";
    /**
     * Further ratios in the same width:height form as IMAGE_SIZE.
     */
    public static final String BUNDLE_SIZE = "2:1";
    public static final String BANNER_SIZE = "3:1";
    public static final String initialLog = "initialLog";

    /**
     * Static, so these views outlive the screen that set them until setUploadingViewElements
     * replaces or clears them.
     */
    private static ProgressBar uploadProgressBar;
    private static View uploadStatusView;
    private static TextView uploadPercentage;

    private final Context context;

    public MyGlobalFunctions(Context context) {
        this.context = context;
    }

    // ---- session -------------------------------------------------------------------------------

    /**
     * Signs in with username and password (POST Token). On success it stores the credentials and
     * the token and restarts at SplashScreen, which loads the user and opens the role's home; the
     * calling screen is finished, and with fromSignUp also the sign-in screen left under sign-up.
     */
    public static void getToken(final Activity activity, final String username, final String password, final boolean fromSignUp) {
        // This runnable runs only after the credentials and token are stored.
        requestToken(activity, username, password, new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, SplashScreen.class).putExtra("skipChckingUserListModel", true));
                // The sign-in screen is finished only when it is not the caller, since the caller
                // is finished on the next line anyway.
                if (fromSignUp && SignInActivity.fa != null && SignInActivity.fa != activity) SignInActivity.fa.finish();
                activity.finish();
            }
        });
    }

    /** Gets a new token after the username or password changed, then runs onSuccess. */
    public static void reLogin(Activity activity, String username, String password, Runnable onSuccess) {
        // Takes the same path as getToken, so the new username, password and token are stored
        // before onSuccess runs; on failure the error is shown instead and onSuccess never runs.
        requestToken(activity, username, password, onSuccess);
    }

    /**
     * Shared by getToken and reLogin, which differ only in what onSuccess does.
     */
    private static void requestToken(final Activity activity, final String username, final String password, final Runnable onSuccess) {
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // A non-empty message, so a progress dialog blocks the screen during sign-in.
                BackgroundWorker.run(activity, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute is synchronous, so it blocks the worker thread; connection
                        // errors land in onError.
                        return api.getToken(username, password).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        showAlertDialogWithTwoButton(activity, activity.getString(R.string.hostname_could_not_be_found));
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<?> response = (Response<?>) result;
                        // The body is round-tripped through Gson so it can be read as Token
                        // whatever type the call declares. On a failed response body() is null,
                        // toJson gives "null", fromJson gives null, and the token check below
                        // fails.
                        Token token = new Gson().fromJson(new Gson().toJson(response.body()), Token.class);
                        if (response.isSuccessful() && token != null && token.access_token != null) {
                            PreferencesManager prefs = PreferencesManager.getInstance(activity);
                            prefs.setUsername(username);
                            prefs.setUserPassword(password);
                            prefs.addToken(token);
                            // onSuccess runs only after all three values are saved.
                            onSuccess.run();
                        } else {
                            // The sign-in error message is read from the error body's
                            // error_description field.
                            showResponseError(activity, response, "error_description");
                        }
                    }
                });
            }
        });
    }

    public static void getUserDetail(Activity activity) {
        getUserDetailRunnable(activity, null);
    }

    /** Reloads the signed-in user (GET v2/Users/Me/Detail) into preferences, then runs then. */
    public static void getUserDetailRunnable(final Activity activity, final Runnable then) {
        // With a null activity, then never runs.
        if (activity == null) return;
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // An empty message gives a silent reload with no dialog.
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getUserDetail().execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // then runs on errors too, and after a failed response below, so callers
                        // continue with whatever user was stored before.
                        if (then != null) then.run();
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<User> response = (Response<User>) result;
                        if (response.isSuccessful() && response.body() != null) {
                            // Only a successful, non-empty answer replaces the stored user.
                            PreferencesManager.getInstance(activity).addUser(response.body());
                        }
                        if (then != null) then.run();
                    }
                });
            }
        });
    }

    /**
     * Loads the organizations of a user (the given user, else the kid, else the signed-in user)
     * into that user's player detail and hands the user over; null when loading failed.
     */
    public static void getOrganizations(final Activity activity, final User user, final PlayerDetailsClass kid, final OnGetOrganizationsComplete listener) {
        if (activity == null) return;
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        // Chooses whose data to load: the user's id if a user is given, otherwise
                        // the kid's id, otherwise null, which reads the stored user without a
                        // request.
                        String id = user != null ? user.getUserId() : kid != null ? kid.getUserId() : null;
                        // A failed lookup gives a null body, so null is returned and the listener
                        // gets null.
                        User target = id != null ? api.getUserInfo(id).execute().body() : PreferencesManager.getInstance(activity).getUser();
                        // Users without a player detail are returned without organizations; a
                        // failed organizations call leaves the detail unchanged.
                        if (target != null && target.getPlayerDetail() != null) {
                            // Organizations are fetched by the target's own id, which may differ
                            // from the stored user's.
                            Response<FilterObject> organizations = api.getUserOrganizations(target.getUserId()).execute();
                            if (organizations.isSuccessful() && organizations.body() != null) {
                                target.getPlayerDetail().setOrganizations(organizations.body());
                            }
                        }
                        return target;
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // The listener hears null on error as well as after a failed lookup.
                        listener.onGetOrganizations(null);
                    }

                    @Override
                    public void onComplete(Object result) {
                        // Only a reload of the signed-in user is stored back; another user's or a
                        // kid's data stays in memory.
                        if (user == null && kid == null && result != null) {
                            PreferencesManager.getInstance(activity).addUser((User) result);
                        }
                        listener.onGetOrganizations((User) result);
                    }
                });
            }
        });
    }

    /**
     * Saves the settings (PUT v2/Users/{id}/Settings), optionally reloads the user, and optionally
     * leaves the wizard for the home screen of the current role.
     */
    public static void callWizardSetting(final Activity activity, final boolean refreshUser, final SettingsModel settings, final boolean openHome) {
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        Response<?> saved = api.addSettingsForWizard(PreferencesManager.getInstance(activity).getUserId(), settings).execute();
                        // Returns the user detail response only when the save worked and a refresh
                        // was asked for; otherwise it returns the save response, which onComplete
                        // tells apart by body type.
                        return saved.isSuccessful() && refreshUser ? api.getUserDetail().execute() : saved;
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_message));
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<?> response = (Response<?>) result;
                        // Also catches a failed user reload after a successful save, since that is
                        // the response returned.
                        if (!response.isSuccessful()) {
                            showResponseError(activity, response, "message");
                            return;
                        }
                        if (response.body() instanceof User) {
                            PreferencesManager.getInstance(activity).addUser((User) response.body());
                        }
                        if (openHome) {
                            String role = PreferencesManager.getInstance(activity).getUserRole();
                            // Role mapping, ignoring case: Player opens MainActivity, Sponsor
                            // opens ParentMainActivity, and any other role, Coach and ClubAdmin
                            // included, opens CoachMainActivity.
                            Class<?> home = role.equalsIgnoreCase("Player") ? MainActivity.class
                                    : role.equalsIgnoreCase("Sponsor") ? ParentMainActivity.class : CoachMainActivity.class;
                            activity.startActivity(new Intent(activity, home));
                            // The wizard screen is finished so Back does not return to it.
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    /** Identifies the user to analytics (Heap) and messaging (Braze). */
    public static void heapIdentify(User user) {
        // Both identify by the user id, so the user must be non-null.
        Heap.identify(user.getUserId());
    }

    public static void appBoyIdentify(Context context, User user) {
        Appboy.getInstance(context).changeUser(user.getUserId());
    }

    // ---- dialogs -------------------------------------------------------------------------------

    public static void showAlertDialogWithTwoButton(Context context, String message) {
        // The title is the app variant name and OK only closes the dialog.
        showAlertDialogWithTwoButton(context, Constants.APP_VARIANT_NAME, message, null);
    }

    public static void showAlertDialogWithTwoButton(Context context, String title, String message) {
        showAlertDialogWithTwoButton(context, title, message, null);
    }

    /** Message with "OK" (runs onOk) and "Contact Support" (opens the help centre). */
    public static void showAlertDialogWithTwoButton(final Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // Skipped for a null context or a finishing activity; a null onOk makes OK just close the
        // dialog.
        if (!canShow(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", onOk)
                .setNegativeButton("Contact Support", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HelpCenterActivity.builder().show(context);
                    }
                })
                .show();
    }

    public static void showAlertDialogWithOneButton(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        showOneButton(context, title, message, "OK", onOk);
    }

    public static void showAlertDialogWithOneButtonClose(Context context, String title, String message, DialogInterface.OnClickListener onClose) {
        showOneButton(context, title, message, "Close", onClose);
    }

    private static void showOneButton(Context context, String title, String message, String button, DialogInterface.OnClickListener listener) {
        if (!canShow(context)) return;
        // Not cancelable: Back and taps outside do nothing, so the button is the only way out.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setCancelable(false).show();
    }

    private static boolean canShow(Context context) {
        // Contexts that are not activities pass; only a finishing activity is refused.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    /** Shows the server's error field (JSON error body), or the generic error message. */
    public static void showResponseError(Context context, Response<?> response, String field) {
        // Starts from the generic message so any parse failure below still shows something.
        String message = context.getString(R.string.error_message);
        try {
            // Any failure here, such as a null error body on a successful response or non-JSON
            // text, keeps the generic message, as does a missing field through the has check.
            JSONObject error = new JSONObject(response.errorBody().string());
            if (error.has(field)) message = error.getString(field);
        } catch (Exception ignored) {
        }
        showAlertDialogWithTwoButton(context, message);
    }

    // ---- validators and small helpers ----------------------------------------------------------

    public static boolean isValidEmail(String email) {
        // Null is reported as invalid rather than throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPhone(String phone) {
        // Needs the platform phone pattern and at least 7 digits: "555-1234" passes with 7,
        // "12-34" fails with 4.
        return phone != null && Patterns.PHONE.matcher(phone).matches() && phone.replaceAll("\\D", "").length() >= 7;
    }

    public static boolean isValidUserRole(String role) {
        // A whole-string match that ignores case: "coach" passes, "Coaches" fails.
        return role != null && role.matches("(?i)Player|Sponsor|Coach|ClubAdmin");
    }

    /** The first number in a key, e.g. 1080 for "splashImage1080"; 0 when there is none. */
    public static int getWeightFromString(String key) {
        Matcher matcher = Pattern.compile("\\d+").matcher(key);
        // Only the first run of digits counts: "img2x1080" gives 2. A run too long for an int
        // throws NumberFormatException.
        return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
    }

    public static int math(float value) {
        // Rounds half up: 2.5f gives 3, -2.5f gives -2.
        return Math.round(value);
    }

    /** Milliseconds from now until a UTC deadline; 0 when it has passed or cannot be parsed. */
    public static long calculateTimeLeftInMils(String deadline, SimpleDateFormat format) {
        try {
            // Changes the time zone of the caller's format object, which stays UTC afterwards.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // A deadline 5 s ago gives 0, not -5000; a null or unparseable deadline also gives 0
            // through the catch.
            return Math.max(0, format.parse(deadline).getTime() - System.currentTimeMillis());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubles while both halved sides still reach the request. For 4000x3000 and 1000x750: 2
        // fits (2000x1500), 4 fits (1000x750), 8 would give 500x375, so 4 is returned.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Delegates to KeyBoard.hide, so a null activity is ignored.
     */
    public static void hideSoftKeyboard(Activity activity) {
        KeyBoard.hide(activity);
    }

    /**
     * Shows the avatar of the coach who recommended or assigned an item. The icon is cleared
     * first, so a recycled row never keeps the previous row's coach; no coach leaves it empty.
     */
    public static void showCoachAvatar(ImageView icon, RecommendationCountsModel recommendations) {
        icon.setImageBitmap(null);
        try {
            RecommendationCountsModel.RecommendationCountClass first = recommendations.getItems().get(0);
            // The coach who recommended wins over the one who assigned; an empty list or a null
            // coach throws and lands in the catch. The transparent placeholder keeps the cleared
            // icon blank while the image loads.
            Picasso.get().load((first.recommendedBy != null ? first.recommendedBy : first.assignedBy).getAvatarURL())
                    .placeholder(android.R.color.transparent).fit().centerInside().into(icon);
        } catch (Exception e) {
            icon.setImageBitmap(null);
        }
    }

    /** Writes the difficulty name and a level-coloured dot; hides both when there is none. */
    public static void setDifficulty(SkillDifficulty difficulty, ImageView icon, TextView text) {
        int visibility = difficulty == null ? View.GONE : View.VISIBLE;
        icon.setVisibility(visibility);
        text.setVisibility(visibility);
        if (difficulty == null) return;
        // The label is the enum constant's name as written, such as Starter.
        text.setText(difficulty.name());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        switch (difficulty) {
            case Starter: dot.setColor(Color.rgb(76, 175, 80)); break;
            case Intermediate: dot.setColor(Color.rgb(33, 150, 243)); break;
            case Advanced: dot.setColor(Color.rgb(255, 152, 0)); break;
            // Levels other than the three named share this last colour.
            default: dot.setColor(Color.rgb(244, 67, 54)); break;
        }
        icon.setImageDrawable(dot);
    }

    public static void goToNotificationSettings(Activity activity, Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Without an activity, NEW_TASK is needed to start an activity from a plain context.
        if (activity != null) activity.startActivity(intent);
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // ---- REST shortcuts ------------------------------------------------------------------------

    /** Reads the name of the path at href and hands it over (null when it cannot be read). */
    public static void getPathName(final Activity activity, final String href, final OnGetPathComplete listener) {
        if (activity == null) return;
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getNextHref(href).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures give null without a dialog.
                        listener.pathName(null);
                    }

                    @Override
                    public void onComplete(Object result) {
                        Object body = ((Response<?>) result).body();
                        // Only a map body with a name key yields a name; any other body shape
                        // gives null.
                        Object name = body instanceof Map ? ((Map<?, ?>) body).get("name") : null;
                        listener.pathName(name != null ? name.toString() : null);
                    }
                });
            }
        });
    }

    /**
     * Reports a self-report or watch-only skill as done (POST {href}/Accomplished) and hands over
     * the skill as the server now has it (GET {href}); null when that fails.
     */
    public static void markSkillCompleted(final Context context, String msg, final String href, final GetSkillDetails listener) {
        // Takes a plain Context; with a context that is not an activity, no progress dialog can
        // show.
        final RestApi api = new RestApi(context);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                // msg decides whether a progress dialog shows.
                BackgroundWorker.run(context, msg, new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        Response<?> marked = api.postMethod(href + "/Accomplished").execute();
                        // The fetch runs only after a successful mark; otherwise the failed mark
                        // response is returned for onComplete to report.
                        return marked.isSuccessful() ? api.getNextHref(href).execute() : marked;
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        showAlertDialogWithTwoButton(context, context.getString(R.string.error_message));
                        // The listener hears null on both failure paths: an error and an
                        // unsuccessful response.
                        listener.onSkillDetailsReceived(null);
                    }

                    @Override
                    public void onComplete(Object result) {
                        Response<?> response = (Response<?>) result;
                        if (!response.isSuccessful()) {
                            showResponseError(context, response, "message");
                            listener.onSkillDetailsReceived(null);
                            return;
                        }
                        // The same Gson round trip as for the token, reading the body as
                        // PlayerSkillModel.
                        listener.onSkillDetailsReceived(new Gson().fromJson(new Gson().toJson(response.body()), PlayerSkillModel.class));
                    }
                });
            }
        });
    }

    /**
     * First-visit tutorial: offers the help video whose name is key (GET v2/Help/Videos) and saves
     * the settings, whose show-flag the caller has already cleared, so it is offered once.
     */
    public static void showVideoTutorial(final Activity activity, final String title, final String key, final SettingsModel settings) {
        // A null activity skips everything, including saving the settings.
        if (activity == null) return;
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        if (settings != null) {
                            // The save's result is not checked; the video list is fetched either
                            // way.
                            api.addSettingsForWizard(PreferencesManager.getInstance(activity).getUserId(), settings).execute();
                        }
                        return api.getTutorialVideos().execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures are only logged: no dialog and no tutorial.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object result) {
                        User user = PreferencesManager.getInstance(activity).getUser();
                        if (user != null && settings != null) {
                            // The stored user gets the same settings locally, so no reload is
                            // needed for the flag to read as cleared.
                            user.setSettings(settings);
                            PreferencesManager.getInstance(activity).addUser(user);
                        }
                        TutorialVideoModel model = ((Response<TutorialVideoModel>) result).body();
                        // Nothing shows for an empty answer or when the activity is finishing.
                        if (model == null || !canShow(activity)) return;
                        for (TutorialVideoItem item : model.getItems()) {
                            final String url = videoUrl(item.getVideo());
                            // Picks the first video whose name equals key, ignoring case, and that
                            // has a playable URL; the return stops after one dialog.
                            if (item.getVideo() != null && key.equalsIgnoreCase(item.getVideo().name) && url != null) {
                                new AlertDialog.Builder(activity).setTitle(title)
                                        .setMessage("Watch a short video to get started.")
                                        .setPositiveButton("Watch", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                playExoVideo(activity, url);
                                            }
                                        })
                                        .setNegativeButton("Not Now", null)
                                        .show();
                                return;
                            }
                        }
                    }
                });
            }
        });
    }

    /** HLS media when there is one, else the middle entry. */
    private static String videoUrl(VideoClass video) {
        // No video or no media entries gives null, which the caller treats as nothing to play.
        if (video == null || video.videoMedia == null || video.videoMedia.isEmpty()) return null;
        ArrayList<VideoMediaClass> media = video.videoMedia;
        for (VideoMediaClass item : media) {
            // The first HLS entry in list order wins.
            if (item.type == VideoType.hls) return item.mediaUrl;
        }
        // With no HLS entry the middle one is picked: 5 entries give index 2, and 4 entries give
        // index 2 as well.
        return media.get(media.size() / 2).mediaUrl;
    }

    public static void getImageFromVimeoVideo(final Activity activity, String id, final VideoStatusListener listener) {
        // Both Vimeo helpers share loadVimeo and differ only in what they read from the model.
        loadVimeo(activity, id, new VimeoLoaded() {
            @Override
            public void loaded(VimeoModel model) {
                // Only the base thumbnail is passed on; without thumbnails the listener is not
                // called.
                if (model.getVideo() != null && model.getVideo().getThumbs() != null) {
                    listener.onVideoStatusChange(model.getVideo().getThumbs().getBase(), activity);
                }
            }
        });
    }

    public static void playVimeoVideo(final Activity activity, String id) {
        loadVimeo(activity, id, new VimeoLoaded() {
            @Override
            public void loaded(VimeoModel model) {
                if (model.getRequest() != null && model.getRequest().getFiles() != null
                        && model.getRequest().getFiles().getProgressive() != null
                        && !model.getRequest().getFiles().getProgressive().isEmpty()) {
                    // Plays the first progressive file; if there is none, nothing plays.
                    playExoVideo(activity, model.getRequest().getFiles().getProgressive().get(0).getUrl());
                }
            }
        });
    }

    private interface VimeoLoaded {
        void loaded(VimeoModel model);
    }

    private static void loadVimeo(final Activity activity, final String id, final VimeoLoaded then) {
        if (activity == null) return;
        final RestApi api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.getVimeoModel(id).execute();
                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures are only logged; callers hear nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete(Object result) {
                        try {
                            VimeoModel model = ((Response<VimeoModel>) result).body();
                            // A null body means then is not called.
                            if (model != null) then.loaded(model);
                        } catch (Exception e) {
                            // the screen that asked may be gone, its views unbound, when the answer comes
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, false);
    }

    // ---- video playback and upload progress ----------------------------------------------------

    /** Plays the video at url full screen in a platform VideoView; closes when it ends. */
    public static void playExoVideo(Context context, String url) {
        // Nothing plays for a null url or a finishing activity.
        if (!canShow(context) || url == null) return;
        // A full-screen black dialog with no title bar holds the player.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final VideoView videoView = new VideoView(context);
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(url));
        // Closes by itself when the video finishes; any dismissal, Back included, stops playback
        // through the listener below.
        videoView.setOnCompletionListener(mp -> dialog.dismiss());
        dialog.setOnDismissListener(d -> videoView.stopPlayback());
        dialog.setContentView(videoView);
        dialog.show();
        videoView.start();
    }

    /** Views that startStatusListenerForPlayerFreeStyle updates; null values clear them. */
    public static void setUploadingViewElements(ProgressBar progressBar, View statusView, TextView percentage) {
        // One shared set for all screens; each call replaces the last, and watchUpload reads the
        // current set on every poll.
        uploadProgressBar = progressBar;
        uploadStatusView = statusView;
        uploadPercentage = percentage;
    }

    /** Shows the progress of the upload to href on the given views while it runs. */
    public static void startStatusListener(Context context, String href, ProgressBar progressBar, View statusView) {
        // No listener, so these views are driven and polling runs every second until the upload
        // entry disappears.
        watchUpload(null, href, progressBar, statusView, null, null, null, true);
    }

    public static void startStatusListenerForPlayer(Fragment fragment, Context context, String href, ProgressBar progressBar, View statusView) {
        // The same, but polling stops quietly once the fragment is no longer added.
        watchUpload(fragment, href, progressBar, statusView, null, null, null, true);
    }

    /**
     * Drives the views given to setUploadingViewElements for the upload to href (polling while
     * repeat is set) and reports "OK" to the listener once that upload is no longer running.
     */
    public static void startStatusListenerForPlayerFreeStyle(Context context, String href, VideoStatusListener listener, boolean repeat) {
        // The activity is passed back to the listener only when context is one; otherwise null is
        // passed.
        watchUpload(null, href, null, null, null, listener, context instanceof Activity ? (Activity) context : null, repeat);
    }

    private static void watchUpload(final Fragment fragment, final String href, final ProgressBar bar, final View status,
                                     final TextView percentage, final VideoStatusListener listener, final Activity activity, final boolean repeat) {
        // The main looper, so views are touched on the main thread and delayed polls run there.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The first check runs at once on the caller's thread; later ones are posted.
        new Runnable() {
            @Override
            public void run() {
                // Polling ends silently once the fragment is detached, and the views are not
                // touched.
                if (fragment != null && !fragment.isAdded()) return;
                // Status is looked up by href in VideoUploadsService's static map; an entry that
                // is present counts as running.
                VideoUploadStatusData data = VideoUploadsService.videoUploadStatusModel.getHashMapVideos().get(href);
                boolean shared = listener != null;
                // With a listener the shared static views are used, otherwise the ones passed in.
                ProgressBar progressBar = shared ? uploadProgressBar : bar;
                View statusView = shared ? uploadStatusView : status;
                TextView percentageView = shared ? uploadPercentage : percentage;
                // Views show only while an entry exists; a missing entry hides them.
                int visibility = data != null ? View.VISIBLE : View.GONE;
                if (progressBar != null) {
                    progressBar.setVisibility(visibility);
                    if (data != null) progressBar.setProgress(data.getStatusPercentage());
                }
                if (statusView != null) statusView.setVisibility(visibility);
                // The text is set only while the upload runs, for example "42%"; it keeps its last
                // value once the entry is gone.
                if (percentageView != null && data != null) percentageView.setText(data.getStatusPercentage() + "%");
                // With repeat, polls every second while the entry exists; once it is gone the
                // views are hidden and a listener hears "OK". Without repeat, a running upload is
                // shown once and no OK is reported.
                if (data != null && repeat) handler.postDelayed(this, 1000);
                else if (data == null && listener != null) listener.onVideoStatusChange("OK", activity);
            }
        }.run();
    }

    public static void startCameraOverlayService(Activity activity) {
        // A null activity is ignored here and in stopCameraOverlayService.
        if (activity != null) activity.startService(new Intent(activity, CameraOverlayService.class));
    }

    public static void stopCameraOverlayService(Activity activity) {
        if (activity != null) activity.stopService(new Intent(activity, CameraOverlayService.class));
    }

    // ---- photo and video pickers ---------------------------------------------------------------

    public static void takeOrSelectPhotoDialog(Activity activity, int galleryRequest, int cameraRequest) {
        takeOrSelectPhotoDialog(null, activity, galleryRequest, cameraRequest);
    }

    /**
     * "Take Photo" / "Choose from Gallery". Missing permissions are asked for first (123 camera,
     * 124 gallery); the caller's onRequestPermissionsResult then opens the camera or gallery.
     */
    public static void takeOrSelectPhotoDialog(final Fragment fragment, final Activity activity, final int galleryRequest, final int cameraRequest) {
        // The dialog is built on the activity; with a fragment, permission and activity results go
        // to the fragment.
        new AlertDialog.Builder(activity).setTitle("Add Photo")
                .setItems(new String[]{"Take Photo", "Choose from Gallery", "Cancel"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Photos need camera and storage write permission; a failed check asks for
                        // them with code 123 and does nothing more for now. Cancel, item 2,
                        // matches no branch.
                        if (which == 0 && permitted(fragment, activity, 123, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startCamera(fragment, activity, cameraRequest, null);
                        } else if (which == 1 && permitted(fragment, activity, 124, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            // Gallery photos need read permission, which is asked for with code
                            // 124 when missing.
                            startForResult(fragment, activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), galleryRequest);
                        }
                    }
                }).show();
    }

    /**
     * "Record Video" / "Choose from Gallery". The listener gets the recording's Uri before the
     * camera opens, or null for the gallery (whose Uri comes back in onActivityResult).
     */
    public static void takeOrSelectVideoDialog(final Fragment fragment, final Activity activity, final int galleryRequest, final int cameraRequest, final VideoURIListener listener) {
        new AlertDialog.Builder(activity).setTitle("Add Video")
                .setItems(new String[]{"Record Video", "Choose from Gallery", "Cancel"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Recording needs the same permissions; a gallery video is opened with no
                        // permission check.
                        if (which == 0 && permitted(fragment, activity, 123, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startCamera(fragment, activity, cameraRequest, listener);
                        } else if (which == 1) {
                            listener.getVideoURI(null);
                            startForResult(fragment, activity, new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), galleryRequest);
                        }
                    }
                }).show();
    }

    private static boolean permitted(Fragment fragment, Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission but requests the whole list together.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // A fragment request sends the result to that fragment's
                // onRequestPermissionsResult rather than the activity's.
                if (fragment != null) fragment.requestPermissions(permissions, requestCode);
                else ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        // Reached only when every permission is granted.
        return true;
    }

    public static void startCamera(Activity activity, int requestCode, VideoURIListener listener) {
        startCamera(null, activity, requestCode, listener);
    }

    /**
     * Without a listener: a photo, returned as the "data" bitmap extra. With one: a video recorded
     * into a new media-store entry whose Uri the listener gets first.
     */
    public static void startCamera(Fragment fragment, Activity activity, int requestCode, VideoURIListener listener) {
        Intent intent;
        if (listener == null) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // Inserting empty values creates a new entry in the external video collection, and the
            // camera app writes the recording there.
            Uri output = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The Uri is handed over before the camera starts, so the caller already holds it when
            // the result comes back.
            listener.getVideoURI(output);
        }
        startForResult(fragment, activity, intent, requestCode);
    }

    public static void startGallery(Activity activity, int requestCode) {
        // The same image picker as the dialog's gallery choice, without a permission check.
        startForResult(null, activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    public static void startGallery(Fragment fragment, int requestCode) {
        // The fragment's activity is used only for the toast when no app can handle the pick.
        startForResult(fragment, fragment.getActivity(), new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    private static void startForResult(Fragment fragment, Activity activity, Intent intent, int requestCode) {
        try {
            // Starting through the fragment delivers the result to the fragment's
            // onActivityResult.
            if (fragment != null) fragment.startActivityForResult(intent, requestCode);
            else activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            // With no app for the intent, a short toast shows instead of a crash.
            Toast.makeText(activity, "No app found for this action", Toast.LENGTH_SHORT).show();
        }
    }

    public static Bitmap getImage(Uri uri, Context context) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream and an undecodable image both end in an IOException naming the Uri;
            // the stream is closed either way.
            Bitmap bitmap = in != null ? BitmapFactory.decodeStream(in) : null;
            if (bitmap == null) throw new IOException("Cannot read image " + uri);
            return bitmap;
        }
    }
}
