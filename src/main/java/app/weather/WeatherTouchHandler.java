package app.weather;

import android.content.Context;
import android.view.MotionEvent;

import com.lwsipl.elegantlauncher.Launcher;

import common.BaseTouchAction;
import common.IconViewFactory;

/**
 * Routes widget presses and the BaseTouchAction page callbacks to the launcher. Pages are numbered
 * 1 to 5.
 */
public final class WeatherTouchHandler extends BaseTouchAction {
    public final WeatherWidget widget;
    public final float width;
    public final float height;

    public WeatherTouchHandler(WeatherWidget widget, Context context, float width, float height) {
        super(context);
        this.widget = widget;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void openPanel5() {
        Launcher.instance.performGesture(5);
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Only ACTION_DOWN is handled, so moves and releases are ignored. The press point is stored
        // on the widget even when it falls outside the bounds.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            widget.touchX = event.getX();
            widget.touchY = event.getY();
            // Only presses that land inside the widget's bounds are handled
            if (widget.touchX > 0.0f && widget.touchX < this.width && widget.touchY > 0.0f && widget.touchY < this.height) {
                IconViewFactory.openWeatherApp();
            }
        }
    }

    @Override
    public final void bindView() {
        Launcher.instance.getClass();
        Launcher.bindWeatherView();
    }

    @Override
    public final void openPanel1() {
        Launcher.instance.performGesture(1);
    }

    @Override
    public final void openPanel4() {
        Launcher.instance.performGesture(4);
    }

    @Override
    public final void openPanel2() {
        Launcher.instance.performGesture(2);
    }

    @Override
    public final void openPanel3() {
        Launcher.instance.performGesture(3);
    }
}
