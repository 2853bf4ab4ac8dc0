/*
 * Hosts a nine-page, non-swiping sign-up flow and routes back navigation through it. onCreate
 * binds views, wires the toolbar, privacy and have-account clicks, builds the page adapter and a
 * page listener that sets the title and bottom bar for each page, reads role and code extras from
 * the launching intent, then requests a client token in the background. Pages are entered through
 * setCurrentPage, which pushes onto adoptionScreensStack. Back actions pop that stack or, on pages
 * 2, 3, 5 and 7, hand the step to that page's own sub-screen state. The activity, title view and
 * bottom layout are published in static fields and cleared in onDestroy.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import retrofit2.Response;

import solderel.topya.Model.GeneralData;
import solderel.topya.Model.InviteCodeModel;
import solderel.topya.Model.NonSwipeableViewPager;
import solderel.topya.Model.RegisterUserModel;
import solderel.topya.Model.Token;
import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;

public class SignUpScreenViewPagerActivity extends AppCompatActivity {

    public InviteCodeModel inviteCodeModel;
    public ArrayList<InviteCodeModel> inviteCodesModel;
    public ArrayList<String> inviteCodes;
    /**
     * Static, so it outlives this instance; it is set in onCreate and cleared in onDestroy only
     * while fa still refers to this activity.
     */
    public static TextView mainTitle;
    private RestApi api;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    /**
     * Serves as both the adapter's page count and the bound checked by setCurrentPage, so valid
     * pages are 0 to 8.
     */
    private static final int NUM_PAGES = 9;
    @BindView(R.id.pager)
    public NonSwipeableViewPager mPager;
    @BindView(R.id.btnWebPrivacy)
    public TextView btnWebPrivacy;
    @BindView(R.id.have_account_btn)
    public TextView haveAccountButton;
    public FragmentPagerAdapter mPagerAdapter;
    public static GeneralData generalData;
    public RegisterUserModel player;
    public RegisterUserModel parent;
    /**
     * Points at the live instance; onDestroy compares against it so that destroying an older
     * instance does not clear statics a newer one has set.
     */
    public static Activity fa;
    public static LinearLayout bottomLayout;
    /**
     * Read when page 8 is selected to pick its title: 1 is player, 2 is coach, and any other value
     * is parent. onCreate overwrites it from the ROLE_FROM_BRANCH_IO extra, which defaults to 1.
     */
    public int roleToRegisterAtTheMoment = 1; //DEFAULT ROLE IS player
    private String codeFromBranchIO  = ""; //NOT ALWAYS HERE, ONLY IF CALLED FROM BRANCH IO

    private Unbinder unbinder;


    /**
     * Pages visited, with the current one on top; back actions remove the top and return to the
     * new top. Example: entering pages 2 and then 3 gives [0, 2, 3], and one back step gives [0,
     * 2] and shows page 2.
     */
    public ArrayList<Integer> adoptionScreensStack = new ArrayList<Integer>();//Every screen is adopted in runtime, so you need to remember what screen to come back

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_main_view_pager);
        unbinder = ButterKnife.bind(this);

         // Returns false so the touch still reaches the toolbar's children, such as the back
         // arrow. The keyboard hide is wrapped because it throws when no view has focus.
         mToolbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        hideSoftKeyboard(SignUpScreenViewPagerActivity.this);
                    } catch (Exception e) {
                       //Do nothing
                    }
                    return false;
                }

            });

         // Seeds the stack with page 0 so the first setCurrentPage has a top entry to compare
         // against.
         adoptionScreensStack.add(0); //Add the default first screen

        mainTitle = (TextView) mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeNotificationView = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);
        HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create an Account");
        mainTitle.setAllCaps(false);
        relativeNotificationView.setVisibility(View.INVISIBLE);

        ImageView backButton = (ImageView) mToolbar.findViewById(R.id.backArrow);

        // Mirrors onBackPressed, except that the fallback branch checks that the stack is
        // non-empty before reading it, and any exception finishes the activity instead of stepping
        // the pager back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                try {
                    // On the first page, leaving returns to sign-in; a new sign-in activity is
                    // started only when SignInActivity.fa records none as open.
                    if (mPager.getCurrentItem() == 0) {
                        //Start Main Screen
                        if (SignInActivity.fa == null) {
                            startActivity(new Intent(SignUpScreenViewPagerActivity.this, SignInActivity.class));
                        }

                        finish();
                    } else if (mPager.getCurrentItem() == 2 && SignUpScreenViewPagerPlayerTwo.whichLayIsVisible == 2 ) {
                        SignUpScreenViewPagerPlayerTwo.buttonBack.callOnClick();
                    } else if (mPager.getCurrentItem() == 2 && SignUpScreenViewPagerPlayerTwo.whichLayIsVisible == 3 ) {
                        SignUpScreenViewPagerPlayerTwo.buttonBack.callOnClick();
                    } else if (mPager.getCurrentItem() == 3) {
                        // Page 3 steps back through its sub-screens 3 → 2 → 1. From 1 it pops
                        // page 3 off the stack and goes to page 2.
                        if( SignUpScreenViewPagerPlayerThree.currentScreen == 1) {
                            adoptionScreensStack.remove(adoptionScreensStack.size()-1);
                            setCurrentPage(2);
                        } else if( SignUpScreenViewPagerPlayerThree.currentScreen == 2) {
                            SignUpScreenViewPagerPlayerThree.whichScreen(1);
                        } else if( SignUpScreenViewPagerPlayerThree.currentScreen == 3) {
                            SignUpScreenViewPagerPlayerThree.whichScreen(2);
                        }
                    } else if (mPager.getCurrentItem() == 7 && SignUpScreenViewPagerCoachOne.whichLayIsVisible == 2 ) {
                        SignUpScreenViewPagerCoachOne.onBackPressed();
                    } else if (mPager.getCurrentItem() == 5 && SignUpScreenViewPagerParentOne.whichLayIsVisible == 2 ) {
                        SignUpScreenViewPagerParentOne.onBackPressed();
                    } else {

                        // Default case: drop the current page and show the one beneath it, so [0,
                        // 5] becomes [0] and page 0 is shown. If the pop empties the stack, the
                        // pager stays where it is.
                        adoptionScreensStack.remove(adoptionScreensStack.size()-1);

                       if(adoptionScreensStack.size() > 0)
                        setCurrentPage(adoptionScreensStack.get(adoptionScreensStack.size()-1));
                    }
                } catch (Exception e) {
                    // Any failure in the routing above, such as popping an empty stack, closes the
                    // activity.
                    finish();
                }
            }
        });

        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);


            btnWebPrivacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                    //Open privacy URL
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PRIVACY_URL));
                    startActivity(browserIntent);
                }
            });

        // When no sign-in activity is recorded, this only opens one and leaves the flow running.
        // Otherwise the label decides: "Back", which is set on pages 5 and 7, pops the stack like
        // a back step, and any other label closes the flow.
        haveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                if (SignInActivity.fa == null) {
                    startActivity(new Intent(SignUpScreenViewPagerActivity.this, SignInActivity.class));
                } else {
                    if (haveAccountButton.getText().equals("Back")) {

                        adoptionScreensStack.remove(adoptionScreensStack.size()-1);

                        if(adoptionScreensStack.size() > 0)
                            setCurrentPage(adoptionScreensStack.get(adoptionScreensStack.size()-1));

                    } else {
                        finish();
                    }
                }
            }
        });

        fa = SignUpScreenViewPagerActivity.this;
        player = new RegisterUserModel();
        // Instantiate a PagerAdapter.
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                switch (position) {
                    case 0:
                        return new SignUpScreenViewPagerOne();
                    case 2:
                        return new SignUpScreenViewPagerPlayerTwo();
                    case 3:
                        return new SignUpScreenViewPagerPlayerThree();
                    case 5:
                        return new SignUpScreenViewPagerParentOne();
                    case 7:
                        return new SignUpScreenViewPagerCoachOne();
                    case 8:
                        return new SignUpScreenViewPagerPlayerOneInviteCode();
                    case 1:
                    case 4:
                    case 6:
                    default:
                        return new SignUpScreenViewPagerOne();

                }
            }

            @Override
            public int getCount() {
                return NUM_PAGES;
            }

        };
        mPager.setAdapter(mPagerAdapter);

        // Returning true marks the touch as handled, so the pager's own touch handling is skipped;
        // each touch also tries to close the keyboard.
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //Hide keyboard
                try {
                    SignUpScreenViewPagerActivity.hideSoftKeyboard(SignUpScreenViewPagerActivity.this);
                } catch (Exception e) {
                    //Do nothing
                }

                return true;
            }
        });


        HeapInternal.instrument_androidx_viewpager_widget_ViewPager_addOnPageChangeListener(mPager,  new ViewPager.OnPageChangeListener (){

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every page change first resets the label to "Cancel", and only pages 5 and 7
                // switch it to "Back", which the have-account click depends on.
                HeapInternal.suppress_android_widget_TextView_setText(haveAccountButton, "Cancel");
                //HIDE TOS IF NEEDED

               if (position != 0) {
                    btnWebPrivacy.setVisibility(View.GONE);
                }

                if (position == 0) {
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create an Account");
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnWebPrivacy.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create Your Profile");
                    bottomLayout.setVisibility(View.GONE);
                } else if (position == 3) {
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Invite Your Parent");
                    bottomLayout.setVisibility(View.GONE);
                } else if (position == 6) {
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create Your Profile");
                    bottomLayout.setVisibility(View.GONE);
                } else if (position== 5) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create Your Parent Profile");
                    HeapInternal.suppress_android_widget_TextView_setText(haveAccountButton, "Back");
                } else if (position== 7) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create Your Profile");
                    HeapInternal.suppress_android_widget_TextView_setText(haveAccountButton, "Back");
                } else if (position== 8) {
                    bottomLayout.setVisibility(View.GONE);
                    //HERE WE HANDLE THE CASE IF USER IS COMING FROM BRANCH IO
                    if ( roleToRegisterAtTheMoment ==  1) {
                        HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create a Player Account");
                    } else if ( roleToRegisterAtTheMoment ==  2) {
                        HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create a Coach Account");
                    } else {
                        HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create a Parent Account");
                    }
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                    HeapInternal.suppress_android_widget_TextView_setText(mainTitle, "Create Account");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        //Check if the activity started on branch.io
        roleToRegisterAtTheMoment = getIntent().getIntExtra("ROLE_FROM_BRANCH_IO", 1);
        // A missing extra yields null here, replacing the empty default; only a non-empty code
        // makes isCalledFromBranchIO return true.
        codeFromBranchIO = getIntent().getStringExtra("CODE_FROM_BRANCH_IO");

        // Started last, once views and intent extras are in place; the result arrives later
        // through the callbacks in clientToken.
        clientToken();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Only the instance that still owns the static references clears them, so a newer instance
        // created before this one is destroyed keeps its title and bottom layout.
        if (fa == this) {
            fa = null;
            mainTitle = null;
            bottomLayout = null;
        }
    }

    public boolean isCalledFromBranchIO() {
        // Returns true only for a non-null, non-empty code.
        if (codeFromBranchIO == null || codeFromBranchIO.equalsIgnoreCase("")) {
            return false;
        } else {
            return true;
        }
    }

    public String getCodeFromBranchIO() {
        return codeFromBranchIO;
    }

    public void setCodeFromBranchIO(String codeFromBranchIO) {
        this.codeFromBranchIO = codeFromBranchIO;
    }

    /**
     * Needs a focused view: getCurrentFocus returns null when nothing has focus and the call then
     * throws, which is why both touch listeners catch exceptions around it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Runs the client-token request off the main thread through BackgroundWorker. The Retrofit
     * Response comes back to onComplete, which stores the token in PreferencesManager only for
     * HTTP 200 or 204 with a non-null body. Errors are only printed, so sign-up carries on without
     * a stored token.
     */
    public void clientToken() {
        api = new RestApi(this);
        BackgroundWorker.run(SignUpScreenViewPagerActivity.this, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete(Object result) {
                try {
                    Response<Token> response = (Response<Token>) result;
                    Token token = response.body();

                    if ((response.code() == 200 || response.code() == 204) && token != null) {
                        PreferencesManager.getInstance(SignUpScreenViewPagerActivity.this).addToken(token);

                    }
                } catch (Exception e) {
                    //Do nothing
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                return api.clientToken().execute();
            }
        });

    }

    /**
     * Uses the same routing as the toolbar back arrow, but the fallback pops and reads the stack
     * without a size check. If anything throws, the catch moves the pager one page left without
     * touching the stack.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mPager.getCurrentItem() == 0) {
                //Start Main Screen
                if (SignInActivity.fa == null) {
                    startActivity(new Intent(this, SignInActivity.class));
                }

                finish();
            } else if (mPager.getCurrentItem() == 2 && SignUpScreenViewPagerPlayerTwo.whichLayIsVisible == 2 ) {
                SignUpScreenViewPagerPlayerTwo.buttonBack.callOnClick();
            } else if (mPager.getCurrentItem() == 2 && SignUpScreenViewPagerPlayerTwo.whichLayIsVisible == 3 ) {
                SignUpScreenViewPagerPlayerTwo.buttonBack.callOnClick();
            } else if (mPager.getCurrentItem() == 3) {
                if( SignUpScreenViewPagerPlayerThree.currentScreen == 1) {
                    adoptionScreensStack.remove(adoptionScreensStack.size()-1);
                    // Page 3 was already popped, so when 2 is now on top setCurrentPage adds
                    // nothing: [0, 2, 3] ends as [0, 2].
                    setCurrentPage(2);
                } else if( SignUpScreenViewPagerPlayerThree.currentScreen == 2) {
                    SignUpScreenViewPagerPlayerThree.whichScreen(1);
                } else if( SignUpScreenViewPagerPlayerThree.currentScreen == 3) {
                    SignUpScreenViewPagerPlayerThree.whichScreen(2);
                }
            } else if (mPager.getCurrentItem() == 7 && SignUpScreenViewPagerCoachOne.whichLayIsVisible == 2 ) {
                SignUpScreenViewPagerCoachOne.onBackPressed();
            } else if (mPager.getCurrentItem() == 5 && SignUpScreenViewPagerParentOne.whichLayIsVisible == 2 ) {
                SignUpScreenViewPagerParentOne.onBackPressed();
            }
             else {

                // Example: [0, 2] pops to [0] and page 0 is shown. A stack with one entry pops to
                // empty, and the read below then throws and lands in the catch.
                adoptionScreensStack.remove(adoptionScreensStack.size()-1);

                setCurrentPage(adoptionScreensStack.get(adoptionScreensStack.size()-1));

            }
        } catch (Exception e) {
            // Fallback step to the previous pager index, chosen without consulting the stack.
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, false);
        }
    }


    /**
     * Ignores indexes at or above NUM_PAGES and needs a non-empty stack, since it reads the top
     * entry. The push is skipped when i is already on top, so re-selecting the current page does
     * not duplicate it. Example: [0, 2] with i = 2 stays [0, 2]; with i = 3 it becomes [0, 2, 3].
     */
    public void setCurrentPage(int i) {
        if (i < this.NUM_PAGES) {
            //If this is the last screen in the stack, don't add It!
            if(adoptionScreensStack.get(adoptionScreensStack.size()-1) != i)
                adoptionScreensStack.add(i);
            // Jumps without animation; when the page actually changes, the page listener updates
            // the title, labels and bottom bar.
            mPager.setCurrentItem(i, false);
        }
    }

}
