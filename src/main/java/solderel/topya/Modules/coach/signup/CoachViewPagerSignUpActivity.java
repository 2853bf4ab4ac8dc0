/*
 * Hosts the four coach sign-up pages in a ViewPager whose swiping is turned off. Pages change only
 * through setCurrentPage, called by pages such as CoachSignUpFragmentTwo.showFinish, and through
 * back, which steps one page down until page 0 hands over to CoachSignUpFragmentOne.backPress.
 * Activity results are passed on to the static CoachSignUpFragmentOne instance when it is set.
 * Permission results for the camera and the gallery start those pickers. The toolbar title greets
 * the signed-in user.
 */
package solderel.topya.Modules.coach.signup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import solderel.topya.Model.user.User;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachViewPagerSignUpActivity extends AppCompatActivity {

    /**
     * Bounds setCurrentPage and sets the adapter's page count; it must match the cases in getItem,
     * pages 0 to 3.
     */
    private static final int NUM_PAGES = 4;

    @BindView(R.id.pager)
    public ViewPager mPager;

    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    public PagerAdapter mPagerAdapter;

    ImageView backButton;
    TextView mainTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_signup_main_screen_view_pager);
        ButterKnife.bind(this);

        mainTitle = (TextView) mToolbar.findViewById(R.id.mainTitle);
        RelativeLayout relativeLayout = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);
        mainTitle.setText("Coach Signup");
        relativeLayout.setVisibility(View.INVISIBLE);
        backButton = (ImageView) mToolbar.findViewById(R.id.backArrow);
        backButton.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow, hidden above, acts differently from system back: past page 0
                // it closes the activity rather than stepping one page down.
                if (mPager.getCurrentItem() == 0) {
                    CoachSignUpFragmentOne.backPress(CoachViewPagerSignUpActivity.this, mainTitle);

                } else {
                    finish();

                }
            }
        });

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        // Any exception here, such as from a null user, falls back to the plain greeting; either
        // way this text replaces the "Coach Signup" set above.
        User user = PreferencesManager.getInstance(CoachViewPagerSignUpActivity.this).getUser();
        try {
            mainTitle.setText("Welcome, Coach " + user.getFirstName());

        } catch (Exception e) {
            mainTitle.setText("Welcome, Coach");

        }

        /**
         * Touch event on pager; swiping is disabled
         */

        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch before the pager's own handling, so swipes
                // never move pages.
                return true;
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call delivers results of requests a fragment started itself, such as request
        // 1000 from CoachSignUpFragmentTwo; every result is also handed to the static
        // CoachSignUpFragmentOne when it exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (CoachSignUpFragmentOne.thisFragment != null) {
            CoachSignUpFragmentOne.thisFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 123:
                // Code 123 needs two grants and opens the camera with request 100. Code 124 needs
                // one grant and opens the gallery with request 200. Fewer entries in grantResults
                // count as denied.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    MyGlobalFunctions.startCamera(CoachViewPagerSignUpActivity.this, 100, null);
                } else {
                    Toast.makeText(CoachViewPagerSignUpActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            case 124:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    MyGlobalFunctions.startGallery(CoachViewPagerSignUpActivity.this, 200);
                } else {
                    Toast.makeText(CoachViewPagerSignUpActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions,

                        grantResults);
                break;
        }
    }


    /**
     * Lets pages replace the toolbar title.
     */
    public void setTextHeader(String text) {
        mainTitle.setText(text);
    }


    @Override
    public void onBackPressed() {
        // Back walks the pages down one at a time, for example from 2 to 1; only on page 0 does it
        // defer to CoachSignUpFragmentOne.backPress with the title view.
        if (mPager.getCurrentItem() == 0) {
            CoachSignUpFragmentOne.backPress(CoachViewPagerSignUpActivity.this, mainTitle);

        } else {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1);

        }
    }

    public void setCurrentPage(int page) {
        // Pages 4 and above are ignored, since NUM_PAGES is 4.
        if (page < NUM_PAGES)
            mPager.setCurrentItem(page);
    }


    /**
     * A simple pager adapter that represents the coach sign-up pages, in
     * sequence.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page order differs from class names: page 2 is CoachSignUpFragmentFour and page 3 is
            // CoachSignUpFragmentThree. Page 1 goes through newInstance so
            // CoachSignUpFragmentTwo.getInstance can return it, and any other position falls back
            // to a new CoachSignUpFragmentOne.
            switch (position) {
                case 0:
                    return new CoachSignUpFragmentOne();
                case 1:
                    return CoachSignUpFragmentTwo.newInstance(1);
                case 2:
                    return new CoachSignUpFragmentFour();
                case 3:
                    return new CoachSignUpFragmentThree();
            }
            return new CoachSignUpFragmentOne();
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
