/*
 * Shows the invitation code of the team passed in the "EXTRA_INFO" extra and lets the coach either
 * copy that code to the clipboard or open the contact picker to invite players. The team object is
 * read once in onCreate, and each label and the copy and invite buttons are filled or wired only
 * when it is present. A result code of 20000 from the contact picker is passed back up with the
 * same code, and this screen closes. The skip button appears only when the starting intent carries
 * a "skip" extra.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Modules.coach.signup.CoachSignUpFragmentTwo;
import solderel.topya.R;

public class CoachMyTeamsInfoInvitePlayerActivity extends FragmentActivity {

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewFooter)
    public TextView textViewFooter;

    @BindView(R.id.imageViewProfile)
    public ImageView profileImage;

    @BindView(R.id.buttonSkip)
    public Button buttonSkip;

    @BindView(R.id.buttonMiddleInviteViaEmail)
    public Button buttonInviteViaEmail;

    @BindView(R.id.linearUnderImage)
    public LinearLayout layoutBellowImage;

    @BindView(R.id.orange_label)
    public TextView orange_label;

    @BindView(R.id.backArrow)
    public ImageView backButton;

    @BindView(R.id.buttonUseTeamCode)
    public Button buttonUseTeamCode;

    /**
     * Team read from the "EXTRA_INFO" extra; it stays null if the extra is missing or holds
     * another type, because the exception from the cast is swallowed.
     */
    public FreeStyleMyTeamItems myTeamItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_add_new_player_main_screen);
        ButterKnife.bind(this);

        try{
            // The cast is inside a try so that an extra of the wrong type leaves the team null and
            // the screen still opens, without its team-specific wiring.
            myTeamItems=(FreeStyleMyTeamItems) getIntent().getSerializableExtra("EXTRA_INFO");
        }catch (Exception ex){

        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the presence of the "skip" key is checked, not its value, so any value turns the
        // skip button on.
        if(getIntent().hasExtra("skip")){
            buttonSkip.setVisibility(View.VISIBLE);
        }

        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish() on the shared sign-up fragment instance, so the sign-up
                // flow shows its final step once this screen goes away.
                CoachSignUpFragmentTwo.getInstance().showFinish();
            }
        });

        //fill data send invitation data
        if(myTeamItems!=null){
            // Each text is set inside its own try, so a failing getter blanks only that one label
            // instead of stopping the rest of the setup.
            try{
                orange_label.setText(myTeamItems.getInvitationCode());
            }catch (Exception ex){
                orange_label.setText("");
            }
            try{
                textViewFooter.setText(myTeamItems.getName()+" "+myTeamItems.getAge()+" Team Code");
            }catch (Exception ex){
                textViewFooter.setText("");
            }
            buttonUseTeamCode.setText("Copy Code Link");
            buttonUseTeamCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the code itself as plain text with the label "Copied Team Code"; the
                    // button text says "link", but only the code string is placed on the
                    // clipboard.
                    ClipData clip = ClipData.newPlainText("Copied Team Code", myTeamItems.getInvitationCode());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(CoachMyTeamsInfoInvitePlayerActivity.this,"Code copied to Clipboard!",Toast.LENGTH_LONG).show();
                }
            });

            buttonInviteViaEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(CoachMyTeamsInfoInvitePlayerActivity.this,CoachWizardGetContactsActivity.class);
                    intent.putExtra("EXTRA_TEAM_ID",myTeamItems.getHrefId());
                    // Request code 20000 is the only one onActivityResult reacts to, so the picker
                    // must be started with it.
                    startActivityForResult(intent,20000);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and the result code must be 20000; any other result, such as the picker
        // being closed without one, leaves this screen open.
        if(requestCode==20000&&resultCode==20000){
            setResult(20000);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }



}
