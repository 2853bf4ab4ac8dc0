package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A bundle picture ImageView: its height follows its width at 16:9.
 */
public class PerfectBundleImageView extends ImageView {

    public PerfectBundleImageView(Context context) {
        super(context);
    }

    public PerfectBundleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectBundleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w * 9 / 16, MeasureSpec.EXACTLY));
    }
}
