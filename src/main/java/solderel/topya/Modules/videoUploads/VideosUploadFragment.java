/*
 * Shows the progress of video uploads run by VideoUploadsService. onCreateView builds the views,
 * starts the service, and creates a status listener. onStart binds to the service and registers a
 * broadcast receiver, and onServiceConnected hands the listener to the service. The service then
 * pushes VideoUploadStatusModel updates, which the listener moves onto the UI thread to refresh
 * both texts and the adapter. Three broadcast actions also write into the same texts, and the
 * third stops the service. onDestroyView detaches the listener, unbinds from the service and
 * unregisters the receiver.
 */
package solderel.topya.Modules.videoUploads;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Random;

import solderel.topya.Model.VideoUploadStatusModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.listeners.VideoUploadingStatusListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.service.VideoUploadsService;
import solderel.topya.utils.BaseFragmentUtil;

public class VideosUploadFragment extends Fragment {

    /**
     * Set by newInstance and returned by getInstance. It holds the most recently created fragment,
     * or null if none has been made.
     */
    private static VideosUploadFragment fragment;
    @BindView(R.id.mToolbar)
    public ToolbarModule mToolbar;

    @BindView(R.id.text2)
    public TextView textViewBellow;
    @BindView(R.id.text)
    public TextView mTextViewAbove;
    @BindView(R.id.button)
    public Button button;
    @BindView(R.id.skills_id_header)
    public TextView skills_id_header;
    @BindView(R.id.path_instructions_id_header)
    public TextView path_instructions_id_header;
    @BindView(R.id.my_recycler_view)
    public RecyclerView mRecyclerView;

    private VideoUploadsAdapter mAdapter;
    private   IntentFilter mIntentFilter;

    private Unbinder unbinder;

