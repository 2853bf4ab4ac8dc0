/*
 * Shows the privacy page in a WebView as the first privacy tab, with a button that moves the
 * parent PrivacyFragment's pager to the settings tab. Views are bound in onCreateView and released
 * in onDestroyView. newInstance records each new fragment in a static field that getInstance
 * returns.
 */
package solderel.topya.Modules.player.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BuildConfigType;
import solderel.topya.utils.BuildType;

public class PrivacyOverviewFragment extends Fragment {
    @BindView(R.id.webPrivacy)
    public WebView webPrivacy;
    @BindView(R.id.btnSettings)
    public Button btnSettings;


    public static PrivacyOverviewFragment getInstance() {
        return instance;
    }

    private static final String ARG_POSITION = "position";


    /**
     * Placeholder until onCreateView replaces it with the user kept in preferences.
     */
    User mainUser = new User();
    private static PrivacyOverviewFragment instance;
    private Unbinder unbinder;


    public PrivacyOverviewFragment() {
        // Required empty public constructor
    }


    public static PrivacyOverviewFragment newInstance(int position) {
        instance = new PrivacyOverviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        instance.setArguments(args);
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
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.privacy, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        webPrivacy.getSettings().setJavaScriptEnabled(true);
        // The wsfc build type loads the page address from Constants; every other build loads a
        // fixed address.
        if (BuildConfigType.checkBuildConfig(BuildType.wsfc))
            webPrivacy.loadUrl(Constants.PRIVACY_URL);
        else
            webPrivacy.loadUrl("https://www.sportsapp.example/protecting-privacy");

        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webPrivacy.setWebViewClient(new WebViewClient());
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                // Page 1 is PrivacySettingsFragment in PrivacyTabPagerAdapter. This needs a live
                // PrivacyFragment view, because the static pager is null before that fragment's
                // first view and after the view is destroyed.
                PrivacyFragment.getInstance()
                        .getPager().setCurrentItem(1);
            }
        });

        mainUser = PreferencesManager.getInstance(getActivity()).getUser();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
