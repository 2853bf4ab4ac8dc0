/*
 * Lets the player turn video streaming on or off and sends each change to the server. The switch
 * listener builds a PlayerUpdateModel from the stored user and the new state, then hands it to
 * updateSettings, which runs the request through BackgroundWorker and inspects the response. On
 * failure, revertSwitch puts the switch back and uses the revertingSwitch flag so the reset does
 * not send another update. A successful update refreshes the user details instead.
 */
package solderel.topya.Modules.player.privacy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.parent.my_kids.StreamStatus;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.PlayerUpdateModel;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class PrivacySettingsFragment extends Fragment {
    private static final String ARG_POSITION = "position";
    User userMain=new User();

    /**
     * Set by every newInstance call, so getInstance returns the most recently created fragment.
     */
    private static PrivacySettingsFragment instance;
    @BindView(R.id.switchStreamVideo)
    public Switch switchStreamVideo;
    @BindView(R.id.btnDone)
    public Button btnDone;
    @BindView(R.id.btnWebPrivacy)
    public TextView btnWebPrivacy;
    private Unbinder unbinder;
    private RestApi api;
    /**
     * True only while revertSwitch changes the switch, so the listener can tell that change from a
     * user action.
     */
    private boolean revertingSwitch;

    public static PrivacySettingsFragment newInstance(int position) {
        instance = new PrivacySettingsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
        return instance;
    }

    public static PrivacySettingsFragment getInstance() {
        return instance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.privacy_settings, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        api = new RestApi(getActivity());
        userMain= PreferencesManager.getInstance(getActivity()).getUser();

        btnWebPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Opens the privacy page with an ACTION_VIEW intent, so it shows in whatever app
                // handles the address rather than in this fragment.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URL));
                startActivity(browserIntent);
            }
        });

        CompoundButton.OnCheckedChangeListener stateChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {
                HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(compoundButton, state);
                if (revertingSwitch) {
                    return;
                }
                PlayerUpdateModel playerUpdateModel = new PlayerUpdateModel();
                // The stored user must have player details. The fan, video and skill permissions
                // are taken from them as they are, Active is always sent as true, and
                // allowStreaming takes the switch's new state.
                PlayerDetailsClass playerDetailsClass = userMain.getPlayerDetail();
                playerUpdateModel.morphObject(userMain);
                playerUpdateModel.Active = true;
                playerUpdateModel.CanAddFans = playerDetailsClass.isCanAddFans();
                playerUpdateModel.CanPostVideos = playerDetailsClass.isCanPostVideos();
                playerUpdateModel.CanPurchaseSkills = playerDetailsClass.isCanPurchaseSkills();
                playerUpdateModel.allowStreaming = state;

                updateSettings(playerUpdateModel);

            }
        };

        // An admin restriction disables the switch, which still shows a state: AdminRestricted is
        // not Allowed, so the switch appears off.
        if (userMain.getPlayerDetail().getAllowStreaming() == StreamStatus.AdminRestricted) {
            switchStreamVideo.setEnabled(false);
        }else
        {
            switchStreamVideo.setEnabled(true);
        }

        // The initial state is set before the listener is attached, so showing the stored value
        // does not send an update.
        switchStreamVideo.setChecked(userMain.getPlayerDetail().getAllowStreaming() == StreamStatus.Allowed);
        switchStreamVideo.setOnCheckedChangeListener(stateChangeListener);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                // Done only leaves the screen; each change was already sent when the switch moved.
                getActivity().onBackPressed();
            }
        });


        return rootView;
    }

    private void updateSettings(final PlayerUpdateModel playerUpdateModel) {

        // The work is handed to checkInternet as a Runnable. backgroundTask's return value reaches
        // onComplete as a Retrofit Response, and a thrown exception reaches onError.
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Loading..", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        // A failed request undoes the switch change; for example, a failed attempt
                        // to turn streaming on sets the switch back to off.
                        revertSwitch(playerUpdateModel.allowStreaming);
                        try {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), e.getMessage() + "");
                        } catch (final Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(Object result) {

                        try {
                            Response response = (Response) result;

                            // A 400 reply carries a JSON error body. Its message field is shown
                            // when present, otherwise the generic error text.
                            if (response.code() == 400) {
                                revertSwitch(playerUpdateModel.allowStreaming);
                                JSONObject jObjError = new JSONObject(response.errorBody()
                                        .string());
                                if (jObjError.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            } else {
                                // The codes 200, 201 and 204 count as success: the switch keeps
                                // its new state and the user details are fetched again. Any other
                                // code reverts the switch.
                                if (response.code() == 200 || response.code() == 201 || response.code() == 204) {
                                    MyGlobalFunctions.getUserDetail(getActivity());
                                } else {
                                    revertSwitch(playerUpdateModel.allowStreaming);
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Retrofit's execute is synchronous, so this network call has to stay
                        // inside the background task rather than run on the UI thread.
                        return api.getUpdatePlayerMethod(playerUpdateModel).execute();
                    }
                });
            }
        });


    }


    private void revertSwitch(boolean attempted) {
        // The view may be destroyed and unbound before a slow request answers, which leaves the
        // switch null.
        if (switchStreamVideo == null) {
            return;
        }
        // setChecked calls the listener at once, so the flag must be raised around it to keep the
        // reset from being sent as a new update.
        revertingSwitch = true;
        switchStreamVideo.setChecked(!attempted);
        revertingSwitch = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
