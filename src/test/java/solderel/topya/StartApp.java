package solderel.topya;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import solderel.topya.Modules.signin.SignInActivity;
import solderel.topya.Modules.signin.SplashScreen;

/**
 * The start command (README): the app as its host runs it, against the stand-in server. Launches the
 * launcher activity, follows the screens the app opens and prints each one; with -Dstart.user and
 * -Dstart.password it signs in on SignInActivity as a user would. The last screen goes to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + AppDriver.server().baseUrl());
        AppDriver.host();
        AppDriver app = new AppDriver();
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        print(app);
        String user = System.getProperty("start.user");
        if (user != null && !user.isEmpty() && app.current() instanceof SignInActivity) {
            app.type(R.id.txt_username, user);
            app.type(R.id.txt_password, System.getProperty("start.password", ""));
            app.click(R.id.signin_button);
            print(app);
        }
        app.snapshot(new File("target/start.png"));
        System.out.println("screenshot: target/start.png");
    }

    private static void print(AppDriver app) {
        System.out.println("screens opened: " + String.join(" -> ", app.visited));
        for (Intent i : app.external) System.out.println("handed to another app: " + i);
        app.external.clear();
        System.out.println("screen: " + app.screen());
        for (String t : app.texts()) System.out.println("  | " + t.replace('\n', ' '));
    }
}
