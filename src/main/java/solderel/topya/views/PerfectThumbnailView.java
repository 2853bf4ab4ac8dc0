package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout sized like a video thumbnail (16:9 by its width), used as the upload-status overlay over one.
 */
public class PerfectThumbnailView extends LinearLayout {

    public PerfectThumbnailView(Context context) {
        super(context);
    }

    public PerfectThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PerfectThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(w * 9 / 16, MeasureSpec.EXACTLY));
    }
}
