/*
 * Shows one freestyle team, passed in as the serializable "EXTRA_TEAM" argument, with its name,
 * logo, size and a list built by FreeStyleMyTeamInfoAdapter, and lets the user rename the team,
 * change its logo or open the invite screen. onCreateView binds the views, reads the team and
 * fills the header, and the edit button opens showDialog, whose three choices lead to a rename
 * dialog, the photo picker or InviteTeamMembersFragment. Photo picks return through
 * onRequestPermissionsResult and onActivityResult, which rely on request code 100 for the camera
 * and 200 for the gallery, and are then uploaded by updateLogo. Both server calls go through
 * RestApi.checkInternet and BackgroundWorker, and the views are updated in onComplete.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.player.freestyle.FreeStyleFragmentFour;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;

/**
 * A simple {@link Fragment} subclass.
 */
public class TeamInfoFragment extends Fragment {

    /**
     * Holds the instance most recently created by newInstance, which getInstance returns, so other
     * code can reach only the latest one, or null before any was created.
     */
    private static TeamInfoFragment fragment;
    /**
     * The view fields below are filled by ButterKnife.bind in onCreateView and reset to null
     * through unbinder in onDestroyView, so they can be used only between those two calls.
     */
    @BindView(R.id.toolbar_actionbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    /**
     * Bound to progressBarBottom, which is the bar showHideProgressBar toggles; mProgressBar above
     * is a separate view.
     */
    @BindView(R.id.progressBarBottom)
    public ProgressBar progressBar;
    @BindView(R.id.header_layout)
    public LinearLayout mHeader;
    @BindView(R.id.team_img)
    public ImageView teamImg;
    @BindView(R.id.team_name)
    public TextView teamName;
    @BindView(R.id.edit_btn)
    public TextView editBtn;
    /**
     * Shows the team's size value, not a count of the current members.
     */
    @BindView(R.id.players_count)
    public TextView playersCount;
    private RecyclerView.LayoutManager mLayoutManager;
    private View rootView;
    /**
     * A new RestApi is assigned on each updateTeamName or updateLogo call, and the background task
     * reads this field, so it uses whichever instance was assigned last.
     */
    private RestApi api;
    private FreeStyleMyTeamInfoAdapter mAdapter;
    /**
     * Reloaded from PreferencesManager in onCreateView and again on every onResume.
     */
    private User userMain;
    private Bundle args;
    private static final String ARG_POSITION = "position";
    private Unbinder unbinder;

    /**
     * Read from the arguments in onCreateView, and every handler takes the team's name, size, href
     * id, invitations and members from it; a successful rename updates only the toolbar and header
     * text, not this object.
     */
    private FreeStyleMyTeamItems selectedTeam;
    /**
     * JPEG bytes of the latest chosen logo, overwritten on each camera or gallery result before
     * being wrapped into the upload body.
     */
    byte[] byteArray;


    public TeamInfoFragment() {



    }

    /**
     * Creates the fragment with the given arguments, which must hold an "EXTRA_TEAM" entry for
     * onCreateView, and records it as the shared instance.
     */
    public static TeamInfoFragment newInstance(Bundle arguments) {
        fragment = new TeamInfoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    public static TeamInfoFragment getInstance() {

        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, after which the view fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            rootView = inflater.inflate(R.layout.global_recycler_view_whit_toolbar, container, false);
            unbinder = ButterKnife.bind(TeamInfoFragment.this, rootView);
            userMain = PreferencesManager.getInstance(getActivity()).getUser();
            mToolbar.setupToolbar(((AppCompatActivity) getActivity()), userMain, ToolbarMode.SIMPLE);
            BaseFragmentUtil.updateBottomNavigation(getActivity(), this, R.id.navigation_h2h);
            // Missing arguments fall back to an empty Bundle, but then selectedTeam is null and
            // the next line throws, so callers must always pass a team.
            final Bundle args = getArguments() != null ? getArguments() : new Bundle();
            this.args = args;
            selectedTeam = (FreeStyleMyTeamItems) args.getSerializable("EXTRA_TEAM");
            mToolbar.setTitle(selectedTeam.getTeamName());

            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            mHeader.setVisibility(View.VISIBLE);
        teamName.setText(selectedTeam.getTeamName());
        // The logo is loaded only when the stored user's player detail has a virtual coach;
        // otherwise the image is hidden with INVISIBLE, so it still takes up its space in the
        // layout.
        if(PreferencesManager.getInstance(getActivity()).getUser().getPlayerDetail().getVirtualCoach()!=null){
            Picasso.get()
                    .load(selectedTeam.getTeamImageUrl())
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .centerInside()
                    .into(teamImg);
        }else {
            teamImg.setVisibility(View.INVISIBLE);
        }



            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(selectedTeam.getTeamName());
                }
            });
            // Joining the size to an empty string makes it text, because passing an int to setText
            // would be treated as a string resource id.
            playersCount.setText(""+selectedTeam.getTeamSize());

