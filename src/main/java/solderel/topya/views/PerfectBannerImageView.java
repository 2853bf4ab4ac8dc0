package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A home banner ImageView: its height follows its width at 2:1.
 */
public class PerfectBannerImageView extends ImageView {

    public PerfectBannerImageView(Context context) {
        super(context);
    }

    public PerfectBannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectBannerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w * 1 / 2, MeasureSpec.EXACTLY));
    }
}
