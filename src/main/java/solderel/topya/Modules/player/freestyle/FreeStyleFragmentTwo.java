/*
 * Shows the screen for starting a new challenge, either one-on-one or team, and routes each button
 * tap by the current user's player permissions. newInstance stores the tab position in the
 * fragment arguments, puts the user in a static field, and keeps the created fragment in a static
 * field that getInstance returns. onCreateView inflates the layout, binds the views with
 * ButterKnife, trims the options under the wsfc build type and wires both buttons; onDestroyView
 * releases the bindings. Each tap runs MyGlobalFunctions.getUserDetailRunnable, rereads the user
 * from PreferencesManager, then opens a challenge form, the sponsor invite screen or an error
 * dialog.
 */
package solderel.topya.Modules.player.freestyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.InviteSponsorActivity;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeCreateFragment;
import solderel.topya.Modules.player.freestyle.team.ChallengeCreateTeamFragment;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;
import solderel.topya.utils.MyGlobalFunctions;

public class FreeStyleFragmentTwo extends Fragment {
    /**
     * Holds the fragment made by the latest newInstance call; it is shared by all instances and
     * replaced on each call.
     */
    private static FreeStyleFragmentTwo instance;
    @BindView(R.id.txt1vs1Headline)
    public TextView txt1vs1Headline;

    /**
     * Static, so the user passed to setUser is shared by every instance; both click handlers
     * overwrite it with the stored user before they read it.
     */
    private static User userMain;

    @BindView(R.id.button_create_1vs1)
    public Button create1vs1Challenge;

    @BindView(R.id.button_create_team)
    public Button createTeamChallenge;

    @BindView(R.id.layTeamDescription)
    public LinearLayout layTeamDescription;

    /**
     * Key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";

    /**
     * Set in onCreateView and reset to null in onDestroyView.
     */
    private Unbinder unbinder;

    private int position;


    /**
     * Builds the fragment with its position in the arguments bundle, records it for getInstance
     * and stores the user statically.
     */
    public static FreeStyleFragmentTwo newInstance(int position, User user) {
        instance = new FreeStyleFragmentTwo();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        setUser(user);
        return instance;
    }

    public static FreeStyleFragmentTwo getInstance() {
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The framework keeps the arguments when it recreates the fragment, so the position is
        // read from them rather than from a field set by newInstance.
        position = getArguments().getInt(ARG_POSITION);
    }

    public static void setUser(User user) {
        userMain = user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.freestyle_fragment2, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Under the wsfc build type only one challenge path is offered: the 1vs1 button gets a
        // generic label, and the team button, team description and 1vs1 headline are hidden.
        if (BuildConfigType.checkBuildConfig(BuildType.wsfc)) {

            create1vs1Challenge.setText("Create a Challenge");
            createTeamChallenge.setVisibility(View.GONE);
            layTeamDescription.setVisibility(View.GONE);
            txt1vs1Headline.setVisibility(View.GONE);
        }

        create1vs1Challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs inside the runnable given to getUserDetailRunnable and rereads
                // the user there, so it uses the stored user rather than the static copy from
                // newInstance.
                MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        userMain = PreferencesManager.getInstance(getActivity()).getUser();

                        // Decision order: may post videos opens the 1vs1 form; otherwise no active
                        // sponsor opens the sponsor invite screen; otherwise the error dialog
                        // shows. For example, canPostVideos false with sponsorActive false opens
                        // InviteSponsorActivity, while canPostVideos false with sponsorActive true
                        // shows the dialog. A null player detail also ends at the dialog.
                        if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanPostVideos()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            // Replaces whatever is in R.id.container with the new form.
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeCreateFragment.newInstance(null));

                        } else if (userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
                            startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                        } else {
                            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Error", "Your parent has turned off permission for you to upload videos", null);
                        }
                    }
                });
            }
        });

        // Same permission flow as the 1vs1 button, except that a passing check opens
        // ChallengeCreateTeamFragment.
        createTeamChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyGlobalFunctions.getUserDetailRunnable(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        userMain = PreferencesManager.getInstance(getActivity()).getUser();

                        if (userMain.getPlayerDetail() != null && userMain.getPlayerDetail().isCanPostVideos()) {
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager, ChallengeCreateTeamFragment.newInstance(null));

                        } else if (userMain.getPlayerDetail() != null && !userMain.getPlayerDetail().isSponsorActive()) {
                            startActivity(new Intent(getActivity(), InviteSponsorActivity.class));
                        } else {
                            MyGlobalFunctions.showAlertDialogWithOneButton(getActivity(), "Error", "Your parent has turned off permission for you to upload videos", null);
                        }
                    }
                });
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset skip unbinding when no binding is held, since unbind throws if
        // it is called twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