    private User userMain;
    VideoUploadsService mServer;
    boolean mBounded;
    /**
     * True from the bind and register in onStart until onDestroyView undoes them. It gates both
     * steps so each runs once per pairing, and the button's delayed re-attach checks it.
     */
    private boolean mRegistered;
    private LinearLayoutManager mLayoutManager;

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the stored user each time the fragment resumes.
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
    }
    public static VideosUploadFragment newInstance(Bundle bundle) {
        fragment = new VideosUploadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VideosUploadFragment getInstance() {
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views become null here. The listener checks mTextViewAbove and textViewBellow
        // for null, so a late update does not touch them.
        unbinder.unbind();
        // mServer is null when the service never connected or has disconnected, and the exception
        // from that is swallowed.
        try {
            mServer.videoUploadingStatusListener = null;
        } catch (Exception e) {

        }
        // Binding happens in onStart but is undone only here. After a stop and start without the
        // view being destroyed, mRegistered stays true, and onStart does not bind again.
        if(mRegistered) {
            getActivity().unbindService(mConnection);
            getActivity().unregisterReceiver(mReceiver);
            mBounded = false;
            mRegistered = false;
        }
    }
    private int currentColor = -10066330;

    private int progressBarStatus = 0;
    private Handler progressBarHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.video_uploading_main_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        userMain = PreferencesManager.getInstance(getActivity()).getUser();
        mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
        mToolbar.setTitle("Videos Uploading");
        BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);


        skills_id_header.setText("SKILLS");
        path_instructions_id_header.setText("PATH INTRODUCTIONS");

        // The role comparison ignores case. Any role other than "Coach" gets the head-to-head
        // header text in place of "PATH INTRODUCTIONS".
        if (!PreferencesManager.getInstance(getActivity()).getUserRole().equalsIgnoreCase("Coach")) {
            path_instructions_id_header.setText(getString(R.string.head_to_head));

        }

        // The service may call this listener off the main thread, so every view and adapter change
        // is posted to the UI thread.
        videoUploadingStatusListener = new VideoUploadingStatusListener() {
            @Override
            public void onVideoUploadingStatusChanged(VideoUploadStatusModel videoUploadStatusModel) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mTextViewAbove != null)
                            mTextViewAbove.setText("You curently have (" + (videoUploadStatusModel.getHashMapVideos().size()) + ") video upload(s) in progress.\n\n");

                        String data = videoUploadStatusModel.printMap();

                        if(textViewBellow != null)
                            textViewBellow.setText((data == null || data.isEmpty()) ? "No Videos uploading\n\n" : data);

                        if (mAdapter != null) {
                            mAdapter.changeItems(videoUploadStatusModel);
                        }
                    }
                });
            }
        };


        // This does nothing until the service is connected. The listener is
        // detached while a simulated upload of 10 starts and is attached again 300 ms later. The
        // id gets a random suffix, such as "videoid_4.73…", so repeated presses rarely reuse an
        // id.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mServer == null) {
                    return;
                }
                mServer.videoUploadingStatusListener = null;
                mServer.uploadVideoSimulation(10, "videoid_"+  (new Random().nextDouble() * 10));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is attached again only if the service is still connected
                        // and the fragment is still bound. Otherwise the delayed task does
                        // nothing.
                        if (mServer != null && mRegistered) {
                            mServer.startStatusListener(videoUploadingStatusListener);
                        }
                    }
                }, 300)  ;
            }
        });


        // These three actions are the ones mReceiver handles. The filter is built here but
        // registered in onStart, which the fragment lifecycle runs after onCreateView.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.topya.broadcast.string");
        mIntentFilter.addAction("com.topya.broadcast.integer");
        mIntentFilter.addAction("com.topya.broadcast.arraylist");

        // startService keeps the service running whether or not the fragment is bound, so
        // unbinding in onDestroyView does not stop it. In this fragment, only the arraylist
        // broadcast stops it.
        serviceIntent =  new Intent(getActivity(), VideoUploadsService.class).putExtra("EXTRA_MESSAGE", 20).putExtra("EXTRA_NAME",  "name" + (new Random().nextDouble() * 10));
        getActivity().startService(serviceIntent);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The adapter starts from a fresh model and only gets real data when the first status
        // update calls changeItems.
        mAdapter = new VideoUploadsAdapter(getActivity(), new VideoUploadStatusModel());
        mRecyclerView.setAdapter(mAdapter);




        return view;
    }

    private Intent serviceIntent;
    VideoUploadingStatusListener videoUploadingStatusListener ;


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.topya.broadcast.string")) {
                // The string action replaces both texts. The count comes from COUNT_EXTRA,
                // defaulting to 0, and the body comes from the string extra "Data".
                mTextViewAbove.setText("You curently have ["+ intent.getIntExtra("COUNT_EXTRA",0)+"] video uploads in progress."+  "\n\n");
                textViewBellow.setText(intent.getStringExtra("Data") + "\n\n");
            }
            else if(intent.getAction().equals("com.topya.broadcast.integer")) {

                // The integer action appends the integer "Data" to the lower text, using 0 when
                // the extra is missing.
                textViewBellow.setText(textViewBellow.getText().toString()+ (intent.getIntExtra("Data", 0))+"\n\n");

            }
            else if(intent.getAction().equals("com.topya.broadcast.arraylist")) {

                // The arraylist action appends the list to the lower text, then stops the service.
                textViewBellow.setText(textViewBellow.getText()+ (intent.getStringArrayListExtra("Data").toString())+"\n\n");

                Intent i = new Intent(getActivity(), VideoUploadsService.class);
                getActivity().stopService(i);
            }
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        if (!mRegistered) {
            Intent intent = new Intent(getActivity(), VideoUploadsService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running. The connection
            // callbacks below then report the binding.
            getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            getActivity().registerReceiver(mReceiver, mIntentFilter);
            mRegistered = true;
        }

    }


    /**
     * Android calls these callbacks on the main thread. onServiceDisconnected runs when the
     * service's process goes away, not on a normal unbind.
     */
    ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mBounded = false;
            // With mServer null, the button returns early until the service connects again.
            mServer = null;
            Log.d("Service connection", "Service is disconnected");
        }
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBounded = true;
            // The cast works only because the service returns its LocalBinder within this same
            // process.
            VideoUploadsService.LocalBinder mLocalBinder = (VideoUploadsService.LocalBinder) service;
            mServer = mLocalBinder.getServerInstance();
            Log.d("Service connectiopn", "Service is connected");
                // Status updates start reaching the fragment only from this call. Before it, the
                // texts and list show nothing from the service's listener.
                mServer.startStatusListener(videoUploadingStatusListener);
        }
    };
}
