/*
 * Shows a fundraiser share screen that reads a contest, and optionally a player href and kid name,
 * from its arguments. When the view is created it fetches the contest's additional content in the
 * background and loads a thumbnail of the first tutorial video into the image view. The videoModel
 * field links the two halves: the fetch sets it, and the thumbnail's click listener reads it to
 * play the video, so taps before a successful response do nothing. The share button sends a
 * plain-text link built from the contest href and the user id.
 */
package solderel.topya.Modules.Fundraiser;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.TutorialVideoItem;
import solderel.topya.Model.TutorialVideoModel;
import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PerfectThumbnailImageView;

public class FundraiserShareFragment extends Fragment {
	/**
	 * Holds the most recent instance from newInstance; each call overwrites it, and it is
	 * cleared when that instance's view is destroyed.
	 */
	private static FundraiserShareFragment fragment;
	@BindView(R.id.imageVideo)
	public PerfectThumbnailImageView mVideoImage;
	@BindView(R.id.buttonShare)
	public Button btnShare;
	private Bundle args;
	private User userMain;
	private ContestData contest;
	private Unbinder unbinder;
	/**
	 * Stays null until a successful response is parsed in getContestAdditionalContent, and is then
	 * read by the thumbnail click listener.
	 */
	private TutorialVideoModel videoModel;

	public static FundraiserShareFragment newInstance(Bundle args) {
		fragment = new FundraiserShareFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fundraiser_share_layout, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		// Falling back to an empty bundle keeps the lookups below from failing on null arguments,
		// though contest is then null.
		args = getArguments() != null ? getArguments() : new Bundle();
		userMain = PreferencesManager.getInstance(getActivity()).getUser();
		contest = (ContestData) args.getSerializable("contest");
		// Sets the href on the User object returned by PreferencesManager, so later code that uses
		// userMain sees the player href instead of the stored one.
		if (args.containsKey("player_href")) {
			userMain.setHref(args.getString("player_href"));
		}
		if (args.containsKey("kid_name")) {
			btnShare.setText("Share " + args.getString("kid_name") + "'s fundraising page");
		}
		// Starts the asynchronous fetch each time the view is created, so the thumbnail appears
		// only after the response arrives.
		getContestAdditionalContent(contest.getHref());
		mVideoImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					ArrayList<VideoMediaClass> media = new ArrayList<>();
					if (videoModel != null && videoModel.getItems() != null && !videoModel.getItems().isEmpty()) {
						ArrayList<TutorialVideoItem> items = videoModel.getItems();
						// Only the first item's video is played.
						media = items.get(0).getVideo().videoMedia;

						// prefer the HLS stream, fall back to the first media entry
						String mLink = media.get(0).mediaUrl;
						// For media [mp4, hls] the hls URL is chosen; with no hls entry the first
						// URL stays, and an empty list makes get(0) throw into the catch below, so
						// nothing plays.
						for (int i = 0; i < media.size(); i++) {
							if (media.get(i).type == VideoType.hls) {
								mLink = media.get(i).mediaUrl;
								break;
							}
						}
						MyGlobalFunctions.playExoVideo(getActivity(), mLink);
					}
				} catch (Exception e) {
				}
			}
		});
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick(R.id.buttonShare)
	public void share_fundraiser() {
		// Without a contest the tap does nothing.
		if (contest != null) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			String share_link = "https://" + getActivity().getResources().getString(R.string.uri_host)
					+ contest.getHref().toString().substring(3, contest.getHref().toString().length())
					+ "/player/" + userMain.getUserId();
			sendIntent.putExtra(Intent.EXTRA_TEXT, share_link.toLowerCase());
			startActivity(Intent.createChooser(sendIntent, "Share via"));
		}
	}

	/**
	 * Created anew on every fetch and captured by the background task below.
	 */
	private RestApi api;

	//get contest
	public void getContestAdditionalContent(final String href) {

		api = new RestApi(getActivity());
		api.checkInternet(new Runnable() {
			@Override
			public void run() {
				BackgroundWorker.run(getActivity(), "", new BackgroundWorker.TaskHandler() {
					@Override
					public Object backgroundTask() throws Exception {

						// execute() is a blocking Retrofit call, which is why it runs inside
						// backgroundTask.
						return api.getNextHref(href + Constants.CONTESTS_ADDITIONAL).execute();
					}

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), "Can't get Access..");
					}

					@Override
					public void onComplete(Object object) {
						Response<Object> tutorialVideoModelResponse = (Response<Object>) object;
						// The response can arrive after the fragment is detached, so all UI work
						// is skipped when there is no activity.
						if (getActivity() != null) {
							try {
								JSONObject jObjError;

								// Only 200, 201 and 204 count as success; any other code goes to
								// the error-body branch.
								if (tutorialVideoModelResponse.code() == 200 || tutorialVideoModelResponse.code() == 201
										|| tutorialVideoModelResponse.code() == 204) {

									// The body comes back as an untyped object, so it is written
									// back to JSON and read again as TutorialVideoModel.
									videoModel = new Gson().fromJson(new Gson().toJson(tutorialVideoModelResponse.body()), TutorialVideoModel.class);
									if (videoModel != null && videoModel.getItems() != null && !videoModel.getItems().isEmpty()) {
										ArrayList<TutorialVideoItem> items = videoModel.getItems();
										ArrayList<ThumbnailsClass> thumbnail = items.get(0).getVideo().thumbnails;
										// prefer the square thumbnail, fall back to the first one
										String mThumbnail = thumbnail.get(0).mediaUrl;
										// A thumbnail with aspect ratio "1:1" wins; otherwise the
										// first thumbnail is kept.
										for (int i = 0; i < thumbnail.size(); i++) {
											if (thumbnail.get(i).aspectRatio.equalsIgnoreCase("1:1")) {
												mThumbnail = thumbnail.get(i).mediaUrl;
												break;
											}
										}
										Picasso.get().load(mThumbnail).placeholder(android.R.color.transparent).fit().centerInside().into(mVideoImage);
									}
								} else {
									// A body that is not JSON throws into the catch, which shows
									// the generic error, and a JSON body without "message" shows
									// nothing.
									jObjError = new JSONObject(tutorialVideoModelResponse.errorBody().string());

									if (jObjError.has("message")) {
										MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity()
												, jObjError.getString("message")
										);
									}
								}
							} catch (Exception e) {
								MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
							}
						}
					}
				});
			}
		});

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		// The static field is cleared only while it still points at this instance, so a newer
		// instance from a later newInstance call keeps its reference.
		if (fragment == this) {
			fragment = null;
		}
	}
}
