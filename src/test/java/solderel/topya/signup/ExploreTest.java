package solderel.topya.signup;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private <V extends View> V page(int id) {
        SignUpScreenViewPagerActivity a = (SignUpScreenViewPagerActivity) app.current();
        int pos = a.mPager.getCurrentItem();
        View root = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pos).getView();
        return root.findViewById(id);
    }

    private static void queue() {
        try {
            android.os.MessageQueue q = android.os.Looper.getMainLooper().getQueue();
            java.lang.reflect.Field f = android.os.MessageQueue.class.getDeclaredField("mMessages");
            f.setAccessible(true);
            android.os.Message m = (android.os.Message) f.get(q);
            java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
            next.setAccessible(true);
            StringBuilder sb = new StringBuilder("QUEUE:");
            for (int i = 0; m != null && i < 20; i++) {
                sb.append(" [").append(m.getWhen() - android.os.SystemClock.uptimeMillis()).append(" ").append(m.getCallback()).append(" ").append(m.getTarget()).append(" what=").append(m.what).append("]");
                m = (android.os.Message) next.get(m);
            }
            System.out.println(sb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dump(View v, StringBuilder sb) {
        if (v instanceof android.widget.ProgressBar || v.getAnimation() != null || v.isFocused() || v instanceof android.webkit.WebView)
            sb.append(" ").append(v.getClass().getSimpleName()).append(v.isShown() ? "(shown)" : "").append(v.isFocused() ? "(focus)" : "");
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), sb);
    }

    private void say(String what) {
        StringBuilder sb = new StringBuilder("VIEWS:");
        java.util.List<View> roots;
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            Object g = c.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = c.getDeclaredField("mViews");
            f.setAccessible(true);
            roots = new java.util.ArrayList<>((java.util.List<View>) f.get(g));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (View root : roots) {
            sb.append(" {").append(root.getClass().getSimpleName());
            dump(root, sb);
            sb.append("}");
        }
        System.out.println(sb);
        queue();
        System.out.println("### " + (System.currentTimeMillis() % 1000000) + " " + what + ": " + app.screen() + " " + app.texts() + " dialog=" + AppDriver.dialogTexts());
    }

    @Test
    public void registerPlayer() {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btnCreateAnAccount);
        say("pager");
        app.click(R.id.buttonPlayer);
        app.click(R.id.buttonSignUpForFree);
        say("terms");
        app.click(R.id.button_agree);
        say("after agree");
        app.click(R.id.buttonSkip);
        say("after skip");
        app.click(R.id.buttonSkip);
        say("after org skip");
        ((EditText) page(R.id.textViewFirstName)).setText("Jamie");
        ((EditText) page(R.id.textViewLastName)).setText("Stone");
        ((EditText) page(R.id.textViewUsername)).setText("jamie");
        ((EditText) page(R.id.textViewPassword)).setText("secret9");
        ((EditText) page(R.id.textViewConfirmPassword)).setText("secret9");
        app.settle();
        page(R.id.buttonSignUp).performClick();
        app.settle();
        say("part2");
        page(R.id.textViewBirthday).performClick();
        app.pickDate(2005, 5, 3);
        app.pick(page(R.id.textViewAutoCompleteGender), "Boy");
        app.pick(page(R.id.textViewCountry), "United States");
        page(R.id.buttonSignUp).performClick();
        app.settle();
        say("part3");
        ((EditText) page(R.id.textViewEmail)).setText("jamie@mail.example");
        app.settle();
        page(R.id.buttonSignUp).performClick();
        app.settle();
        say("end");
        System.out.println(app.visited);
        System.out.println(server.db.log);
    }
}
