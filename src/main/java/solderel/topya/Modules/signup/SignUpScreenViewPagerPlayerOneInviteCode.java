/*
 * Takes an invite code, looks it up on the server and moves the sign-up pager according to the
 * result and the role number that the role page left on SignUpScreenViewPagerActivity. The code
 * comes from the text field or, when isCalledFromBranchIO reports true, from the activity as soon
 * as the view is created. An active code is stored on the activity as inviteCodeModel for later
 * pages. Skipping, or confirming the notice about an inactive code, goes through skipNow, which
 * either opens organization search or moves straight on depending on the role. Results from
 * organization search and team selection come back through onActivityResult, which replaces the
 * stored model and advances the pager.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Modules.player.organization.SearchOrganization;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.RolesObject;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SignUpScreenViewPagerPlayerOneInviteCode extends Fragment {

  @BindView(R.id.textViewInviteCode)
  public EditText textViewInviteCode;

  @BindView(R.id.buttonEnterCode)
  public Button buttonEnterCode;

  @BindView(R.id.buttonSkip)
  public Button buttonSkip;

  private Unbinder unbinder;

  /**
   * Recreated by each getInfoFromCode call; backgroundTask reads this field rather than a local
   * copy.
   */
  private RestApi api;

  public SignUpScreenViewPagerPlayerOneInviteCode()
  {
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.signup_player_invite_code, container, false);
    unbinder = ButterKnife.bind(this, rootView);

    //from branch IO
    if(((SignUpScreenViewPagerActivity)getActivity()).isCalledFromBranchIO())
    {
      String code = ((SignUpScreenViewPagerActivity)getActivity()).getCodeFromBranchIO();
      getInfoFromCode(code);
    }

    textViewInviteCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The check is posted to the current thread's looper, so it runs later. By then unbind may
        // have nulled the fields, which is why the null test comes first.
        new Handler().post(new Runnable() {
          @Override
          public void run() {
            if (textViewInviteCode == null || buttonEnterCode == null) return;
            // An empty field disables the enter button; any other text, even spaces, enables it.
            if (textViewInviteCode != null && textViewInviteCode.getText().toString().isEmpty()) {
              buttonEnterCode.setEnabled(false);
            } else {
              buttonEnterCode.setEnabled(true);
            }
          }
        });
      }
    });

    buttonSkip.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        //Here check the role if its player or coach!!!
        skipNow();
      }
    });

    buttonEnterCode.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if(!textViewInviteCode.getText().toString().isEmpty())
        {
          getInfoFromCode(textViewInviteCode.getText().toString());
        }else
        {
          Toast.makeText(getActivity(), "Please enter Invite Code", Toast.LENGTH_SHORT).show();
        }
      }
    });
    return rootView;
  }

  public void skipNow()
  {
    // Role 1 (player) opens organization search under request 1000. Role 2 (coach) goes straight
    // to page 7. Any other role searches organizations as sponsor under request 3000. Both
    // requests are handled in onActivityResult.
    int roleToRegisterAtTheMoment = ((SignUpScreenViewPagerActivity)getActivity()).roleToRegisterAtTheMoment;
    if(roleToRegisterAtTheMoment == 1)
    {
      Intent intent = new Intent(getActivity(), SearchOrganization.class);
      startActivityForResult(intent, 1000);
    }
    else if(roleToRegisterAtTheMoment == 2)
    {
      ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(7);
    }
    else
    {
      Intent intent = new Intent(getActivity(), SearchOrganization.class).putExtra("role", "sponsor");
      startActivityForResult(intent, 3000);
    }
  }

  public void getInfoFromCode(final String code)
  {
    // The lookup is handed to checkInternet as a runnable. BackgroundWorker receives "Loading..."
    // as its message, runs backgroundTask and passes its result to onComplete, or passes any
    // exception to onError.
    api = new RestApi(getActivity());
    api.checkInternet(new Runnable() {
      @Override
      public void run() {
        BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {
          @Override
          public void onError(Exception e) {
            e.printStackTrace();
            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");
          }

          @Override
          public void onComplete(Object data) {

            // Any failure below, including a null body on a success code or an error body that is
            // not JSON, falls into the catch and shows the generic error.
            Response<InviteCodeModel> response = (Response<InviteCodeModel>) data;

            try
            {
              InviteCodeModel inviteCodeModel = response.body();
              if (response.code() == 200 || response.code() == 201)
              {
                int roleToRegisterAtTheMoment = ((SignUpScreenViewPagerActivity)getActivity()).roleToRegisterAtTheMoment;

                // Only an active code is stored on the activity. An inactive code still lets the
                // user continue through skipNow after a notice.
                if(inviteCodeModel.isActive())
                {
                  ArrayList<RolesObject> listRolesOnInviteCode = inviteCodeModel.getForRoles();
                  ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel = response.body();
                  ((SignUpScreenViewPagerActivity)getActivity()).inviteCodesModel = new ArrayList<>();

                  //from branch IO
                  if(((SignUpScreenViewPagerActivity)getActivity()).isCalledFromBranchIO())
                  {
                    ((SignUpScreenViewPagerActivity)getActivity()).setCodeFromBranchIO(null);
                  }

                  // Set before routing, so the flag stays set even if team selection is cancelled
                  // later.
                  PreferencesManager.getInstance(getActivity()).setIfUserUsedInviteCode(true);

                  // For a player, a Player role whose additionalSelection has at least one item
                  // opens team selection with the code's href and the code itself, under request
                  // 1000; otherwise the pager moves to page 2. Coaches go to page 7 and everyone
                  // else to page 5, and in every case the model is already stored.
                  if(roleToRegisterAtTheMoment == 1)
                  {
                    boolean shouldNotGoNextPage = true;
                    for (int j = 0; j < listRolesOnInviteCode.size(); j++)
                    {
                      if (listRolesOnInviteCode.get(j).roleName.equalsIgnoreCase("Player")
                          && listRolesOnInviteCode.get(j).additionalSelection != null
                          && listRolesOnInviteCode.get(j).additionalSelection.forInfo.items.size() > 0)
                      {
                        Intent intent = new Intent(getActivity(), SelectTeamActivity.class);
                        intent.putExtra("ORG_HREF", response.body().getHref());
                        intent.putExtra("INVITE_CODE", code);
                        startActivityForResult(intent, 1000);
                        shouldNotGoNextPage = false;
                        break;
                      }
                    }
                    if(shouldNotGoNextPage) ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(2);
                  }
                  else if(roleToRegisterAtTheMoment == 2)
                  {
                    ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(7);
                  }
                  else
                  {
                    ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(5);
                  }
                }
                else
                {
                  String roleText = "coach";
                  // The notice names the club for role 2 and the coach for every other role.
                  if(roleToRegisterAtTheMoment == 2) roleText = "club";
                  MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), Constants.APP_VARIANT_NAME, "You can continue your registration, but reach out to your "+roleText+" to make sure you have the right invite code", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      skipNow();
                    }
                  });
                }
              } else
              {
                // For a status other than 200 or 201, the server's message field is shown when the
                // error body has one; otherwise the generic error text is used.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                if (jObjError.has("message")) {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                } else {
                  MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                }
              }
            } catch (Exception e)
            {
              MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
            }
          }

          @Override
          public Object backgroundTask() throws Exception {
            // execute blocks until the HTTP exchange ends. Non-success statuses still come back as
            // a Response and are sorted out in onComplete.
            Call<InviteCodeModel> call = api.getInfoFromCode(code);
            Response<InviteCodeModel> response = call.execute();
            return response;
          }
        });
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // 1000 is returned by both organization search and team selection. Either way the invite model
    // gives way to the chosen codes, and only OK or cancel move on to page 2.
    if(requestCode == 1000)
    {
      ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel = null;
      if(resultCode == Activity.RESULT_OK)
      {
        // Only an OK result carries the selected teams or the organization's code.
        ArrayList inviteCodesModel = (ArrayList) data.getSerializableExtra("SELECTED_TEAMS");
        // Skip on the team list answers the organization's code instead, which joins the player
        // to that organization.
        if (inviteCodesModel == null && data.getStringExtra("ORG_INVITE_CODE") != null) {
          InviteCodeModel orgCode = new InviteCodeModel();
          orgCode.setInvitationCode(data.getStringExtra("ORG_INVITE_CODE"));
          inviteCodesModel = new ArrayList<>(java.util.Collections.singletonList(orgCode));
        }
        ((SignUpScreenViewPagerActivity)getActivity()).inviteCodesModel = inviteCodesModel;
      }

      // Other result codes leave the pager on this page, although the model has already been
      // cleared above.
      if(resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK)
      {
        ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(2);
      }
    }
    else if(requestCode == 3000)
    {
      ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel = null;
      if(resultCode == Activity.RESULT_OK)
      {
        // Organization search returns the chosen organization as an invite code model, which takes
        // the place of the one cleared above for the pages that follow.
        InviteCodeModel inviteCodeModel = (InviteCodeModel) data.getSerializableExtra("SELECTED_ORG");
        ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel = inviteCodeModel;
      }

      if(resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_OK)
      {
        ((SignUpScreenViewPagerActivity)getActivity()).setCurrentPage(5);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
