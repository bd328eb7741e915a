/*
 * Test helpers that register fake launchable packages with Robolectric's shadow package manager,
 * start the Launcher activity, and report which app it then launched. The tests always call
 * install before start, so the Launcher sees the fake apps when it is set up. nextStarted takes
 * one started intent from the shadow application on each call, so a second call sees another
 * intent or null.
 */
package com.lwsipl.elegantlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** Test help: installs launchable apps and starts the Launcher. */
public final class FakeApps {
    public static void install(String... packages) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String pkg : packages) {
            pm.addPackage(pkg);
            pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
            // Each package gets one activity named after it with a ".Main" suffix, and the MAIN
            // action with the LAUNCHER category is what lists it as launchable.
            ComponentName component = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    // Starts the Launcher and lets the widgets' first refresh (350 ms) run.
    public static Launcher start() {
        // The audio permission is granted before setup, so code that checks it while the activity
        // starts finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // 400 ms of main-looper time covers the 350 ms first refresh with 50 ms to spare, so the
        // widgets have refreshed before the Launcher is returned.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        return launcher;
    }

    // The package of the activity the app started last, or null
    public static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An explicit intent yields its component's package and an implicit one yields its action
        // string; null means nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getAction();
    }
}
