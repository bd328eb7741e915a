package app.weather;

import android.content.Context;
import android.view.MotionEvent;

import com.lwsipl.elegantlauncher.Launcher;

import util.BaseTouchAction;
import util.IconViewFactory;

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
    public final void selectPage5() {
        Launcher.instance.showPage(5);
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // Action 0 is ACTION_DOWN, so moves and releases are ignored. The press point is stored on
        // the widget even when it falls outside the bounds.
        if (event.getAction() == 0) {
            widget.touchX = event.getX();
            widget.touchY = event.getY();
            // Only presses that land inside the widget's bounds are handled
            if (widget.touchX > 0.0f && widget.touchX < this.width && widget.touchY > 0.0f && widget.touchY < this.height) {
                IconViewFactory.handleWidgetTouch();
            }
        }
    }

    @Override
    public final void refreshLauncher() {
        Launcher.instance.getClass();
        Launcher.refresh();
    }

    @Override
    public final void selectPage1() {
        Launcher.instance.showPage(1);
    }

    @Override
    public final void selectPage4() {
        Launcher.instance.showPage(4);
    }

    @Override
    public final void selectPage2() {
        Launcher.instance.showPage(2);
    }

    @Override
    public final void selectPage3() {
        Launcher.instance.showPage(3);
    }
}
