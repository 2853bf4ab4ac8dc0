/*
 * Lets a coach share a team's invite code, either as a Branch short link sent through the system
 * share sheet or as a printable PDF handout. The team comes in as a serializable extra, and the
 * "shareLinkScreen" flag (default true) picks the mode. In handout mode three steps run as a
 * chain: getTeamDetails fetches the team after an internet check, its onComplete calls download,
 * and download's onComplete calls sendPdfViaEmail. Each step starts only from the previous step's
 * callback, and all of them read the shared team field.
 */
package solderel.topya.Modules.coach.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.IOException;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachShareActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.txtSubTitle)
    public TextView txtSubTitle;
    /**
     * Set once in onCreate from the intent; later link, fetch and share steps read its invitation
     * code, name and id from here.
     */
    private FreeStyleMyTeamItems team;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_share_layout);

        ButterKnife.bind(this);

        // Initialize Toolbar
        TextView mainTitle = (TextView) mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeNotificationView = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);
        mainTitle.setText("Share a Link");
        relativeNotificationView.setVisibility(View.INVISIBLE);
        ImageView backArrow = (ImageView) mToolbar.findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Branch must be initialised before generateShortUrl is called below. Given the application, it
        // watches the screens and opens its session as this one resumes; the queued link request goes
        // out after it (its first try, before the session, fails quietly).
        Branch.getAutoInstance(getApplication());
        // getSerializableExtra returns null when no team was passed, and the branch below then
        // closes the screen without showing anything.
        team = (FreeStyleMyTeamItems) getIntent().getSerializableExtra("team");
        // Callers that pass no flag get link mode; only an explicit false opens the handout view.
        boolean shareLinkScreen = getIntent().getBooleanExtra("shareLinkScreen", true);
        if (team == null) {
            finish();
        } else if (shareLinkScreen) {
            // buo stays null when the team has no invitation code, so then no link is made and no
            // share sheet opens; only the bare "Invite Code: " label shows.
            BranchUniversalObject buo = null;
            if (team.getInvitationCode() != null) {
                // Html.fromHtml renders the code inside the font tag in that color, while the
                // label before it keeps the default color.
                txtTitle.setText(Html.fromHtml("Invite Code: <font color='#946711'>" + team.getInvitationCode() + "</font>"));
                buo = invitationBuo();
            } else {
                txtTitle.setText("Invite Code: ");
            }

            if (team.getName() != null) {
                txtSubTitle.setText("Anyone who has this Invite Code can join " + team.getName() + ".");
            } else {
                txtSubTitle.setText("Anyone who has this Invite Code can join your team");
            }

            if (buo != null) {
                sendInvitation(buo);
            }
        } else {
            txtTitle.setText("The printable handout includes the invite code as well as instructions for the team.");
            txtSubTitle.setText("Don't forget to send a copy to yourself.");
            getTeamDetails(team.getHrefId());
        }
    }

    /**
     * Describes what the Branch link points to, and marks it public for both the content index and
     * the local index.
     */
    private BranchUniversalObject invitationBuo() {
        return new BranchUniversalObject()
                .setCanonicalIdentifier("Invitation")
                .setTitle("Invite Code")
                .setContentDescription("Invitation").setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
                .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
    }

    /**
     * Builds link properties that carry the invite code as a control parameter and in a desktop
     * fallback URL, then asks Branch for a short URL. The answer comes back later in onLinkCreate.
     * For code AB12, the shared text is "Invite Code: AB12" followed by a newline and the short
     * URL.
     */
    private void sendInvitation(BranchUniversalObject buo) {
        String desktopUrl = "https://api.app.example/register-plugin?inviteCode=" + team.getInvitationCode() + "&fullscreen=true";

        LinkProperties lp = new LinkProperties()
                .addControlParameter("deeplink_path", "2131886377://Register/")
                .addControlParameter("$desktop_url", desktopUrl)
                .addControlParameter("InviteCode", team.getInvitationCode());

        buo.generateShortUrl(CoachShareActivity.this, lp, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                // When link creation fails the error is dropped and no chooser appears, so the
                // user sees nothing happen.
                if (error == null) {
                    String shareContent = "Invite Code: " + team.getInvitationCode() + "\n" + url;

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Invite code for " + team.getName() + " on TopYa!");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
                    startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
            }
        });

    }

    private void getTeamDetails(final String teamId) {
        // checkInternet gets the Runnable to run once a connection is available. Inside it, the
        // synchronous Retrofit execute() runs in backgroundTask, and its Response goes to
        // onComplete or any thrown exception goes to onError.
        final RestApi restApi = new RestApi(this);
        restApi.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(CoachShareActivity.this, "Loading...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            e.printStackTrace();
                            // Any exception thrown while showing the error dialog is ignored, so
                            // onError itself never throws.
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachShareActivity.this, getString(R.string.error_message));
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            Response<?> teamsInvitation = (Response<?>) o;
                            // The body is turned into JSON and parsed back as
                            // FreeStyleMyTeamItems, whatever its declared type, so only JSON field
                            // names that match that class carry across.
                            String str = new Gson().toJson(teamsInvitation.body());
                            FreeStyleMyTeamItems data = new Gson().fromJson(str, FreeStyleMyTeamItems.class);
                            // A null body or a failed conversion ends up in the catch below. It is
                            // logged and an error is shown, so no download starts.
                            download(data.getFlyerHref());
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(CoachShareActivity.this, getString(R.string.error_message));
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {

                        return restApi.getCoachesTeam(teamId).execute();
                    }
                });
            }
        });
    }

    /**
     * Writes the file to a fixed path under the app's external files folder, so each run overwrites
     * the previous copy. It is shared only if backgroundTask finishes without throwing.
     */
    public void download(String href) {
        try {
            BackgroundWorker.run(this, "Loading...", new BackgroundWorker.TaskHandler() {
                @Override
                public void onError(Exception e) {
                    try {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(CoachShareActivity.this, getString(R.string.error_message));
                    } catch (Exception e1) {
                    }
                }

                @Override
                public void onComplete(Object o) {
                    try {
                        sendPdfViaEmail(href);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public Object backgroundTask() throws Exception {
                    // The folder and file name here must match the path that sendPdfViaEmail
                    // rebuilds, or the shared attachment will not be the downloaded file.
                    String furl = getExternalFilesDir(null).toString();
                    File shareDir = new File(furl, "threepdf");
                    // mkdir's result is ignored because the folder normally already exists after
                    // the first run.
                    shareDir.mkdir();
                    File out = new File(shareDir, "TopYa.pdf");

                    try {
                        // createNewFile returns false if the file is already there. An IOException
                        // is only logged, and the download below is still attempted.
                        out.createNewFile();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                    FileDownloader.downloadFile(href, out);

                    // onComplete ignores its argument, so no result is needed.
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendPdfViaEmail(String href) {
        // Rebuilds the path that download writes to; it does not check that the file exists.
        File shareFile = new File(getExternalFilesDir(null) + "/threepdf/TopYa.pdf");

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Instructions to Connect with " + team.getName() + " on TopYa!\n");
        sendIntent.putExtra(Intent.EXTRA_TEXT, href);
        // FileProvider turns the file into a content URI, using the authority package name plus
        // ".fileprovider". That authority must match a provider declared in the manifest whose
        // paths cover this folder, or getUriForFile throws.
        sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", shareFile));
        // Grants the receiving app read access to the content URI; without this flag it cannot
        // open the attachment.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

}
