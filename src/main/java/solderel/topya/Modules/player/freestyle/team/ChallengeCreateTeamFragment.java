/*
 * Shows the entry screen for a team challenge: it inflates a layout with three buttons, sets up a
 * simple toolbar and the head-to-head bottom navigation tab, and sends each button to another
 * screen through the activity's fragment manager. Select team opens ChallengeSelectTeamFragment
 * with a WHERE_FROM marker, create team opens CreateTeamFragment, and cancel pops the back stack.
 * Without an internet connection a blocking dialog appears on top, and its OK button also pops the
 * back stack. The view fields are filled by the ButterKnife binding in onCreateView and cleared in
 * onDestroyView.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.CheckConnection;

public class ChallengeCreateTeamFragment extends Fragment {

    /**
     * Holds the latest instance made by newInstance, and getInstance returns it. Each call
     * replaces it, and it is null until the first call.
     */
    private static ChallengeCreateTeamFragment fragment;

    View rootView;

    private Bundle args;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    private User userMain;

    @BindView(R.id.select_team_btn)
    public Button selectTeamBtn;
    @BindView(R.id.create_team_btn)
    public Button createTeamBtn;
    @BindView(R.id.cancel_btn)
    public Button cancelBtn;


    private Unbinder unbinder;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored user each time the fragment returns to the foreground, so userMain
        // picks up changes made while another screen was on top.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    public static ChallengeCreateTeamFragment newInstance(Bundle args) {
        fragment = new ChallengeCreateTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChallengeCreateTeamFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.freestyle_create_team_challenge, container, false);
        // Binding must come before any bound field is used below. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity)getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("CREATE TEAM CHALLENGE");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), ChallengeCreateTeamFragment.this, R.id.navigation_h2h);
        if (getArguments() != null) {
            args = getArguments();
        } else {
            args = new Bundle();
        }


        selectTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The marker tells the selection screen which flow opened it, and that screen
                // passes it on to its adapter. No size is put in the bundle, so the selection
                // screen requests its list with size 0.
                bundle.putString("WHERE_FROM", "createTeamChallenge");
                FragmentManager fm =  getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fm, ChallengeSelectTeamFragment.newInstance(bundle),false);
            }
        });

        createTeamBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm =  getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fm, CreateTeamFragment.newInstance(null));
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops at once rather than scheduling the pop, which returns to the screen below
                // this one.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });

        // Without a connection, explain why and leave the screen once confirmed
        if (CheckConnection.CheckInternetConnectivity(getActivity(), false, null) == false) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Reuses an existing dialog layout. Its text is replaced and its decline button hidden
            // below, so only OK remains.
            dialog.setContentView(R.layout.videos_uploading_in_progress_dialog);

            Button btnOk = (Button) dialog.findViewById(R.id.btn_ok);
            TextView txt_info = (TextView) dialog.findViewById(R.id.txt_info);
            txt_info.setText("You need an internet connection to create a Team Challenge");

            btnOk.setText("OK");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            });
            Button btnDecline = (Button) dialog.findViewById(R.id.btn_decline);
            btnDecline.setVisibility(View.GONE);
            dialog.show();
            // With cancelling off, back and outside touches do not close the dialog, so OK is the
            // only way out, and it leaves this screen as well.
            dialog.setCancelable(false);
        }


        return rootView;
    }

}
