/*
 * Shows the page given by the "url" argument in a WebView with JavaScript enabled, under a simple
 * toolbar titled with the contest name, or "FUNDRAISER" when there is no contest. Links followed
 * inside the page load in the same WebView. newInstance stores the newest instance in a static
 * field that getInstance returns.
 */
package solderel.topya.Modules.Fundraiser;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarMode;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;

public class WebViewHybridFragment extends Fragment {

	/**
	 * Nothing in this class resets it, so getInstance keeps returning the last created instance
	 * even after its view is destroyed.
	 */
	private static WebViewHybridFragment fragment;
	public String url;
	@BindView(R.id.mToolbar)
	public ToolbarModule mToolbar;
	@BindView(R.id.webView)
	public WebView webView;
	private final Handler handler = new Handler();
	private Unbinder unbinder;
	private Bundle args;
	private User userMain;
	private ContestData contest;

	public static WebViewHybridFragment newInstance(final Bundle args) {
		fragment = new WebViewHybridFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static WebViewHybridFragment getInstance() {
		return fragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the user from preferences on every resume.
		userMain = PreferencesManager.getInstance(getActivity()).getUser();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootView = inflater.inflate(R.layout.webview_hybrid_layout, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		args = (getArguments() != null) ? getArguments() : new Bundle();
		// Is null when the argument is missing.
		url = args.getString("url");
		contest = (ContestData) args.getSerializable("contest");

		webView.getSettings().setJavaScriptEnabled(true);
		// These two settings together scale wide pages down to fit the view's width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});

		webView.loadUrl(url);
		mToolbar.setupToolbar((AppCompatActivity) getActivity(), userMain, ToolbarMode.SIMPLE);
		// The title falls back to "FUNDRAISER" when the arguments have no contest.
		mToolbar.setTitle(contest != null ? contest.getName() : "FUNDRAISER");

		BaseFragmentUtil.updateBottomNavigation(getActivity(), this, 0);
		return rootView;
	}
}
