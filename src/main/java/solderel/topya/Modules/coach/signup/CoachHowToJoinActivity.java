/*
 * Shows players how to join a team by showing the team's invite code and a phone number, both read
 * from the launching intent's extras. ButterKnife fills the view fields, the toolbar gets a title
 * and a working back arrow, and each of the two info icons opens a short explanatory dialog. The
 * extras are read after the click listeners are attached, but the listeners only read teamName
 * when tapped, so they see the value from the intent.
 */
package solderel.topya.Modules.coach.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import solderel.topya.R;

public class CoachHowToJoinActivity extends AppCompatActivity {

    /**
     * These empty defaults are replaced in onCreate by getStringExtra, which returns null when an
     * extra is missing, so afterwards the fields can hold null rather than "".
     */
    String teamName = "";
    String invitationCode = "";
    String phoneNumber = "";

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;

    @BindView(R.id.number)
    public TextView number;

    @BindView(R.id.info_this_number)
    public ImageView info_this_number;

    @BindView(R.id.info_invite_code)
    public ImageView info_invite_code;

    @BindView(R.id.txtInviteCode)
    public TextView txtInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coach_how_to_join_layout);

        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the layout just set; until this call they are null.
        ButterKnife.bind(this);


        TextView mainTitle = (TextView) mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeNotificationView = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);

        mainTitle.setText("Show Players How to Join");

        // INVISIBLE hides the notification view but keeps its space, so the title and back arrow
        // keep their places in the toolbar.
        relativeNotificationView.setVisibility(View.INVISIBLE);

        ImageView backArrow = (ImageView) mToolbar.findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        info_this_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("This is a phone number used just for TopYa! Personal numbers are not shared.");
            }
        });

        info_invite_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // teamName is read when the icon is tapped, not when the listener is made, so it
                // shows the intent's value; with no "teamName" extra the message ends in "null".
                showDialog("This invite code is unique to " + teamName);
            }
        });

        teamName = this.getIntent().getStringExtra("teamName");
        invitationCode = this.getIntent().getStringExtra("invitationCode");
        txtInviteCode.setText(invitationCode);
        phoneNumber = this.getIntent().getStringExtra("phoneNumber");
        number.setText(phoneNumber);
    }

    /**
     * Builds an alert with the given text and one neutral OK button; the null listener means
     * tapping OK just closes the dialog.
     */
    public void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton("OK", null);
        builder.show();
    }


}
