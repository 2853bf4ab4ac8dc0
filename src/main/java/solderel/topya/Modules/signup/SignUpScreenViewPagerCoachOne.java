/*
 * Runs a two-step coach sign-up form inside the pager activity. The first step collects first
 * name, last name, username, password and confirmation. Once the server reports the username is
 * free, the same layout switches to an email and optional phone step. Views and the step flag live
 * in static fields so the static helpers and the host's back handling can reach them; they are set
 * in onCreateView and cleared in onDestroyView. Submitting the second step chains registration, a
 * token request and a user-detail request, saving results to preferences before opening the splash
 * screen.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import org.json.JSONObject;

import retrofit2.Response;

import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.RegisterUserModel;
import solderel.topya.Model.Token;
import solderel.topya.Model.UserExistModel;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.signin.FakeSignInActivity;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class SignUpScreenViewPagerCoachOne extends Fragment {
	/**
	 * Static view references are shared by the static helpers below; they hold the current view
	 * hierarchy only between onCreateView and onDestroyView.
	 */
	private static EditText userFirstName, userLastName, userEMail, userName, userPassword, userConfirmPassword, userTextSMS;
	static LinearLayout viewUserFirstName, viewUserLastName, viewUserEMail, viewUserName, viewUserPassword,
			viewUserConfirmPassword, viewTextSMS, viewCountryCode;
	static TextView topPageText;
	private static Button buttonSignUp;
	/**
	 * Collects the values from both steps plus any invitation codes, and is sent as the
	 * registration body once step two is submitted.
	 */
	RegisterUserModel userCoach = new RegisterUserModel();
	/**
	 * False means step one (names, username, passwords) is showing; true means step two (email,
	 * phone). It becomes true only after a successful username availability check and is reset by
	 * onCreateView, onBackPressed and onDestroyView.
	 */
	private static boolean allPrimaryInfoEntered;
	/**
	 * Set by hideAllPrimaryInfo to 1 for the first step's fields and 2 for the second's, so other
	 * classes can read which field group is showing.
	 */
	public static int whichLayIsVisible;
	/**
	 * Replaced by registerCoach and checkIfUsernameExist; getToken and getUserDetail reuse
	 * whatever instance is here, so they must run after one of those two methods.
	 */
	private RestApi api;
	private Unbinder unbinder;

	/**
	 * Enables the sign up button when the fields of the current step are filled in.
	 */
	public static void checkIfUserCanContinue() {
		boolean all;
		// Step two enables the button only for a non-empty, valid email; the phone field is not
		// looked at here because it is optional.
		if (allPrimaryInfoEntered) {
			all = !userEMail.getText().toString().isEmpty()
					&& MyGlobalFunctions.isValidEmail(userEMail.getText().toString().trim()) ;
		} else {
			// Step one needs names of at least two characters and non-empty username and
			// passwords. For example, a first name of "A" keeps the button disabled while "Al"
			// passes. The six-character and matching-password rules are enforced only on click.
			all = (userFirstName.getText().length() > 1 && userLastName.getText().length() > 1 && userName.getText().length() > 0 && !userPassword.getText().toString().isEmpty() && userPassword.getText().length() > 0 && userConfirmPassword.getText().length() > 0);
		}
		buttonSignUp.setEnabled(all);
	}

	/** Updates the page texts for the current step. */
	public static void changeTopPageText() {
		// Step two also hides the host's bottom layout, and step one shows it again.
		if (allPrimaryInfoEntered) {
			topPageText.setText("How would you like to receive notifications?");
			SignUpScreenViewPagerActivity.mainTitle.setText("Complete Your Profile");
			buttonSignUp.setText("Complete Your Profile");
			// Any exception from the host's static bottom layout is printed and ignored, so the
			// texts set above still take effect.
			try {
				SignUpScreenViewPagerActivity.bottomLayout.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			topPageText.setText("Create Your Profile");
			buttonSignUp.setText("Create Your Profile");
			try {
				SignUpScreenViewPagerActivity.bottomLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	public static void hideSoftKeyboard(Activity activity) {
		// getCurrentFocus() returns null when no view has focus, so this can throw; the background
		// touch listener wraps the call in a try.
		InputMethodManager inputMethodManager =
				(InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				activity.getCurrentFocus().getWindowToken(), 0);
	}

	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.signup_coach_1_screen, container,
				false);
		/** Injection view. */
		unbinder = ButterKnife.bind(this, rootView);

		// Always starts at step one, because the static flag could still hold a value from an
		// earlier instance.
		allPrimaryInfoEntered = false;
		userFirstName = rootView.findViewById(R.id.textViewFirstName);
		userLastName = rootView.findViewById(R.id.textViewLastName);
		userEMail = rootView.findViewById(R.id.textViewEmail);
		userName = rootView.findViewById(R.id.textViewUsername);
		userPassword = rootView.findViewById(R.id.textViewPassword);
		userConfirmPassword = rootView.findViewById(R.id.textViewConfirmPassword);
		topPageText = rootView.findViewById(R.id.topPageText);

		userTextSMS = rootView.findViewById(R.id.textViewTextSMS);

		viewUserFirstName = rootView.findViewById(R.id.viewFirstName);
		viewUserLastName = rootView.findViewById(R.id.viewLastName);
		viewUserEMail = rootView.findViewById(R.id.viewEmail);
		viewTextSMS = rootView.findViewById(R.id.viewTextSMS);
		viewUserName = rootView.findViewById(R.id.viewUsername);
		viewUserPassword = rootView.findViewById(R.id.viewPassword);
		viewUserConfirmPassword = rootView.findViewById(R.id.viewConfirmPassword);
		viewCountryCode = rootView.findViewById(R.id.viewCountry);

		buttonSignUp = rootView.findViewById(R.id.buttonSignUp);

		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(final Editable s) {
				// The check is posted to the current thread's looper, so it runs after the edit
				// has finished being applied instead of inside the text callback.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						checkIfUserCanContinue();
					}
				});
			}
		};
		// One watcher serves all seven fields, so a change in any of them, including the phone
		// field, re-evaluates the button.
		userFirstName.addTextChangedListener(watcher);
		userLastName.addTextChangedListener(watcher);
		userEMail.addTextChangedListener(watcher);
		userName.addTextChangedListener(watcher);
		userPassword.addTextChangedListener(watcher);
		userConfirmPassword.addTextChangedListener(watcher);
		userTextSMS.addTextChangedListener(watcher);

		// Sets the button state and texts for the empty form before the user types anything.
		checkIfUserCanContinue();
		changeTopPageText();

		RelativeLayout container2 = (RelativeLayout) rootView.findViewById(R.id.container);
		// Touching the background dismisses the keyboard; returning false leaves the touch event
		// unconsumed.
		container2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					SignUpScreenViewPagerCoachOne.hideSoftKeyboard(getActivity());
				} catch (Exception e) {
				}
				return false;
			}
		});

		buttonSignUp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Step two: an empty email does nothing. A valid phone is stored before
				// registering, an empty phone registers without one, and any other phone text
				// shows a toast.
				if (allPrimaryInfoEntered) {
					if (userEMail.getText().toString().length() > 0) {
						if (MyGlobalFunctions.isValidEmail(userEMail.getText().toString().trim())) {
							userCoach.setEmail(userEMail.getText().toString().trim());
							if (MyGlobalFunctions.isValidPhone(userTextSMS.getText().toString().trim())) {
								userCoach.setPhoneNumber(userTextSMS.getText().toString().trim());
								registerCoach(userCoach);
							} else {
								if (userTextSMS.getText().toString().trim().isEmpty()) {
									registerCoach(userCoach);
								} else {
									Toast.makeText(getActivity(), "The Text field is not a valid Phone Number", Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							Toast.makeText(getActivity(), "The Email field is not a valid email address", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// Step one checks each field in order and toasts the first failure. For
					// example, a five-character password such as "abc12" passes the emptiness
					// check and then fails with the six-character message.
					if (userFirstName.getText().length() > 1) {
						if (userLastName.getText().length() > 1) {
							if (userName.getText().length() > 0) {
								if (!userPassword.getText().toString().isEmpty()) {
									if (userPassword.getText().length() > 5) {
										if (userConfirmPassword.getText().toString().equals(userPassword.getText().toString())) {
											userCoach.setFirstName(userFirstName.getText().toString());
											userCoach.setLastName(userLastName.getText().toString());
											userCoach.setUsername(userName.getText().toString());
											userCoach.setPassword(userPassword.getText().toString());
											// The form does not advance here; the switch to step
											// two happens in checkIfUsernameExist's success
											// callback once the server answers.
											checkIfUsernameExist(getActivity(), userCoach.getUsername());
										} else {
											Toast.makeText(getActivity(), "Passwords do not match", Toast.LENGTH_SHORT).show();
										}
									} else {
										Toast.makeText(getActivity(), "Password must be a minimum of 6 characters", Toast.LENGTH_SHORT).show();
									}
								} else {
									Toast.makeText(getActivity(), "Password is missing", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), "Username is missing", Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(getActivity(), "Last name is missing", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "First name is missing", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// Must come after the static container fields are assigned above, since hideAllPrimaryInfo
		// dereferences them.
		hideAllPrimaryInfo(false);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the static references releases the destroyed views; the static helpers would
		// throw NullPointerException if called after this and before the next onCreateView.
		allPrimaryInfoEntered = false;
		userFirstName = userLastName = userEMail = userName = userPassword = userConfirmPassword = userTextSMS = null;
		viewUserFirstName = viewUserLastName = viewUserEMail = viewUserName = viewUserPassword = null;
		viewUserConfirmPassword = viewTextSMS = viewCountryCode = null;
		buttonSignUp = null;
		topPageText = null;
	}

	/**
	 * Called by the host on back press. From step two it restores step one and returns true to
	 * mark the press as handled; from step one it returns false so the host handles it.
	 */
	public static boolean onBackPressed() {
		if (allPrimaryInfoEntered) {
			allPrimaryInfoEntered = false;
			hideAllPrimaryInfo(false);
			checkIfUserCanContinue();
			changeTopPageText();
			SignUpScreenViewPagerActivity.mainTitle.setText("Create Your Profile");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * true shows only the email and phone containers; false shows the names, username and password
	 * containers. The country-code container is hidden in both cases.
	 */
	private static void hideAllPrimaryInfo(boolean hide) {
		if (hide) {
			viewUserFirstName.setVisibility(View.GONE);
			viewUserLastName.setVisibility(View.GONE);
			viewUserEMail.setVisibility(View.VISIBLE);
			viewTextSMS.setVisibility(View.VISIBLE);
			viewUserName.setVisibility(View.GONE);
			viewUserPassword.setVisibility(View.GONE);
			viewUserConfirmPassword.setVisibility(View.GONE);
			viewCountryCode.setVisibility(View.GONE);
			whichLayIsVisible = 2;
		} else {
			viewUserFirstName.setVisibility(View.VISIBLE);
			viewUserLastName.setVisibility(View.VISIBLE);
			viewUserEMail.setVisibility(View.GONE);
			viewTextSMS.setVisibility(View.GONE);
			viewUserName.setVisibility(View.VISIBLE);
			viewUserPassword.setVisibility(View.VISIBLE);
			viewUserConfirmPassword.setVisibility(View.VISIBLE);
			viewCountryCode.setVisibility(View.GONE);
			whichLayIsVisible = 1;
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if(menuVisible==true) {
			try {
				InviteCodeModel userModel = ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel;
				if(userModel!=null && userModel.getForRoles()!=null) {
					// If no role is named "Coach", the fields are filled from this blank User
					// instead of the invite's registration.
					User user = new User();
					for(int i=0; i<userModel.getForRoles().size(); i++) {
						if(userModel.getForRoles().get(i).roleName.equalsIgnoreCase("Coach")) {
							user = userModel.getForRoles().get(i).registration;
							break;
						}
					}

					// Each setText has its own try, so a failure on one field does not stop the
					// others from being filled.
					try {
						userFirstName.setText(user.getFirstName());
					} catch (Exception e) {
					}

					try {
						userLastName.setText(user.getLastName());
					} catch (Exception e) {
					}

					try {
						userEMail.setText(user.getEmailAddress());
					} catch (Exception e) {
					}

					try {
						userName.setText(user.getUsername());
					} catch (Exception e) {
					}
					// Invitation codes go only into the registration model, not into any visible
					// field.
					userCoach.setInvitationCodes(user.getInvitationCodes());
				}
			}catch(Exception e){
			}
		}
	}

	@Override
	public void onResume() {
		// Repeats the setMenuVisibility prefill whenever the fragment resumes, before calling
		// super; the outer try swallows any exception from lookup or filling.
		if(((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel!=null && ((SignUpScreenViewPagerActivity)getActivity()).inviteCodeModel.getForRoles()!=null) {
			try {
				InviteCodeModel userModel = ((SignUpScreenViewPagerActivity) getActivity()).inviteCodeModel;
				User user = new User();
				for (int i = 0; i < userModel.getForRoles().size(); i++) {
					if (userModel.getForRoles().get(i).roleName.equalsIgnoreCase("Coach")) {
						user = userModel.getForRoles().get(i).registration;
						break;
					}
				}

				try {
					userFirstName.setText(user.getFirstName());
				} catch (Exception e) {
				}

				try {
					userLastName.setText(user.getLastName());
				} catch (Exception e) {
				}

				try {
					userEMail.setText(user.getEmailAddress());
				} catch (Exception e) {
				}

				try {
					userName.setText(user.getUsername());
				} catch (Exception e) {
				}
				userCoach.setInvitationCodes(user.getInvitationCodes());
			} catch (Exception e) {
			}
		}
		super.onResume();
	}

	/**
	 * Checks connectivity, then runs the registration call on BackgroundWorker with a progress
	 * message and handles the Response in onComplete.
	 */
	public void registerCoach(final RegisterUserModel coachRegisterCreate) {
		api = new RestApi(getActivity());
		api.checkInternet(new Runnable() {

			@Override
			public void run() {
				BackgroundWorker.run(getActivity(), "Registering Coach...", new BackgroundWorker.TaskHandler() {

					@Override
					public void onError(Exception e) {
						try {
							e.printStackTrace();
							MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(),""+e.getMessage());
							Log.d("comp", "err");
						} catch (Exception e1) {
							e.printStackTrace();
						}
					}

					@Override
					public void onComplete(Object result) {
						try {
							final Response responseBody = (Response) result;
							// 200, 201 and 204 count as success. The old stored user, token and
							// invite code are cleared, and the new credentials are saved before
							// logging in with them.
							if (responseBody.code() == 200 || responseBody.code() == 201 || responseBody.code() == 204) {
								PreferencesManager.getInstance(getActivity()).removeUser();
								PreferencesManager.getInstance(getActivity()).removeToken();
								PreferencesManager.getInstance(getActivity()).setUsername(coachRegisterCreate.getUsername());
								PreferencesManager.getInstance(getActivity()).setUserPassword(coachRegisterCreate.getPassword());
								PreferencesManager.getInstance(getActivity()).removeUserInviteCode( );
								getToken(coachRegisterCreate.getUsername(), coachRegisterCreate.getPassword());
							} else {
								// The error body is read as a JSON object. Its "message" is shown
								// if present, and unparseable bodies fall into the catch, which
								// shows the generic error.
								JSONObject jObjError = new JSONObject(responseBody.errorBody().string());

								if (jObjError.has("message")) {
									MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), jObjError.getString("message"));
								} else {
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
						// Runs the call synchronously inside the worker's background task; the
						// Response is what onComplete receives as its result.
						return api.registerCoach(coachRegisterCreate).execute();
					}
				});
			}
		});
	}

	public void checkIfUsernameExist(final Context context, final String username) {
		api = new RestApi(context);
		api.checkInternet(new Runnable() {

			@Override
			public void run() {
				BackgroundWorker.run(context, "Loading...", new BackgroundWorker.TaskHandler() {

					@Override
					public void onError(Exception e) {
						try {
							e.printStackTrace();
							MyGlobalFunctions.showAlertDialogWithTwoButton(context, getString(R.string.error_message));
						} catch (Exception e1) {
							e.printStackTrace();
						}
					}

					@Override
					public void onComplete(Object result) {
						try {
							// A null body makes the availability check throw; the catch then shows
							// the generic error, but only while the fragment is still attached.
							final Response<UserExistModel> responseBody = (Response<UserExistModel>) result;
							UserExistModel userExistModel = responseBody.body();
							// The flag is set after the field swap and before the two refreshes,
							// because checkIfUserCanContinue and changeTopPageText branch on it to
							// pick the step-two rules and texts.
							if(userExistModel.isUsernameAvailable()==true) {
								hideAllPrimaryInfo(true);
								allPrimaryInfoEntered = true;
								checkIfUserCanContinue();
								changeTopPageText();
							} else {
								// If the username is taken, the user is asked whether the account
								// is theirs instead of the form advancing.
								showDialogIfUserNameExist(username, userExistModel);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								MyGlobalFunctions.showAlertDialogWithTwoButton(context, getString(R.string.error_message));
							}
						}
					}

					@Override
					public Object backgroundTask() throws Exception {
						return api.checkIfUsernameExist(username).execute();
					}
				});
			}
		}, false);
	}

	// the width of the dialog is set here (so it will work for all mobile
	// devices)
	public void showDialogIfUserNameExist(final String username, final UserExistModel userExistModel) {
		// Builds a transparent, untitled dialog whose title names the taken username.
		final Dialog dialoguserExist = new Dialog(getActivity());
		dialoguserExist.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialoguserExist.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialoguserExist.setContentView(R.layout.dialog_username_exist);
		final TextView dialog_title = (TextView) dialoguserExist.findViewById(R.id.dialog_title);
		dialog_title.setText("Username "+username+" already exists. Is this you?");

		final Button btnYes = (Button) dialoguserExist.findViewById(R.id.btnYes);
		final Button btnNo = (Button) dialoguserExist.findViewById(R.id.btnNo);
		final Button btnCancel = (Button) dialoguserExist.findViewById(R.id.btnCancel);
		// Hidden, so only the Yes and No buttons are offered.
		btnCancel.setVisibility(View.GONE);
		// if button is clicked, close the custom dialog
		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Yes hands the username, the availability result and the role "Coach" to the
				// sign-in screen, then closes the dialog.
				Intent i = new Intent(getActivity(), FakeSignInActivity.class);
				i.putExtra("extra_username", ""+username);
				i.putExtra("extra_userExistModel", userExistModel);
				i.putExtra("extra_role", "Coach");
				startActivity(i);
				dialoguserExist.dismiss();
				Log.e("dialog", "cancel");
			}
		});
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialoguserExist.dismiss();
				Log.e("dialog", "cancel");
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialoguserExist.dismiss();
				Log.e("dialog", "cancel");
			}
		});
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// The current window attributes are copied first so that only the width changes; they are
		// applied after show().
		lp.copyFrom(dialoguserExist.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialoguserExist.show();
		dialoguserExist.getWindow().setAttributes(lp);
	}

	/**
	 * Uses the api instance left by the earlier calls. On success it saves the returned user,
	 * opens the splash screen, finishes SignInActivity.fa when it is set, and finishes this
	 * activity; on error it shows an alert and finishes this activity.
	 */
	public void getUserDetail() {
		api.checkInternet(new Runnable() {

			@Override
			public void run() {
				BackgroundWorker.run(getActivity(), "Getting User Details", new BackgroundWorker.TaskHandler() {

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.error_message));
						getActivity().finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onComplete(Object result) {
						final Response<User> responseBody = (Response<User>) result;
						PreferencesManager.getInstance(getActivity()).addUser(responseBody.body());
						Intent i = new Intent(getActivity(), SplashScreen.class);
						startActivity(i);
						if(SignInActivity.fa != null){
							SignInActivity.fa.finish();
						}

						getActivity().finish();

					}

					@Override
					public Object backgroundTask() throws Exception {
						return api.getUserDetail().execute();
					}

				});
			}
		});
	}

	/**
	 * Requests a token for the new credentials; on success it stores them and continues with
	 * getUserDetail.
	 */
	public void getToken(final String username, final String password) {
		api.checkInternet(new Runnable() {
			@Override
			public void run() {
				BackgroundWorker.run(getActivity(), "Loading...", new BackgroundWorker.TaskHandler() {

					@Override
					public void onError(Exception e) {
						e.printStackTrace();
						MyGlobalFunctions.showAlertDialogWithTwoButton(getActivity(), getString(R.string.hostname_could_not_be_found));
						getActivity().finish();
					}

					@SuppressWarnings("unchecked")
					@Override
					public void onComplete(Object result) {
						final Response<Object> responseBody = (Response<Object>) result;
						// The untyped body is serialized to JSON and parsed back as a Token. A
						// null body becomes "null", which parses to null and leads to the toast
						// below.
						Gson gson = new Gson();
						String json = gson.toJson(responseBody.body());
						Token token = gson.fromJson(json, Token.class);
						if (token != null) {
							// Credentials are saved again alongside the token, so they are stored
							// even when this is reached without going through registerCoach.
							PreferencesManager.getInstance(getActivity()).setUsername(username);
							PreferencesManager.getInstance(getActivity()).setUserPassword(password);
							PreferencesManager.getInstance(getActivity()).addToken(token);
							getUserDetail();
						} else {
							Toast.makeText(getActivity(), "Error Username or Password", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public Object backgroundTask() throws Exception {
						return  api.getToken(username, password).execute();
					}
				});
			}
		});
	}
}
