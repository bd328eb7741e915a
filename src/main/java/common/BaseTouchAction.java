/*
 * Sends every touch on a view first to handleTouch and then to a GestureDetector. The detector's
 * callbacks reach the swipe, long-press and double-tap hooks, whose defaults call
 * Launcher.performGesture with a page number. Subclasses override handleTouch for taps on their
 * own area, the swipe hooks to change what a direction does, and bindView. onTouch always returns
 * true, so the view's own touch handling, clicks included, never sees the events.
 */
package common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.elegantlauncher.Launcher;

/**
 * Touch listener of the launcher's views. Each event goes to handleTouch (taps on a widget's area)
 * and to a gesture detector: a fling up, right, down or left or a long press calls onUpSwipe,
 * onRightSwipe, onDownSwipe, onLeftSwipe or onLongPress, which open launcher pages 1, 2, 4, 5 and 3;
 * a double tap calls bindView.
 */
public class BaseTouchAction implements View.OnTouchListener {
    // A fling counts as a swipe past this many pixels and pixels per second
    public static final int SWIPE_DISTANCE = 100;
    public static final int SWIPE_VELOCITY = 100;

    public final GestureDetector detector;

    public BaseTouchAction(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // start is null when the detector never received the down event; no swipe is
                // reported then.
                if (start == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                // The longer axis decides the direction.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) < SWIPE_DISTANCE || Math.abs(velocityX) < SWIPE_VELOCITY) {
                        return false;
                    }
                    if (dx > 0) {
                        onRightSwipe();
                    } else {
                        onLeftSwipe();
                    }
                } else {
                    if (Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) {
                        return false;
                    }
                    if (dy > 0) {
                        onDownSwipe();
                    } else {
                        onUpSwipe();
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The qualified call reaches the class's overridable hook rather than recursing
                // into this listener method.
                BaseTouchAction.this.onLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                bindView();
                return true;
            }
        });
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        handleTouch(event);
        // handleTouch runs first, so a widget sees the raw event before any gesture callback fires
        // from it.
        detector.onTouchEvent(event);
        return true;
    }

    // A single event, before the gesture detector sees it
    public void handleTouch(MotionEvent event) {
    }

    public void onUpSwipe() {
        openPanel1();
    }

    public void onRightSwipe() {
        openPanel2();
    }

    public void onLongPress() {
        openPanel3();
    }

    public void onDownSwipe() {
        openPanel4();
    }

    public void onLeftSwipe() {
        openPanel5();
    }

    public void openPanel1() {
        Launcher.instance.performGesture(1);
    }

    public void openPanel2() {
        Launcher.instance.performGesture(2);
    }

    public void openPanel3() {
        Launcher.instance.performGesture(3);
    }

    public void openPanel4() {
        Launcher.instance.performGesture(4);
    }

    public void openPanel5() {
        Launcher.instance.performGesture(5);
    }

    // A double tap; widgets that let the user pick their app override it
    public void bindView() {
    }
}
