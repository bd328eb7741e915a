package app.weather;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import common.AppPrefsHolder;
import common.BaseTouchAction;
import common.DebugLogger;
import common.IconViewFactory;
import common.WidgetKey;

public final class BatteryTouchHandler extends BaseTouchAction {

    public final BatteryWidget owner;
    public final int widthLimit, heightLimit;
    public final Context context;

    /**
     * The first context goes to the superclass only; the second is the one used to start
     * activities. x and y bound the hit area.
     */
    public BatteryTouchHandler(BatteryWidget owner, Context context, int x, int y, Context context2) {
        super(context);

        this.owner = owner;
        this.widthLimit = x;
        this.heightLimit = y;
        this.context = context2;
    }

    @Override
    public final void openPanel1() {
        // openPanelN opens Launcher page N.
        Launcher.instance.performGesture(1);
    }

    @Override
    public final void openPanel2() {
        Launcher.instance.performGesture(2);
    }

    @Override
    public final void openPanel3() {
        Launcher.instance.performGesture(3);
    }

    @Override
    public final void openPanel4() {
        Launcher.instance.performGesture(4);
    }

    @Override
    public final void openPanel5() {
        Launcher.instance.performGesture(5);
    }

    @Override
    public final void bindView() {

        WidgetKey builder = new WidgetKey();
        IconViewFactory.sendAction(builder.forWidget("BATTERY"), "BIND_VIEW");
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        BatteryTouchHandler handler = this;
        BatteryWidget widget = handler.owner;
        Context context = handler.context;

        int action = event.getAction();
        // Acts only on ACTION_DOWN; moves and releases are ignored.
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            // touchX is stored on the widget before the hit test reads it back.
            widget.touchX = x;
            float y = event.getY();
            float touchX = widget.touchX;
            int width = handler.widthLimit;
            // The hit area is the right three quarters, strictly inside the bounds. For width 400,
            // x must fall in (100, 400).
            if (touchX > width / 4f && touchX < width && y > 0 && y < handler.heightLimit) {
                // A user-chosen battery app takes priority; otherwise the system battery usage
                // screen is used.
                if (AppPrefsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                    String pkgName = AppPrefsHolder.getInstance().prefs.getString(R.string.pref_key__default_battery_activity_pkg, "");
                    IconViewFactory.launchApp(pkgName);
                }
                else {
                    DebugLogger logger = IconViewFactory.logger;
                    // fall back to the system battery usage screen
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    // NEW_TASK is needed because the context here need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Checking resolveActivity avoids ActivityNotFoundException on devices without
                    // this screen.
                    if(context.getPackageManager().resolveActivity(intent, 0) != null){
                        context.startActivity(intent);
                    }
                }
            }
        }


    }
}
