/*
 * Builds single-pointer MotionEvents and dispatches them straight to a view, not through the
 * window, so coordinates are in that view's own space. Each gesture shares one downTime across its
 * events and spaces the event times a few milliseconds apart from the current uptime.
 */
package common;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test help: finger events dispatched to a view, in its own coordinates. */
public final class Touches {
    public static void send(View view, int action, long downTime, long time, float x, float y) {
        // Meta state is 0; the event is recycled right after dispatch, so a receiver must not keep
        // it.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        // The up comes 50 ms after the down, short enough to count as a tap rather than a long
        // press.
        send(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
    }

    // A quick drag by (dx, dy) from (x, y)
    public static void fling(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        // A halfway move at 20 ms and the full move at 40 ms give the velocity two samples; with
        // dy -600 the finger is 300 px and then 600 px above its start.
        send(view, MotionEvent.ACTION_MOVE, t, t + 20, x + dx / 2, y + dy / 2);
        send(view, MotionEvent.ACTION_MOVE, t, t + 40, x + dx, y + dy);
        send(view, MotionEvent.ACTION_UP, t, t + 50, x + dx, y + dy);
    }

    public static void longPress(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        // Advancing the main looper by a second lets the long-press timeout fire while the finger
        // is down; the up event then uses the advanced clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        send(view, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis(), x, y);
    }

    public static void doubleTap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, t, t, x, y);
        send(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
        // The second tap starts 150 ms after the first, inside the platform's double-tap window,
        // with its own downTime.
        send(view, MotionEvent.ACTION_DOWN, t + 150, t + 150, x, y);
        send(view, MotionEvent.ACTION_UP, t + 150, t + 200, x, y);
    }
}
