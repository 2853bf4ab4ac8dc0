/*
 * Checks that opening the splash screen with a main intent, on a fresh server with no saved
 * account, ends on the sign-in screen.
 */
package solderel.topya.signin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.Modules.signin.SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.freshServer();
        AppDriver.host();
    }

    @Test
    public void launcherWithNoSavedAccountOpensSignIn() {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // The screen is compared by simple class name, so the check does not depend on the
        // activity's package.
        assertEquals("SignInActivity", app.current().getClass().getSimpleName());
    }
}
