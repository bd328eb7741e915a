/*
 * A drag-or-call panel layout whose drag settles in an animation of 200 ms, while a call to
 * setPanelState places the panel at once; slide listeners sit in a public list and hear only the
 * offset, with no state-change callback as the library's PanelSlideListener also has.
 */
package com.sothree.slidinguppanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sliding-up panel library (com.sothree.slidinguppanel), which can't be had here:
 * the served build needs the old support library. Written from its callers, with the members they use.
 *
 * The first child is the main content and fills the layout. The second child is the panel: it is as
 * tall as the layout, and its top sits panelHeight above the bottom when collapsed (offset 0) and at
 * the top when expanded (offset 1). A vertical drag on the panel or setPanelState moves it, and each
 * listener in panelSlideListeners is told the offset as it changes.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    // The states its callers use
    public enum PanelState {
        COLLAPSED,
        EXPANDED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);
    }

    // Callers lock on this list while they change it; it is read under the same lock.
    public final List<PanelSlideListener> panelSlideListeners = new ArrayList<>();
    public int panelHeight;
    public int shadowHeight;
    public float slideOffset;

    private final int touchSlop;
    private ValueAnimator settle;
    private boolean canDrag;
    private boolean dragging;
    private float downY;
    private float startOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to the ViewGroup constructor: no panel or shadow height is read
     * from it as the library does, so panelHeight stays 0 until setPanelHeight is called.
     */
    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelHeight(int height) {
        this.panelHeight = height;
        requestLayout();
    }

    // Kept only: the one layout that uses the panel asks for no shadow.
    public void setShadowHeight(int height) {
        this.shadowHeight = height;
    }

    /**
     * The library slides the panel smoothly to the new state once it is laid out; this stub
     * cancels any settle and jumps straight to offset 0 or 1.
     */
    public void setPanelState(PanelState newState) {
        if (this.settle != null) {
            this.settle.cancel();
        }
        slideTo(newState == PanelState.EXPANDED ? 1.0F : 0.0F);
    }

    // Top of the panel for an offset, in a layout of the given height.
    private int panelTop(int height, float offset) {
        int collapsedTop = height - this.panelHeight;
        return collapsedTop - Math.round(offset * collapsedTop);
    }

    private void slideTo(float offset) {
        this.slideOffset = offset;
        View panel = getChildAt(1);
        if (panel != null && isLaidOut()) {
            panel.offsetTopAndBottom(panelTop(getHeight(), offset) - panel.getTop());
            invalidate();
        }
        synchronized (this.panelSlideListeners) {
            for (PanelSlideListener listener : this.panelSlideListeners) {
                listener.onPanelSlide(panel, offset);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getChildAt(0);
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        View panel = getChildAt(1);
        if (panel != null) {
            int top = panelTop(height, this.slideOffset);
            panel.layout(0, top, width, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event, true);
    }

    /**
     * A drag starts on the panel once it has moved more than the touch slop up (panel not fully
     * open) or down (panel not closed, and nothing under the finger can scroll up first). Until
     * then the events go on to the children, so a tap still reaches them.
     */
    private boolean track(MotionEvent event, boolean own) {
        View panel = getChildAt(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.dragging = false;
                this.downY = event.getY();
                this.canDrag = panel != null && this.downY >= panel.getTop();
                if (this.canDrag && this.settle != null) {
                    this.settle.cancel();
                }
                this.startOffset = this.slideOffset;
                return own && this.canDrag;
            case MotionEvent.ACTION_MOVE:
                if (!this.canDrag) {
                    return false;
                }
                float dy = event.getY() - this.downY;
                if (!this.dragging && Math.abs(dy) > this.touchSlop) {
                    this.dragging = dy < 0 ? this.startOffset < 1.0F : this.startOffset > 0.0F
                            && !canScrollUp(panel, event.getX() - panel.getLeft(), event.getY() - panel.getTop());
                    this.canDrag = this.dragging;
                    if (this.dragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (this.dragging && own) {
                    float range = getHeight() - this.panelHeight;
                    slideTo(Math.max(0.0F, Math.min(1.0F, this.startOffset - dy / range)));
                }
                return this.dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = this.dragging;
                this.dragging = false;
                this.canDrag = false;
                if (wasDragging) {
                    // Let go past half way it opens, otherwise it closes.
                    settleTo(this.slideOffset >= 0.5F ? PanelState.EXPANDED : PanelState.COLLAPSED);
                }
                return wasDragging;
            default:
                return this.dragging;
        }
    }

    private void settleTo(PanelState newState) {
        float target = newState == PanelState.EXPANDED ? 1.0F : 0.0F;
        if (this.slideOffset == target) {
            return;
        }
        this.settle = ValueAnimator.ofFloat(this.slideOffset, target);
        this.settle.setDuration(200);
        this.settle.addUpdateListener(animation -> slideTo((Float) animation.getAnimatedValue()));
        this.settle.start();
    }

    // Whether the view, or a descendant under (x, y) in its coordinates, can scroll its content up.
    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
