/*
 * Lets the user pick one of three roles (player, coach or parent) and then opens the sign-up web
 * view. The three images act as one shared choice through a single click handler, and the sign-up
 * button stays disabled until one of them is checked. Each time the page resumes, the invite code
 * model held by SignUpScreenViewPagerActivity sets the preset choice. The choice becomes a role
 * number on that activity only when the web view returns OK with the continue flag, and the pager
 * then moves to page 8.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.InviteCodeModel;
import solderel.topya.R;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.views.CheckableImageView;

public class SignUpScreenViewPagerOne extends Fragment implements View.OnClickListener
{
  @BindView (R.id.buttonParent)
  CheckableImageView buttonParent;

  @BindView (R.id.buttonCoach)
  CheckableImageView buttonCoach;

  @BindView(R.id.buttonPlayer)
  CheckableImageView buttonPlayer;

  @BindView(R.id.buttonSignUpForFree)
  Button buttonSignUpForFree;

  /**
   * Set by the bind call in onCreateView and released in onDestroyView, so the view fields are
   * null outside that span.
   */
  private Unbinder unbinder;

  public SignUpScreenViewPagerOne()
  {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.signup_1_screen, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    /*
    * Opens the sign-up web view; the selected role is applied in onActivityResult
    * once the user continues from there.
    * */
    buttonSignUpForFree.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent(getActivity(), SignUpWebViewDialogActivity.class);
        startActivityForResult(intent, 1);
      }
    });

    buttonPlayer.setOnClickListener(this);
    buttonCoach.setOnClickListener(this);
    buttonParent.setOnClickListener(this);

    // Starts disabled; onClick or checkWhatToSelect enables it once a role is checked.
    buttonSignUpForFree.setEnabled(false);

    return rootView;
  }

  @Override
  public void onResume() {
    // Runs before super.onResume, so the preset is applied each time the page is shown again and
    // replaces earlier taps whenever an invite code model is present.
    checkWhatToSelect();
    super.onResume();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * The cast assumes the host is SignUpScreenViewPagerActivity. Roles are scanned in list order,
   * and the first one named Sponsor, Player or Coach (case ignored) decides the choice, with
   * Sponsor mapped to the parent image; for example, roles [Staff, Coach, Player] check coach. A
   * model with none of these roles leaves the current state untouched.
   */
  public void checkWhatToSelect()
  {
    InviteCodeModel inviteCodeModel = ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel;
    if(inviteCodeModel != null)
    {
      if(inviteCodeModel.getForRoles() != null && !inviteCodeModel.getForRoles().isEmpty())
      {
        for(int i = 0; i < inviteCodeModel.getForRoles().size(); i++)
        {
          if(inviteCodeModel.getForRoles().get(i).roleName.equalsIgnoreCase("Sponsor"))
          {
            buttonPlayer.setChecked(false);
            buttonParent.setChecked(true);
            buttonCoach.setChecked(false);
            buttonSignUpForFree.setEnabled(true);
            break;
          }
          else if(inviteCodeModel.getForRoles().get(i).roleName.equalsIgnoreCase("Player"))
          {
            buttonPlayer.setChecked(true);
            buttonParent.setChecked(false);
            buttonCoach.setChecked(false);
            buttonSignUpForFree.setEnabled(true);
            break;
          }
          else if(inviteCodeModel.getForRoles().get(i).roleName.equalsIgnoreCase("Coach"))
          {
            buttonPlayer.setChecked(false);
            buttonParent.setChecked(false);
            buttonCoach.setChecked(true);
            buttonSignUpForFree.setEnabled(true);
            break;
          }
        }
      }
    }else {
      buttonPlayer.setChecked(false);
      buttonParent.setChecked(false);
      buttonCoach.setChecked(false);
      buttonSignUpForFree.setEnabled(false);

      // With no model, every choice is cleared, and in the wsfc build player is selected through
      // the normal click path, which also enables the button.
      if(BuildConfigType.checkBuildConfig(BuildType.wsfc)){
        onClick(buttonPlayer);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 1 comes only from the sign-up button; a missing or false continue extra leaves the
    // page as it is.
    if(requestCode == 1 && resultCode == Activity.RESULT_OK)
    {
      if(data.getBooleanExtra("continue", false))
      {
        // Role numbers are 1 for player, 2 for coach and 3 for anything else, including parent or
        // no choice; every case goes to page 8.
        if(buttonPlayer != null && buttonPlayer.isChecked())
        {
          ((SignUpScreenViewPagerActivity)getActivity()).roleToRegisterAtTheMoment = 1;
          ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(8);
        }
        else if(buttonCoach != null && buttonCoach.isChecked())
        {
          ((SignUpScreenViewPagerActivity)getActivity()).roleToRegisterAtTheMoment = 2;
          ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(8);
        }
        else
        {
          ((SignUpScreenViewPagerActivity)getActivity()).roleToRegisterAtTheMoment = 3;
          ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(8);
        }
      }
    }
  }

  @Override
  public void onClick(View v)
  {
    // Clearing all three first makes the images a single choice. The tapped one is then always
    // unchecked, so it is always checked next, and a tap never clears the selection.
    buttonPlayer.setChecked(false);
    buttonParent.setChecked(false);
    buttonCoach.setChecked(false);

    CheckableImageView bt = (CheckableImageView) v;
    if(!bt.isChecked())
    {
      bt.setChecked(true);
      buttonSignUpForFree.setEnabled(true);
    }
  }
}
