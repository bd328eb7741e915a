/*
 * Turns presses on the battery widget into app launches and forwards panel gestures to the
 * launcher. A press inside the hit area opens either the battery app chosen in preferences or the
 * system power-usage screen, and the press x position is written back to the owning widget. The
 * five panel hooks pass gesture numbers 1 to 5 to Launcher.instance, and bindView posts a bind
 * action under the battery widget key.
 */
package app.weather;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.lwsipl.elegantlauncher.Launcher;
import com.lwsipl.elegantlauncher.R;

import common.AppPrefsHolder;
import common.BaseTouchAction;
import common.IconViewFactory;
import common.WidgetKey;

public final class BatteryTouchHandler extends BaseTouchAction {

    public final BatteryWidget owner;
    public final int widthLimit, heightLimit;
    public final Context context;

    /**
     * The first context goes to the superclass only; the second is the one used to start
     * activities. width and height bound the hit area.
     */
    public BatteryTouchHandler(BatteryWidget owner, Context context, int width, int height, Context launchContext) {
        super(context);

        this.owner = owner;
        this.widthLimit = width;
        this.heightLimit = height;
        this.context = launchContext;
    }

    @Override
    public final void openPanel1() {
        // Launcher.instance must already be set when any of these panel hooks runs.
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

        IconViewFactory.sendAction(new WidgetKey().forWidget("BATTERY"), "BIND_VIEW");
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Acts only on ACTION_DOWN; moves and releases are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // This is written on every press, including presses outside the hit area.
            owner.touchX = event.getX();
            float y = event.getY();
            // The hit area is open on all four sides and skips the left quarter. With width 400
            // and height 200, x must be above 100 and below 400, and y above 0 and below 200.
            if (owner.touchX > widthLimit / 4f && owner.touchX < widthLimit && y > 0 && y < heightLimit) {
                if (AppPrefsHolder.getInstance().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false)) {
                    // When the package key is missing, the empty default is passed to launchApp
                    // unchanged.
                    String pkgName = AppPrefsHolder.getInstance().prefs.getString(R.string.pref_key__default_battery_activity_pkg, "");
                    IconViewFactory.launchApp(pkgName);
                }
                else {
                    // fall back to the system battery usage screen
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    // The flag is needed because launchContext need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Skipping an intent that resolves to no activity avoids
                    // ActivityNotFoundException on devices without this screen.
                    if(context.getPackageManager().resolveActivity(intent, 0) != null){
                        context.startActivity(intent);
                    }
                }
            }
        }


    }
}
