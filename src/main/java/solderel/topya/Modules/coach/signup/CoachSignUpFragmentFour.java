/*
 * Turns a shared sign-up layout into the final coach sign-up page. It hides the header, the two
 * invite buttons and the area under the image, shows the invite-member picture and the green
 * publish icon, and turns the skip button into Finish. Finish starts the splash screen, closes the
 * sign-in and sign-up pager screens through their static fa fields when those are set, and then
 * closes the hosting activity. Views are bound in onCreateView and released in onDestroyView.
 */
package solderel.topya.Modules.coach.signup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;

public class CoachSignUpFragmentFour extends Fragment {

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

    @BindView(R.id.buttonUseTeamCode)
    public Button buttonUseTeamCode;

    @BindView(R.id.iconGreenPublish)
    public ImageView iconGreenPublish;

    /**
     * Holds the binding made in onCreateView so onDestroyView can clear the view fields; it must
     * be unbound exactly once per created view.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.coach_signup_main_screen2, container, false);
        unbinder = ButterKnife.bind(this, root);

        //Hide the header and show the invite member image
        textViewHeader.setVisibility(View.GONE);
        profileImage.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.icon_invite_member));

        textViewFooter.setText("You can always invite more team members as needed.");
        textViewFooter.setTextColor(getResources().getColor(R.color.white));

        buttonUseTeamCode.setVisibility(View.INVISIBLE);
        buttonInviteViaEmail.setVisibility(View.INVISIBLE);
        buttonSkip.setText("Finish");
        iconGreenPublish.setVisibility(View.VISIBLE);
        layoutBellowImage.setVisibility(View.INVISIBLE);


        buttonSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),SplashScreen.class);
                startActivity(intent);
                // SignInActivity.fa and SignUpScreenViewPagerActivity.fa are static; when either
                // is null, calling finish throws NullPointerException, and catching it makes that
                // step a no-op.
                try{
                    SignInActivity.fa.finish();
                }
                catch (NullPointerException e){
                    //do nothing
                }
                try{
                    SignUpScreenViewPagerActivity.fa.finish();
                }
                catch (NullPointerException e){
                    //do nothing
                }
                // getActivity() is non-null here because the click can only happen while the
                // fragment's view is attached.
                getActivity().finish();
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the destroyed view tree is no longer held by the fragment,
        // which may outlive its view.
        unbinder.unbind();
    }

}
