/*
 * Runs a coach sign-up page that offers to skip ahead or to explain inviting a team with its team
 * code. Skip moves the CoachViewPagerSignUpActivity pager to index 3. The team-code button opens a
 * dialog whose only button closes it. The dialog is kept in a field so onDestroyView can dismiss
 * it, if still showing, before the bound views are released.
 */
package solderel.topya.Modules.coach.signup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.R;

public class CoachSignUpFragmentThree extends Fragment {
    @BindView(R.id.iconGreenPublish)
    public ImageView iconGreenPublish;
    @BindView(R.id.textViewFooter)
    public TextView textViewFooter;
    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;
    @BindView(R.id.imageViewProfile)
    public ImageView profileImage;
    @BindView(R.id.buttonSkip)
    public Button buttonSkip;
    @BindView(R.id.buttonUseTeamCode)
    public Button buttonUseTeamCode;
    private Unbinder unbinder;
    /**
     * Holds the most recent dialog, so onDestroyView can close it; each show_dialog replaces it.
     */
    private Dialog dialogCreate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.coach_signup_main_screen2, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        iconGreenPublish.setVisibility(View.INVISIBLE);

        //Button Skip click
        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CoachViewPagerSignUpActivity) getActivity()).setCurrentPage(3);
            }
        });

        //Button Use Team Code click
        buttonUseTeamCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog("You can easily invite your team by sharing your team code");
            }
        });

        return rootView;
    }

    /**
     * Builds a new title-less dialog from coach_use_team_code_dialog on every call and puts msg
     * into its info text.
     */
    private void show_dialog(String msg) {
        dialogCreate = new Dialog(getActivity());
        dialogCreate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCreate.setContentView(R.layout.coach_use_team_code_dialog);

        TextView info = dialogCreate.findViewById(R.id.txt_info);
        // Concatenating with an empty string makes a null msg show as "null" instead of failing.
        info.setText("" + msg);

        // The copy button only dismisses the dialog; nothing is copied in this code.
        Button btnCopyCodeLink = dialogCreate.findViewById(R.id.btnCopyCodeLink);
        btnCopyCodeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCreate.dismiss();
            }
        });
        dialogCreate.show();

        // Set after show, and its body is empty, so dismissing the dialog has no further effect.
        dialogCreate.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Closes a dialog that is still showing, so its window does not outlive the fragment's
        // view; this runs before unbind clears the views.
        if (dialogCreate != null && dialogCreate.isShowing()) {
            dialogCreate.dismiss();
        }
        super.onDestroyView();
        unbinder.unbind();
    }
}