            // Pull-to-refresh is turned off, and the list is built once from selectedTeam.
            swipeRefreshLayout.setEnabled(false);
            mAdapter = new FreeStyleMyTeamInfoAdapter(getActivity(), selectedTeam);
            mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and only RESULT_OK reaches the request-code
        // switch.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // photo taken with the camera
                case 100: {
                    // The camera result's bitmap is read from the "data" extra of the returned
                    // intent.
                    Bitmap bmpPhotoSelected = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    bmpPhotoSelected.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                    File directory = null;
                    // The temporary JPEG goes to the app's external files folder when storage is
                    // mounted and that folder exists, and to internal files storage otherwise.
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        directory = getActivity().getExternalFilesDir(null);
                        if (directory == null) {
                            directory = getActivity().getFilesDir();
                        }
                    } else {
                        directory = getActivity().getFilesDir();
                    }
                    // The file is named by the current time in milliseconds with a .jpg suffix.
                    File f = new File(directory, System.currentTimeMillis() + ".jpg");
                    // Write errors are only printed, and the code still goes on to the rotate step
                    // with the same path.
                    try {
                        f.createNewFile();
                        try (FileOutputStream fo = new FileOutputStream(f)) {
                            fo.write(bytes.toByteArray());
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The saved file's path is passed with the bitmap, and the returned bitmap is
                    // what gets shown and uploaded.
                    Bitmap bitmap = ImageDownloader.rotateImageIfRequired(bmpPhotoSelected, f.getAbsolutePath());

                    teamImg.setImageBitmap(bitmap);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Compressed again at quality 100 for upload, unlike the quality-90 copy
                    // written to the file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byteArray = stream.toByteArray();
                    // The temporary file is removed once the bytes are held in memory.
                    f.delete();
                    // The bytes are sent as image/jpeg to updateLogo with the team's href id.
                    RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);
                    updateLogo(selectedTeam.getHrefId(),image);
                    break;
                }
                // image picked from the gallery
                case 200:{
                    Uri uri = data.getData();
                    try {

                        // The gallery path decodes the picked Uri with MyGlobalFunctions.getImage
                        // and writes no temporary file; an IOException shows a toast and nothing
                        // is uploaded.
                        Bitmap bmpPhotoSelected = MyGlobalFunctions.getImage(uri, getActivity());
                        teamImg.setImageBitmap(bmpPhotoSelected);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmpPhotoSelected.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byteArray = stream.toByteArray();
                        RequestBody image = RequestBody.create(MediaType.parse("image/jpeg"), byteArray);
                        updateLogo(selectedTeam.getHrefId(),image);
                    } catch (IOException e) {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Does nothing once the fragment is detached, and any exception, for example from view fields
     * already cleared by onDestroyView, is printed rather than thrown.
     */
    public void showHideProgressBar(boolean value) {
        if (getActivity() != null) {
            try {

                if (value) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * The click handler compares the tapped label against these same strings, so any change to a
     * menu label must be matched in the checks below.
     */
    public void showDialog(String teamname) {
        ArrayList <String> arrayshare= new ArrayList <String> ();

        arrayshare.add("Edit Team Name");
        arrayshare.add("Edit Team Logo");
        arrayshare.add("Invite Members");
        CharSequence[] items = arrayshare.toArray(new CharSequence[arrayshare.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Edit Team");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped entry, and it is read back from arrayshare to
                // get the label.
                final String item = arrayshare.get(which);
                if(item.equalsIgnoreCase("Edit Team Name")){
                    // The rename dialog reuses the forgot_password_dialog layout, gives it a new
                    // title and button text, and prefills the field with teamname.
                    final Dialog dialogReset = new Dialog(getActivity());
                    dialogReset.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogReset.setContentView(R.layout.forgot_password_dialog);
                    TextView textView=dialogReset.findViewById(R.id.dialog_title);
                    textView.setText("Edit Team");
                    final EditText editTeamName = dialogReset.findViewById(R.id.txtEmailOrUserName);
                    editTeamName.setText(teamname);
                    Button btnReset = dialogReset.findViewById(R.id.btn_Reset);
                    btnReset.setText("Save");
                    btnReset.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newName=editTeamName.getText().toString();
                            // Only an empty string is rejected, so a name made of spaces is sent
                            // as typed.
                            if (newName.isEmpty()) {
                                Toast.makeText(getActivity(), "You must enter team name", Toast.LENGTH_SHORT).show();
                            } else {
                                // The toolbar and header show the new name once the server
                                // accepts it.
                                updateTeamName(newName,dialogReset);
                                // The dialog closes right away, and updateTeamName's onComplete
                                // dismisses it again when the response arrives.
                                dialogReset.dismiss();
                                Log.e("dialog","save");
                            }
                        }
                    });
                    Button btnCancel= dialogReset.findViewById(R.id.btnCancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogReset.dismiss();
                            Log.e("dialog","cancel");
                        }
                    });
                    // Copies the dialog's window attributes with the width changed to
                    // MATCH_PARENT, and applies them after show().
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialogReset.getWindow().getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialogReset.show();
                    dialogReset.getWindow().setAttributes(lp);
                    dialogReset.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Log.e("dialog","onDismiss");
                        }
                    });

                }else if(item.equalsIgnoreCase("Edit Team Logo")){
                    selectImage();
                } else if(item.equalsIgnoreCase("Invite Members")){
                    // The invite screen receives the team id, the team name and the number of open
                    // places.
                    Bundle args = new Bundle();
                    args.putString("teamId",selectedTeam.getHrefId());
                    args.putString("teamName",selectedTeam.getTeamName());
                    // places left = team size minus pending invitations and current members
                    int result=0;
                    // For example, a size of 10 with 2 pending invitations and 5 members gives 10
                    // - (2 + 5) = 3; if any part throws, the result stays 0.
                    try {
                        result=selectedTeam.getTeamSize()-(selectedTeam.getInvitations().getCount()+selectedTeam.getMembers().getCount());
                    }catch (Exception e){

                    }
                    Log.e("dialog","on "+result);
                    args.putInt("freeSpaceForInvite",result);
                    FragmentManager fm1 = getActivity().getSupportFragmentManager();
                    InviteTeamMembersFragment fragment1 = new InviteTeamMembersFragment();
                    BaseFragmentUtil.replaceFragment(R.id.container, fm1, InviteTeamMembersFragment.newInstance(args), false);
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Any exception from creating or showing the menu is swallowed, so the tap then has no
        // visible effect.
        try {
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }
    /**
     * checkInternet runs the Runnable, and BackgroundWorker calls backgroundTask with a
     * "Sending.." label, then passes the resulting Response to onComplete or a thrown exception to
     * onError.
     */
    private void updateTeamName(String text, Dialog dialogReset) {
        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Sending..", new BackgroundWorker.TaskHandler() {



                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Cant get Access..");
                        Log.d("comp", "err");

                    }
                    

                    @Override
                    public void onComplete(Object data) {
                        Response response = (Response) data;

                        // Any exception here, for example from views already cleared after
                        // onDestroyView, is swallowed.
                        try {
                            dialogReset.dismiss();
                            // Any 2xx status counts as success here, unlike updateLogo, which
                            // accepts only 200 or 204.
                            if (response.isSuccessful()) {
                                mToolbar.setTitle(text);
                                teamName.setText(text);
                            } else {
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                            }

                        }catch (Exception e){

                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // execute() makes the Retrofit call synchronously inside the background
                        // task.
                        return api.updateTeamName(selectedTeam.getHrefId(), text).execute();
                    }
                });
            }
        });
    }
    /**
     * Uploads the logo body for teamId through the same checkInternet and BackgroundWorker path
     * that updateTeamName uses.
     */
    private  void updateLogo(String teamId,RequestBody image){

        api = new RestApi(getActivity());
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(getActivity(), "Changing Image...", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));

                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            Response response = (Response) data;
                            // On success, the latest FreeStyleFragmentFour instance, if one
                            // exists, is asked to refresh its list; the new image is already shown
                            // in teamImg.
                            if (response.code() == 200||response.code()==204) {
                                FreeStyleFragmentFour four = FreeStyleFragmentFour.getInstance();
                                if (four != null) {
                                    four.refreshRecyclerView();
                                }
                            } else {
                                // The error body is read as JSON, and its "message" is shown when
                                // present. Any exception in this block shows the generic error
                                // message.
                                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                if (jsonObject.has("message")) {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jsonObject.getString("message"));
                                } else {
                                    MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                                }
                            }


                        }catch (Exception e){
                            e.printStackTrace();
                            // The error dialog is shown only while the fragment is attached,
                            // because getString throws on a detached fragment.
                            if (isAdded())
                                MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.playerFreestyleCreateTeamLogo(teamId, image).execute();
                    }
                });
            }
        });

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A granted request starts startCamera with 100 or startGallery with 200, matching the
        // cases in onActivityResult.
        switch (requestCode) {
            // camera permissions
            case 123: {
                // The camera path needs two grants, and both must be granted; a result with fewer
                // than two entries, as on a cancelled request, counts as a denial.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    MyGlobalFunctions.startCamera(this,getActivity(), 100, null);
                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }

            break;
            // gallery permission
            case 124: {
                // The gallery path needs one grant, and an empty result counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                    MyGlobalFunctions.startGallery(this, 200);

                } else {
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                // Other request codes are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private void selectImage() {

        // Passes 200 and 100, the gallery and camera codes that onActivityResult handles.
        MyGlobalFunctions.takeOrSelectPhotoDialog(this, getActivity(), 200, 100);
    }
}
