/*
 * Second page of the coach sign-up pager, which offers to create a first team and then to invite
 * players to it. Create a Team launches CoachMyTeamsAddNewTeam for request 1000. A successful
 * result carries the new team as the serializable extra "team", and nextPressed uses it to rewrite
 * the texts and rebind Next to the invite-player screen. Skip starts SplashScreen, finishes the
 * sign-in and sign-up activities whose static references are set, and finishes the host. Views are
 * bound in onCreateView and released in onDestroyView.
 */
package solderel.topya.Modules.coach.signup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsAddNewTeam;
import solderel.topya.Modules.coach.my_teams.info.CoachMyTeamsInfoInvitePlayerActivity;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;

public class CoachSignUpFragmentTwo extends Fragment {

    /**
     * Set only by newInstance, so getInstance returns null before the first call and the newest
     * instance after each later call.
     */
    private static CoachSignUpFragmentTwo fragment;
    private static final String ARG_POSITION = "position";
    private Unbinder unbinder;
    Context context;

    @BindView(R.id.textViewHeader)
    public TextView textViewHeader;

    @BindView(R.id.textViewFooter)
    public TextView textViewFooter;

    @BindView(R.id.imageViewProfile)
    public ImageView profileImage;


    @BindView(R.id.buttonSkip)
    public Button buttonSkip;

    @BindView(R.id.buttonNext)
    public Button buttonNext;

    @BindView(R.id.iconGreenPublish)
    public ImageView iconGreenPublish;

    public static CoachSignUpFragmentTwo newInstance(int position) {
        fragment = new CoachSignUpFragmentTwo();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public static CoachSignUpFragmentTwo getInstance() {
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.coach_signup_main_screen, container, false);
        // Binding must come before the text and listener setup below, which all use the bound
        // views; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(CoachSignUpFragmentTwo.this, rootView);
        context = getActivity();


        textViewHeader.setText("Create Your First Team");
        profileImage.setImageDrawable(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.icon_create_team));
        textViewFooter.setText("Create your first team on TopYa! You can always do this later.");

        buttonNext.setVisibility(View.VISIBLE);
        buttonNext.setText("Create a Team");

        buttonSkip.setText("Skip");
        iconGreenPublish.setVisibility(View.INVISIBLE);


        buttonSkip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent i = new Intent(CoachSignUpFragmentTwo.this.getActivity(), SplashScreen.class);
                startActivity(i);

                // Either static activity reference may be null; the empty catches let a missing
                // one be skipped so the remaining finish calls, including the host's, still run.
                try {
                    SignInActivity.fa.finish();
                } catch (NullPointerException e) {

                }
                try {
                    SignUpScreenViewPagerActivity.fa.finish();
                } catch (NullPointerException e) {

                }

                CoachSignUpFragmentTwo.this.getActivity().finish();
            }


        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CoachMyTeamsAddNewTeam.class);
                intent.putExtra("signup_coach", true);

                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with request code 1000.
                startActivityForResult(intent, 1000);

            }

        });
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK for request 1000 reaches nextPressed; the team is read from the
                // "team" extra and cast to FreeStyleMyTeamItems.
                nextPressed((FreeStyleMyTeamItems) data.getExtras().getSerializable("team"));

            }
        }
    }

    /**
     * Switches the page to its second state: Skip is hidden, the green icon shown, and Next's
     * listener replaced, so a later tap opens CoachMyTeamsInfoInvitePlayerActivity with the team
     * as "EXTRA_INFO" and "skip" true instead of the team screen.
     */
    public void nextPressed(final FreeStyleMyTeamItems selectedTeam) {
        textViewHeader.setText("Your first team has been created");

        // Only CoEd keeps its name as is; any other gender gets an "s". A team named Hawks, age
        // U12, gender Girl reads "Hawks/U12/Girls has been created." followed by the invite line.
        if (selectedTeam.getGender().name().equals("CoEd")) {
            textViewFooter.setText(selectedTeam.getName() + "/" + selectedTeam.getAge() + "/" + selectedTeam.getGender().name() + " has been created.\n Invite your players!");
        } else {
            textViewFooter.setText(selectedTeam.getName() + "/" + selectedTeam.getAge() + "/" + selectedTeam.getGender().name() + "s has been created.\n Invite your players!");

        }


        buttonNext.setVisibility(View.VISIBLE);
        buttonNext.setText("Next");
        buttonSkip.setVisibility(View.INVISIBLE);
        iconGreenPublish.setVisibility(View.VISIBLE);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent mIntent = new Intent(context, CoachMyTeamsInfoInvitePlayerActivity.class);
                mIntent.putExtra("EXTRA_INFO", selectedTeam);
                mIntent.putExtra("skip", true);
                // Started through the context saved in onCreateView, the host activity, with no
                // result requested.
                context.startActivity(mIntent);

            }

        });


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the unbinder throws if asked to unbind a second time.
        unbinder.unbind();
    }

    /**
     * The cast only succeeds when the host is CoachViewPagerSignUpActivity; page 2 is the one that
     * activity's adapter fills with CoachSignUpFragmentFour.
     */
    public void showFinish() {
        CoachViewPagerSignUpActivity activity = (CoachViewPagerSignUpActivity) context;
        activity.setCurrentPage(2);
    }



}
