/*
 * Collects a name and an optional picture for a new team and hands them to the invite-members
 * screen. onCreateView inflates the layout, binds the views, sets up the toolbar and wires three
 * buttons: upload opens a camera-or-gallery choice, next passes the name and picture on, and
 * cancel pops the back stack. The picture comes back through onActivityResult, either directly or
 * forwarded by onDataSent, and is kept in byteArray as JPEG bytes until next is pressed.
 * Permission results for the camera or gallery restart the matching pick with the same request
 * codes.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.ImageDownloader;
import solderel.topya.utils.MyGlobalFunctions;

public class CreateTeamFragment extends Fragment implements FragmentCallback {

    /**
     * Static, so it holds the hosting activity of whichever instance most recently ran
     * onCreateView.
     */
    public static Activity mContext;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so onDestroyView
     * relies on onCreateView having bound the views first.
     */
    private Unbinder unbinder;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;
    @BindView(R.id.imageUpload)
    public ImageView imageView;

    @BindView(R.id.txtTeamName)
    public EditText txtTeamName;

    @BindView(R.id.upload_video_button)
    public TextView btnUploadImage;

    @BindView(R.id.next_button)
    public Button nextBtn;
    @BindView(R.id.cancel_btn)
    public Button cancelBtn;

    private View rootView;
    private Bundle args;
    /**
     * Current user read from preferences, loaded in onCreateView for the toolbar and read again on
     * every resume.
     */
    private User userMain;

    /**
     * Last instance made by newInstance, returned by getInstance to any caller; it stays null
     * until newInstance is first called.
     */
    private static CreateTeamFragment fragment;

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the stored user on each resume rather than keeping the copy taken in
        // onCreateView.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }

    public static CreateTeamFragment newInstance(Bundle bundle){
        fragment = new CreateTeamFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CreateTeamFragment getInstance(){
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the binding; a second unbind on the same binding
        // throws.
        unbinder.unbind();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        rootView = inflater.inflate(R.layout.freestyle_create_new_team,container,false);
        // Must run before any bound field is touched, since the toolbar and button setup below use
        // those fields.
        unbinder=ButterKnife.bind(this,rootView);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("CREATE A NEW TEAM");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), CreateTeamFragment.this, R.id.navigation_h2h);


        // A fragment created without arguments gets an empty bundle, so args is never null.
        args = getArguments() != null ? getArguments() : new Bundle();
        mContext = getActivity();

        // Opens the camera-or-gallery dialog; the chosen picture arrives later in
        // onActivityResult.
        btnUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                selectImage();

            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Only a non-empty name moves on; the text is not trimmed, so a name made of
                // spaces also passes.
                if (!txtTeamName.getText().toString().isEmpty()){
                    Bundle bundle = new Bundle();
                    bundle.putString("teamName",txtTeamName.getText().toString());
                    // Null when no picture was chosen, so the next screen then gets no image bytes
                    // under this key.
                    bundle.putByteArray("byteArray", byteArray);
                    bundle.putBoolean("create",true);
                    BaseFragmentUtil.replaceFragment(R.id.container, getActivity().getSupportFragmentManager(), InviteTeamMembersFragment.newInstance(bundle), false);

                }else {
                    Toast.makeText(getActivity(), "Please enter Team Name.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Goes straight back to the previous back stack entry, discarding the entered name
                // and picture.
                getActivity().getSupportFragmentManager().popBackStackImmediate();

            }
        });


        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks leave the preview and byteArray unchanged.
        if (resultCode == Activity.RESULT_OK) {

            // The camera result carries a bitmap in the data extra; it is compressed at quality 90
            // and written to a timestamp-named file so its orientation can be checked.
            if (requestCode == CAMERA_PICK) {
                Bundle extras = data.getExtras();
                Bitmap photo = (Bitmap) extras.get("data");
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                File directory;
                // App-specific external storage is used when mounted; if it is not mounted or
                // getExternalFilesDir returns null, internal files storage is used instead.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    directory = getActivity().getExternalFilesDir(null);
                    if (directory == null)
                        directory = getActivity().getFilesDir();
                } else
                    directory = getActivity().getFilesDir();

                // Temporary file so the orientation can be read before rotating
                File file = new File(directory, System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = null;
                try {

                    // Write failures are only printed and the flow continues, so the rotation
                    // check below runs on whatever reached the file.
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    fos.write(baos.toByteArray());
                } catch (FileNotFoundException fnf) {
                    fnf.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Rotation takes the in-memory bitmap plus the file path, and the file is deleted
                // right after, so it exists only for this check.
                Bitmap rotatedBitmap = ImageDownloader.rotateImageIfRequired(photo, file.getAbsolutePath());
                imageView.setImageBitmap(rotatedBitmap);
                file.delete();

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Re-encoded at quality 100, so byteArray holds the rotated image rather than the
                // quality 90 bytes written to the file.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byteArray = stream.toByteArray();
            } else if (requestCode == GALLERY_PICK) {
                // The picked content Uri is decoded through MyGlobalFunctions.getImage; on an
                // IOException a toast is shown and the earlier byteArray is kept.
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = MyGlobalFunctions.getImage(uri, getActivity());
                    imageView.setImageBitmap(bitmap);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byteArray = stream.toByteArray();
                } catch (IOException e) {
                    Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are matched by request code: 123 needs at least two results with the first two
        // granted before the camera starts, 124 needs the first granted before the gallery opens,
        // and any other code goes to the superclass.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    MyGlobalFunctions.startCamera(this, getActivity(), CAMERA_PICK, null);
                else
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                break;
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    MyGlobalFunctions.startGallery(this, GALLERY_PICK);
                else
                    Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Request codes that tell camera and gallery results apart in onActivityResult; both are also
     * handed to the photo dialog and the start helpers.
     */
    private static final int CAMERA_PICK = 100;
    private static final int GALLERY_PICK = 200;

    /**
     * JPEG bytes of the current preview, replaced by each successful pick and read only when next
     * is pressed.
     */
    byte[] byteArray;
    private void selectImage() {
        MyGlobalFunctions.takeOrSelectPhotoDialog(this, getActivity(), GALLERY_PICK, CAMERA_PICK);


    }



    /**
     * Sends results delivered through FragmentCallback down the same path as a direct activity
     * result.
     */
    @Override
    public void onDataSent(int requestCode, int resultCode, Intent data) {
        this.onActivityResult(requestCode, resultCode, data);

    }
}
