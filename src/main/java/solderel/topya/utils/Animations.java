package solderel.topya.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public class Animations {
    /**
     * Builds a new 300 ms fade from transparent to opaque on each call, slowing toward the end.
     */
    public static AlphaAnimation fadeIn() {
        AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
        a.setInterpolator(new DecelerateInterpolator());
        a.setDuration(300);
        return a;
    }
}
