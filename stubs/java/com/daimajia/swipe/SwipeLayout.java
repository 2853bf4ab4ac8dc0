// Stand-in for the swipe-to-reveal row layout (com.daimajia.swipe.SwipeLayout). The first child is
// the bottom view, the last child the surface: a horizontal swipe slides the surface aside by the
// bottom view's width (towards the side away from it), laying the bottom view bare; open() and
// close() do the same in code.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown }

    private ShowMode showMode = ShowMode.LayDown;
    private final int touchSlop;
    private float downX, downY, startTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * The mode is stored but never read, and only LayDown exists here; the library also offers
     * PullOut, which moves the bottom view along with the surface.
     */
    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
    }

    /**
     * Open and close jump straight to their end position, whereas the library's open() and close()
     * animate by default.
     */
    public void open() {
        if (surface() != null) surface().setTranslationX(openTranslation());
    }

    public void close() {
        if (surface() != null) surface().setTranslationX(0);
    }

    private View surface() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private float openTranslation() {
        View bottom = getChildAt(0);
        return bottom.getLeft() > 0 ? -bottom.getWidth() : bottom.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (surface() == null) return false;
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (surface() == null) return super.onTouchEvent(ev);
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        View surface = surface();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float open = openTranslation();
                    surface.setTranslationX(Math.max(Math.min(0, open), Math.min(Math.max(0, open), startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float open = openTranslation();
                    surface.setTranslationX(Math.abs(surface.getTranslationX()) > Math.abs(open) / 2 ? open : 0);
                }
                dragging = false;
                break;
        }
    }
}
