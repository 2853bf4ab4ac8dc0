/*
 * A LinearLayout that always measures as a square whose side is its own measured width, so the
 * height follows the width.
 */
package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayoutWidthDependency extends LinearLayout {
    public SquareLinearLayoutWidthDependency(Context context) {
        super(context);
    }

    public SquareLinearLayoutWidthDependency(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLinearLayoutWidthDependency(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The superclass pass settles the width; a width of 300 with a height of 50 becomes 300 by
        // 300.
        int w = getMeasuredWidth();
        setMeasuredDimension(w,w);

    }
}
