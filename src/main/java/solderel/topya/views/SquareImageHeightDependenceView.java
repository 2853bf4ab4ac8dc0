/*
 * An ImageView that always measures as a square whose side is its own measured height, so the
 * width follows the height.
 */
package solderel.topya.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageHeightDependenceView extends ImageView {

    public SquareImageHeightDependenceView(Context context) {
        super(context);
    }

    public SquareImageHeightDependenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageHeightDependenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The superclass pass settles the height first; a height of 120 with a width of 300
        // becomes 120 by 120.
        int h = getMeasuredHeight();
        setMeasuredDimension(h,h);

    }
}
