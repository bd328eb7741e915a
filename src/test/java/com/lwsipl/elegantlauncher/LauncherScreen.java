/*
 * Renders the started Launcher to a PNG: it installs eight fake apps, sets the battery capacity,
 * builds the activity, then measures, lays out and draws the decor view into a bitmap itself.
 * NATIVE graphics mode makes drawing produce real pixels. The xxhdpi qualifier (3 px per dp) turns
 * 360x640 dp into the 1080x1920 px used for the bitmap.
 */
package com.lwsipl.elegantlauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** The README's start command: starts the Launcher at 1080x1920 px and saves the screen to target/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherScreen {
    @Test
    public void start() throws Exception {
        // The device: a few installed apps and a battery at 80%
        FakeApps.install("org.example.mail", "org.example.maps", "org.example.notes", "org.example.phone",
                "org.example.camera", "org.example.clock", "org.example.music", "org.example.photos");
        android.os.BatteryManager battery = (android.os.BatteryManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.BATTERY_SERVICE);
        // The shadow battery manager reports a capacity of 80, so any battery level read from it
        // is 80%.
        org.robolectric.Shadows.shadowOf(battery).setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // One second of looper time lets delayed work, such as the 350 ms first widget refresh,
        // run before drawing.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = launcher.getWindow().getDecorView();
        // Measuring and laying out at the exact screen size means the drawing does not depend on
        // whether the window was laid out already.
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // Opaque black fills the bitmap first, so transparent areas of the screen come out black
        // in the PNG.
        bitmap.eraseColor(0xFF000000);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target folder must exist
        // there; the quality of 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
