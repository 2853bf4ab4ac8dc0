package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A video thumbnail ImageView: its height follows its width at 16:9.
 */
public class PerfectThumbnailImageView extends ImageView {

    public PerfectThumbnailImageView(Context context) {
        super(context);
    }

    public PerfectThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectThumbnailImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w * 9 / 16, MeasureSpec.EXACTLY));
    }
}
