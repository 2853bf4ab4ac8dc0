/*
 * Shows the create-new tab of the coach skills screen: a button that opens the skill-path creation
 * screen, and a video thumbnail that plays a video when tapped. newInstance records each new
 * fragment in a static field that getInstance reads back. onCreateView inflates the layout and
 * binds the views through ButterKnife. It then installs the click handlers and starts a thumbnail
 * lookup whose listener draws into imgVideo. onDestroyView unbinds, which nulls imgVideo.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import solderel.topya.Modules.coach.skils_academy.add_challenge.CreateSkillPathFragment;
import solderel.topya.R;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachSkillsFragment3 extends Fragment {

    /**
     * Bundle key under which newInstance stores the tab position.
     */
    private static final String ARG_POSITION = "position";


    public String lastHref;
    @BindView(R.id.video)
    public ImageView imgVideo;
    @BindView(R.id.buttonCreateNewChallenge)
    public Button mAddSkillsButton;
    /**
     * Overwritten by every newInstance call, so getInstance returns the most recently created
     * fragment, not necessarily the one on screen.
     */
    private static CoachSkillsFragment3 instance;
    private Unbinder unbinder;

    public static CoachSkillsFragment3 newInstance(int position) {
        instance = new CoachSkillsFragment3();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        instance.setArguments(b);


        return instance;
    }

    public static CoachSkillsFragment3 getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.coach_skills_academy_create_new, container, false);
        // Binding must come before the listener setup below, since mAddSkillsButton and imgVideo
        // stay null until ButterKnife assigns them.
        unbinder = ButterKnife.bind(this, view);




        mAddSkillsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                // Replaces whatever occupies R.id.container in the activity with a fresh
                // CreateSkillPathFragment created with a null argument.
                final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                BaseFragmentUtil.replaceFragment(R.id.container, fragmentManager,
                        CreateSkillPathFragment.newInstance(null));
            }
        });
        // Clears any image first, so the view stays empty until a thumbnail is loaded.
        imgVideo.setImageBitmap(null);


        VideoStatusListener listener = new VideoStatusListener() {
            @Override
            public void onVideoStatusChange(final String url, Activity activity) {
                // If the listener runs after onDestroyView has unbound the views, imgVideo is null
                // and nothing is loaded; a null or empty url also skips loading.
                if (null != url && !url.toString().isEmpty() && imgVideo != null) {
                            // Scales the image to fit inside the view while keeping its aspect
                            // ratio, and shows a transparent placeholder until it loads.
                            Picasso.get()
                                    .load(url)
                                    .placeholder(android.R.color.transparent)
                                    .fit().centerInside()
                                    .into(imgVideo);
                }
            }
        };
        // The same id string is passed here and to playVimeoVideo below, so the thumbnail and the
        // playback refer to one video.
        MyGlobalFunctions.getImageFromVimeoVideo(getActivity(), "149680111", listener);


        imgVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                MyGlobalFunctions.playVimeoVideo(getActivity(), "149680111");
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the layout is destroyed; if the view is created again,
        // onCreateView binds afresh.
        unbinder.unbind();
    }

}
